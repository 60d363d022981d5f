package com.zallador.commons.xml;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * An XML exception class that contains context information, such as code, message, parameters, source
 * exception and trace information.
 * Please consider {@link XMLException#toXML() methods} to display exception information as XML.
 * See {@link #toXML(String,boolean)} for more details.
 *
 */
public class XMLException extends Exception {

  protected String code;
  protected String message;
  protected Exception source;
  protected Object[] parameters;

  public XMLException(String code) {
    this(code, null, null, null);
  }	//XMLException()

  public XMLException(String code, Object[] parameters) {
    this(code, null, null, parameters);
  }	//XMLException()

  public XMLException(String code, String message) {
    this(code, message, null, null);
  }	//XMLException()

  public XMLException(String code, String message, Object[] parameters) {
    this(code, message, null, parameters);
  }	//XMLException()

  public XMLException(String code, Exception source) {
    this(code, null, source, null);
  }	//XMLException()

  public XMLException(String code, Exception source, Object[] parameters) {
    this(code, null, source, parameters);
  }	//XMLException()

  public XMLException(String code, String message, Exception source) {
    this(code, message, source, null);
  }	//XMLException()

  /**
   * Constructs an application exception.
   * @param code of the exception
   * @param message exception meta information, defaults to the code
   * @param source inherited exception
   * @param parameters error parameters
   */
  public XMLException(String code, String message, Exception source, Object[] parameters) {
    // The code, not the message, becomes Throwable's detail message, but getMessage() is
    // overridden below.
    super(code, source);
    this.code = "";
    this.message = "";
    this.source = null;
    this.parameters = null;
    this.code = code;
    // The message defaults to the code. With both null it stays the empty string, so getMessage()
    // formats an empty pattern.
    if (message != null) this.message = message;
    else if (code != null) this.message = code;
    this.source = source;
    // A null parameter array becomes an empty one, so toXML() can read parameters.length without a
    // null check.
    if (parameters != null) this.parameters = parameters;
    else this.parameters = new Object[0];
  }	//XMLException()

  /**
   * Returns an XML representation of this exception.
   * @return XML string of this exception
   */
  public String toXML() {
    String className = this.getClass().getName();
    // The tag name is the simple class name, so com.zallador.commons.xml.XMLException gives
    // XMLException.
    return toXML(className.substring(className.lastIndexOf(".") + 1), true);
  }	//toXML()


  /**
   * Returns an XML representation of this exception with a custom tag name.
   * @param xmlName the tag name of the exception
   * @return XML string of this exception
   */
  public String toXML(String xmlName) {
    return toXML(xmlName, true);
  }	//toXML()


  /**
   * Returns an XML representation of this exception.
   * @param showTrace whether to show the trace beginning from the current place
   * @return XML string of this exception
   */
  public String toXML(boolean showTrace) {
    String className = this.getClass().getName();
    return toXML(className.substring(className.lastIndexOf(".") + 1), showTrace);
  }	//toXML()


  /**
   * Returns an XML representation of this exception with a custom tag name.
   * @param xmlName the tag name of the exception
   * @param showTrace whether to show the trace beginning from the current place
   * @return XML string of this exception
   */
  public String toXML(String xmlName, boolean showTrace) {
    String xmlCode = "";
    xmlCode += "<" + XMLUtils.xmlTagEncode(xmlName) + ">\r\n";
    xmlCode += "<code>" + XMLUtils.xmlEncode(getCode()) + "</code>\r\n";
    xmlCode += "<message>" + XMLUtils.xmlEncode(getMessage()) + "</message>\r\n";
    if (source != null) {
      xmlCode += "<source>\r\n";
      Class  clazz = cachedClass;
      if (clazz == null) {
        try {
          clazz = Class.forName("com.zallador.commons.xml.XMLException");
        } catch(java.lang.ClassNotFoundException e) {
          throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        cachedClass = clazz;
      }
      // Any XMLException cause, subclasses included, is nested under its own tag and without a
      // trace, so only the outermost element carries one.
      if (clazz.isInstance(source))
        xmlCode += ((XMLException)source).toXML(false);
      else {
        xmlCode += "<code>" + XMLUtils.xmlEncode(source.getClass().getName()) + "</code>\r\n";
        xmlCode += "<message>" + XMLUtils.xmlEncode(source.getMessage()) + "</message>\r\n";
      }
      xmlCode += "</source>\r\n";
    }
    if (parameters.length > 0) {
      xmlCode += "<details>\r\n";
      for (int i = 0; i < parameters.length; ++i)
        xmlCode += "<extra-param>" + XMLUtils.xmlEncode(String.valueOf(parameters[i])) + "</extra-param>\r\n";
      xmlCode += "</details>\r\n";
    }
    if (showTrace) xmlCode += getTraceXML();
    xmlCode += "</" + XMLUtils.xmlTagEncode(xmlName) + ">\r\n";
    return xmlCode;
  }	//toXML()


  /**
   * Creates the trace section of XML exception.
   * @return the internal trace as XML
   */
  protected String getTraceXML() {
    // When the cause is an XMLException, its trace is used recursively. The trace shown is that of
    // the innermost cause that is not an XMLException, or of the innermost XMLException when it
    // has no cause.
    String xmlCode = null;
    if (source != null) {
      Class  clazz = cachedClass;
      if (clazz == null) {
        try {
          clazz = Class.forName("com.zallador.commons.xml.XMLException");
        } catch(java.lang.ClassNotFoundException e) {
          throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        cachedClass = clazz;
      }
      if (clazz.isInstance(source))
        return ((XMLException)source).getTraceXML();
    }
    xmlCode = "<trace>\r\n";
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    if (source != null) source.printStackTrace(new PrintStream(baos));
    else printStackTrace(new PrintStream(baos));
    String trace = baos.toString();
    // Drops the first line, which is the exception's own toString() header.
    trace = trace.substring(trace.indexOf("\n") + 1);
    StringTokenizer tok = new StringTokenizer(trace, "\n", false);
    while (tok.hasMoreTokens()) {
      String line = tok.nextToken();
      line = line.substring(line.indexOf("at") + 2);
      line = line.trim();
      xmlCode += "<line>" +  XMLUtils.xmlEncode(line) + "</line>\r\n";
    }
    xmlCode += "</trace>\r\n";
    return xmlCode;
  }	//getTraceXML()


  /**
   * Returns a string representation of this exception.
   * @return the full description of the exception: [class name][error code][message]
   */
  public String toString() {
    // Uses the raw message, so placeholders such as {0} appear unformatted here, unlike in
    // getMessage().
    String result = "";
    result += this.getClass().getName() + ": [" + code + "] " +
    message;
    return result;
  }	//toString()


  /**
   * Returns the application error code of this exception.
   * @return the error code
   */
  public String getCode() {
    return code;
  }	//getCode()


  /**
   * Returns the meta information for this exception.
   * @return the meta information
   */
  public String getMessage() {
    return formatMessage(message);
  }	//getMessage()


  /**
   * Returns the meta information for this exception independent of the locale.
   * @return the meta information
   */
  public String getLocalizedMessage() {
    return getMessage();
  }	//getLocalizedMessage()


  /**
   * Returns the original exception from which this exception was created.
   * @return the source exception
   */
  public Exception getSource() {
    return source;
  }	//getSource()


  /**
   * Returns the extra parameters of this exception.
   * @return the parameters
   */
  public Object[] getParameters() {
    return parameters;
  }	//getParameters()


  /**
   * Formats an exception message by providing the exception parameters.
   * @param msg the exception message
   * @return the resulting message
   */
  protected String formatMessage(String msg) {
    // The message is parsed as a MessageFormat pattern, so "File {0} missing" with parameters
    // {"a.xml"} gives "File a.xml missing". A placeholder without a parameter stays as {0}. Single
    // quotes mark literal text, and unbalanced braces throw IllegalArgumentException. These rules
    // also apply when the code stands in as the message.
    MessageFormat mf = new MessageFormat(msg);
    return mf.format(parameters);
  }	//formatMessage()


  /**
   * Cached class reference of XMLException, resolved on first use.
   * @see XMLException#toXML(java.lang.String,boolean)
   */
  static Class cachedClass;

}	//class XMLException
