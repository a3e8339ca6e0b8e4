package com.peltetix.server;

import com.reusable.logging.Logger;

/**
 * A class to handle system shutdown events.
 **/
class ServerShutdownThread extends Thread {

    private Logger logger = Logger.getLogger(ServerShutdownThread.class.getName());

    /**
     * This method is called by Java when the virtual machine starts
     * shutdown.
     **/
    public void run() { 

        logger.debug("Executing the shutdown process...");
        // Cleared before stopListening runs, so XCServer no longer refers to this thread once
        // shutdown has begun.
        XCServer.shutdownThread = null;
        XCServer.stopListening();
    }
}
