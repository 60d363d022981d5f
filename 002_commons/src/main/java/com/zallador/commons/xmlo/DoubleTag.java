package com.zallador.commons.xmlo;

/** A Double XMLTag and Value Object. This can receive or set itself using
 * standard java double values, double objects, or double string values.
 * Note: the default java value is null.
 */
public class DoubleTag extends XMLTag {
  private Double value = null;

  public DoubleTag() {}
  public DoubleTag(double value) {
	this.value = new Double(value);
  }
  public DoubleTag(String value) {
	this.value = new Double(value);
  }
  
  public Object value() { return value; }
  /**
   * Throws NullPointerException until a value is set. The no-argument constructor leaves it null.
   */
  public double doubleValue() { return value.doubleValue(); }
  public Double doubleObject() { return value; }

  public void setValue(double value) {
	this.value = new Double(value);
  }

  public void fromString(String value) {
	// Unparsable text throws NumberFormatException and leaves the old value. Leading and trailing
	// spaces are accepted.
	this.value = new Double(value);
  }
  public String toString() {
	if (value != null) {
	  return value.toString();
	} else return null;
  }
}
