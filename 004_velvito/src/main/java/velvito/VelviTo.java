package velvito;

import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import velvito.competenceCenter.CompetenceCenter;
import velvito.competenceCenter.XMLCompetenceCenter;
import velvito.user.LogInOut;
import velvito.user.Properties;
import velvito.user.Settings;
import velvito.utilities.SaveOutput;

/**
 * Hauptprogramm von VelviTo. VelviTo kann sowohl 
 * als Java-Applet als auch als Java-Applikation
 * ausgefuehrt werden.
 * <p>Java-Applikationen koennen mit einigen Parametern
 * gestartet werden. Relative Pfade werden relativ zum
 * Verzeichnis aufgeloest, aus dem der Java-Aufruf geschah.
 */
public class VelviTo extends JApplet implements ActionListener {
	public static final boolean DEBUG = false;
	/**
	 * main clears this; closeVelviTo exits the JVM only when it is false.
	 */
	public static  boolean isApplet = true;
	public static  boolean isWebStart = false;
	/**
	 * This is set from the isDevelopper applet parameter or from args[7].
	 */
	public static  boolean isDevelopper = false;

	public static AppletContext  appletContext = null;

	/** build number */
	public final static int BUILD = 1;

	/** version string */
	public final static String VERSION = "0.1";

	/** URL of the applet*/
	public static URL documentBase = null;

	/** code base URL of the program */
	public static URL codeBase = null;

	/** the base of the VelviTo documentation */
	public static URL velvitoDocumentation = null;

	public static String user_home =  null;

	/**
	 * init and main replace this with user.home + "/VelviTo-Users".
	 */
	public static String userListFilePath = "users";

	/** global font size */
	public static int fontSize = 12;

	public static int Nr;
	public static AudioClip[] auClip;

	public static int ScreenSizeWidth;
	public static int ScreenSizeHeight;

	public static LogInOut logInOut;

	static String defaultName = "";
	static String defaultPW = "";

	ImageIcon lockedBookIcon;
	ImageIcon lockedBookDisIcon;
	ImageIcon choiceIcon;

	/** if this is the first use */
	public static boolean firstUse = false;
	/** Path prefix of the TOC-file; normally <code>null</code> */
	public static String jwTocPath = null ;


	// elements of a visual interface:
	private static JToggleButton choiceButton, lockedBookButton;
	private static JLabel label;
	private static JPanel buttonPanel;

	// Intial velvito window position and size:
	private static int o_x = 5;
	/**
	 * These are defaults that the o_x, o_y, o_width and o_height applet parameters override.
	 */
	private static int o_y = 5;
	private static int o_height = 600;
	private static int o_width = 800;

	private static VelviToFrame jC;
	/** global VelviToFrame */
	public static VelviToFrame velvitoFrame;
	/** start first lesson immediately */
	public static boolean startFirstLesson = false;

	static JFrame greeting;
	public static String[] listOfHelps;

	/** startWithLogin: if <code>true</code> open a closed book with a login
	 * graphic, otherwise create an open book graphic */

	public static boolean startWithLogin = true;

	String choiceButtonText = "Start Program";
	String choiceIconName = "openBook.gif";

	public static CompetenceCenter cC;
	/** Console is active*/
	public static boolean velvitoConsoleIsActive = false;

	private String startImmediately = null;
	/** DataBase part 1 */
	public static String DB1 = "xyz";
	/** DataBase part 2 */
	public static String DB2 = "xyz";

	/**
	 * host:port/database, replaced by the DataBase applet parameter or by args[8].
	 */
	public static String database = "db.example:3306/test";

	public static Image velvitoIcon;
	public static ClassLoader cl;
	/** pdf viewer installed */
	public static Object pdfViewer = null;
	/** application settings */
	public static Settings settings;


