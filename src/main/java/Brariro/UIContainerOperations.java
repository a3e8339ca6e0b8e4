package Brariro;

public interface UIContainerOperations  extends UnknownOperations
{

	  void registerComponent(String name, Brariro.UIComponent component);
  void deregisterComponent(String name);
  void freeze();
  void thaw();
  void setAttr(String path, String nodeName, String attrName, String value);
  String getAttr(String path, String nodeName) throws Brariro.UIContainerPackage.InvalidPath, Brariro.UIContainerPackage.NonExistentAttr;
  void setNode(String path, String txt, String name) throws Brariro.UIContainerPackage.MalformedXML, Brariro.UIContainerPackage.InvalidPath;
  String getNode(String path, boolean recurse) throws Brariro.UIContainerPackage.InvalidPath;
  void removeNode(String parentPath, String name) throws Brariro.UIContainerPackage.InvalidPath;
  boolean exists(String path);
  void execVerb(String cname) throws Brariro.UIContainerPackage.Insensitive, Brariro.UIContainerPackage.Unknown;
  void uiEvent(String id, Brariro.UIComponentPackage.EventType type, String state) throws Brariro.UIContainerPackage.Insensitive, Brariro.UIContainerPackage.Unknown;
  void setObject(String path, Unknown object) throws Brariro.UIContainerPackage.InvalidPath;
  Brariro.Unknown getObject(String path) throws Brariro.UIContainerPackage.InvalidPath;
  void unImplemented();
  void unImplemented2();
  void unImplemented3();
  void unImplemented4();
}
