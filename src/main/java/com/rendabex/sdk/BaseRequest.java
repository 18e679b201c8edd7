/*
 * Once the answer is in params, success is true only when st equals "1", and message falls back to
 * empty. parseResponse runs last, so a subclass can read params, isSuccess and getMessage inside
 * it.
 */
package com.rendabex.sdk;

import java.io.DataInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of every server request: toString gives the XML body, parse reads the XML answer into
 * params (String leaves, nested HashMap for elements with children), then parseResponse.
 */
public abstract class BaseRequest {
	protected HashMap params = new HashMap();
	private boolean success;
	private String message;

	public void parse(DataInputStream is) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
		params = toMap(root);
		success = "1".equals(params.get("st"));
		message = ParseUtil.parseString(params.get("msg"), "");
		parseResponse();
	}

	private static HashMap toMap(Element e) {
		HashMap map = new HashMap();
		// Attributes and child elements share one map, so a child with the same name as an
		// attribute replaces the attribute's value.
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node a = e.getAttributes().item(i);
			map.put(a.getNodeName(), a.getNodeValue());
		}
		NodeList nl = e.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i) instanceof Element) {
				Element c = (Element) nl.item(i);
				// A child becomes a nested map when it has attributes or any element child, and
				// otherwise its trimmed text is stored; for example,
				// <battle1><bid>7</bid></battle1> gives {battle1={bid=7}}, while <st> 1 </st>
				// gives "1".
				boolean nested = c.getAttributes().getLength() > 0;
				for (Node n = c.getFirstChild(); n != null && !nested; n = n.getNextSibling())
					nested = n instanceof Element;
				// Only the last of several same-named tags survives, so lists are read from
				// numbered tags such as battle1 and battle2.
				map.put(c.getTagName(), nested ? toMap(c) : c.getTextContent().trim());
			}
		}
		return map;
	}

	protected abstract void parseResponse();

	public abstract String toString();

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}
}
