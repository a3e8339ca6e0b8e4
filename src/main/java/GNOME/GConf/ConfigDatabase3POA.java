/*
 * Server-side CORBA skeleton for the ConfigDatabase3 interface: the ORB hands each incoming
 * request to _invoke with an operation name, an input stream of marshalled arguments and a
 * response handler. _invoke turns the name into a case number through a static table and
 * unmarshals the arguments in the order the caller wrote them. It then calls the matching
 * operation, which a concrete subclass supplies, and marshals the return value and any out
 * parameters into a normal reply. A ConfigException from the operation becomes an exception reply
 * instead. The name table and the interface-id list are static and shared by every servant
 * instance.
 */
package GNOME.GConf;

import GNOME.GConf.ConfigDatabase2Package.SchemaNameListHelper;
import GNOME.GConf.ConfigDatabase3Package.PropListHelper;
import GNOME.GConf.ConfigDatabase3Package.UnsetFlagsHelper;
import GNOME.GConf.ConfigDatabasePackage.IsDefaultListHelper;
import GNOME.GConf.ConfigDatabasePackage.IsWritableListHelper;
import GNOME.GConf.ConfigDatabasePackage.KeyListHelper;
import GNOME.GConf.ConfigDatabasePackage.ValueListHelper;

import java.util.Hashtable;

