package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;sectionref&gt;</code>: a reference to a section by its ident. */
public class QTIsectionref extends XMLObject {

  private StringAttr linkrefid;

  public QTIsectionref() {
    super();
  }

  public StringAttr getLinkrefid() { return linkrefid; }
  public void setLinkrefid(StringAttr attr) { linkrefid = attr; }

  /** The section among the given ones whose ident is linkrefid; an empty section if there is none. */
  public QTIsection resolve(QTIsection[] sections) {
    for (int i = 0; sections != null && i < sections.length; i++)
      if (sections[i].getIdent() != null && sections[i].getIdent().string().equals(linkrefid.string()))
        return sections[i];
    return new QTIsection();
  }
}
