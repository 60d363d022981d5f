package velvito.community.reiss.micro;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.HTMLDialog;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

/**
 *  This class is for programs related to Microeconomics.
 *  The most important methods for interaction are defined
 *  here.
 *  <p>
 *  Each microeconomical program should be written as a derived
 *  class from this.
 *  
 * @see MicroComponentText
 * @see XMLComponent
 *  
 */
public  abstract  class MicroComponent extends XMLComponent
                                implements  MicroComponentText, MouseListener
{

	/***********************************************************************/
	/*                            ATTRIBUTES                               */
	/***********************************************************************/
	
	/**
	 *  An VelviTo graphics object
	 **/
	protected VelviToGraphics G;

    /**
     * The number of the lesson
     */
	public int l;

    /** 
     * The number of the help file of this component 
     */
     protected int                  helpNR;
	
    /**
	 * For optional more finely granulated help.
	 */
	protected int                 step;

	/**
	 * Once trials reach this level, the solution
	 * button is enabled.
	 */
	protected int                 cheatLevel = 3;

	/**
	 * The number of this section
	 */
	protected int                 section = 0;

    /**
	 * For optional more finely granulated help.
	 */
	protected String            [][]HO;
	//************************************************************************
    /**
     * The outermost class; by default this component itself.
     * Typically this will be the class representing a lesson.
     */
    protected XMLComponent outerClass = this;

    /**
     * A  message which can be shown on the state bar
     */
    protected String message;

    /** 
     * The position for the optional representation of 
     * the current mouse position.
     */
     public int[] PX = new int[2];
     
     /**
      * The claimed frame width in pixel
      */     
     protected int FrWidth = 10;
     
    /**
     * The claimed frame height in pixel
     */     
     protected int FrHeight = 10;
     
    /**
     * Left border of the coordinate system in pixel, measured 
     * beginning from the left upper corner of the frame.
     */
	protected int X_min;

    /**
     * Right border of the coordinate system in pixel
     * measured beginning from the left upper corner 
     * of the frame.
     */
	protected int X_max;

    /**
     * Superior border of the coordinate system in pixels
     * measured beginning from the left upper corner 
     * of the frame.
     */
	protected int Y_max;

    /**
     * Inferior border of the coordinate system in pixels
     * measured beginning from the left upper corner 
     * of the frame.
     */
	protected int Y_min;

    /**
     * The lower x-limit of the normalized coordinates
     */
	protected double x_min = 0;
	
    /**
     * The upper x-limit of the normalized coordinates
     */
	protected double x_max = 8;
	
    /**
     * The upper y-limit of the normalized coordinates
     */
	protected double y_max = 6;
	
    /**
     * The lower y-limit of the normalized coordinates
     */
	protected double y_min = 0;
	
    /**
	 * The table of values
	 */
	protected TableOfValues table;

    /**
     *  The number of failed trials  
     */
	protected int trials = 0;
	
	/**
	 * An optional task label
	 */
	protected JLabel taskLabel = null;
	
    /**
     *  A dialog for displaying topical help
     */
  protected HTMLDialog helpDialog;
  
 /**
	*  Array of the names of the help files.
	*/
protected String                  [] helpFiles;
	/*********************************************************************/
    /* Array of titles of help files.
     */
	protected String                  [] helpTitles;

    /*
     * Array of Bounds of help dialogs
     */
	protected String                  [] helpBounds;
/***********************************************************************/
/*                             METHODS                                 */
/***********************************************************************/
	{
		// the controls; begin() shows them beside the component if the subclass did not place them
		controlJPanel = new JPanel(new BorderLayout());
	}

    /**
     * Standard initializer
     */
	public void init(Node  node)
	{ 
	   super.init(node);
	   
	   System.out.println("MicroComponent.init() node=" +node);
	   
	   System.out.println("MicroComponent.init() node.getNodeName()=" +node.getNodeName());
	   
	   Element  element = (Element) node;
	   
	   NodeList   list;
	   NodeList   nodes;
	  
	    list = element.getElementsByTagName("material");
	    // Only the first "material" element is used
	     element = (Element) list.item(0);
	
	    System.out.println("MicroComponent material="+element);
		// NodeList.item returns null when there is no "material" element, and then the task label
		// stays null.
		if (element != null)
		 { 
	        nodes = element.getElementsByTagName("mat_extension");
	        if (nodes != null & nodes.getLength() > 0)
	         { 
	        	 // Only the first mat_extension is used. The "<html>" prefix makes the JLabel
	        	 // render its text as HTML.
	        	 this.taskLabel = new JLabel("<html>"+nodes.item(0).getTextContent());
	         }
		 }
		 // helpFiles and helpTitles are read by the index helpNR. helpBounds is used as x, y,
		 // width and height of the help dialog.
		 helpFiles         = this.parameterToArrayOfStrings("helpFiles");
	     helpTitles        = this.parameterToArrayOfStrings("helpTitles");
	     helpBounds        = this.parameterToArrayOfStrings("helpBounds");
	}

	/**
     * The routine is called immediately before the beginning
     * of this component
     */
    public void begin()
	{
	   super.begin();
	   // The controls are added only once and only when there is a parent to hold them. validate
	   // lays out the added panel.
	   if (controlJPanel != null && controlJPanel.getParent() == null && getParent() != null)
	   {
	      getParent().add("West", controlJPanel);
	      getParent().validate();
	   }

       // Null helpTitles or an out-of-range helpNR is ignored, and the label keeps its old text.
       try
       {
          // Info box at the bottom of the VelviTo window
          VelviToStatusBar.helpinfoLabel.setText(helpTitles[helpNR]);
       } catch(Exception ex) {}
	}

	/**
   * Set some parameters from outside.
   */ 
  public  void setParameter()
  {
    System.out.println("MicroComponent setParameter");
  }

	/**
		 * Makes to the answer appropriate reactions
		 * @param taskString - the task text to be displayed by the
		 * supervising frame, normally not necessary for repeated trials.
		 * @param explainString - optional additional explanation.
		 * @param messageString - the string for display, normally taskExp
		 * Increases the number of trials.
		 */
		protected void wrongReact(String taskString, String explainString, String messageString)
		{ 	
			if(messageString != null)
			 { VelviToStatusBar.messageLabel.setText(messageString);
			 }
			 else
			 { VelviToStatusBar.messageLabel.setText("Section: "+ section + " trials: "+ trials);
			 }
			
			try {VelviTo.play(2);} catch(Exception ex){};
			
			// trials is increased after the message is set, so the status bar shows the count from
			// before this answer.
			trials ++;
		
			// With cheatLevel 3, the third wrong answer (trials 3) enables the solution button.
			// With cheatLevel 0 or less, the first wrong answer already enables it.
			if(trials >= cheatLevel)
			{ VelviToToolBar.solutionButton.setEnabled(true); // Enable button solution
			}
		}
		/**
		 * Makes to an answer appropriate reactions.
		 *@param taskString - the task text to be displayed by the 
		 * supervising frame, normally not necessary for repeated trials.
		 * @param explainString - optional additional explanation.
		 * @param messageString - an additional element
		 * Resets the trials and increases the section.
		 */
		protected void rightReact(String   taskString,
			                   String   explainString,
			                   String   messageString)
		{ 
			if(messageString != null)
			 { VelviToStatusBar.messageLabel.setText(explainString);
			 }
			
			try{VelviTo.play(1);}catch(Exception   ex) {};
			
			// A right answer starts the count again from zero for the next section.
			trials = 0;
			
			// With cheatLevel 0 or less, the button is not disabled again, matching wrongReact,
			// which then enables it on every wrong answer.
			if(cheatLevel > 0)
			{VelviToToolBar.solutionButton.setEnabled(false); // disable button
			}
			section++;
		}
		


	/**
	 *  Calls this lesson's handleSection<n>(evt) for its section n; its handlers
	 *  take the event as the given type. For an event from the solution button
	 *  its handleSection<n>cheat(evt), where there is one, shows the solution first.
	 */
	public void handleSections(int section, Class<?> eventType, Object evt)
	{
		// Old AWT events carry their source in the public target field, newer ones in getSource().
		// Any other object throws ClassCastException here, outside the try, so it reaches the
		// caller.
		Object source = evt instanceof Event ? ((Event) evt).target : ((EventObject) evt).getSource();
		// For the solution button, "cheat" runs before the plain handler, so the solution is shown
		// before the section's normal reaction. getMethod finds only public methods whose
		// parameter type is exactly eventType. A missing handler is skipped silently, and any
		// other failure is printed without stopping the loop.
		for (String handler : source == VelviToToolBar.solutionButton ? new String[] {"cheat", ""} : new String[] {""})
		try
		{ getClass().getMethod("handleSection" + section + handler, eventType).invoke(this, evt);
		} catch(NoSuchMethodException ex)
		{ // a section without a handler does nothing
		} catch(Exception ex)
		{ ex.printStackTrace();
		}
	}

	/**
	 *  Converts input to double value. The decimal sign may be a comma or a point.
	 */
	public double valueOfTextField(JTextField   textField)
		throws NumberFormatException
	{
		// Every comma becomes a point, so "3,5" gives 3.5, but "1,234.5" becomes "1.234.5" and
		// throws NumberFormatException.
		String Eingabe = (textField.getText().trim()).replace(',', '.');
		// Blank input gives NaN instead of throwing, so callers must test with Double.isNaN.
		if(Eingabe.length()==0)
			return(Double.NaN);
		return(Double.valueOf(Eingabe).doubleValue());
	
	}

	/**
	 * If all the components of a lesson are completed,
	 * one has usually to do the same things.
	 * @return just true as a service
	 */
	public boolean handleLastSection(int messageLabelType)
	{
    OUtilities.signalResult(0,0); // Representation of rating face 
		VelviToStatusBar.messageLabelConfigure(messageLabelType,true);

		validate();
		return true;
	}
/**
	 *  Returns the component's width and height. 
	 */	
	public	Dimension	getPreferredSize()
	{
		// Preferred and minimum size are the same, so layouts do not shrink the component below
		// width by height.
		return	new	Dimension(width, height);
	}
	/**
	 *  Returns the component's width and height. 
	 */	
	public	Dimension	getMinimumSize()
	{
		return	new	Dimension(width, height);
	}

/**
 * The listener methods are empty so subclasses override only the mouse events they need.
 */
public void mouseClicked(MouseEvent evt)
{
}

public void mouseEntered(MouseEvent evt)
{
}

public void mouseExited(MouseEvent evt)
{
}

public void mousePressed(MouseEvent evt)
{
}

public void mouseReleased(MouseEvent evt)
{
}
	/********************************************************************/
  /**
   *   Set the number of the current help file.
	 *   This values is transfered to the
	 *   class outsiding this component class.
	 */
	protected void setHelpNr(   int   helpNR)
	{ 
		this.helpNR = helpNR;
		// The number is copied to VelviToFrame, so frame-level help uses the same help file.
		VelviToFrame.helpNR = helpNR;
		String title = null;

	   try
	   { 
		  // A number beyond the titles falls back to DIC.BT(2) plus the number. A negative number
		  // or null helpTitles throws, the exception is swallowed and the label is unchanged.
		  if (helpNR < helpTitles.length)
		   {
		     title = helpTitles[helpNR];

		   } else
		   {
	     title = DIC.BT(2)+" "+ helpNR;
		   }

		   // Info Box at the bottom of the VELVITO window
	     VelviToStatusBar.helpinfoLabel.setText(title);
	   } 
	   catch(Exception ex)
	     {}
	}
  /**
   * Shows  the HTML-help regarding the  current  problem.
   */
  public void  showTopicalHelp(int helpType)
  {
	  // If an exception comes before title is assigned, the fallback dialog gets a null title.
	  String title    = null; 
	
	  if(this.helpDialog != null)
	   {helpDialog = null;
	   }
	  
	  try
	   {
	     if (helpNR < helpTitles.length)
		   {
		     title = helpTitles[helpNR];

		   } else
		   {
	     title = DIC.BT(2);
		   }
		   // The help file name is resolved relative to the directory from
		   // Location.getOCntDirectory().
		   this.helpDialog = new HTMLDialog(velvitoFrame, 
	                                        title,
	                                        new URL(Location.getOCntDirectory(),
	                                        helpFiles[helpNR])
	                                       );
	      // helpBounds needs at least four integer strings. Fewer entries or non-numeric ones
	      // throw and lead to the fallback dialog.
	      if (helpBounds != null)
	      {
	      	this.helpDialog.setBounds(
	      	     Integer.valueOf(helpBounds[0]).intValue(),
	      	     Integer.valueOf(helpBounds[1]).intValue(),
	      	     Integer.valueOf(helpBounds[2]).intValue(),
	      	     Integer.valueOf(helpBounds[3]).intValue()
	      	    );
	      }
	   }
	   catch(Exception ex) 
	   { 
	   	 // Any failure replaces the dialog with a fixed one at 50,50 with size 300 by 300, even
	   	 // one already built before the bounds failed.
	   	 helpDialog = new HTMLDialog(velvitoFrame ,
	                                 title,
	                                 "Sorry, no help available",
	                                 "OK",
	                                 50,50,300,300,
	                                 null);
	      ex.printStackTrace();
	   }
  }
}
