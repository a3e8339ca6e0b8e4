/*
 * Declares what a connector offers: reading and setting its configuration, activation, login,
 * synchronization, shutdown and reset, version and serial strings, the sync error list and last
 * transfer, access flags, browser launching, upgrades between two ConnectorVersion values, and
 * adding or removing notification listeners. Only handleConnectorUpgrade declares a thrown
 * exception, and getSynchErrorList returns a raw Vector whose elements callers must cast.
 */
package com.peltetix.server.connectors;

import java.util.Vector;

public interface Connector {
    ConnectorConfiguration getConfiguration();

    void setConfiguration(ConnectorConfiguration connectorConfiguration);

    void shutdown();

    void startSynchronization();

    void setIsActive(boolean active);

    void attemptLogin();

    String getVersion();

    String getApplicationName();

    String getApplicationTrademarkString();

    String getServerVersion();

    String getServerSerialNumber();

    Vector getSynchErrorList();

    String getLastSynchTransfer();

    boolean getHasVaultAccess();

    boolean getHasUserAvailabilityAccess();

    void launchBrowser(String url, ConnectorInterface connectorInterface, ConnectorConfiguration connectorConfiguration);


    // Upgrade handling...
    void handleConnectorUpgrade(ConnectorVersion oldVersion, ConnectorVersion newVersion) throws ConnectorException;

    void resetConnector();

    void resetPersonalInformation();

    void addNotificationListener(ConnectorNotificationListener connectorNotificationListener);

    void removeNotificationListener(ConnectorNotificationListener connectorNotificationListener);

    boolean supportsOldAppointmentsRange();
}
