package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

public class QTIfieldentry extends XMLObject
{
  public QTIfieldentry()
  {
    super();
    //Set index
    //Principle: First field_label then field_entry
    setIndex(2);
  }
  /**
   * Calls this() first, so index 2 is set before the text.
   */
  public QTIfieldentry(String value)
  {
    this();
    setTextValue(value);
  }
}
