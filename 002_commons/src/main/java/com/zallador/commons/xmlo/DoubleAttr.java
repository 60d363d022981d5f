package com.zallador.commons.xmlo;

/** A Double XMLAtribute and Value Object. This can receive or set itself using
 * standard java double values, double objects, or double string values.
 * Note: the default double value is null.
 */
public class DoubleAttr implements XMLAttribute {
  private Double value = null;

  public DoubleAttr() {}
  public DoubleAttr(double value) {
	this.value = new Double(value);
  }
  public DoubleAttr(String value) {
	this.value = new Double(value);
  }
  
  public Object value() { return value; }
  /**
   * Throws NullPointerException while no value has been set, as after the no-argument constructor.
   */
  public double doubleValue() { return value.doubleValue(); }
  public Double doubleObject() { return value; }

  public void setValue(double value) {
	this.value = new Double(value);
  }

  public void fromString(String value) {
	// Bad text throws NumberFormatException and keeps the previous value. Surrounding whitespace
	// is trimmed.
	this.value = new Double(value);
  }
  public String toString() {
	// Unset gives null, not the text "null".
	if (value != null) {
	  return value.toString();
	} else return null;
  }
}
