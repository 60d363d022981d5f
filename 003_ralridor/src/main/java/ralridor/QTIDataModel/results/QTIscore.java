/*
 * Keeps one scoring variable: name and type as attributes, current value, minimum and maximum as
 * QTIscore_value texts, and an optional percentage. Values are replaced by the set methods or
 * changed by add, which parses both sides as doubles and writes back an integral text for Integer
 * variables. cloneScore copies name, type and the three values into a fresh score.
 */
package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;score&gt;</code>: a scoring variable with its value, minimum, maximum and percentage. */
public class QTIscore extends XMLObject {

  /**
   * Defaults are SCORE and Integer.
   */
  private StringAttr varname = new StringAttr("SCORE");
  private StringAttr vartype = new StringAttr("Integer");
  /**
   * The three value holders are created at once, so set and add never meet null; their empty texts
   * count as 0.
   */
  private QTIscore_value score_value = new QTIscore_value();
  private QTIscore_value score_min = new QTIscore_value();
  private QTIscore_value score_max = new QTIscore_value();
  /**
   * Starts null and is not copied by cloneScore.
   */
  private QTIextension_score extension_score;

  public QTIscore() {
    super();
  }

  public StringAttr getVarname() { return varname; }
  public void setVarname(StringAttr attr) { varname = attr; }
  public StringAttr getVartype() { return vartype; }
  public void setVartype(StringAttr attr) { vartype = attr; }
  public QTIscore_value getScore_value() { return score_value; }
  public void setScore_value(QTIscore_value value) { score_value = value; }
  public QTIscore_value getScore_min() { return score_min; }
  public void setScore_min(QTIscore_value value) { score_min = value; }
  public QTIscore_value getScore_max() { return score_max; }
  public void setScore_max(QTIscore_value value) { score_max = value; }
  public QTIextension_score getExtension_score() { return extension_score; }
  public void setExtension_score(QTIextension_score value) { extension_score = value; }

  /**
   * These overloads wrap the string in a new attribute, next to the StringAttr setters.
   */
  public void setVarname(String value) { varname = new StringAttr(value); }
  public void setVartype(String value) { vartype = new StringAttr(value); }

  /** Starts the score at the variable's declared default value. */
  public void setStatus(String defaultValue) { score_value.setTextValue(defaultValue); }
  public void applySet(String value) { score_value.setTextValue(value); }
  public void setMinValue(String value) { score_min.setTextValue(value); }
  public void setMaxValue(String value) { score_max.setTextValue(value); }
  public void addValue(String value) { add(score_value, value); }
  public void addMinValue(String value) { add(score_min, value); }
  public void addMaxValue(String value) { add(score_max, value); }

  /** Adds value to target, keeping Integer variables integral. */
  private void add(QTIscore_value target, String value) {
    double sum = target.getDoubleValue() + QTIscore_value.toDouble(value);
    // The type check ignores case; "3" plus "2.5" gives 5.5, stored as "5" for Integer, since the
    // cast to long truncates toward zero (so -5.5 becomes -5), and as "5.5" otherwise.
    target.setTextValue(vartype.string().equalsIgnoreCase("Integer") ? String.valueOf((long) sum) : String.valueOf(sum));
  }

  /**
   * Goes through the String setters, so the clone gets new attributes and holders but no
   * extension_score; the texts are copied without parsing.
   */
  public QTIscore cloneScore() {
    QTIscore c = new QTIscore();
    c.setVarname(varname.string());
    c.setVartype(vartype.string());
    c.applySet(score_value.getText());
    c.setMinValue(score_min.getText());
    c.setMaxValue(score_max.getText());
    return c;
  }
}
