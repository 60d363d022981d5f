/*
 * Tests an item's metadata against a value and acts as a leaf of a boolean selection expression.
 * The comparison value is the trimmed text, or that text's entry in the Hashtable when one exists.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;
import java.util.Hashtable;
import ralridor.QTIDataModel.booleanExpressions.BoolExpType;
import ralridor.util.StringUtils;

/** <code>&lt;selection_metadata&gt;</code>: the item's metadata field mdname compares (mdoperator EQ, NEQ, LT, LTE, GT, GTE) to the text, or to the parameter the text names. */
public class QTIselection_metadata extends XMLObject implements BoolExpType, LiteralType {

  private StringAttr mdname;
  private StringAttr mdoperator = new StringAttr("EQ");

  public QTIselection_metadata() {
    super();
  }

  public StringAttr getMdname() { return mdname; }
  public void setMdname(StringAttr attr) { mdname = attr; }
  public StringAttr getMdoperator() { return mdoperator; }
  public void setMdoperator(StringAttr attr) { mdoperator = attr; }

  public static final String SELECTION_METADATA = "METADATA";

  public boolean evaluate(QTIitem item, Hashtable oTable) {
    // Example: text " level " trims to "level"; with oTable {level=3} the value compared is "3",
    // otherwise it is "level" itself.
    String given = getText().trim();
    if (oTable != null && oTable.get(given) != null)
      given = oTable.get(given).toString();
    // An item without metadata never matches, whatever the operator, so NEQ also yields false.
    if (item.getItemmetadata() == null)
      return false;
    String[] names = item.getItemmetadata().getMetadataNames();
    String[] values = item.getItemmetadata().getMetadataValues();
    String op = mdoperator.string();
    // Every field named mdname, ignoring case, is tried and one match is enough: values 2 and 5
    // under the same name make GT 4 true. Any operator other than the five named falls through to
    // the GTE branch.
    for (int i = 0; i < names.length; i++) {
      if (!names[i].equalsIgnoreCase(mdname.string()))
        continue;
      if (op.equalsIgnoreCase("EQ") ? values[i].equalsIgnoreCase(given)
          : op.equalsIgnoreCase("NEQ") ? !values[i].equalsIgnoreCase(given)
          : op.equalsIgnoreCase("LT") ? StringUtils.isLessThan(values[i], given)
          : op.equalsIgnoreCase("LTE") ? StringUtils.isLessThanOrEquals(values[i], given)
          : op.equalsIgnoreCase("GT") ? StringUtils.isGreatherThan(values[i], given)
          : StringUtils.isGreatherThanOrEquals(values[i], given))
        return true;
    }
    return false;
  }

  // a leaf of a selection expression: its literal is itself
  public String getNameOperator() { return SELECTION_METADATA; }
  /**
   * The operator and sub-expression getters return null and every setter ignores its argument, so
   * this node reports itself as a METADATA literal that cannot be rewired.
   */
  public String getBinOptor() { return null; }
  public String getOneOptor() { return null; }
  public BoolExpType getExp() { return null; }
  public BoolExpType getExp1() { return null; }
  public BoolExpType getExp2() { return null; }
  public LiteralType getLiteral() { return this; }
  public void setBinOptor(String value) {}
  public void setOneOptor(String value) {}
  public void setExp(BoolExpType value) {}
  public void setExp1(BoolExpType value) {}
  public void setExp2(BoolExpType value) {}
  public void setLiteral(LiteralType value) {}
}
