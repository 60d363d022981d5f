package velvito;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import velvito.user.LogInOut;
import velvito.user.Properties;
import velvito.user.Settings;
import velvito.utilities.AnimatedLabel;
import velvito.utilities.HTMLDialog;
import velvito.utilities.MessageWindow;
import velvito.utilities.VelviToDialog;
import velvito.utilities.PrintPreview;
import velvito.utilities.SaveOutput;

/**---------------------------------------------------------
 * This class is part of VelviTo,<p>
 * implements the main frame holding the VelviTo-application.<p>
 * The frame holds a menu bar and a toolbar on top,
 * a central panel holding the displayed page
 * and a status bar at the bottom.
 */
public class VelviToFrame extends Frame
			implements  Runnable,
						ActionListener{
  /**
   * Platform line separator, looked up once per frame.
   */
  String newline = System.getProperty("line.separator") ;

  public static final Color veryLightGray=new Color(224,224,228);
  public static final Color metalGray=new Color(204,204,204);

  /*  ---------------- type/variable declarations,  -----  */
  public String fileName;
  public String directoryName;
  protected int traceNr = -1;

  /**
   * defines the maximum Width of the frame/program
   */
  public static int maxWidth;
  /**
   * the Width of the frame/program
   */
  public static int width;
  /**
   * defines the maximum Height of the frame/program
   */
  public static int maxHeight;
  /**
   * the Height of the frame/program
   */
  public static int height;
/**
 * defines whether sound shall be produced
 */
  public static boolean soundEnabled=true;
  /**
   * defines which help-page is to show on opening help.
   */
  public static int helpNR =0;
  /**
   * Contains the current line-number.
   */
  public int LN=1;

  /**
   * contains the toolbar to use for general sorts of interaction;
   */
  public VelviToToolBar toolbar;

  // The main panel is changed dynamically when a new page is displayed
  /**
   * Contains the general panel of VelviTo,
   * under menu bar and tool bar
   * @see velvito.VelviToFrame
   */
  public JPanel mainPanel = new JPanel( new BorderLayout() );

  protected boolean useSwingHtml=true;

  /**
   * defines the minimum Width of the frame/program
   */
  int minWindowWidth=500;
  /**
   * defines the minimum Height of the frame/program
   */
  int minWindowHeight=400;
  VelviToDialog velvitoDialog=null;
   private JRadioButton[] lookFeelButton;
  /**
   * the menu bar appearing on the top of VelviTo
   */
  public static VelviToMenuBar menuBar;
  /**
   * Contains the status bar at the bottom of the frame
   * @see velvito.VelviToFrame
   */
  public static VelviToStatusBar statusBar;
  /**
   * A dialog for showing a result; hidden when a new page is displayed
   */
  public static JDialog resultDialog;


  /**
   * the current frame, to allow access to its methods
   */
  public static VelviToFrame ovissframe;
  public static int nextNr=0;
  public static int counter = 0;
  public OvPage[] displayPanel = new OvPage[2];
  /**
   * Contains the current window/dialog - Page
   */
  private JComponent displayPage ;
  /**
   * displayed help window
   */
  private HTMLDialog helpDialog;
  /**
   * help window
   */
  public MessageWindow helpwindow=null;
  /**
   * to enable cheats that may be needed at Development time
   */
  public static boolean cheatAllowed=true;
  /**
   * Shared by all frames, created when the class loads and ticked by default; terminate() reads it
   * to decide whether profile and settings are saved.
   */
  private static JCheckBox saveProfilecheckBox=new JCheckBox(DIC.LOGIN(18),true);

  /*   ---------------- constructor(s) -------------- */

  /**
   * Creates an VelviToFrame holding menu bar, tool bar,
   * the mainPanel and the status bar.
   */
  public VelviToFrame (int x,int y,
		     int width, int height) {
    super();
    maxWidth=VelviTo.ScreenSizeWidth;
    maxHeight=VelviTo.ScreenSizeHeight-25;

    //1. create menu bar and tool bar
    JPanel northPanel=new JPanel(new GridLayout(2,1));
    // GridLayout ignores the "North" constraint, so add order alone decides the rows: menu bar
    // first, toolbar second.
    northPanel.add(menuBar=new VelviToMenuBar(), "North");
    // A toolbar failure is only printed; the frame is still built, without that row and with
    // toolbar left null.
    try{
      northPanel.add(toolbar = new VelviToToolBar(), "North");
    }
    catch (Exception e){
      e.printStackTrace();
    }
    setLayout(new BorderLayout());
    add(northPanel, "North" );

      // The shortcuts are registered on this root pane with WHEN_IN_FOCUSED_WINDOW, so they fire
      // whichever component inside the frame has focus.
      JRootPane rootPane = createRootPane();
      rootPane.getContentPane().add(mainPanel, BorderLayout.CENTER);
      add (rootPane, "Center");
      // Assigned before the status bar is created, so the static frame reference exists from that
      // point on.
      ovissframe=this;
      add(  statusBar = new VelviToStatusBar(this), "South");

    enableEvents(	AWTEvent.WINDOW_EVENT_MASK);

    // Clamped to the screen; with a 1024x768 screen, a request of 1200x900 at (100,50) becomes
    // 1014x738 at (10,0).
    width=Math.min(VelviTo.ScreenSizeWidth-10, width);
    height=Math.min(VelviTo.ScreenSizeHeight-30, height);
    x=Math.min(VelviTo.ScreenSizeWidth-width, x);
    y=Math.min(VelviTo.ScreenSizeHeight-height-30, y);
    setBounds(x, y, width, height);
    setVisible(true);

    validate();
    setIconImage(VelviTo.velvitoIcon);

  }; // VelviToFrame - constructor

  /**
   * define which action is to be taken when pressing on the X of the containing window
   */
  protected void processWindowEvent(WindowEvent e) {
	  // super.processWindowEvent is not called, so registered WindowListeners get no events and
	  // closing never disposes the frame by itself; shutdown goes through the confirmation dialog
	  // and terminate().
	  if (e.getID()== WindowEvent.WINDOW_CLOSING){

		  prepareTerminate();
	  }
  };// processWindowEvent

  protected void prepareTerminate(){

	  // Stops the clock before asking; with -1 the clock thread leaves its loop on its next tick.
	  VelviToClock.clockModus = -1;

      new VelviToDialog( this,
				 this,
				"Stop",
				DIC.BT(19),
				saveProfilecheckBox,
				50,50,250, 200,
				null,
				"",
				"terminate");
  };
	  /**
	   * actual self termination if events allows it; is called
	   * from a panel with button 'OK'
	   */
	  public void terminate(){
		 // Profile and settings are written only when the box is ticked; each step catches its own
		 // failure, so one error neither skips the next step nor prevents the exit.
		 if (saveProfilecheckBox.isSelected()){
			 try {
		     VelviTo.logInOut.writeUserProfile();
		   	}
		     catch(Exception exc){
		      System.err.println("VelviToFrame terminate A"+exc);	 }

			 try {
		     Settings.saveSettings();
		  }
		     catch(Exception exc){
		      System.err.println("VelviToFrame terminate "+exc);	 }
	 	 };
		 try {
		     SaveOutput.stop("End   VelviTo "+new Date());
	  	  }
	     catch(Exception exc){
	      System.err.println("VelviToFrame terminate "+exc);
	 	 }
     dispose();
     // Ends the whole VM with status 0, whatever other windows or threads are still running.
     Runtime.getRuntime().exit(0);
   };

 /* ========= actions for buttons etc.  ======  */
 public void run(){

   };


  /* ================= Application related actions  =================  */

  /* ========= auxiliaries ======  */
  /**
   * shows explanatory text  with target url encoded in  HTMLfile
   * in the applet context or in a swing window
   */

  public static void getHTML(URL HTMLBase,String HTMLfile, boolean swingHtml) throws IOException{
    URL url=null;
    // HTMLfile is resolved relative to HTMLBase; a malformed result is only logged and nothing is
    // shown.
    try { url = new URL(HTMLBase, HTMLfile); }

    catch (MalformedURLException e) {
      System.err.println("MalformedURLException for: Base= "+HTMLBase+" File= "+HTMLfile);
      return;
   };
    if (swingHtml) {
      new HTMLDialog(ovissframe, "Information", url).setVisible(true);
    }
    else {VelviTo.appletContext.showDocument(url, "Information");};

  };


   /**
   * open explanatory text http path
   */
  public static HTMLDialog getHTML(String HTMLfile, boolean swingHtml) throws IOException{
     // Returns a dialog only in Swing mode, and does not make it visible; in every other case,
     // including a malformed URL, it returns null.
     URL url=null;

     try { url = new URL(HTMLfile); }

     catch (MalformedURLException e) {
       System.err.println("MalformedURLException for:  File= "+HTMLfile);
       return null;
     };

    if (swingHtml) {
      System.out.println("VelviToFrame getHTML "+url);
      return new HTMLDialog(null, "Information", url);
    }
    else if (VelviTo.isApplet){
      VelviTo.appletContext.showDocument(url, "Information");
    	}
      else { // for application:  call an external browser!
 		  // Each failed launch tries the next path; an IOException from the last one leaves the
 		  // method.
 		  try {
 			Runtime.getRuntime().exec(new String[] {"C:/Programme/mozilla.org/Mozilla/mozilla.exe", url.toString()});
 		  	}
 	    catch (IOException ex) {
 		  try {
 			Runtime.getRuntime().exec(new String[] {"C:/Programme/Internet Explorer/iexplore.exe", url.toString()});
 	 	  	}
 	      catch (IOException ex2) {
 			Runtime.getRuntime().exec(new String[] {"C:/Program Files/Internet Explorer/iexplore.exe", url.toString()});
 		  	};

 	   };
      };
return null;
   };


  void showL_FDialog(){
    // Expects at least one entry, since lookFeelButton[0] is read for the dialog height.
    int lfNR = Properties.lfInfo.length;
    ButtonGroup bG=new ButtonGroup();
    lookFeelButton =new JRadioButton[lfNR];
    JPanel panel0 = new JPanel(new GridLayout(lfNR,1));
    // The current look and feel is preselected by comparing trimmed display names.
    String lfName= UIManager.getLookAndFeel().getName().trim();
    for (int i= 0; i<lfNR; i++) {
	String lfiName=Properties.lfInfo[i].getName().trim();
             lookFeelButton[i]= new JRadioButton(lfiName);
	panel0.add(lookFeelButton[i] );
  	bG.add(lookFeelButton[i]);
	if (lfiName.equals( lfName ) ) {
	    lookFeelButton[i].setSelected(true);};
    };
    // For example, 4 entries of 23 px each give a height of 90 + 92 = 182.
    int height = 90+lfNR*lookFeelButton[0].getPreferredSize().height ;
    new VelviToDialog( this,
            this,
			"Look&Feel",
			null,
			panel0,
			20, 20, 230,
            height,
		   "InternalHelp-"+DIC.getLanguageString()+".oHelp"+"#LookAndFeel",
           "selectLookAndFeel").setVisible(true);
  };

  public void selectLookAndFeel() {
    int lfNR = Properties.lfInfo.length;
    int i = 0;
    // Only the first selected button is acted on; if none is selected nothing changes.
    while (i < lfNR ){
	if (lookFeelButton[i].isSelected() ) {
	    try {
		UIManager.setLookAndFeel(
				 Properties.lfInfo[i].getClassName());
		// Both trees are refreshed so they redraw in the new look and feel; the index is stored
		// only if nothing before it threw.
		SwingUtilities.updateComponentTreeUI(this);
                SwingUtilities.updateComponentTreeUI(VelviTo.cC.ovD);

		Properties.setLookAndFeelNr(i);
	    }
	    catch(Exception exc) {exc.printStackTrace();
		System.err.println(exc+"  "+
				   Properties.lfInfo[i].getName());
        };
	    break;
	};
	i++;
    };
  };//selectLookAndFeel

/**
 * creates a root pane with the keyboard shortcuts registered
 */
  protected JRootPane createRootPane() {
        JRootPane rootPane = new JRootPane();
        rootPane.registerKeyboardAction(this, "Esc",
                        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                        JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(this, "F1",
                        KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                        JComponent.WHEN_IN_FOCUSED_WINDOW);
         rootPane.registerKeyboardAction(this, "PAGE_DOWN",
                        KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                        JComponent.WHEN_IN_FOCUSED_WINDOW);        
         rootPane.registerKeyboardAction(this, "PAGE_UP",
                 KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                 JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(this, "UP",
            KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(this, "DOWN",
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

  /**
   * defines a simple function for plotting -
   */
  protected double functionToPlot(double x, double[] parameters){
      return x;
  };
 
  public void getInfo() {
  	System.out.println("VelviToFrame getInfo \n width=");
  	JTabbedPane tabbedPane = new JTabbedPane();
  	JPanel infoPanel = new JPanel(new BorderLayout(15,0));

  	AnimatedLabel label = new AnimatedLabel("");
  	label.setIcon("images/minerva.gif");
  	infoPanel.add( "West",label);
  	infoPanel.add("Center",
  			      new JLabel("<html><center><font color=#a40215 size=+2>VelviTo</font><br><font size=+1>"+DIC.INFO(0)+
  	"</center>"));
  	String copyRight="<html><hr>version 0.5,<br><font size=-2>Copyright (C) 2006, Sam Sample\n"+
      DIC.INFO(12);
    infoPanel.add("South",new JLabel(copyRight));
    tabbedPane.addTab("Info", infoPanel);

    JPanel sysPanel = new JPanel(new BorderLayout(5,1));
    JPanel sysPanel_l = new JPanel(new GridLayout(0,1));
    JPanel sysPanel_r = new JPanel(new GridLayout(0,1));

    String[] names = {"java.home", "user.home", "user.dir", "user.language",
    		      "os.name", "java.ext.dirs"};
    // Each property is read on its own; if one is denied, it shows a red marker and the denied
    // permission is logged.
    for (int i=0; i<names.length;i++){
  	sysPanel_l.add(new JLabel( names[i]));
  	try {
  	    sysPanel_r.add(new JLabel(System.getProperty( names[i])));
  	}
  	catch (AccessControlException ex){ // may cause error message if java.policy not ok
  	    sysPanel_r.add(new JLabel("<html><font color=#ff0000>NOT ACCESSIBLE"));
  	    System.err.println(""+ex.getPermission() );
  	    };
    };
    sysPanel.add("West", sysPanel_l);
    sysPanel.add("Center", sysPanel_r);
    tabbedPane.addTab(DIC.INFO(7), sysPanel);

    JPanel velvitoPanel = new JPanel(new BorderLayout(5,1));
    JPanel velvitoPanel_l = new JPanel(new GridLayout(0,1));
    JPanel velvitoPanel_r = new JPanel(new GridLayout(0,1));

    velvitoPanel_l.add(new JLabel("VelviTo "+DIC.INFO(2)));
  velvitoPanel_r.add(new JTextField( "0.1-PR8"));

    velvitoPanel_l.add(new JLabel(DIC.INFO(4)));
    velvitoPanel_r.add(new JTextField("2006-11-14"));
    velvitoPanel_l.add(new JLabel("VelviTo-"+DIC.INFO(5)));
    velvitoPanel_r.add(new JTextField( (LogInOut.getUserName())));
    velvitoPanel_l.add(new JLabel(DIC.INFO(8)));
    velvitoPanel_r.add(new JTextField( Location.getBookListUrl()+""));
    velvitoPanel_l.add(new JLabel(DIC.INFO(9)));
    velvitoPanel_r.add(new JTextField( Location.getTocURL()+""));
    velvitoPanel_l.add(new JLabel(DIC.INFO(10)));
    velvitoPanel_r.add(new JTextField( Location.getChapter()));
    velvitoPanel_l.add(new JLabel(DIC.INFO(11)));
    velvitoPanel_r.add(new JTextField( Location.getCurrentIdent()+""));
    velvitoPanel_l.add(new JLabel("velvito.Applet"));
    velvitoPanel_r.add(new JTextField( Location.getVelvitoApplet()+""));

    velvitoPanel.add("West", velvitoPanel_l );
    velvitoPanel.add("Center",velvitoPanel_r );
    tabbedPane.addTab("VelviTo-"+DIC.INFO(6), velvitoPanel);

    VelviToDialog ovD=new VelviToDialog(this, this,
  				  "VelviTo-"+DIC.INFO(1), null,
  				  tabbedPane,
                                  20,50,
  				  620, 270, "",null);
    ovD.cancelButton.setText(DIC.BT(44));
  };
   	/**
   	 * fires an event for the displayed question to show a topical hint if available
   	 */
   public  boolean showTopicalHelp() {
      // Precondition: the page shown is an OvPage; otherwise the cast or a null page throws.
      if (((OvPage)displayPage).showTopicalHelp()) {
    	  return true; // handled by panel
      };

      return false;
   };

   /**
    * causes the current object to show the answer to the displayed question
    */
   public  boolean showSolution() {
      if (((OvPage)displayPage).showSolution()) {
      	  return true; // handled by panel
        };

        return false;
     };

     public  boolean checkAnswer() {
      return ((OvPage)displayPage).checkAnswer();
   };
   public void up() {
      ((OvPage)displayPage).up();
   };
   public void down() {
      ((OvPage)displayPage).down();
   };
   /**
    * sets a new panel to show, terminating the previous display's action
    * before, and starts the new one
    * @see OvPage#begin()
    *
    * @param displayPage the page to show
    */
   public void displayPage(JComponent displayPage) {
   	  	// Order matters: the old panel is removed and the old page stopped before the new one is
   	  	// stored, and the result and help dialogs are hidden so nothing from the previous page
   	  	// stays visible.
   	  	mainPanel.removeAll(); // remove old display panel
   	  	if (this.displayPage != null) {
   	  		if (this.displayPage instanceof OvPage) {
   	  			((OvPage)(this.displayPage)).stop();
   	  		}; // if
   	  		this.displayPage = null;
   	  	};
   	  	this.displayPage = displayPage;
   	  	if (resultDialog != null) {
   	  		resultDialog.setVisible(false);
   	  	};
   	  	if (helpDialog != null) {
   	  	  	helpDialog.setVisible(false);
   	  	};
   	  	mainPanel.add(displayPage);
   	   	// Toolbar buttons and status text are set from the new page before begin() runs; a page
   	   	// that is not an OvPage leaves them as they were.
   	   	if (displayPage instanceof OvPage) {
   	   		OvPage ovPage = (OvPage) displayPage;
   	   		VelviToToolBar.helpButton.setEnabled(ovPage.isHintAvailable());
   	  		VelviToToolBar.solutionButton.setEnabled(ovPage.isSolutionAvailable());
   	  		VelviToToolBar.okButton.setEnabled(ovPage.isToBeAnswered());
   	  		VelviToStatusBar.helpinfoLabel.setText(ovPage.getHintTitle());
   	  		if (ovPage.isToBeAnswered()){
   	  			VelviToStatusBar.messageLabelConfigure(0, true);
   	  		}
   	  		else {
   	  			VelviToStatusBar.messageLabelConfigure();
   	  		};
   	  	 	ovPage.begin();
   		}; // if
   	 	// Lays out the swapped content; without it the new page may not appear.
   	 	validate();
   	 	
   	 }; // displayPage

   private void handleKeyboardEvents(String command) {
	   if (command.equals("Enter")){
 		  VelviToToolBar.okButton.doClick();
 	  	} else if (command.equals("Esc")){
 		  VelviToToolBar.cancelButton.doClick();
	  	} else if (command.equals("F1")){
	 		  VelviToToolBar.helpButton.doClick();
 	  	} else if (command.equals("PAGE_DOWN")){
 	 		  VelviToToolBar.nextQuButton.doClick();
  	  	} else if (command.equals("PAGE_UP")){
	 		  VelviToToolBar.lastQuButton.doClick();
  	  	} else if (command.equals("UP") && displayPage instanceof OvPage){
	 		  up();
  	  	} else if (command.equals("DOWN") && displayPage instanceof OvPage){
	 		  down();

 	  	};
 };
   /**
    * prints the displayed question, or shows a print preview
    * if the page does not print itself
    */
   public void print() {
      // An OvPage that returns true has printed itself; every other page gets the preview.
      if (displayPage instanceof OvPage && ((OvPage)displayPage).print()) {
  		return;
  	};
  	new PrintPreview(displayPage).setVisible(true);
  };// print


  public void actionPerformed(ActionEvent e) {
	  // Only key actions from the root pane are handled; other sources are ignored.
	  if(e.getSource() instanceof JRootPane){
		  handleKeyboardEvents(e.getActionCommand());
	  }

  };

   /* ========= button actions to initiate the lesson  ======  */

    public void loadLesson() {
    	VelviTo.cC.loadLesson();
  }; // loadLesson

} //class VelviToFrame

// ============================= end: velvitoFrame file ======
