package com.peltetix.server;

import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;
import com.reusable.logging.Logger;

/**
 * A class for reporting the current status of the server.  
 * These events should occur every minute to report to the 
 * server admin about the current status of the server (such
 * as memory usage)
 **/
public class ServerStatusEvent extends AbstractEvent {

    /**
     * Recurrence interval of 60000, which is one minute when counted in milliseconds.
     */
    private static int RECURRENCE_INTERVAL = 60000;
    
    private static final Logger logger = Logger.getLogger(ServerStatusEvent.class.getName());

    private String description = "";


    /**
     * Basic constructor that passes in the report recurrence interval.
     */    
    public ServerStatusEvent() {
        super(AbstractEvent.PRIORITY_LOW, RECURRENCE_INTERVAL);
    }

    /**
     * A description of the status, right now
     * the status is the free and total memory of the server.
     * 
     **/
    public String getDescription() {
        return description;
    }


    /**
     * The status events are always reported as debug events.
     */
    public boolean getDebug() {
        return true;
    }
    
    protected void processEvent() throws EventException {
        try {
            StringBuffer tempBuffer = new StringBuffer();

            Runtime runtime = Runtime.getRuntime();
            
            //These are in bytes
            long freeMemory = runtime.freeMemory();
            long totalMemory = runtime.totalMemory();
            
            // Free memory is divided by 1000 while total memory is shown in raw bytes. For
            // example, 52428800 free bytes shows as 52428.
            tempBuffer.append("Server Status: " +
            "Available Memory: " + freeMemory/1000 + " Total Memory: " + totalMemory);
            
            // If building the text fails, the error is only logged and the description keeps its
            // previous value, which is empty at first.
            description = tempBuffer.toString();
        } catch (Throwable e) {
            logger.error(e);
        }
    }   

}
