package velvito.xml.qti;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.w3c.dom.Element;

import velvito.DIC;
import velvito.Location;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.xml.ElementList;
import velvito.xml.XMLComponent;

/**
 * Any qti-item governs its GUI through a presentation-element, which is the
 * obligatory child of an item-element. Its children are
 * material's or respons_conditions, which specify the layout
 * of the item-window.
 */
public class Presentation extends JPanel
{	QTIitem qtiitem;
	Box northPanel;
	JSplitPane splitpane;
	boolean flow = false;
	boolean materialIsPresent = false;


	public Presentation(QTIitem myQTIitem, Element presentationElement)
	{   qtiitem = myQTIitem;
	    setLayout(new BorderLayout());
		setBackground(Color.white);						// as default
		ElementList childsOfPresentation = new ElementList(presentationElement.getChildNodes());
		// Only the first element child is tested for flow. If it is flow, its children replace the
		// presentation's children, the split is vertical and the responses sit side by side.
		Element flowEl = childsOfPresentation.getElement(0);
		if (flowEl.getNodeName().equals("flow"))
		{	System.out.println("FLOW");
			flow = true;
			childsOfPresentation = new ElementList(flowEl.getChildNodes());
			splitpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			northPanel = new Box(BoxLayout.X_AXIS);	// shorts and multichoice (?) are next to each other
		}	else
      	{	splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			northPanel = new Box(BoxLayout.Y_AXIS);	// shorts and multichoice (?) are below each other
		}
		Box.createVerticalStrut(0);
		splitpane.setOneTouchExpandable(true);
		// The order of the children decides the order of the responses in northPanel.
		for (int i= 0 ; i < childsOfPresentation.size() ; i++)   //going through the children
		{	Element element = childsOfPresentation.getElement(i);
			String nodeName = element.getNodeName();
			// Every material replaces the left component, so with several materials the last one
			// is shown.
			if (nodeName.equals("material"))
			{	splitpane.setLeftComponent(QTIitem.presentMaterial(element));
				materialIsPresent = true;
			}
			if (nodeName.equals("response_extension"))
				   handleResponse_extension(element);
			if (nodeName.equals("response_lid"))
				   handleResponse_lid(element);
			if (nodeName.equals("response_xy"))
				   handleResponse_xy(element);
			if (nodeName.equals("response_num"))	// numer (many FIB)
				   handleResponse_num(element);
			if (nodeName.equals("response_grp"))
				   handleResponse_grp(element);
			if (nodeName.equals("response_str"))	// string (FIB)
				   handleResponse_str(element);
		}
		// The split pane is used only when there is material; otherwise the responses go straight
		// into the item.
		if (materialIsPresent)
		{	splitpane.setRightComponent(northPanel);
			qtiitem.add("Center", splitpane);
		} else
		{	qtiitem.add("Center", northPanel);
		}
		qtiitem.validate();
		qtiitem.repaint();
	}	//  constructor

	/**
	 * Handling an
	 * <code>
    	<qticomments>
	    This is a *sort_string* (shorts) qu. with special extensions (here:hangman).
	    The hangman-class starts the sought string (to be found), which should
	    be in the element.getValue because this is connected to the "ident".
	    </qticomments>
		<response_num ident="RFIB2582H" rcardinality="Single" rtiming="No">
			 <render_fib encoding="UTF_8" fibtype="Integer" prompt="Box" maxchars="15">
				<response_label ident="RFIB2582H" rshuffle="No">  *extension*
               (or any other tag in this position)
				</response_label>
			</render_fib>
		</response_num>
     *</code>
	 *
	 * @param response_num a NodeElement as above
	 */
	private void handleResponse_num(Element response_num)
	{	response_num.getAttribute("rcardinality");
		// The render type is read from the first element child only.
		Element arElement = QTIitem.getFirstElementChild(response_num);
		String renderType = arElement.getNodeName();

		if (renderType.equals("render_fib"))
     	{   qtiitem.setLayout(new GridLayout(0,1));
	        add("South", new FIBPanel(qtiitem, response_num));
    	}
	} // handleResponse_num

	/**
	 * Handling a
	 * <code>
	 * 		<response_str ident="RFIB2574Q" rcardinality="Single" rtiming="No">
	 *			<render_fib encoding="UTF_8" prompt="Box">
	 *				<response_label ident="RFIB2574Q" shuffle="Yes" rshuffle="Yes" maxnumber="1" minnumber="1">
	 *				</response_label>
	 *			</render_fib>
	 *       </response_str>
	 * </code>
	 *
	 * @param response_str indicates string-qu.
	 */
	private void handleResponse_str(Element response_str)
	{	response_str.getAttribute("rcardinality");
		Element arElement = QTIitem.getFirstElementChild(response_str);
		String renderType = arElement.getNodeName();

		if (renderType.equals("render_fib"))
     	{   JComponent qticomponent = new FIBPanel(qtiitem, response_str);
			northPanel.add(qticomponent);
			qtiitem.qticomponentVector.add(qticomponent);
    	}
	}

	/** Handling a response_lid according to its render type.
	 * @param response_lid
	 */