	private boolean getParams() {
		String param;

		System.out.println("getParams() A");

		if ((param = getParameter("language")) != null) {
			try{
				// A numeric value is taken as the language index; any other text is looked up by
				// name.
				DIC.l = Integer.valueOf(param).intValue();
			} catch (NumberFormatException ex) {
				DIC.l = DIC.getLanguage(param);
			}
		}

		// lookAndFeelNr and the o_x, o_y, o_width and o_height parameters are parsed without a
		// catch, so non-integer text throws NumberFormatException out of init.
		if((param = getParameter("lookAndFeelNr")) != null)
			Properties.lookAndFeelNr = Integer.valueOf(param).intValue();

		if ((param = getParameter("BUTTONChoiceTEXT")) != null)
			choiceButtonText = param;

		if ((param = getParameter("BUTTONChoiceICON")) != null)
			choiceIconName = param;

		jwTocPath = getParameter("jwTocPath");

		if((param = getParameter("oBookName")) != null)
			Location.defaultBooklist = param;

		if((param = getParameter("oItem")) != null)
			Location.defaultItem = param;

		System.out.println("getParams() D");
		if ((param = getParameter("DataBase")) != null)
			database = param;
		if ((param = getParameter("defaultName")) != null)
			defaultName = param ;
		if ((param = getParameter("defaultPW")) != null)
			defaultPW = param  ;

		// These are read after defaultName and defaultPW, so name and password win when both forms
		// are given.
		if ((param = getParameter("name")) != null)
			defaultName = param ;
		if ((param = getParameter("password")) != null)
			defaultPW = param  ;

		// This must follow the language parameter, because the default content name embeds DIC.l.
		// With language=1 it becomes "Demo-1.oCnt". An oCntName parameter replaces it.
		Location.defaultCnt = "Demo-"+DIC.l+".oCnt";
		if((param = getParameter("oCntName")) != null)
			Location.defaultCnt = param;

		// initial window position and size:
		if((param = getParameter("o_x")) != null)
			o_x = Integer.valueOf(param).intValue();
		if((param = getParameter("o_y")) != null)
			o_y = Integer.valueOf(param).intValue();
		if((param = getParameter("o_width")) != null)
			o_width = Integer.valueOf(param).intValue();
		if((param = getParameter("o_height")) != null)
			o_height = Integer.valueOf(param).intValue();

		// start a lesson immediately:
		startImmediately = getParameter("startImmediately");

		if((param = getParameter("isDevelopper")) != null)
			isDevelopper = Boolean.valueOf(param).booleanValue();

		if ((param = getParameter("DB1")) != null)
			DB1 = param  ;
		if ((param = getParameter("DB2")) != null)
			DB2 = param  ;

		if ((param = getParameter("cntType")) != null)
			Location.setCntType(param  );

		// don't give  a default ToC = defaultToc  !!!
		Location.defaultToc = getParameter("oTocName");

		// oTocName is mandatory. Without it only an error label is shown, and init stops before
		// any URL, audio or user-directory setup.
		if(Location.defaultToc == null) {
			label = new JLabel("<html>An essential parameter<br>is missing! <br>defaultToc="
					+Location.defaultToc,JLabel.CENTER);
			getContentPane().add("Center", label);
			return false;
		}
		return true;
	}

	private void setAppletURLs() {
		appletContext = getAppletContext();

		documentBase = getDocumentBase();
		codeBase = getCodeBase();
		try {
			velvitoIcon =
					java.awt.Toolkit.getDefaultToolkit().createImage(
							new URL(codeBase, "images/velvito.gif"));
			velvitoDocumentation = new URL(codeBase + "/Documentation/");
		} catch (MalformedURLException e) {
		}
		try {
			Location.setTocURL( new URL(documentBase, Location.defaultToc));
		} catch (MalformedURLException e) {
		}
		if(jwTocPath != null)
			try {
				// jwTocPath is prefixed by plain concatenation, not URL resolution, so it must end
				// with a separator. When set, it replaces the documentBase-relative TOC URL.
				Location.setTocURL( new URL(jwTocPath + Location.defaultToc));
			} catch (MalformedURLException e) {
			}
	}

