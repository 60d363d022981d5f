/*
 * Stands for a response group: the constructors only build a JPanel, the QTIresponse_grp array is
 * not read, and getResult always returns null.
 */
package velvito.qti;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import ralridor.QTIDataModel.QTIresponse_grp;

public class Response_grpPanel extends JPanel implements ralridor.application.qti.Response{
	  public Response_grpPanel(){
	   
	  }
	  public Response_grpPanel(LayoutManager arg0) {
		super(arg0);
	}
	public Response_grpPanel(boolean arg0) {
		super(arg0);
	}
	public Response_grpPanel(LayoutManager arg0, boolean arg1) {
		super(arg0, arg1);
	}
	public Response_grpPanel(QTIresponse_grp[] responce_grp) {
		super();
	  }
	  public String getResult(){
		  return null;
	  }
}
