/*
 * Chooses the renderer for a logical-identifier response and wraps its answer. The constructor
 * scans the QTIresponse_lid entries and centres the first renderer found, whether choice, hotspot,
 * slider, fill-in or extension. getResult wraps that renderer's result in a response element keyed
 * by the first recorded ident.
 */
package velvito.qti;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ralridor.QTIDataModel.QTIresponse_lid;

public class Response_lidPanel extends JPanel implements ralridor.application.qti.Response {

 public static final boolean DEBUG = false;
 /**
  * The default single "" keeps getResult working after the no-arg constructor, where it yields
  * `<response ident_ref=""></response>` because component is null.
  */
 private String[] identString = {""};
 private String[] cardinality = null;
 
 private JComponent component;
 
 public Response_lidPanel() {

 }

 public Response_lidPanel(QTIresponse_lid[] lid) {
  super();
  component = constructResponse_lid(lid);
  setLayout(new BorderLayout());
  add("Center", component);
 }

 private JComponent constructResponse_lid(QTIresponse_lid[] lid) {
  if (DEBUG)
   System.out.println("Response_lidPanel.constructResponse_lid()");
  JComponent theComponent = null;
  // Both arrays are sized to the whole input but filled only up to the entry that yields a
  // renderer.
  identString = new String[lid.length];
  cardinality = new String[lid.length];
  String value = "";
  for (int i = 0; i < lid.length; i++) {
   value = lid[i].getIdent().toString();
   if (DEBUG)
    System.out.println("QTIresponse_lid ident=" + value);
   identString[i] = value;
   value = lid[i].getRcardinality().toString();
   if (DEBUG)
    System.out.println("QTIresponse_lid rcardinality=" + value);
   cardinality[i] = value;
   // Within one entry the checks run in the order choice, hotspot, slider, fib, extension. The
   // first non-null one is used and the method returns, so later entries are never read; null is
   // returned when none matches.
   if (lid[i].getRender_choice() != null) {
    if (DEBUG)
     System.out.println("Response_lidPanel.Response_lidPanel() RenderChoicePanel");
     // The entry's rcardinality is passed along with the choice data.
     theComponent = new RenderChoicePanel(lid[i].getRender_choice(), 
    		                              lid[i].getRcardinality());
    return theComponent;
   } else if (lid[i].getRender_hotspot() != null) {
    if (DEBUG)
     System.out.println("Response_lidPanel.Response_lidPanel() RenderHotspotPanel ");
    theComponent = new RenderHotspotPanel(lid[i].getRender_hotspot());
    return theComponent;
   } else if (lid[i].getRender_slider() != null) {
    if (DEBUG)
     System.out.println("Response_lidPanel.Response_lidPanel() RenderSliderPanel ");
    theComponent = new RenderSliderPanel(lid[i].getRender_slider());
    return theComponent;
   } else if (lid[i].getRender_fib() != null) {
    if (DEBUG)
     System.out.println("Response_lidPanel.Response_lidPanel() RenderFibPanel");
    theComponent = new RenderFibPanel(lid[i].getRender_fib());
    return theComponent;
   } 
   else if (lid[i].getRender_extension() != null) {
	  if (DEBUG)
       System.out.println("Response_lidPanel.Response_lidPanel() RenderExtensionPanel for velvito");
      theComponent = new RenderExtensionPanel(lid[i].getRender_extension());
      return theComponent;
   } 
  }
  return null;
 }

 // Implementing Response
 public String getResult() {
  // For ident "Q1" and a child result of "<response_value>A</response_value>", the whole answer is
  // `<response ident_ref="Q1"><response_value>A</response_value></response>`.
  String result = "<response ident_ref=\""+identString[0]+"\">";
  if(component instanceof ralridor.application.qti.Response){
   result+= ((ralridor.application.qti.Response)component).getResult();    
  }
  result+="</response>";
  return result;
 }
}
