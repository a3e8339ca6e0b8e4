/*
 * Compiles and runs AppleScript files for connectors and moves text between Java and those
 * scripts. loadScript builds a script by putting two shared function libraries in front of the
 * script's source. It writes the result under the connector's temp/uncompiled directory and
 * compiles it with osacompile into temp/compiled, skipping this while the compiled file is
 * current. executeScript then writes the parameter text to temp/parameters.txt, runs the compiled
 * file through the subclass or osascript, and reads temp/output.txt back, both in UTF-16. The
 * static helpers write and read that text as NAME:value lines, where a line starting with a space
 * continues the line before it.
 */
package com.peltetix.server.connectors.common.applescript;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.BaseDataRepository;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.DataRepository;
import com.peltetix.server.connectors.DataRepositoryException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class is the VERY base class for all applescript based connectors.
 *
 */

public abstract class ApplescriptRepository extends BaseDataRepository
        implements DataRepository
{
    private static final Logger logger = Logger.getLogger(
        ApplescriptRepository.class.getName()
        );
    /**
     * Text of useful-applescript-functions.txt, read on the first rebuild and then reused for
     * every script and subclass in this JVM because the field is static.
     */
    private static String applescriptFunctions = null;
    /**
     * Text of connector-applescript-functions.txt, cached the same way; it goes after the general
     * functions and before each script's own source.
     */
    private static String connectorFunctions = null;
    /**
     * addValue writes calendars with this pattern and removeCalendarValue parses them with it, so
     * the scripts must use the same layout; hh with aa is a 12-hour clock with an AM/PM marker.
     */
    public static SimpleDateFormat dateFormat =
        new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");

    /**
     * Executes the compiled script.  Parameters are passed to the script
     * through the parameters.txt file in the connector's temp storage
     * directory, and results are read back from output.txt.
     */
    public synchronized boolean executeScript(ConnectorConfiguration configuration,
                                              ApplescriptScript applescriptScript,
                                              String inputParameterString,
                                              StringBuffer resultsBuffer)
            throws DataRepositoryException
    {
        long startTime = System.currentTimeMillis();
        boolean succeeded = false;
        // Compiles first if needed, which also sets compiledScriptFile; the getPath and getName
        // calls below depend on it.
        loadScript(applescriptScript, configuration);
        char[] resultsBuff = new char[1024];
        int readLength = 0;

        try
        {
            logger.debug("Executing script: " + applescriptScript.scriptName);
            File tempStorageDirectory = new File(
                    configuration.getConnectorStorageDirectory(), "temp"
                    );
            if( !tempStorageDirectory.exists() )
                tempStorageDirectory.mkdir();
            File resultsFileToWrite = new File(tempStorageDirectory, "output.txt");

            // Deleting the last output.txt stops a run that writes nothing from returning the
            // previous run's results; opening the missing file then fails below.
            if (resultsFileToWrite.exists()) resultsFileToWrite.delete();

            // With null, no parameters.txt is written, so a file left by an earlier call stays
            // where the script can read it.
            if( inputParameterString != null )
            {
                File parameterFile = new File(tempStorageDirectory, "parameters.txt");
                // UTF-16 here and when reading output.txt; the scripts must use the same encoding.
                OutputStreamWriter writer = new OutputStreamWriter( new FileOutputStream(parameterFile), "utf-16" );
                writer.write(inputParameterString);
                writer.close();
            }

            String strFileUrl = applescriptScript.compiledScriptFile.getPath();

            System.currentTimeMillis();

            int value = 0;
            // Both paths share one convention for value: negative means failure, 1 means success,
            // and any other non-negative value means the script ran without success.
            if( !useCommandLineApplescript() )
                value = executeScript(strFileUrl);
            else
            {
                // Only the file name is passed because the process runs with the compiled
                // directory as its working directory.
                String scriptToExecute = "osascript " + applescriptScript.compiledScriptFile.getName();
                Process proc = Runtime.getRuntime().exec(scriptToExecute, null,
                    new File(applescriptScript.compiledScriptFile.getParent()));

                // Standard output is read to its end before standard error; both are kept only for
                // the debug log on a non-zero exit.
                Reader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                StringBuffer executeResults = new StringBuffer();
                while( (readLength = reader.read(resultsBuff)) > 0 )
                    executeResults.append(resultsBuff, 0, readLength);
                reader.close();

                Reader errorReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
                StringBuffer errorResults = new StringBuffer();
                resultsBuff = new char[1024];
                while( (readLength = errorReader.read(resultsBuff)) > 0 )
                    errorResults.append(resultsBuff, 0, readLength);
                errorReader.close();

                // exitValue throws if the process has not finished, so waitFor must come first.
                proc.waitFor();

                logger.debug("Exit code: " + proc.exitValue());
                // A non-zero exit becomes -1 and takes the exception branch below, after its
                // output is logged.
                if( proc.exitValue() != 0 )
                {
                    value = -1;
                    logger.debug("Execute results: " + executeResults.toString() );
                    logger.debug("Error results: " + errorResults.toString() );
                }
                else
                    value = 1;
            }

            if( value < 0 )
            {
                throw new DataRepositoryException("An error occurred while executing the script: " +
                    applescriptScript.scriptName + " with path: " + applescriptScript.compiledScriptFile.getPath()
                );
            }
            else
            {
                // If the subclass returns 0, succeeded stays false but output.txt is still read
                // below.
                if( (value == 1) )
                    succeeded = true;
            }

            // Callers that pass null skip the results, and output.txt then need not exist.
            if( resultsBuffer != null )
            {
                Reader reader = null;
                // Only the open is guarded: a missing output.txt means the script wrote no
                // results, and the full generated source is logged to trace why.
                try
                {
                    reader = new InputStreamReader(new FileInputStream(resultsFileToWrite), "utf-16");
                }
                catch( Exception e1)
                {
                    logger.debug("Script source: \n");
                    logger.debug(applescriptScript.scriptSource);
                    throw new DataRepositoryException("The script: " + applescriptScript.scriptName + " failed to generate the expected output.");
                }

                while( (readLength = reader.read(resultsBuff)) > 0 )
                    resultsBuffer.append(resultsBuff, 0, readLength);
                reader.close();
            }
            logger.debug("Total Time: " + (System.currentTimeMillis() - startTime) +
                " ms to execute script: " + applescriptScript.scriptName + "...");
        }
        catch (DataRepositoryException e)
        {
            // Rethrown as is, so the specific messages above are not wrapped in the generic one
            // below.
            throw e;
        }
        catch( Exception e )
        {
            // Any other failure, such as an I/O error or an interrupted waitFor, is wrapped with
            // its cause.
            throw new DataRepositoryException("An exception occurred while executing a script.", e);
        }

        return succeeded;
    }

    /**
     * Runs the compiled script at the given path in-process when useCommandLineApplescript is
     * false; the caller treats a negative return as failure and 1 as success.
     */
    abstract public int executeScript(String inScriptPath);

    /**
     * Removes one logical line from the front of the buffer and returns it: the first physical
     * line plus any following lines that begin with a space, joined with newlines. For A:x, then "
     * more", then B:y it returns A:x and " more" joined by a newline and leaves B:y; an empty
     * buffer gives an empty string.
     */
    public static String getNextLine(StringBuffer resultString)
    {
        int nextLinePosition = 1;
        boolean stopScan = false;
        StringBuffer stringBuff = new StringBuffer();

        while( !stopScan && resultString.length() > 0 )
        {
            nextLinePosition = resultString.toString().indexOf("\n");
            // Without a newline the rest of the buffer is the last line; delete below then asks
            // for one position past the end, which StringBuffer clamps to the length.
            if( nextLinePosition == -1 )
            {
                nextLinePosition = resultString.length();
                stopScan = true;
            }

            String tempString = resultString.substring(0, nextLinePosition);
            // The first line is always taken; later ones only when indented, and they keep their
            // leading space.
            if( stringBuff.length() == 0 || tempString.startsWith(" ") )
            {
                if( tempString.startsWith(" ") )
                    stringBuff.append("\n");

                stringBuff.append(tempString);
                resultString.delete(0, nextLinePosition+1);
            }
            else
                stopScan = true;
        }

        // Only one carriage return at the very end is dropped, so with CR LF endings the joined
        // lines before the last keep theirs.
        if( stringBuff.toString().endsWith("\r") )
        {
            stringBuff.delete(stringBuff.length() - 1, stringBuff.length());
        }
        return stringBuff.toString();
    }

    /**
     * Appends the upper-cased name, a colon, the value and a newline, e.g. summary with Call gives
     * SUMMARY:Call. Strings and Booleans are written as text and GregorianCalendars through
     * dateFormat; null or any other type leaves the value empty.
     */
    public static void addValue(StringBuffer writeBuffer, String fieldName, Object value)
    {
        writeBuffer.append(fieldName.toUpperCase() + ":");
        if( value != null )
        {
            if( value instanceof String )
                writeBuffer.append(value.toString());
            else if( value instanceof Boolean )
                writeBuffer.append(value.toString());
            else if( value instanceof GregorianCalendar )
            {
                GregorianCalendar date = (GregorianCalendar)value;
                writeBuffer.append(dateFormat.format(date.getTime()));
            }
        }
        writeBuffer.append("\n");
    }

    /**
     * Reads the next logical line and strips its NAME: prefix, e.g. name uid and line UID:42 give
     * 42. A line that does not start with the upper-cased name is still consumed and yields null,
     * as does an empty value.
     */
    public static String removeStringValue(StringBuffer readBuffer,
                                           String name)
        throws UnsupportedEncodingException
    {
        String nextField = getNextLine(readBuffer);
        if( nextField.indexOf(name.toUpperCase()) != 0 )
        {
            logger.error("The string: " + nextField + " does not start with: " + name);
            return null;
        }
        // Adding 1 skips the colon that addValue writes after the name; the check above compares
        // only the name, not the colon.
        nextField = nextField.substring(name.length()+1);

        if( nextField.length() == 0 )
            return null;
        if( nextField.length() == 0 )
            return null;
        return nextField;
    }

    public static GregorianCalendar removeCalendarValue(StringBuffer readBuffer,
                                                        String name)
        throws UnsupportedEncodingException
    {
        // A missing, mismatched or empty field gives null without parsing.
        String nextField = removeStringValue(readBuffer, name);
        if( nextField == null )
            return null;

        GregorianCalendar retCal = null;
        try
        {
            // Text that dateFormat cannot parse is logged and gives null; its line is already
            // consumed.
            Date date = dateFormat.parse(nextField);
            retCal = new GregorianCalendar();
            retCal.setTime( date );
        }
        catch( Exception e )
        {
            logger.error("Could not convert the date: " + nextField + " to a calendar object.", e);
        }
        return retCal;
    }

    /**
     * Gives the default when the field is missing or empty, or holds anything other than true or
     * false in any letter case.
     */
    public static Boolean removeBooleanValue(StringBuffer readBuffer,
                                             String name, boolean defaultValue)
        throws UnsupportedEncodingException
    {
        String nextField = removeStringValue(readBuffer, name);
        Boolean retValue = new Boolean(defaultValue);
        if( nextField != null )
        {
            if( nextField.equalsIgnoreCase("true") )
                retValue = new Boolean(true);
            else if( nextField.equalsIgnoreCase("false") )
                retValue = new Boolean(false);
        }
        return retValue;
    }

    protected static void loadScript(ApplescriptScript applescriptScript, ConnectorConfiguration configuration)
        throws DataRepositoryException
    {
        loadScript(applescriptScript, configuration, false);
    }

    /**
     * Resolves the script's source and working files, then rebuilds and compiles when forced or
     * stale. The outer catch wraps every failure inside, including this method's own
     * DataRepositoryExceptions, into one error naming the script, with the original as cause.
     */
    protected static void loadScript(ApplescriptScript applescriptScript, ConnectorConfiguration configuration, boolean forceRecompile)
            throws DataRepositoryException
    {
        // Resources are found through the class loader of the logger's class, so scripts and
        // libraries must be on its path.
        ClassLoader loader = logger.getClass().getClassLoader();
        char[] buffer = new char[1024];
        int numberRead = 0;
        StringBuffer totalFile = new StringBuffer();

        try
        {
            File tempStore = new File(configuration.getConnectorStorageDirectory(), "temp");
            if( !tempStore.exists() )
                tempStore.mkdir();
            File compiledStore = new File(tempStore, "compiled");
            if( !compiledStore.exists() )
                compiledStore.mkdir();
            File uncompiledStore = new File(tempStore, "uncompiled");
            if( !uncompiledStore.exists() )
                uncompiledStore.mkdir();

            // The source location is resolved once and kept on the script object, and is looked up
            // again only if that file is gone.
            if (applescriptScript.scriptSourceFile == null || !applescriptScript.scriptSourceFile.exists())
            {
                URL url = loader.getResource(applescriptScript.scriptName);
                if (url == null)
                    throw new DataRepositoryException("The script: " + applescriptScript.scriptName + " does not exist...");

                // Decoding turns escapes such as %20 back into characters; only file: URLs become
                // a real path here, and for any other kind the existence check below fails.
                String externalForm = URLDecoder.decode(url.toExternalForm());
                if( externalForm.startsWith("file:") )
                    externalForm = externalForm.substring("file:".length());

                applescriptScript.scriptSourceFile = new File(externalForm);
                if( !applescriptScript.scriptSourceFile.exists() )
                    throw new DataRepositoryException("The script: " + applescriptScript.scriptSourceFile.getPath()
                        + " does not exist...");
            }

            if (applescriptScript.compiledScriptFile == null)
                applescriptScript.compiledScriptFile = new File(compiledStore, applescriptScript.scriptName);
            if (applescriptScript.uncompiledScriptFile == null)
                applescriptScript.uncompiledScriptFile = new File(uncompiledStore, applescriptScript.scriptName);

            // Rebuilds when forced, when either working file is missing, or when the source was
            // modified after the compiled file.
            if( forceRecompile ||
                !applescriptScript.compiledScriptFile.exists()
                || !applescriptScript.uncompiledScriptFile.exists()
                || applescriptScript.compiledScriptFile.lastModified() < applescriptScript.scriptSourceFile.lastModified() )
            {
                if( applescriptFunctions == null )
                    applescriptFunctions = getFileAsString("useful-applescript-functions.txt");

                if( connectorFunctions == null )
                    connectorFunctions = getFileAsString("connector-applescript-functions.txt");

                // The parts go in this order: general functions, connector functions, then the
                // script, each followed by a newline.
                totalFile.append(applescriptFunctions);
                totalFile.append("\n");
                totalFile.append(connectorFunctions);
                totalFile.append("\n");

                Reader reader = new FileReader(applescriptScript.scriptSourceFile);
                while( (numberRead = reader.read(buffer)) > 0 )
                    totalFile.append(buffer, 0, numberRead);
                reader.close();

                try
                {
                    // Removing the old compiled file first means a failed compile leaves nothing
                    // for the next check to accept as current.
                    if( applescriptScript.compiledScriptFile.exists() )
                        applescriptScript.compiledScriptFile.delete();

                    Writer writer = new FileWriter(applescriptScript.uncompiledScriptFile);
                    writer.write(totalFile.toString());
                    // scriptSource is set only on a rebuild, so after a skipped compile it keeps
                    // its earlier value.
                    applescriptScript.scriptSource = totalFile.toString();
                    writer.close();

                    logger.debug("Compiling the script: " + applescriptScript.scriptName);
                    // Compile from the uncompiled directory into the sibling compiled directory.
                    String compileScript = "osacompile -o ../compiled/" +
                        applescriptScript.compiledScriptFile.getName() + " " +
                        applescriptScript.uncompiledScriptFile.getName() + "";
                    // Run from the uncompiled directory so the bare input name and the ../compiled
                    // output path both resolve.
                    Process proc = Runtime.getRuntime().exec(compileScript, null,
                        new File(applescriptScript.uncompiledScriptFile.getParent()));

                    reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                    StringBuffer executeResults = new StringBuffer();
                    while( (numberRead = reader.read(buffer)) > 0 )
                        executeResults.append(buffer, 0, numberRead);
                    reader.close();

                    Reader errorReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
                    StringBuffer errorResults = new StringBuffer();
                    buffer = new char[1024];
                    while( (numberRead = errorReader.read(buffer)) > 0 )
                        errorResults.append(buffer, 0, numberRead);
                    errorReader.close();

                    proc.waitFor();
                    // The message includes standard error; the outer catch then wraps this
                    // exception again.
                    if( proc.exitValue() != 0 )
                        throw new DataRepositoryException("Could not compile the script: " +
                            applescriptScript.scriptName + " failed with output: " +
                            errorResults.toString()
                        );
                }
                catch (IOException e)
                {
                    throw new DataRepositoryException("An exception occurred while executing the script.", e);
                }
            }
        }
        catch( Exception e )
        {
            throw new DataRepositoryException("An unexpected error occurred while trying to load the script: " + applescriptScript.scriptName, e);
        }
    }

    /**
     * Reads a resource on the loader path into one string, mapping it to a file the same way
     * loadScript does. Any failure after the lookup, including its own not-found error, becomes a
     * generic error naming the path, without a cause.
     */
    private static String getFileAsString(String filename)
        throws DataRepositoryException
    {
        StringBuffer totalFile = new StringBuffer();
        int numberRead = 0;
        char[] buffer = new char[1024];

        ClassLoader loader = logger.getClass().getClassLoader();
        URL fileURL = loader.getResource(filename);
        if( fileURL == null )
            throw new DataRepositoryException("Could not find file: " + filename);
        String externalForm = URLDecoder.decode(fileURL.toExternalForm());
        if( externalForm.startsWith("file:") )
            externalForm = externalForm.substring("file:".length());
        File f = new File(externalForm);

        try
        {
            if( !f.exists() )
                throw new DataRepositoryException("Could not find the script: " + fileURL.getPath());
            Reader reader = new FileReader(f);

            while( (numberRead = reader.read(buffer)) > 0 )
                totalFile.append(buffer, 0, numberRead);
            reader.close();
            return totalFile.toString();
        }
        catch (Exception e)
        {
            throw new DataRepositoryException("An unexpected exception occcurred while reading file: " + f.getPath());
        }
    }

    /**
     * True selects osascript in a child process; false selects the subclass's
     * executeScript(String).
     */
    public abstract boolean useCommandLineApplescript();
}
