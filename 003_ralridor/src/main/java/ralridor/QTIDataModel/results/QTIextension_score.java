/*
 * Holds a score's percentage as text; getPercentageFormated reads it back for display.
 */
package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;
import java.text.DecimalFormat;

/** <code>&lt;extension_score&gt;</code>: the percentage of a score (text). */
public class QTIextension_score extends XMLObject {


  public QTIextension_score() {
    super();
  }

  public QTIextension_score(double percentage) {
    this();
    setTextValue(String.valueOf(percentage));
  }


  public String getPercentageFormated() {
    // Empty text counts as 0; at most two decimals are kept, so 66.6667 shows as 66.67.
    return new DecimalFormat("0.##").format(QTIscore_value.toDouble(getText()));
  }
}
