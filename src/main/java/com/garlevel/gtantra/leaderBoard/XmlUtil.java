/*
 * Static helpers for reading XML server responses. Bytes are parsed into a DOM, with DOCTYPE
 * declarations turned off where the parser supports that. A simple slash path then walks down
 * child nodes, matching names without regard to case, and the text children or attributes of the
 * matches are read out. selectNodes is the walker that selectSingleNode, isExist and the path
 * overloads of getNodeText and getAttributes all build on. getSoapBodyNode chains parsing and
 * lookup to return the envelope's body node. No state is shared between calls.
 */
package com.garlevel.gtantra.leaderBoard;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {
	/**
	 * DOM node name of plain text children; getNodeText keeps only children with this name, so
	 * CDATA sections and nested elements add nothing.
	 */
	private final static String TEXT_NODE_NAME = "#text";

	public static String getNodeText(Node node, String nodePath)
			throws Exception {
		// Any failure, including a missing path whose null node makes the inner getNodeText throw,
		// is rethrown as one checked Exception naming the path.
		try {
			Node requiredNode = XmlUtil.selectSingleNode(node, nodePath);
			return XmlUtil.getNodeText(requiredNode);
		} catch (Exception e) {
			throw new Exception("Error while parsing server responce. Node \""
					+ nodePath + "\" not found");
		}
	}

	/**
	 * True when at least one node matches; any exception during lookup is reported as false
	 * instead of propagating.
	 */
	public static boolean isExist(Node parent, String nodePath) {
		try {
			Node requiredNode = XmlUtil.selectSingleNode(parent, nodePath);
			if (requiredNode != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * Copies name/value pairs in the map's order and gives an empty list when there are none; the
	 * node must be an element, since DOM returns a null attribute map for other node types.
	 */
	public static ArrayList<Attribute> getAttributes(Node node) {

		ArrayList<Attribute> attributes = new ArrayList<Attribute>();

		NamedNodeMap attributeMap = node.getAttributes();
		int length = attributeMap.getLength();
		Node attribute;
		for (int i = 0; i < length; i++) {
			attribute = attributeMap.item(i);
			attributes.add(new Attribute(attribute.getNodeName(), attribute
					.getNodeValue()));
		}

		return attributes;

	}

	/**
	 * If the path matches nothing, null is passed on and the attribute read fails with a
	 * NullPointerException.
	 */
	public static ArrayList<Attribute> getAttributes(Node node,
			String nodePath) {
		Node requiredNode = XmlUtil.selectSingleNode(node, nodePath);
		return getAttributes(requiredNode);
	}

	public static Node selectSingleNode(Node node, String xpath) {
		Node[] nodes = selectNodes(node, xpath);
		return (nodes != null && nodes.length > 0 ? nodes[0] : null);
	}

	/**
	 * Strips one leading and one trailing slash, then treats each segment as one level. Each level
	 * replaces the frontier with all direct children of every frontier node whose name equals the
	 * segment, ignoring case. For example, "soap:Envelope/soap:Body" from a Document yields every
	 * Body child of every Envelope child. Prefixes are compared as literal text, with no namespace
	 * resolution. Once a level matches nothing, the frontier stays empty and a zero-length array
	 * is returned.
	 */
	public static Node[] selectNodes(Node node, String xpath) {

		if (xpath.startsWith("/")) {
			xpath = xpath.substring(1);
		}

		if (xpath.endsWith("/")) {
			xpath = xpath.substring(0, xpath.length() - 1);
		}

		String[] levels = xpath.split("/");
		ArrayList<Node> results = new ArrayList<Node>();
		ArrayList<Node> tempResults = new ArrayList<Node>();
		tempResults.add(node);
		Node nodeToCover;
		String nodeName;
		for (int i = 0; i < levels.length; i++) {

			for (int j = 0; j < tempResults.size(); j++) {
				nodeToCover = tempResults.get(j);
				NodeList nodes = nodeToCover.getChildNodes();
				int length = nodes.getLength();
				for (int k = 0; k < length; k++) {
					nodeName = nodes.item(k).getNodeName();
					if (nodeName.equalsIgnoreCase(levels[i])) {
						results.add(nodes.item(k));
					}
				}
			}

			// removeAll of a list on itself empties it; the frontier becomes this level's matches
			// and results is cleared for the next level.
			tempResults.removeAll(tempResults);
			tempResults.addAll(results);
			results.removeAll(results);
		}
		Node[] retNodes = new Node[tempResults.size()];
		for (int i = 0; i < retNodes.length; i++) {
			retNodes[i] = tempResults.get(i);
		}

		return retNodes;
	}

	/**
	 * Joins only direct text children, so <a>x<b>y</b>z</a> gives "xz"; an element with no text
	 * children gives "".
	 */
	public static String getNodeText(Node node) {

		NodeList nlist = node.getChildNodes();

		int length = nlist.getLength();

		Node chld;

		StringBuffer nodeValue = new StringBuffer();

		for (int i = 0; i < length; i++) {

			chld = nlist.item(i);

			if (chld.getNodeName().equals(TEXT_NODE_NAME)) {
				nodeValue.append(chld.getNodeValue());
			}
		}

		return nodeValue.toString();
	}

	public static Document getXmlDocument(byte[] xmlAsBytes) throws Exception {
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Document doc = null;
		factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// parser does not support this feature
		}
		// Entity references are kept as reference nodes, so their text is not among the "#text"
		// children that getNodeText reads.
		factory.setExpandEntityReferences(false);
		builder = factory.newDocumentBuilder();
		// Malformed input makes parse throw, and the exception reaches the caller unchanged.
		doc = builder.parse(new ByteArrayInputStream(xmlAsBytes));
		return doc;
	}

	/*
	 * Function takes responce as byte sparsed it to a document and returns
	 * <Body> tag as Node object
	 */
	public static Node getSoapBodyNode(byte[] responce) throws Exception {
		Node body = null;
		Document doc = null;
		// Parse errors become one generic exception, but a well-formed document lacking
		// Envelope/Body returns null rather than throwing.
		try {
			doc = XmlUtil.getXmlDocument(responce);
			body = XmlUtil.selectSingleNode(doc, "soap:Envelope/soap:Body");
		} catch (Exception e) {

			throw new Exception("Invalid responce from server.");
		}
		return body;
	}

}
