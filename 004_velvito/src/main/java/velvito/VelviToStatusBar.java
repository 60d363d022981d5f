/*
 * Builds a status-bar panel with two buttons, where each button's action is chosen at run time by
 * the method name stored in its accessible description. The constructor places both buttons in a
 * one-row grid, the static configure methods set each button's icon, text, text side and that
 * method name, and actionPerformed looks the name up by reflection on VelviTo.cC and invokes it.
 * The buttons and the instance reference are static, so the constructor must run before any
 * configure call, and each new instance replaces them.
 */
package velvito;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import velvito.utilities.OUtilities;

@SuppressWarnings({"serial", "unused"})
public class VelviToStatusBar extends Panel implements ActionListener{
   public static JButton  messageLabel, helpinfoLabel;
   public static String[] listOfTasks;
   private static String[][] BT = DIC.BT;
   private final static boolean DEBUG = true;
   // Type codes read by the messageLabelConfigure overloads that take an int; any value a switch
   // does not list falls through to its default case, which shows okIcon and dispatches
   // "checkAnswer".
   public final static int REPAINT       = 5, RESTART = 4, NEXTLESSON = 3, NEXTQUESTION = 2, SOLUTION = 1, OK = 0;
   // Kept so the static configure methods can register this instance again as the message button's
   // listener.
   private static VelviToStatusBar velvitoStatusBar;
   public VelviToStatusBar(VelviToFrame velvitoFrame){
      // Must be set before any static method passes velvitoStatusBar to addActionListener, or that
      // call would receive null.
      velvitoStatusBar = this;   	
      helpinfoLabel = new ToolButton(VelviToToolBar.helpIcon);
      helpinfoLabel.setForeground(Color.blue);
      helpinfoLabel.setBorder(BorderFactory.createRaisedBevelBorder());
      helpinfoLabel.getAccessibleContext().setAccessibleDescription("showTopicalHelp");
      // The message button starts disabled with ok_disIcon and no method name until a configure
      // method enables it and names its action.
      messageLabel  = new ToolButton();
      messageLabel.setForeground(Color.black);
      messageLabel.setDisabledIcon(VelviToToolBar.ok_disIcon);
      messageLabel.setEnabled(false);
      messageLabel.setBorder(BorderFactory.createRaisedBevelBorder());
      // One row of two equal cells with a 5-pixel horizontal gap, so the two buttons split the
      // bar's width.
      JPanel statusCenter = new JPanel(new GridLayout(1,2,5,0));
      setBackground(Color.lightGray);
      setLayout(new BorderLayout());
      statusCenter.add(messageLabel);
      statusCenter.add(helpinfoLabel);
      add("Center",statusCenter);
      // Both buttons share this one listener, and actionPerformed tells them apart by event
      // source.
      messageLabel.addActionListener(this);
      helpinfoLabel.addActionListener(this);
   }

   // Each button calls the no-argument method named by its accessible description.
   public void actionPerformed(ActionEvent e){
      Object source = e.getSource();
      String functionToSelect;
      if(source ==messageLabel){
         // Trimming lets a name with stray spaces still match; for example, after
         // messageLabelConfigure(NEXTLESSON, true) the name is "loadNextLesson", so a click calls
         // VelviTo.cC.loadNextLesson().
         functionToSelect = messageLabel.getAccessibleContext().getAccessibleDescription().trim();
         System.out.println("VelviToStatusBar messageLabel  functionToSelect= " +  functionToSelect);
         try{
            // getMethod with null parameter types finds a public method with no arguments, and
            // catching Throwable also covers a missing method and exceptions thrown inside the
            // invoked method, which reflection wraps in InvocationTargetException.
            VelviTo.cC.getClass().getMethod(functionToSelect,null).invoke( VelviTo.cC,null);
         }catch(Throwable exc){
            // Only a failed "loadNextLesson" gets visible handling: the navigation board is shown
            // and an error dialog displays DIC.LMC(20); any other failure is only printed to
            // standard error.
            if(functionToSelect.equals("loadNextLesson")){ 
              VelviTo.cC.showNavigationBoard();
              OUtilities.showErrorMessage("Error in class VelviToStatusBar",DIC.LMC(20), 100,100,380,80, Color.white);
            }else{   	
              System.err.println("VelviToStatusbar: actionPerformed " + exc + "  Method=" + functionToSelect);
            }
         }
      }else if(source ==helpinfoLabel){
         functionToSelect = helpinfoLabel.getAccessibleContext().getAccessibleDescription().trim();
         try{
            VelviTo.cC.getClass().getMethod(functionToSelect,null).invoke( VelviTo.cC,null);
         }  catch(Throwable exc){
           System.err.println("VelviToStatusbar: mouseClicked" + exc + "  Method=" + functionToSelect);
         }
      }
   }
   
   
   // Builds a zero-margin icon button with an accessible name, an optional disabled icon and a
   // tooltip; it sets the name rather than the description, so actionPerformed's dispatch does not
   // read it.
   private JButton addToolbarButton(ImageIcon icon, ImageIcon disIcon, String name, String toolTipText){
      JButton button = new JButton(icon);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.getAccessibleContext().setAccessibleName(name);
      if(disIcon != null){
         button.setDisabledIcon(disIcon);
      }
     button.setToolTipText(toolTipText);
     return button;
   }

