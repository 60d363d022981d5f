package com.zallador.commons.xmlo;

/** A float XMLAtribute and Value Object. This can receive or set itself using
 * standard java float, double, or java primitives, or string values.
 * Note: the default java value is null.
 */
public class FloatAttr implements XMLAttribute {
  private Float value = null;

  public FloatAttr() {}
  public FloatAttr(double value) {
	// Narrows to float. A double beyond float range, such as 1e39, becomes Infinity, and extra
	// precision is lost.
	this.value = new Float(value);
  }
  public FloatAttr(float value) {
	this.value = new Float(value);
  }
  public FloatAttr(String value) {
	this.value = new Float(value);
  }
  
  public Object value() { return value; }
  /**
   * Throws NullPointerException when constructed without a value and never set.
   */
  public float floatValue() { return value.floatValue(); }
  public Float floatObject() { return value; }

  public void setValue(float value) {
	this.value = new Float(value);
  }

  public void fromString(String value) {
	// Bad text throws NumberFormatException and keeps the old value.
	this.value = new Float(value);
  }
  public String toString() {
	if (value != null) {
	  return value.toString();
	} else return null;
  }
}
