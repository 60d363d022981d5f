package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

import java.util.Hashtable;
import java.util.Vector;

import ralridor.engine.QTISelectionOrdering;

/**
 * Implements the data model for <assessment...>
 *
 */

public class QTIassessment extends XMLObject
{
	private StringAttr ident;
	private StringAttr title;
	private StringAttr lang;
	private QTIduration duration;
	private QTIqtimetadata[] qtimetadata;
	private QTIselection_ordering selection_ordering;
	private QTIsectionref[] sectionref;
	private QTIsection[] section;
	private QTIoutcomes_processing[] outcomes_processing;
/**
 * Constructor for QTIassessment.
 */
public QTIassessment()
{
}

/**
 * Constructor for QTIassessment.
 */
public QTIassessment(String ident)
{
	// Wraps the given ident in a fresh StringAttr; the no-argument constructor leaves ident null.
	this.ident = new StringAttr();
	this.ident.setValue(ident);
}

/**
 * Returns the qtimetadata.
 * @return QTIqtimetadata[]
 */
public QTIqtimetadata[] getQtimetadata()
{
	return qtimetadata;
}

/**
 * Returns the section.
 * @return QTIsection[]
 */
public QTIsection[] getSection()
{
	return section;
}

/**
 * Returns the sectionref.
 * @return QTIsectionref[]
 */
public QTIsectionref[] getSectionref()
{
	return sectionref;
}

/**
 * Returns the ident.
 * @return StringAttr
 */
public StringAttr getIdent()
{
	return ident;
}

/**
 * Returns the duration.
 * @return QTIduration
 */
public QTIduration getDuration()
{
	return duration;
}

/**
 * Returns the selection_ordering.
 * @return QTIselection_ordering
 */
public QTIselection_ordering getSelection_ordering()
{
	return selection_ordering;
}

/**
 * Returns the outcomes_processing.
 * @return QTIoutcomes_processing[]
 */

public QTIoutcomes_processing[] getOutcomes_processing()
{
	return outcomes_processing;
}

/**
 * Returns the title.
 * @return StringAttr
 */
public StringAttr getTitle()
{
	return title;
}

/**
 * Returns the lang.
 * @return StringAttr
 */

public StringAttr getLang()
{
	return lang;
}

public void setQtimetadata(QTIqtimetadata[] qtimetadata)
{
	this.qtimetadata = qtimetadata;
}

/**
 * Sets the section.
 * @param section The section to set
 */
public void setSection(QTIsection[] section)
{
	this.section = section;
}

/**
 * Sets the sectionref.
 * @param section The sectionref to set
 */
public void setSectionref(QTIsectionref[] section)
{
	this.sectionref = section;
}

public void setIdent(StringAttr ident)
{
	this.ident = ident;
}

public void setIdent(String ident)
{
	// Updates an existing StringAttr in place, so any object earlier returned by getIdent sees the
	// new value.
	if (this.ident == null)
		this.ident = new StringAttr();

	this.ident.setValue(ident);
}

/**
 * Sets the duration.
 * @param duration The duration to set
 */
public void setDuration(QTIduration duration)
{
	this.duration = duration;
}

/**
 * Sets the selection_ordering.
 * @param selection_ordering 
 */
public void setSelection_ordering(QTIselection_ordering selection_ordering)
{
	this.selection_ordering = selection_ordering;
}

/**
 * Sets the title.
 * @param title The title to set
 */
public void setTitle(StringAttr title)
{
	this.title = title;
}

public void setTitle(String title)
{
	// Same in-place update as setIdent(String).
	if (this.title == null)
		this.title = new StringAttr();

	this.title.setValue(title);
}

/**
 * Sets the lang.
 * @param lang The lang to set
 */

public void setLang(StringAttr lang)
{
	this.lang = lang;
}

public void setLang(String lang)
{
	// Same in-place update as setIdent(String).
	if (this.lang == null)
		this.lang = new StringAttr();

	this.lang.setValue(lang);
}

/**
 * Collects items from sections and section references in document order. Each section's own
 * selection_ordering is applied to its items first; the assessment-level ordering is applied once
 * to the combined list at the end.
 */
public Vector getMyItems(Hashtable oTable) {

	Vector oXMLObject = this.getChildrenByOrder();
	Vector oItems = new Vector();

	for (int i=0; i<oXMLObject.size();i++){
	
		XMLObject obj = (XMLObject) oXMLObject.elementAt(i);
		if(obj!=null){
			if (obj instanceof QTIsection) {
				Vector v = ((QTIsection)obj).getMyItems(oTable);
				if(((QTIsection)obj).getSelection_ordering()!=null){
					v = QTISelectionOrdering.apply(((QTIsection)obj).getSelection_ordering(),v,oTable);
				}
				oItems.addAll(v);
			} else if (obj instanceof QTIsectionref) {
				// References are resolved only against the sections held directly by this
				// assessment.
				QTIsection ref = ((QTIsectionref)obj).resolve(getSection());
				Vector v = ref.getMyItems(oTable);
				if(ref.getSelection_ordering()!=null){
					v = QTISelectionOrdering.apply(ref.getSelection_ordering(),v,oTable);
				}
				oItems.addAll(v);	
			} else if (obj instanceof QTIselection_ordering) {
				// applied below, once the items of every section have been collected
				}

		}
	}
	if (getSelection_ordering() != null) {
		oItems = QTISelectionOrdering.apply(getSelection_ordering(),oItems,oTable);
	}
	return oItems;

}

