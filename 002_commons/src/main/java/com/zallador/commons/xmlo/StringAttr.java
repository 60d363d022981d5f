package com.zallador.commons.xmlo;

/** A String XMLAtribute and Value Object.
 * Note: the default string value is an empty string.
 */
public class StringAttr implements XMLAttribute {
  private String value = null;

  public StringAttr() {
	value = "";
  }
  public StringAttr(String value) {
	// A null argument throws NullPointerException here, unlike setValue.
	this.value = new String(value);
  }
  
  public Object value() { return value; }
  public String string() { return value; }

  public void setValue(String value) {
	// Accepts null, after which string() and toString() return null.
	this.value = value;
  }

  public void fromString(String value) {
	// Throws NullPointerException on null input.
	this.value = new String(value);
  }
  public String toString() {
	if (value != null)
	  return value;
	else return null;
  }
}
