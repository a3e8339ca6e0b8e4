/*
 * Pairs a Result code with a path string in two public mutable fields. The no-argument constructor
 * leaves both fields null so they can be filled later.
 */
package GNOME.Evolution.StoragePackage;

public final class FolderResult
implements org.omg.CORBA.portable.IDLEntity
{
	public GNOME.Evolution.StoragePackage.Result          result;
	public java.lang.String             path;

	//  Constructors 

	/** Default Constructor */
	public FolderResult()
	{
		this.result = null;
		this.path = null;
	};	//  ctor

	/** Constructor with values */
	public FolderResult(GNOME.Evolution.StoragePackage.Result _result, java.lang.String _path)
	{
		this.result = _result;
		this.path = _path;
	};	//  ctor
}
