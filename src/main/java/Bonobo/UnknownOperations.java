package Bonobo;

/**
 * Reference counting and interface query inherited by the other Bonobo operation interfaces shown;
 * both skeletons dispatch these three names.
 */
public interface UnknownOperations
{

    /**
    * Increment the reference count on the control.
    */
    void ref();

    /**
    * Decrement the reference count on the control.
    */
    void unref();

    /**
    * Get an interface for the given name, or NULL.
    * @param repoid   The name of the required interface.
    * @return The pseudo-interface or nil
    */
    Bonobo.Unknown queryInterface(String repoid);

} // interface UnknownOperations