	public Vector getChildrenByOrder() {
		Vector oXMLObject = new Vector();
		
		if (getSection() != null) {
			for (int i = 0; i < getSection().length; i++) {
				oXMLObject = insertByOrder(getSection()[i], oXMLObject);
			}

		}
		if (getSectionref() != null) {
			for (int i = 0; i < getSectionref().length; i++) {
				oXMLObject = insertByOrder(getSectionref()[i], oXMLObject);
			}

		}
		if(getSelection_ordering()!=null) oXMLObject = insertByOrder(getSelection_ordering(), oXMLObject);

		return oXMLObject;

	}

	// Binary search on the children's document index to keep v sorted
	public Vector insertByOrder(XMLObject xmlObject, Vector v) {
		// Keeps v ascending by getIndex, and mutates and returns v itself. An element whose index
		// equals existing ones goes after them. Example: indexes [10, 20, 30] with 25 inserted
		// give [10, 20, 25, 30]; with 20 inserted, the new one lands at position 2.
		if (!v.isEmpty()) {
			int prDb = xmlObject.getIndex();
			int tamano = v.size();

			int mitad = 0;
			int posicion = 0;

			int alto = tamano - 1;
			int bajo = 0;

			while (alto > bajo) {
				// posicion is 1-based, so the element compared is at posicion - 1.
				posicion = (alto + bajo) / 2 + 1;
				XMLObject itMit = (XMLObject) v.elementAt(posicion - 1);
				mitad = itMit.getIndex();
				if (prDb > mitad) {

					//Si es mayor...
					bajo = posicion;
				} else {
					//Si es menor
					alto = posicion - 1;

				}
			}

			posicion = (alto + bajo) / 2 + 1;
			XMLObject iterador = (XMLObject) v.elementAt(posicion - 1);
			if (prDb >= iterador.getIndex()) {
				v.insertElementAt(xmlObject, posicion);
			} else {
				v.insertElementAt(xmlObject, posicion - 1);
			}
		} else {
			v.addElement(xmlObject);
		}

		return v;
	}
	
	public String getScoringAlgorithm() {
        // Uses the score model of the first outcomes_processing only; with none, or an empty
        // array, the default SumofScores is returned.
        if (getOutcomes_processing() != null && getOutcomes_processing().length > 0)
            return getOutcomes_processing()[0].getScoremodel().string();
        else
            return "SumofScores";
    }
}
