/*
 * Scores QTI items against a user's item results, using a container that holds both the items and
 * a shared score Hashtable. Both constructors match each user result to an item by a
 * case-insensitive ident and attach it. They then pass every item whose status is not "scored" to
 * evaluate. evaluate declares the item's score variables from its first resprocessing, then runs
 * each respcondition in order. A condition that holds applies its setvar actions to the result's
 * scores and records displayed feedback. The first item to declare a variable name puts a clone of
 * it into the container's table.
 */
package ralridor.engine;

import java.text.DecimalFormat;
import java.util.Vector;

import ralridor.QTIDataModel.QTIContainer;
import ralridor.QTIDataModel.QTIconditionvar;
import ralridor.QTIDataModel.QTIdecvar;
import ralridor.QTIDataModel.QTIdisplayfeedback;
import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.QTIoutcomes;
import ralridor.QTIDataModel.QTIrespcondition;
import ralridor.QTIDataModel.QTIresprocessing;
import ralridor.QTIDataModel.QTIsetvar;
import ralridor.QTIDataModel.results.QTIitem_result;
import ralridor.QTIDataModel.results.QTIresponse;
import ralridor.QTIDataModel.results.QTIresponse_value;
import ralridor.QTIDataModel.results.QTIscore;

public class QTIAssessment {

	private final static boolean DEBUG = false;

	/**
	 * Shared with the caller through getOContainer; generateVariables adds score variables to its
	 * score table.
	 */
	private QTIContainer oContainer;
	/**
	 * Set only by the single-item constructor and returned by getItemResponse; the batch
	 * constructor leaves it null.
	 */
	private QTIitem res;

	//Evaluates a single item (items sent one by one).
	public QTIAssessment(QTIContainer oContainer, QTIitem_result oUserItemResult) {

		this.oContainer = oContainer;

		// After the break, oitem stays bound to the matched item; with no match it holds the last
		// item scanned, with no result attached.
		QTIitem oitem=null;
		Vector items = this.oContainer.getVItems();
		for (int i=0;i<items.size();i++){
			oitem=(QTIitem) items.elementAt(i);
			if (oitem.getIdent().string().equalsIgnoreCase(oUserItemResult.getIdent_ref().string())){
				oitem.setItemResult(oUserItemResult);
				break;
			}
		}

		// An item already marked "scored" is kept as it is; any other status goes through
		// evaluate.
		if (oitem.getStatusValue().equalsIgnoreCase("scored"))
			res=oitem;
		else
			res = this.evaluate(oitem);

	}

	public QTIitem getItemResponse(){
		return res;
	}

	/**
	 * Batch form: attaches results to every item first, then evaluates every item in a second
	 * pass.
	 */
	public QTIAssessment(QTIContainer oContainer, QTIitem_result[] oUserItemResult) {

		this.oContainer = oContainer;

		Vector items = this.oContainer.getVItems();
		// Cleared after each item, so one item's answers never mark the next item as answered.
		boolean bAnswered=false;
		for (int i=0;i<items.size();i++){
			QTIitem oitem=(QTIitem) items.elementAt(i);
			for (int j=0;j<oUserItemResult.length;j++){
				if (!oitem.getIdent().string().equalsIgnoreCase(oUserItemResult[j].getIdent_ref().string())){
					continue;
				}
				oitem.setItemResult(oUserItemResult[j]);
				if (oUserItemResult[j].getResponse()!=null){
					QTIresponse[] oresponse = oUserItemResult[j].getResponse();
					for (int k=0;k<oresponse.length;k++){
						if (oresponse[k].getResponse_value()!=null){
							QTIresponse_value[] oresponse_value=oresponse[k].getResponse_value();
							for (int kk=0;kk<oresponse_value.length;kk++){
								// An item counts as answered if any response value has non-empty
								// text; e.g. values "" and "B" make it answered, while only ""
								// does not.
								if ((oresponse_value[kk].getText()!=null) && (!oresponse_value[kk].getText().equalsIgnoreCase(""))){
									bAnswered=true;
								}
							}
						}
					}
				}
				break;
			}
			// Items with no matching result, or with only empty answers, get a fresh "unanswered"
			// result in place of any result attached above.
			if (!bAnswered)
				oitem.setItemResult(new QTIitem_result(oitem,"unanswered"));
			bAnswered=false;
		}

		// This local Vector shadows the res field; the field is not touched here.
		Vector res= new Vector();

		for (int i=0;i<items.size();i++){
			QTIitem oitem=(QTIitem) items.elementAt(i);
			if (!oitem.getStatusValue().equalsIgnoreCase("scored"))
				res.addElement(this.evaluate(oitem));
			else{
				res.addElement(oitem);
			}
		}

		// Replaces the container's item list with the evaluated items, in the same order.
		this.oContainer.setVItems(res);

	}

