/*
 * Simulates a two-person, two-good exchange economy with CES preferences and shows it as an
 * Edgeworth box. init reads optional parameters, builds a parameter dialog panel and a control
 * grid of prices, endowments, incomes, demands and excess demands, then computes the first demands
 * with CES.demand. setValues reads the fields back and clamps the exponent. It then either applies
 * typed prices or runs tatonnement steps that raise the price of any good in excess demand and
 * renormalise good 1 to price 1. paint draws from the same shared arrays (supply, price, alpha,
 * rho, Prod), so it reflects the latest setValues call.
 */
package velvito.community.reiss.micro;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;

public class CESTatonnement extends MicroComponent implements ChangeListener 
{
	
	/**
	 * Rows are text keys; the column is picked by lesson, so DIC.l must be a valid column index
	 * here.
	 */
	public static String[][] LL = {
	{"good ",             "Gut ",       "R"},
	{"income",            "Einkommen",  "R"},
	{"Equilibrium",       "Gleichgewicht", "R"},
	};

	cesGraphics cesGraph;
	
	/**
	 * Per individual, slot 0 holds the utility at the optimum and slots 1 to 5 the levels of five
	 * indifference curves; the remaining slots of the 2 by 11 array are not read.
	 */
	double[][] Prod;

	double[] alpha  = {0.5, 0.7};
	double[][] supply = {
		{1.0, 5.0},
		{5.0, 1.0},
	};
	/**
	 * Defaults give 6 for both entries; paint recomputes both as totals per good before using
	 * them.
	 */
	double[] totalSupply = {supply[0][0] + supply[0][1],
	supply[1][0] + supply[1][1]};

	String[][] texts;

	TextField ITERATION;
	TextField[][] DEMAND   = new TextField[2][2];		// Initial demand
	TextField[][] SUPPLY   = new TextField[2][2];
	JLabel[] INCOME = new JLabel[2];
	TextField Z1;
	TextField Z2;
	TextField PRICE1;
	TextField PRICE2;
	TextField ItPRICE1;
	TextField ItPRICE2;
  TextField RHO;
	
	TextField[][] alphaFields = new TextField[2][2];
	
	/**
	 * Row i is the bundle of individual i, replaced whole by each CES.demand call.
	 */
	double[][] demand = new double[2][2];             // Optimal demand
	double z1, z2;

	// Aktuelle Preise
	double p0_start = 1.0, p1_start = 0.9;
	/**
	 * Starts from the default start prices; init overwrites p0_start and p1_start with the parsed
	 * prices so the initial-price fields show them.
	 */
	double [] price  = {p0_start, p1_start};
	/**
	 * rho0 is the exponent for individual 1 and rho1 for individual 2; rho is the single value
	 * paint uses for both.
	 */
	double rho0     = 0.001, rho1 = 0.001, rho = 0.001;
	double[] Income;


	/**
	 * A negative parameter value switches iteration off in init and is used as a positive count.
	 */
	int Steps = 2;

	Color [] indivColor = {Color.blue, Color.red};
	
	//-------------------------------------------------------------
	JPanel dialogPanel;
	JCheckBox iterCheckBox;
	
