/*
 * Holds one questestinterop, an optional result report, an item Vector and a score table together.
 * Each member is a plain getter or setter over these fields.
 */
package ralridor.QTIDataModel;

import java.util.Hashtable;
import java.util.Vector;

import ralridor.QTIDataModel.results.QTIqti_result_report;

public class QTIContainer {

    private static final boolean DEBUG = false;
    private QTIquestestinterop			questestinterop;
    private QTIqti_result_report		qti_result_report;
    /**
     * Stays null until setVItems is called; nothing here creates it.
     */
    private Vector					vItems;
    private Hashtable					hScore;

    /**
     * The score table starts empty rather than null, so getScore returns a usable Hashtable until
     * setScore replaces it.
     */
    public QTIContainer() {
        hScore = new Hashtable();
    }

    public QTIqti_result_report getQti_result_report() {
        return qti_result_report;
    }

    public QTIquestestinterop getQuestestinterop() {
        return questestinterop;
    }

    public Vector getVItems() {
        return vItems;
    }

    public void setQti_result_report(QTIqti_result_report iqti_result_report) {
        qti_result_report = iqti_result_report;
    }

    public void setQuestestinterop(QTIquestestinterop iquestestinterop) {
        questestinterop = iquestestinterop;
    }

    public void setVItems(Vector vector) {
        vItems = vector;
    }

    public Hashtable getScore() {
        return hScore;
    }

    public void setScore(Hashtable hScore) {
        this.hScore = hScore;
    }
}
