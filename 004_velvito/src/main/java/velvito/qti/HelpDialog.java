/*
 * Shows a modal help window, owned by VelviToFrame.ovissframe, for one QTI item feedback. The
 * constructor picks a title and hands the feedback's hints to dialogInit, which builds the window.
 * Only the first hint is used: its width and height set the window size, and its feedback style
 * chooses the layout. A "Multilevel" style gives one tab per hint material; any other style shows
 * a bold title above the first hint material. The Esc and Enter keys and the cancel button all
 * close the dialog by calling dispose.
 */
package velvito.qti;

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

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.utilities.OUtilities;

import ralridor.QTIDataModel.QTIhint;
import ralridor.QTIDataModel.QTIhintmaterial;
import ralridor.QTIDataModel.QTIitemfeedback;

public class HelpDialog extends JDialog implements ActionListener{

	VelviToFrame caller;
	protected int x = 30;
	protected int y = 20;
	protected int width = 400;
	protected int height = 400;
	public JButton cancelButton;
	JLabel taskLabel = new JLabel("");

    protected Component centerComponent;
    private Panel buttonPanel;

	//------------------------------------------------------------------------------
	//	D I A L O G   C O N S T R U C T O R
	//------------------------------------------------------------------------------
	public HelpDialog (QTIitemfeedback itemfeedback) {
		    // The dialog is modal, so it blocks input to the owner frame while it is shown.
		    super(VelviToFrame.ovissframe,true);
			System.out.println("HelpDialog.HelpDialog()");
		    caller = VelviToFrame.ovissframe;
							
			// Any exception in building the dialog, such as a null hint array when indexing
			// hints[0], is caught and printed here, and the dialog is left without its content.
			try {
				
				// The text from DIC.BT(2) is kept only when the feedback has no title of its own.
				String title = DIC.BT(2);
								
				if (itemfeedback.getTitle()!=null){
					title=itemfeedback.getTitle().toString();
				}
				QTIhint[] hints = itemfeedback.getHint();
				dialogInit(title,hints);
			}
			catch (Exception e){
				e.printStackTrace();
			}
	
	}
	
	//------------------------------------------------------------------------------
	//	D I A L O G   I N I T
	//------------------------------------------------------------------------------
	private void dialogInit(String title,QTIhint[] hints){
		
		System.out.println("HelpDialog.dialogInit() QTIhint[]");
		QTIhint hint = hints[0];						
		try {
			// percentOrAbsolute measures the hint's size against the owner frame's bounds; when a
			// value is missing or bad, the exception is swallowed and the default of 400 stays.
			height = (int)OUtilities.percentOrAbsolute (hint.getHeight().toString(),VelviToFrame.ovissframe.getBounds().getHeight());
		}catch(Exception ex){}
		try {
			width  = (int)OUtilities.percentOrAbsolute (hint.getWidth().toString(),VelviToFrame.ovissframe.getBounds().getWidth());
		}catch(Exception ex){}

		
		String feedbackstyle = hint.getFeedbackstyle().toString();
						
		QTIhintmaterial[] hintmaterialList = hint.getHintmaterial();
	
		
		buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT)); 	
		cancelButton = new JButton (DIC.BT(44));
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		
		if (feedbackstyle.equals("Multilevel") )
		{
			JTabbedPane tabbedPane = new JTabbedPane ( JTabbedPane.BOTTOM);
			for (int i=0;i<hintmaterialList.length;i++){
				QTIhintmaterial hintmaterial  = hintmaterialList[i];
				String subTitle = "";
				// subTitle is always empty at this point, so each tab is named after the title and
				// its index; a title T gives tabs "T 0", "T 1", and so on.
				if (subTitle.equals("")) subTitle = title + " " +i;
				Component pM = QTIComponent.presentMaterial(hintmaterial.getMaterial());
				tabbedPane.add("<html><b>" + subTitle + "</b>",pM);
			}
			centerComponent=tabbedPane;
		}else{
			if (title!=null) {
				taskLabel = new JLabel ("<html><b>" + title + "</b>");
				getContentPane().add("North",taskLabel);
			}
			QTIhintmaterial hintmaterial  = hintmaterialList[0];
			Component pM = QTIComponent.presentMaterial(hintmaterial.getMaterial());
			centerComponent = pM;
		}

		getContentPane().add("Center",centerComponent);
		getContentPane().add("South",buttonPanel);

		pack();
		// setBounds runs after pack, so the window is placed at x = 30 and y = 20 with the hint's
		// size instead of the packed size.
		setBounds((int)x,(int)y,(int)width,(int)height);
		System.out.println("HelpDialog constructor end");		
	}
	
	//------C r e a t e   r o o t   p a n e -------------------------------

	protected JRootPane createRootPane() {
	//Al crear el root pane se crea un keboard action listener
	//a la cual se le pasan los keyStroke cobrados y la acción
	//asociada con la cual se quiere vincular estos eventos
	//-----------------------------------------------------------
		JRootPane rootPane = new JRootPane();
		// JDialog calls createRootPane while its own constructor runs, so these key bindings exist
		// before the buttons are created, and they work wherever focus is inside the window.
		rootPane.registerKeyboardAction(this, "Esc", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
		rootPane.registerKeyboardAction(this, "F1", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);		
		rootPane.registerKeyboardAction(this, "Enter", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}
	
	//--------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
	    if (source instanceof JRootPane){
	        String Command = e.getActionCommand();
		    // Enter and Esc both simulate a click, which comes back through this method with
		    // cancelButton as the source and disposes the dialog.
		    if (Command.equals("Enter"))  cancelButton.doClick();
		    else if (Command.equals("Esc"))  cancelButton.doClick();
		}

		if (source == cancelButton) {
			dispose();
			return;
		}
	}
	
}
