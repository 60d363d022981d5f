/*
 * Models a section and produces its deliverable items by walking the section tree. getMyItems
 * recurses into nested sections, applies each nested section's selection_ordering to that
 * section's result through QTISelectionOrdering, then appends its own items last. A section does
 * not apply its own rule in getMyItems; its parent does. The Hashtable is passed down unchanged to
 * every level.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;
import java.util.Hashtable;
import java.util.Vector;
import ralridor.engine.QTISelectionOrdering;

/** <code>&lt;section&gt;</code>: a group of items and sections. */
public class QTIsection extends XMLObject {

  private StringAttr ident;
  private StringAttr title;
  private QTIqticomment qticomment;
  private QTIduration duration;
  private QTIqtimetadata[] qtimetadata;
  private QTIoutcomes_processing[] outcomes_processing;
  private QTIselection_ordering selection_ordering;
  private QTIsectionref[] sectionref;
  private QTIsection[] section;
  private QTIitem[] item;

  public QTIsection() {
    super();
  }

  public StringAttr getIdent() { return ident; }
  public void setIdent(StringAttr attr) { ident = attr; }
  public StringAttr getTitle() { return title; }
  public void setTitle(StringAttr attr) { title = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIduration getDuration() { return duration; }
  public void setDuration(QTIduration value) { duration = value; }
  public QTIqtimetadata[] getQtimetadata() { return qtimetadata; }
  public void setQtimetadata(QTIqtimetadata[] value) { qtimetadata = value; }
  public QTIoutcomes_processing[] getOutcomes_processing() { return outcomes_processing; }
  public void setOutcomes_processing(QTIoutcomes_processing[] value) { outcomes_processing = value; }
  public QTIselection_ordering getSelection_ordering() { return selection_ordering; }
  public void setSelection_ordering(QTIselection_ordering value) { selection_ordering = value; }
  public QTIsectionref[] getSectionref() { return sectionref; }
  public void setSectionref(QTIsectionref[] value) { sectionref = value; }
  public QTIsection[] getSection() { return section; }
  public void setSection(QTIsection[] value) { section = value; }
  public QTIitem[] getItem() { return item; }
  public void setItem(QTIitem[] value) { item = value; }

  /**
   * Overload that wraps a plain string in a new attribute object, replacing any earlier ident.
   */
  public void setIdent(String value) { ident = new StringAttr(value); }

  /** Its sub-sections' items (each after its own selection_ordering), then its own items. */
  public Vector getMyItems(Hashtable oTable) {
    Vector v = new Vector();
    // The null test in the loop condition lets a section with no sub-sections skip the loop.
    // Example: if sub-section A holds a1, a2, a3 and its rule yields a2, a1, and this section's
    // own item is b, the result is a2, a1, b.
    for (int i = 0; section != null && i < section.length; i++) {
      Vector sub = section[i].getMyItems(oTable);
      if (section[i].getSelection_ordering() != null)
        sub = QTISelectionOrdering.apply(section[i].getSelection_ordering(), sub, oTable);
      // addAll keeps the order the rule returned; duplicates across sub-sections are kept, not
      // removed.
      v.addAll(sub);
    }
    for (int i = 0; item != null && i < item.length; i++)
      v.addElement(item[i]);
    return v;
  }
}
