/*
 * Tests of XML property lookup by XPath with defaults, validation of a document against its inline
 * DTD through XMLUtils, and I18nException messages read from a bundle for a given locale.
 */
package com.zallador.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.zallador.commons.throwable.I18nException;
import com.zallador.commons.xml.ValidationError;
import com.zallador.commons.xml.XMLProperties;
import com.zallador.commons.xml.XMLUtils;

class CommonsTest {

  static final String CONFIG = "<config><server host='localhost' port='8080'/><name>demo</name></config>";
  /**
   * The DTD asks for exactly one to child, but the document holds a from element, so validation
   * must fail.
   */
  static final String NOTE = "<?xml version='1.0'?><!DOCTYPE note [<!ELEMENT note (to)><!ELEMENT to (#PCDATA)>]>"
      + "<note><from>me</from></note>";

  @Test
  void propertiesReadAValueAndTheDefaultOfAMissingPath() throws Exception {
    XMLProperties props = new XMLProperties();
    props.load(stream(CONFIG));
    assertEquals("8080", props.getProperty("/config/server/@port", "1"));
    // A path that matches nothing returns the given default, and without a default the lookup
    // gives null.
    assertEquals("30", props.getProperty("/config/server/@timeout", "30"));
    assertNull(props.getProperty("/config/missing"));
  }

  @Test
  void validationReportsTheErrorsOfAnInvalidDocument() throws Exception {
    ValidationError[] errors = XMLUtils.validateXML(stream(NOTE), "note.xml", false);
    // The invalid document yields two entries; the first is an ERROR whose message names the
    // unexpected element.
    assertEquals(2, errors.length);
    assertEquals(ValidationError.ERROR, errors[0].type);
    assertTrue(errors[0].message.contains("from"), errors[0].message);
    // Renaming from to to makes the document match its DTD, so no errors are reported.
    String valid = NOTE.replace("from", "to");
    assertEquals(0, XMLUtils.validateXML(stream(valid), "note.xml", true).length);
  }

  @Test
  void anExceptionFormatsItsMessageFromTheBundle() {
    I18nException e = new I18nException("fileNotFound", new Object[] {"a.xml"}, Locale.GERMAN);
    // The German bundle text must come back with the argument substituted in.
    assertEquals("Die Datei a.xml wurde nicht gefunden", e.getLocalizedMessage());
    assertEquals("An exception occurred", new I18nException(Locale.ENGLISH).getLocalizedMessage());
  }

  static ByteArrayInputStream stream(String xml) {
    // Encodes as UTF-8 so that the parser reads the same characters the test wrote.
    return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
  }
}
