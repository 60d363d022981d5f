package com.zallador.commons.xmlo;

/** A float XMLTag and Value Object. This can receive or set itself using
 * standard java float, double, or java primitives, or string values.
 * Note: the default java value is null.
 */
public class FloatTag extends XMLTag {
  private Float value = null;

  public FloatTag() {}
  public FloatTag(double value) {
	// Narrowing to float loses precision. A value such as 1e39 becomes Infinity.
	this.value = new Float(value);
  }
  public FloatTag(float value) {
	this.value = new Float(value);
  }
  public FloatTag(String value) {
	this.value = new Float(value);
  }
  
  public Object value() { return value; }
  /**
   * Throws NullPointerException while the value is still null.
   */
  public float floatValue() { return value.floatValue(); }
  public Float floatObject() { return value; }

  public void setValue(float value) {
	this.value = new Float(value);
  }

  public void fromString(String value) {
	// Unparsable text throws NumberFormatException and the old value stays.
	this.value = new Float(value);
  }
  public String toString() {
	if (value != null) {
	  return value.toString();
	} else return null;
  }
}
