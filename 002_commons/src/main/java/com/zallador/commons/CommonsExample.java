/*
 * Runs the commons XML helpers on one file, named by the first argument or data.xml by default. If
 * that file is missing, it prints the fileNotFound message in English and then German. Otherwise
 * it parses the file, prints the root name and the leaf and attribute values, and writes the DOM
 * back to standard output. It then validates the file and prints each error with its position.
 */
package com.zallador.commons;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.w3c.dom.Document;

import com.zallador.commons.throwable.I18nException;
import com.zallador.commons.xml.ValidationError;
import com.zallador.commons.xml.XMLUtils;

/**
 * Example of the commons library on the document named by its argument: parses
 * it, shows its XPath values, serializes and validates it, or formats the I18n
 * message of a missing file.
 */
public class CommonsExample {

  public static void main(String[] args) throws Exception {
    File file = new File(args.length > 0 ? args[0] : "data.xml");
    if (!file.isFile()) {
      Locale[] locales = {Locale.ENGLISH, Locale.GERMAN};
      for (int i = 0; i < locales.length; i++) {
        I18nException e = new I18nException("fileNotFound", new Object[] {file}, locales[i]);
        System.out.println(e.getLocalizedMessage());
      }
      return;
    }
    Document doc = XMLUtils.XMLtoDOM(new FileInputStream(file));
    System.out.println("root = " + XMLUtils.getXPathValue("name(/*)", doc));
    String[] leaves = XMLUtils.getXPathValues("//*[not(*)]", doc);
    for (int i = 0; i < leaves.length; i++) System.out.println("leaf " + (i + 1) + " = " + leaves[i]);
    String[] attributes = XMLUtils.getXPathValues("//@*", doc);
    for (int i = 0; i < attributes.length; i++) System.out.println("attribute " + (i + 1) + " = " + attributes[i]);
    XMLUtils.DOMtoXML(doc, System.out);
    System.out.println();

    // A second stream is opened because parsing has already read through the first one.
    ValidationError[] errors = XMLUtils.validateXML(new FileInputStream(file), file.toURI().toString(), true);
    for (int i = 0; i < errors.length; i++) {
      System.out.println("invalid, line " + errors[i].line + ", column " + errors[i].column + ": " + errors[i].message);
    }
    // An empty error array counts as valid.
    System.out.println(errors.length == 0 ? "valid" : errors.length + " validation errors");
  }
}
