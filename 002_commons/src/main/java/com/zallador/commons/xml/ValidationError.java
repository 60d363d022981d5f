/*
 * Holds one XML validation message with its severity and source location; the constructor sets the
 * public fields, and toString joins them into one line.
 */
package com.zallador.commons.xml;

/**
 * Validation error wrapper class.
 */
public class ValidationError {

  /**
   * The type field takes one of these codes, which grow with severity: 0 warning, 1 error, 2
   * fatal.
   */
  public static final int WARNING = 0;
  public static final int ERROR = 1;
  public static final int FATAL_ERROR = 2;

  public int type;
  public String message;
  public int line;
  public int column;
  public String publicId;
  public String systemId;

  protected ValidationError(int type, String message, int line,
                            int column, String publicId, String systemId) {
    this.type = type;
    this.message = message;
    this.line = line;
    this.column = column;
    this.publicId = publicId;
    this.systemId = systemId;
  }

  public String toString() {
    return message + " [PID: " + publicId + ", SYD: " + systemId +
        ", LINE: " + line + ", COLUMN: " + column + "]";
  }
}
