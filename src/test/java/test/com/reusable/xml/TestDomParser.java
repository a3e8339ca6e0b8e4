/*
 * Parses small XML strings into SimpleNode trees and checks name, attribute, child and element
 * lookups. It also checks that getXmlString gives back the parsed text unchanged and that
 * malformed input throws ParserException.
 */
package test.com.reusable.xml;

import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;

import java.util.Vector;

import junit.framework.TestCase;

/**
 * Tests the DomParser and SimpleNode the way the transaction handlers and connectors use them.
 */
public class TestDomParser extends TestCase {

	public TestDomParser(String name) {
		super(name);
	}

	public void testNodes() throws Exception {
		SimpleNode root = new DomParser().parseXmlString(
			"<PelteTixTransaction Version=\"3.00\">\n" +
			"\t<Authentication Type=\"Password\"><Username>test1</Username><Password><![CDATA[a<b]]></Password></Authentication>\n" +
			"\t<TransferredItems/>\n" +
			"</PelteTixTransaction>");
		assertEquals("PelteTixTransaction", root.getName());
		assertEquals("3.00", root.getAttributeValue("Version"));
		// An absent attribute reads as an empty string, not null.
		assertEquals("", root.getAttributeValue("Encrypted"));
		assertEquals("3.00", root.getAttributeMap().get("Version"));

		// one Vector reused: the list methods clear it first
		Vector nodes = new Vector();
		assertTrue(root.getChildNodeList(nodes));
		// Only the element children count, Authentication and TransferredItems; the whitespace
		// between them is not a child node.
		assertEquals(2, nodes.size());
		assertTrue(root.getChildNodeListByName("Authentication", nodes));
		assertEquals(1, nodes.size());
		SimpleNode authentication = (SimpleNode)nodes.elementAt(0);
		assertEquals("test1", authentication.getElementValue("Username"));
		// The CDATA section's text comes back as is, so the "<" stays a literal character.
		assertEquals("a<b", authentication.getElementValue("Password"));
		assertNull(authentication.getElementValue("Missing"));
		// Username is a grandchild of root, so the lookup, which checks only direct children,
		// finds nothing.
		assertNull(root.getElementValue("Username"));
		assertFalse(root.getChildNodeListByName("SynchRequest", nodes));
		assertEquals(0, nodes.size());
	}

	public void testXmlStringRoundTrip() throws Exception {
		// The numeric character references must come back exactly as written, including those in
		// attribute values, and an empty element stays in its short form.
		String xml = "<test>\n\t&#62;test&#255;\n</test>";
		assertEquals(xml, new DomParser().parseXmlString(xml).getXmlString());
		xml = "<a b=\"&#34;&#38;&#233;\"><c/>x&#60;y</a>";
		assertEquals(xml, new DomParser().parseXmlString(xml).getXmlString());
	}

	public void testBadXml() {
		try {
			// An element that is never closed must throw.
			new DomParser().parseXmlString("<a>");
			fail("ParserException expected");
		} catch (ParserException e) {
		}
	}
}
