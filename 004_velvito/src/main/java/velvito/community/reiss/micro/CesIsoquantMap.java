/*
 * Shows a map of isoquants for CES-type production functions (CES, Cobb-Douglas, Leontief, linear
 * or a per-row mixture) and lets the user edit them in a tabbed options dialog. init reads plot
 * bounds, axis labels, the function type and one parameter row per isoquant from the applet's XML
 * node into Values. begin builds the control panel and a paint panel, and paintThePanel draws
 * every row of Values through cesGraphics. setParameter builds the dialog from the current Values
 * and functionType, and setValues writes the edited fields back into Values and rebuilds the
 * control panel, so setValues depends on tabbedPane, valueField and formula that setParameter
 * creates.
 */
package velvito.community.reiss.micro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.utilities.XMLUtilities;
import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.TableOfValues;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;
import velvito.xml.Applet;

public class CesIsoquantMap extends Applet {
	/**
	 * Localized function names, one row per dialog tab in tab order, with the column chosen by
	 * DIC.l; used for the tab tooltips and the formula labels.
	 */
	public static String[][] LL = { { "CES-function", "CES-Funktion", "RU" },
			{ "Cobb-Douglas-function", "Cobb-Douglas-Funktion", "RU" }, 
			{ "Leontief-function", "Leontief-Funktion", "RU" },
			{ "linear function", "lineare Funktion", "RU" },
			{ "Mixture", "Mischung", "RU" } };  
	double[][] alpha = { { 0.5, 0.5 },
			{ 0.5, 0.5 } };
	double rho = 0.00001;
	/**
	 * With rho = 0.00001 this gives 1 / 0.99999, about 1.00001; init recomputes it the same way
	 * before filling sigmaTable.
	 */
	double sigma = 1 / (1 - rho);

	TableOfValues sigmaTable;

	TableOfValues table;

	double[][] sigmaValues = { { sigma, alpha[0][0], alpha[0][1] } };

	String[] ColLabelStrings = { "sigma", "a_1", "a_2" };

	String[] RowLabelStrings = { "" };
	
	cesGraphics isoquantGraphics;

	/**
	 * One row per isoquant, holding the level U, a1, a2 and rho in that order, the same order as
	 * the columns of table and the series tokens; the defaults draw three isoquants.
	 */
	double[][] Values = { { 0.25, 0.5, 0.5, 1 }, { 0.5, 0.5, 0.5, 1 },
			{ 0.75, 0.5, 0.5, 1 } };

	/**
	 * Axis range as x_min, y_min, x_max, y_max, handed to cesGraphics on every paint.
	 */
	double[][] xy = { { 0.0, 0.0, 2.0, 2.0 } };

	String titel = "CES ",
			xlabel="x_1", 
			ylabel="x_2";
    
	int typ = 0;

	/**
	 * Fallback rows indexed by function type (0 CES to 4 mixture), with columns in the Values
	 * order; they also seed paramField in setParameter.
	 */
	double[][]  defaultParameter = {
			{ 0.5, 0.5, 1, 0.6, 0},
			{ 0.5, 0.5, 1, 0.01, 0},
			{ 0.5, 0.5, 1, -10, 0},
			{ 0.5, 0.5, 1, 1,0},
			{ 0.5, 0.5, 1, 0.6, 0}, };
	
	JTabbedPane tabbedPane;

	VelviToDialog velvitoDialog = null;

	JTextField paramField[][] = new JTextField[5][4];
	
	/**
	 * Indexed [tab][column of Values][isoquant], so each tab holds up to ten isoquants;
	 * non-mixture tabs fill only index 0 of the a1, a2 and rho slots.
	 */
	JTextField valueField[][][] = new JTextField[5][4][10];

	JLabel formula[] = new JLabel[5];
	
	 JLabel label;
	
	int functionType = 0;
		
	JPanel paintPanel;
	
	JLabel taskLabel;
	
	private int controlWidth = 250;
	
