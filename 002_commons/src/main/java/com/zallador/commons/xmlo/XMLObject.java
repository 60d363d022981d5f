package com.zallador.commons.xmlo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.zallador.commons.xml.XMLException;
import com.zallador.commons.xml.XMLUtils;

/** An XML Object: the base of the beans that bind themselves to an XML element.
 * The binding is driven by the fields the subclass declares: a field of an
 * {@link XMLAttribute} type is an attribute, a field of an XMLObject type is a
 * child element, an array of an XMLObject type a repeated child element. The
 * field is named as in the XML, unless {@link #setNameMapping(String, String)}
 * says otherwise; the child's class is the field's type. Values are set through
 * the bean setter whose parameter has the field's type (the field itself when
 * there is none); static and transient fields are not bound. The content no
 * field maps (text, CDATA, foreign elements, attributes) is kept as it is and
 * given back by {@link #getText()} and the toXML/toDOM methods.
 */
public class XMLObject {
  private static final String CODE = "com.zallador.commons.xmlo.XMLObject.";
  private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();
  private static Document nodeFactory;

  private int index = 0;
  private boolean forGeneration = true;
  private final Map<String, String> nameMapping = new HashMap<String, String>();
  private final Map<String, String> otherAttributes = new LinkedHashMap<String, String>();
  /** unmapped child nodes, and their positions among the element's children */
  private final List<Node> content = new ArrayList<Node>();
  private final List<Integer> contentIndex = new ArrayList<Integer>();

  public XMLObject() {
  }

  /** Position of this object among its siblings: set to the document order by
   * the parser, the order in which toXML writes the children. */
  public void setIndex(int index) { this.index = index; }
  public int getIndex() { return index; }

  /** An object set to false is left out when its parent is written. */
  public void setForGeneration(boolean forGeneration) { this.forGeneration = forGeneration; }
  public boolean isForGeneration() { return forGeneration; }

  /** Maps a field to an XML name that can't be a Java name (sclass - class). */
  public void setNameMapping(String field, String xmlName) {
	nameMapping.put(field, xmlName);
  }

  /** Sets the text content, replacing the unmapped content. */
  public void setTextValue(String text) {
	setContent(text, false);
  }

  /** Sets the content as a CDATA section, replacing the unmapped content. */
  public void setCDataValue(String cdata) {
	setContent(cdata, true);
  }

  /** The unmapped content (text and CDATA as their value, elements as XML),
   * or null if there is none. */
  public String getText() {
	if (content.isEmpty()) return null;
	StringBuilder sb = new StringBuilder();
	for (Node n : content) {
	  if (n instanceof CharacterData && n.getNodeType() != Node.COMMENT_NODE) sb.append(n.getNodeValue());
	  else sb.append(serialize(n));
	}
	return sb.toString();
  }

  /** The content of a CDATA (or HTML) holder, as {@link #getText()}. */
  public String getCData() {
	return getText();
  }

  public void fromXML(String xml) throws XMLException {
	if (xml == null) throw new XMLException(CODE + "parse", "no XML");
	xml = xml.trim();
	if (xml.startsWith("<?xml")) xml = xml.substring(xml.indexOf("?>") + 2); // the String is decoded already
	try {
	  fromXML(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	} catch (java.io.UnsupportedEncodingException e) {
	  throw new XMLException(CODE + "parse", e);
	}
  }

  public void fromXML(InputStream in) throws XMLException {
	Document document;
	try {
	  document = XMLUtils.XMLtoDOM(in);
	} catch (Exception e) {
	  throw new XMLException(CODE + "parse", e);
	}
	fromNode(document);
  }

  /** Binds this object to an element (or to a document's root element). */
  public void fromNode(Node node) throws XMLException {
	if (node != null && node.getNodeType() == Node.DOCUMENT_NODE) node = ((Document) node).getDocumentElement();
	if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
	  throw new XMLException(CODE + "noElement", "an element is needed");
	Map<String, Field> byName = new HashMap<String, Field>();
	for (Field f : fields()) byName.put(xmlName(f), f);
	content.clear();
	contentIndex.clear();
	otherAttributes.clear();

	NamedNodeMap attributes = node.getAttributes();
	for (int i = 0; i < attributes.getLength(); i++) {
	  Node a = attributes.item(i);
	  Field f = byName.get(a.getNodeName());
	  if (f != null && XMLAttribute.class.isAssignableFrom(f.getType())) {
		XMLAttribute value = (XMLAttribute) newInstance(f.getType() == XMLAttribute.class ? StringAttr.class : f.getType());
		value.fromString(a.getNodeValue());
		set(f, value);
	  } else {
		otherAttributes.put(a.getNodeName(), a.getNodeValue());
	  }
	}

	boolean elementsOnly = false; // the blank text between child elements is layout, not content
	for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
	  elementsOnly |= n.getNodeType() == Node.ELEMENT_NODE;
	for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
	  elementsOnly &= !(n instanceof CharacterData && n.getNodeType() != Node.COMMENT_NODE && n.getNodeValue().trim().length() > 0);
	Map<Field, List<Object>> repeated = new LinkedHashMap<Field, List<Object>>();
	int position = 0;
	for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
	  position++;
	  Field f = n.getNodeType() == Node.ELEMENT_NODE ? byName.get(n.getNodeName()) : null;
	  if (f != null && !XMLAttribute.class.isAssignableFrom(f.getType())) {
		Class<?> type = f.getType().isArray() ? f.getType().getComponentType() : f.getType();
		XMLObject child = (XMLObject) newInstance(type);
		child.fromNode(n);
		child.setIndex(position);
		if (f.getType().isArray()) {
		  if (!repeated.containsKey(f)) repeated.put(f, new ArrayList<Object>());
		  repeated.get(f).add(child);
		} else {
		  set(f, child);
		}
	  } else if (!(elementsOnly && n.getNodeType() == Node.TEXT_NODE)) {
		content.add(n);
		contentIndex.add(Integer.valueOf(position));
	  }
	}
	for (Map.Entry<Field, List<Object>> e : repeated.entrySet()) {
	  List<Object> list = e.getValue();
	  set(e.getKey(), list.toArray((Object[]) Array.newInstance(e.getKey().getType().getComponentType(), list.size())));
	}
  }

