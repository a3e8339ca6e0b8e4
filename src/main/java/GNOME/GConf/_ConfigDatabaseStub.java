/*
 * Client-side CORBA stub that forwards every ConfigDatabase operation to a remote object through
 * the delegate it inherits from ObjectImpl. Each method opens a request by operation name with a
 * reply expected, writes its arguments in a fixed order, invokes, and reads results back in the
 * order the server writes them, filling holder objects for out-parameters. A user exception whose
 * repository id matches ConfigException is decoded and rethrown; any other id becomes MARSHAL. A
 * RemarshalException makes the method reissue the same call, and the reply stream is released in
 * every path. Java serialization stores the object reference as a string and rebuilds the delegate
 * from it.
 */
package GNOME.GConf;

import GNOME.GConf.ConfigDatabasePackage.IsDefaultListHelper;
import GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder;
import GNOME.GConf.ConfigDatabasePackage.IsWritableListHelper;
import GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder;
import GNOME.GConf.ConfigDatabasePackage.KeyListHelper;
import GNOME.GConf.ConfigDatabasePackage.KeyListHolder;
import GNOME.GConf.ConfigDatabasePackage.ValueListHelper;
import GNOME.GConf.ConfigDatabasePackage.ValueListHolder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * The class keeps no per-instance fields of its own; all connection state lives in the inherited
 * delegate, which must be set before any remote method is called.
 */
public class _ConfigDatabaseStub extends ObjectImpl implements ConfigDatabase {
    /**
     * Sends the path string followed by the listener reference and returns the connection number
     * the server assigns, which remove_listener later takes back.
     */
    public int add_listener(String where, ConfigListener who) {
        InputStream in = null;
        try {
            // The true flag asks for a response, so the _invoke below waits for the reply or a
            // failure.
            OutputStream out = this._request("add_listener", true);
            out.write_string(where);
            ConfigListenerHelper.write(out, who);
            in = this._invoke(out);
            // The unsigned long arrives in a Java int, so server values above 2147483647 come out
            // negative, e.g. 4294967295 reads as -1.
            int result = in.read_ulong();
            return result;
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            // add_listener declares no user exceptions, so every application exception id,
            // ConfigException's included, ends up as MARSHAL here.
            String _id = ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException rm) {
            // RemarshalException asks for the request to be built again, so the method calls
            // itself with the same arguments; nothing limits how many times this repeats.
            return add_listener(where, who);
        } finally {
            // Runs on success, exception and retry alike; in is still null when the failure came
            // before any reply stream was obtained.
            this._releaseReply(in);
        }
    }

