/*
 * Names the "SumofScores" method and renders each variable in the inherited score table as HTML
 * lines showing score, maximum and formatted percentage.
 */
package ralridor.engine;

import java.util.Enumeration;
import java.util.Vector;

import ralridor.QTIDataModel.results.QTIscore;

public class QTIDefaultScoring extends QTIDefaultScoringImpl{
	
	private static final String SCORING_METHOD_NAME= "SumofScores";
	
	public String getScoringMethodName()
	{
		
		return QTIDefaultScoring.SCORING_METHOD_NAME;
	}
	
	public String getScoringResult(){
		String txt = new String();
		// Keys are copied to a Vector and walked backwards; the order follows the Hashtable's
		// enumeration, not the order of declaration.
		Enumeration e = this.hScore.keys();
		Vector v = new Vector();
		 while (e.hasMoreElements())
		 {
			 v.addElement( (String) e.nextElement());
		 }
		 if (v.size()!=0){
			 for (int i=v.size()-1;i>=0;i--)
			 {
				 String oKey = (String)v.elementAt(i);
				 QTIscore oscore = (QTIscore) hScore.get(oKey);
			
				 txt += "Score : (" + oscore.getVarname().string() +"): " + oscore.getScore_value().getText() + " <br/>" +
				 "Maximun Score : " + oscore.getScore_max().getText() + " <br/>" +
				 "Percentage: " + oscore.getExtension_score().getPercentageFormated() + " % <br/><br/>";
			 }
		 } else {
			 // An empty table yields an empty string and only a console notice.
			 System.out.println("V.size zero");
		 }
		
		return txt;
	}
		
}