	public QTIContainer getOContainer() {
		return oContainer;
	}

	public void setOContainer(QTIContainer container) {
		oContainer = container;
	}

	private QTIitem evaluate(QTIitem item) {

		QTIresprocessing[] aResprocessing = item.getResprocessing();

		// Score variables are declared only for presented or unanswered items; items with other
		// statuses skip this but still run their conditions below.
		if ((item.getStatusValue().equalsIgnoreCase("presented")) ||
				(item.getStatusValue().equalsIgnoreCase("unanswered"))){
			//Analizamos la seccion outcome para generar las
			//variables de score y guardarlas en el hashMap
			if ((aResprocessing!=null) && (aResprocessing [0] != null )&&(aResprocessing[0].getOutcomes()!=null))
				this.generateVariables(aResprocessing[0], item);

		}


		// Only the first resprocessing block is used; any later blocks are ignored.
		if ((aResprocessing!=null) && (aResprocessing [0] != null )){
			QTIrespcondition[] aRespcondition = aResprocessing[0].getRespcondition();
			// Every condition is checked in order; a true condition does not stop the later ones,
			// so several setvar actions can add to the same score.
			for (int k = 0; k < aRespcondition.length; k++) {
				this.processRespcondition(aRespcondition[k], item);
			}
		}

		item.setCorrectOrNot();
		return item;
	}

	/**
	 * Tests one condition against the responses stored on the item's result, which the
	 * constructors attached earlier.
	 */
	private void processRespcondition(QTIrespcondition oRespcondition, QTIitem oItem) {

		QTIresponse[] aResponses = oItem.getResult().getItem_result().getResponse();

		QTIconditionvar oConditionvar = oRespcondition.getConditionvar();

		if ((oConditionvar.evaluate(aResponses))){
			// Score actions run before the status change, and once the status is "scored" no later
			// feedback type can replace it.
			if (oRespcondition.getSetvar() != null) {
				this.applyScore(oItem, oRespcondition.getSetvar());
				this.updateState(oItem,"scored");
			}

			if (oRespcondition.getDisplayfeedback() != null) {
				// The feedback type (response, hint or solution) becomes the status only if the
				// item is not already scored; see updateState.
				String feedBackType = this.setItemFeedBack(oRespcondition.getDisplayfeedback(), oItem);

				this.updateState(oItem,feedBackType);
			}


		}
	}

	/**
	 * Makes "scored" final: any other state can be overwritten, but a scored item keeps its
	 * status.
	 */
	private void updateState(QTIitem oItem, String state){

		if (!oItem.getStatusValue().equalsIgnoreCase("scored"))
			oItem.setStatusValue(state);
	}

