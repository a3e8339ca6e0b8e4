/*
 * Server-side skeleton for the ConfigDatabase CORBA interface. Subclasses supply the operations
 * declared in ConfigDatabaseOperations, and the ORB routes each incoming request to _invoke by
 * operation name. _invoke looks the name up in a static table built once at class load and
 * switches on the resulting index. Each case reads the arguments from the request stream, calls
 * the matching abstract operation, and writes the return value and out parameters into a reply. A
 * ConfigException thrown by an operation becomes an exception reply rather than escaping to the
 * ORB.
 */
package GNOME.GConf;

import GNOME.GConf.ConfigDatabasePackage.KeyListHelper;
import GNOME.GConf.ConfigDatabasePackage.ValueListHelper;
import GNOME.GConf.ConfigDatabasePackage.ValueListHolder;

public abstract class ConfigDatabasePOA extends org.omg.PortableServer.Servant
 implements ConfigDatabaseOperations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Gets the generic object reference for this servant from _this_object() and narrows it to a
   * typed ConfigDatabase reference.
   */
  public ConfigDatabase _this()
  {
    return ConfigDatabaseHelper.narrow(_this_object());
  }
  /**
   * Same as the no-argument form, but obtains the reference through the given ORB.
   */
  public ConfigDatabase _this(org.omg.CORBA.ORB orb)
  {
    return ConfigDatabaseHelper.narrow(_this_object(orb));
  }

  /**
   * Maps each IDL operation name to the case label that handles it in _invoke, e.g. "batch_lookup"
   * maps to 5 and runs case 5. Adding an operation needs both an entry here and a matching case,
   * with the same number in both places.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable();
  static
  {
    _methods.put("add_listener", new Integer(0));
    _methods.put("remove_listener", new Integer(1));
    _methods.put("lookup", new Integer(2));
    _methods.put("lookup_with_locale", new Integer(3));
    _methods.put("lookup_default_value", new Integer(4));
    _methods.put("batch_lookup", new Integer(5));
    _methods.put("set", new Integer(6));
    _methods.put("unset", new Integer(7));
    _methods.put("unset_with_locale", new Integer(8));
    _methods.put("batch_change", new Integer(9));
    _methods.put("dir_exists", new Integer(10));
    _methods.put("remove_dir", new Integer(11));
    _methods.put("all_entries", new Integer(12));
    _methods.put("all_dirs", new Integer(13));
    _methods.put("set_schema", new Integer(14));
    _methods.put("sync", new Integer(15));
    _methods.put("clear_cache", new Integer(16));
    _methods.put("synchronous_sync", new Integer(17));
  }

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/GConf/ConfigDatabase:1.0"};

  /**
   * Returns a copy of the repository id array, so callers cannot change the shared static array.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone();
  }

  /**
   * The ORB calls this once per request, with the operation name, the marshalled arguments and a
   * handler that makes the reply stream. The stream returned is the finished reply.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler rh)
  {
    org.omg.CORBA.portable.OutputStream _out = null;
    // Branch to the correct operation
    java.lang.Integer __method = (java.lang.Integer)_methods.get(method);
    // Names missing from the table are rejected with BAD_OPERATION before any argument is read.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue())
    {
      case 0: // add_listener
      {
        // Arguments are positional on the wire, so they must be read in IDL declaration order;
        // reading them in any other order would give each parameter the wrong value.
        String where = _is.read_string();
        ConfigListener who = ConfigListenerHelper.read(_is);
        int _arg_result;
        _arg_result = this.add_listener(where, who);
        _out = rh.createReply();
        // The connection id travels as an IDL unsigned long held in a Java int. The client passes
        // this same number back to remove_listener.
        _out.write_ulong(_arg_result);
        break;
      }

      case 1: // remove_listener
      {
        int cnxn = _is.read_ulong();
        this.remove_listener(cnxn);
        _out = rh.createReply();
        break;
      }

      case 2: // lookup
      {
        // Only ConfigException is turned into an exception reply. Any other exception from reading
        // or from the operation propagates to the ORB.
        try {
          String key = _is.read_string();
          ConfigValue _arg_result;
          _arg_result = this.lookup(key);
          _out = rh.createReply();
          ConfigValueHelper.write(_out, _arg_result);
        } catch (ConfigException ex) {
          // The reply is switched to an exception reply, and the exception's contents are
          // marshalled in place of a normal result.
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 3: // lookup_with_locale
      {
        try {
          String key = _is.read_string();
          String locale = _is.read_string();
          boolean use_schema_default = _is.read_boolean();
          // Out parameters start as empty holders that the implementation fills. Their values are
          // written after the return value, in IDL order.
          org.omg.CORBA.BooleanHolder value_is_default = new org.omg.CORBA.BooleanHolder();
          org.omg.CORBA.BooleanHolder value_is_writable = new org.omg.CORBA.BooleanHolder();
          ConfigValue _arg_result;
          _arg_result = this.lookup_with_locale(key, locale, use_schema_default, value_is_default, value_is_writable);
          _out = rh.createReply();
          ConfigValueHelper.write(_out, _arg_result);
          // If the implementation never sets these holders, the reply carries their default value,
          // false.
          _out.write_boolean(value_is_default.value);
          _out.write_boolean(value_is_writable.value);
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 4: // lookup_default_value
      {
        try {
          String key = _is.read_string();
          String locale = _is.read_string();
          ConfigValue _arg_result;
          _arg_result = this.lookup_default_value(key, locale);
          _out = rh.createReply();
          ConfigValueHelper.write(_out, _arg_result);
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 5: // batch_lookup
      {
        try {
          String keys[] = KeyListHelper.read(_is);
          String locale = _is.read_string();
          // The three out lists are written back in declared order: values, then is-default flags,
          // then is-writable flags.
          ValueListHolder values = new ValueListHolder();
          GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults = new GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder();
          GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables = new GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder();
          this.batch_lookup(keys, locale, values, is_defaults, is_writables);
          _out = rh.createReply();
          ValueListHelper.write(_out, values.value);
          GNOME.GConf.ConfigDatabasePackage.IsDefaultListHelper.write(_out, is_defaults.value);
          GNOME.GConf.ConfigDatabasePackage.IsWritableListHelper.write(_out, is_writables.value);
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 6: // set
      {
        try {
          String key = _is.read_string();
          ConfigValue value = ConfigValueHelper.read(_is);
          this.set(key, value);
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 7: // unset
      {
        try {
          String key = _is.read_string();
          this.unset(key);
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 8: // unset_with_locale
      {
        try {
          String key = _is.read_string();
          String locale = _is.read_string();
          this.unset_with_locale(key, locale);
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 9: // batch_change
      {
        try {
          // Unlike batch_lookup, the locale comes before the key list here, because the IDL
          // signature declares it first.
          String locale = _is.read_string();
          String keys[] = KeyListHelper.read(_is);
          ConfigValue values[] = ValueListHelper.read(_is);
          this.batch_change(locale, keys, values);
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 10: // dir_exists
      {
        try {
          String dir = _is.read_string();
          boolean _arg_result;
          _arg_result = this.dir_exists(dir);
          _out = rh.createReply();
          _out.write_boolean(_arg_result);
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 11: // remove_dir
      {
        try {
          String dir = _is.read_string();
          this.remove_dir(dir);
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 12: // all_entries
      {
        try {
          String dir = _is.read_string();
          String locale = _is.read_string();
          // Four out lists are filled by the implementation and marshalled in the order keys,
          // values, defaults, writables.
          GNOME.GConf.ConfigDatabasePackage.KeyListHolder keys = new GNOME.GConf.ConfigDatabasePackage.KeyListHolder();
          GNOME.GConf.ConfigDatabasePackage.ValueListHolder values = new GNOME.GConf.ConfigDatabasePackage.ValueListHolder();
          GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults = new GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder();
          GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables = new GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder();
          this.all_entries(dir, locale, keys, values, is_defaults, is_writables);
          _out = rh.createReply();
          GNOME.GConf.ConfigDatabasePackage.KeyListHelper.write(_out, keys.value);
          GNOME.GConf.ConfigDatabasePackage.ValueListHelper.write(_out, values.value);
          GNOME.GConf.ConfigDatabasePackage.IsDefaultListHelper.write(_out, is_defaults.value);
          GNOME.GConf.ConfigDatabasePackage.IsWritableListHelper.write(_out, is_writables.value);
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 13: // all_dirs
      {
        try {
          String dir = _is.read_string();
          // Subdirectory names travel in the same string list type used for keys.
          GNOME.GConf.ConfigDatabasePackage.KeyListHolder subdirs = new GNOME.GConf.ConfigDatabasePackage.KeyListHolder();
          this.all_dirs(dir, subdirs);
          _out = rh.createReply();
          GNOME.GConf.ConfigDatabasePackage.KeyListHelper.write(_out, subdirs.value);
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 14: // set_schema
      {
        try {
          String key = _is.read_string();
          String schema_key = _is.read_string();
          this.set_schema(key, schema_key);
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 15: // sync
      {
        try {
          // Takes no arguments; the reply carries only success or a ConfigException.
          this.sync();
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      case 16: // clear_cache
      {
        // clear_cache declares no ConfigException, so there is no catch, and the reply has no
        // body.
        this.clear_cache();
        _out = rh.createReply();
        break;
      }

      case 17: // synchronous_sync
      {
        try {
          this.synchronous_sync();
          _out = rh.createReply();
        } catch (ConfigException ex) {
          _out = rh.createExceptionReply();
          ConfigExceptionHelper.write(_out, ex);
        }
        break;
      }

      // Reached only if a table index has no case label.
      default:
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    // Either a normal reply or an exception reply, depending on which path the case took.
    return _out;
  } // _invoke

} // class ConfigDatabasePOA