	public void init(Node node) {
	  try { 
	    super.init(node); 
	    
	    // configure taskLabel
	    this.node = node;
	    Element mat_extension = (Element) 
		    	(((Element) node).getElementsByTagName("mat_extension").item(0));
	    if(mat_extension != null) {
	      taskLabel = new JLabel();
	      taskLabel.putClientProperty("html.base", Location.getOCntDirectory());
	      taskLabel.setText("<html>" 
	        + cleanClosingTag(XMLUtilities.elementToString(mat_extension) + ""));
	      }
		
	    // Values from the applet's node
		try {
			titel = getParameter("titel");
			// The bounds are read in order and the first failure skips the rest, so earlier bounds
			// keep their new values and later ones keep their defaults.
			xy[0][0] = Double.valueOf((getParameter("x_min")).trim()).doubleValue();
			xy[0][1] = Double.valueOf((getParameter("y_min")).trim()).doubleValue();
			xy[0][2] = Double.valueOf((getParameter("x_max")).trim()).doubleValue();
			xy[0][3] = Double.valueOf((getParameter("y_max")).trim()).doubleValue();
		} catch (ArrayIndexOutOfBoundsException exc) {
		} catch (NumberFormatException exc) {
		}

		try {
			// percentOrAbsolute takes the parameter relative to the main frame's width; any
			// failure leaves the 250-pixel default.
			controlWidth = 
				(int) OUtilities.percentOrAbsolute(getParameter("controlWidth"), 
						VelviToFrame.ovissframe.getBounds().getWidth());
		} catch (Exception exc) {
		}
		
		try {
			titel = getParameter("titel");
			xlabel = getParameter("xlabel");
			ylabel = getParameter("ylabel");
		} catch (ArrayIndexOutOfBoundsException exc) {
		}

		String param = "0";
		try {
			param = getParameter("type");
		} catch (Exception exc) {

		}
		// A numeric type is used directly; otherwise a case-sensitive prefix picks it. For example
		// "CD" gives 1, "cesX" gives -1 (drawn as CES with only a1 and a2 shown), and anything
		// unmatched falls to 4, the mixture.
		try {
			functionType = Integer.valueOf(param).intValue();
		} catch (NumberFormatException exc) {
			if (param.startsWith("ces")) {
				functionType = -1;
			} else if (param.startsWith("CES")) {
				functionType = 0;
			} else if (param.startsWith("CD")) {
				functionType = 1;
			} else if (param.startsWith("LEO")) {
				functionType = 2;
			} else if (param.startsWith("LIN")) {
				functionType = 3;
			} else {
				functionType = 4;
			}
		}

		int i;
		try {
			// Each series string becomes one Values row of |-separated numbers. A missing or
			// unparsable token copies the same column of the previous row, or for the first row
			// the default row of the function type. For example, "1|0.3" followed by "2" gives the
			// rows {1, 0.3, d2, d3} and {2, 0.3, d2, d3}, where d2 and d3 are the defaults.
			Vector param_string = getParameterList("series");
			Values = new double[param_string.size()][4];
			for (i = 0; i < param_string.size(); i++) {
				StringTokenizer tokens = new StringTokenizer(
						(String) param_string.elementAt(i), "|");
				for (int j = 0; j < 4; j++) {
					try {
						this.Values[i][j] = Double.valueOf(tokens.nextToken().trim()).doubleValue();
					} catch (Exception exc) {
						if (i > 0) {
							this.Values[i][j] = this.Values[i - 1][j];
						} else {
							// Type -1 has no default row of its own and borrows the CES row.
							this.Values[i][j] = this.defaultParameter[(functionType < 0) ? 0 : functionType][j];
						}
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException exc) {
		}

		sigma = 1 / (1 - rho);
		sigmaValues[0][0] = sigma;
		sigmaValues[0][1] = alpha[0][0];
		sigmaValues[0][2] = alpha[0][1];
		sigmaTable = new TableOfValues(sigmaValues, ColLabelStrings,
				RowLabelStrings);
		sigmaTable.setEnabled(false);
		String[] ColLabelStr = { "U", "a1", "a2", "rho" };
		table = new TableOfValues(Values, ColLabelStr, RowLabelStrings);
		table.setEnabled(false);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void begin() {
    try {
      super.begin();
      VelviToToolBar.okButton.setEnabled(false);
      VelviToToolBar.parameterButton.setEnabled(true);
      VelviToStatusBar.messageLabelConfigure();

      setLayout(new BorderLayout());
      controlJPanel = new JPanel(new BorderLayout());
      controlJPanel.setPreferredSize(new Dimension(controlWidth, 100));

      if (taskLabel != null)
          controlJPanel.add("Center", taskLabel);
      label=new JLabel("");
      controlJPanel.add("South", label);
		// Only types -1 to 3 get text; the mixture has per-row parameters, so its label stays
		// empty.
		switch(functionType) {
		case -1:
			
			label.setText("<html>a<sub>1</sub>="+
					Values[0][1]+"   a<sub>2</sub>="+Values[0][2]);
			break;
		case  0:
			
			label.setText("<html>a<sub>1</sub>="+
					Values[0][1]+"   a<sub>2</sub>="+Values[0][2]+"   rho="+Values[0][3]);
			break;
		case  1:
		case  2:
		case  3:
			
			label.setText("<html>   a<sub>1</sub>="+
					Values[0][1]+"      a<sub>2</sub>="+Values[0][2] );
			break;
		}
      
      // Painting is delegated so that the plot is recomputed from the current Values on every
      // repaint.
      paintPanel = new JPanel() {
        public void paint(Graphics g) {
          paintThePanel(g);
        }
      };
      add("West", controlJPanel);
      add("Center", paintPanel);
      paintPanel.repaint();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /*
   * paints the isoquant map.
   */
	public void paintThePanel(Graphics g) {

		Rectangle r = paintPanel.getBounds();
		width = r.width;
		height = r.height;
		// Rebuilt on each paint from the current panel size, so resizing moves the plotting frame;
		// FrWidth and FrHeight come from the superclass.
		int[][] frameBounds = { { FrWidth, height - FrHeight, width - FrWidth,
				FrHeight } };
		isoquantGraphics = new cesGraphics(g, xy, frameBounds);
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		isoquantGraphics.plotCESIsoquantMap(Values, 1.0, Color.red, titel, xlabel,
				ylabel);
	}

	public void setParameter() {
		String[] functionShortNames = { "CES", "CD", "Leontief", "Linear",
				"mixture" };
		JPanel[] panel = new JPanel[6];
		tabbedPane = new JTabbedPane();

		// loop for all tabs
		for (int i = 0; i < 5; i++) {
			panel[i] = new JPanel(new BorderLayout());
			JPanel paramPanelFrame = new JPanel(new BorderLayout());

			JLabel rhoLabel = new JLabel("");
			JLabel blankLabel = new JLabel("");
			// parameter panel
			JPanel paramPanel = new JPanel(new GridLayout(2, 4, 1, 5));
			paramPanel.add(new JLabel("a"));
			paramPanel.add(new JLabel("r"));
			paramPanel.add(rhoLabel);
			paramPanel.add(blankLabel);
			for (int j = 0; j < 4; j++) {
				paramField[i][j] = 
					new JTextField(defaultParameter[i][j] + "", 5);
			}
			int paramCount=2;
			// the CES and mixture tabs also have a rho parameter
			switch (i) {
			case 0:
			case 4:
				rhoLabel.setText("rho");
				paramCount=3;
				break;
			}
			for (int j = 0; j < paramCount; j++) {
				paramPanel.add(paramField[i][j]);
			}
			if(paramCount < 4)
				for (int j = paramCount; j < 4; j++) {
					paramPanel.add(new JLabel(""));
			}
			// Value panel
			JPanel valuePanel;
			// With a fixed row count, GridLayout derives the number of columns from the number of
			// components. A plain tab adds 31 cells: 11 for the header, 11 for U, and then the a1,
			// a2 and rho groups with blanks. That gives 3 rows of 11, so a1, a2 and rho share the
			// third row. The mixture tab adds 55 cells, giving 5 rows of 11.
			if(i<4)
				valuePanel = new JPanel(new GridLayout(3,11));
			else
				valuePanel= new JPanel(new GridLayout(5,11));
			valuePanel.add(new JLabel(""));
			for(int j=0;j<10;j++) {
				valuePanel.add(new JLabel((j+1)+"",JLabel.CENTER));
			}
			
			
			String text="";
			
			String[] heads={"U","<html>a<sub>1</sub>","<html>a<sub>2</sub>","rho",""};
			
			if(i==4){
	
				// paramCount is 3 here, so k covers all four Values columns; columns past the last
				// isoquant get empty fields.
				for(int k=0;k< paramCount+1; k++){
					valuePanel.add(new JLabel(heads[k]));
					for(int j=0;j<10;j++) {
						text= j<Values.length? Values[j][k]+"" : "";
						valuePanel.add(
								valueField[i][k][j] = new JTextField(text+"",4));
					}
				}
			} else {
				
				// utility values
				valuePanel.add(new JLabel(heads[0]));
				for(int j=0;j<10;j++) {
					text= j<Values.length? Values[j][0]+"" : "";
					valuePanel.add(
							valueField[i][0][j] = new JTextField(text+"",4));
				}
				
				// a_1
				valuePanel.add(new JLabel(heads[1]));
				valuePanel.add(
						valueField[i][1][0] = 
							new JTextField(Values[0][1]+"",4));
				valuePanel.add(new JLabel());
				
				// a_2
				valuePanel.add(new JLabel(heads[2]));
				valuePanel.add(
						valueField[i][2][0] = 
							new JTextField(Values[0][2]+"",4));
				valuePanel.add(new JLabel());
				
				// rho
				if(i==0) {
					valuePanel.add(new JLabel(heads[3]));
					valuePanel.add(
							valueField[i][3][0] = 
								new JTextField(Values[0][3]+"",4));
				} else {
					valuePanel.add(new JLabel());
					valuePanel.add(new JLabel());
				}
				valuePanel.add(new JLabel());
			}
			
			//add to tabs
			formula[i] = new JLabel(LL[i][DIC.l]);
			panel[i].add("North", formula[i]);
			paramPanelFrame.add("West",paramPanel);
			panel[i].add("Center",valuePanel);
			tabbedPane.addTab(functionShortNames[i], null, panel[i],
					LL[i][DIC.l]);
		} // end for all tabs


		// Type -1 has no tab of its own and opens on the CES tab.
		tabbedPane.setSelectedIndex((functionType<0)?0:functionType);
		// setValues is named as the dialog's handler; it reads back the fields built above.
		velvitoDialog = new VelviToDialog(velvitoFrame, this, "Optionen", null,
				tabbedPane, 5, 20, 550, 240, VelviTo.codeBase,
				"VelviTo/Mikro/CesIsoquantMap-" + DIC.l
						+ ".html#Optionen", "setValues");
		velvitoDialog.setVisible(true);
	}

	public void setValues() {
		double rho=1;
		// The selected tab becomes the function type, so a type of -1 from init becomes 0 once the
		// dialog has been used.
		typ = tabbedPane.getSelectedIndex();
		functionType=typ;
		
		if (velvitoDialog != null) {
			while (velvitoDialog.isVisible())
				velvitoDialog.setVisible(false);
			velvitoDialog = null;
		}
		// new rho values for parameters
		switch(typ) {
		case 0:
			try { rho = Double.valueOf((valueField[typ][3][0].getText()).trim()).doubleValue(); } catch (NumberFormatException exc) { }
	        break;
		case 1:
			rho=0.001;
	        break;
		case 2:
			rho=-100;
	        break;
		case 3:
			rho=1;
	        break;
		}
		// new values for parameters 
		if(typ == 4) {

			// Only the first Values.length columns of fields are read, so the number of isoquants
			// stays as the series parameter set it. An empty or non-numeric cell throws
			// NumberFormatException out of setValues, leaving Values partly updated and nothing
			// redrawn.
			for(int j=0;j<4;j++) {
				for(int i=0; i<Values.length;i++) {
					Values[i][j] = Double.valueOf((valueField[typ][j][i].getText()).trim()).doubleValue();
				}
			}
		} else {
			// new values for Values
			for(int i=0; i<Values.length;i++) { 
				Values[i][0] = Double.valueOf((valueField[typ][0][i].getText()).trim()).doubleValue();
			}
			// new values for a1
			for(int i=0; i<Values.length;i++) { 
				// a1, a2 and rho each come from a single field and are copied to every row, so all
				// isoquants share them and differ only in U.
				Values[i][1] = Double.valueOf((valueField[typ][1][0].getText()).trim()).doubleValue();
			}
			// new values for a2
			for(int i=0; i<Values.length;i++) { 
				Values[i][2] = Double.valueOf((valueField[typ][2][0].getText()).trim()).doubleValue();
				
			}
			//new values for rho
			for(int i=0; i<Values.length;i++) { 
				Values[i][3] = rho;
				
			}
		}

		// The panel is rebuilt from scratch because its children depend on the selected type.
		controlJPanel.removeAll();
		if (taskLabel != null)
			controlJPanel.add("Center", taskLabel);
		// For the mixture, the previous label object is re-added unchanged.
		if(typ < 4) {
			if(typ==0)
				label = new JLabel("<html>a<sub>1</sub>="+
					Values[0][1]+"   a<sub>2</sub>="+Values[0][2]+"   rho="+Values[0][3]);
			else
				label = new JLabel("<html>a<sub>1</sub>="+
					Values[0][1]+"     a<sub>2</sub>="+Values[0][2]);
		}
		controlJPanel.add("South", label);
		// formula holds the labels made in setParameter, so this line relies on the dialog having
		// been built.
		controlJPanel.add("North", formula[typ]);
		repaint();
	}  
}