   // The caller supplies the text; a position starting with "L" puts the text left of the icon,
   // and any other value puts it right. REPAINT has no case here, so it falls to "checkAnswer".
   // Listeners are left unchanged.
   public static void messageLabelConfigure( int type, String text, String position, boolean enable){
      messageLabel.setText(text);
      if(position.startsWith("L"))  messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      else messageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      switch(type){
      case SOLUTION:
         messageLabel.setIcon(VelviToToolBar.solutionIcon);
         messageLabel.getAccessibleContext().setAccessibleDescription("showSolution");
         break;
      case  NEXTQUESTION:
         messageLabel.setIcon(VelviToToolBar.nextQuestionIcon);
         messageLabel.getAccessibleContext().setAccessibleDescription("selectNextQuestion");
         break;
      case  NEXTLESSON:
         messageLabel.setIcon(VelviToToolBar.nextLessonIcon);
         messageLabel.getAccessibleContext().setAccessibleDescription("loadNextLesson");
         break;
      case  RESTART:
         messageLabel.setIcon(VelviToToolBar.restartIcon);
         messageLabel.getAccessibleContext().setAccessibleDescription("loadLesson");
         break;
      default:
         messageLabel.setIcon(VelviToToolBar.okIcon);
         messageLabel.getAccessibleContext().setAccessibleDescription("checkAnswer");
         break;
      }
      messageLabel.setEnabled(enable);
   }

   // The caller names the method directly, so whatever string is passed becomes what a help-button
   // click invokes on VelviTo.cC.
   public static void helpinfoLabelConfigure(String functionToSelect, String text, String position, ImageIcon icon, boolean enable){
      helpinfoLabel.setIcon(icon);
      helpinfoLabel.setText(text);
      helpinfoLabel.setEnabled(enable);
      helpinfoLabel.getAccessibleContext().setAccessibleDescription(functionToSelect); 
      if(position.startsWith("L"))  helpinfoLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      else helpinfoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
   }
   
   // Sets up the message button for the next question, using the title that
   // Location.getNextItemTitle() returns, and registers the status bar again as its listener.
   public static void messageLabelConfigure(){
      if(DEBUG) System.out.println("messageLabelConfigure() A");
      messageLabel.setIcon(VelviToToolBar.nextQuestionIcon);
      messageLabel.setText(Location.getNextItemTitle());
      messageLabel.setEnabled(true);
      messageLabel.getAccessibleContext().setAccessibleDescription("selectNextQuestion");
      messageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      messageLabel.addActionListener(velvitoStatusBar);
   }

   // Every property comes from the caller, including the method name that a click will invoke, and
   // listeners are left unchanged.
   public static void messageLabelConfigure(String functionToSelect, String text, String position, ImageIcon icon, boolean enable){
      if(DEBUG) System.out.println("messageLabelConfigure(String functionToSelect, String text,String position,ImageIcon icon, boolean enable)" );
      messageLabel.setIcon(icon);
      messageLabel.setText(text);
      messageLabel.setEnabled(enable);
      messageLabel.getAccessibleContext().setAccessibleDescription(functionToSelect); 
      if(position.startsWith("L"))  messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      else messageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
   }
   
   // Labels come from row BT[n] at column DIC.l: row 6 for SOLUTION, 14 for NEXTQUESTION, 3 for
   // NEXTLESSON, 11 for RESTART and 5 for REPAINT. Only SOLUTION and the default put the text
   // right of the icon.
   public static void messageLabelConfigure( int type, boolean enable){
      if(DEBUG) System.out.println("int type, boolean enable");
      switch(type){
      case SOLUTION:
         messageLabel.setIcon(VelviToToolBar.solutionIcon);
         messageLabel.setText(BT[6][DIC.l]);
         messageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
         messageLabel.getAccessibleContext().setAccessibleDescription("showSolution");
         break;
      case  NEXTQUESTION:
         messageLabel.setIcon(VelviToToolBar.nextQuestionIcon);
         messageLabel.setText(BT[14][DIC.l]);
         messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
         messageLabel.getAccessibleContext().setAccessibleDescription("selectNextQuestion");
         break;
      case  NEXTLESSON:
         messageLabel.setIcon(VelviToToolBar.nextLessonIcon);
         messageLabel.setText(BT[3][DIC.l]);
         messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
         messageLabel.getAccessibleContext().setAccessibleDescription("loadNextLesson");
         break;
      case  RESTART:
         messageLabel.setIcon(VelviToToolBar.restartIcon);
         messageLabel.setText(BT[11][DIC.l]);
         messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
         messageLabel.getAccessibleContext().setAccessibleDescription("loadLesson");
         break;
       case  REPAINT:
         messageLabel.setIcon(VelviToToolBar.repaintIcon);
         messageLabel.setText(BT[5][DIC.l]);
         messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
         messageLabel.getAccessibleContext().setAccessibleDescription("redraw");
         break;
       // Code 6 has no named constant, and its label is fixed text rather than a BT entry.
       case  6:
         messageLabel.setIcon(VelviToToolBar.nextQuestionIcon);
         messageLabel.setText("n\u00e4chste Seite"); 
         messageLabel.setHorizontalTextPosition(SwingConstants.LEFT);
         messageLabel.getAccessibleContext().setAccessibleDescription("selectFollowingPage");
         break;
         
      // The default clears the text, so only okIcon shows while the button dispatches
      // "checkAnswer".
      default:
	      messageLabel.setIcon(VelviToToolBar.okIcon);
	      messageLabel.setText("");
	      messageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
	      messageLabel.getAccessibleContext().setAccessibleDescription("checkAnswer");
	         break;   
      }
      // next question or lesson, or restart: the status bar takes the label back from the component that used it
      if(type == NEXTQUESTION || type == NEXTLESSON || type == RESTART) messageLabel.addActionListener(velvitoStatusBar);
      // Enabling comes last, after the icon, name and listener are set, so the button never
      // becomes clickable with a partly updated action.
      messageLabel.setEnabled(enable);
   }

}