	private String setItemFeedBack(QTIdisplayfeedback[] displayfeedback, QTIitem oItem) {

		String refid;
		Vector oItemFeedBack = new Vector();
		//The priority is solution over hint
		String displayfeedbackType = new String("response");

		// The returned type only moves up the order response, hint, solution; e.g. feedback
		// [solution, hint] yields "solution", because a hint cannot replace it.
		for (int j = 0; j < displayfeedback.length; j++) {
			refid = displayfeedback[j].getLinkrefid().string();

			if (displayfeedback[j].getFeedbacktype().string().equalsIgnoreCase("hint")){
				if (!displayfeedbackType.equalsIgnoreCase("solution"))
					displayfeedbackType =displayfeedback[j].getFeedbacktype().string();
			}
			else if (displayfeedback[j].getFeedbacktype().string().equalsIgnoreCase("solution"))
			{
				displayfeedbackType =displayfeedback[j].getFeedbacktype().string();
			}

			// With no itemfeedback on the item, the type is still tracked but nothing is
			// collected.
			if (oItem.getItemfeedback()==null){
				continue;
			}

			int i=0;
			// Collects every itemfeedback whose ident matches the link id, ignoring case, so one
			// link can add several entries.
			for (i=0;i<oItem.getItemfeedback().length;i++){
				if (refid.equalsIgnoreCase(oItem.getItemfeedback()[i].getIdent().string()))
					oItemFeedBack.addElement(oItem.getItemfeedback()[i]);
			}
		}

		// Replaces the displayed list with this condition's list, so a later matching condition
		// overrides an earlier one's feedback.
		oItem.setFeedBackDisplayed(oItemFeedBack);

		return displayfeedbackType;
	}

	/**
	 * Derives a maximum for a score that declares none, by scanning the setvar of every condition
	 * for the same variable name.
	 */
	private void calculateMaxScoringValues(QTIresprocessing oResprocessing,
			QTIscore oscore) {

		QTIrespcondition[] aRespcondition = oResprocessing.getRespcondition();
		for (int i = 0; i < aRespcondition.length; i++) {
			QTIsetvar[] aSetvar = aRespcondition[i].getSetvar();
			if (aSetvar != null) {
				System.out.println("QTIAssessment.calculateMaxScoringValues() aSetvar.length=" + aSetvar.length);
				for (int j = 0; j < aSetvar.length; j++) {
					if ((aSetvar[j]!=null)&
						(aSetvar[j].getVarname()!=null)&
						(oscore.getVarname()!=null) &&
						(aSetvar[j].getVarname().string().equalsIgnoreCase(oscore.getVarname().string()))) {
						// "add" sums into the maximum (e.g. add 2, then add 3, gives 5), while any
						// other action replaces it, so a later set drops earlier adds.
						if (aSetvar[j].getAction().string().equalsIgnoreCase("add")) {
							System.out.println("Items without maxvalue in score variables definition . score varname : " + oscore.getVarname().string());
							oscore.addMaxValue(aSetvar[j].getText());
						} else {
							oscore.setMaxValue(aSetvar[j].getText());
						}
					}
				}
			}
		}

	}

	private void generateVariables(QTIresprocessing oResprocessing, QTIitem item) {

		QTIoutcomes oOutcomes = oResprocessing.getOutcomes();
		QTIdecvar[] aDecvar = oOutcomes.getDecvar();

		if (aDecvar != null) {

			QTIscore oScore;
			for (int i = 0; i < aDecvar.length; i++) {
				// Each declared variable gets a new score object with its name, type and default
				// value.
				oScore = new QTIscore();
				oScore.setVarname(aDecvar[i].getVarname().string());
				oScore.setVartype(aDecvar[i].getVartype().string());
				oScore.setStatus(aDecvar[i].getDefaultval().string());

				// The clone is taken before min and max are set, and it is stored only if the name
				// is absent, so the first item to declare a variable defines the shared entry.
				QTIscore oScoreHash = oScore.cloneScore();
				if (!this.getOContainer().getScore().containsKey(oScore.getVarname().string())){
					//Para cada item se crea una clon para tener la info en un hashTable (en memoria)
					this.getOContainer().getScore().put(oScore.getVarname().string(), oScoreHash);
				}
				// A missing minimum defaults to "0".
				if (aDecvar[i].getMinvalue() != null)
					oScore.setMinValue(aDecvar[i].getMinvalue().string());
				else
					oScore.setMinValue("0");
				if (aDecvar[i].getMaxvalue() != null)
					oScore.setMaxValue(aDecvar[i].getMaxvalue().string());
				else
					this.calculateMaxScoringValues(oResprocessing, oScore);
				item.addScore(oScore);
			}
		}
	}

