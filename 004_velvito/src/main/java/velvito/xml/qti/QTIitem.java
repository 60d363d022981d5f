/*
 * Builds and runs one QTI exercise item as a Swing panel and supplies static helpers that its
 * parts share. init(URL, Object) sizes the panel from the main frame, stores the item node and
 * then calls init(Node) and begin(), in that order. begin() scans the itemfeedback elements to set
 * up the hint and solution controls, then builds the Resprocessing, Presentation and Itemfeedback
 * objects that the help methods and actionPerformed delegate to. The toolbar, menu and status
 * widgets are static and shared by every item, as is the random seed that nextRandomInt and
 * shuffle draw from. presentMaterial turns a material element into a display component.
 */
package velvito.xml.qti;

import calpa.html.CalHTMLPane;
import calpa.html.CalHTMLPreferences;
import calpa.html.DefaultCalHTMLObserver;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.VelviToFrame;
import velvito.VelviToMenuBar;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.OvPage;
import velvito.extension.calpane.HtmlPane;
import velvito.extension.pdf.MinimalPdf;
import velvito.qti.SolutionDialog;
import velvito.xml.HTMLComponent;
import velvito.xml.XMLComponent;

/**
 * This represents one exercise.
 */
public class QTIitem extends XMLComponent implements ActionListener, OvPage {

  String respident = "";
  /**
   * Filled in by begin() from the item's ident attribute and passed to the Itemfeedback
   * constructor.
   */
  String componentIdent = "";

  VelviToFrame      velvitoFrame;

  Vector extensionComponents;

  javax.swing.JPanel centerPanel = new javax.swing.JPanel(new java.awt.BorderLayout());

  Node displayfeedbackNode;

  /**
   * The item node cast to Element in init(Node); begin() reads every child list from it, so
   * init(Node) must run before begin().
   */
  Element itemElement;
  SolutionDialog solutionDialog;
  private NodeList itemFeedBackList;
  private NodeList hintList;

  // vielleicht besser: Item statt itemfeedback
  // es gibt feedback zum display und itemfeedback...irreführend !!!
  Itemfeedback itemfeedback;

  Presentation presentation;
  /**
   * Public because Render_extension reads its identSet in its constructor and calls
   * doResprocessing on it, so it must exist before any such component is built.
   */
  public Resprocessing resprocessing;


  /**
   * Render_extension checks this vector's size and processes a Single answer on the click only
   * when it holds exactly one component.
   */
  Vector qticomponentVector  = new Vector();

  // used for creating Numbers
  protected static long seed;

  public boolean soundEnabled;

  public URL lessonDirectory;

