/*
 * Shows a modal solution dialog for an item's feedback. The constructor picks a title and passes
 * the feedback's solutions to dialogInit. dialogInit sizes the dialog from the first solution and
 * shows its material either as bottom tabs or as a single panel under a bold title. A cancel
 * button closes it, and Esc and Enter are bound through the root pane to click that button.
 */
package velvito.qti;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.utilities.OUtilities;

import ralridor.QTIDataModel.QTIitemfeedback;
import ralridor.QTIDataModel.QTIsolution;
import ralridor.QTIDataModel.QTIsolutionmaterial;

public class SolutionDialog extends JDialog implements ActionListener, ChangeListener{
	VelviToFrame caller;
	protected int x = 30;
	protected int y = 20;
	protected int width = 400;
	protected int height = 400;
	public JButton  cancelButton;
    JLabel taskLabel = new JLabel("");
    protected Component centerComponent; 
    private Panel buttonPanel;
	/**
	 * Change events are ignored.
	 */
	public void stateChanged(ChangeEvent e){
		
	}
	

	public SolutionDialog(QTIitemfeedback itemfeedback){
		// The dialog is modal and owned by the shared main frame, which is also kept as caller.
		super(VelviToFrame.ovissframe,true);
		caller = VelviToFrame.ovissframe;
	try{
		// DIC.BT(6) is the fallback title when the feedback has none; any exception while building
		// is printed, and the dialog keeps whatever was added by then.
		String title = DIC.BT(6);
		if(itemfeedback.getTitle()!=null)
			title = itemfeedback.getTitle().toString();
		QTIsolution[] solutions = itemfeedback.getSolution();
		dialogInit(title, solutions);
	}
	catch(Exception e){
		e.printStackTrace();
	}
			
	}
	/**
	 * This overload is not JDialog's own no-arg dialogInit, so the constructor must call it
	 * explicitly. Only hint[0] is used, and an empty array throws into the constructor's catch.
	 */
	void dialogInit(String title, QTIsolution[] hint){
		System.out.println("HelpDialog.dialogInit() QTIsolution[]");
		QTIsolution oneHint = hint[0];
		try{
          // The size comes from OUtilities.percentOrAbsolute with the solution's height and the
          // main frame's height; a missing or unreadable attribute is swallowed and the default of
          // 400 stays.
          height = (int)OUtilities.percentOrAbsolute(
   		           oneHint.getHeight().toString(), 
 		           VelviToFrame.ovissframe.getBounds().getHeight());
		}
	    catch(Exception e){		
	    }
        try{
		  width = (int)OUtilities.percentOrAbsolute(oneHint.getWidth().toString(),
		           VelviToFrame.ovissframe.getBounds().getWidth());
		}catch(Exception e){
			
		}
    
		String feedbackstyle = oneHint.getFeedbackstyle().toString();
		QTIsolutionmaterial[] hintmaterialList = oneHint.getSolutionmaterial();
		buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
		cancelButton = new JButton(DIC.BT(44));
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		// Only the exact text "Multilevel" gives tabs; any other style shows a single material.
		if(feedbackstyle.equals("Multilevel")){
          JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
		  for(int i=0;i<hintmaterialList.length;i++){
			QTIsolutionmaterial oneMaterial = hintmaterialList[i];
			String tabTitle = "";
			// tabTitle is always empty here, so each tab is named from the title plus its index;
			// with title "Hint", the tabs read "Hint 0", "Hint 1" and so on.
			if(tabTitle.equals("")){
				tabTitle = title+ " "+i;
			}
			Component panel = QTIComponent.presentMaterial(oneMaterial.getMaterial());
			tabbedPane.add("<html><b>"+tabTitle+"</b>",panel);
		  }
		  centerComponent = tabbedPane;
		}//end of if Multilevel 
		else{
			if(title!=null){
              taskLabel = new JLabel("<html><b>"+title+"</b>");
	          getContentPane().add(BorderLayout.NORTH, taskLabel);
			}
			// Only the first solution material is shown, and an empty list throws.
			QTIsolutionmaterial oneMaterial = hintmaterialList[0];
			Component panel = QTIComponent.presentMaterial(oneMaterial.getMaterial());
			centerComponent = panel;
		}//end of else == Simultaneous 
		getContentPane().add(BorderLayout.CENTER, centerComponent);
		getContentPane().add(BorderLayout.SOUTH, buttonPanel);
		// setBounds after pack replaces the packed size with the computed width and height at
		// position (30,20).
		pack();
		setBounds(x, y, width, height);
      }	
	
	  /**
	   * JDialog calls this while it is being constructed, so the key bindings exist before
	   * dialogInit runs; their events reach actionPerformed with the root pane as source.
	   */
	  protected JRootPane createRootPane(){
	    JRootPane rootPane = new JRootPane();

	    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	    rootPane.registerKeyboardAction(this, "Esc", stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);	 
	    rootPane.registerKeyboardAction(this, "F1", stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
	    rootPane.registerKeyboardAction(this, "Enter", stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	    return rootPane;
	  }	
		public void actionPerformed(ActionEvent e){
		 Object source = e.getSource();
		if(source instanceof JRootPane){
			String Command = e.getActionCommand();
			// Enter and Esc both act like cancel; F1 is bound but has no branch here, so it does
			// nothing.
			if(Command.equals("Enter"))
		      cancelButton.doClick();
			else if(Command.equals("Esc"))
		  	  cancelButton.doClick();		
		}
		// doClick fires this method again with cancelButton as source, and that call disposes the
		// dialog.
		if(source == cancelButton){
	 	  dispose();
		  return;
		}

	}
}
