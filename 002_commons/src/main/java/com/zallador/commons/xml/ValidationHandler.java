package com.zallador.commons.xml;

import java.util.Vector;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the errors (and, if wanted, the warnings)
 * of a validating parse as {@link ValidationError}s.
 */
public class ValidationHandler extends DefaultHandler {

  private boolean informWarnings;
  private Vector errors = new Vector();

  /**
   * @param informWarnings whether warnings are collected too
   */
  public ValidationHandler(boolean informWarnings) {
    this.informWarnings = informWarnings;
  }	//ValidationHandler()

  public void warning(SAXParseException e) {
    if (informWarnings) add(ValidationError.WARNING, e);
  }	//warning()

  public void error(SAXParseException e) {
    add(ValidationError.ERROR, e);
  }	//error()

  public void fatalError(SAXParseException e) throws SAXParseException {
    add(ValidationError.FATAL_ERROR, e);
    throw e;
  }	//fatalError()

  private void add(int type, SAXParseException e) {
    errors.add(new ValidationError(type, e.getMessage(), e.getLineNumber(),
        e.getColumnNumber(), e.getPublicId(), e.getSystemId()));
  }	//add()

  /**
   * @return the collected errors and warnings in document order
   */
  public ValidationError[] errors() {
    return (ValidationError[]) errors.toArray(new ValidationError[0]);
  }	//errors()

}	//ValidationHandler
