/*
 * Hosts a pluggable answer component named by the sclass attribute of the response_extension
 * elements. For each extension the class is loaded by name and instantiated only when it is an
 * XMLComponent. It is then initialised with the first node of the extension's DOM and made the
 * centre component; otherwise a JButton carrying a message takes its place. getResult,
 * setParameter, showSolution and begin forward to that XMLComponent, while up, down and print
 * forward only when it is a FileComponent.
 */
package velvito.qti;

import com.zallador.commons.xml.XMLException;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.xml.FileComponent;
import velvito.xml.XMLComponent;

import ralridor.QTIDataModel.QTIresponse_extension;

public class Response_extensionPanel extends JPanel implements ralridor.application.qti.Response {

  private JComponent component;
  private static final boolean DEBUG = false;
  public Response_extensionPanel(QTIresponse_extension[] response_extension){
	  String sclass = "";
	  // This placeholder stays the component if the array is empty or no extension initialises;
	  // sclass is still "" at this point, so the label has no class name in it.
	  component = new JButton("Response_extensionPanel to display "+sclass + " not ready at the moment.");
	  
	 Object newObject = null;
	  // Each extension that initialises replaces the previous one, so the last successful one is
	  // shown.
	  for(int i=0;i<response_extension.length;i++){
		try{
		    sclass = response_extension[i].getSclass().toString();
		}
		catch(NullPointerException npe){
			component = new JButton("velvito-Attribute missing in response_extension-Element.Please go to the next question.");
			return;
		}
		newObject = createXMLComponent(sclass);
		if (newObject instanceof XMLComponent){
			try{
				NodeList nl = null;
				Document dom = response_extension[i].toDOM("response_extension");
			    nl = dom.getChildNodes();
			    // The DOM must have children and its first child must be an Element; otherwise the
			    // component stays as it was.
			    boolean hasChilds = nl!=null & nl.getLength()>0;
			    boolean isElementNode = nl.item(0) instanceof Element;
			    if(hasChilds & isElementNode){
                  ((XMLComponent)newObject).init(nl.item(0));
                  component = (XMLComponent)newObject;
			    }
			}
			catch (XMLException e){
				e.printStackTrace();
		   	}			
		}
		else{
		  // This also covers the null that createXMLComponent returns when the class is missing or
		  // is not an XMLComponent.
		  component = new JButton("We only accept Objects of type 'XMLComponent'");
		  return;
		}
	  }
      setLayout(new BorderLayout());
      add("Center", component);
  }
  public String getResult(){
	  if(component instanceof XMLComponent){
		  return ((XMLComponent)component).getResult();
	  }
	  else
	    return null;	  
  }
  private static Object createXMLComponent(String className) {
	  try {
	    // Loading with initialize=false checks the type without running static initialisers, so a
	    // class that is not an XMLComponent is never initialised.
	    Class classDefinition = Class.forName(className, false, Response_extensionPanel.class.getClassLoader());
	    if (!XMLComponent.class.isAssignableFrom(classDefinition))
	      return null;
	  } catch (ClassNotFoundException e) {
	    System.out.println(e);
	    return null;
	  }
	  // The second lookup loads with initialisation and calls the no-arg constructor via
	  // newInstance; any failure is printed and null is returned.
	  return createObject(className);
  }
  static Object createObject(String className) {
	  Object object = null;
	  try {
	    Class classDefinition = Class.forName(className);
	    object = classDefinition.newInstance();
	  } catch (InstantiationException e) {
	    System.out.println(e);
	  } catch (IllegalAccessException e) {
	    System.out.println(e);
	  } catch (ClassNotFoundException e) {
	    System.out.println(e);
	  }
	  return object;
	}

  public void up(){
	  if(component instanceof FileComponent)
	    ((FileComponent)component).up();
  }

  public void down(){
	  if(component instanceof FileComponent)
		    ((FileComponent)component).down();
  }
  
  public boolean print(){
	  if(component instanceof FileComponent)
		  return ((FileComponent)component).print();
	  else
		  return false;
  }

  public void setParameter(){
	  if(component instanceof XMLComponent)
		  ((XMLComponent)component).setParameter();
  }

  public boolean showSolution(){
	  return component instanceof XMLComponent && ((XMLComponent)component).showSolution();
  }

  public void begin(){
	  if(component instanceof XMLComponent){
		 ((XMLComponent)component).begin();
		 // The component is published in the shared static Location.xmlComponent only when begin
		 // is called.
		 Location.xmlComponent = (XMLComponent)component;
	  }
  }
}
