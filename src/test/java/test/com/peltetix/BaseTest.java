/*
 * Base class for JUnit tests that need database settings. getDBProperties loads
 * /database.properties from the classpath, checks that six keys are present and copies five of
 * them into a new DBProperties that it returns.
 */
package test.com.peltetix;

import com.reusable.dbconn.DBProperties;
import com.reusable.dbconn.IDBProperties;

import java.io.InputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.TestCase;

public abstract class BaseTest extends TestCase {

	public BaseTest(String testName) {
		super(testName);
	}

	public IDBProperties getDBProperties() throws IOException {

		IDBProperties		dbProperties = null;

		try {
			Properties		databaseProperties = new Properties();
			InputStream		propertiesFile = BaseTest.class.getResourceAsStream("/database.properties");
			
			databaseProperties.load(propertiesFile);
			// CatalogName must be present to pass this check, but it is not copied into the
			// result.
			if ( databaseProperties.get("Username") != null &&
					 databaseProperties.get("Password") != null &&
					 databaseProperties.get("CatalogName") != null &&
					 databaseProperties.get("DriverClass") != null &&
					 databaseProperties.get("DatabaseURL") != null &&
					 databaseProperties.get("SchemaName") != null) 
			{

				dbProperties = new DBProperties();
				dbProperties.setUsername((String) databaseProperties.get("Username"));
				dbProperties.setPassword((String) databaseProperties.get("Password"));
				dbProperties.setDriverClass((String) databaseProperties.get("DriverClass"));
				dbProperties.setDatabaseURL((String) databaseProperties.get("DatabaseURL"));
				dbProperties.setSchemaName((String) databaseProperties.get("SchemaName"));
			} else {
				throw new IOException("Error: One of the required parameters in the properties file is missing!");				
			}

			return dbProperties;
		} catch (Exception e) {
			// Every failure ends up here, so callers always see this generic message. That
			// includes a missing file, because load on a null stream throws NullPointerException,
			// and the missing-key IOException thrown above.
			throw new IOException("Error: Could not open the database properties file: ");
		}
	}
}
