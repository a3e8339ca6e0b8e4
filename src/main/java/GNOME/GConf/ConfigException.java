/*
 * CORBA user exception carrying an error code and a text message. Every constructor passes
 * ConfigExceptionHelper's repository id to the base class; the three-argument form appends its
 * reason after two spaces.
 */
package GNOME.GConf;

final public class ConfigException extends org.omg.CORBA.UserException
{
  public ConfigErrorType err_no = null;
  public String message = null;

  public ConfigException ()
  {
    super(ConfigExceptionHelper.id());
  } // ctor

  public ConfigException (ConfigErrorType _err_no, String _message)
  {
    super(ConfigExceptionHelper.id());
    err_no = _err_no;
    message = _message;
  } // ctor


  public ConfigException (String $reason, ConfigErrorType _err_no, String _message)
  {
    super(ConfigExceptionHelper.id() + "  " + $reason);
    err_no = _err_no;
    message = _message;
  } // ctor

} // class ConfigException
