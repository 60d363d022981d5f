/*
 * Builds a non-modal Swing dialog around a caller-supplied component, with an optional task label
 * above and OK, help and cancel buttons below. Each constructor stores its arguments and then
 * calls init, which lays out and shows the dialog at once, so fields must be set before init runs.
 * Each action button carries in its accessible description the name of a no-argument method that
 * actionPerformed invokes on the caller by reflection before disposing the dialog. Enter, Esc and
 * F1 are bound on the root pane and routed through the matching buttons.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.competenceCenter.XMLHelpExpert;

/** <p>Dialog showing a center component with OK, help and cancel buttons.
 * <p>Pressing OK (or double clicking the center component) calls the
 * method named by <code>functionToSelect</code> on the caller by reflection;
 * the method must take no arguments.
 * Esc, F1 and Enter trigger the cancel, help and OK buttons.
 */
public class VelviToDialog extends JDialog implements ActionListener {
  /**
   * Default method that OK invokes on the caller. Constructors that receive a name replace it with
   * the trimmed name.
   */
  String functionToSelect = "setValues";
  /**
   * Empty by default, so doCancel invokes nothing unless this is set.
   */
  String functionToSelectWhenCancel = "";
  Object caller = null;
  protected int x=50;
  protected int y=20;
  protected int width=400;
  protected int height=400;
  protected VelviToFrame parent = null;
  public JButton okButton; 
  public JButton cancelButton;
  public JButton helpButton;
  JLabel taskLabel = new JLabel("");
  public Component centerComponent;
  private String helpAdress = null;
  private URL ovDocumentation = null;
  Frame owner;
  private Panel buttonPanel;
  private String taskString;
  private Object content;
  private Panel southPanel = new Panel();
 
  public VelviToDialog(Frame owner, Object caller, String title, String taskString,
             Object content, int x, int y, int width, int height, URL helpURL,
             String helpAdress, String functionToSelect) {
    super(owner, title, false); //construct a non-visible Dialog
    this.owner = owner;
    this.caller = caller;
    this.helpAdress = helpAdress;
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
    ovDocumentation =helpURL;
    if (functionToSelect != null) this.functionToSelect = functionToSelect.trim();
    parent=(VelviToFrame)owner;
    this.taskString=taskString;
    this.content=content;
    init();
    // With a null method name OK is hidden, and the field keeps its default.
    if (functionToSelect==null) {
     okButton.setVisible(false);
    }
  }
  
  public VelviToDialog(Object caller, String title, String taskString,
                     Object content, int x, int y, int width, int height,
                     URL helpURL, String helpAdress, String functionToSelect) {
    this.caller = caller;
    this.helpAdress = helpAdress;
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
    ovDocumentation =helpURL;
    this.functionToSelect = functionToSelect.trim();
    parent=(VelviToFrame)owner;
    this.taskString=taskString;
    this.content=content;
    init();
  }
  
  public VelviToDialog(Frame owner, Object caller, String title, String taskString,
             Object content, int x, int y, int width, int height,
             String helpAdress, String functionToSelect) {
    this(owner, caller, title, taskString, content, x, y, width, height, null, 
         helpAdress, functionToSelect);
    // helpURL is passed as null and replaced only after init has shown the dialog. getHTML reads
    // this field only when help is requested, so the late assignment still takes effect.
    ovDocumentation = VelviTo.velvitoDocumentation;
  }
  
  public VelviToDialog(Frame owner, Object caller, String title, String taskString,
             Object content, int x, int y, int width, int height,
             String helpAdress) {
    this(owner, caller, title, taskString, content, x, y, width, height, null, 
         helpAdress, "setValues");
    ovDocumentation = VelviTo.velvitoDocumentation;
  }
    
  public VelviToDialog(Object caller, String taskString,
             Object content, int x, int y, int width, int height,
             String helpAdress, String functionToSelect) {
    this.helpAdress = helpAdress;
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
    this.caller = caller;
    this.functionToSelect = functionToSelect.trim();
    this.taskString=taskString;
    this.content=content;
    init();
  }
  
  public Panel getSouthPanel() {
    return southPanel;
  }
  
  /**
   * The position is a BorderLayout constraint in southPanel, whose East slot holds the standard
   * buttons after init. The method name travels in the accessible description, and actionPerformed
   * calls it like OK's.
   */
  public void addButton(String text, String position, String functionToSelect) {
    JButton button =new JButton(text);
    button.getAccessibleContext().setAccessibleDescription(functionToSelect);
    button.addActionListener(this);
    southPanel.add(position, button);
  }
  
  /**
   * pack runs before setBounds, so the given size replaces the packed preferred size.
   */
  public void init() {
    taskLabel = new JLabel(taskString);
    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    okButton = new JButton(DIC.BT(0)); 
    okButton.addActionListener(this);
    okButton.getAccessibleContext().setAccessibleDescription(functionToSelect);
    cancelButton = new JButton(DIC.BT(1));
    cancelButton.addActionListener(this);
    helpButton = new JButton(DIC.BT(2));
    // An empty help address hides the help button and gives it no listener, so F1 then triggers
    // nothing.
    if (helpAdress.equals(""))
      helpButton.setVisible(false);
    else helpButton.addActionListener(this);
    buttonPanel.add(okButton);
    buttonPanel.add(helpButton);
    buttonPanel.add(cancelButton);
      
    // The label is placed in the North region only when a task text exists.
    if (taskString!= null) {
      taskLabel = new JLabel(taskString);
      getContentPane().add("North", taskLabel);
    }
    centerComponent = constructCenterComponent(content);
    getContentPane().add("Center", centerComponent);
    southPanel.setLayout(new BorderLayout());
    southPanel.add("East",buttonPanel);
    getContentPane().add("South", southPanel);
    pack();
    // A double click on the center component acts like OK through doSelect.
    centerComponent.addMouseListener(
      new java.awt.event.MouseAdapter() {
        public void mouseClicked(java.awt.event.MouseEvent e) {
          if (e.getClickCount() == 2)
            doSelect();
        }
    });
    setBounds(x, y, width, height); // size of window
    setVisible(true); // actually shows the window on the screen.
  }
  
