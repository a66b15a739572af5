package com.garvito.aa.utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 
 * @ClassName: XMLParser 
 * @Description: 配置XML解析
 *
 */
public class XMLParser {
	/**
	 * Maps each child element of the root by name: an element with child elements to a map of
	 * their names to their texts (the "infos" node), any other element to its text.
	 */
	public static Map<String, Object> parseXML(InputStream inputStream) throws IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
			for (Element node : childElements(root)) {
				Map<String, String> values = new HashMap<String, String>();
				for (Element value : childElements(node)) {
					values.put(value.getTagName(), value.getTextContent());
				}
				map.put(node.getTagName(), values.isEmpty() ? node.getTextContent() : values);
			}
		} catch (Exception e) {
			throw new IOException("config xml could not be parsed", e);
		} finally {
			inputStream.close();
		}
		return map;
	}

	private static Iterable<Element> childElements(Element parent) {
		List<Element> elements = new ArrayList<Element>();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				elements.add((Element) children.item(i));
			}
		}
		return elements;
	}
}
