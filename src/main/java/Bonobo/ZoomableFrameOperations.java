package Bonobo;

/**
 * Servant-side operations of ZoomableFrame; ref, unref and queryInterface come in through
 * UnknownOperations.
 */
public interface ZoomableFrameOperations extends UnknownOperations
{

    /**
    * The zoom level has been changed.
    *
    * @param zoom_level The floating point zoom level.
    */
    void onLevelChanged(float zoom_level);

    /**
    * A zoom parameter has changed.
    */
    void onParametersChanged();

    void unImplemented1();

    void unImplemented2();

    void unImplemented3();

    void unImplemented4();

} // interface ZoomableFrameOperations
