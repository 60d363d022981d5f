/*
 * Hosts child XMLComponents described by Component elements of its XML node, laid out in a
 * BorderLayout of fixed size. init stores the node and computes the size from the frame's
 * dimensions minus its insets. begin then resolves each child's class by name, instantiates it,
 * and either shows it in a dialog or adds it at the position named by its pos attribute, calling
 * the child's init and then its begin. showSolution and cleanUp are passed on to the children that
 * begin recorded or added.
 */
package velvito.xml;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

/**
* this is a Container Component.
* It holds the other components
*
*/
public class ContainerComponent extends XMLComponent {
	public int points=0;
	public int width,height;
	public boolean soundEnabled;
	boolean isDisplayed=false;
	protected VelviToDialog componentDialog=null;
	protected Node node;
	public URL codeBase=VelviTo.codeBase;
	public java.net.URL lessonDirectory;
	public int jwComponentWidth,jwComponentHeight;
 	/**
 	 * Children added to the layout by begin, in document order; showSolution walks this list, and
 	 * dialog children are never in it.
 	 */
 	private Vector containedComponents=new Vector();

	public ContainerComponent(){
	}

	public void init(Node node ){
		this.node=node;
		soundEnabled=VelviToFrame.soundEnabled;
		setLayout(new BorderLayout());
		// Relies on velvitoFrame already being set; the size excludes the frame's insets but,
		// unlike the frame constructor, not the toolbar height.
		Insets insets=velvitoFrame.getInsets();
		width=VelviToFrame.width-insets.left-insets.right;
		height=VelviToFrame.height-insets.top-insets.bottom;
	}

	public ContainerComponent(VelviToFrame velvitoFrame){
		this.velvitoFrame=velvitoFrame;
		Insets insets=velvitoFrame.getInsets();
		width=VelviToFrame.width-insets.left-insets.right;
		height=VelviToFrame.height-insets.top-insets.bottom-VelviToToolBar.height;
	}

	/**
	 * Tries the class name as given, then with a velvito. prefix; if both fail an error dialog is
	 * shown and null is returned. The status bar is updated whenever the first lookup fails, even
	 * if the prefixed one succeeds.
	 */
	private Class setClass(String className){
		Class windowClassObject=null;
		try {
			windowClassObject=Class.forName(className);
		} catch ( Exception ex ) {
			try {
				windowClassObject=Class.forName("velvito."+className);
				System.out.println("Deprecated call in response_extension-tag. Please start classname  with \"velvito\" ");
		 	} catch (Exception exc){
					OUtilities.showErrorMessage("Error in ContainerComponent",
								new StringBuilder("<br>")
								.append(ex)
								.append("<p>")

								.append(DIC.ERROR(2))
								.append(":<ul><li>")
								.append(DIC.ERROR(3))
								.append("<li>")
								.append(DIC.ERROR(4))
								.append("</ul>")
								.append(DIC.ERROR(1))
								.toString());
			}
			VelviToStatusBar.messageLabelConfigure(2,true);
		}
		return windowClassObject;
	}

	public void begin(){
		// getElementsByTagName returns every descendant named Component, including ones nested
		// inside a child component's element.
		NodeList nl=((Element)node).getElementsByTagName("Component");
		XMLComponent xmlComponent=null;
		for (int k=0;k<nl.getLength();k++){
			Node knot = nl.item(k);
          		String pos=((Element)knot).getAttribute("pos");
			String className=((Element)knot).getAttribute("class");
			Class classObject=setClass(className);
			try {
				// A null class from setClass makes this throw NullPointerException, which the last
				// catch prints before the loop moves to the next element.
				xmlComponent = (XMLComponent) classObject.newInstance();
				// pos is used as a BorderLayout constraint; the values dialog and help are handled
				// separately.
				if (pos.equals("dialog")) {
					try {
						xmlComponent.init(knot);
						componentDialog=new VelviToDialog(null,velvitoFrame,"",null,xmlComponent,350,300,300,200,"","");
						componentDialog.setVisible(true);
					} catch (Exception e) {}
				} else if (pos.equals("help")) {
					System.out.println("help");
				} else {
				 	try {
						// init must precede begin, and the child is recorded only after add
						// succeeds, so an unknown constraint keeps it out of containedComponents.
						xmlComponent.init(knot); //create component
						add(pos,xmlComponent);//add component
					   	containedComponents.add(xmlComponent);
						xmlComponent.begin();
					} catch (IllegalArgumentException exc){
					System.err.println("ContainerComponent: cannot add to layout: unknown constraint="+exc);
				}
				}
			}catch (InstantiationException exi){
				exi.printStackTrace();
			}catch (IllegalAccessException exI){
			 	System.err.println("begin exI="+exI);
			}catch (NullPointerException exI){
				System.err.println("begin exI="+exI);
			}
		}
	}

	/**
	 * Stops at the first child that reports it showed a solution; the result is true regardless.
	 */
	public boolean showSolution(){
		XMLComponent xmlComponent;
	       	for (int i=0;i<containedComponents.size();i++){
		    xmlComponent=(XMLComponent)containedComponents.elementAt(i);
		    if (xmlComponent.showSolution()){
			break;
	 	    }
		}
		return true;
	}

 	public void cleanUp(){
	 	// Children that are not XMLComponents are removed without cleanup; the dialog is hidden
	 	// separately because it is not a child.
	 	Component[] component=getComponents();
	 	for (int i=0;i<component.length;i++){
		     	if ( component[i] instanceof velvito.xml.XMLComponent){
					((XMLComponent)component[i]).cleanUp();
		     	}
		 	component[i]=null;
		}
	 	removeAll();
		if (componentDialog!=null){
			componentDialog.setVisible(false);
			componentDialog=null;
		}
	 }

	 /**
	  * All three size methods return the same fixed size, so layouts can neither stretch nor
	  * shrink the container.
	  */
	 public Dimension getPreferredSize() {
	 	return new Dimension(width,height);
	 }

	 public Dimension getMinimumSize() {
	 	return new Dimension(width,height);
	 }

	 public Dimension getMaximumSize() {
	 	return new Dimension(width,height);
	 }

}