public abstract class ConfigDatabase3POA extends org.omg.PortableServer.Servant
 implements ConfigDatabase3Operations, org.omg.CORBA.portable.InvokeHandler
{
 /**
  * Maps each operation name received on the wire to the case number that the switch in _invoke
  * uses; it is filled once in the static block and only read afterwards. A name put here without a
  * matching case falls through to default and gets BAD_OPERATION.
  */
 private static Hashtable methods = new Hashtable();
  static
    {
    // Numbers 4 to 21 are the eighteen operations declared in ConfigDatabaseOperations, in the
    // same order; 0 to 3 are the four operations that interface does not declare.
    methods.put ("add_listener_with_properties", new Integer (0));
    methods.put ("recursive_unset", new Integer (1));
    methods.put ("lookup_with_schema_name", new Integer (2));
    methods.put ("all_entries_with_schema_name", new Integer (3));
    methods.put ("add_listener", new Integer (4));
    methods.put ("remove_listener", new Integer (5));
    methods.put ("lookup", new Integer (6));
    methods.put ("lookup_with_locale", new Integer (7));
    methods.put ("lookup_default_value", new Integer (8));
    methods.put ("batch_lookup", new Integer (9));
    methods.put ("set", new Integer (10));
    methods.put ("unset", new Integer (11));
    methods.put ("unset_with_locale", new Integer (12));
    methods.put ("batch_change", new Integer (13));
    methods.put ("dir_exists", new Integer (14));
    methods.put ("remove_dir", new Integer (15));
    methods.put ("all_entries", new Integer (16));
    methods.put ("all_dirs", new Integer (17));
    methods.put ("set_schema", new Integer (18));
    methods.put ("sync", new Integer (19));
    methods.put ("clear_cache", new Integer (20));
    methods.put ("synchronous_sync", new Integer (21));
    }

 /**
  * Dispatches one request: $method names the operation, in holds its marshalled arguments, and $rh
  * builds the reply. For every listed operation the returned stream is either a normal reply or,
  * on ConfigException, an exception reply.
  */
 public org.omg.CORBA.portable.OutputStream _invoke
				       (String $method,
					org.omg.CORBA.portable.InputStream in,
					org.omg.CORBA.portable.ResponseHandler $rh)
  {
  org.omg.CORBA.portable.OutputStream out = null;
  // An unknown name, for example "lookups", gets null from the table and is rejected before
  // anything is read from in.
  java.lang.Integer __method = (java.lang.Integer)methods.get ($method);
  if (__method == null)
    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

  switch (__method.intValue ())
  {
    case 0: // add_listener_with_properties
    {
      try {
        // Arguments must be read in the exact order the caller marshalled them, here location,
        // listener reference, then property list; swapping two reads would misparse the rest of
        // the stream.
        String where = in.read_string();
        ConfigListener who = ConfigListenerHelper.read (in);
        ConfigStringProperty[] properties = PropListHelper.read (in);
        int result = (int)0;
        result = this.add_listener_with_properties (where, who, properties);
        // The reply is created only after the operation returns, so when the operation throws, no
        // normal reply has been started and the catch can create the exception reply instead.
        out = $rh.createReply();
        // The Java int result is written as an IDL unsigned long, with its 32 bits unchanged.
        out.write_ulong (result);
        }
      catch (ConfigException ex)
        {
        // Only ConfigException is turned into a user exception reply; any other exception thrown
        // by the operation leaves _invoke uncaught.
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 1: // recursive_unset
    {
      try {
        String key = in.read_string();
        // The flags arrive as one int through UnsetFlagsHelper and are passed to the operation
        // unchanged.
        int flags = UnsetFlagsHelper.read (in);
        this.recursive_unset (key, flags);
        // A void operation's reply has an empty body, so the client learns only that the call
        // completed.
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 2: // lookup_with_schema_name
    {
      try {
        String key = in.read_string();
        String locale = in.read_string();
        boolean use_schema_default = in.read_boolean();
        // Out parameters start as empty holders and are filled by the operation. They are written
        // after the return value in the order schema name, is-default, is-writable, and the client
        // must read them in that order.
        org.omg.CORBA.StringHolder schema_name = new org.omg.CORBA.StringHolder();
        org.omg.CORBA.BooleanHolder value_is_default = new org.omg.CORBA.BooleanHolder();
        org.omg.CORBA.BooleanHolder value_is_writable = new org.omg.CORBA.BooleanHolder();
        ConfigValue result = null;
        result = this.lookup_with_schema_name (key, locale, use_schema_default, schema_name, value_is_default, value_is_writable);
        out = $rh.createReply();
        ConfigValueHelper.write (out, result);
        out.write_string (schema_name.value);
        out.write_boolean (value_is_default.value);
        out.write_boolean (value_is_writable.value);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 3: // all_entries_with_schema_name
    {
      try {
        String dir = in.read_string();
        String locale = in.read_string();
        // Five empty list holders receive the results; they are written as keys, values, schema
        // names, is-default flags and is-writable flags, matching the parameter order.
        GNOME.GConf.ConfigDatabasePackage.KeyListHolder keys = new GNOME.GConf.ConfigDatabasePackage.KeyListHolder();
        GNOME.GConf.ConfigDatabasePackage.ValueListHolder values = new GNOME.GConf.ConfigDatabasePackage.ValueListHolder();
        GNOME.GConf.ConfigDatabase2Package.SchemaNameListHolder schema_names = new GNOME.GConf.ConfigDatabase2Package.SchemaNameListHolder();
        GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults = new GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder();
        GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables = new GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder();
        this.all_entries_with_schema_name (dir, locale, keys, values, schema_names, is_defaults, is_writables);
        out = $rh.createReply();
        KeyListHelper.write (out, keys.value);
        ValueListHelper.write (out, values.value);
        SchemaNameListHelper.write (out, schema_names.value);
        IsDefaultListHelper.write (out, is_defaults.value);
        IsWritableListHelper.write (out, is_writables.value);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    // There is no try block here because add_listener declares no ConfigException. The same holds
    // for remove_listener and clear_cache below, so any exception they throw leaves _invoke.
    case 4: // add_listener
    {
      String where = in.read_string();
      ConfigListener who = ConfigListenerHelper.read (in);
      int result = (int)0;
      result = this.add_listener (where, who);
      out = $rh.createReply();
      out.write_ulong (result);
      break;
    }

    case 5: // remove_listener
    {
      // The connection number is read as an IDL unsigned long into a Java int.
      int cnxn = in.read_ulong();
      this.remove_listener (cnxn);
      out = $rh.createReply();
      break;
    }

    case 6: // lookup
    {
      try {
        String key = in.read_string();
        ConfigValue result = null;
        result = this.lookup (key);
        out = $rh.createReply();
        ConfigValueHelper.write (out, result);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 7: // lookup_with_locale
    {
      try {
        String key = in.read_string();
        String locale = in.read_string();
        // use_schema_default is an input read from the stream, while the two BooleanHolders below
        // are outputs only and start empty.
        boolean use_schema_default = in.read_boolean();
        org.omg.CORBA.BooleanHolder value_is_default = new org.omg.CORBA.BooleanHolder();
        org.omg.CORBA.BooleanHolder value_is_writable = new org.omg.CORBA.BooleanHolder();
        ConfigValue result = null;
        result = this.lookup_with_locale (key, locale, use_schema_default, value_is_default, value_is_writable);
        out = $rh.createReply();
        ConfigValueHelper.write (out, result);
        out.write_boolean (value_is_default.value);
        out.write_boolean (value_is_writable.value);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 8: // lookup_default_value
    {
      try {
        String key = in.read_string();
        String locale = in.read_string();
        ConfigValue result = null;
        result = this.lookup_default_value (key, locale);
        out = $rh.createReply();
        ConfigValueHelper.write (out, result);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 9: // batch_lookup
    {
      try {
        // The read order follows each operation's parameters: batch_lookup reads the key list
        // before the locale, while batch_change below reads the locale first.
        String[] keys = KeyListHelper.read (in);
        String locale = in.read_string();
        GNOME.GConf.ConfigDatabasePackage.ValueListHolder values = new GNOME.GConf.ConfigDatabasePackage.ValueListHolder();
        GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults = new GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder();
        GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables = new GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder();
        this.batch_lookup (keys, locale, values, is_defaults, is_writables);
        out = $rh.createReply();
        ValueListHelper.write (out, values.value);
        IsDefaultListHelper.write (out, is_defaults.value);
        IsWritableListHelper.write (out, is_writables.value);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 10: // set
    {
      try {
        String key = in.read_string();
        ConfigValue value = ConfigValueHelper.read (in);
        this.set (key, value);
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 11: // unset
    {
      try {
        String key = in.read_string();
        this.unset (key);
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 12: // unset_with_locale
    {
      try {
        String key = in.read_string();
        String locale = in.read_string();
        this.unset_with_locale (key, locale);
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 13: // batch_change
    {
      try {
        String locale = in.read_string();
        String[] keys = KeyListHelper.read (in);
        ConfigValue[] values = ValueListHelper.read (in);
        this.batch_change (locale, keys, values);
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 14: // dir_exists
    {
      try {
        String dir = in.read_string();
        boolean result = (boolean)false;
        result = this.dir_exists (dir);
        out = $rh.createReply();
        // The answer is the whole reply body, a single boolean.
        out.write_boolean (result);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 15: // remove_dir
    {
      try {
        String dir = in.read_string();
        this.remove_dir (dir);
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 16: // all_entries
    {
      try {
        String dir = in.read_string();
        String locale = in.read_string();
        GNOME.GConf.ConfigDatabasePackage.KeyListHolder keys = new GNOME.GConf.ConfigDatabasePackage.KeyListHolder();
        GNOME.GConf.ConfigDatabasePackage.ValueListHolder values = new GNOME.GConf.ConfigDatabasePackage.ValueListHolder();
        GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults = new GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder();
        GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables = new GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder();
        this.all_entries (dir, locale, keys, values, is_defaults, is_writables);
        out = $rh.createReply();
        KeyListHelper.write (out, keys.value);
        ValueListHelper.write (out, values.value);
        IsDefaultListHelper.write (out, is_defaults.value);
        IsWritableListHelper.write (out, is_writables.value);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 17: // all_dirs
    {
      try {
        String dir = in.read_string();
        // Subdirectory names come back through the same KeyList holder and helper that are used
        // for keys.
        GNOME.GConf.ConfigDatabasePackage.KeyListHolder subdirs = new GNOME.GConf.ConfigDatabasePackage.KeyListHolder();
        this.all_dirs (dir, subdirs);
        out = $rh.createReply();
        KeyListHelper.write (out, subdirs.value);
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 18: // set_schema
    {
      try {
        String key = in.read_string();
        String schema_key = in.read_string();
        this.set_schema (key, schema_key);
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 19: // sync
    {
      try {
        // sync takes no arguments, so nothing is read from in before the call; the same is true of
        // clear_cache and synchronous_sync.
        this.sync();
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    case 20: // clear_cache
    {
      this.clear_cache();
      out = $rh.createReply();
      break;
    }

    case 21: // synchronous_sync
    {
      try {
        this.synchronous_sync();
        out = $rh.createReply();
        }
      catch (ConfigException ex)
        {
        out = $rh.createExceptionReply();
        ConfigExceptionHelper.write (out, ex);
        }
      break;
    }

    // Every number from 0 to 21 has a case, so this branch is reached only if the table gains an
    // entry that has no case.
    default:
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
  }

  // Every case above either sets out or throws, so a dispatched request never returns null here.
  return out;
  } // _invoke


 // Type-specific CORBA::Object operations
 private static String[] ids = { "IDL:GNOME/GConf/ConfigDatabase3:1.0", "IDL:GNOME/GConf/ConfigDatabase2:1.0", "IDL:GNOME/GConf/ConfigDatabase:1.0"};

 /**
  * Returns a copy of the shared static array, so a caller cannot change the ids that every servant
  * reports. poa and objectId are not used, so all servants of this type report the same three ids,
  * ConfigDatabase3 first.
  */
 public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte [] objectId)
  {
  return (String[])ids.clone ();
  }

 /**
  * Obtains this servant's object reference through the inherited _this_object and narrows it to
  * the typed ConfigDatabase3 interface.
  */
 public ConfigDatabase3 _this()
  {
  return ConfigDatabase3Helper.narrow(
      super._this_object());
  }

 /**
  * Works like _this() but passes orb, so the servant can be activated with that ORB when it is
  * called outside a request.
  */
 public ConfigDatabase3 _this(org.omg.CORBA.ORB orb)
  {
  return ConfigDatabase3Helper.narrow(
      super._this_object(orb));
  }

} // class ConfigDatabase3POA