  /**
   * Subclasses override this to turn content into a component. The base version accepts only a
   * Component and returns null otherwise.
   */
  protected Component constructCenterComponent(Object object) {
    if (object instanceof Component)
      return (Component)object;
    else
      return null;
  }
  
  /**
   * Addresses containing ".oHelp" after position 0 go to the XML help viewer. All others are
   * loaded as HTML relative to ovDocumentation.
   */
  protected void callHelp() {
    int index = helpAdress.indexOf(".oHelp");
	try { 
    if (index >0) {
      XMLHelpExpert help = new XMLHelpExpert();
      if (helpAdress.endsWith(".oHelp")) {
          help.start(null,new URL(VelviTo.velvitoDocumentation, helpAdress));	
          help.showListOfElements();
	  }
      else {
        // Splits off an anchor that follows the suffix and one separator character. For
        // "topics.oHelp#intro" the index is 6, the document is "topics.oHelp" and the anchor is
        // "intro".
        String adress = helpAdress.substring(0, index+6);
        help.start(null,new URL(VelviTo.velvitoDocumentation, adress));	
        String anchor = helpAdress.substring((index+7), helpAdress.length());
 	help.showElement(anchor);
	}
    }
    else getHTML(ovDocumentation,helpAdress);
	}catch (Exception ex) {
	OUtilities.showErrorMessage("Error in VelviToDialog",
              "Hilfe noch nicht verf\u00fcgbar.\n\n"+ex.getMessage());
	
	}
  }
  
  /**
   * Calls the OK method on the caller and then disposes. An empty name returns without closing,
   * and reflection failures are only printed.
   */
  protected void doSelect() {
    if (functionToSelect.equals("")) return;//no method to be called
    try {
      caller.getClass().getMethod(functionToSelect, null).invoke(caller, null);
    } catch (Throwable e) {
      System.err.println(e+ " Method="+functionToSelect);  
    }
    
    dispose();
  }
  
  /**
   * An empty cancel method name returns without disposing here, but actionPerformed disposes after
   * doCancel in every case.
   */
  protected void doCancel() {
    if (functionToSelectWhenCancel.equals("")) return;//no method to be called
    try {
      caller.getClass().getMethod(functionToSelectWhenCancel, null).invoke(caller, null);
    } catch (Throwable e) {
      System.err.println(e+ " Method="+functionToSelectWhenCancel);  
    }
    dispose();
    return;
  }
  
  public void getHTML(URL HTMLBase, String HTMLfile) {
  	URL url=null;
 	try {
 	  url = new URL(HTMLBase,HTMLfile);
 	  new HTMLDialog(owner,"Information", url).setVisible(true);
 	}catch (Exception ex) {
			OUtilities.showErrorMessage("Error in VelviToDialog",
              "Hilfe noch nicht verf\u00fcgbar.\n\n"+ex.getMessage());
      		System.err.println(ex +" Base= "+HTMLBase+" File= "+HTMLfile);
    }
   
 }
  
  
  /**
   * JDialog's constructors obtain their root pane from this method, so the key bindings exist
   * before init builds the content. Each key sends its name as the action command.
   */
  protected JRootPane createRootPane() {
    JRootPane rootPane = new JRootPane();
    KeyStroke strokeESC = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    KeyStroke strokeF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0); 
    KeyStroke strokeEnd = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0); 
    rootPane.registerKeyboardAction(this, "Esc", strokeESC, 
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);
    rootPane.registerKeyboardAction(this, "F1", strokeF1, 
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);
    rootPane.registerKeyboardAction(this, "Enter", strokeEnd, 
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);
    return rootPane;
  }
  	
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // doClick re-enters this method with the button as source, so this branch only forwards the
    // key.
    if (source instanceof JRootPane) {
      String command = e.getActionCommand();
      
      if (command.equals("Enter"))
        okButton.doClick();
      else if (command.equals("Esc"))
        cancelButton.doClick();
      else if (command.equals("F1"))
        helpButton.doClick();
    }
    if (source instanceof JButton) {
      if (source==cancelButton) {
        doCancel();dispose();return;
      }
      if (source==helpButton) {
        callHelp(); return;
      }
      
      {
        // OK and buttons from addButton both reach here. The accessible description names the
        // caller method, and an empty one just closes the dialog.
        String command = ((JButton)source).getAccessibleContext().getAccessibleDescription();
          if (!command.equals("")) {   
          try { caller.getClass().getMethod(command, null).
                          invoke(caller, null);
          } catch (Throwable th) {
            System.err.println(th+ " Method="+command);  
          }
        }
      }  
      // Any button other than help closes the dialog, even when the invoked method failed.
      dispose();
    } 
  }
 /**
  * Remove the buttons and the labels of the dialog.
  *   
  */ 
  public void removeButtonsAndLabel() {
    // Exceptions from remove are swallowed, so the call does nothing if these parts are already
    // gone.
    try {
      remove(buttonPanel);
      remove(taskLabel);
    } catch (Exception e) {}
  } 
}
