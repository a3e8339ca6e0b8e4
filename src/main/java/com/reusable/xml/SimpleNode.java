package com.reusable.xml;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * An element of a parsed xml document. Instances are made by the DomParser.
 */
public class SimpleNode {
	/** The DOM element this node stands for */
	private Element element;

	/**
	 * Creates a node for the given DOM element.
	 * @param element the DOM element
	 */
	SimpleNode(Element element) {
		this.element = element;
	}

	/**
	 * Returns the name of the element.
	 * @return the element name
	 */
	public String getName() {
		return element.getTagName();
	}

	/**
	 * Returns the text and CDATA content directly inside the element.
	 * @return the content, or "" if there is none
	 */
	public String getValue() {
		StringBuffer value = new StringBuffer();
		NodeList children = element.getChildNodes();
		for (int x = 0; x < children.getLength(); x++) {
			Node child = children.item(x);
			// CDATA sections are Text nodes too. Comments and text inside child elements are not
			// included.
			if (child instanceof Text) {
				value.append(((Text)child).getData());
			}
		}
		return value.toString();
	}

	/**
	 * Returns the value of an attribute.
	 * @param name the attribute name
	 * @return the value, or "" if the element has no such attribute
	 */
	public String getAttributeValue(String name) {
		// DOM gives "" for a missing attribute, so an empty attribute cannot be told apart from a
		// missing one.
		return element.getAttribute(name);
	}

	/**
	 * Returns the attributes of the element.
	 * @return a new map of attribute name to value
	 */
	public Map getAttributeMap() {
		Map attributes = new HashMap();
		NamedNodeMap nodeMap = element.getAttributes();
		for (int x = 0; x < nodeMap.getLength(); x++) {
			Node attribute = nodeMap.item(x);
			attributes.put(attribute.getNodeName(), attribute.getNodeValue());
		}
		return attributes;
	}

	/**
	 * Returns the content of the first direct child element with the given name.
	 * @param name the child element name
	 * @return the content of the child, or null if there is no such child
	 */
	public String getElementValue(String name) {
		Vector children = new Vector();
		if (getChildNodeListByName(name, children)) {
			// Only the first of several same-named children is read. A present but empty child
			// gives "", not null.
			return ((SimpleNode)children.elementAt(0)).getValue();
		}
		return null;
	}

	/**
	 * Fills the vector with the direct child elements. The vector is cleared first.
	 * @param nodeList the vector that receives the SimpleNodes
	 * @return true if any child element was found
	 */
	public boolean getChildNodeList(Vector nodeList) {
		return getChildNodeListByName(null, nodeList);
	}

	/**
	 * Fills the vector with the direct child elements of the given name. The vector is cleared first.
	 * @param name the child element name, or null for all child elements
	 * @param nodeList the vector that receives the SimpleNodes
	 * @return true if any child element was found
	 */
	public boolean getChildNodeListByName(String name, Vector nodeList) {
		nodeList.clear();
		NodeList children = element.getChildNodes();
		for (int x = 0; x < children.getLength(); x++) {
			Node child = children.item(x);
			// Names are compared case-sensitively with the node name as written, prefix included.
			if ((child instanceof Element) && ((name == null) || name.equals(child.getNodeName()))) {
				nodeList.add(new SimpleNode((Element)child));
			}
		}
		return nodeList.size() > 0;
	}

	/**
	 * Writes the element, its attributes and its content as xml. Whitespace is kept; markup
	 * characters and characters above 127 are written as numeric character references.
	 * @return the element as an xml string
	 */
	public String getXmlString() {
		StringBuffer xml = new StringBuffer();
		appendElement(element, xml);
		return xml.toString();
	}

	/**
	 * Appends an element and its content to the buffer.
	 * @param current the element to write
	 * @param xml the buffer to write to
	 */
	private static void appendElement(Element current, StringBuffer xml) {
		xml.append('<').append(current.getTagName());
		NamedNodeMap attributes = current.getAttributes();
		for (int x = 0; x < attributes.getLength(); x++) {
			Node attribute = attributes.item(x);
			xml.append(' ').append(attribute.getNodeName()).append("=\"");
			appendEscaped(attribute.getNodeValue(), true, xml);
			xml.append('"');
		}
		NodeList children = current.getChildNodes();
		// Only an element with no child nodes at all is written self-closed; one holding only a
		// comment gives "<a></a>".
		if (children.getLength() == 0) {
			xml.append("/>");
			return;
		}
		xml.append('>');
		for (int x = 0; x < children.getLength(); x++) {
			Node child = children.item(x);
			// Comments and processing instructions are left out of the output.
			if (child instanceof Element) {
				appendElement((Element)child, xml);
			} else if (child instanceof Text) {
				appendEscaped(((Text)child).getData(), false, xml);
			}
		}
		xml.append("</").append(current.getTagName()).append('>');
	}

	/**
	 * Appends text to the buffer, writing markup characters and characters above 127 as
	 * numeric character references.
	 * @param text the text to write
	 * @param attribute true if the text is an attribute value, whose whitespace must be escaped too
	 * @param xml the buffer to write to
	 */
	private static void appendEscaped(String text, boolean attribute, StringBuffer xml) {
		for (int x = 0; x < text.length(); x++) {
			// codePointAt joins a surrogate pair into one code point, and the skip below steps
			// over its second half. Example: U+1F600 is written as &#128512;.
			int c = text.codePointAt(x);
			if (c > 0xFFFF) {
				x++;
			}
			// Everything over 127 becomes a decimal reference, so the output is plain ASCII. In
			// attributes, tab, newline and carriage return are escaped too (&#9;, &#10;, &#13;),
			// since a parser would turn them into spaces.
			if ((c > 127) || (c == '&') || (c == '<') || (c == '>') || (c == '"') || (attribute && (c < 32))) {
				xml.append("&#").append(c).append(';');
			} else {
				// Single quotes need no escape because attribute values are written in double
				// quotes.
				xml.append((char)c);
			}
		}
	}
}
