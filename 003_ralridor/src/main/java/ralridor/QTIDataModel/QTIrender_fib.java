/*
 * Adds fill-in-the-blank attributes to the choice rendering; labels and material come from the
 * base class.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;

/** <code>&lt;render_fib&gt;</code>: fill-in-the-blank fields. */
public class QTIrender_fib extends QTIrender_choice {

  /**
   * encoding, charset, fibtype and prompt start as UTF_8, ascii-us, String and Box and stay so
   * unless a setter replaces them. rows, columns and maxchars below start null, so code reading
   * them must handle null.
   */
  private StringAttr encoding = new StringAttr("UTF_8");
  private StringAttr charset = new StringAttr("ascii-us");
  private StringAttr fibtype = new StringAttr("String");
  private StringAttr prompt = new StringAttr("Box");
  private StringAttr rows;
  private StringAttr columns;
  private StringAttr maxchars;

  public QTIrender_fib() {
    super();
  }

  public StringAttr getEncoding() { return encoding; }
  public void setEncoding(StringAttr attr) { encoding = attr; }
  public StringAttr getCharset() { return charset; }
  public void setCharset(StringAttr attr) { charset = attr; }
  public StringAttr getFibtype() { return fibtype; }
  public void setFibtype(StringAttr attr) { fibtype = attr; }
  public StringAttr getPrompt() { return prompt; }
  public void setPrompt(StringAttr attr) { prompt = attr; }
  public StringAttr getRows() { return rows; }
  public void setRows(StringAttr attr) { rows = attr; }
  public StringAttr getColumns() { return columns; }
  public void setColumns(StringAttr attr) { columns = attr; }
  public StringAttr getMaxchars() { return maxchars; }
  public void setMaxchars(StringAttr attr) { maxchars = attr; }
}
