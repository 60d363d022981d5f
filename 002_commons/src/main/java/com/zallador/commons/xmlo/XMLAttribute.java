/*
 * Defines typed attribute values that parse from strings and render back to strings.
 */
package com.zallador.commons.xmlo;

public interface XMLAttribute {
  public Object value();
  public void fromString(String value);
  public String toString();
}
