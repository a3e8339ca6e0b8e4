/*
 * CORBA user exception carrying MalformedXMLHelper's id as its message, with two spaces and a
 * reason appended when given.
 */
package Bonobo.UIContainerPackage;

public final class MalformedXML   extends org.omg.CORBA.UserException
{
    public MalformedXML () {
        super(MalformedXMLHelper.id());
    }
    public MalformedXML (final String _reason) {
        super(MalformedXMLHelper.id() + "  " + _reason);
    }
}
