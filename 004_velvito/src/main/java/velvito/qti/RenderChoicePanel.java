/*
 * Builds one button per QTI response_label of a render_choice: radio buttons joined in a
 * ButtonGroup when the cardinality is "single" (case-insensitive), check boxes otherwise. Each
 * button shows the label's text and first image and stores the label ident as its accessible name.
 * getResult reads that name back for every selected button, in display order.
 */
package velvito.qti;

import com.zallador.commons.xmlo.StringAttr;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import velvito.Location;

import ralridor.QTIDataModel.QTIflow_label;
import ralridor.QTIDataModel.QTIflow_mat;
import ralridor.QTIDataModel.QTImat_extension;
import ralridor.QTIDataModel.QTImaterial;
import ralridor.QTIDataModel.QTImatimage;
import ralridor.QTIDataModel.QTImattext;
import ralridor.QTIDataModel.QTIrender_choice;
import ralridor.QTIDataModel.QTIresponse_label;

/**
 * As used in qticomment_content Response_lid
 * Implements radio-buttons for singleChoice and checkboxes for multipleChoice
 * Display XML-content Text
 *
 */
public class RenderChoicePanel extends JPanel
implements ralridor.application.qti.Response,ActionListener{
		
	public static final boolean DEBUG=false;

		/**
		 * Buttons in the order they were added, which is the order getResult reports them.
		 */
		private Vector<AbstractButton> buttonVector=new Vector<AbstractButton>();
		/**
		 * Stays false when the cardinality is null or any other value, e.g. "Multiple".
		 */
		private boolean single=false;
		/**
		 * Created only in single mode, so radio buttons exclude each other.
		 */
		ButtonGroup group=null;
		
		public RenderChoicePanel(QTIrender_choice rc,StringAttr rcardinality)
		{
        if(rcardinality!=null)
        	single=rcardinality.toString().equalsIgnoreCase("single");
        if(single)group=new ButtonGroup();

        //detect flow_label
        //Flow label is an optional grouping element used for creating tables or other layout
        //constructs. In QTI Extended it is not restricted to response_label elements.
		QTIflow_label[] flow_label=rc.getFlow_label();
		// Each flow_label replaces the layout with one row of as many columns as its labels, but
		// all buttons go into this one panel. GridLayout ignores columns when rows is non-zero, so
		// flow_labels of 3 and 2 labels give five buttons in one row.
		if(flow_label!=null&&flow_label.length>0){
			for(int i=0;i<flow_label.length;i++){
				QTIresponse_label[] response_label=flow_label[i].getResponse_label();
				setLayout(new GridLayout(1, response_label.length));
				displayResponse_labels(response_label);
			}
		}
		else {//no flow_label
			QTIresponse_label[] response_label=rc.getResponse_label();
			// Without flow_label, buttons stack in one column, e.g. 4 labels give 4 rows.
			setLayout(new GridLayout(response_label.length, 1));
			displayResponse_labels(response_label);			
			}
		}//RenderChoice()
	
		private void displayResponse_labels(QTIresponse_label[] response_label) {
			for(int i=0;i<response_label.length;i++){
				String tex="";
				QTImatimage[] matimage=(QTImatimage[])null;
				QTImattext[] mattext;
				QTImat_extension[] mat_extension;
					
				// The material is the first material of the first flow_mat when a flow_mat exists,
				// otherwise the label's own first material.
				if(response_label[i].getFlow_mat()!=null&&(response_label[i].getFlow_mat().length>0)){
					QTIflow_mat[] flowmat=response_label[i].getFlow_mat();
					QTImaterial[] material=flowmat[0].getMaterial();
					mattext=material[0].getMattext();
					matimage=material[0].getMatimage();
					mat_extension=material[0].getMat_extension();
				}
				else{
					QTImaterial[] material=response_label[i].getMaterial();
					mattext=material[0].getMattext();
					matimage=material[0].getMatimage();
					mat_extension=material[0].getMat_extension();
				}
				
					// An extension takes precedence, and its CDATA gets an "<html>" prefix so
					// Swing renders it as HTML. Otherwise all mattext texts are joined, e.g.
					// "Paris" and " (France)" give "Paris (France)".
					if(mat_extension!=null&&(mat_extension.length>0)){
						tex="<html>"+mat_extension[0].getCData();
					}
					else{
				for(int j=0;j<mattext.length;j++){
						tex=tex+mattext[j].getText();
					}
					
					}
		
				// Null images and malformed URLs leave null entries, and only image[0] becomes the
				// button icon.
				ImageIcon[] image=new ImageIcon[matimage.length];
				for(int j=0;j<matimage.length;j++){
					if(matimage[j]!=null){
							String uri=matimage[j].getUri().toString();
							try {
								image[j]=new ImageIcon(new URL(Location.getOCntDirectory(),uri), uri);
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
						}
					}					
						AbstractButton button=null;
						if(single){
							if(matimage.length>0){
								button=new JRadioButton(tex,image[0]);
								System.out.println("button="+button);
								group.add(button);
							}
							else{
								button=new JRadioButton(tex);
								group.add(button);
							}
						}
						else{
							if(matimage.length>0)
								button=new JCheckBox(tex,image[0]);
							else{
								button=new JCheckBox(tex);
							}
						}
						// The label ident is stored as the accessible name so getResult can report
						// it.
						button.getAccessibleContext().setAccessibleName(response_label[i].getIdent().toString());
						add(button);
						buttonVector.add(button);
			}
		}

		/**
		 * Example: selected labels A and C give
		 * "<response_value>A</response_value><response_value>C</response_value>"; no selection
		 * gives "".
		 */
		public String getResult(){
			String result="";
			for(int i=0;i<buttonVector.size();i++){
				AbstractButton button=buttonVector.elementAt(i);
				if(button.isSelected()){
					result=result+"<response_value>"+button.getAccessibleContext().getAccessibleName()+"</response_value>";
				}
			}
			return result;
		}


		/**
		 * Enables every button and then disables the event source, so only the last clicked button
		 * is greyed out.
		 */
		public void actionPerformed(ActionEvent e) {
			for(int i=0;i<buttonVector.size();i++){
				AbstractButton button=buttonVector.elementAt(i);
				button.setEnabled(true);
			}
			if(e.getSource() instanceof AbstractButton){
				((AbstractButton)e.getSource()).setEnabled(false);
			}
		}
		
}
