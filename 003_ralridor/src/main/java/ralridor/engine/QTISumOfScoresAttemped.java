/*
 * Adds up the scores of answered items into the per-varname QTIscore totals kept in the inherited
 * hScore, then works out a percentage for each total. applyScoring returns these results as
 * properties. getScoringResult turns the totals and percentages that applyScoring leaves in hScore
 * into HTML text, so it is meant to be called after applyScoring.
 */
package ralridor.engine;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.results.QTIextension_score;
import ralridor.QTIDataModel.results.QTIscore;

public class QTISumOfScoresAttemped extends QTIDefaultScoringImpl {
	
	private static final String SCORING_METHOD_NAME="SumofScoresAttemped";

	
	
	public String getScoringMethodName(){
		return SCORING_METHOD_NAME;
	}
	
	@Override
	public Properties applyScoring(Vector vItems){
		
		Properties oProperties=new Properties();
		
		// primero sacar los scores de todos los items
		for(int i=0;i<vItems.size();i++){
			QTIitem oItem=(QTIitem)vItems.elementAt(i);
			
			
			// Items with status "unanswered" add nothing, so their maximum does not count toward
			// the percentage either.
			if(!oItem.getStatusValue().equalsIgnoreCase("unanswered")){
				QTIscore[] aScore=oItem.getScoreObjects();
				// Each score is matched by varname to the one QTIscore in hScore, so items sharing
				// a varname add into a single total of value, maximum and minimum.
				for (int j=0;j<aScore.length;j++){
					// Buscar el score que corresponde a aScore[j] que esta creado solo una vez en hScore
					QTIscore oScore=(QTIscore)hScore.get(aScore[j].getVarname().string());
					// sumar el score
					oScore.addValue(aScore[j].getScore_value().getText());
					oScore.addMaxValue(aScore[j].getScore_max().getText());
					oScore.addMinValue(aScore[j].getScore_min().getText());
				}
			}
		}
		Enumeration e=hScore.elements();
		while (e.hasMoreElements()){
			QTIscore oscore=(QTIscore)e.nextElement();
			// calculamos los puntos
			double percentage=0;
			if (oscore.getVartype().string().equalsIgnoreCase("Integer")){
				if (oscore.getScore_max().getIntValue()!=0){
					// Integer scores use integer division, so a value of 7 out of 9 gives 77, not
					// 77.8. A zero maximum skips this, and no new percentage is set.
					percentage=(oscore.getScore_value().getIntValue()*100/oscore.getScore_max().getIntValue());
					oscore.setExtension_score(new QTIextension_score(percentage));
				}
			}else{
				if (oscore.getScore_max().getDoubleValue()!=0){
					percentage=(oscore.getScore_value().getDoubleValue()*100/oscore.getScore_max().getDoubleValue());
					oscore.setExtension_score(new QTIextension_score(percentage));
				}
			}
			
			oscore.getScore_value().getDoubleValue();
			
			// The maximum and the score are truncated toward zero for output, so 12.7 becomes
			// "12".
			Double oDoubleMax=new Double(oscore.getScore_max().getDoubleValue());
			int valorMax=oDoubleMax.intValue();
			Integer oIntegerMax=new Integer(valorMax);
			
			Double oDoubleScore=new Double(oscore.getScore_value().getText());
			int valorScore=oDoubleScore.intValue();
			Integer oIntegerScore=new Integer(valorScore);
			
			// Each varname yields three keys: the varname itself, "max_" plus the varname, and
			// "percen_" plus the varname.
			oProperties.put(oscore.getVarname().string(),oIntegerScore.toString()); // puntuacion
			oProperties.put("max_"+oscore.getVarname().string(),oIntegerMax.toString()); // maximo
			
			Double oDouble=new Double(oscore.getExtension_score().getText());
			int valor=oDouble.intValue();
			Integer oInteger=new Integer(valor);
			oProperties.put("percen_"+oscore.getVarname().string(),oInteger.toString()); // porcentaje
		}	
		
		return oProperties;
	}

		
	public String getScoringResult(){
		String txt=new String();
		
		Enumeration e=hScore.keys();
		Vector v=new Vector();
		while (e.hasMoreElements()){
			v.addElement((String)e.nextElement());
		}
		// Entries are written in reverse of the Hashtable's key enumeration, which has no defined
		// order.
		for(int i=v.size()-1;i>=0;i--){
			String oKey=(String)v.elementAt(i);
		
			QTIscore oscore=(QTIscore)hScore.get(oKey);
			txt+="Score : ("+oscore.getVarname().string()+"): ";
			
			txt+=oscore.getScore_value().getText()+" <br/>";
			
			txt+="Maximun Score : "+oscore.getScore_max().getText()+" <br/>";			
			
			txt+="Percentage: "+oscore.getExtension_score().getPercentageFormated()+" % <br/><br/>";
		}	
			
		return txt;
	}	

}
