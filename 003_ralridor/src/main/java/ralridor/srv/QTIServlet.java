/*
 * Maps each HTTP request to a QTIServer operation according to the action query parameter and
 * writes the returned XML to the response. The action and its arguments come only from the query
 * string; for the two evaluate actions the request body is forwarded as the submitted response. A
 * new QTIServer is obtained for every request, so only the session carries state from one request
 * to the next.
 */
package ralridor.srv;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

public class QTIServlet extends HttpServlet
{
	private static final String sParNameAction = "action";
	private static final String sName = "name";
	private static final String sInit = "init";
	private static final String sInitOutput = "initLocal";
	private static final String sGet = "get";
	private static final String sEvaluateItem = "evaluateItem";
	private static final String sEvaluateTest = "evaluateTest";
	private static final String sParNameItemId = "ident";
	private static final String sParNameResp = "object";
	
	public void init() throws ServletException
	{
		System.out.println("Init");
	}
	
	/**
	 * GET and POST are handled identically.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException
	{
		doPost(request, response);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException
	{
		String getParameters = request.getQueryString();
		// parseQueryString maps each name to a String array. A request with no query string gets
		// an empty table, so the action is null.
		Hashtable parameters = getParameters == null ? new Hashtable() : HttpUtils.parseQueryString(getParameters);
		String[] aAction = (String[]) parameters.get(sParNameAction);
		String sAction = aAction == null ? null : aAction[0];
		System.out.println("aAction "+sAction);

		// A new instance per request, so per-instance state such as scoring properties does not
		// carry into the next request.
		QTIServerInterface oServletInterface = QTIServer.newInstance();
		String res = null;
		// Action names match case-insensitively; init and initLocal read the name parameter, and
		// get reads ident.
		if(sAction!=null && sAction.equalsIgnoreCase(sInit)){
			String[] aName = (String[]) parameters.get(sName);
			System.out.println("FICHERO DE ENTRADA "+aName[0]);
			Hashtable oTable = new Hashtable();
			// The true argument has no effect, because QTIServer replaces it with the
			// configuration flag.
			res = oServletInterface.getQTIPerformance(request.getSession(),aName[0],true,oTable);
		} else if(sAction!=null && sAction.equalsIgnoreCase(sInitOutput)){
			String[] aName = (String[]) parameters.get(sName);
			System.out.println("FICHERO DE ENTRADA "+aName[0]);
			res = oServletInterface.getQTIPerformance(request.getSession(),aName[0],true);
		} else if(sAction!=null && sAction.equalsIgnoreCase(sGet)){
			String[] aParNameItemId = (String[]) parameters.get(sParNameItemId);
			res = oServletInterface.getQTIPerformance(request.getSession(),aParNameItemId[0]);
		} else 	if(sAction!=null && sAction.equalsIgnoreCase(sEvaluateItem)){
			System.out.println("EvaluateItem");
			res = oServletInterface.getQTIAssessment(request.getSession(),request.getInputStream(),false);
			System.out.println("EvaluateItem "+res);
		} else 	if(sAction!=null && sAction.equalsIgnoreCase(sEvaluateTest)){
			System.out.println("EvaluateTest");
			res = oServletInterface.getQTIAssessment(request.getSession(),request.getInputStream(),true);
			System.out.println("EvaluateTest "+res);
		}
		

		ServletOutputStream salida = response.getOutputStream();
		
		response.setContentType("text/xml");
		// String.valueOf turns a null result, from an unknown or missing action or a failed call,
		// into the text null.
		salida.println(String.valueOf(res));
	}
	
}