	int lesson;
	
	
	//-------------------------------------------------------------
	public void init(Node pNode)
	{
		super.init(pNode);
		node = pNode;
		
		// Selects the language column for LL and LE lookups.
		lesson = DIC.l;
		
		//-------------------------------------------------------------
		iterCheckBox = new JCheckBox("Iter.",true);
		iterCheckBox.addChangeListener(this);
		
		try
		{
			// Each parameter is optional: a missing or malformed value is swallowed and the
			// default above stays.
			alpha[0]  = Double.valueOf ( getParameter ("a1") );
		}	catch (Exception e)	{	}
		try
		{
			alpha[1]  = Double.valueOf ( getParameter ("a2") );
		}	catch (Exception e)	{	}
		try
		{
			supply[0][0] = Double.valueOf ( getParameter ("w11") );
		}	catch (Exception e)	{	}
		try
		{
			supply[0][1] = Double.valueOf ( getParameter ("w12") );
		}	catch (Exception e)	{	}
		try
		{
			supply[1][0] = Double.valueOf ( getParameter ("w21") );
		}	catch (Exception e)	{	}
		try
		{
			supply[1][1] = Double.valueOf ( getParameter ("w22") );
		}	catch (Exception e)	{	}
		try
		{
			rho0     = Double.valueOf ( getParameter ("rho1") );
		}	catch (Exception e)	{	}
		try
		{
			rho1     = Double.valueOf ( getParameter ("rho2") );
		}	catch (Exception e)	{	}
		try
		{
			price[0] = Double.valueOf ( getParameter ("p1") );
		}	catch (Exception e)	{	}
		try
		{
			price[1] = Double.valueOf ( getParameter ("p2") );
		}	catch (Exception e)	{	}
		try
		{
			Steps    = Integer.valueOf ( getParameter ("steps") );
		}	catch (Exception e)	{	}
		
		try
    {
			// For example steps = -3 unticks the checkbox and leaves Steps = 3.
			if(Steps < 0)
			{
				iterCheckBox.setSelected(false);
				Steps = ( - Steps);
			}
    } catch (ArrayIndexOutOfBoundsException exc) {
      System.err.println(texts[10][1] + ": " + exc);
    } catch (NumberFormatException exc) {
      System.err.println(texts[10][1] + ": " + exc);
    }
	
		
		// Exponent darf nicht Null sein, berechnet wird 1/rho !
		if (Math.abs(rho0) < 1e-06)
			rho0 = 1e-06;
		// After this, rho0 lies in [-200, -1e-06] or [1e-06, inf); a tiny negative value such as
		// -1e-07 becomes +1e-06.
		if (rho0 < - 200.0)
			rho0 = - 200.0;
		
		// paint reads rho, so it must mirror the clamped rho0.
		rho = rho0;
		p0_start = price[0];
		p1_start = price[1];
		
		Prod = new double[2][11];

    // Each row fills three cells in add order: a1 with its editable share and the read-only
    // complement 1 - a1, then a2 likewise, then the Iter. and rho labels above their fields.
    dialogPanel = new JPanel (new GridLayout(4,3,1,1));

		dialogPanel.add(new Label("a1"));
		dialogPanel.add(alphaFields[0][0] = new TextField("" + alpha[0],5));
		dialogPanel.add(alphaFields[0][1] = new TextField("" + (1 - alpha[0]), 5));
		alphaFields[0][1].setEditable(false);
		dialogPanel.add(new Label("a2"));
		dialogPanel.add(alphaFields[1][0] = new TextField("" + alpha[1], 5));
		dialogPanel.add(alphaFields[1][1] = new TextField("" + (1 - alpha[1]), 5));
		alphaFields[1][1].setEditable(false);
		dialogPanel.add(new Label("Iter."));
		dialogPanel.add(new Label( "" ));
		dialogPanel.add(new Label("rho"));
		dialogPanel.add(ITERATION = new TextField("" + Steps, 5));
		dialogPanel.add(new Label(""));
		dialogPanel.add(RHO  = new TextField("" + rho, 5));

		// Cells fill row by row, four per row, so the add order below fixes the layout: label,
		// good 1, good 2, and an income or blank cell.
		Panel tatonPanel = new Panel(new GridLayout(8,4));
		controlJPanel.add("North", tatonPanel);
		tatonPanel.add(iterCheckBox);
		tatonPanel.add(new Label (LL[0][lesson]+1));
		tatonPanel.add(new Label (LL[0][lesson]+2));
		tatonPanel.add(new Label (""));
		tatonPanel.add(new JLabel("<html><b><u>p</u></b><sup>Init</sup>"));
		tatonPanel.add(PRICE1     = new TextField(p0_start + "", 5));
		tatonPanel.add(PRICE2     = new TextField(p1_start + "", 5));
		tatonPanel.add(new Label (""));
		tatonPanel.add(new JLabel("<html><b><u>p</u></b>"));
		tatonPanel.add(ItPRICE1     = new TextField(price[0] + "", 5));
		tatonPanel.add(ItPRICE2       = new TextField(price[1] + "", 5));
		JLabel incomeLabel;
		tatonPanel.add(incomeLabel = new JLabel("<html>" + LL[1][lesson]));
		incomeLabel.setBackground(Color.white);
		ItPRICE1.setEditable(false);
		ItPRICE2.setEditable(false);
    
		tatonPanel.add(new JLabel("<html><font color=#0000ff><b><u>w</u></b><sub>1</sub></font>"));
		tatonPanel.add(SUPPLY[0][0] = new TextField(supply[0][0] + "", 5));
		tatonPanel.add(SUPPLY[0][1]   = new TextField(supply[0][1] + "", 5));
		// Income is the endowment valued at current prices; with defaults p = (1, 0.9) and w1 =
		// (1, 5) it is 1 + 4.5 = 5.5.
		tatonPanel.add(INCOME[0]      = new JLabel("<html><font color=#0000ff>" + 
						(price[0] * supply[0][0] + price[1] * supply[0][1]) + "</font>"));
		tatonPanel.add(new JLabel("<html><font color=#ff0000><b><u>w</u></b><sub>2</sub></font>"));
		tatonPanel.add(SUPPLY[1][0] = new TextField(supply[1][0] + "", 5));
		tatonPanel.add(SUPPLY[1][1]   = new TextField(supply[1][1] + "", 5));
		tatonPanel.add(INCOME[1]      = new JLabel("<html><font color=#ff0000>" + 
						(price[0] * supply[1][0] + price[1] * supply[1][1]) + "</font>"));
    
    
		// Demands at the starting prices give z1 and z2, which the first tatonnement step in
		// setValues needs.
		demand [0] = CES.demand(price[0], price[1], supply[0][0], supply[0][1], alpha[0], rho0);
		demand [1] = CES.demand(price[0], price[1], supply[1][0], supply[1][1], alpha[1], rho1);
    
		// excess demand per good
		z1 = demand [0][0] + demand [1][0] - supply[0][0] - supply [1][0];
		z2 = demand [0][1] + demand [1][1] - supply[0][1] - supply [1][1];
    
		tatonPanel.add(new JLabel("<html><font color=#0000ff><b><u>x</u></b><sub>1</sub></font>"));
		tatonPanel.add(DEMAND[0][0] = new TextField("" + demand[0][0], 5));
		tatonPanel.add(DEMAND[0][1] = new TextField("" + demand[0][1], 5));
		tatonPanel.add(new JLabel(""));
		DEMAND[0][0].setEditable(false);
		DEMAND[0][1].setEditable(false);
		tatonPanel.add(new JLabel("<html><font color=#ff0000><b><u>x</u></b><sub>2</sub></font>"));
		tatonPanel.add(DEMAND[1][0] = new TextField("" + demand[1][0], 5));
		tatonPanel.add(DEMAND[1][1] = new TextField("" + demand[1][1], 5));
		tatonPanel.add(new JLabel(""));
		DEMAND[1][0].setEditable(false);
		DEMAND[1][1].setEditable(false);
		tatonPanel.add(new JLabel("<html><b><u>z</u></b>"));
		tatonPanel.add(Z1     = new TextField(z1 + "", 5));
		tatonPanel.add(Z2     = new TextField(z2 + "", 5));
		tatonPanel.add(new JLabel (""));
		Z1.setEditable(false);
		Z2.setEditable(false);
		
  }
	
