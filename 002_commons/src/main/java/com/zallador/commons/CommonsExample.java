package com.zallador.commons;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.xml.sax.Attributes;

import com.zallador.commons.throwable.I18nException;
import com.zallador.commons.xml.ValidationError;
import com.zallador.commons.xml.WriterContentHandler;
import com.zallador.commons.xml.XMLProperties;
import com.zallador.commons.xml.XMLUtils;

/**
 * Example of the commons library: parses, queries, changes, serializes and
 * validates a document, reads properties and formats an I18n exception.
 */
public class CommonsExample {

  static final String CONFIG = "<config><server host='localhost' port='8080'/><name>demo</name></config>";
  static final String NOTE = "<?xml version='1.0'?><!DOCTYPE note [<!ELEMENT note (to)><!ELEMENT to (#PCDATA)>]>"
      + "<note><from>me</from></note>";

  /** Writes the name of each element it meets to its output stream. */
  static class ElementNameWriter extends WriterContentHandler {
    private PrintStream out;

    public void setOutputStream(OutputStream anS) {
      out = new PrintStream(anS, true);
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) {
      out.println("element " + qName + " (" + atts.getLength() + " attributes)");
    }
  }

  public static void main(String[] args) throws Exception {
    Document doc = XMLUtils.XMLtoDOM(stream(CONFIG));
    System.out.println("host = " + XMLUtils.getXPathValue("/config/server/@host", doc));
    XMLUtils.setXPathValue(doc, "/config/name", "changed");
    XMLUtils.createXPathValue(doc, "/config/user/@id", "42");
    XMLUtils.DOMtoXML(doc, System.out);
    System.out.println();

    XMLProperties props = new XMLProperties();
    props.load(stream(CONFIG));
    System.out.println("port = " + props.getProperty("/config/server/@port"));
    System.out.println("timeout = " + props.getProperty("/config/server/@timeout", "30"));

    ValidationError[] errors = XMLUtils.validateXML(stream(NOTE), "note.xml", true);
    for (int i = 0; i < errors.length; i++) System.out.println("invalid: " + errors[i]);

    ElementNameWriter handler = new ElementNameWriter();
    handler.setOutputStream(System.out);
    SAXParserFactory.newInstance().newSAXParser().parse(stream(CONFIG), handler);

    String file = args.length > 0 ? args[0] : "missing.xml";
    Locale[] locales = {Locale.ENGLISH, Locale.GERMAN};
    for (int i = 0; i < locales.length; i++) {
      I18nException e = new I18nException("fileNotFound", new Object[] {file}, locales[i]);
      System.out.println(e.getLocalizedMessage());
    }
  }

  static ByteArrayInputStream stream(String xml) throws IOException {
    return new ByteArrayInputStream(xml.getBytes("UTF-8"));
  }
}
