/*
 * Text element whose constructors set index 1; the one-argument constructor also stores the given
 * text value.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

public class QTIfieldlabel extends XMLObject
{
      //default constructor
      public QTIfieldlabel()
      {
          super();
          //Set index
          setIndex(1);
      }
      public QTIfieldlabel(String value)
      {
        this();
        setTextValue(value);
      }
}
