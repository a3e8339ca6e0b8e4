/*
 * Operations a UI container serves: registering and deregistering named components, freeze and
 * thaw, reading and writing attributes, nodes and objects addressed by path strings, checking
 * whether a path exists, and handling verbs and UI events. Every path-taking call other than
 * setAttr and exists declares InvalidPath. getAttr, setNode, execVerb and uiEvent also declare
 * their own more specific failures.
 */
package Bonobo;

public interface UIContainerOperations  extends UnknownOperations
{

	  void registerComponent(String name, Bonobo.UIComponent component);
  void deregisterComponent(String name);
  void freeze();
  void thaw();
  void setAttr(String path, String nodeName, String attrName, String value);
  String getAttr(String path, String nodeName) throws Bonobo.UIContainerPackage.InvalidPath, Bonobo.UIContainerPackage.NonExistentAttr;
  void setNode(String path, String txt, String name) throws Bonobo.UIContainerPackage.MalformedXML, Bonobo.UIContainerPackage.InvalidPath;
  String getNode(String path, boolean recurse) throws Bonobo.UIContainerPackage.InvalidPath;
  void removeNode(String parentPath, String name) throws Bonobo.UIContainerPackage.InvalidPath;
  boolean exists(String path);
  void execVerb(String cname) throws Bonobo.UIContainerPackage.Insensitive, Bonobo.UIContainerPackage.Unknown;
  void uiEvent(String id, Bonobo.UIComponentPackage.EventType type, String state) throws Bonobo.UIContainerPackage.Insensitive, Bonobo.UIContainerPackage.Unknown;
  void setObject(String path, Unknown object) throws Bonobo.UIContainerPackage.InvalidPath;
  Bonobo.Unknown getObject(String path) throws Bonobo.UIContainerPackage.InvalidPath;
  void unImplemented();
  void unImplemented2();
  void unImplemented3();
  void unImplemented4();
}
