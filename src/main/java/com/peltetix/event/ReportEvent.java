package com.peltetix.event;

import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;
import com.peltetix.GeneralProperties;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.License;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * This event reports the version of XC Connect that is running and the number
 * of users in the database.  It is queued once each time a license is loaded.
 * The report is sent as XML to the reportServer and reportPort of the
 * general.properties file.
 **/
public class ReportEvent extends AbstractEvent {

    private License license = null;
    /**
     * This stays empty until processEvent finishes the send.
     */
    private String description = "";

    /**
     * Constructor that takes the license that was loaded.
     */
    public ReportEvent(License license) {
        super(AbstractEvent.PRIORITY_LOW);
        this.license = license;
    }

    /**
     * The version and user count that were reported.
     **/
    public String getDescription() {
        return description;
    }

    protected void processEvent() throws EventException {
        try {
            // Count the people (not the company, groups or external users) that have not been deleted.
            XCUser userQuery = new XCUser();
            userQuery.setUserTypeCode("P");
            // A DeletedFlag of 0 leaves out people flagged by AdminSession.removeUser.
            userQuery.setDeletedFlag(new Long(0));
            int totalUsers = XCDatabaseManager.getConnection().executeSelectCount(userQuery);

            StringBuffer report = new StringBuffer();
            report.append("<Report Version=\"" + AbstractSession.getXconnectVersion() +
                "\" CustomerID=\"" + license.getCustomerID() + "\">\n");
            report.append("\t<Users TotalUsers=\"" + totalUsers + "\"/>\n");
            report.append("</Report>");

            GeneralProperties properties = GeneralProperties.getProperties();
            // The host and port are read from general.properties on each run.
            Socket socket = new Socket(properties.getReportServer(), properties.getReportPort());
            Writer writer = new OutputStreamWriter(socket.getOutputStream());
            writer.write(report.toString());
            // Closing the writer flushes the report and also closes the socket's stream.
            writer.close();

            // The description is set only after the report was sent, so it stays empty if sending
            // fails.
            description = "Reported XC Connect version: " + AbstractSession.getXconnectVersion() +
                " with " + totalUsers + " users.";
        } catch (Exception e) {
            // Database, settings and socket failures all surface as one EventException with the
            // cause attached.
            throw new EventException("An unexpected exception occurred while sending the report.", e);
        }
    }

}