    public void remove_listener(int cnxn) {
        InputStream in = null;
        try {
            OutputStream out = this._request("remove_listener", true);
            // Written as unsigned long, so the int returned by add_listener goes back bit for bit
            // even when it is negative in Java.
            out.write_ulong(cnxn);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException rm) {
            // The retry releases its own reply in its own finally; this level then releases its
            // null stream.
            remove_listener(cnxn);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Returns the value stored under key, decoded by ConfigValueHelper from the reply.
     */
    public ConfigValue lookup(String key) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("lookup", true);
            out.write_string(key);
            in = this._invoke(out);
            ConfigValue result = ConfigValueHelper.read(in);
            return result;
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            // The match is on the exact string, version suffix included; any other id, even for a
            // differently versioned ConfigException, falls to MARSHAL.
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                // The exception body is read from the same stream that carried the error, and the
                // finally block releases it after the throw.
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            return lookup(key);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Both holders must be supplied by the caller; they are written only after the value has been
     * read, so on any exception they keep their earlier contents.
     */
    public ConfigValue lookup_with_locale(String key, String locale, boolean use_schema_default, BooleanHolder value_is_default, BooleanHolder value_is_writable) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("lookup_with_locale", true);
            out.write_string(key);
            out.write_string(locale);
            out.write_boolean(use_schema_default);
            in = this._invoke(out);
            // The result and the two flags must be read in this order because they sit one after
            // another in the reply.
            ConfigValue result = ConfigValueHelper.read(in);
            value_is_default.value = in.read_boolean();
            value_is_writable.value = in.read_boolean();
            return result;
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            return lookup_with_locale(key, locale, use_schema_default, value_is_default, value_is_writable);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Same shape as lookup, but the locale travels as a second string after the key.
     */
    public ConfigValue lookup_default_value(String key, String locale) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("lookup_default_value", true);
            out.write_string(key);
            out.write_string(locale);
            in = this._invoke(out);
            ConfigValue result = ConfigValueHelper.read(in);
            return result;
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            return lookup_default_value(key, locale);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Sends the key sequence and then the locale, and reads back three sequences that the three
     * holders receive.
     */
    public void batch_lookup(String[] keys, String locale, ValueListHolder values, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("batch_lookup", true);
            KeyListHelper.write(out, keys);
            out.write_string(locale);
            in = this._invoke(out);
            // The holders are assigned one at a time, so if a later read fails the holders already
            // filled keep their new values.
            values.value = ValueListHelper.read(in);
            is_defaults.value = IsDefaultListHelper.read(in);
            is_writables.value = IsWritableListHelper.read(in);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            batch_lookup(keys, locale, values, is_defaults, is_writables);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * The key is written before the encoded value; no result is read, but _invoke still waits for
     * the reply because a response was requested.
     */
    public void set(String key, ConfigValue value) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("set", true);
            out.write_string(key);
            ConfigValueHelper.write(out, value);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            set(key, value);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Sends only the key; success is signalled by the absence of an exception.
     */
    public void unset(String key) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("unset", true);
            out.write_string(key);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            unset(key);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Differs from unset only in sending the locale after the key.
     */
    public void unset_with_locale(String key, String locale) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("unset_with_locale", true);
            out.write_string(key);
            out.write_string(locale);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            unset_with_locale(key, locale);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Locale comes first here, ahead of the two sequences, unlike batch_lookup where it follows
     * the keys.
     */
    public void batch_change(String locale, String[] keys, ConfigValue[] values) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("batch_change", true);
            out.write_string(locale);
            // Keys and values are written as two separate sequences; nothing here checks that they
            // have the same length.
            KeyListHelper.write(out, keys);
            ValueListHelper.write(out, values);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            batch_change(locale, keys, values);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * The answer is the single boolean that follows a normal reply.
     */
    public boolean dir_exists(String dir) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("dir_exists", true);
            out.write_string(dir);
            in = this._invoke(out);
            boolean result = in.read_boolean();
            return result;
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            return dir_exists(dir);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Sends the directory string and reads nothing back.
     */
    public void remove_dir(String dir) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("remove_dir", true);
            out.write_string(dir);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            remove_dir(dir);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Reads four sequences in turn: keys, values, default flags and writable flags, each into its
     * own holder.
     */
    public void all_entries(String dir, String locale, KeyListHolder keys, ValueListHolder values, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("all_entries", true);
            out.write_string(dir);
            out.write_string(locale);
            in = this._invoke(out);
            keys.value = KeyListHelper.read(in);
            values.value = ValueListHelper.read(in);
            is_defaults.value = IsDefaultListHelper.read(in);
            is_writables.value = IsWritableListHelper.read(in);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            all_entries(dir, locale, keys, values, is_defaults, is_writables);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Subdirectory names come back in the same sequence encoding used for keys, so KeyListHelper
     * decodes them.
     */
    public void all_dirs(String dir, KeyListHolder subdirs) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("all_dirs", true);
            out.write_string(dir);
            in = this._invoke(out);
            subdirs.value = KeyListHelper.read(in);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            all_dirs(dir, subdirs);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Sends the key and then the schema key, both as plain strings.
     */
    public void set_schema(String key, String schema_key) throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("set_schema", true);
            out.write_string(key);
            out.write_string(schema_key);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            set_schema(key, schema_key);
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * No arguments are written; the request carries only the operation name.
     */
    public void sync() throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("sync", true);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            sync();
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Like add_listener and remove_listener, this operation declares no ConfigException, so every
     * application exception becomes MARSHAL.
     */
    public void clear_cache() {
        InputStream in = null;
        try {
            OutputStream out = this._request("clear_cache", true);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException rm) {
            clear_cache();
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * Same request and error handling as sync, differing only in the operation name sent.
     */
    public void synchronous_sync() throws ConfigException {
        InputStream in = null;
        try {
            OutputStream out = this._request("synchronous_sync", true);
            in = this._invoke(out);
        } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String _id = ex.getId();
            if (_id.equals("IDL:GNOME/GConf/ConfigException:1.0")) {
                throw ConfigExceptionHelper.read(in);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException rm) {
            synchronous_sync();
        } finally {
            this._releaseReply(in);
        }
    }

    /**
     * The one repository id this stub reports as its type; shared by all instances and only read.
     */
    private static String[] __ids = new String[]{"IDL:GNOME/GConf/ConfigDatabase:1.0"};

    public String[] _ids() {
        try {
            // Returns a copy so a caller that edits the array cannot change the static list other
            // instances report.
            return (String[]) __ids.clone();
        } catch (Throwable e) {
            // clone on an array throws no checked exception, so this path only passes on whatever
            // is caught.
            throw rethrow(e);
        }
    }

    /**
     * Custom deserialization: the stream holds only the stringified reference written by
     * writeObject.
     */
    private void readObject(ObjectInputStream stream) throws IOException {
        String str = stream.readUTF();
        String[] args = null;
        Properties props = null;
        // With null arguments and properties a new ORB is created on every deserialization, set up
        // from system properties alone.
        ORB orb = ORB.init(args, props);
        org.omg.CORBA.Object obj = orb.string_to_object(str);
        // The cast expects the ORB to produce an ObjectImpl; the stub then takes over its
        // delegate, so later calls reach the same remote object.
        Delegate delegate = ((ObjectImpl) obj)._get_delegate();
        this._set_delegate(delegate);
    }

    /**
     * Custom serialization: only the object reference is stored, so the stub must already have a
     * delegate for object_to_string to work.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        String[] args = null;
        Properties props = null;
        ORB orb = ORB.init(args, props);
        String str = orb.object_to_string(this);
        // writeUTF rejects strings whose encoded form exceeds 65535 bytes, which bounds the
        // reference length that can be serialized.
        stream.writeUTF(str);
    }

    // Rethrows any throwable unchecked; never actually returns.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged,
        // checked or not, without being wrapped.
        throw (T) thrown;
    }
}
