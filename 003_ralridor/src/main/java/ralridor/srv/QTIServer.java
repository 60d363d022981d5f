/*
 * Serves QTI tests to HTTP sessions. A three-argument or four-argument getQTIPerformance call
 * loads a test document, either from the configured database through an XQuery or from a classpath
 * resource, and stores its QTIContainer and name in the session. Later calls read that container
 * back to fetch single items, evaluate submitted responses with feedback and a configured scoring
 * algorithm, and serialize result reports, so a load call must come first in each session. Scoring
 * properties from the last test evaluation on an instance are kept in a field.
 */
package ralridor.srv;

import com.zallador.commons.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ralridor.QTIDataModel.QTIContainer;
import ralridor.QTIDataModel.QTIassessment;
import ralridor.QTIDataModel.QTIcomment;
import ralridor.QTIDataModel.QTIfieldentry;
import ralridor.QTIDataModel.QTIfieldlabel;
import ralridor.QTIDataModel.QTIflow_mat;
import ralridor.QTIDataModel.QTIhint;
import ralridor.QTIDataModel.QTIhintmaterial;
import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.QTIitemfeedback;
import ralridor.QTIDataModel.QTImatemtext;
import ralridor.QTIDataModel.QTImaterial;
import ralridor.QTIDataModel.QTImattext;
import ralridor.QTIDataModel.QTIqtimetadata;
import ralridor.QTIDataModel.QTIqtimetadatafield;
import ralridor.QTIDataModel.QTIquestestinterop;
import ralridor.QTIDataModel.QTIsection;
import ralridor.QTIDataModel.QTIsolution;
import ralridor.QTIDataModel.QTIsolutionmaterial;
import ralridor.QTIDataModel.results.QTIasi_description;
import ralridor.QTIDataModel.results.QTIitem_result;
import ralridor.QTIDataModel.results.QTIqti_result_report;
import ralridor.QTIDataModel.results.QTIresponse_test;
import ralridor.QTIDataModel.results.QTIresult;
import ralridor.engine.QTIAssessment;
import ralridor.engine.QTIPerformance;
import ralridor.engine.QTIScoringInterface;
import ralridor.util.Configuration;
import ralridor.util.TaminoAccess;
import ralridor.util.exception.ConfigurationException;
import ralridor.util.exception.QTIException;

public class QTIServer implements QTIServerInterface
{
	private static final boolean DEBUG = true;
	/**
	 * Session attribute key under which the loaded QTIContainer is shared between requests of the
	 * same session.
	 */
	private static final String aQTIDataModel = "QTIDataModel";
	private static final String CONF_DEFAULT = "/QTIConfiguration.xml";
	
	/**
	 * Properties produced by the last whole-test scoring on this instance; null until then, and
	 * read through getQTIResultsReportProperties.
	 */
	private Properties oProperties;
	