  /** Writes this object as an element named rootName (no XML declaration).
   * @param recursive whether the child objects are written too */
  public String toXML(String rootName, boolean recursive) throws XMLException {
	Document document = newDocument();
	document.appendChild(toElement(document, rootName, recursive));
	return serialize(document);
  }

  /** A new document whose root element, named rootName, holds this object. */
  public Document toDOM(String rootName) throws XMLException {
	Document document = newDocument();
	document.appendChild(toElement(document, rootName, true));
	return document;
  }

  /** Builds the element of this object in the given document. */
  Element toElement(Document document, String name, boolean recursive) throws XMLException {
	Element element = document.createElement(name);
	for (Map.Entry<String, String> a : otherAttributes.entrySet()) element.setAttribute(a.getKey(), a.getValue());
	final List<Object[]> children = new ArrayList<Object[]>(); // {Integer index, Node}
	for (int i = 0; i < content.size(); i++) {
	  Node n = content.get(i);
	  if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().indexOf('<') >= 0 && n.getNodeValue().indexOf("]]>") < 0)
		n = document.createCDATASection(n.getNodeValue()); // HTML material is written as CDATA
	  else
		n = document.importNode(n, true);
	  children.add(new Object[] { contentIndex.get(i), n });
	}
	for (Field f : fields()) {
	  Object value = get(f);
	  if (value instanceof XMLAttribute) {
		if (value.toString() != null) element.setAttribute(xmlName(f), value.toString());
	  } else if (value != null && recursive) {
		Object[] objects = value instanceof Object[] ? (Object[]) value : new Object[] { value };
		for (Object o : objects) {
		  XMLObject child = (XMLObject) o;
		  if (child != null && child.forGeneration)
			children.add(new Object[] { Integer.valueOf(child.index), child.toElement(document, xmlName(f), true) });
		}
	  }
	}
	children.sort(Comparator.comparingInt(c -> ((Integer) c[0]).intValue()));
	for (Object[] c : children) element.appendChild((Node) c[1]);
	return element;
  }

  /** The bound fields of the class and its superclasses (superclass first). */
  private List<Field> fields() {
	synchronized (FIELDS) {
	  List<Field> fields = FIELDS.get(getClass());
	  if (fields == null) {
		fields = new ArrayList<Field>();
		for (Class<?> c = getClass(); c != null && c != XMLObject.class; c = c.getSuperclass()) {
		  List<Field> declared = new ArrayList<Field>();
		  for (Field f : c.getDeclaredFields()) {
			Class<?> t = f.getType().isArray() ? f.getType().getComponentType() : f.getType();
			if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue; // state, not XML
			if ((XMLAttribute.class.isAssignableFrom(t) && !f.getType().isArray()) || XMLObject.class.isAssignableFrom(t)) {
			  f.setAccessible(true);
			  declared.add(f);
			}
		  }
		  fields.addAll(0, declared);
		}
		FIELDS.put(getClass(), fields);
	  }
	  return fields;
	}
  }

  private String xmlName(Field f) {
	String name = nameMapping.get(f.getName());
	return name != null ? name : f.getName();
  }

  private Object get(Field f) throws XMLException {
	try {
	  return f.get(this);
	} catch (IllegalAccessException e) {
	  throw new XMLException(CODE + "access", e, new Object[] { f.getName() });
	}
  }

  /** Sets a field through its bean setter, the one taking the field's type. */
  private void set(Field f, Object value) throws XMLException {
	String name = f.getName();
	try {
	  try {
		getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), f.getType()).invoke(this, value);
	  } catch (NoSuchMethodException e) {
		f.set(this, value);
	  }
	} catch (Exception e) {
	  throw new XMLException(CODE + "access", e, new Object[] { name });
	}
  }

  private static Object newInstance(Class<?> type) throws XMLException {
	try {
	  return type.getDeclaredConstructor().newInstance();
	} catch (Exception e) {
	  throw new XMLException(CODE + "instance", e, new Object[] { type.getName() });
	}
  }

  private void setContent(String value, boolean cdata) {
	content.clear();
	contentIndex.clear();
	if (value == null) return;
	synchronized (XMLObject.class) {
	  try {
		if (nodeFactory == null) nodeFactory = XMLUtils.createDocument();
	  } catch (Exception e) {
		throw new IllegalStateException(e);
	  }
	  content.add(cdata ? nodeFactory.createCDATASection(value) : nodeFactory.createTextNode(value));
	}
	contentIndex.add(Integer.valueOf(0));
  }

  private static Document newDocument() throws XMLException {
	try {
	  return XMLUtils.createDocument();
	} catch (Exception e) {
	  throw new XMLException(CODE + "document", e);
	}
  }

  private static String serialize(Node node) {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	try {
	  XMLUtils.DOMtoXML(node, out);
	} catch (java.io.IOException e) {
	  throw new IllegalStateException(e); // not thrown by a ByteArrayOutputStream
	}
	return out.toString();
  }
}
