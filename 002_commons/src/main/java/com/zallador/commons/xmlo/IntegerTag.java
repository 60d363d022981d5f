package com.zallador.commons.xmlo;

/** A integer XMLTag and Value Object. This can receive or set itself using
 * standard java int values, integer objects, or int string values.
 * Note: the default java value is null.
 */
public class IntegerTag extends XMLTag {
  private Integer value = null;

  public IntegerTag() {}
  public IntegerTag(int value) {
	this.value = new Integer(value);
  }
  public IntegerTag(String value) {
	this.value = new Integer(value);
  }
  
  public Object value() { return value; }
  /**
   * Throws NullPointerException until a value has been set.
   */
  public int intValue() { return value.intValue(); }
  public Integer integerObject() { return value; }

  public void setValue(int value) {
	this.value = new Integer(value);
  }

  public void fromString(String value) {
	// "2147483648" exceeds int range, and padded text fails too. Both throw NumberFormatException,
	// leaving the previous value.
	this.value = new Integer(value);
  }
  public String toString() {
	if (value != null) {
	  return value.toString();
	} else return null;
  }
}
