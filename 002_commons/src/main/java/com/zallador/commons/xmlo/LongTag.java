package com.zallador.commons.xmlo;

/** A long XMLTag and Value Object. This can receive or set itself using
 * standard java long values, long objects, or long string values.
 * Note: the default long value is null.
 */
public class LongTag extends XMLTag {
  private Long value = null;

  public LongTag() {}
  public LongTag(long value) {
	this.value = new Long(value);
  }
  public LongTag(String value) {
	this.value = new Long(value);
  }
  
  public Object value() { return value; }
  /**
   * Throws NullPointerException until a value is set.
   */
  public long longValue() { return value.longValue(); }
  public Long longObject() { return value; }

  public void setValue(long value) {
	this.value = new Long(value);
  }

  public void fromString(String value) {
	// Out-of-range or padded text throws NumberFormatException. The previous value stays.
	this.value = new Long(value);
  }
  public String toString() {
	if (value != null) {
	  return value.toString();
	} else return null;
  }
}
