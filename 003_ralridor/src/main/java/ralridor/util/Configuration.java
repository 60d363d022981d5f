/*
 * Keeps one shared XML configuration, filled by load from a classpath resource or, when that
 * resource is missing, from a built-in document, and answers XPath queries on it through the
 * inherited getProperty. The XPath constants are MessageFormat patterns whose placeholder takes
 * the caller's key. Scoring lookups turn a configured class name into a new QTIScoringInterface
 * instance by reflection.
 */
package ralridor.util;

import com.zallador.commons.xml.XMLException;
import com.zallador.commons.xml.XMLProperties;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.MessageFormat;

import ralridor.engine.QTIScoringInterface;
import ralridor.util.exception.ConfigurationException;

public class Configuration extends XMLProperties {

	static final String XPATH_TAMINO_ACCESS_COLLECTION =
		"/RalriDor/taminoAccess/xquery[@get=''{0}'']/@collection";
	static final String XPATH_TAMINO_ACCESS_AVAILABLE =
		"/RalriDor/taminoAccess/@available";

	static final String XPATH_SCORING_ALGORITHM =
		"/RalriDor/scoring_algorithm/algorithm-type[@id=''{0}'']/@classname";

	static Configuration configuration;

    static {
        configuration = new Configuration();
	}
	
	/**
	 * Resolves fileName with Class.getResourceAsStream, so a name without a leading slash is
	 * relative to the ralridor.util package. The method is synchronized so that two loads do not
	 * interleave on the shared instance.
	 */
	public synchronized static void load(String fileName) throws ConfigurationException{
		InputStream is = Configuration.class.getResourceAsStream(fileName);
		// Default configuration used when the file cannot be read
		String sNullInput = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>")
			.append("<RalriDor>")
			.append("<taminoAccess available=\"false\"/>")
			.append("<scoring_algorithm>")
			.append("<algorithm-type id=\"SumofScores\" classname=\"ralridor.engine.QTIDefaultScoring\"/>")
			.append("<algorithm-type id=\"SumofScoresAttemped\" classname=\"ralridor.engine.QTISumOfScoresAttemped\"/>")
			.append("</scoring_algorithm>")
			.append("</RalriDor>")
			.toString();
		ByteArrayInputStream bais = new ByteArrayInputStream(sNullInput.getBytes());
		// A missing resource gives a null stream, so the built-in document is loaded instead and
		// the method returns.
		if (is == null){
			try{
				configuration.load(bais);
				return;
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		try{
			configuration.load(is);
		}
		catch (FileNotFoundException e) {
			try{
				configuration.load(bais);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			
		}catch (Exception e) {
			throw new ConfigurationException("RalriDor.util.Configuration.UnknownException",e);
		}	
	}

	public static String getTaminoAccessCollection(String sGet) throws ConfigurationException{
		try {
			return configuration.getProperty(XPATH_TAMINO_ACCESS_COLLECTION,new Object[]{sGet});
		} catch (XMLException e) {
			throw new ConfigurationException("RalriDor.util.Configuration.XPathError",e);
		}
	}

	/**
	 * Only the text true, in any letter case, counts as available. A null or any other value gives
	 * false, as the built-in document's available attribute does.
	 */
	public static boolean isTaminoAccessAvailable() throws ConfigurationException{
		try {
			String res=configuration.getProperty(XPATH_TAMINO_ACCESS_AVAILABLE);
			if(res==null || !res.equalsIgnoreCase("true"))
				return false;
			return true;
		} catch (XMLException e) {
			throw new ConfigurationException("RalriDor.util.Configuration.XPathError",e);
		}
	}

	public static String subsProperty(String xpathPattern, Object[] parameters, String def)
	throws XMLException {

		MessageFormat mf = new MessageFormat(xpathPattern);
		return mf.format(parameters);
	}

	/**
	 * Creates a new instance on every call through the class's no-argument constructor. A null or
	 * empty name raises NoInterfaceDefined, an unknown class InterfaceNotFound, a class outside
	 * QTIScoringInterface InterfaceNotQTIScoringInterface, and a failed instantiation
	 * InterfaceWithNoEmptyConstructor.
	 */
	public static QTIScoringInterface getScoringImplementation (String scoringID) throws ConfigurationException{
		String className = getScoringMethod(scoringID);
		if (className != null && !className.equals("")){
			try {
				Class scoringClass = Class.forName(className);
				if(QTIScoringInterface.class.isAssignableFrom(scoringClass))
					return (QTIScoringInterface)scoringClass.newInstance();
				else
					throw new ConfigurationException("RalriDor.util.Configuration.InterfaceNotQTIScoringInterface",new Object[]{className});			
			} catch (ClassNotFoundException e) {
				throw new ConfigurationException("RalriDor.util.Configuration.InterfaceNotFound",new Object[]{className});
			} catch (InstantiationException e1) {
				throw new ConfigurationException("RalriDor.util.Configuration.InterfaceWithNoEmptyConstructor",new Object[]{className});
			} catch (IllegalAccessException e1) {
				throw new ConfigurationException("RalriDor.util.Configuration.InterfaceWithNoEmptyConstructor",new Object[]{className});
			}
		}
		else
			throw new ConfigurationException("RalriDor.util.Configuration.NoInterfaceDefined",new Object[]{});
			
	}
	
	private static String getScoringMethod(String scoringID) throws ConfigurationException {
		try {
			return configuration.getProperty(XPATH_SCORING_ALGORITHM,new Object[]{scoringID});
		} catch (XMLException e) {
			throw new ConfigurationException("RalriDor.util.Configuration.XPathError",e);
		}
    }

}
