/*
 * Builds a fill-in-the-blank answer area. The constructor reads the size, charset, encoding, type
 * and prompt settings from a QTIrender_fib. It places a JTextArea in the centre and any attached
 * material below it. getResult later reads the typed text back as one response_value element.
 * Response_numPanel and Response_strPanel use this panel directly, and Response_lidPanel picks it
 * when an entry has a render_fib.
 */
package velvito.qti;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import ralridor.QTIDataModel.QTImaterial;
import ralridor.QTIDataModel.QTIrender_fib;

public class RenderFibPanel extends JPanel implements ralridor.application.qti.Response {
 private String charset="ascii-us";
 private String encoding="UTF_8";
 private String fibtype="String";
 private String prompt="Box";
 private int columns=80;
 private int rows=20;
 private int maxChar=-1;
 private JTextArea textarea;
	
 public RenderFibPanel(QTIrender_fib fib){
	super();
   if(fib.getMaxchars()!=null){
 // parsed for validation only, the value is not stored
 Integer.valueOf(fib.getMaxchars().toString()).intValue();
   }
   // When the attribute is absent, the default of 80 stays; a value that is not a number throws
   // NumberFormatException out of the constructor.
   if(fib.getColumns()!=null){
 columns = Integer.valueOf(fib.getColumns().toString());
   }
   if(fib.getRows()!=null){
 rows = Integer.valueOf(fib.getRows().toString());
   }
   // These four attributes are dereferenced without a null check, so each must be present on the
   // render_fib.
   charset = fib.getCharset().toString();
   encoding = fib.getEncoding().toString();
   fibtype = fib.getFibtype().toString();
   prompt = fib.getPrompt().toString();
   
   System.out.println("QTIrender_fib columns="+columns+" rows="+rows+" maxChar="+maxChar);
   if (maxChar>0)
	   textarea= new JTextArea("",1, maxChar);
   else
	   textarea= new JTextArea("",rows, (int)columns/2);
   
   // The area gets the rows value as its height and half the columns value as its width in
   // character columns; with the defaults that is 20 by 40.
   textarea= new JTextArea("",rows, (int)columns/2);
   // Only the "box" prompt, in any letter case, changes the look, by adding a raised bevel border.
   if(prompt.equalsIgnoreCase("box")){
	   textarea.setBorder(BorderFactory.createRaisedBevelBorder());
   }
   else if(prompt.equalsIgnoreCase("Asterisk")){
	   
   }
   else if(prompt.equalsIgnoreCase("DashLine")){
	   
   }
     
   setLayout(new BorderLayout());
   add(textarea, BorderLayout.CENTER);
   
   QTImaterial[] material = fib.getMaterial();
   // If material is absent or empty, the SOUTH slot stays empty.
   boolean show = material!=null && material.length>0;
   if(show){
   JComponent component = QTIComponent.presentMaterial(material);
   add(component, BorderLayout.SOUTH);	   
   }
}
 private void fillWithChar(String fill){
	 StringBuffer buff = new StringBuffer();
	 for(int i=0;i<rows;i++){
	  for(int c=0;c<columns;c++){
		  buff.append(fill);
	  }
	  buff.append("\n");
	 }
   textarea.setText(buff.toString());	 
 } 
  public RenderFibPanel() {
}
// Implementing Response
  
  public String getResult(){
	  String result = "";
	  // The ampersand is replaced first so the entities made by the later replacements are not
	  // escaped again; for example, "a<b & c" becomes "a&lt;b &amp; c".
	  result+="<response_value>"+textarea.getText().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")+"</response_value>";
	  System.out.println("RenderFibPanel getResult returns "+result);
	  return result;
  }
  
}
