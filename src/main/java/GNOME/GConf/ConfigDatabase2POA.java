/*
 * Serves remote calls on the configuration database as a CORBA skeleton: the ORB hands _invoke an
 * operation name, a request stream and a reply handler. A static table turns the name into an
 * index, and the matching case reads the in-arguments from the stream in signature order, calls
 * the abstract operation a subclass supplies, and writes the return value and out-holders into a
 * new reply. A ConfigException raised by the operation becomes an exception reply instead. _this
 * and _all_interfaces give the object reference and the repository ids for this interface and the
 * one it extends.
 */
package GNOME.GConf;

import GNOME.GConf.ConfigDatabase2Package.SchemaNameListHolder;
import GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder;
import GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder;
import GNOME.GConf.ConfigDatabasePackage.KeyListHelper;
import GNOME.GConf.ConfigDatabasePackage.KeyListHolder;
import GNOME.GConf.ConfigDatabasePackage.ValueListHelper;
import GNOME.GConf.ConfigDatabasePackage.ValueListHolder;

import java.util.Hashtable;

/**
 * Leaves every operation of ConfigDatabase2Operations abstract for a subclass, such as the tie, to
 * supply; this class only unpacks and packs the wire data around each call.
 */
public abstract class ConfigDatabase2POA extends org.omg.PortableServer.Servant
 implements ConfigDatabase2Operations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Gets the reference for this servant from the Servant base and narrows it to the typed
   * interface, so callers receive a ConfigDatabase2 rather than a plain CORBA object.
   */
  public ConfigDatabase2 _this() 
  {
    return ConfigDatabase2Helper.narrow(super._this_object());
  }
  /**
   * Same as the no-argument form, but the Servant base resolves the reference through the given
   * ORB.
   */
  public ConfigDatabase2 _this(org.omg.CORBA.ORB orb) 
  {
    return ConfigDatabase2Helper.narrow(super._this_object(orb));
  }
  /**
   * Maps each operation name the ORB may pass to the case number used by the switch in _invoke; it
   * is filled once when the class loads and only read afterwards. Names must match exactly, so any
   * name not listed is rejected. The numbers must stay in step with the case labels, because
   * moving an entry sends that operation to another case's argument reading.
   */
  private static Hashtable _methods = new Hashtable();
  static
  {
    // Indices 0 to 3 are the operations ConfigDatabase2 adds; 4 to 19 come from ConfigDatabase, as
    // the repository-id comments on the cases show.
    _methods.put("lookup_with_schema_name", new Integer(0));
    _methods.put("all_entries_with_schema_name", new Integer(1));
    _methods.put("add_listener", new Integer(2));
    _methods.put("remove_listener", new Integer(3));
    _methods.put("lookup", new Integer(4));
    _methods.put("lookup_with_locale", new Integer(5));
    _methods.put("lookup_default_value", new Integer(6));
    _methods.put("batch_lookup", new Integer(7));
    _methods.put("set", new Integer(8));
    _methods.put("unset", new Integer(9));
    _methods.put("unset_with_locale", new Integer(10));
    _methods.put("batch_change", new Integer(11));
    _methods.put("dir_exists", new Integer(12));
    _methods.put("remove_dir", new Integer(13));
    _methods.put("all_entries", new Integer(14));
    _methods.put("all_dirs", new Integer(15));
    _methods.put("set_schema", new Integer(16));
    _methods.put("sync", new Integer(17));
    _methods.put("clear_cache", new Integer(18));
    _methods.put("synchronous_sync", new Integer(19));
  }
  /**
   * Runs one request and returns the reply stream built by the response handler, or throws
   * BAD_OPERATION for an unknown name. Exceptions other than ConfigException are not caught here
   * and leave _invoke unchanged.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    Integer __method = (Integer)_methods.get($method);
    // An unknown name fails before anything is read from the stream or any reply is created.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    // Example: a request named set maps to 8, so case 8 reads a key string and then a ConfigValue,
    // calls set, and sends an empty reply; if set throws ConfigException, the reply carries that
    // exception instead.
    switch (__method.intValue())
    {
       // ConfigValue lookup_with_schema_name(in string key, in string locale, in boolean use_schema_default, out string schema_name, out boolean value_is_default, out boolean value_is_writable)
       case 0:  // GNOME/GConf/ConfigDatabase2/lookup_with_schema_name
       {
         try {
           // Arguments must be read in the exact order the signature lists the in-parameters, here
           // key, locale, use_schema_default; any other order would misparse the request stream.
           String key = in.read_string();
           String locale = in.read_string();
           boolean use_schema_default = in.read_boolean();
           // Out-parameters are passed as empty holders; after the call their value fields are
           // written back, so the implementation reports results by storing into them.
           org.omg.CORBA.StringHolder schema_name = new org.omg.CORBA.StringHolder();
           org.omg.CORBA.BooleanHolder value_is_default = new org.omg.CORBA.BooleanHolder();
           org.omg.CORBA.BooleanHolder value_is_writable = new org.omg.CORBA.BooleanHolder();
           ConfigValue $result = null;
           $result = lookup_with_schema_name(key, locale, use_schema_default, schema_name, value_is_default, value_is_writable);
           // The reply is created only after the operation returns, so an exception from the call
           // leaves no half-written normal reply and the catch below can start an exception reply.
           out = $rh.createReply();
           // The return value goes first, then each out-parameter in signature order, matching the
           // order in which the client reads the reply.
           GNOME.GConf.ConfigValueHelper.write(out, $result);
           out.write_string(schema_name.value);
           out.write_boolean(value_is_default.value);
           out.write_boolean(value_is_writable.value);
         }
         catch (ConfigException $ex)
         {
           // The exception is marshalled as the whole reply; any out values already stored in the
           // holders are not sent.
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void all_entries_with_schema_name(in string dir, in string locale, out KeyList keys, out ValueList values, out SchemaNameList schema_names, out IsDefaultList is_defaults, out IsWritableList is_writables)
       case 1:  // GNOME/GConf/ConfigDatabase2/all_entries_with_schema_name
       {
         try {
           String dir = in.read_string();
           String locale = in.read_string();
           KeyListHolder keys = new KeyListHolder();
           ValueListHolder values = new ValueListHolder();
           SchemaNameListHolder schema_names = new SchemaNameListHolder();
           IsDefaultListHolder is_defaults = new IsDefaultListHolder();
           IsWritableListHolder is_writables = new IsWritableListHolder();
           all_entries_with_schema_name(dir, locale, keys, values, schema_names, is_defaults, is_writables);
           out = $rh.createReply();
           // The five lists go back in the order keys, values, schema_names, is_defaults,
           // is_writables, each taken from its holder's value.
           GNOME.GConf.ConfigDatabasePackage.KeyListHelper.write(out, keys.value);
           GNOME.GConf.ConfigDatabasePackage.ValueListHelper.write(out, values.value);
           GNOME.GConf.ConfigDatabase2Package.SchemaNameListHelper.write(out, schema_names.value);
           GNOME.GConf.ConfigDatabasePackage.IsDefaultListHelper.write(out, is_defaults.value);
           GNOME.GConf.ConfigDatabasePackage.IsWritableListHelper.write(out, is_writables.value);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // ConnectionID add_listener(in string where, in ConfigListener who)
       case 2:  // GNOME/GConf/ConfigDatabase2/add_listener
       {
         // add_listener and remove_listener declare no ConfigException, so these cases have no
         // catch and anything they throw leaves _invoke.
         String where = in.read_string();
         ConfigListener who = ConfigListenerHelper.read(in);
         int $result = 0;
         $result = add_listener(where, who);
         out = $rh.createReply();
         // ConnectionID travels as an IDL unsigned long but lives in a Java int, so an id of
         // 4294967295 is -1 in Java; the 32 bits sent are unchanged.
         out.write_ulong($result);
       }
       break;

       // void remove_listener(in ConnectionID cnxn)
       case 3:  // GNOME/GConf/ConfigDatabase2/remove_listener
       {
         // Reads the connection id as an unsigned long into a signed int, the reverse of the write
         // in case 2.
         int cnxn = in.read_ulong();
         remove_listener(cnxn);
         out = $rh.createReply();
       }
       break;

       // ConfigValue lookup(in string key)
       case 4:  // GNOME/GConf/ConfigDatabase/lookup
       {
         try {
           String key = in.read_string();
           ConfigValue $result = null;
           $result = lookup(key);
           out = $rh.createReply();
           GNOME.GConf.ConfigValueHelper.write(out, $result);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // ConfigValue lookup_with_locale(in string key, in string locale, in boolean use_schema_default, out boolean value_is_default, out boolean value_is_writable)
       case 5:  // GNOME/GConf/ConfigDatabase/lookup_with_locale
       {
         try {
           String key = in.read_string();
           String locale = in.read_string();
           boolean use_schema_default = in.read_boolean();
           org.omg.CORBA.BooleanHolder value_is_default = new org.omg.CORBA.BooleanHolder();
           org.omg.CORBA.BooleanHolder value_is_writable = new org.omg.CORBA.BooleanHolder();
           ConfigValue $result = null;
           $result = lookup_with_locale(key, locale, use_schema_default, value_is_default, value_is_writable);
           out = $rh.createReply();
           GNOME.GConf.ConfigValueHelper.write(out, $result);
           out.write_boolean(value_is_default.value);
           out.write_boolean(value_is_writable.value);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // ConfigValue lookup_default_value(in string key, in string locale)
       case 6:  // GNOME/GConf/ConfigDatabase/lookup_default_value
       {
         try {
           String key = in.read_string();
           String locale = in.read_string();
           ConfigValue $result = null;
           $result = lookup_default_value(key, locale);
           out = $rh.createReply();
           GNOME.GConf.ConfigValueHelper.write(out, $result);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void batch_lookup(in KeyList keys, in string locale, out ValueList values, out IsDefaultList is_defaults, out IsWritableList is_writables)
       case 7:  // GNOME/GConf/ConfigDatabase/batch_lookup
       {
         try {
           // In batch_lookup the key list comes before the locale on the wire.
           String[] keys = KeyListHelper.read(in);
           String locale = in.read_string();
           ValueListHolder values = new ValueListHolder();
           IsDefaultListHolder is_defaults = new IsDefaultListHolder();
           IsWritableListHolder is_writables = new IsWritableListHolder();
           batch_lookup(keys, locale, values, is_defaults, is_writables);
           out = $rh.createReply();
           GNOME.GConf.ConfigDatabasePackage.ValueListHelper.write(out, values.value);
           GNOME.GConf.ConfigDatabasePackage.IsDefaultListHelper.write(out, is_defaults.value);
           GNOME.GConf.ConfigDatabasePackage.IsWritableListHelper.write(out, is_writables.value);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void set(in string key, in ConfigValue value)
       case 8:  // GNOME/GConf/ConfigDatabase/set
       {
         try {
           String key = in.read_string();
           ConfigValue value = ConfigValueHelper.read(in);
           set(key, value);
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void unset(in string key)
       case 9:  // GNOME/GConf/ConfigDatabase/unset
       {
         try {
           String key = in.read_string();
           unset(key);
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void unset_with_locale(in string key, in string locale)
       case 10:  // GNOME/GConf/ConfigDatabase/unset_with_locale
       {
         try {
           String key = in.read_string();
           String locale = in.read_string();
           unset_with_locale(key, locale);
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void batch_change(in string locale, in KeyList keys, in ValueList values)
       case 11:  // GNOME/GConf/ConfigDatabase/batch_change
       {
         try {
           // batch_change puts the locale first, before keys and values, the reverse of
           // batch_lookup, and the reads here must follow that order.
           String locale = in.read_string();
           String[] keys = KeyListHelper.read(in);
           ConfigValue[] values = ValueListHelper.read(in);
           batch_change(locale, keys, values);
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // boolean dir_exists(in string dir)
       case 12:  // GNOME/GConf/ConfigDatabase/dir_exists
       {
         try {
           String dir = in.read_string();
           boolean $result = false;
           $result = dir_exists(dir);
           out = $rh.createReply();
           out.write_boolean($result);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void remove_dir(in string dir)
       case 13:  // GNOME/GConf/ConfigDatabase/remove_dir
       {
         try {
           String dir = in.read_string();
           remove_dir(dir);
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void all_entries(in string dir, in string locale, out KeyList keys, out ValueList values, out IsDefaultList is_defaults, out IsWritableList is_writables)
       case 14:  // GNOME/GConf/ConfigDatabase/all_entries
       {
         try {
           String dir = in.read_string();
           String locale = in.read_string();
           KeyListHolder keys = new KeyListHolder();
           ValueListHolder values = new ValueListHolder();
           IsDefaultListHolder is_defaults = new IsDefaultListHolder();
           IsWritableListHolder is_writables = new IsWritableListHolder();
           all_entries(dir, locale, keys, values, is_defaults, is_writables);
           out = $rh.createReply();
           GNOME.GConf.ConfigDatabasePackage.KeyListHelper.write(out, keys.value);
           GNOME.GConf.ConfigDatabasePackage.ValueListHelper.write(out, values.value);
           GNOME.GConf.ConfigDatabasePackage.IsDefaultListHelper.write(out, is_defaults.value);
           GNOME.GConf.ConfigDatabasePackage.IsWritableListHelper.write(out, is_writables.value);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void all_dirs(in string dir, out KeyList subdirs)
       case 15:  // GNOME/GConf/ConfigDatabase/all_dirs
       {
         try {
           String dir = in.read_string();
           KeyListHolder subdirs = new KeyListHolder();
           all_dirs(dir, subdirs);
           out = $rh.createReply();
           GNOME.GConf.ConfigDatabasePackage.KeyListHelper.write(out, subdirs.value);
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void set_schema(in string key, in string schema_key)
       case 16:  // GNOME/GConf/ConfigDatabase/set_schema
       {
         try {
           String key = in.read_string();
           String schema_key = in.read_string();
           set_schema(key, schema_key);
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void sync()
       case 17:  // GNOME/GConf/ConfigDatabase/sync
       {
         try {
           // sync takes no arguments, so nothing is read from the stream before the call.
           sync();
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // void clear_cache()
       case 18:  // GNOME/GConf/ConfigDatabase/clear_cache
       {
         // clear_cache declares no ConfigException, so it runs without a catch and gets an empty
         // reply when it returns.
         clear_cache();
         out = $rh.createReply();
       }
       break;

       // void synchronous_sync()
       case 19:  // GNOME/GConf/ConfigDatabase/synchronous_sync
       {
         try {
           synchronous_sync();
           out = $rh.createReply();
         }
         catch (ConfigException $ex)
         {
           out = $rh.createExceptionReply();
           ConfigExceptionHelper.write(out,$ex);
         }
       }
       break;

       // Reached only if _methods maps a name to a number with no case here; the twenty entries 0
       // to 19 each have one.
       default:
         throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    // Every case that reaches this point has assigned either a normal or an exception reply to
    // out.
    return out;
  }

  /**
   * Repository ids this servant answers for: the derived interface first, then ConfigDatabase,
   * which it extends.
   */
  private static String[] __ids =
  {
    "IDL:GNOME/GConf/ConfigDatabase2:1.0",
    "IDL:GNOME/GConf/ConfigDatabase:1.0"
  };

  /**
   * Ignores the POA and object id and returns a copy of the array, so a caller changing it cannot
   * alter the shared static list.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone();
  }
}
