/*
 * Lays out one fill-in-the-blank panel per numeric response in a flowing row and reports each
 * under its own ident. The constructor copies ident, numtype, rcardinality and rtiming from each
 * QTIresponse_num into arrays indexed like the panels. Of these, getResult uses only ident.
 */
package velvito.qti;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import ralridor.QTIDataModel.QTIresponse_num;

public class Response_numPanel extends JPanel  implements
 ralridor.application.qti.Response {
 private String[] ident;
 private String[] numtype;
 private String[] rcardinality;
 private String[] rtiming;
 private JPanel[] component;
 
 public Response_numPanel(QTIresponse_num[] num) {
  System.out.println("Response_numPanel.Response_numPanel()");
  setLayout(new FlowLayout());
  ident = new String[num.length];
  numtype = new String[num.length];
  rcardinality = new String[num.length];
  rtiming = new String[num.length];
  component = new JPanel[num.length];
  // Each attribute is dereferenced, so all four must be present on every entry.
  for (int i = 0; i < num.length; i++) {
   ident[i] = num[i].getIdent().toString();
   numtype[i] = num[i].getNumtype().toString();
   rcardinality[i] = num[i].getRcardinality().toString();
   rtiming[i] = num[i].getRtiming().toString();
   component[i] = new RenderFibPanel(num[i].getRender_fib());
   add(component[i]);
  }
 }
 public Response_numPanel() {

 }
 // Implementing Response
 public String getResult() {
  String result = "";
  // Responses come out in input order, one element per panel: two panels give two consecutive
  // response elements, and an empty input gives "".
  for (int i = 0; i < component.length; i++) {
   result += "<response ident_ref=\""+ident [i]+ "\">";
   if (component[i] instanceof ralridor.application.qti.Response)
    result += ((ralridor.application.qti.Response) component[i]).getResult();
   result += "</response>";
  }
  return result;
 }
}
