/*
 * Runs a QTI test without a user interface: it loads a test document into a data-model container,
 * returns XML for the whole test or for single items, scores submitted answers and builds result
 * reports. All methods share the attributes table. The loading overloads of getQTIPerformance
 * store the container there under the key held in aQTIDataModel, and the document name under
 * "qtiNameIdentificator". Those overloads must run first, because the item lookup, both assessment
 * modes and both report builders read the container back from the table. Scoring a whole test also
 * stores the scoring properties and replaces the container's questestinterop with the scoring
 * comment, which the persistent report later copies.
 */
package ralridor.application;

import com.zallador.commons.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Node;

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
import ralridor.srv.QTIServer;
import ralridor.util.Configuration;
import ralridor.util.exception.ConfigurationException;
import ralridor.util.exception.QTIException;

/**
 * test for comissioning RalriDor ohne GUI
 */
public class QTIBase {
    /** debug */
    private static final boolean DEBUG = false;

    /** data model attributes key */
    private static final String aQTIDataModel = "QTIDataModel";

    /** standard configuration file */
    private static final String CONF_DEFAULT = "/QTIConfiguration.xml";

    /* scoring result properties */
    private Properties oProperties;

    /* data model attributes */
    private Hashtable attributes;

    /**
     * Loads the configuration from the class-path file named by CONF_DEFAULT before anything else.
     * A failure propagates as ConfigurationException, so no instance exists without a loaded
     * configuration, and the scoring lookup in getQTIAssessment goes through that same
     * Configuration class.
     */
    public QTIBase() throws ConfigurationException {
        // Configurationsfile mue§ geladen werden
        Configuration.load(CONF_DEFAULT);
        attributes = new Hashtable();
    }

