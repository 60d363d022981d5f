package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;mattext&gt;</code>: text material, plain or HTML. */
public class QTImattext extends XMLObject {

  private StringAttr texttype = new StringAttr("text/plain");
  private StringAttr label;
  private StringAttr charset;
  private StringAttr uri;
  private StringAttr width;
  private StringAttr height;

  public QTImattext() {
    super();
  }

  public StringAttr getTexttype() { return texttype; }
  public void setTexttype(StringAttr attr) { texttype = attr; }
  public StringAttr getLabel() { return label; }
  public void setLabel(StringAttr attr) { label = attr; }
  public StringAttr getCharset() { return charset; }
  public void setCharset(StringAttr attr) { charset = attr; }
  public StringAttr getUri() { return uri; }
  public void setUri(StringAttr attr) { uri = attr; }
  public StringAttr getWidth() { return width; }
  public void setWidth(StringAttr attr) { width = attr; }
  public StringAttr getHeight() { return height; }
  public void setHeight(StringAttr attr) { height = attr; }

  public static final String TEXTTYPE_HTML = "text/html";
  private String plainText;   // the text as read, before it was made HTML or coloured

  /** Makes the text HTML, which is written as CDATA. */
  public void setTexttypeHTML() {
    if (plainText == null)
      plainText = getText();
    texttype = new StringAttr(TEXTTYPE_HTML);
    setCDataValue(plainText);
  }

  /** Shows the HTML text green when the answer was correct, red otherwise. */
  public void setColor(boolean correct) {
    setTexttypeHTML();
    setCDataValue("<font color=\"" + (correct ? "green" : "red") + "\">" + plainText + "</font>");
  }
}
