/*
 * Shows one fill-in-the-blank panel per string response in a flowing row and returns each panel's
 * answer wrapped in a response element carrying that response's ident, in input order.
 */
package velvito.qti;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import ralridor.QTIDataModel.QTIresponse_str;

public class Response_strPanel extends JPanel implements ralridor.application.qti.Response{
	public Response_strPanel(QTIresponse_str[] response_stream){
	 setLayout(new FlowLayout());
	 // component and ident are parallel arrays, sharing one index per response.
	 component = new JPanel[response_stream.length];
	 ident = new String[response_stream.length];
	 for(int i=0;i<response_stream.length;i++){
		 ident[i] = response_stream[i].getIdent().toString();
		 component[i] = new RenderFibPanel(response_stream[i].getRender_fib());
		 add(component[i]);
	 }
	}
	  public String getResult(){
		  System.out.println("Response_strPanel getResult()");
		  String result = "";
		  for(int i=0;i<component.length;i++){
			  if(component[i] instanceof ralridor.application.qti.Response) // the values of each response under its ident, as in Response_numPanel
			   result += "<response ident_ref=\""+ident[i]+"\">"+((ralridor.application.qti.Response)component[i]).getResult()+"</response>";
		  
		  }
		  // An empty input array yields "".
		  return result;
	  }

	  private JPanel[] component;
	  private String[] ident;
	

}