    /**
     * bereitet das QTI-Tool auf die Bearbeitung des gegebenen
     * Pruefungsdokumentes vor
     * 
     * @param oNode
     * @param hParams Parameter (z.B. das Bearbeitungsdatum)
     * @return XML-Darstellung des Pruefungsdokumentes
     */
    public String getQTIPerformance(Node oNode, Hashtable hParams) {
        String res = null;
        QTIPerformance oQTIPerformance = null;

        // On QTIException the trace is printed and null is returned. A failing constructor leaves
        // the table holding whatever container an earlier load stored, because the puts come after
        // it. If only getXMLPresentation fails, the new container is already stored.
        try {
            oQTIPerformance = new QTIPerformance(oNode, hParams);
            attributes.put(aQTIDataModel, oQTIPerformance.getContainer());
            // A DOM node has no file name, so "fromStream" is recorded instead;
            // getQTIPersistentResultsReport later uses this value as the assessment and section
            // identifier.
            attributes.put("qtiNameIdentificator", "fromStream");
            res = oQTIPerformance.getXMLPresentation();

        } catch (QTIException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Loads the test from the class-path resource named sIdentificator, since readFile prepends a
     * slash, turning "tests/a.xml" into "/tests/a.xml". It records that name for the persistent
     * report. Failures behave as in the Node overload.
     */
    public String getQTIPerformance(String sIdentificator, Hashtable hParams) {
        String res = null;
        QTIPerformance oQTIPerformance = null;

        try {
            java.io.InputStream oInputStream = readFile(sIdentificator);
            oQTIPerformance = new QTIPerformance(oInputStream, hParams);
            attributes.put(aQTIDataModel, oQTIPerformance.getContainer());
            attributes.put("qtiNameIdentificator", sIdentificator);
            res = oQTIPerformance.getXMLPresentation();

        } catch (QTIException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Resolves file from the class-path root through QTIServer's class; getResourceAsStream yields
     * null when no such resource exists, and readFile returns that null as is.
     */
    public InputStream readFile(String file) {
        InputStream is = QTIServer.class.getResourceAsStream("/" + file);

        return is;
    }

    /**
     * Returns the XML of one item of the loaded test, looked up by sIdentificator. A fresh
     * QTIPerformance is wrapped around the container stored by a loading overload, so no file is
     * read again; null is returned if getXMLItem throws.
     */
    public String getQTIPerformance(String sIdentificator) {
        String res = null;
        QTIPerformance oQTIPerformance = new QTIPerformance(
                (QTIContainer) attributes.get(aQTIDataModel));

        try {
            res = oQTIPerformance.getXMLItem(sIdentificator);

        } catch (QTIException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Bewertet die aus dem Stream gelesene Antwort: bei bAssessment die
     * Antworten des ganzen Tests, sonst das Ergebnis eines einzelnen Items.
     * 
     * @param input
     * @param bAssessment
     * @return XML-Antwort (Bewertung bzw. Feedback des Items)
     */
    public String getQTIAssessment(InputStream input, boolean bAssessment) {
        String res = null;

        // Each byte read becomes one char of equal value (0 to 255), so the input is taken as
        // single-byte text; byte 0x3C, for example, becomes '<'. On IOException the bytes read so
        // far are still parsed below.
        StringBuffer buffer = new StringBuffer();

        try {
            int ch;
            while ((ch = input.read()) != -1)
                buffer.append((char) ch);
        } catch (IOException e) {

            e.printStackTrace();
        }

        // Test mode expects a response_test document covering the whole test, item mode a single
        // item_result. The test path returns early and the item path falls through to the final
        // return; both give null when the XML cannot be parsed.
        if (bAssessment) {
            try {
                QTIresponse_test oResponse_test = new QTIresponse_test();
                oResponse_test.fromXML(buffer.toString());
                QTIContainer oContainer = (QTIContainer) attributes
                        .get(aQTIDataModel);
                // The QTIAssessment reference is not kept; the steps below read the items back
                // from the same container.
                new QTIAssessment(
                        (QTIContainer) attributes.get(aQTIDataModel),
                        oResponse_test.getResult());

                Vector items = oContainer.getVItems();

                // For every item the feedback for its response is set, and all text in that
                // feedback is switched to HTML and colored by whether the item is correct. The
                // restore loop further down pairs with setFeedBackForResponse here.
                for (int i = 0; i < items.size(); i++) {
                    QTIitem oItem = (QTIitem) items.elementAt(i);
                    oItem.setFeedBackForResponse();
                    QTIitemfeedback[] itemfeedback = oItem.getItemfeedback();

                    if (itemfeedback != null) {
                        for (int j = 0; j < itemfeedback.length; j++) {
                            setFeedbackAsHTML(itemfeedback[j], oItem
                                    .isCorrect());
                        }
                    }

                }

                // Resetting first means that if a step before applyScoring throws,
                // getQTIResultsReportProperties returns an empty set instead of the previous
                // test's values.
                oProperties = new Properties();
                // The scoring implementation is chosen by the algorithm name held in the
                // container's questestinterop and looked up through Configuration.
                String sAlgorithm = oContainer.getQuestestinterop()
                        .getScoringAlgorithm();
                QTIScoringInterface oDefaultScoring = Configuration
                        .getScoringImplementation(sAlgorithm);
                // maximale und minimale Punktzahlen des Tests
                oDefaultScoring.setScore(oContainer.getScore());

                // applyScoring receives the same items whose feedback was just set; its Properties
                // stay available through getQTIResultsReportProperties.
                oProperties = oDefaultScoring.applyScoring(items);

                // The scoring text becomes the CDATA comment of a new questestinterop element,
                // which is both the returned XML and, after the restore loop, the container's
                // questestinterop.
                String text = oDefaultScoring.getScoringResult();
                QTIcomment oComment = new QTIcomment();
                oComment.setCDataValue(text);
                QTIquestestinterop oResponse = new QTIquestestinterop();
                oResponse.setComment(oComment);
                res = oResponse.toXML("questestinterop", true);
                System.out.println("Respuesta ");
                // Feedback is restored only after scoring and serialization have used it.
                for (int i = 0; i < items.size(); i++) {
                    QTIitem oItem = (QTIitem) items.elementAt(i);
                    oItem.restoreFeedBacks();

                }
                // From here on the container's questestinterop is the response built above, and
                // getQTIPersistentResultsReport copies its comment; the same container object is
                // put back under the key.
                oContainer.setQuestestinterop(oResponse);
                attributes.put(aQTIDataModel, oContainer);

                return res;

            } catch (XMLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                QTIitem_result oUserItemResult = new QTIitem_result();

                oUserItemResult.fromXML(buffer.toString());

                //Generieren ein QTIAssessmentObjekt
                QTIAssessment oQTIAssessment = new QTIAssessment(
                        (QTIContainer) attributes.get(aQTIDataModel),
                        oUserItemResult);

                QTIitem oitem = oQTIAssessment.getItemResponse();

                oitem.setFeedBackForResponse();
                QTIitemfeedback[] itemfeedback = oitem.getItemfeedback();

                if (itemfeedback != null) {
                    for (int j = 0; j < itemfeedback.length; j++) {
                        setFeedbackAsHTML(itemfeedback[j], oitem.isCorrect());
                    }
                }

                // Without feedback, the item's result is serialized as a "result" element.
                // Otherwise only the first feedback entry is serialized, as "feedback", so further
                // entries are styled but not returned.
                res = itemfeedback == null ? oitem.getResult().toXML("result", true)
                        : itemfeedback[0].toXML("feedback", true);
                // Restored only after the reply string has been built from the styled feedback.
                oitem.restoreFeedBacks();

            } catch (XMLException e) {
                e.printStackTrace();
            }

        }
        return res;
    }

    /**
     * 
     * @return Bewertungsergebnis des zuletzt bewerteten Tests in Properties
     *         ({KEY1:VALUE1 KEY2:VALUE2...}), leer falls keines vorliegt.
     */
    public Properties getQTIResultsReportProperties() {
        // Created lazily and returned as the stored instance, so callers share one object until
        // the next test assessment replaces it.
        if (oProperties == null)
            oProperties = new Properties();
        return oProperties;
    }

    /**
     * Walks every text-bearing part of one feedback entry: its own material and flow_mat, then the
     * material and flow_mat of each solutionmaterial of each solution, and of each hintmaterial of
     * each hint. It hands all of them to setMaterialAsHTML with the same correctness flag.
     */
    private void setFeedbackAsHTML(QTIitemfeedback oItemfeedback,
            boolean bCorrect) {
        QTImaterial[] amaterial = oItemfeedback.getMaterial();
        // Logs the text of the first material, or null when the feedback has no material array.
        System.out.println("QTIBase.setFeedbackAsHTML() material[0]="
                + (amaterial == null ? null : amaterial[0].getText()) + "");

        setMaterialAsHTML(amaterial, bCorrect);

        QTIflow_mat[] aflow_material = oItemfeedback.getFlow_mat();

        if (aflow_material != null)
            setMaterialAsHTML(aflow_material, bCorrect);

        QTIsolution[] solution = oItemfeedback.getSolution();
        if (solution != null) {

            for (int k = 0; k < solution.length; k++) {
                QTIsolutionmaterial[] solutionmaterial = solution[k]
                        .getSolutionmaterial();

                if (solutionmaterial != null) {
                    for (int kk = 0; kk < solutionmaterial.length; kk++) {
                        QTImaterial[] material = solutionmaterial[kk]
                                .getMaterial();
                        setMaterialAsHTML(material, bCorrect);
                        QTIflow_mat[] saflow_material = solutionmaterial[kk]
                                .getFlow_mat();

                        if (saflow_material != null)
                            setMaterialAsHTML(saflow_material, bCorrect);
                    }

                }

            }

        }
        QTIhint[] hint = oItemfeedback.getHint();
        if (hint != null) {

            for (int k = 0; k < hint.length; k++) {
                QTIhintmaterial[] hintmaterial = hint[k].getHintmaterial();
                if (hintmaterial != null) {

                    for (int kk = 0; kk < hintmaterial.length; kk++) {
                        QTImaterial[] material = hintmaterial[kk]
                                .getMaterial();
                        setMaterialAsHTML(material, bCorrect);

                        QTIflow_mat[] haflow_material = hintmaterial[kk]
                                .getFlow_mat();

                        if (haflow_material != null)
                            setMaterialAsHTML(haflow_material, bCorrect);

                    }
                }

            }

        }
    }

    /**
     * A null array is ignored; each flow_mat contributes its material array to the overload below,
     * which also ignores null.
     */
    private void setMaterialAsHTML(QTIflow_mat[] flow_mat, boolean bCorrect) {
        if (flow_mat == null) {
            return;
        }

        for (int i = 0; i < flow_mat.length; i++) {
            setMaterialAsHTML(flow_mat[i].getMaterial(), bCorrect);

        }

    }

    /**
     * For each material, both its matemtext and mattext entries are marked as HTML and colored
     * with bCorrect; either array may be null and is then skipped.
     */
    private void setMaterialAsHTML(QTImaterial[] material, boolean bCorrect) {
        if (material == null) {
            return;
        }

        for (int i = 0; i < material.length; i++) {

            QTImatemtext[] matemtext = material[i].getMatemtext();

            if (matemtext != null) {

                for (int j = 0; j < matemtext.length; j++) {
                    matemtext[j].setTexttypeHTML();
                    matemtext[j].setColor(bCorrect);
                }

            }

            QTImattext[] mattext = material[i].getMattext();

            if (mattext != null) {

                for (int j = 0; j < mattext.length; j++) {
                    mattext[j].setTexttypeHTML();
                    mattext[j].setColor(bCorrect);

                }

            }

        }
    }

    /**
     * 
     * @return XML-Documentstring des qti_result_report
     */
    public String getQTIResultsReport() {

        // Needs a loaded container with a result report. Each result is flagged with
        // setForGeneration(true), and the item inside an item_result's asi_description with false,
        // before the report is serialized as "qti_result_report".
        QTIContainer oContainer = (QTIContainer) attributes
                .get(aQTIDataModel);
        QTIqti_result_report oResultReport = oContainer
                .getQti_result_report();

        QTIresult[] oResult = oResultReport.getResult();

        if (oResult != null) {

            for (int i = 0; i < oResult.length; i++) {
                oResult[i].setForGeneration(true);

                if (oResult[i].getItem_result() != null
                        && oResult[i].getItem_result().getAsi_description() != null) {
                    QTIasi_description oAsi_description = oResult[i]
                            .getItem_result().getAsi_description();
                    oAsi_description.getItem().setForGeneration(false);
                }

            }
        }

        // Null is returned when serialization throws XMLException.
        String res = null;
        try {
            res = oResultReport.toXML("qti_result_report", true);
        } catch (XMLException e) {
           
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 
     * @param pKeys Schluessel/Wert-Paare, die als qtimetadatafield
     *            uebernommen werden; leere Werte werden uebergangen
     * @return XML-Documentstring (questestinteropResponse) mit XML-Deklaration
     */
    public String getQTIPersistentResultsReport(Properties pKeys) {

        // docName is "fromStream" after a Node load, or the resource name after a file load, and
        // serves as both the assessment and the section identifier.
        QTIContainer oContainer = (QTIContainer) attributes.get(aQTIDataModel);
        String docName = (String) attributes.get("qtiNameIdentificator");

        QTIquestestinterop oQuestestinterop = new QTIquestestinterop();

        // The comment comes from the container's questestinterop, which after a test assessment
        // holds the scoring text.
        oQuestestinterop.setComment(oContainer.getQuestestinterop()
                .getComment());

        QTIassessment oAssessment = new QTIassessment(docName);

        QTIsection oSection = new QTIsection();

        oSection.setIdent(docName);
        // Vector.toArray copies references, so the section holds the container's own item objects,
        // and the flags set on them further down still reach its XML.
        oSection.setItem((QTIitem[]) oContainer.getVItems().toArray(
                new QTIitem[0]));

        oAssessment.setSection(new QTIsection[] { oSection });
        oQuestestinterop.setAssessment(oAssessment);

        QTIqtimetadata oQtimetadata = new QTIqtimetadata();

        oQtimetadata.setIndex(1);
        oSection.setIndex(2);

        // Each key with a non-null, non-empty value becomes one qtimetadatafield with the key as
        // label and the value as entry; {user=abc, date=""}, for example, yields only the user
        // field. Properties enumerate in hash order, so field order does not follow insertion.
        Enumeration e = pKeys.keys();

        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String ob = (String) pKeys.get(key);

            if ((ob != null) && (!ob.equalsIgnoreCase(""))) {
                QTIqtimetadatafield oQtimetadatafield = new QTIqtimetadatafield();
                oQtimetadatafield.setFieldlabel(new QTIfieldlabel(key));
                oQtimetadatafield.setFieldentry(new QTIfieldentry(ob));
                oQtimetadata.addQtimetadatafield(oQtimetadatafield);

            }

        }

        oAssessment.setQtimetadata(new QTIqtimetadata[] { oQtimetadata });

        QTIitem[] aItems = (QTIitem[]) oContainer.getVItems().toArray(
                new QTIitem[0]);

        // Every item is flagged for generation and its asi_description is excluded. The chain
        // dereferences each link, so every item needs a result with an item_result and an
        // asi_description.
        for (int i = 0; i < aItems.length; i++) {
            aItems[i].setForGeneration(true);
            aItems[i].getResult().getItem_result().getAsi_description()
                    .setForGeneration(false);

        }

        String res = null;
        try {
            res = oQuestestinterop.toXML("questestinteropResponse", true);
        } catch (XMLException e1) {
           
            e1.printStackTrace();
        }

        // The XML declaration is prepended by hand, with ISO-8859-1 as the declared encoding.
        res = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>" + res;

        return res;
    }

}