  public CESTatonnement()
  {
    super();
  }
  //===================================================================
  public void begin()
  {
    super.begin();
    VelviToToolBar.okButton.setEnabled(true);
    VelviToToolBar.repaintButton.setEnabled(true);
    VelviToToolBar.gridButton.setEnabled(true);
    VelviToToolBar.parameterButton.setEnabled(true);
		VelviToStatusBar.messageLabelConfigure(5, true);
		VelviToStatusBar.helpinfoLabel.setEnabled(true);
	}
	//===================================================================
	public void setValues()
	{
		// Step size: each price rises by one tenth of its positive excess demand.
		double eps = 0.1;
    
		// Unlike init, parse failures here are not caught and leave setValues at that point.
		Steps     = Integer.parseInt(
						ITERATION.getText().trim()  );
		alpha[0]    = Double.valueOf(
						alphaFields[0][0].getText().trim()  );
		alpha[1]    = Double.valueOf(
						alphaFields[1][0].getText().trim()  );
		supply[0][0] = Double.valueOf(
						SUPPLY[0][0].getText().trim()  );
		supply[1][0] = Double.valueOf(
						SUPPLY[1][0].getText().trim()  );
		supply[0][1] = Double.valueOf(
						SUPPLY[0][1].getText().trim()  );
		supply[1][1] = Double.valueOf(
						SUPPLY[1][1].getText().trim()  );
		rho0      = Double.valueOf(
						RHO.getText().trim()  );
		
		// Exponent darf nicht Null sein, berechnet wird 1/rho !
		if (Math.abs(rho0) < 1e-06)
			rho0 = 1e-06;
		if (rho0 < - 200.0)
			rho0 = - 200.0;
		
		// One exponent from the dialog overrides both individuals.
		rho = rho1 = rho0;
		
		// With iteration on, each call advances exactly one step, so repeated OK presses walk the
		// prices toward equilibrium.
		if(iterCheckBox.isSelected())
			Steps =1;
		
		for(int j = 1; j <= Steps; j++)
		{
			if(!iterCheckBox.isSelected())
			{
				// With iteration off, every pass applies the typed prices, so all passes give the
				// same result.
				price[0] = Double.valueOf(
								PRICE1.getText().trim()  );
				price[1] = Double.valueOf(
								PRICE2.getText().trim()  );
			} else
			{
				// raise the prices of goods in excess demand
				price[0] = price[0] + eps * Math.max(0.0,z1);
				price[1] = price[1] + eps * Math.max(0.0,z2);
				
				// fixed price[0] = 1:
				price[1] = price[1] / price[0];
				price[0] = 1;
			}
			demand [0] = CES.demand(price[0], price[1], supply[0][0], supply[0][1], alpha[0], rho0);
			demand [1] = CES.demand(price[0], price[1], supply[1][0], supply[1][1], alpha[1], rho1);
      
			// Excess demand per good at the new prices, read by the next step and by the
			// equilibrium test below.
			z1 = demand [0][0] + demand [1][0] - supply[0][0] - supply [1][0];
			z2 = demand [0][1] + demand [1][1] - supply[0][1] - supply [1][1];

			ItPRICE1.setText("" + price[0]);
			ItPRICE2.setText("" + price[1]);			
			DEMAND[0][0].setText("" + demand[0][0]);
			DEMAND[0][1].setText("" + demand[0][1]);
			DEMAND[1][0].setText("" + demand[1][0]);
			DEMAND[1][1].setText("" + demand[1][1]);
			Z1.setText("" + z1);
			Z2.setText("" + z2);
			INCOME[0].setText("<html><font color=#0000ff>" + 
						(price[0] * supply[0][0] + price[1] * supply[0][1]) + "</font>");
			INCOME[1].setText("<html><font color=#ff0000>" + 
						(price[0] * supply[1][0] + price[1] * supply[1][1]) + "</font>");
		}
		
		this.repaint();
		// Both markets must clear to within 0.01 for message 2; otherwise message 5 stays, as set
		// in begin.
		if(Math.abs(z1) < 1e-2 && Math.abs(z2) < 1e-2)
			VelviToStatusBar.messageLabelConfigure(2, true);
		else
			VelviToStatusBar.messageLabelConfigure(5, true);
	}

