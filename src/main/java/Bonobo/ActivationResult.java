/*
 * Pairs a string aid with its ActivationResultData union; both public fields start null.
 */
package Bonobo;

public final class ActivationResult implements org.omg.CORBA.portable.IDLEntity
{
  public String aid = null;
  public ActivationResultData res = null;

  public ActivationResult ()
  {
  }

  public ActivationResult (String _aid, ActivationResultData _res)
  {
    aid = _aid;
    res = _res;
  }

}
