/*
 * Builds the main toolbar of icon buttons, a status lamp, a sound toggle, a clock and a hidden
 * file toolbar, and keeps them in static fields so other code can reach them without holding the
 * toolbar. Buttons made through addToolbarButton get this object either as ActionListener or as
 * MouseListener, chosen by ACTION or MOUSE. Clicks are dispatched in actionPerformed or
 * mouseClicked by comparing the event source with those static fields, and are then forwarded to
 * VelviTo.cC or VelviToFrame.ovissframe. Because the fields are static, constructing another
 * toolbar overwrites the references set by the previous one.
 */
package velvito;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import velvito.utilities.OUtilities;
import velvito.xml.FileComponent;

public class VelviToToolBar extends JToolBar
       implements ActionListener,
          MouseListener {

  /**
   * Selects which listener addToolbarButton registers: ACTION adds this as ActionListener, MOUSE
   * adds this as MouseListener, so mouse buttons can be told apart.
   */
  static public final int ACTION = 0;
  static public final int MOUSE = 1;
  /**
   * Lamp states, also used as indexes 0 to 3 into Lamp.imageIcon.
   */
  static public final int GREY = 0, GREEN = 1, RED = 2, YELLOW = 3;
  /**
   * Shared icons, loaded again from class path resources each time a toolbar is constructed.
   */
  public  static ImageIcon okIcon, ok_disIcon;
  public  static ImageIcon helpIcon;
  public  static ImageIcon nextQuestionIcon;
  public  static ImageIcon sameQuestionIcon, lastQuestionIcon;
  public  static ImageIcon solutionIcon;
  public  static ImageIcon repaintIcon;
  public  static ImageIcon nextLessonIcon;
  public  static ImageIcon restartIcon;
  private static ImageIcon greyLampIcon, greenAnimIcon, redAnimIcon, yellowAnimIcon;
  private static ImageIcon glossaryIcon;
  private static ImageIcon soundIcon;
  /**
   * Read from getBounds at the end of construction, before any layout of the toolbar, so they hold
   * whatever bounds the component has at that moment.
   */
  public  static int width, height;
  public static VelviToPointButton pointButton;
  protected JPanel statusPanel = new JPanel();
  static JToggleButton soundButton;
  public static JButton okButton;
  /**
   * cancelButton and helpButton get objects when the class loads; the constructor later replaces
   * helpButton with the button made by addToolbarButton.
   */
  public static ToolButton booksearchButton,
                           repaintButton, gridButton,
                           lastQuButton, sameQuButton, nextQuButton,
                           traceButton, lastTraceButton, restartButton,
                           aimButton, newButton, solutionButton,
                           cancelButton = new ToolButton("Esc"),
                           helpButton = new ToolButton(" ? "),
                           helpListButton, taskListButton, parameterButton,
                           glossaryButton, printerButton;
  public static Lamp lampButton;

  public String[][][] LessonList;
  /**
   * Starts with capacity 40 and grows by 20 elements at a time.
   */
  public Vector trace = new Vector(40, 20);
  public URL velvitoDocumentation = null;
  
  public String[] listOfTasks = null;
  public String[] listOfHelps = null;
  
  public int LN = 0;
  protected int ChN = 0;
  
  int minWindowWidth = 500, minWindowHeight = 400;
  JTextField P1, P2;
  public static VelviToClock oClock;
  public static ImageIcon[] bannerIcon;
  /**
   * Set by the constructor; the String overload of addToolbarButton relies on it to resolve image
   * paths.
   */
  static ClassLoader cl;
  private static FileToolBar fileToolBar;

  /**
   * Icons must be loaded before the buttons that use them, and every button must exist before
   * setAllToolTipTexts runs, because that method dereferences the static fields.
   */
  public VelviToToolBar() {
    cl = this.getClass().getClassLoader();
    //Bilder laden
    okIcon = new ImageIcon(cl.getResource("images/ok.gif"), "OK");
    ok_disIcon = new ImageIcon(cl.getResource("images/ok_dis.gif"), "OK disabled");
    helpIcon  = new ImageIcon(cl.getResource("images/help.gif"), "Help");
    nextQuestionIcon = new ImageIcon(cl.getResource("images/nextQuestion.gif"), "next Question");
    sameQuestionIcon = new ImageIcon(cl.getResource("images/sameQuestion.gif"), "same Question");
    lastQuestionIcon = new ImageIcon(cl.getResource("images/lastQuestion.gif"), "last Question");
    solutionIcon = new ImageIcon(cl.getResource("images/cheat.gif"), "Cheat");
    repaintIcon = new ImageIcon(cl.getResource("images/repaint.gif"), "Repaint");
    nextLessonIcon = new ImageIcon(cl.getResource("images/new.gif"), "Next Lesson");
    restartIcon = new ImageIcon(cl.getResource("images/restart.gif"), "restart");
    greyLampIcon  = new ImageIcon(cl.getResource("images/greyLamp.gif"), "gray");
    redAnimIcon   = new ImageIcon(cl.getResource("images/redAnim.gif"), "red Animation");
    greenAnimIcon = new ImageIcon(cl.getResource("images/greenAnim.gif"), "green Animation");
    yellowAnimIcon = new ImageIcon(cl.getResource("images/yellowAnim.gif"), "yellow Animation");
    glossaryIcon  = new ImageIcon(cl.getResource("images/Glossary.gif"), "Glossary");
    soundIcon = new ImageIcon(cl.getResource("images/sound.gif"), "Sound");

    setFloatable(true);
    setBorder( BorderFactory.createRaisedBevelBorder());
    //Lampe am Anfang .. aus
    lampButton = new Lamp(greyLampIcon, greenAnimIcon, redAnimIcon, yellowAnimIcon);
    add( lampButton);
    // The lamp already shows grey: lampNr starts at 0, which equals GREY, so this call returns
    // early and the icon stays the one passed to super.
    lampButton.setSelected(GREY);
    lampButton.setBorder( BorderFactory.createRaisedBevelBorder());
    //Ok-Button
    okButton = new ToolButton(okIcon);
    okButton.setMargin(new Insets(0,0,0,0));
    okButton.setDisabledIcon(ok_disIcon);
    add(okButton);
    okButton.getAccessibleContext().setAccessibleName("OK");
    okButton.addActionListener(this);
    
    //Point-Button
    pointButton = new VelviToPointButton();
    add(pointButton);
    // Uses MOUSE so that mouseClicked can react differently to left and other mouse buttons.
    booksearchButton = addToolbarButton("images/bookSearch.gif", null,
                                        "Search Books", DIC.BT(33),
                                        true, MOUSE);
    newButton = addToolbarButton(nextLessonIcon, null, "next lesson", DIC.BT(3),
                                 true, ACTION);
    restartButton = addToolbarButton(restartIcon, null, "restart", DIC.BT(11),
                                     true, ACTION);
    lastQuButton = addToolbarButton(lastQuestionIcon, null, "last question", DIC.BT(48),
                                    true, ACTION);
    sameQuButton = addToolbarButton(sameQuestionIcon, null, "same question", DIC.BT(49),
                                    true, ACTION);
    nextQuButton = addToolbarButton(nextQuestionIcon,
                         new ImageIcon(cl.getResource("images/nextQuDis.gif"), "next Question"),
                         "next Question", DIC.BT(14),
                         true, ACTION);
    lastTraceButton = addToolbarButton("images/lastTrace.gif", null,
                                       "goBackInTrace", DIC.BT(43),
                                       true, ACTION);
    // The only ACTION button created here with state false, so it starts unselected.
    traceButton = addToolbarButton("images/trace.gif", null,
                                   "trace", DIC.BT(40),
                                   false, ACTION);

    addSeparator();

    // Registered for mouse events but hidden right away; it stays out of view until some code
    // calls setVisible(true).
    gridButton = addToolbarButton("images/grid.gif", "images/grid_dis.gif",
                                  "Grid", DIC.BT(4), //switch Grid on/off
                                  true, MOUSE);
    gridButton.setVisible(false);
    repaintButton = addToolbarButton(repaintIcon,
                                     new ImageIcon(cl.getResource("images/repaint_dis.gif"), "Repaint disabled"),
                                     "neuZeichne", DIC.BT(5),
                                     true, ACTION);
    // While disabled, the button shows the repaint_dis icon passed above.
    repaintButton.setEnabled(false);
    
    //soundButton
    soundButton = new JToggleButton(new ImageIcon(cl.getResource("images/nosound.gif"), "No sound"), VelviToFrame.soundEnabled);
    soundButton.setSelectedIcon(soundIcon);
    soundButton.setBorder(BorderFactory.createRaisedBevelBorder());
    add(soundButton);
    
    // Starts disabled; mouseClicked checks isEnabled itself before acting.
    parameterButton = addToolbarButton("images/setParameter.gif", null, "setParameter", DIC.BT(26),
                                       false, MOUSE);
    parameterButton.setEnabled(false);

    addSeparator();

    aimButton = addToolbarButton("images/aim.gif", null, "tip", DIC.BT(7),
                                 true, ACTION);
    helpButton = addToolbarButton(helpIcon,        null, "showTopicalHelp", DIC.BT(8),
                                  true, ACTION);
    solutionButton = addToolbarButton(solutionIcon,   null, "showSolution", DIC.BT(6), //Zeige Loesung
                                      true, ACTION);
    glossaryButton = addToolbarButton(glossaryIcon,   null, "showInstruction", DIC.BT(32), //Handbuch anzeigen
                                      true, ACTION);
    printerButton  = addToolbarButton("images/printer.gif", null, "printComponent", DIC.BT(51), //aktuelle Komponente drucken
                                      true, ACTION);

    addSeparator();

    add(oClock = new VelviToClock());

    // toggles sound on/off and updates the button border
    soundButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        VelviToFrame.soundEnabled = soundButton.isSelected();
        if(VelviToFrame.soundEnabled)
          soundButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        else soundButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      }
    });

    // Order is en, de, fr, so callers index 0 to 2.
    bannerIcon = new ImageIcon[] {
                   new ImageIcon(cl.getResource("images/en.gif"), "en"),
                   new ImageIcon(cl.getResource("images/de.gif"), "de"),
                   new ImageIcon(cl.getResource("images/fr.gif"), "fr")
           };
    width = getBounds().width;
    height = getBounds().height;
    addSeparator();
    addSeparator();

    // pointButton gets its tooltip set twice in this method; the later DIC.BT(31) value is the one
    // that stays.
    setAllToolTipTexts();
    
    // Created hidden; setFileComponent and setFileToolBarVisible need it, so both work only after
    // construction.
    fileToolBar=new FileToolBar();
    fileToolBar.setVisible(false);
    add(fileToolBar);
  }

  /**
   * Gives the button zero margins, uses name as accessible name, description and action command,
   * sets the selected state and adds it to the toolbar; the disabled icon is set only when one is
   * given.
   */
  private ToolButton addToolbarButton(ImageIcon icon, ImageIcon disIcon,
                         String name, String toolTipText,
                         boolean state, int actionType) {
    ToolButton tb = new ToolButton(icon);
    tb.setMargin(new Insets(0,0,0,0));
    tb.getAccessibleContext().setAccessibleName(name);
    tb.getAccessibleContext().setAccessibleDescription(name);
    if(disIcon!=null) tb.setDisabledIcon(disIcon);
    add(tb);
    if(actionType==ACTION) tb.addActionListener(this);
    else tb.addMouseListener(this);
    tb.setActionCommand(name);
    tb.setSelected(state);
    return tb;
  }

  /**
   * Resolves both paths through cl and uses name as the icon description; a null disIcon_ref means
   * no disabled icon.
   */
  private ToolButton addToolbarButton(String icon_ref, String disIcon_ref,
                         String name, String toolTipText,
                         boolean state, int actionType) {
    ImageIcon icon = new ImageIcon(cl.getResource(icon_ref), name);
    ImageIcon disIcon = disIcon_ref != null ? new ImageIcon(cl.getResource(disIcon_ref), name)
                                            : null;
    return addToolbarButton(icon, disIcon, name, toolTipText, state, actionType);
  }

  /**
   * Static, so it can be called without a reference to the toolbar, but only after a toolbar has
   * created lampButton.
   */
  public static void selectLamp(int lampNr) {
    lampButton.setSelected(lampNr);
  }

  /**
   * Reads the texts from DIC again each time it runs, so calling it later replaces every tooltip
   * listed here.
   */
  static void setAllToolTipTexts() {
    okButton.setToolTipText(DIC.BT(0));
    pointButton.setToolTipText(DIC.POINT(0));
    booksearchButton.setToolTipText(DIC.BT(33));
    repaintButton.setToolTipText(DIC.BT(5));
    gridButton.setToolTipText(DIC.BT(4));
    helpButton.setToolTipText(DIC.BT(8));
    aimButton.setToolTipText(DIC.BT(7));
    solutionButton.setToolTipText(DIC.BT(6));
    soundButton.setToolTipText(DIC.BT(10));
    newButton.setToolTipText(DIC.BT(3));
    restartButton.setToolTipText(DIC.BT(11));
    lastQuButton.setToolTipText(DIC.BT(48));
    sameQuButton.setToolTipText(DIC.BT(49));
    nextQuButton.setToolTipText(DIC.BT(14));
    traceButton.setToolTipText(DIC.BT(40));
    lastTraceButton.setToolTipText(DIC.BT(43));
    pointButton.setToolTipText(DIC.BT(31));
    parameterButton.setToolTipText(DIC.BT(26));
    oClock.setToolTipText(DIC.CLK(0));
  }

  /**
   * Handles only buttons registered with ACTION; a source that matches no branch is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if(source == okButton) {
      VelviToFrame.ovissframe.checkAnswer();
    } else if (source == restartButton) {
      VelviTo.cC.firstQuestion();
    } else if (source == aimButton) {
      // The inner catch covers only a FileNotFoundException from the Aim page and then tries the
      // Help page. Any IOException from either call, including a missing Help page, reaches the
      // outer catch and is shown as an error message.
      try {
        try {
          VelviToFrame.getHTML(Location.getOCntDirectory(),
                             "Aim-" + DIC.getLanguageString() + ".html",
                             true);
        } catch (FileNotFoundException fnfe) {
          VelviToFrame.getHTML(Location.getOCntDirectory(),
                             "Help-" + DIC.getLanguage() + "-0.htm",
                             true);
        }
      } catch (IOException ex) {
        OUtilities.showErrorMessage("Error in VelviToToolBar", ""+ex);
      }
    } else if(source == newButton) {
      VelviTo.cC.loadNextLesson();
    } else if (source == printerButton) {
      VelviToFrame.ovissframe.print();
    } else if(source == lastQuButton) {
        VelviTo.cC.selectLastQuestion();
    } else if(source == sameQuButton) {
      VelviTo.cC.selectSameQuestion();
    } else if(source == nextQuButton) {
      System.out.println("nextQuButton");
      VelviTo.cC.selectNextQuestion();
    } else if(source == traceButton) {
        VelviTo.cC.showTrace();
    } else if(source == lastTraceButton) {
        OUtilities.showErrorMessage("Error in VelviToToolBar", "DIESE METHODE IST GEGENWAERTIG DEAKTIVIERT");
    } else if(source == glossaryButton) {
      System.out.println("VelviToToolBar showGlossary");
      VelviTo.cC.showGlossary();
    } else if(source == helpButton) {
      System.out.println("VelviToToolBar.actionPerformed() helpButton clicked");
      VelviToFrame.ovissframe.showTopicalHelp();
    } else if(source == solutionButton) {
      System.out.println("VelviToToolBar.actionPerformed() solutionButton clicked");
      VelviToFrame.ovissframe.showSolution();
    }
  }

  /**
   * Label that shows one of four icons chosen by a GREY, GREEN, RED or YELLOW number; lampNr
   * starts at 0, matching the grey icon passed to super.
   */
  class Lamp
    extends JLabel
    implements ImageObserver {
    private ImageIcon greenIcon, redIcon, greyIcon, yellowIcon;
    private ImageIcon[] imageIcon;
    private int lampNr = 0;
    public Lamp(ImageIcon greyIcon, ImageIcon greenIcon, ImageIcon redIcon,
                ImageIcon yellowIcon) {
      super(greyIcon);
      imageIcon = new ImageIcon[ 4];
      imageIcon[GREY] = greyIcon;
      imageIcon[GREEN] = greenIcon;
      imageIcon[RED] = redIcon;
      imageIcon[YELLOW] = yellowIcon;

      this.redIcon = redIcon;
      this.greenIcon = greenIcon;
      this.greyIcon = greyIcon;
      this.yellowIcon = yellowIcon;

      // Setting the lamp as image observer lets animated GIF icons notify it so it can repaint
      // each frame; the grey icon gets no observer.
      imageIcon[GREEN].setImageObserver(this);
      imageIcon[RED].setImageObserver(this);
      imageIcon[YELLOW].setImageObserver(this);

      greenIcon.setImageObserver(this);
      redIcon.setImageObserver(this);
      yellowIcon.setImageObserver(this);
    }

    public int getSelected() {
      return lampNr;
    }

    /**
     * Does nothing when the number is unchanged. An unknown number is still stored but shows grey;
     * for example setSelected(7) stores 7 and shows grey, and a later setSelected(GREY) sets grey
     * again because 7 differs from 0.
     */
    public void setSelected(int lampNr) {
      int oldValue=this.lampNr;
      if(oldValue==lampNr) return;
      this.lampNr= lampNr;
      switch(lampNr) {
        case GREY: setIcon(greyIcon); break;
        case GREEN: setIcon(greenIcon); break;
        case RED: setIcon(redIcon); break;
        case YELLOW: setIcon(yellowIcon); break;
        default: setIcon(greyIcon);
      }
      validate();
    }
  }


  /**
   * Handles only buttons registered with MOUSE and compares the event source against them.
   */
  public void mouseClicked(MouseEvent e) {
    Object source = e.getSource();
    if(source == booksearchButton) {
      if (SwingUtilities.isLeftMouseButton(e)) 
        try {
          // A left click opens the navigation board; if that throws a NullPointerException, the
          // book list chooser opens instead, as it does for any other mouse button.
          VelviTo.cC.showNavigationBoard();
        } catch (NullPointerException npe) {
          VelviTo.cC.chooseBooklist();
        }
      else VelviTo.cC.chooseBooklist();
    }else if(source == gridButton) {
      // Both branches call showListOfLessons, so every mouse button opens the list of lessons.
      if (SwingUtilities.isRightMouseButton(e)) 
        VelviTo.cC.showListOfLessons();
      else VelviTo.cC.showListOfLessons();
    }else if(source == parameterButton)  {
      System.out.println("parameterButton clicked");
      // Only a left click on an enabled button sets parameters; other clicks are ignored.
      if (SwingUtilities.isLeftMouseButton(e) && parameterButton.isEnabled()) 
        VelviTo.cC.setParameter();
    }
  }

  /**
   * Empty bodies required by MouseListener; only clicks are used.
   */
  public void mouseEntered(MouseEvent e) {  }
  public void mouseExited(MouseEvent e) {   }
  public void mousePressed(MouseEvent e) {  }
  public void mouseReleased(MouseEvent e) { }
  
  /**
   * Passes the component and page count on, then also writes nrOfPages straight into the file
   * toolbar's field.
   */
  public void setFileComponent(FileComponent fileComponent, int nrOfPages) { 
    fileToolBar.setFileComponent(fileComponent, nrOfPages);
    fileToolBar.nrOfPages=nrOfPages;
  }
  
  public void setFileToolBarVisible(boolean visible) { 
    fileToolBar.setVisible(visible);
  }
}
