package com.reusable.xml;

import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses xml documents with the JDK's DOM parser and hands back the root element as a SimpleNode.
 */
public class DomParser {

	/**
	 * Parses an xml document held in a string.
	 * @param xml the xml document
	 * @return the root element of the document
	 * @throws ParserException if the document could not be parsed
	 */
	public SimpleNode parseXmlString(String xml) throws ParserException {
		return parse(new StringReader(xml));
	}

	/**
	 * Parses an xml document read from a reader.
	 * @param reader the reader the document is read from
	 * @return the root element of the document
	 * @throws ParserException if the document could not be read or parsed
	 */
	public SimpleNode parse(Reader reader) throws ParserException {
		try {
			// A new factory and builder per call, so calls from several threads never share a
			// builder.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// report errors through the exception only, not on stderr
			builder.setErrorHandler(new DefaultHandler());
			Document document = builder.parse(new InputSource(reader));
			return new SimpleNode(document.getDocumentElement());
		} catch (Exception e) {
			// Every failure, I/O included, becomes a ParserException with the cause kept. A null
			// message gives the text "null".
			throw new ParserException("The xml could not be parsed: " + e.getMessage(), e);
		}
	}
}
