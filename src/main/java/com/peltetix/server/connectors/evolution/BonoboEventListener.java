/*
 * A Bonobo listener that receives Evolution storage events. Each event unpacks a FolderResult from
 * the event data, logs its result and path, and then wakes every thread waiting on this listener's
 * monitor. Code that needs the folder result has to wait on the listener object itself.
 * queryInterface, ref and unref only log and throw UnsupportedOperationException.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.ListenerPOA;
import Bonobo.Unknown;

import GNOME.Evolution.StoragePackage.FolderResult;
import GNOME.Evolution.StoragePackage.FolderResultHelper;

import com.reusable.logging.Logger;

import org.omg.CORBA.Any;

class BonoboEventListener extends ListenerPOA
{
  private static final Logger logger = Logger.getLogger(BonoboEventListener.class.getName());
  String description = null;
  
  BonoboEventListener(String inDescription)
  {
    super();
    description = inDescription;
  }
  
  public synchronized void event
  (
   String event_name,
   Any event_data
   )
  {
    logger.debug("An event with name: "+event_name+" occurred");
    
    FolderResult result = FolderResultHelper.extract(event_data);
    
    logger.debug("Result: "+result.result.value()+" Path: "+result.path);

    logger.debug("Notifying...");
    // notifyAll needs the caller to hold this object's monitor, which the synchronized method
    // supplies; without it the call would throw IllegalMonitorStateException.
    this.notifyAll();
  }
  
  public Unknown queryInterface
  (
   String repoid
   )
  {
    logger.debug("Querying the interface...");
    throw new UnsupportedOperationException();
  }
  
  public void ref ()
  {
    logger.debug("Ref...");
    throw new UnsupportedOperationException();
  }
  
  public void unref()
  {
    logger.debug("Unref...");
    throw new UnsupportedOperationException();
  }
  
  public void unImplemented()
  {
    // Do nothing.
  }
  
  public void unImplemented2()
  {
    // Do nothing.
  }
}
