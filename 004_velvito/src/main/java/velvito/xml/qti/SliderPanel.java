/*
 * Renders a QTI response_lid as a horizontal Swing slider and turns its value into answer keys for
 * resprocessing. The constructor reads the bounds and the optional start value, step and labels
 * from render_slider. It shares the item's Resprocessing identSet. checkAnswer and doResprocessing
 * each compare the slider value with the Exact response_label texts. Each label that matches adds
 * "responseIdent:labelIdent" to that set.
 */
package velvito.xml.qti;

import java.awt.Color;
import java.util.HashSet;

import javax.swing.JPanel;
import javax.swing.JSlider;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.VelviToToolBar;

public class SliderPanel extends JPanel implements QTIComponent
{
	private Element response_lid;
      private HashSet identSet;
      private String rcardinality;
      JSlider slider;
      String identString; 
      QTIitem qtiitem;

      public SliderPanel(QTIitem qtiitem, Element response_lid)
      {
      	// Enables the toolbar's OK button whenever a slider panel is built.
      	VelviToToolBar.okButton.setEnabled(true);
      	setBackground(Color.white);
          this.response_lid=response_lid;
          this.qtiitem=qtiitem;
          // Shares the resprocessing set by reference, so keys added here are the ones
          // Resprocessing tests.
          identSet=qtiitem.resprocessing.identSet;
          identString=response_lid.getAttribute("ident");
          rcardinality=response_lid.getAttribute("rcardinality");
          Element render_slider=(Element)response_lid.getElementsByTagName("render_slider").item(0);
          // lowerbound and upperbound are required. A missing or non-numeric value throws and the
          // panel is not built. The slider starts at lowerbound.
          int lowerbound=(Integer.valueOf(render_slider.getAttribute("lowerbound").trim())).intValue();
          int upperbound=(Integer.valueOf(render_slider.getAttribute("upperbound").trim())).intValue();
          slider=new JSlider(JSlider.HORIZONTAL,lowerbound,upperbound,lowerbound);
          try
          {
              // startval is optional. A bad value is ignored, and JSlider clamps an out-of-range
              // value into the bounds.
              int startval=(Integer.valueOf(render_slider.getAttribute("startval").trim())).intValue();
              slider.setValue(startval);
          }
          catch(Exception e){}
          try
          {
              // step only sets the major tick spacing. The slider does not snap to it.
              int step=(Integer.valueOf(render_slider.getAttribute("step").trim())).intValue();
              slider.setMajorTickSpacing(step);
          }
          catch(Exception e){}
          boolean steplabel=false;
          // Labels and ticks are painted only when steplabel is exactly "Yes".
          steplabel=render_slider.getAttribute("steplabel").trim().equals("Yes");
          if(steplabel)
          {
              slider.setPaintLabels(true);
              slider.setPaintTicks(true);
          }
          add("Center",slider);
          validate();		
          repaint();
      }
  	
      public void checkAnswer()
      {
      	String valueString=""+slider.getValue();
      	String ident="";    
      	NodeList response_labelList = response_lid.getElementsByTagName("response_label");
		for(int i = 0;i < response_labelList.getLength();i++)
          {
              Element response_label = (Element)response_labelList.item(i);
              String rrange=response_label.getAttribute("rrange");
              String pp=response_label.getTextContent().trim();
              if(rrange.equals("Exact"))
              {
                  // The decimal form of the value must equal the trimmed label text. A value of 5
                  // matches " 5 " but not "05".
                  if(valueString.equals(pp))
                  {
                      ident=response_label.getAttribute("ident").trim();
                      // Every label that matches adds its key. Adding the same key twice leaves
                      // the set unchanged.
                      identSet.add(identString+":"+ident);
                      System.out.println("SliderPanel checkAnswer="+identString+":"+ident);
                  }
              }
              else
              {
                  System.out.println("Silder Rendering:\nOnly  rrange=\"Exact\" is supported at the moment");
              }
          }
          // With Single cardinality, the same matching runs again, which adds the same keys once
          // more.
          if(rcardinality.equals("Single")) 
          {
            doResprocessing();
          	// Replaces only this panel's reference. The set held by the Resprocessing keeps the
          	// entries already added.
          	identSet=new HashSet();
          }
      }

  	/**
  	 * Called by Resprocessing.checkAnswer for each component, before the item conditions are
  	 * evaluated, so the slider's keys are in the set before matching.
  	 */
  	public void doResprocessing()
      {
      	String valueString=""+slider.getValue();
      	String ident="";    
      	NodeList response_labelList = response_lid.getElementsByTagName("response_label");
		for(int i = 0;i < response_labelList.getLength();i++)
          {
              Element response_label = (Element)response_labelList.item(i);
              String rrange=response_label.getAttribute("rrange");
              String pp=response_label.getTextContent().trim();
              if(rrange.equals("Exact"))
              {
                  if(valueString.equals(pp))
                  {
                      ident=response_label.getAttribute("ident").trim();
                      identSet.add(identString+":"+ident);
                      System.out.println("SliderPanel checkAnswer="+identString+":"+ident);
                  }
              }
              else
              {
                  System.out.println("Silder Rendering:\nOnly  rrange=\"Exact\" is supported at the moment");
              }
          }
      }
}
