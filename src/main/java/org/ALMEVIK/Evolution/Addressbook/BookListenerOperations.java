package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.UnknownOperations;

/**
 * A BookListener represents a callback for receiving events for a particular
 * backend.  These events include asynchronous server responses, and other
 * events such as contact changes, etc.
 * 
 */
public interface BookListenerOperations extends UnknownOperations
{
  
  /**
   * Notifies the UI that a new contact has been created.
   * 
   * @param context The Id for the context specified in the request which
   * caused this notification.
   * @param status Status completion code
   * @param vcard The Id of the new contact.
   */
  void notifyContactCreated(int context, CallStatus status, String vcard);
  
  /**
   * Notifies the UI that contacts have been removed.
   * 
   * @param context The Id for the context specified in the request which
   * caused this notification.
   * @param status Status completion code
   */
  void notifyContactsRemoved(int context, CallStatus status);
  
  /**
   * Notifies the UI that a contact has been modified.
   * 
   * @param context The Id for the context specified in the request which
   * caused this notification.
   * @param status Status completion code
   */
  void notifyContactModified(int context, CallStatus status);
  
  /**
   * This function indicates some progress status on a given operation.
   * 
   * @param message A human-readable message to display.
   * @param percent Specifies percent complete of the operation.
   */
  void notifyProgress(String message, short percent);
  
  /**
   * This notifies the UI that a particular addressbook has been opened.
   * 
   * @param context The id of the request that this return is
   * notifying completion for
   * @param status The completion status code
   */
  void notifyBookOpened(int context, CallStatus status);
  
  /**
   * This notifies the UI that a particular addressbook has been removed.
   * 
   * @param context The id of the request that this return is
   * notifying completion for
   * @param status The completion status code
   */
  void notifyBookRemoved(int context, CallStatus status);
  
  /**
   * Notifies the client that the requested BookView is available.
   * 
   * @param context The id of the request that this return is
   * notifying completion for
   * @param status The completion status code
   * @param bookView The BookView that can be searched.
   */
  void notifyViewRequested(int context, CallStatus status, BookView bookView);
  
  /**
   * Notifies the client that a list of changes has been received.
   * 
   * @param context The id of the request to which this completion is
   * responding
   * @param status The completion status code
   * @param changes The resulting list of changes
   */
  void notifyChangesRequested(int context, CallStatus status, BookChangeItem[] changes);
  
  /**
   * Notifies the client that the requested contact has been found.
   * 
   * @param context The id of the request to which this completion is
   * responding
   * @param status The completion status code
   * @param vcard The resulting vcard of the request
   */
  void notifyContactRequested(int context, CallStatus status, String vcard);
  
  /**
   * Notifies the client that the requested contact list has been found.
   * 
   * @param context The id of the request to which this completion
   * is responding
   * @param status The completion status code
   * @param vcards The resulting vcard list of the request
   */
  void notifyContactListRequested(int context, CallStatus status, String[] vcards);
  
  /**
   * This notifies the UI on the supported query fields that can be used for
   * the searching of vcards.
   * 
   * @param context The id of the request that this return
   * is notifying completion for
   * @param status The completion status code
   * @param fields The list of valid fields
   */
  void notifySupportedFields(int context, CallStatus status, String[] fields);
  
  /**
   * Notifies the UI on the vcard fields required to add a vcard.
   * 
   * @param context The id of the request that this return
   * is notifying completion for
   * @param status The completion status code
   * @param fields The list of required vcard fields
   */
  void notifyRequiredFields(int context, CallStatus status, String[] fields);
  
  /**
   * Notifies the UI the requested authentication attempt was a success or failure
   * 
   * @param context The id for the context specified in the request which
   * caused this notification.
   * @param status Status completion code
   */
  void notifyAuthenticationResult(int context, CallStatus status);
  
  /**
   * This notifies the UI on the available authentication methods.
   * 
   * @param context The id of the request that this
   * return is notifying completion for
   * @param status The completion status code
   * @param authMethods The list of authentication methods
   */
  void notifySupportedAuthMethods(int context, CallStatus status, String[] authMethods);
  
  /**
   * Notifies the UI on the writability of the addressbook
   * 
   * @param writable A flag indicating whether the addressbook is writable.
   */
  void notifyWritable(boolean writable);
  
  /**
   * Notifies the UI of a connection change between the addressbook and its
   * backend.
   * 
   * @param connected A flag indicating whether the backend is currently
   * connected/online.
   */
  void notifyConnectionStatus(boolean connected);
  
  /**
   * Notifies the UI that authentication is required to perform whatever command
   * caused this notification to be sent.
   */
  void notifyAuthRequired();
  
} // interface BookListenerOperations
