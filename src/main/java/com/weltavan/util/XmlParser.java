/*
 * Parses two XML formats from a stream into maps of strings, using a DOM parser with external
 * entities turned off where supported. parseVersionInfo reads version, name and url from the
 * direct children of the root. parseItems builds one map per item element found anywhere under the
 * root, taking six child fields. Each map value is the text of the element's first child node.
 */
package com.weltavan.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParser {
	/**
	 * Returns the value of the first child node of the first descendant with that tag, so
	 * <name>App</name> gives "App".
	 */
	private String getElementText(Element parent, String name) {
		return ((Element) (parent.getElementsByTagName(name).item(0)))
				.getChildNodes().item(0).getNodeValue();
	}

	// turns off external entities where the parser supports it
	private static void disableExternalEntities(DocumentBuilderFactory factory) {
		// Both features are set inside one try, so if the first is unsupported, the second is not
		// attempted.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
		}
	}

	public HashMap parseVersionInfo(InputStream stream) throws IOException,
			ParserConfigurationException, SAXException {
		HashMap versionInfo = new HashMap();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		Document doc = factory.newDocumentBuilder().parse(stream);
		NodeList list = doc.getDocumentElement().getChildNodes();
		Node child;
		Element element;

		// Only element children are considered, so the whitespace text nodes between tags are
		// skipped; a repeated tag overwrites the earlier value.
		for (int i = 0; i < list.getLength(); i++) {
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) child;
				if ("version".equals(element.getNodeName())) {
					versionInfo.put("version", element.getFirstChild()
							.getNodeValue());
				} else if ("name".equals(element.getNodeName())) {
					versionInfo
							.put("name", element.getFirstChild().getNodeValue());
				} else if ("url".equals(element.getNodeName())) {
					versionInfo.put("url", element.getFirstChild()
							.getNodeValue());
				}
			}
		}
		return versionInfo;
	}

	public List parseItems(InputStream stream) throws IOException,
			ParserConfigurationException, SAXException {
		List items = new ArrayList();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		Document doc = factory.newDocumentBuilder().parse(stream);
		// getElementsByTagName searches all descendants, so nested item elements are included too,
		// in document order.
		NodeList list = doc.getDocumentElement().getElementsByTagName("item");
		Node child;
		Element element;
		HashMap item;

		for (int i = 0; i < list.getLength(); i++) {
			item = new HashMap();
			child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) child;
				item.put("name", getElementText(element, "name"));
				item.put("url", getElementText(element, "url"));
				item.put("icon", getElementText(element, "icon"));
				item.put("content", getElementText(element, "content"));
				item.put("package", getElementText(element, "package"));
				item.put("type", getElementText(element, "type"));
			}
			items.add(item);
		}
		return items;
	}
}
