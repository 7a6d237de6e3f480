package com.renvenix;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Fetches and parses a flight feed.
 */
public class FeedLoader {

	/**
	 * Returns the parsed XML document at the given address, or null when it cannot be fetched or
	 * parsed.
	 */
	public static Document loadDocument(String url) {
		try {
			URL u = new URL(url);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Any failure, network or parse, gives null, so callers must check for it.
			return builder.parse(new InputSource(u.openStream()));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the text of a feed tag, or "" when the tag is missing or empty.
	 */
	public static String getText(Element tag) {
		// A present tag yields its text, which may be empty; a null tag yields "".
		return tag == null ? "" : tag.getTextContent();
	}
}
