/*
 * Loads a QTI questestinterop document from a stream or a DOM node into a new container, then
 * selects its items with getMyItems using the given parameters. Most loading constructors then
 * build a result report holding one QTIresult per item, each also linked back to its item. The
 * container is the shared state that other engine classes, such as QTIAssessment, read and change.
 * Other methods render the items as short XML strings: a test listing idents and titles, a test
 * with a CDATA comment, or one item's full XML.
 */
package ralridor.engine;

import com.zallador.commons.xml.XMLException;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;

import ralridor.QTIDataModel.QTIContainer;
import ralridor.QTIDataModel.QTIcomment;
import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.QTIquestestinterop;
import ralridor.QTIDataModel.results.QTIqti_result_report;
import ralridor.QTIDataModel.results.QTIresult;
import ralridor.util.exception.QTIException;

public class QTIPerformance {

	private final static boolean DEBUG=false;

	/**
	 * Header placed before every generated fragment.
	 */
	private static final String iniXml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
	private static final String iniTest = "<test>";
	private static final String finTest = "</test>";

	private static final String iniDoc = "<questestinterop>";
	private static final String finDoc = "</questestinterop>";
	private static final String iniitem = "<item>";
	private static final String finitem = "</item>";

	/**
	 * Replaced entirely by setContainer; callers share this instance through getContainer.
	 */
	private ralridor.QTIDataModel.QTIContainer oContainer = null;

	public QTIPerformance(InputStream oInputStream,
			Hashtable hParams) throws QTIException{
		this.oContainer = new QTIContainer();
		try {
			QTIquestestinterop o = new QTIquestestinterop();
			o.fromXML(oInputStream);
			this.oContainer.setQuestestinterop(o);
		} catch (XMLException e) {
			throw new QTIException("ralridor.engine.QTIPerformance.XMLException",e);
		}
		// The report must be built after the items are set, since it walks the current item list.
		this.oContainer.setVItems(this.getQuestestinterop().getMyItems(hParams));
		this.prepare_result_report();

	}

	/**
	 * Loads with no selection parameters and builds no result report, so items get no QTIresult
	 * here.
	 */
	public QTIPerformance(Node oNode) throws QTIException{
		this.oContainer = new QTIContainer();
		try {
			QTIquestestinterop o = new QTIquestestinterop();
			o.fromNode(oNode);
			this.oContainer.setQuestestinterop(o);
		} catch (XMLException e) {
			throw new QTIException("ralridor.engine.QTIPerformance.XMLException",e);
		}
		this.oContainer.setVItems(this.getQuestestinterop().getMyItems(null));
	}

	public QTIPerformance(Node oNode,Hashtable hParams) throws QTIException{
		this.oContainer = new QTIContainer();
		try {
			QTIquestestinterop o = new QTIquestestinterop();
			o.fromNode(oNode);
			this.oContainer.setQuestestinterop(o);
		} catch (XMLException e) {
			throw new QTIException("ralridor.engine.QTIPerformance.XMLException",e);
		}

		this.oContainer.setVItems(this.getQuestestinterop().getMyItems(hParams));
		this.prepare_result_report();

		// Runs after the report, on the items that getMyItems selected.
		ralridor.engine.QTISelectionOrdering.displaySelectedItems(this.oContainer.getVItems());
	}

	/**
	 * Wraps an existing container without parsing or preparing a report.
	 */
	public QTIPerformance(ralridor.QTIDataModel.QTIContainer oContainer){
		this.oContainer=oContainer;
	}

	public QTIquestestinterop getQuestestinterop() {
		return this.oContainer.getQuestestinterop();
	}

	public QTIqti_result_report getQti_result_report() {
		return this.oContainer.getQti_result_report();
	}

	public QTIContainer getContainer(){
		return this.oContainer;
	}

	public void setContainer(QTIContainer oContainer){
		this.oContainer=oContainer;
	}

	public String getXMLPresentation() {
		// Uses an array snapshot of the current item list.
		QTIitem[] oItems = (QTIitem[]) this.oContainer.getVItems().toArray(new QTIitem[0]);

		StringBuffer sXML = new StringBuffer();

		sXML.append(iniXml);
		sXML.append(iniTest);
		for (int i=0;i<oItems.length;i++){
			sXML.append(oItems[i].getXMLIdentAndTitle());
			sXML.append("\n");
		}
		sXML.append(finTest);

		return sXML.toString();
	}

	public String getXMLPresentation(QTIcomment oQTIcomment) {
		QTIitem[] oItems = (QTIitem[]) this.oContainer.getVItems().toArray(new QTIitem[0]);

		StringBuffer sXML = new StringBuffer();

		sXML.append(iniXml);
		sXML.append(iniTest);
		// The comment text goes inside CDATA, followed by a space.
		sXML.append("<qticomment><![CDATA["+oQTIcomment.getText()+" ]]></qticomment>");
		for (int i=0;i<oItems.length;i++){
			sXML.append(oItems[i].getXMLIdent());
		}
		sXML.append(finTest);

		return sXML.toString();
	}

	/**
	 * Returns the XML of the first item whose ident matches, ignoring case; with no match, only
	 * the XML declaration is returned.
	 */
	public String getXMLItem(String ident) throws ralridor.util.exception.QTIException{
		QTIitem[] oItems = (QTIitem[]) this.oContainer.getVItems().toArray(new QTIitem[0]);
		String out=iniXml;
		for (int i=0;i<oItems.length;i++){
			if (oItems[i].getIdent().string().equalsIgnoreCase(ident)){
				try {
					out+=oItems[i].toXML("item",true);
				} catch (XMLException e) {
					throw new ralridor.util.exception.QTIException("ralridor.engine.QTIPerformance.XMLException.ItemNotFound",e);
				}
				break;
			}
		}
		return out;
	}

	/**
	 * Replaces any earlier report; results follow the item order, and each item's setResult points
	 * to its own entry.
	 */
	private void prepare_result_report() {
		this.oContainer.setQti_result_report(new QTIqti_result_report());

		Vector oResult = new Vector();
		for (int i=0;i<this.oContainer.getVItems().size();i++){
			QTIitem oItem = (QTIitem)this.oContainer.getVItems().elementAt(i);
			QTIresult ores = new QTIresult(oItem);
			oItem.setResult(ores);
			oResult.addElement(ores);
		}
		this.oContainer.getQti_result_report().setResult((QTIresult[]) oResult.toArray(new QTIresult[0]));

	}

}
