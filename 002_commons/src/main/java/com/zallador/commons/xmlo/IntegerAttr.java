package com.zallador.commons.xmlo;

/** A integer XMLAtribute and Value Object. This can receive or set itself using
 * standard java int values, integer objects, or int string values.
 * Note: the default integer value is null.
 */
public class IntegerAttr implements XMLAttribute {
  private Integer value = null;

  public IntegerAttr() {}
  public IntegerAttr(int value) {
	this.value = new Integer(value);
  }
  public IntegerAttr(String value) {
	this.value = new Integer(value);
  }
  
  public Object value() { return value; }
  /**
   * Throws NullPointerException while no value is set.
   */
  public int intValue() { return value.intValue(); }
  public Integer integerObject() { return value; }

  public void setValue(int value) {
	this.value = new Integer(value);
  }

  public void fromString(String value) {
	// Text outside int range, such as "2147483648", or with spaces throws NumberFormatException
	// and keeps the old value.
	this.value = new Integer(value);
  }
  public String toString() {
	if (value != null) {
	  return value.toString();
	} else return null;
  }
}
