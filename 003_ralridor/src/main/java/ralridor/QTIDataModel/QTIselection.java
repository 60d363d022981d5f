/*
 * Gathers the parts of one selection rule: where items come from, how many to take, and a metadata
 * test or an and/or/not combination of tests. Each part is a separate nullable field, so any
 * combination may be present. This class only stores the parts and applies none of them.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;selection&gt;</code>: how many items to pick, from where, by which rule. */
public class QTIselection extends XMLObject {

  /**
   * All six fields start null; a selection with none of them set carries no rule.
   */
  private QTIsourcebank_ref sourcebank_ref;
  private QTIselection_number selection_number;
  private QTIselection_metadata selection_metadata;
  private QTIand_selection and_selection;
  private QTIor_selection or_selection;
  private QTInot_selection not_selection;

  public QTIselection() {
    super();
  }

  public QTIsourcebank_ref getSourcebank_ref() { return sourcebank_ref; }
  public void setSourcebank_ref(QTIsourcebank_ref value) { sourcebank_ref = value; }
  public QTIselection_number getSelection_number() { return selection_number; }
  public void setSelection_number(QTIselection_number value) { selection_number = value; }
  public QTIselection_metadata getSelection_metadata() { return selection_metadata; }
  public void setSelection_metadata(QTIselection_metadata value) { selection_metadata = value; }
  public QTIand_selection getAnd_selection() { return and_selection; }
  public void setAnd_selection(QTIand_selection value) { and_selection = value; }
  public QTIor_selection getOr_selection() { return or_selection; }
  public void setOr_selection(QTIor_selection value) { or_selection = value; }
  public QTInot_selection getNot_selection() { return not_selection; }
  public void setNot_selection(QTInot_selection value) { not_selection = value; }
}
