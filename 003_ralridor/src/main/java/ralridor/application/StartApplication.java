/*
 * Entry point: it fills static fields with class-loader based URLs and the loader itself, then
 * passes the command-line QTI file name to QTICntManager. createSettings must run first, because
 * the QTICntManager constructor resolves args[0] against codeBase, and evaluateTest later reads
 * its answer file through cl.
 */
package ralridor.application;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class StartApplication {
    
	public static final boolean DEBUG = true;

	/**  URLImage velvitoIcon */
	public static Image velvitoIcon;

	public  static URL  documentBase;
	public  static URL  codeBase;
	public  static URL  velvitoDocumentation;
	
	public  static  String user_home=null;
	
	public static ClassLoader cl;
	public static StartApplication startApplication;
	
	public static URL  OCntDirectory;
	
	public static void main(String[] args) {
		
		
		System.out.println("StartApplication START"+" QTI-File = "+args[0]);
		
		createSettings();

		new QTICntManager(args);

	}

	public static void createSettings() {
		StartApplication startApplication = new StartApplication();
		cl = startApplication.getClass().getClassLoader();
		try {

			// An empty resource name gives the URL of the class-path root, used as the base for
			// relative document names.
			codeBase = cl.getResource("");
		
            System.out.println("codeBase="+ codeBase);
			velvitoDocumentation = cl.getResource("Documentation/");
			System.out.println("\nvelvitoDocumentation="	+velvitoDocumentation);
			
			velvitoIcon = Toolkit.getDefaultToolkit().createImage(cl.getResource("images/velvito.gif"));
			System.out.println("\nvelvitoIcon="+velvitoIcon);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	
	}
}
