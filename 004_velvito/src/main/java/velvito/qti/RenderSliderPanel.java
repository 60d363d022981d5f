/*
 * Presents a slider question. The constructor keeps the QTIrender_slider and builds a JSlider from
 * its bounds, orientation, start value and step. It places the slider above a caption made of all
 * material text. getResult turns the slider's current value into text and returns a response_value
 * for each response label whose text equals it.
 */
package velvito.qti;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import ralridor.QTIDataModel.QTImaterial;
import ralridor.QTIDataModel.QTImattext;
import ralridor.QTIDataModel.QTIrender_slider;
import ralridor.QTIDataModel.QTIresponse_label;

public class RenderSliderPanel extends JPanel implements ralridor.application.qti.Response {
	
  private QTIresponse_label[] responce_label;
  private JSlider jslider;

  /**
   * constructSlider reads this field, so it must be set before constructSlider is called, as the
   * constructor does.
   */
  QTIrender_slider slider;
  
  public RenderSliderPanel(QTIrender_slider slider){
  super();
  this.slider=slider;
  setBackground(Color.white);
  QTImaterial[] material = slider.getMaterial();
  String title = "";
  for(int i=0;i<material.length;i++){
	  QTImattext[] mattext = material[i].getMattext();
	  for(int j=0;j<mattext.length;j++){
	    title += mattext[j].getText();       	    
     }// end of for on mattext.length
 }//end of for that find material[i]
  
  setLayout(new BorderLayout());
  add(constructSlider(), BorderLayout.CENTER);
  JLabel label = new JLabel(title);
  add(label, BorderLayout.SOUTH);	  
  responce_label = slider.getResponse_label();
  validate();
   
 }
public JSlider constructSlider(){
  String orientation = "horizontal";
  
  // Both bounds must be present and be integers after trimming whitespace, or the exception leaves
  // the constructor.
  int lowerbound = Integer.valueOf(slider.getLowerbound().toString().trim()).intValue();
  int upperbound = Integer.valueOf(slider.getUpperbound().toString().trim()).intValue();
  
  // An absent orientation means horizontal; any value other than "horizontal", in any case, gives
  // a vertical slider.
  if (slider.getOrientation()!=null)
     orientation = slider.getOrientation().toString().trim();
  
  if(orientation.equalsIgnoreCase("horizontal")){
	  // The slider starts at lowerbound until a start value is applied below.
	  jslider = new JSlider(JSlider.HORIZONTAL, lowerbound,upperbound,lowerbound);
  }
  else{
	  jslider = new JSlider(JSlider.VERTICAL, lowerbound,upperbound,lowerbound);
  }
  // A missing or non-numeric startval silently keeps lowerbound; a bad step in the same way leaves
  // no major tick spacing.
  try{
     int startval = Integer.valueOf(slider.getStartval().toString().trim()).intValue();
     jslider.setValue(startval);
  }
  catch (Exception e){}
  
  try{
     int step = Integer.valueOf(slider.getStep().toString().trim()).intValue();
     jslider.setMajorTickSpacing(step);     
  }
  catch (Exception e){}
  boolean steplabel = false;
  // The value must be exactly "Yes" after trimming, case-sensitive; it turns on labels and ticks
  // and snaps the thumb to tick marks.
  steplabel = slider.getSteplabel().toString().trim().equals("Yes");
  if(steplabel){
	    jslider.setPaintLabels(true);
     	jslider.setPaintTicks(true);
	   	jslider.setSnapToTicks(true);
  }
  return jslider;
}
// Implementing Response
  public String getResult(){
	  String value = jslider.getValue()+"";
	  String result = "";
	  for(int i=0;i<responce_label.length;i++){
		String text = responce_label[i].getText();
		String ident = responce_label[i].getIdent().toString();
		// The comparison is exact text: a value of 5 matches label text "5" but not "05" or " 5".
		if(value.equals(text)){
         result +="<response_value>"+ident+"</response_value>";
		}
	  }
	  return result;	         
  }  
}
