package com.zallador.commons.xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Representation of application configuration properties in a XML file format.
 * Properties are read from a XML document and addressed by XPath expressions.
 *
 * <br><br><b>Attention:</b> string constants used to load a property must
 * comply with the XPath syntax!
 */
public class XMLProperties {

  /**
   * Null until load() succeeds; until then every getter returns the default or null.
   */
  Document properties;

  /**
   * Creates a new property object.
   */
  public XMLProperties() {
  }	//XMLProperties()

  /**
   * Loads the properties from the input stream.
   * @param is the input stream
   * @exception ParserConfigurationException
   * @exception SAXException
   * @exception IOException
   */
  public void load(InputStream is) throws ParserConfigurationException, SAXException,
                                          IOException {
    // If parsing throws, the assignment is skipped and the previously loaded document stays in
    // use.
    properties = XMLUtils.XMLtoDOM(is);
  }	//load()

  /**
   * Returns a property as string value that is identified by an XPath expression.
   * @param xpath the XPath expression that identifies the property
   * @return the property value as a string
   * @exception XMLException
   */
  public String getProperty(String xpath) throws XMLException {
    // The cast selects getProperty(String, String). An uncast null would also match the Object[]
    // overload and fail to compile.
    return getProperty(xpath, (String) null);
  }	//getProperty()

  /**
   * Returns a property as string value that is identified by an XPath expression.
   *
   * @param xpath the XPath expression that identifies the property
   * @param def the default value
   * @return the property value as a string, or the default value if none is found
   * @exception XMLException
   */
  public String getProperty(String xpath, String def) throws XMLException {
    String result = null;
    if (properties != null) result = XMLUtils.getXPathValue(xpath, properties);
    // The default is returned both when nothing is loaded and whenever the XPath lookup yields
    // null.
    if (result == null) result = def;
    return result;
  }	//getProperty()


  /**
   * Returns a property as string value that is identified by an XPath expression.
   * @param xpathPattern the XPath expression that identifies the property using "{}" placeholders
   * @param parameters the parameters used as substitutions in the XPath pattern
   * @return the property value as a string
   * @exception XMLException
   */
  public String getProperty(String xpathPattern, Object[] parameters) throws XMLException {
    return getProperty(xpathPattern, parameters, null);
  }	//getProperty()


  /**
   * Returns a property as string value that is identified by an XPath expression.
   * @param xpathPattern the XPath expression that identifies the property using "{}" placeholders
   * @param parameters the parameters used as substitutions in the XPath pattern
   * @param def the default value
   * @return the property value as a string, or the default value if none is found
   * @exception XMLException
   */
  public String getProperty(String xpathPattern, Object[] parameters, String def) throws XMLException {
    // The pattern passes through MessageFormat before XPath sees it. Single quotes are
    // MessageFormat escapes, so XPath string literals need doubled quotes: /a[@n=''{0}''] with
    // {"x"} gives /a[@n='x']. Numbers are formatted for the default locale, so 1234 may become
    // 1,234 and break an index such as item[{0}].
    MessageFormat mf = new MessageFormat(xpathPattern);
    return getProperty(mf.format(parameters), def);
  }	//getProperty()


  /**
   * Returns a list of properties as string values that match an XPath expression.
   * @param xpathPattern the XPath expression that identifies the properties using "{}" placeholders
   * @param parameters the parameters used as substitutions in the XPath pattern
   * @return the property values as a string array
   * @exception XMLException
   *
   * @see #getProperties(java.lang.String)
   */
  public String[] getProperties(String xpathPattern, Object[] parameters) throws XMLException {
    // The same MessageFormat quoting and number rules apply as for getProperty with parameters.
    MessageFormat mf = new MessageFormat(xpathPattern);
    return getProperties(mf.format(parameters));
  }	//getProperties()


  /**
   * Returns a list of properties as string values that match an XPath expression.
   * @param xpath the XPath expression that identifies the properties
   * @return the property values as a string array
   * @exception XMLException
   */
  public String[] getProperties(String xpath) throws XMLException {
    if (properties != null) return XMLUtils.getXPathValues(xpath, properties);
    // Without a loaded document the result is null, not an empty array.
    return null;
  }	//getProperties()


  /**
   * Returns a properties group collection that matches an XPath expression.
   * @param xpathPattern the XPath expression that identifies the properties using "{}" placeholders
   * @param parameters the parameters used as substitutions in the XPath pattern
   * @return the properties group as a DOM node list
   * @exception XMLException
   *
   * @see #getPropertyGroups(java.lang.String)
   */
  public NodeList getPropertyGroups(String xpathPattern, Object[] parameters) throws XMLException {
    MessageFormat mf = new MessageFormat(xpathPattern);
    return getPropertyGroups(mf.format(parameters));
  }	//getPropertyGroups()


  /**
   * Returns a properties group collection that matches an XPath expression.
   * @param xpath the XPath expression that identifies the properties
   * @return the properties group as a DOM node list
   * @exception XMLException
   */
  public NodeList getPropertyGroups(String xpath) throws XMLException {
    if (properties != null) return  XMLUtils.getXPathNodeList(xpath, properties);
    return null;
  }	//getPropertyGroups()


}	//class XMLProperties
