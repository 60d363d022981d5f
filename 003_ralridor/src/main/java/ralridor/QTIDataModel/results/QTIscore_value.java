package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;

/** The value of <code>&lt;score_value&gt;</code>, <code>&lt;score_min&gt;</code> and <code>&lt;score_max&gt;</code> (text). */
public class QTIscore_value extends XMLObject {


  public QTIscore_value() {
    super();
  }


  public int getIntValue() { return (int) getDoubleValue(); }
  public double getDoubleValue() { return toDouble(getText()); }

  /** An empty value counts as 0. */
  static double toDouble(String value) {
    return value == null || value.trim().equals("") ? 0 : Double.parseDouble(value.trim());
  }
}
