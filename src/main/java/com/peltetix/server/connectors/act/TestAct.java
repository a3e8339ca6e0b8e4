/*
 * Connects to ACT! through a .NET bridge and runs one pass against it. It initializes the bridge
 * from a properties file, builds a framework instance and logs on to a database file. It then
 * calls CreateContact, fetches all contacts sorted by company name and logs how many came back.
 * Any exception is caught, logged and printed, so main returns normally.
 */
package com.peltetix.server.connectors.act;

import Act.Framework.ActFramework;
import Act.Framework.Contacts.ContactFieldDescriptor;
import Act.Framework.Contacts.ContactList;
import Act.Shared.Collections.SortCriteria;

import System.ComponentModel.ListSortDirection;

import com.jnbridge.jnbcore.DotNetSide;
import com.reusable.logging.Logger;

/**
 * Provides a local test executable for connecting to ACT!.
 *
 */
public class TestAct {

    /**
     * Entry point for the application.
     *
     * @param args
     *            Command line arguments. This application accepts no arguments.
     */
    public static void main(final String[] args) {
        try {
            logger.debug("Initializing...");
            // The bridge must be initialized before any ACT! proxy class, such as ActFramework, is
            // constructed.
            DotNetSide.init(
                    "d:/peltetix.dev/connectors/act/jnbcore_sharedmem.properties");

            logger.debug("Creating the framework instance...");
            ActFramework framework = new ActFramework();

            logger.debug("Logging on...");
            // Logs on with an empty password string; the later Get_Contacts calls depend on this
            // step succeeding.
            framework.LogOn("d:/ACT7Demo.pad", "Sample Operator", "");

            logger.debug("Finished Logging in...");

            logger.debug("Adding a contact...");
            framework.Get_Contacts().CreateContact();
            ContactFieldDescriptor companyField = (ContactFieldDescriptor) framework
                    .Get_Contacts().GetFieldDescriptor("TBL_CONTACT.COMPANYNAME",
                                                       true);
            // A null descriptor is only logged, so execution continues and the null goes into the
            // sort criteria.
            if (companyField == null) {
                logger.error("Company field is null!");
            }
            framework.Get_Contacts();
            // Passes a one-element array, so results are sorted on the company field alone, in
            // ascending order.
            ContactList contactList = framework.Get_Contacts().GetContacts(new SortCriteria[]{new SortCriteria(
                    companyField,
                    ListSortDirection.Ascending)});

            logger.debug("Retrieved: " + contactList.Get_Count());

            logger.debug("Done...");
        } catch (Exception e) {
            // Failures go both to the logger at debug level and to standard error.
            logger.debug("An exception occurred.", e);
            e.printStackTrace();
        }
    }

    /**
     * A logger instance for generating logging information.
     */
    private final static Logger logger = Logger.getLogger(TestAct.class.getName());

}
