package com.zallador.commons.xmlo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A date XMLAtribute and Value Object. This encapsulates the java
 * simple date format class to switch to your preferred date format.
 * The default format is: yyyy/MM/dd.
 * Note: the default date value is the current date.
 */
public class DateAttr implements XMLAttribute {
  /**
   * Read once when the class loads, from the xml-date-format property. DateTag has its own
   * formatter, so replacing this one leaves tags unchanged.
   */
  public static SimpleDateFormat dateformatter = 
	new SimpleDateFormat(System.getProperty("xml-date-format",
					                        "yyyy/MM/dd"));

  protected java.util.Date value;

  public DateAttr() {
	value = new Date();
  }

  public DateAttr(long date) {
	value = new Date(date);
  }

  public Object value() { return value; }
  public Date date() { return value; }
  public void setDate(String date) {
	fromString(date);
  }
  public void setDate(long date) {
    // Changes the held Date in place, so a Date got from date() changes too.
    value.setTime(date);
  }
  public void fromString(String date) {
	// Trailing text after a match is ignored. Text that does not match makes parse return null, so
	// this throws NullPointerException and keeps the old date.
	value.setTime(dateformatter.parse(date,new ParsePosition(0)).getTime());
  }
  public String toString() {
	return dateformatter.format(value);
  }
}