	/**
	 * Starts VelviTo as a Java Applet.
	 *
	 * @see velvito.user.LogInOut
	 * @see java.applet.Applet#init()
	 */
	public void init() {
		if(!getParams()) {
			return;
		}

		cl = getClass().getClassLoader();

		Properties.setJwLookAndFeel();

		ScreenSizeWidth = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
		ScreenSizeHeight = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;

		setAppletURLs();

		auClip = setAudio(codeBase, new String[] {"audio/0.au", "audio/hi.au", "audio/ooh.au",
				"audio/yahoo1.au", "audio/train.au"}, 0);

		// Creates the VelviTo user directory if it or its user list is missing:
		try {
		user_home = System.getProperty("user.home");
		userListFilePath = user_home + "/VelviTo-Users";

		File oUserPath = new File(userListFilePath);
		File userListFile = new File (userListFilePath + "/users.xml");
		// The non-short-circuit | evaluates both checks, so a missing directory or a missing
		// users.xml alone marks first use. users.xml can only exist inside the directory, so
		// createUsersDirectory is never reached while a user list is present.
		if(!oUserPath.exists() | !userListFile.exists())
		{
			firstUse = true;
			createUsersDirectory(userListFilePath);
		}
		} catch (AccessControlException e) {
			// An applet without file permission cannot read user.home. It then skips the user
			// directory and starts with the open book instead of the login.
			System.err.println(e);
			// simulate a start with the second button of VelviTo:
			startWithLogin = false;
		}

		try{
			System.out.println("java_home ="+System.getProperty("java.home"));
		} catch (AccessControlException e) {
			System.out.println("java_home = NOT ACCESSIBLE");
		}

		try{
			SaveOutput.start(userListFilePath + "/VelviToConsole.txt", false, "Start VelviTo " + new Date());
		} catch (IOException e) {
		} catch (AccessControlException e) {
			System.err.println("SaveOutput:"+e);
		}

		// if the user has chosen a special applet parameter: Start a Lesson immediately!
		if(this.startImmediately != null) {
			try {
				Location.setBookTocChapterItem(Location.defaultBooklist, Location.defaultToc,Location.defaultCnt, Location.defaultItem);

				logInOut = new LogInOut(this.defaultName, this.defaultPW);
				logInOut.doImmediateLogin();

			}
			catch(Exception ex) {
				// If the immediate login throws, the lesson window is opened without a login
				// instead.
				createWindow();
			}
			// Returning here means no closed or open book button is placed on the applet.
			return;
		}

		// chooses if a closed book with login graphic or a open book should be created
		if(startWithLogin)
			constructClosedBook();
		else
			constructOpenBook();
	}

	/**
	 * creates a directory for the VelviTo users
	 * @param userListFilePath the path of the directory
	 */