	//===================================================================
	public void paint(Graphics g)
	{
		// Totals per good set the box width (good 1) and height (good 2).
		totalSupply[0] = supply[0][0] + supply[1][0];
		totalSupply[1] = supply[0][1] + supply[1][1];
    
		// CES:
		double H = Math.pow( alpha[0] * (1-alpha[1]) / (alpha[1] * (1-alpha[0])), 1/(1-rho));

		g.setColor( Color.white );

		// repaint whole wind first with white color:
		g.fillRect (0, 0, this.getSize().width, this.getSize().height);

		// For x = 1..5 of good 1, y is the matching contract-curve amount of good 2; individual 2
		// gets the remainder, and both utilities become curve levels.
		for (int i = 1; i < 6; i++)                   // 5 Indiff.kurven
		{
			double x = i;
		
			// Optimum point for fixed amount of good 1 (x):
			double y = x * totalSupply[1] / (H * totalSupply[0] + (1-H) * x);

			Prod[0][i] = CES.value(x, y, alpha[0], rho, 1.0);
			
			// Individual 2
			x = totalSupply[0] - x;
			y = totalSupply[1] - y;
			Prod[1][i] = CES.value(x, y, alpha[1], rho, 1.0);
		}
		
		// Both rows share world bounds; the second pixel row swaps the corners of the first, so
		// individual 2's axes run from the opposite corner.
		double [][] xy  = { {0.0, 0.0, totalSupply[0], totalSupply[1]},
							{0.0, 0.0, totalSupply[0], totalSupply[1]} };
		int      [][] XY  = { {3, getSize().height-10, getSize().width-10,  3},
							{getSize().width-10, 3, 3, getSize().height-10}  };
		cesGraph = new cesGraphics(g, xy, XY);
		
		cesGraph.drawGrid (0.0, 0.0, totalSupply[0], totalSupply[1],
				1.0, 1.0,
				Color.lightGray);
    
		Color isoColor = Color.blue;

		for (int Indiv = 0; Indiv < 2; Indiv++)
		{
      // Switches cesGraph to that individual's coordinate row before drawing its axes and curves.
      cesGraph.select(Indiv);
      g.setColor(indivColor[Indiv]);
			cesGraph.xAxis ( 0.0, totalSupply[0], 0.0, "x11",indivColor[Indiv], 2,2,1.0, 0, 0, 1.0);
			cesGraph.yAxis ( 0.0,  0.0, totalSupply[1],  "x12", indivColor[Indiv],  2,2,1.0, 0, 0, 1.0);
      
			cesGraph.DashHorizontal(0,
					supply[Indiv][0],
					supply[Indiv][1],
					2, 10);
      
      
			// The two dashed lines meet at the endowment point of this individual.
			cesGraph.DashVertical(
					supply[Indiv][0],
					supply[Indiv][1],
					0, 2, 10);
      
			// Optimum:
			double [] optimum = CES.demand(price[0], price[1], supply[Indiv][0],
									supply[Indiv][1], alpha[Indiv], rho);
			
			// Utility at the optimum becomes slot 0, drawn as the indifference curve through the
			// optimum.
			Prod[Indiv][0] = CES.value(optimum, alpha[Indiv], rho, 1.0);
			
			// Make nearest utility function to primary be secondary:
			double uDiffMin = Math.abs(Prod[Indiv][0] - Prod[Indiv][1]);
			int u_next = 1;
			for(int j = 2; j < 6; j++)
			{
				if(Math.abs(Prod[Indiv][0] - Prod[Indiv][j]) < uDiffMin)
				{
					uDiffMin = Math.abs(Prod[Indiv][0] - Prod[Indiv][j]);
					u_next = j;
				}
			}
			Prod[Indiv][u_next] = Prod[Indiv][0] + 0.01;
			if(Indiv > 0)
				isoColor = Color.red;
      
			// Draws all six levels, slot 0 included, from highest index down.
			for (int j = 5; j >= 0; j--)
			{
				cesGraph.plotCESIsoquant(Prod[Indiv][j], alpha[Indiv],
							1 - alpha[Indiv], rho, 1.0, totalSupply[0]
							, totalSupply[1], isoColor);
			}
			
      // CES Offer curve:
			cesGraph.plotOfferCurve(supply[Indiv][0], supply[Indiv][1], alpha[Indiv], 
					rho, (Indiv == 0) ? Color.cyan : Color.magenta);
			
      // mark Optimum point:
			cesGraph.DrawString("Optimum" + (Indiv + 1), optimum[0], optimum[1], 0, 0);
			cesGraph.DashHorizontal(0.0,
					optimum[0],
					optimum[1],
					3, 5);
			cesGraph.DashVertical(optimum[0]
					, optimum[1],
					0.0,
					3, 5);
		}
		
		
		// The contract curve and budget line are drawn in individual 1's coordinates.
		cesGraph.select(0);
		cesGraph.plotCEScontract(alpha, rho, totalSupply[0], totalSupply[1], Color.green);
		g.setColor(Color.black);
		// budget line through the endowment of individual 1
		cesGraph.DrawLine(0, supply[0][1] + price[0] * supply[0][0]/price[1],
				supply[0][0] + price[1] * supply[0][1]/price[0], 0);
		cesGraph.DrawString("w", supply[0][0], supply[0][1], 0, 0);
		
		g.setColor( Color.black );
		g.drawString("Edgeworth-Box ", 45, 35);
		
	}
	
	//===================================================================
	
	public void setParameter()
	{
		// The dialog shows dialogPanel, built once in init, and is passed the method name
		// setValues together with a help page chosen by DIC.l.
		VelviToDialog pDialog = new VelviToDialog(
				velvitoFrame,this,
				LE[41][lesson], LE[42][lesson],
				dialogPanel, 20, 20, 350, 200, 
				"Mikro_Dialog-" + DIC.l + ".html#cdIndiff_ParameterDialog",
				"setValues");
		pDialog.setVisible(true);
	}
  /**
   * The checkbox state is read directly in setValues, so nothing happens on change.
   */
  public void stateChanged (ChangeEvent e) {}
}
