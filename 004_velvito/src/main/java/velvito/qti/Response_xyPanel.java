/*
 * Placeholder for coordinate responses: the array constructor only logs and shows a label saying
 * they are not presented, the other constructors pass their arguments to JPanel's, and getResult
 * always returns null, so no answer is produced.
 */
package velvito.qti;

import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ralridor.QTIDataModel.QTIresponse_xy;

public class Response_xyPanel extends JPanel  implements ralridor.application.qti.Response {
	  public Response_xyPanel(QTIresponse_xy[] response_xy){
		  System.out.println("QTIresponse_xy is not presented at the moment");
		  JLabel label = new JLabel("QTIresponse_xy is not presented at the moment");
		  add(label);
	  }
	  
	  public Response_xyPanel(){
	  }
	  public Response_xyPanel(LayoutManager arg0) {
		super(arg0);
	  }

	  public Response_xyPanel(boolean arg0) {
		super(arg0);
	  }
	  public Response_xyPanel(LayoutManager arg0, boolean arg1) {
		super(arg0, arg1);
	  }
	  public String getResult(){
		  return null;
	  }

}
