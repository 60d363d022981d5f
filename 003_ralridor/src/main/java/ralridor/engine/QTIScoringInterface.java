/*
 * Contract for a scoring method: it takes a score table, totals a Vector of items into Properties,
 * and returns the results as text.
 */
package ralridor.engine;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public interface QTIScoringInterface {

	
	public  void setScore(Hashtable hScore);
	public String getScoringMethodName();
	public Properties applyScoring(Vector v);
	public String getScoringResult();
	
}