	private void handleResponse_lid(Element response_lid)
	{	String renderType;
		JComponent qticomponent;
		// Render types other than the ones below are ignored without a message.
		renderType = QTIitem.getFirstElementChild(response_lid).getNodeName();

		if (renderType.equals("render_hotspot"))
     		{    northPanel.add(qticomponent = new HotspotPanel(qtiitem, response_lid));
				qtiitem.qticomponentVector.add(qticomponent);
	    	}

		if (renderType.equals("render_slider"))
     		{    northPanel.add(qticomponent = new SliderPanel(qtiitem, response_lid));
				qtiitem.qticomponentVector.add(qticomponent);
	    	}

		if (renderType.equals("render_extension"))
	    {    northPanel.add(qticomponent = new Render_extension(qtiitem, response_lid));
				qtiitem.qticomponentVector.add(qticomponent);
	    }
		// Single gives a MultipleChoiceComponent. Multiple gives a CheckboxComponent and enables
		// the status bar icon. Ordered is only logged, and any other value is ignored.
		if (renderType.equals("render_choice"))
	    {   String rcardinality = response_lid.getAttribute("rcardinality");

			if (rcardinality.equals("Single"))
			{	northPanel.add(qticomponent = new MultipleChoiceComponent(qtiitem, response_lid));
				qtiitem.qticomponentVector.add(qticomponent);
			}
			else if (rcardinality.equals("Multiple"))
			{	VelviToStatusBar.messageLabel.setIcon(VelviToToolBar.okIcon);
				VelviToStatusBar.messageLabel.setEnabled(true);
				northPanel.add(qticomponent = new CheckboxComponent(qtiitem, response_lid));
				qtiitem.qticomponentVector.add(qticomponent);
			}
			else if (rcardinality.equals("Ordered"))
				System.out.println("*renderType=render_choice, rcardinality = 'Ordered' \nAt the moment, this type is not supported.");
	    }
	}

	/**Handling the
	 * <code>
	 * 	    <response_extension class="velvito.xml.QuizComponent" pos="Center">
	 *         <mat_extension>
	 *		     <agnes:agnes>
	 *		     </agnes:agnes>
	 *		    </mat_extension>
	 *      </response_extension>
	 * </code>
	 * element, where the extension is part of the velvito.xml-module.
	 *
	 * @param myResponse is the whole Element containing the response_extension
	 */
	private void handleResponse_extension(Element myResponse)
	{   VelviToStatusBar.messageLabelConfigure();

		// pos is used as a BorderLayout constraint on the item; an empty value becomes "Center".
		String 	qtiPos = myResponse.getAttribute("pos");
		if (qtiPos.equals(""))
			qtiPos = "Center";
		String 	component = myResponse.getAttribute("class");
		Location.setVelvitoApplet(component);
        Class 	componentClassObject = null;
        // A fresh vector for each response_extension, so with several of them only the last one's
        // component stays listed.
        qtiitem.extensionComponents = new Vector<>();   // the extension components contained in the item
        // The class name is tried as given first, then prefixed with "velvito.". If both fail, the
        // first exception is reported and nothing is added.
        try
        {   componentClassObject = Class.forName(component);
        } catch (Exception ex)
        {   try
            {   componentClassObject = Class.forName("velvito."+component);	// for back-compatibility
                System.out.println("Deprecated call in response_extension-tag. Please start classname "+" with \"velvito\" ");
            } catch(Exception exc)
            {   OUtilities.showErrorMessage("Error in Presentation", "<br>"+ex+"<p>"+DIC.ERROR(2)+":<ul><li>"+DIC.ERROR(3)+"<li>"+DIC.ERROR(4)+"</ul>"+DIC.ERROR(1));
                return;
            }
        }
        // placing the XMLComponent at the right place
	        try
	        {
				// The instance is kept in the static Location.xmlComponent. For "dialog" and
				// "help" it is created but neither initialised nor added.
				Location.xmlComponent = (XMLComponent)componentClassObject.newInstance();
				if (qtiPos.equals("dialog")) // in a new dialog
		        {

		        }
		        else if (qtiPos.equals("help")) // in the help-dialog
		        {
					System.out.println("help");
		        }
		        else	// in this presentation after some task
		        {
			        try
					{	Location.xmlComponent.init(myResponse);
	        			qtiitem.add(qtiPos, Location.xmlComponent);	//adding the xmlComponent to QTIitem on the place
						qtiitem.extensionComponents.add(Location.xmlComponent);
		   				Location.xmlComponent.begin();
			        } catch (IllegalArgumentException exc)
				   	{   System.err.println("Presentation begin exc="+exc);
						exc.printStackTrace();
					}
			   }
    	    } catch ( Exception exc)
           	{   System.err.println("Presentation handleResponse_extension :"+exc);  // should not occur
				exc.printStackTrace();
			}

	        JScrollPane scrollPane =new JScrollPane(Location.xmlComponent);

	        northPanel.add(scrollPane);
	}

	/**
	 * Placeholders: these response types only show a notice.
	 */
	private void handleResponse_xy(Element response_xy)
	{   add("Center", new JLabel("response_xy not handled by now"));
	}
	private void handleResponse_grp(Element response_grp)
	{   add("Center", new JLabel("response_grp not handled by now"));
	}
}   // class Presentation
