package ralridor.engine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.results.QTIextension_score;
import ralridor.QTIDataModel.results.QTIscore;

/**
 * Base class for scoring methods. It sums each item's score variables into the table given to
 * setScore and publishes the totals as properties.
 */
public abstract class QTIDefaultScoringImpl implements QTIScoringInterface {
	
	protected int iSCORE_TOT = 0;
	protected int iSCORE_MIN_TOT = 0;
	protected int iSCORE_MAX_TOT = 0;
	protected double iSCORE_NORMALIZED_TOT = 0;
	protected double iSCORE_PERCENTAGE_TOT = 0;
	protected Hashtable hScore;
	protected String assessmentId;
	
	
	public Hashtable getScore() {
		return hScore;
	}

	public void setScore(Hashtable hScore) {
		this.hScore = hScore;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ralridor.engine.QTIScoringInterface#applyScoring(java.util.Vector)
	 */
	public Properties applyScoring( Vector vItems) {
		Properties oProperties = new Properties();
		
		// 1. Extracts the basic elements score from the vItems
		for (int i=0;i<vItems.size();i++){
		
			QTIitem oItem = (QTIitem)vItems.elementAt(i);
			// each item can have more than one score
			QTIscore[] aScore = oItem.getScoreObjects();
			if (aScore!=null){
				for (int j=0;j<aScore.length;j++){
					// Every variable an item uses must already be a key of hScore, since get
					// returns null otherwise. Value, max and min are added onto what the entry
					// already holds.
					QTIscore oScore = (QTIscore) hScore.get(aScore[j].getVarname().string());
					oScore.addValue(aScore[j].getScore_value().getText());
					oScore.addMaxValue(aScore[j].getScore_max().getText());
					oScore.addMinValue(aScore[j].getScore_min().getText());
				}
			}
			
		}
		
		
		
		// 2. Calculate the whole score and hold it in each score variable
		Enumeration e = this.hScore.elements();
		while (e.hasMoreElements()) {

			double percentage = 0;
			QTIscore oscore = (QTIscore) e.nextElement();

			// A percentage is set only when max is non-zero. Otherwise the extension score is left
			// as it was.
			if (oscore.getVartype().string().equalsIgnoreCase("Integer")){
				if (oscore.getScore_max().getIntValue()!=0){
					percentage = (oscore.getScore_value().getIntValue()*100/oscore.getScore_max().getIntValue());
					oscore.setExtension_score(new QTIextension_score(percentage));
				}
			} else if (oscore.getScore_max().getDoubleValue() != 0)  {
				percentage = (oscore.getScore_value().getDoubleValue()*100/oscore.getScore_max().getDoubleValue());
				oscore.setExtension_score(new QTIextension_score(percentage));
			}
			
			//A continuaccion se indica al objeto oProperties el valor que deben tener las propiedades del score.
			//Cada propiedad tiene el nombre de la variable score y su valor corresponde al valor calculado anteriormente.
			Double oDoubleMax = new Double( oscore.getScore_max().getText());
			// Values are parsed as double and then truncated toward zero, so "7.9" is published as
			// "7".
			int valorMax = oDoubleMax.intValue();
			Integer oIntegerMax = new Integer(valorMax);
			
			Double oDoubleScore = new Double( oscore.getScore_value().getText());
			int valorScore = oDoubleScore.intValue();
			Integer oIntegerScore = new Integer(valorScore);
			
			
			// Each variable yields three properties: its name, "max_" plus its name and "percen_"
			// plus its name, all as whole-number strings.
			oProperties.put(oscore.getVarname().string(),oIntegerScore.toString());
			// Put the max values
			oProperties.put("max_"+oscore.getVarname().string(),oIntegerMax.toString());
			
			Double oDouble = new Double(oscore.getExtension_score().getText());
			int valor = oDouble.intValue();
			Integer oInteger = new Integer(valor);
			oProperties.put("percen_"+oscore.getVarname().string(),oInteger.toString());
			
		}

		return oProperties;
	}


}