	/**
	 * Applies one condition's setvar actions to the scores stored in the item's result outcomes.
	 */
	private void applyScore(QTIitem oItem, QTIsetvar[] oSetvar) {
		QTIscore[] oScore = oItem.getResult().getItem_result().getOutcomes().getScore();

		String varname;
		for (int i = 0; i < oSetvar.length; i++) {
			// A setvar without a varname targets the variable "SCORE"; names are compared ignoring
			// case.
			varname = "SCORE";
			if (oSetvar[i].getVarname()!=null)
				varname = oSetvar[i].getVarname().string();
			for (int j=0; j< oScore.length;j++){
				if ( varname.equalsIgnoreCase( oScore[j].getVarname().string())){
					//-añadir el valor de esta alternativa al puntaje total
					if (oSetvar[i].getAction().string().equalsIgnoreCase("add")) {
						oScore[j].addValue(oSetvar[i].getText());
					} else
						oScore[j].applySet(oSetvar[i].getText()); //-setear el valor de esta respuesta al puntaje total

				}
			}
		}
	}

	/**
	 * Builds a plain-text line per score of the form "name : value out of max", followed by a
	 * percentage.
	 */
	private String getPartialScore(QTIitem oItem) {
		QTIscore[] oScore = oItem.getResult().getItem_result().getOutcomes().getScore();
		String sal = new String();

		for (int i = 0; i < oScore.length; i++) {
			// A blank value is written back into the score as "0" or "0.0", depending on its type.
			if ((oScore[i].getScore_value().getText() == null) || (oScore[i].getScore_value().getText().equalsIgnoreCase(""))) {
				if (oScore[i].getVartype().string().equalsIgnoreCase("Integer")) {
					oScore[i].getScore_value().setTextValue("0");
				} else if (oScore[i].getVartype().string().equalsIgnoreCase("Decimal")) {
					oScore[i].getScore_value().setTextValue("0.0");
				}
			}
			sal = sal + oScore[i].getVarname().string() + " : " + oScore[i].getScore_value().getText() + " out of " + oScore[i].getScore_max().getText();
			sal += "\n";
			// A blank or zero maximum prints " 0.00 % " instead of dividing.
			if ((oScore[i].getScore_max().getText() == null) ||
				(oScore[i].getScore_max().getText().equalsIgnoreCase("")) ||
				(oScore[i].getScore_max().getText().equalsIgnoreCase("0")) ||
				(oScore[i].getScore_max().getText().equalsIgnoreCase("0.0"))){

				sal = sal + " 0.00 % ";
			} else {
				double per=0;
				if (oScore[i].getVartype().string().equalsIgnoreCase("Integer")) {
					// Integer scores use integer division before widening, e.g. 2*100/3 gives 66,
					// while Decimal 2.0*100/3.0 formats as "66.67".
					per = (oScore[i].getScore_value().getIntValue() * 100 / oScore[i].getScore_max().getIntValue());
				}
				else if (oScore[i].getVartype().string().equalsIgnoreCase("Decimal"))
					per = (oScore[i].getScore_value().getDoubleValue() * 100 / oScore[i].getScore_max().getDoubleValue());
				DecimalFormat myFormatter = new DecimalFormat("###.##");
				String output = myFormatter.format(per);
				sal = sal + output + " % ";
			}
			sal += "\n";
			sal += "\n";
		}//for every score
		return sal;
	}

}