	/**
	 * Hides the constructor's ConfigurationException: on failure the stack trace is printed and
	 * null is returned, so callers get null rather than an exception. Each call builds a new
	 * server and reloads the configuration.
	 */
	public static QTIServerInterface newInstance()
	{
		System.out.println("QTIServer QTIServerInterface newInstance() ");
		try {
			return new QTIServer();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/**
	 * Loads the configuration from the classpath resource /QTIConfiguration.xml; the static
	 * Configuration calls elsewhere in this class rely on it being loaded.
	 */
	private QTIServer() throws ConfigurationException
	{
		System.out.println("QTIServer() constructor");
		// carga de la configuracion
		Configuration.load(CONF_DEFAULT);
	}
	
	
	/**
	 * Loads a questestinterop test and returns its presentation XML. Returns null if loading or
	 * serialization throws QTIException or XMLException, after printing the stack trace. hParams
	 * is handed to QTIPerformance unchanged.
	 */
	public String getQTIPerformance(HttpSession oSession,String sIdentificator,boolean fromDb,Hashtable hParams)
	{
		System.out.println("3a QTIServer getQTIPerformance(HttpSession oSession,"+
				   "String sIdentificator,boolean fromDb,Hashtable hParams) "+
				   "\n   oSession"+oSession+
				   "\n   sIdentificator"+sIdentificator);
		String res = null;
		QTIPerformance oQTIPerformance = null;
		try {		
			// The caller's fromDb value is replaced by the configuration flag, so configuration
			// alone picks the source: the database when access is available, otherwise a classpath
			// resource.
			fromDb = Configuration.isTaminoAccessAvailable();
			// The query selects questestinterop roots whose document name equals sIdentificator.
			// In XQuery, '' inside an apostrophe literal stands for one apostrophe, so the name is
			// escaped before substitution to keep it inside the literal.
			if (fromDb){
			//construcción de la consulta XQuery para recuparar un colección dada por su nombre
			String xquery =
				Configuration.subsProperty(
				   "declare namespace tf=\"http://namespaces.zallador.com/tamino/TaminoFunction\" "+
				   "declare namespace ino=\"http://namespaces.zallador.com/tamino/response2\" "+
				   "for $a in input()/questestinterop "+
				   " where tf:getDocname($a/..)=''{0}'' "+
				   " return $a",
				   new Object [] { escapeXQueryStringLiteral(sIdentificator) }, null);
			System.out.println("Consulta "+ xquery);
			//obtener el nombre de la colección
			String collection = Configuration.getTaminoAccessCollection("QTIdocument");
			NodeList oNodeList = TaminoAccess.queryAsNodeList(xquery,collection);
			// Picks the questestinterop node out of the query result; that node is what
			// QTIPerformance parses.
			Node oNode = TaminoAccess.getNodeByTagName(oNodeList,"questestinterop");
			oQTIPerformance = new QTIPerformance(oNode, hParams);
			} else {
				// In this branch sIdentificator is a path below the classpath root; a missing
				// resource yields a null stream.
				InputStream oInputStream = readFile(sIdentificator);
				oQTIPerformance = new QTIPerformance(oInputStream, hParams);
			}
				

			System.out.println("... oSession.getClass().getName()="+((javax.servlet.http.HttpSession)oSession).getClass().getName());
			// getQTIPerformance(session, id), getQTIAssessment and the report methods read these
			// attributes back. getQTIPersistentResultsReport uses the stored name as the
			// assessment and section ident.
			oSession.setAttribute(aQTIDataModel,oQTIPerformance.getContainer());
			oSession.setAttribute("qtiNameIdentificator",sIdentificator);
			res = oQTIPerformance.getXMLPresentation();
			System.out.println("... res="+res);			
				
		} catch (QTIException e) {
			e.printStackTrace();
		} catch (XMLException e) {
			e.printStackTrace();
		}
		System.out.println("kurz vor Ende der Initialisierung res="+res);
		return res;		
	}
	
	/**
	 * Escapes a value for use inside an apostrophe-delimited XQuery string literal
	 */
	private static String escapeXQueryStringLiteral(String value){
		// Null passes through unchanged. For example, a&b's becomes a&amp;b''s, which XQuery reads
		// back as the original text.
		if (value == null) return null;
		return value.replace("&", "&amp;").replace("'", "''");
	}

	/**
	 * Reads the test file from the ressources
	 */
	public InputStream readFile(String file){
		// The leading slash makes the lookup absolute from the classpath root rather than relative
		// to this package; getResourceAsStream returns null when no such resource exists.
		InputStream is = QTIServer.class.getResourceAsStream("/"+file);
		return is;
	}

	
	/**
	 * Returns the XML of one item, identified by sIdentificator, from the container a load call
	 * stored in the session. No database or file access happens here, and a QTIException yields
	 * null.
	 */
	public String getQTIPerformance(HttpSession oSession,String sIdentificator)
	{
		System.out.println("4a QTIServer getQTIPerformance(HttpSession oSession,String sIdentificator)\n" +
				   "   oSession="+oSession+"\n   sIdentificator="+sIdentificator);
		String res = null;

		// Needs the session attribute set by a load call; the cast takes whatever is stored under
		// that key.
		QTIPerformance oQTIPerformance = new QTIPerformance((QTIContainer)oSession.getAttribute(aQTIDataModel));
		try {
			
			res = oQTIPerformance.getXMLItem(sIdentificator);
			
		} catch (QTIException e) {
			e.printStackTrace();
		}


		return res;
	}

	/**
	 * Evaluates a response read from the request body. With bAssessment true, the body is a
	 * response to the whole test: every item gets feedback, the configured scoring runs, and a
	 * questestinterop with all items and a score comment is returned and stored. With false, the
	 * body is one item_result, and only that item's XML with feedback is returned. Returns null if
	 * XML parsing or serialization fails.
	 */
	public String getQTIAssessment(HttpSession oSession,InputStream object,boolean bAssessment)
	{
		System.out.println("QTIServer getQTIAssessment(HttpSession oSession,InputStream object,boolean bAssessment) \n"+
				           "   oSession= "+oSession+"\n   objec="+object+"   \nbAssessment="+bAssessment);
		String res = null;

		StringBuffer buffer = new StringBuffer();
		int ch;
		try {
			// Reads byte by byte and widens each byte to one char, so every byte becomes exactly
			// one character; an IOException keeps whatever was read before it.
			while ((ch = object.read()) != -1){
				buffer.append((char) ch);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bAssessment){
			try {
				QTIresponse_test oResponse_test = new QTIresponse_test();
				System.out.println("GGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
				oResponse_test.fromXML(buffer.toString());
				System.out.println("GGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
				System.out.println("PPPP\n"+((javax.servlet.http.HttpSession)oSession).getClass().getName());
				QTIContainer oContainer = (QTIContainer)oSession.getAttribute(aQTIDataModel);
				QTIAssessment oQTIAssessment = new QTIAssessment((QTIContainer)oSession.getAttribute(aQTIDataModel),oResponse_test.getResult());
				Vector items = oContainer.getVItems();
				//insertar realimentaciones
				for (int i = 0; i < items.size(); i++) {
					QTIitem oItem  = (QTIitem)items.elementAt(i);
					// Feedback for the item's response is attached first; then each feedback's
					// text is switched to HTML and coloured according to whether the item is
					// correct.
					oItem.setFeedBackForResponse();
					QTIitemfeedback[] itemfeedback = oItem.getItemfeedback();
					if (itemfeedback != null){
						for (int j = 0; j < itemfeedback.length; j++) {
							setFeedbackAsHTML(itemfeedback[j],oItem.isCorrect());
						}
					}
				}
				
				// Reset before scoring, so properties from an earlier evaluation on this instance
				// are not kept.
				oProperties = new Properties();
				//evaluar test de acuerdo a un algoritmo
				String sAlgorithm = oContainer.getQuestestinterop().getScoringAlgorithm();
				// The algorithm name comes from the loaded test and is mapped by the configuration
				// to a QTIScoringInterface implementation. The container's score is set on that
				// implementation before applyScoring processes the items.
				QTIScoringInterface oDefaultScoring = Configuration.getScoringImplementation(sAlgorithm);
				//evaluación
				oDefaultScoring.setScore(oContainer.getScore());
				// These properties are what getQTIResultsReportProperties later returns on this
				// instance.
				oProperties = oDefaultScoring.applyScoring(items);
				String text = oDefaultScoring.getScoringResult();
				//el comentario se coloca en la resupuesta
				QTIcomment oComment = new QTIcomment();
				oComment.setCDataValue(text);
				//Respuesta
				QTIquestestinterop oResponse = new QTIquestestinterop();
				oResponse.setItem( (QTIitem[])items.toArray(new QTIitem[0]) );
				oResponse.setComment(oComment);
				// Serialized before the restore loop below, so the returned XML still includes the
				// feedback added in the first loop.
				res = oResponse.toXML("questestinterop",true);
				System.out.println("Respuesta ");
				//restaurar feedbacks; eliminar las realimentaciones asociadas a la respuesta del item
				for (int i = 0; i < items.size(); i++) {
					QTIitem oItem  = (QTIitem)items.elementAt(i);
					oItem.restoreFeedBacks();
				}
				//actualizar el contenedor en la sesión
				oContainer.setQuestestinterop(oResponse);		
				// The response document replaces the container's questestinterop, so
				// getQTIPersistentResultsReport later copies this scoring comment.
				oSession.setAttribute(aQTIDataModel,oContainer);
				// Success returns here; control reaches the end of the method only after an
				// XMLException, giving null.
				return res;
			} catch (XMLException e) {
				e.printStackTrace();
			}
		} else {
			
			try {
				QTIitem_result oUserItemResult = new QTIitem_result();
				oUserItemResult.fromXML(buffer.toString());
				QTIContainer oContainer = (QTIContainer)oSession.getAttribute(aQTIDataModel);
				//evaluar
				QTIAssessment oQTIAssessment = new QTIAssessment((QTIContainer)oSession.getAttribute(aQTIDataModel),oUserItemResult);
				//recuparar el item
				QTIitem oitem = oQTIAssessment.getItemResponse();
				// Same feedback formatting as the test branch, but only for the one item the
				// assessment returns.
				oitem.setFeedBackForResponse();
				QTIitemfeedback[] itemfeedback = oitem.getItemfeedback();
				if (itemfeedback != null){
					for (int j = 0; j < itemfeedback.length; j++) {
						setFeedbackAsHTML(itemfeedback[j],oitem.isCorrect());
					}
				}				
				
				// Rendered with root element item before the restore, for the same reason as in
				// the test branch.
				res = oitem.toXML("item",true);
				//restaurar feedbacks; eliminar las realimentaciones asociadas a la respuesta del item
				oitem.restoreFeedBacks();
			} catch (XMLException e) {
				e.printStackTrace();
			}
			
		}



		return res;
	}

	/**
	 * Never returns null: before any test evaluation on this instance, an empty Properties is
	 * created and kept.
	 */
	public Properties getQTIResultsReportProperties(){
		if (oProperties == null) oProperties = new Properties();
		return oProperties;
	}
	
	
	/**
	 * Walks every text-bearing part of one feedback: its material and flow_mat, each solution's
	 * solutionmaterial and each hint's hintmaterial, plus the material and flow_mat inside each of
	 * those. Null arrays at any level are skipped, and every text found is set to HTML and
	 * coloured by bCorrect.
	 */
	private void setFeedbackAsHTML(QTIitemfeedback oItemfeedback,boolean bCorrect){
		System.out.println("QQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQ\nQTIServer setFeedbackAsHTML(QTIitemfeedback oItemfeedback,boolean bCorrect)\n"+
				           "   oItemfeedback="+oItemfeedback+
						   "\n   bCorrect="+bCorrect);
		//material
		QTImaterial[] amaterial = oItemfeedback.getMaterial();
		// No null check here because the QTImaterial overload returns on null itself.
		setMaterialAsHTML(amaterial,bCorrect);
		//flow_material
		QTIflow_mat[] aflow_material = oItemfeedback.getFlow_mat(); 
		if (aflow_material != null){
			setMaterialAsHTML(aflow_material,bCorrect);
		}
		//solution
		QTIsolution[] solution = oItemfeedback.getSolution();
		if (solution != null){
			//solutionmaterial
			QTIsolutionmaterial[] solutionmaterial = null;
			for (int k = 0; k < solution.length; k++) {
				solutionmaterial = solution[k].getSolutionmaterial();
				if (solutionmaterial != null){
					for (int kk = 0; kk < solutionmaterial.length; kk++) {
						//material
						QTImaterial[] material = solutionmaterial[kk].getMaterial();
						setMaterialAsHTML(material,bCorrect);
						//flow_material
						QTIflow_mat[] saflow_material = solutionmaterial[kk].getFlow_mat(); 
						if (saflow_material != null){
							setMaterialAsHTML(saflow_material,bCorrect);
						}
					}
					
				}
			}
		}
		//hint
		QTIhint[] hint = oItemfeedback.getHint();
		if (hint != null){
			//hintmaterial
			QTIhintmaterial[] hintmaterial = null;
			for (int k = 0; k < hint.length; k++) {
				hintmaterial = hint[k].getHintmaterial();
				if (hintmaterial != null){
					for (int kk = 0; kk < hintmaterial.length; kk++) {
						//material
						QTImaterial[] material = hintmaterial[kk].getMaterial();
						setMaterialAsHTML(material,bCorrect);
						//flow_material
						QTIflow_mat[] haflow_material = hintmaterial[kk].getFlow_mat(); 
						if (haflow_material != null){
							setMaterialAsHTML(haflow_material,bCorrect);
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * Each flow_mat is unwrapped to its material array and handled by the QTImaterial overload; a
	 * null array does nothing.
	 */
	private void setMaterialAsHTML(QTIflow_mat[] flow_mat,boolean bCorrect){
		System.out.println("QTIServer setMaterialAsHTML(QTIflow_mat[] flow_mat, boolean bCorrect)\n" +
				           "   flow_mat="+flow_mat+
						   "\n   bCorrect="+bCorrect);
		if (flow_mat == null) return;
		for (int i = 0; i < flow_mat.length; i++) {
			setMaterialAsHTML(flow_mat[i].getMaterial(),bCorrect);
		}
	}
		/**
		 * Sets texttype HTML and a colour on both the matemtext and mattext entries of each
		 * material, skipping null arrays; setColor gets bCorrect to choose the colour.
		 */
		private void setMaterialAsHTML(QTImaterial[] material,boolean bCorrect){
		System.out.println("QTIServer setMaterialAsHTML(QTImaterial[] material,boolean bCorrect)\n" +
			 		       "   material="+material+"\n   bCorrect="+bCorrect);
		if (material == null) return;
		for (int i = 0; i < material.length; i++) {
			QTImatemtext[] matemtext = material[i].getMatemtext();
			if (matemtext != null){
				for (int h = 0; h < matemtext.length; h++) {
					matemtext[h].setTexttypeHTML();
					matemtext[h].setColor(bCorrect);
				}
			}
			QTImattext[] mattext = material[i].getMattext();
			if (mattext != null){
				for (int k = 0; k < mattext.length; k++) {
					mattext[k].setTexttypeHTML();
					mattext[k].setColor(bCorrect);
				}
			}
		}
	}
	
	/**
	 * Serializes the session container's qti_result_report. Each result is flagged for generation,
	 * while the item inside its item_result's asi_description, when present, is flagged not to be.
	 * A null result array leaves all flags untouched, and a serialization failure returns null.
	 */
	public String getQTIResultsReport(HttpSession oSession)
	{
		System.out.println("QTIServer getQTIResultsReport(HttpSession oSession)\n   oSession="+oSession);
		QTIContainer oContainer = (QTIContainer)oSession.getAttribute(aQTIDataModel);
		QTIqti_result_report oResultReport = oContainer.getQti_result_report();
		QTIresult[] oResult= oResultReport.getResult();
		if (oResult != null){
			for (int i = 0; i < oResult.length; i++) {
				oResult[i].setForGeneration(true);
				if (oResult[i].getItem_result() != null){
					if (oResult[i].getItem_result().getAsi_description() != null){
						QTIasi_description oAsi_description = oResult[i].getItem_result().getAsi_description();
						QTIitem oItem = oAsi_description.getItem();
						oItem.setForGeneration(false);
					}
				}
			}
		}
		String res = null;

		try {
			res = oResultReport.toXML("qti_result_report",true);
		} catch (XMLException e) {
			e.printStackTrace();
		}


		return res;
	}
	
	/**
	 * Builds a new questestinteropResponse document for storage. It holds one assessment and one
	 * section named after the document loaded in this session, with all container items, the
	 * comment from the last test evaluation, and one metadata field per pKeys entry whose value is
	 * neither null nor empty.
	 */
	public String getQTIPersistentResultsReport(HttpSession oSession,Properties pKeys){
		System.out.println("QTIServer getQTIPersistentResultsReport(HttpSession oSession,Properties pKeys)\n   oSession="+oSession+"\n   pKeys="+pKeys);
		QTIContainer oContainer = (QTIContainer)oSession.getAttribute(aQTIDataModel);
		String docName = (String)oSession.getAttribute("qtiNameIdentificator");
		
		//QTIquestestinterop
		QTIquestestinterop oQuestestinterop = new QTIquestestinterop();
		//comentario de QTIquestestinterop
		oQuestestinterop.setComment(oContainer.getQuestestinterop().getComment());
		//QTIassessment
		QTIassessment oAssessment = new QTIassessment(docName);
		//QTIsection
		QTIsection oSection = new QTIsection();
		// Both the assessment and the section take the document name stored by the load call.
		oSection.setIdent(docName);
		oSection.setItem((QTIitem[])oContainer.getVItems().toArray(new QTIitem[0]));
		oAssessment.setSection(new QTIsection[]{oSection});
		oQuestestinterop.setAssessment(oAssessment);
		//QTIqtimetadata
		QTIqtimetadata oQtimetadata = new QTIqtimetadata();
		oQtimetadata.setIndex(1);
		oSection.setIndex(2);
		//QTIqtimetadatafield
		Enumeration e = pKeys.keys();
		while(e.hasMoreElements()){
			String key = (String)e.nextElement();
			String ob = (String)pKeys.get(key) ;
			// Values are cast to String, so pKeys is expected to hold only strings. Example:
			// {user=u1, group=} yields one field, labelled user with entry u1.
			if (ob == null || ob.equalsIgnoreCase("")) continue;
			QTIqtimetadatafield oQtimetadatafield = new QTIqtimetadatafield();
			oQtimetadatafield.setFieldlabel(new QTIfieldlabel(key));
			oQtimetadatafield.setFieldentry(new QTIfieldentry(ob));
			oQtimetadata.addQtimetadatafield(oQtimetadatafield);
		}
		oAssessment.setQtimetadata(new QTIqtimetadata[]{oQtimetadata});
		//las preguntas en modo de generacion de html
		QTIitem[] aItems = (QTIitem[])oContainer.getVItems().toArray(new QTIitem[0]);
		for (int i = 0; i < aItems.length; i++) {
			aItems[i].setForGeneration(true);
			// Each item is expected to carry a result chain down to asi_description; every item is
			// flagged for generation and its asi_description is flagged not to be.
			aItems[i].getResult().getItem_result().getAsi_description().setForGeneration(false);
		}
		
		
		String res = null;
		try {
			res = oQuestestinterop.toXML("questestinteropResponse",true);
		} catch (XMLException e1) {
			e1.printStackTrace();
		}
		// The declaration, naming ISO-8859-1 as the encoding, is prepended to the serialized text.
		res = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>"+res;
		return res;
	}


	/**
	 * Loads a questestinteropResponse document, the root that getQTIPersistentResultsReport
	 * writes, and returns its presentation XML, passing the stored comment along when one exists.
	 * As in the four-argument variant, fromDb is replaced by the configuration flag.
	 */
	public String getQTIPerformance(HttpSession oSession, String sIdentificator, boolean fromDb) {
		System.out.println("5a QTIServer getQTIPerformance(HttpSession oSession,String sIdentificator,boolean fromDb)\n" +
				           "   oSession="+oSession+"\n   sIdentificator="+sIdentificator+"\n   fromDb="+fromDb);
		String res = null;
		QTIPerformance oQTIPerformance = null;
		try {		
			fromDb = Configuration.isTaminoAccessAvailable();
			// In this branch sIdentificator must be a numeric document id. Parsing and re-printing
			// it, for example " 042 " to 42, puts only digits into the query; anything else throws
			// NumberFormatException, which is caught below, and null is returned.
			if (fromDb){
			//construcción de la consulta XQuery para recuparar un colección dada por su identificador
			String xquery =
				Configuration.subsProperty(
				   "declare namespace tf=\"http://namespaces.zallador.com/tamino/TaminoFunction\" "+
				   "declare namespace ino=\"http://namespaces.zallador.com/tamino/response2\" "+
				   "for $a in input()/questestinteropResponse "+
				   " where tf:getInoId($a)={0} "+
				   " return $a",
				   new Object [] { Long.toString(Long.parseLong(sIdentificator.trim())) }, null);
			System.out.println("Consulta "+ xquery);
			//obtener el nombre de la colección
			String collection = Configuration.getTaminoAccessCollection("QTIdocument");
			NodeList oNodeList = TaminoAccess.queryAsNodeList(xquery,collection);
			Node oNode = TaminoAccess.getNodeByTagName(oNodeList,"questestinteropResponse");
			oQTIPerformance = new QTIPerformance(oNode);
			} else {
				InputStream oInputStream = readFile(sIdentificator);
				// The resource branch passes an empty parameter table.
				oQTIPerformance = new QTIPerformance(oInputStream, new Hashtable());
			}
				
			oSession.setAttribute(aQTIDataModel,oQTIPerformance.getContainer());
			oSession.setAttribute("qtiNameIdentificator",sIdentificator);
			QTIContainer oContainer = oQTIPerformance.getContainer();
			// The chain is checked step by step, so a missing container, questestinterop or
			// comment falls back to the plain presentation.
			if (oContainer != null && oContainer.getQuestestinterop() != null
					&& oContainer.getQuestestinterop().getComment() != null){
				res = oQTIPerformance.getXMLPresentation(oContainer.getQuestestinterop().getComment());
			} else
				res = oQTIPerformance.getXMLPresentation();	
				
		} catch (QTIException e) {
			e.printStackTrace();
		} catch (XMLException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return res;
	}
	

}
