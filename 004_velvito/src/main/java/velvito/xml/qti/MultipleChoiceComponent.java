/*
 * Builds a single-answer choice panel from a response_lid, with one QTIButton per response_label,
 * optionally shuffled, stacked in a Box. Pressing a button replaces the contents of the identSet
 * shared with qtiitem.resprocessing by "responseIdent:labelIdent" and immediately runs response
 * processing. The panel also listens to the toolbar solution button, which begin() disables again.
 */
package velvito.xml.qti;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.VelviTo;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;

/**
 * Handling a multipleChoice-item. Every answer-alternative is represented by
 * a QTIButton, that comprises the possibility to offer more than text as an alternative.
 *
 * */
public class MultipleChoiceComponent extends JPanel implements ActionListener, QTIComponent
{
	int numberOfQu;
	/**
	 * showSolution performs its marking pass only when this is true; otherwise it just returns
	 * true.
	 */
	boolean cheatAllowed = false;
	int height;
	int width;
	JCheckBox[] checkbox;
	QTIButton   questionCanvas[];

	String  identString;
	String ident;
	QTIitem qtiitem;
	/**
	 * This is the same set object as qtiitem.resprocessing.identSet, so entries added here are
	 * visible to response processing.
	 */
	HashSet identSet;

	private boolean flow = false;

    public MultipleChoiceComponent(QTIitem qtiitem, Element response_lid)
	{
		System.out.println("MMMMMMMMMMMMMMM MultipleChoiceComponent");
		setBackground(Color.white);
		height = 10;
		Element render_choice = (Element)response_lid.getElementsByTagName("render_choice").item(0);
		// A render_choice child must exist, or this line throws NullPointerException; shuffling
		// happens only for the exact value "Yes" after trimming.
		boolean shuffleIt = render_choice.getAttribute("shuffle").trim().equals("Yes");
		NodeList nodeList = render_choice.getElementsByTagName("response_label");
	// get the ident which is an identifying String for the component
		identString = response_lid.getAttribute("ident");
		this.qtiitem = qtiitem;
		identSet = qtiitem.resprocessing.identSet;

		numberOfQu = nodeList.getLength();				//number of questions
		int i = 0;
		Box middleRight;	// for representing the answers

		// flow is false here, so the vertical branch runs and each button gets canvasWidth 390
		// (400 - 10).
		if (flow)	// answers side by side
      	{	height = 50;
			width = 450;
			middleRight = new Box(BoxLayout.X_AXIS);
	  	} else
      	{	height = 400;
			width = 400;
        	middleRight = new Box(BoxLayout.Y_AXIS);
		}
		int oWidth = (int)VelviTo.velvitoFrame.getBounds().getWidth(),
			oHeight = (int)VelviTo.velvitoFrame.getBounds().getHeight();
		// The preferred size is derived from the frame; a 1000x700 frame gives 450x640.
		middleRight.setPreferredSize(new Dimension((int)(oWidth * 0.45), oHeight -60));
		Box.createVerticalStrut(0);
		// position[i] is the nodeList index shown in slot i, permuted only when shuffleIt is true.
		int position[] = QTIitem.shuffle (numberOfQu, shuffleIt, nodeList);

		if (numberOfQu > 0 )
		{
			try
			{	for ( ; i < numberOfQu; i++)
				{
					QTIButton qtiButton = new QTIButton((Element)nodeList.item(
										   position[i]),width-10);
					qtiButton.addActionListener(this);
					middleRight.add(qtiButton);
				}
			} catch(ArrayIndexOutOfBoundsException exc) { numberOfQu = i; }
		}
		middleRight.add(Box.createVerticalGlue());
		middleRight.validate();
		add("West", middleRight);

		this.validate();
		this.repaint();

		VelviToToolBar.solutionButton.setEnabled(true);
		// Each new instance adds another listener to this static toolbar button.
		VelviToToolBar.solutionButton.addActionListener(this);
	}

	public void begin()
	{ 	VelviToToolBar.okButton.setEnabled(false);
		VelviToToolBar.solutionButton.setEnabled(false);
		VelviToStatusBar.messageLabelConfigure(0,false);
    }

	public void doResprocessing()
	{	identSet.add(identString+":"+ident);
		System.out.println("MultipleChoice doResprocessing:"+identString+": "+ident);
	}

	public void actionPerformed(ActionEvent e)
	{	if( e.getSource().equals(VelviToToolBar.solutionButton) )
		{ 	showSolution();
			return;
		}
		// an answer button was pressed
		ident = ((JButton)e.getSource()).getActionCommand().trim();
		// The set is cleared so that only the latest single choice remains.
		identSet.clear();
		identSet.add(identString+":"+ident);
		System.out.println("MultipleChoice actionPerformed:"+identString+":"+ident);
		qtiitem.resprocessing.doResprocessing();
	}

	public boolean showSolution()
	{ 	if (cheatAllowed)
	 	{
			for (int i = 0 ; i < numberOfQu ; i++)
			{
				// An answer counts as right when the checkbox state matches whether the button's
				// command is "1"; on a mismatch the selection is flipped and marked red.
				if( questionCanvas[i].getActionCommand().equals("1") ==  checkbox[i].isSelected())
					checkbox[i].setText("<html><font color=green>r");   // right
				else
				{	checkbox[i].setSelected(!checkbox[i].isSelected());
					checkbox[i].setText("<html><font color=red>f");		// false
				}
				checkbox[i].setEnabled(false);
			}
			OUtilities.showResultDialog(0);
			OUtilities.okEnable(false);
			OUtilities.signalResult(3,0);
			return true;
	 	} return true;
	 }	// Solution Dialog
}