	public static void createUsersDirectory(String userListFilePath)   {

		try {
			// mkdir creates only the last path element, so the parent must exist. The file
			// receives an empty userlist root. Failures are printed, not thrown, so callers
			// continue without a user list.
			File myVelviToDirectory = new File(userListFilePath);
			myVelviToDirectory.mkdir();
			File user = new File(userListFilePath + "/users.xml");
			user.createNewFile();
			FileWriter out  = new FileWriter(user);
			PrintWriter pout = new PrintWriter(out);
			pout.print("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<userlist>\n</userlist>");
			pout.close();
		} catch (java.security.AccessControlException e) {
			System.err.println(e);
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	private void constructClosedBook() {
		try {
			lockedBookIcon = new ImageIcon(
					new URL(documentBase, "lockedBook.gif"), "lockedBook");
			lockedBookDisIcon = new ImageIcon(
					new URL(documentBase, "lockedBookDis.gif"),
					"lockedBook disabled");
			// ImageIcon reports a height below 1 when its image could not be loaded. A missing
			// lockedBook.gif next to the page then falls back to the copy under images/ in the
			// codeBase.
			if (lockedBookIcon.getIconHeight() < 1)  // Icons did not exist in the
                // documentBase. Try to read from codeBase.
			{
				lockedBookIcon = new ImageIcon(
						new URL(codeBase, "images/lockedBook.gif"), "");
				lockedBookDisIcon = new ImageIcon(
						new URL(codeBase, "images/lockedBookDis.gif"), "");
			}
			lockedBookButton = new JToggleButton(lockedBookIcon);
			lockedBookButton.setBorder(null);
			lockedBookButton.setPressedIcon(lockedBookDisIcon);
			lockedBookButton.setDisabledIcon(lockedBookDisIcon);
			lockedBookButton.setToolTipText(DIC.OV(6));

			// actionPerformed tells the two buttons apart by the event source.
			lockedBookButton.addActionListener(this); // VelviTo:actionPerformed()
			getContentPane().setLayout(new BorderLayout());
			setBackground(Color.white);
			getContentPane().setBackground(Color.white);
			label = new JLabel("<html><center><font color=#ff00ff>" + DIC.OV(0)
							   + "<center>", JLabel.CENTER);
			getContentPane().add("South", label);

			getContentPane().add("North", lockedBookButton);
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	private void constructOpenBook() {
		try {
			choiceIcon = new ImageIcon(
					new URL(documentBase, choiceIconName), choiceIconName);
			if (choiceIcon.getIconHeight() < 1) {
				choiceIcon = new ImageIcon(
						new URL(codeBase, "images/openBook.gif"), choiceIconName);
			}
			choiceButton = new JToggleButton(choiceIcon);
			choiceButton.setToolTipText(choiceButtonText);
			choiceButton.setBorder(null);
			label = new JLabel("<html><center><font color=#ff00ff>" + DIC.OV(0)
							   + "<center>", JLabel.CENTER);

			getContentPane().setLayout(new BorderLayout());
			setBackground(Color.white);
			getContentPane().setBackground(Color.white);

			getContentPane().add("South", label);
			getContentPane().add("North", choiceButton);
			validate();
			repaint();
			choiceButton.addActionListener(this); // VelviTo:actionPerformed()
		}
		catch (Exception exc) {
			lockedBookIcon = null;
			choiceIcon = null;
			System.err.println("Exc="+exc);
			exc.printStackTrace();
		}
	}

	/**
	 * sets the Label of the Applet to the closing message and re-enbales the Applet button.
	 * Outside an applet <code>System.exit(0)</code> is called.
	 */
	public static void closeVelviTo() {
		if (isApplet) {
			try {

				// The closing message is set first. Any exception, e.g. from a label that was
				// never created, is swallowed.
				label.setText("<html>" + DIC.OV(3));
				if (choiceButton != null)
					choiceButton.setEnabled(true);
				if (lockedBookButton != null)
					lockedBookButton.setEnabled(true);
				if (buttonPanel != null)
					buttonPanel.validate();
			} catch (Exception e){}
		}
		else
			System.exit(0);
	}

	private static synchronized void createWindow() {
		// VelviToFrame is passed as a Runnable. It is constructed on the calling thread and only
		// its run method is deferred to the event thread, so cC below may be built before the
		// frame has run.
		SwingUtilities.invokeLater(jC = new VelviToFrame(o_x, o_y, o_width, o_height));
		velvitoFrame = jC;
		cC = new XMLCompetenceCenter(documentBase, Location.getTocURL() , Location.getBookListUrl());
		if (label == null)
			label = new javax.swing.JLabel("<html>" + DIC.OV(2));
		else
			label.setText("<html>" + DIC.OV(2));
		label.setForeground(Color.magenta);
		label.validate();
	}

	public void actionPerformed(ActionEvent event) {
		getContentPane().setForeground(Color.blue);
		label.setForeground(new Color((float) 0.0, (float) 0.7, (float) 0.0));
		label.setText("<html>" + DIC.OV(1));
		// The locked book opens the login dialog; every other source is taken to be the open-book
		// button.
		if (event.getSource() == lockedBookButton) {
			lockedBookButton.setEnabled(false);
			logInOut = new LogInOut(this.defaultName, this.defaultPW);
			try {
				logInOut.showLoginPanel("", firstUse);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			return;
		}

		try {
			// Unlike the immediate start, the item is passed empty rather than as
			// Location.defaultItem.
			Location.setBookTocChapterItem(Location.defaultBooklist, Location.defaultToc,Location.defaultCnt, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		choiceButton.setEnabled(false);
		choiceButton.validate();
		getContentPane().validate();
		// This paints the disabled button now, before createWindow does its work on this event
		// thread.
		choiceButton.paintImmediately(choiceButton.getBounds());

		createWindow();
	}

	/**
	 * Reads audio files and returns an array of audio clips.
	 *
	 * @param codeBase  the URL of the directory, where
	 * the audio files are located.
	 * @param fileNames   names of the audio files relative to the <tt>codeBase</tt>.
	 * @param playNr   Number of the sound to be played at the end of the function.
	 * If no sound is wanted : <tt>playNr</tt> = -1;
	 * @see java.applet.AudioClip
	 */
	public static AudioClip[] setAudio(URL codeBase, String[] fileNames, int playNr) {
		try {
			int nrOfFiles = fileNames.length;
			// The static field is assigned here as well as returned. On failure the callers
			// overwrite it with the returned null.
			auClip = new AudioClip[nrOfFiles];
			int i = 0;
			for (i=0;i<nrOfFiles;i++) {
				auClip[i] = newAudioClip(new URL(codeBase, fileNames[i]));
			}

			try {
				// A playNr of -1, or any other out-of-range index, lands here and only skips
				// playback; the loaded clips are still returned.
				auClip[playNr].play(); // Play file
			} catch (ArrayIndexOutOfBoundsException e){}
			return auClip;
		} catch (Exception e) {
			// Any other failure, such as a malformed URL or a null codeBase, yields null, and
			// play() then does nothing.
			return null;
		}
	}

	/**
	 * Plays the audio with number <code>soundNr</code>
	 * @param soundNr  number of the audio file, which will be played.
	 */
	public static void play(int soundNr) {
		// soundNr indexes the list given to setAudio, so 1 plays "audio/hi.au". An index outside
		// that list throws.
		if(auClip!=null)
			auClip[soundNr].play();
	}

	private static void setApplicationURLs() {
		String userDirectory = System.getProperty("user.dir");
		try {
			// A "://" after the first character marks jwTocPath as a URL. Otherwise it is taken
			// relative to user.dir with backslashes turned into slashes, e.g. user.dir "C:\work"
			// and "docs" give "file:/C:/work/docs/". A null jwTocPath throws into the empty catch.
			if(jwTocPath.lastIndexOf("://") > 0)
				documentBase = new URL(jwTocPath);
			else
				documentBase = new URL("file:/" + userDirectory.replace('\\' , '/') + "/"  + jwTocPath.replace('\\' , '/') + "/");
		} catch (Exception e){
		}
		// When no URL could be formed, the class-path location of WICHTIG.txt is used instead.
		if(documentBase == null)
			documentBase = cl.getResource("WICHTIG.txt");
	}


	/**
	 * Starts VelviTo as a Java Application.
	 *
	 * @param args String object which can have different parameters:<br/>
	 *  <strong>args[0]:</strong>  language. <code>DIC.l</code>; a negative value starts a Web Start version.<br/>
	 *  <strong>args[1]:</strong> user directory in the format <tt>$user</tt>.<br/>
	 *  <strong>args[2]:</strong>  userName.  default = "Eclipse".   <br/>
	 *  <strong>args[3]:</strong>  Password.  default = "Eclipse".  <br/>
	 *  <strong>args[4]:</strong>  path of the Booklist-File, e.g. <tt>../oBooklist/AllBooks.oBooks</tt>  <br/>
	 *  <strong>args[5]:</strong>  DB1.  <br/>
	 *  <strong>args[6]:</strong>  DB2.  <br/>
	 *  <strong>args[7]:</strong>  isDevelopper. <br/>
	 *  <strong>args[8]:</strong>  DataBase (host:port/database of the MySQL server), as the applet parameter. <br/>
	 */
	public static void main(String[] args) {
		// An instance is created only to obtain the class loader, which later resolves codeBase,
		// icons and documentation from the class path.
		cl = (new VelviTo()).getClass().getClassLoader();
		// Outside an applet, closeVelviTo ends the JVM with System.exit.
		isApplet = false;
		DIC.l = 0;

		// Defaults apply only to an empty argument list. They stop at args[7], so database keeps
		// its built-in value. Every later read catches ArrayIndexOutOfBoundsException, so a
		// shorter list keeps the current value of each missing field.
		if(args.length == 0) {
			String[] defaultArgs = new String[] {"1",
					"$<user.home>/VelviTo-Users","Eclipse" ,"Eclipse" ,
					"../oBooklist/AllBooks.oBooks",// this is the initial file
					"A71mt1\\h1HQ4J^O", "u3BJ1<<bScAI?d1","false"  };
			args = defaultArgs;
		}

		try {
			int l = Integer.valueOf(args[0]).intValue();
			// a negative language marks a Web Start version:
			if (l < 0) {
				// For example, "-1" gives language 1 and flags Web Start.
				l = - l;
				VelviTo.isWebStart = true;
			}
			DIC.l = l;
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			System.err.println("VelviTo main No Parameters");
		}
		catch (NumberFormatException ex) {
			System.err.println("VelviTo main wrong value for language");
		}

		// checks if VelviTo directory and user list exist:
		try {
			user_home = System.getProperty("user.home");
			userListFilePath = user_home + "/VelviTo-Users";

			File oUserPath = new File(userListFilePath);
			File userListFile = new File (userListFilePath + "/users.xml");
			if(!oUserPath.exists() | !userListFile.exists())
			{
				firstUse = true;
				createUsersDirectory(userListFilePath);
			}
		} catch (Exception exc) {
			System.err.println("VelviTo main a "+exc);
		}

		try {
			codeBase = cl.getResource("");
			velvitoDocumentation = cl.getResource("Documentation/");
			velvitoIcon =
					java.awt.Toolkit.getDefaultToolkit().createImage(
							cl.getResource("images/velvito.gif"));
			// If the class loader yields no URL for the root, the URL of WICHTIG.txt is used
			// instead.
			if(codeBase == null)
				codeBase = cl.getResource("WICHTIG.txt");
		} catch (Exception e){
		}

		try {
			defaultName = args[2];
			defaultPW = args[3];
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}

		try {
			// An empty booklist argument keeps Location.defaultBooklist.
			if(args[4].equals("")) ;
			else
				Location.defaultBooklist = args[4];
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}
		try {
			DB1 = args[5]  ;
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}
		try {
			DB2 = args[6]  ;
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		try {
			isDevelopper = Boolean.valueOf(args[7]).booleanValue();
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}
		try {
			database = args[8];
		}
		catch (ArrayIndexOutOfBoundsException e) {
		}

		try {
			logInOut = new LogInOut(defaultName, defaultPW);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// firstUse tells the login panel that the user list has just been created.
		if (firstUse)
			try {
				System.out.println("Start VelviTo main I1");
				logInOut.showLoginPanel("", true);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		else
			logInOut.showLoginPanel("", false);
	}

	/**
	 * Initializes the VelviTo window.
	 * <ul>
	 * <li>Get the System parameters for the look and feel
	 * (<code>Properties.setJwLookAndFeel()</code>).
	 * <li>Setup a mechanism for searching/finding adequate learning material
	 * (<code>CompetenceCenter</code>).
	 * </ul>
	 */
	public static void startVelviTo() {
		// Only the applet has a status label to update.
		if(isApplet) {
			if (label == null)
				label = new JLabel("<html>" + DIC.OV(2));
			else
				label.setText("<html>" + DIC.OV(2));
			label.setForeground(Color.red);
		}

		setApplicationURLs();

		try{
			// As an application, the console file goes straight into user.home, not into
			// VelviTo-Users as in init. The flag is set only when this succeeds.
			SaveOutput.start(System.getProperty("user.home") + "/VelviToConsole.txt",
					false, "Start VelviTo " + new Date());
			velvitoConsoleIsActive = true;
		} catch (Exception exc) {
			System.err.println("VelviToConsole active:"+velvitoConsoleIsActive);
		}

		// documentBase is replaced by the TOC URL here, after setApplicationURLs has already run.
		documentBase = Location.getTocURL();
		Properties.setJwLookAndFeel();
		ScreenSizeWidth = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
		ScreenSizeHeight = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;

		auClip = setAudio(codeBase, new String[] {"audio/0.au", "audio/hi.au", "audio/ooh.au",
				"audio/yahoo1.au", "audio/train.au"}, 0);

		VelviToFrame jC = new VelviToFrame(o_x, o_y, o_width, o_height);
		velvitoFrame = jC;

		// The codeBase-relative TOC is used only when no TOC URL was set earlier.
		if (Location.getTocURL() == null)
			try {
				Location.setTocURL(new URL(codeBase ,Location.defaultToc));
			} catch (Exception ex) {
				System.out.println("VelviTo.startVelviTo() " +ex.getMessage());
			}

		if (isWebStart) {
			// Web Start always uses the demo TOC from the class path, overriding any earlier TOC
			// URL.
			Location.setTocURL(cl.getResource("Documentation/Demo/Demo-1.oToc"));
			System.out.println("VelviTo.startVelviTo() " +
							   "Location.getTocURL():\n"+Location.getTocURL()+
							   "\nLocation.getBookListUrl():\n"+Location.getBookListUrl());

			cC = new XMLCompetenceCenter(documentBase, Location.getTocURL(),
										 Location.getBookListUrl());
		} else
			cC = new XMLCompetenceCenter(documentBase, Location.getTocURL(),
										 Location.getBookListUrl());
	}
}
