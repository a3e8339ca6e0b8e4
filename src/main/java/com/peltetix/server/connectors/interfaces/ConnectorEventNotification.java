package com.peltetix.server.connectors.interfaces;

/**
 * The application server notifies connectors of an event
 * so that they can perform an operation when an event occurs.  The
 * ConnectorEventNotification class represents that event.   It can tell
 * the connector the type of event that occured (started synching, finished
 * synching, error) so that the connector can perform the
 * appropriate action.
 *
 */
public class ConnectorEventNotification {

    /**
     * This class is for a constant style pattern used enumerate the event
     * types.
     */
    static class ConnectorEventNotificationType {
        /**
         * Instances are meant to be compared by identity. typeName is only descriptive text.
         */
        String typeName = null;
        /**
         * The private constructor means only the three constants below can exist, since the outer
         * class can still call it.
         */
        private ConnectorEventNotificationType(String inTypeName) {
            typeName = inTypeName;
        }
    }

    public static final ConnectorEventNotificationType synchronizationStarted = new
            ConnectorEventNotificationType("Synchronization started");
    public static final ConnectorEventNotificationType synchronizationFinished = new
            ConnectorEventNotificationType("Synchronization completed");
    public static final ConnectorEventNotificationType synchronizationError = new
            ConnectorEventNotificationType("An error occurred during synchronization");

    /**
     * type holds this ConnectorEventNotification's type and can be retrieved
     * from a connector application to allow them to execute the correct code
     * based on the event type.
     */
    private ConnectorEventNotificationType type = null;

    /**
     * Constructor for a ConnectorEventNotification object.  The
     * ConnectorEventNotificationType constructor is private so that the
     * only ConnectorEventNotificationType objects that are accessible are
     * the ones specified in this class.
     *
     * @param notificationType the notification type
     */
    public ConnectorEventNotification(ConnectorEventNotificationType notificationType) {
        // null is stored as given and returned unchanged by getType.
        type = notificationType;
    }

    /**
     * Returns the notification type associated with this ConnectorEventNotification
     * object.
     *
     * @return the notification type
     */
    public ConnectorEventNotificationType getType() {
        return type;
    }
}
