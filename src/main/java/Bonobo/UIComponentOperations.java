/*
 * Operations a UI component serves: attaching to and detaching from a container, giving its name,
 * describing and running verbs, and receiving UI events.
 */
package Bonobo;

import Bonobo.UIComponentPackage.EventType;

public interface UIComponentOperations  extends UnknownOperations
{

	  void setContainer(Bonobo.UIContainer container);
  void unsetContainer();

  /**
	   * Read accessor for the IDL attribute name
	   */
	  String name();

	  String describeVerbs();
  void execVerb(String cname);

	  void uiEvent(String id, EventType eventType, String state);

  void unImplemented();
  void unImplemented2();
  void unImplemented3();
  void unImplemented4();
}
