package com.zallador.commons.xmlo;

/** A String XMLTag and Value Object.
 * Note: the default string value is an empty string.
 */
public class StringTag extends XMLTag {
  private String value = null;
  
  public StringTag() {
	value = "";
  }
  public StringTag(String value) {
	// Null throws NullPointerException. Use setValue to store null.
	this.value = new String(value);
  }
  
  public Object value() { return value; }
  public String string() { return value; }

  public void setValue(String value) {
	// Null is stored as is, so string() and toString() may then return null.
	this.value = value;
  }

  public void fromString(String value) {
	this.value = new String(value);
  }
  public String toString() {
	if (value != null)
	  return value;
	else return null;
  }
}
