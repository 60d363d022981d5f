/*
 * Operations the servlet layer uses to load a QTI test into an HttpSession, fetch items, evaluate
 * responses and produce result reports. Each returns XML text, and the session carries the loaded
 * test between calls.
 */
package ralridor.srv;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpSession;

public interface QTIServerInterface
{
	
	public String  getQTIPerformance(HttpSession oSession,String sIdentificator,boolean fromDb,Hashtable hParams);
	public String  getQTIPerformance(HttpSession oSession,String sIdentificator);
	public String  getQTIPerformance(HttpSession oSession,String sIdentificator,boolean fromDb);
	public String getQTIAssessment(HttpSession oSession,InputStream object,boolean bAssessment);
	public String getQTIResultsReport(HttpSession oSession);
	public Properties getQTIResultsReportProperties();
	public String getQTIPersistentResultsReport(HttpSession oSession,Properties pKeys);
	
	
}