  public void init(Node node) {
    try {
      super.init();
      // The seed is static, so this reset to a value in 0..999 starts a new number stream for
      // every item loaded, and all items share that one stream.
      seed                              = (int) (1000 * Math.random());
      setBackground(        java.awt.Color.white);
      setLayout(new java.awt.BorderLayout());
      centerPanel.setBackground(java.awt.Color.white);
      this.node                         = node;
      velvitoFrame                        = VelviToFrame.ovissframe;
      itemElement                       = (Element)node;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * The topic-help menu item gets the listener only when help exists; otherwise the status text is
   * cleared. The toolbar button, status label and menu item are then enabled or disabled together,
   * so they always show the same state.
   */
  public static void enableHelp(boolean helpAvailable,java.awt.event.ActionListener listener) {
    // helpAvailable became true if one interaction in the item
    // has a hint. A Question without hint will not enable
    // the interaction buttons.
    if(helpAvailable) {
		  // I'm wondering if there's a 'nicer' way to get
		  // the call through than through the qti package?
		  VelviToMenuBar.help_topicHelp_item.addActionListener(listener);
    } else {
      VelviToStatusBar.helpinfoLabel.setText("");
    }
    VelviToToolBar.helpButton.setEnabled(helpAvailable);
    VelviToStatusBar.helpinfoLabel.setEnabled(helpAvailable);
    VelviToMenuBar.help_topicHelp_item.setEnabled(helpAvailable);

  }
  public void begin() {
    try {
      super.begin();

      // The solution controls are switched off here and turned back on only by the feedback scan
      // below, so an item without a solution never inherits an earlier item's enabled state.
      VelviToToolBar.okButton.setEnabled(true);
      velvito.VelviToStatusBar.messageLabelConfigure(0,true);

      // MUST be disabled .. will be activated later if
      // a solution is provided !!!
      //
      VelviToToolBar.solutionButton.setEnabled(false);

      // my item shall print
      VelviToToolBar.printerButton.addActionListener(this);

      // set status of help apparatus
      velvito.VelviToMenuBar.help_solution_item.setEnabled(false);
      boolean helpAvailable = false;

      // Each itemfeedback with a hint element sets helpAvailable and puts its title in the status
      // label, so if several have hints the last title stays shown. Each itemfeedback with a
      // solution wires this item to the solution menu item and enables both solution controls.
      itemFeedBackList = itemElement.getElementsByTagName("itemfeedback");
      // per default no solution available
      velvito.VelviToMenuBar.help_solution_item.setEnabled(false);
      //Hint?
      for (int i=0; i <itemFeedBackList.getLength(); i++){
        Element itemFeedBack = (Element)itemFeedBackList.item(i);
        hintList = itemFeedBack.getElementsByTagName("hint");
        if(hintList.getLength() > 0 ){
          String helpTitle = itemFeedBack.getAttribute("title");
          helpAvailable = true; /**@todo only enable if there's a hint somewhere down the line**/
          // probably quite costy to always reset to the same text ??? only
          // do if there's a new topical help topical for this GUI element?
          VelviToStatusBar.helpinfoLabel.setText(helpTitle);
        }
        NodeList solutionList = itemFeedBack.getElementsByTagName("solution") ;
        // Solution?
        if (solutionList.getLength() > 0) {
          velvito.VelviToMenuBar.help_solution_item.addActionListener(this);
          velvito.VelviToMenuBar.help_solution_item.setEnabled(true);
          velvito.VelviToToolBar.solutionButton.setEnabled(true);
        }
      }
      // Runs after the loop so that help is enabled or disabled once, from the combined result
      // over all feedback elements.
      enableHelp(helpAvailable, this);
      // create response node
      //
      resprocessing = new Resprocessing(this,itemElement.getElementsByTagName("resprocessing"));

      // create as child of itemElement
      Element presentationElement = (Element)itemElement.getElementsByTagName("presentation").item(0);
      //
      presentation = new Presentation(this, presentationElement);
      componentIdent  = itemElement.getAttribute("ident");

      // create feedback element
      itemfeedback    = new Itemfeedback(this
                                         ,itemElement.getElementsByTagName("itemfeedback")
                                         ,componentIdent);

      // not sure if i need same listener, but it does not hurt
      velvito.VelviToToolBar.solutionButton.addActionListener(this);
      // With this listener added, actionPerformed sees the help button and routes it to showHint.
      velvito.VelviToToolBar.helpButton.addActionListener(this);
      velvito.VelviToToolBar.okButton.setEnabled(true);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * presents the material
   * @param material
   * @return java.awt.Component
   ***/

  public static java.awt.Component presentMaterial(
      org.w3c.dom.Element material
      ) {
      // A mat_extension whose style ends in "File" points to an external file through the href of
      // its first a element, which must exist. The href is resolved against the content directory.
      // pdfFile gives a MinimalPdf, or null if the URL is malformed. htmlFile gives a CalHTMLPane
      // showing the file. Any other such style goes to a FOP panel that is loaded by reflection.
      org.w3c.dom.Element mat_extension = (org.w3c.dom.Element) material.getElementsByTagName("mat_extension").item(0);
      if( mat_extension != null ) {
        String style = mat_extension.getAttribute("style").trim();
        if (style.endsWith("File")) {
          org.w3c.dom.Element anchor = (org.w3c.dom.Element)mat_extension.getElementsByTagName("a").item(0);
          System.out.println("AAAAAAAAAAAAAAAAAAAAAA QTIitem.presentMaterial() style="+style);
          System.out.println("AAAAAAAAAAAAAAAAAAAAAA QTIitem.presentMaterial() anchor ="+anchor);
          String href = anchor.getAttribute("href");
          System.out.println("AAAAAAAAAAAAAAAAAAAAAA QTIitem.presentMaterial() href ="+href);
          java.net.URL stylesheetURL = null;
          java.net.URL helpFile = null;
          try {
            helpFile = new java.net.URL(velvito.Location.getOCntDirectory(), href);
            if( style.equals("lmmlFile") ) {
              // Only lmmlFile gets a stylesheet; for the other styles that reach the FOP branch,
              // stylesheetURL stays null.
              stylesheetURL = new java.net.URL(velvito.VelviTo.codeBase, "styles/LMMLtoFOP/LMMLtoFOP150_250.xsl");
            }
          } catch (java.net.MalformedURLException ex) {
            ex.printStackTrace();
            return null;
          }
          if( style.equals("pdfFile") ) {
            MinimalPdf pdf = null;
            try {
              java.net.URL url = new java.net.URL(velvito.Location.getOCntDirectory(), href);
              float scaleIndex=0;
              pdf = new MinimalPdf(url.toString(),"NEVER", scaleIndex);
            } catch (MalformedURLException e) {
              e.printStackTrace();
            }

            return pdf;
          } else if( style.equals("htmlFile") ) {
            CalHTMLPreferences pref = new CalHTMLPreferences ();
            CalHTMLPane pane = new CalHTMLPane ( pref, new DefaultCalHTMLObserver(), null );
            pane.setScrollBarPolicy(401);
            pane.showHTMLDocument(helpFile);

            return pane;

          } else {
            try {
              // wrap it...
              Class  fopFactoryClass = Class.forName("velvito.apache.fop.FopFactory");
              Object fopFactory = fopFactoryClass.newInstance();
              // find method
              Class[]  parameterTypes =
                { URL.class, URL.class, int.class, int.class
                , java.awt.Dimension.class
                };
              // Scale value is one eighth of the frame width, for example 100 for an 800-pixel
              // frame; it is passed with scale index 0 and a fixed 500 by 300 size.
              int scaleValue = (int)VelviToFrame.ovissframe.getSize().getWidth()/8;
              Object[] arguments =
                {stylesheetURL, helpFile
                ,new Integer(0) /*default scale index 0*/
                ,new Integer(scaleValue)
                ,new java.awt.Dimension(500,300)};
              Method startFopPanelMethod = fopFactoryClass.getMethod (
                    "startFopPanel"
                    ,parameterTypes
                    );

                // Any failure to load the class, find startFopPanel or invoke it ends in the null
                // returned below.
                return (java.awt.Component)startFopPanelMethod.invoke (fopFactory,arguments);
            }
            catch (Exception ex) {
            }
            return null;
          }
        }
      }
      // Styles not ending in "File" land here. The size defaults to 300 by 100 and each attribute
      // is converted against the frame's width or height. setWidth and setHeight run only if their
      // conversion succeeds; otherwise the default stays and is still passed to HtmlPane.
      HTMLComponent newXMLTextComponent = new HTMLComponent();

      int width = 300;int height=100;
      try {width  = (int) velvito.utilities.OUtilities.percentOrAbsolute(material.getAttribute("width")
                                                      , velvito.VelviToFrame.ovissframe.getBounds().getWidth());
                    newXMLTextComponent.setWidth(width);}
      catch (Exception ex) {}
      try {height = (int) velvito.utilities.OUtilities.percentOrAbsolute(material.getAttribute("height")
                                                      , velvito.VelviToFrame.ovissframe.getBounds().getHeight());
                    newXMLTextComponent.setHeight(height);}
      catch (Exception ex) {}


      // Style "HTML" renders the serialized mat_extension in a CalHTMLPane. An empty style or
      // "html" feeds the element straight to the HTMLComponent. Any other style selects stylesheet
      // styles/<style>-material.xsl under the code base, for example "math" becomes
      // styles/math-material.xsl.
      org.w3c.dom.Element element = (org.w3c.dom.Element) material.getElementsByTagName("mat_extension").item(0);
      if( element != null ) {
        String style = element.getAttribute("style").trim();
        if (style.equals("HTML")) {
          return HtmlPane.getCalPanel(""+velvito.utilities.XMLUtilities.elementToString(element),width,height,java.awt.Color.black,java.awt.Color.white);
        } else if( style.equals("") | style.equals("html") ) {
          newXMLTextComponent.init(element);
        } else {
          try {
            System.err.println("VelviTo.codeBase="+velvito.VelviTo.codeBase);
            System.err.println("URL="+new java.net.URL(velvito.VelviTo.codeBase,"styles/"+style+"-material.xsl"));
            java.lang.StringBuffer sb         = velvito.xml.xslt.XSLTTransformer.transform(
              new java.net.URL(velvito.VelviTo.codeBase,"styles/"+style+"-material.xsl")
              , element);
            newXMLTextComponent.init(sb.toString());
          } catch (java.net.MalformedURLException ae) {
            // stylesheet URL cannot be built
          } catch (Exception exc) {
            // stylesheet cannot be used - fall back to html
            System.err.println(exc+"\nUsing html-style");
            newXMLTextComponent.init(element);
          }
        }
        return newXMLTextComponent;
      }
      // With no mat_extension, the whole material goes through the generic QTI-material
      // stylesheet, falling back to direct rendering if the transform throws.
      try {
        java.lang.StringBuffer sb         = velvito.xml.xslt.XSLTTransformer.transform(
          new java.net.URL(velvito.VelviTo.codeBase,"styles/QTI-material.xsl")
          , material);
        newXMLTextComponent.init(sb.toString());
      } catch (Exception exc) {
        System.err.println(exc+"\nusing html-style");
        newXMLTextComponent.init(material); // default using HTML Renderer
      }
      return newXMLTextComponent;
  }





  //-------------------------------------------------------------------
  //
  // Handling itemlevel help (hint and solution).
  //
  //-------------------------------------------------------------------
  /**
   *
   * @return boolean
   */
  public boolean showHint() {
    return itemfeedback.showHint();
  }
  /**
   *
   * @return boolean
   */
  public boolean showSolution() {
    return itemfeedback.showSolution();
  }


  public void actionPerformed(java.awt.event.ActionEvent e) {
    // The toolbar and menu widgets are static and each item registers itself on them, so only a
    // visible item reacts to their events.
    if (!isVisible()) return;
    super.actionPerformed(e);

    Object source = e.getSource();

    // Help button, status label and topic-help menu item all lead to the same hint display.
    if ((source.equals(velvito.VelviToToolBar.helpButton))
        |(source.equals(velvito.VelviToStatusBar.helpinfoLabel))
        |(source.equals(velvito.VelviToMenuBar.help_topicHelp_item))) {

      showHint();
  		return;
    }

		if (/* solution available ! */
        (source.equals(velvito.VelviToToolBar.solutionButton))
       |(source.equals(velvito.VelviToMenuBar.help_solution_item))) {
      showSolution();
  		return;
  	}
     // my item shall print
     if (source.equals(velvito.VelviToToolBar.printerButton)) {
       print();
 			return;
     }
  }
  //-------------------------------------------------------------------
  //
  // Random Number handling
  //
  //-------------------------------------------------------------------

  // linear congruential step on the static seed
  protected static synchronized int next(int bits) {
        // One linear congruential step: multiply, add, then mask to the low 48 bits, so the seed
        // stays within 0..2^48-1. The result is the top bits of those 48; for bits = 31 that is
        // seed >>> 17.
        long seedx = (seed *0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
        seed = seedx;
        // Note, we use 48 bits of the seed
        // but we return only 'bits' of them
        return (int)(seed >>> (48 - bits));
    }

    /**
     * Returns a pseudorandom <code>int</code> value between 0 (inclusive)
     * and the specified value (exclusive).
     *
     * @param   n   the bound on the random number to be returned.  Must be
     *              positive.
     * @return  the next pseudorandom <code>int</code> value between
     *          <code>0</code> and <code>n</code>
     * @exception  <code>IllegalArgumentException</code> if n is not positive
     */
  public static int nextRandomInt (int n) {
        if (n<=0)
            throw new IllegalArgumentException("n must be positive");

        // For a power of two, scaling the 31-bit value by n and shifting right by 31 keeps its top
        // bits. For n = 8 this gives the top 3 bits, a value in 0..7, with no bias.
        if ((n & -n) == n)  // i.e, n is a power of 2
            return (int)((n * (long)next(31)) >> 31);


        int bits, val;

        // bits - val is the start of the block of n values that bits falls in. If that block runs
        // past 2^31 - 1, adding n-1 overflows to a negative number and the draw is rejected, so
        // each remainder stays equally likely.
        do {
            bits = next(31);
            val = bits % n;
        } while(bits - val + (n-1) < 0);

        return val;
    }

//-------------------------------------------------------------------
//
// Leaving
//
//-------------------------------------------------------------------

  // for building a random
  public static int[] shuffle(int dimension, boolean shuffle, NodeList optionsNodeList) {
    // The deck starts as the identity order 0..dimension-1, and that order is returned unchanged
    // when shuffle is false.
    int [] deckOfCards = new int[dimension];
    for (int i = 0; i < dimension; i++) {
      deckOfCards[i] = i;
    }
    if (shuffle) {
      HashSet fixedOptionSet = new HashSet();
      //Look for "not to be shuffled" values
      //
      for (int i = 0; i < optionsNodeList.getLength(); i++) {
        // The position in optionsNodeList is taken as the deck index, so labels must be in deck
        // order. A position whose rshuffle is exactly "No" is kept as a string key such as "2".
        Element responseLabel = (Element)optionsNodeList.item(i);
        String rshuffle = responseLabel.getAttribute("rshuffle");
        if (rshuffle.equals("No")) {
          fixedOptionSet.add(i+"");
        }
      }
      // now do shuffling accounting for fixedset
      // switch two cards randomly 10*dimension times
      int nroftimes = dimension*10;
      // There are 10*dimension swap attempts. An attempt that picks a fixed position is skipped
      // but still counted, so fixed cards never move. For example, with dimension 4 and label 2
      // fixed, deck[2] always stays 2.
      for (int i = 0; i < nroftimes; i++) {
        int pos1 = nextRandomInt(dimension);
        if (fixedOptionSet.contains((pos1+""))) continue;
        int pos2 = nextRandomInt(dimension);
        if (fixedOptionSet.contains((pos2+""))) continue;
        int store = deckOfCards[pos1];
        deckOfCards[pos1] = deckOfCards[pos2];
        deckOfCards[pos2] = store;
      }
    }
    return deckOfCards;
  }

  public void stop() {
      // Nested XMLComponents are stopped before removeAll, so each can release what it holds
      // before it is detached.
      Component[] component = getComponents();
      for (int i=0; i<component.length; i++) {
        if (component[i] instanceof velvito.xml.XMLComponent) {
          ((velvito.xml.XMLComponent)component[i]).stop();
        }
        component[i] = null;
      }
      removeAll();
	}

  /**
   *
   * @param lessonDirectory URL
   * @param unsolved Object
   ****/
  public void init(java.net.URL lessonDirectory,java.lang.Object unsolved) {
    // If unsolved is not a Node, node keeps whatever it held before and init(node) below works on
    // that.
    velvitoFrame          = VelviToFrame.ovissframe;

    soundEnabled = VelviToFrame.soundEnabled;
    setLayout(new java.awt.BorderLayout());
    if (unsolved instanceof org.w3c.dom.Node) {
      this.node = (org.w3c.dom.Node)unsolved;
    } else {
      System.out.println("QTIitem: not a Node");
    }

    this.lessonDirectory = lessonDirectory;
    java.awt.Insets insets = velvitoFrame.getInsets();
    // The available height is the frame height minus the insets, toolbar, status message label and
    // menu bar, and a further 25 pixels.
    width = VelviToFrame.width-insets.left-insets.right;
    height = VelviToFrame.height
      -insets.top-insets.bottom-                // Frame insets
      VelviToToolBar.height-velvito.VelviToStatusBar.messageLabel.getBounds().height
      -VelviToFrame.menuBar.getBounds().height-25;

      VelviToToolBar.okButton.addActionListener(VelviToFrame.ovissframe.toolbar);
    try {
      // init(node) must precede begin() because begin reads itemElement, which init(node) sets.
      this.init(node);
      begin();
    } catch (Exception ex) {
      System.err.println("migrated from begin XMLPage exI="+ex);
      ex.printStackTrace();
    }
  }
  public boolean showTopicalHelp() {
	  return showHint();
  }
  public boolean checkAnswer() {
      System.out.println("QTIitem checkAnswer a");
	    /** @todo examine how resprocessing evaluates  ***/
      resprocessing.checkAnswer();
      return false;
	}
  public void cleanUp() {
    System.out.println("CALLING DEPRECATED METHOD cleanUp() IN QTIitem");
  }
  public void redraw(boolean saved) {
    System.out.println("CALLING DEPRECATED METHOD redraw IN QTIitem");
  }
  public void setParameter() {
    System.out.println("CALLING DEPRECATED METHOD setParameter() IN QTIitem");
  }
	/**
	 * These queries return fixed values no matter what begin() found in the item's feedback.
	 */
	public boolean isHintAvailable() {return false;};
	public boolean isSolutionAvailable() {return false;};
	public boolean isToBeAnswered() {return false;};
	public String getHintTitle() { return null;};
	public void up() {};
  public void down() {};

}
