/*
 * Draws a cobweb diagram for a linear market in which supply is x = A + a·p and demand is x = B +
 * b·p, with quantity on the horizontal axis and price on the vertical one, and optionally a
 * price-over-time chart beneath it. init reads the coefficients, start price p_0 and step count
 * from the XML param elements and loads them into a one-row table. begin installs a panel whose
 * painting is routed to paintThePanel. The parameter dialog shows that table and two checkboxes,
 * and setValues copies their contents back into the fields and repaints. Each press of the toolbar
 * OK button adds one more cobweb step.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

/**
 * Cobweb model of a market: price iterations between linear supply and demand,
 * optionally with the price time series below.
 */

public class CobWebCanvas extends XMLComponent implements ActionListener
{
	/**
	 * Rebuilt on every paint from the current Graphics; row 0 of its ranges is the market chart,
	 * and row 1 is the time series reached through select(1).
	 */
	VelviToGraphics plot;

	/**
	 * Index 0 toggles the market chart and index 1 the time series; paintThePanel also reads index
	 * 1 directly to choose the frame layout.
	 */
	JCheckBox[] figureCheckbox= new JCheckBox[2];

	/**
	 * Pixel margins left around each chart frame.
	 */
	int FrWidth= 10, FrHeight= 10;
	int MCCanvasWidth, MCCanvasHeight;
	int[][] XY;

	VelviToFrame caller;

	//parametres used for parameterDialog
	public boolean solution= true;
	/**
	 * a and A are the slope and intercept of supply x = A + a·p, and b and B those of demand x = B
	 * + b·p; b must be nonzero because the price step divides by it, and a must differ from b for
	 * the equilibrium to exist.
	 */
	double a= 0.8;
	double b= -1.2;
	double A= 0.2;
	double B= 1.0;
	/**
	 * Price in period 0; nrIter is the number of cobweb steps drawn.
	 */
	double p_0= 0.9;
	int nrIter= 10;

	TableOfValues table;
	boolean plotMarket= true, plotTimeseries= true;
	JPanel checkboxPanel;

	private JPanel paintPanel;

	/**
	 * Reads the parameters from the XML node and builds the parameter table.
	 */
	public void init( Node node)
	{
		try
		{
			System.out.println( "  CobWebCanvas init(OvPage jwPage, Node node) ");

			setBackground( Color.white);

			// Returns before the checkboxes and table are created, leaving every field at its
			// default.
			if( !( node instanceof Element)) return;

			Element element= (Element)node;

			paramList= element.getElementsByTagName( "param");

			//Define Parameters
			try { a= Double.valueOf( getParameter( "a")).doubleValue();} catch(Exception e) {};
			// Each value is parsed in its own try, so a value that is absent or malformed leaves
			// only its own field at the default.
			try { A= Double.valueOf( getParameter( "A")).doubleValue();} catch(Exception e) {};
			try { b= Double.valueOf( getParameter( "b")).doubleValue();} catch(Exception e) {};
			try { B= Double.valueOf( getParameter( "B")).doubleValue();} catch(Exception e) {};
			try { p_0= Double.valueOf( getParameter( "p_0")).doubleValue();} catch(Exception e) {};
			try { nrIter= Integer.valueOf( getParameter( "nrIter")).intValue();} catch(Exception e) {};

			// Trimmed text starting with a lowercase t, such as true, counts as true; any other
			// text gives false.
			try { plotMarket= getParameter( "plotMarket").trim().startsWith( "t");} catch(Exception e) {};

			try { plotTimeseries= getParameter( "plotTimeSeries").trim().startsWith( "t");} catch(Exception e) {};

			figureCheckbox[0]= new JCheckBox( "market", plotMarket);
			figureCheckbox[1]= new JCheckBox( "time-series", plotTimeseries);

			checkboxPanel= new JPanel( new GridLayout( 2,1));
			checkboxPanel.add( figureCheckbox[0]);
			checkboxPanel.add( figureCheckbox[1]);

			// One row of six cells in the order a, A, b, B, p_0, Nr; setValues reads them back by
			// these column indices.
			double[][] x= new double[][]{{a, A, b, B, p_0, nrIter}};
			String[] ColLabelStrings= {"a", "A", "b", "B", "p_0", "Nr"};

			table= new TableOfValues( x, ColLabelStrings, null, 3);

			repaint();
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Called after the objects are created to get everything started.
	 */
	public void begin()
	{

		System.out.println( "  CobWebCanvas begin() A ");

		// The repaint button is disabled while OK is enabled and wired to actionPerformed, which
		// advances the cobweb by one step.
		VelviToToolBar.repaintButton.setEnabled( false);

		VelviToToolBar.okButton.setEnabled( true);
		VelviToToolBar.okButton.addActionListener( this);

		VelviToToolBar.parameterButton.setEnabled( true);


		// paintThePanel measures these again, so the values printed here reflect only the bounds
		// at start-up.
		MCCanvasWidth= getBounds().width;
		MCCanvasHeight= getBounds().height;
		System.out.println( "MCCanvasWidth="+MCCanvasWidth);
		System.out.println( "MCCanvasHeight="+MCCanvasHeight);

		isDisplayed= false;

		setLayout(new BorderLayout());

		paintPanel= new JPanel()
		{
			public void paint( Graphics g) { paintThePanel( g);}
		};

		add ("Center", paintPanel);

		paintPanel.repaint();

		System.out.println( "  CobWebCanvas begin() Z ");
	}


	public void setValues()
	{
		// Parsed as a double and truncated, so a cell reading 10.0 or 12.7 gives 10 or 12. Cells
		// are read in sequence with no catch: a malformed cell throws NumberFormatException,
		// leaving the fields read before it updated and the rest unchanged.
		nrIter= (int)Double.valueOf( ( table.X[0][5].getText())).doubleValue();
		a= Double.valueOf( ( table.X[0][0].getText())).doubleValue();
		A= Double.valueOf( ( table.X[0][1].getText())).doubleValue();
		b= Double.valueOf( ( table.X[0][2].getText())).doubleValue();
		B= Double.valueOf( ( table.X[0][3].getText())).doubleValue();
		p_0= Double.valueOf( ( table.X[0][4].getText())).doubleValue();

		// selection of time-series and market_graphic
		plotMarket= figureCheckbox[0].isSelected();
		plotTimeseries= figureCheckbox[1].isSelected();

		repaint();
   }
	/**
	 * Recomputes all geometry from the current bounds and fields on every call, then draws the
	 * market chart and, when plotTimeseries is set, the price series below it.
	 */
	public void paintThePanel(Graphics g)
	{

		MCCanvasWidth= getBounds().width;
		MCCanvasHeight= getBounds().height;

		// graphic on top ****************************************************************
		double[][] x= new double[][]{{0.0, 0.0, 1.0, 1.0},{0.0, 0.0, 10.0, 1.0}};
		// Row 0 spans quantity and price from 0 to 1; row 1 spans time 0 to 10 and price 0 to 1,
		// widened to 20 for 10 to 19 steps and to 50 for 20 or more, so the default nrIter of 10
		// gives a time axis to 20.
		if( nrIter > 9)
		{
			if( nrIter < 20)
				x[1][2]= 20.0;
			   else
			   x[1][2]= 50.0;
		}

		int[][] XY;
		// The layout follows the checkbox itself, while the lower chart is drawn according to
		// plotTimeseries. When checked, the market frame takes the top two thirds and the series
		// frame the rest; otherwise the market frame fills the height. Each row lists left, lower,
		// right and upper pixel edges and pairs with the row of x at the same index.
		if( figureCheckbox[1].isSelected())
		{
			XY= new int[][]{ {FrWidth, 2*MCCanvasHeight/3 - FrHeight,
							  MCCanvasWidth-FrWidth, FrHeight},
		                     {FrWidth, MCCanvasHeight-FrHeight,
		                      MCCanvasWidth-FrWidth,  2*MCCanvasHeight/3+FrHeight}};
		}
		else
		{
			XY= new int[][]{ {FrWidth, MCCanvasHeight-FrHeight,
							  MCCanvasWidth-FrWidth, FrHeight},
		                     {FrWidth, MCCanvasHeight-FrHeight,
		                      MCCanvasWidth-FrWidth,  2*MCCanvasHeight/3+FrHeight}};
		}

		 plot= new VelviToGraphics( g, x, XY);

		double p_a= p_0;
		// The cobweb starts from the quantity demanded at p_0; with the defaults this is 1.0 −
		// 1.2·0.9 = −0.08.
		double x_a= B + b*p_a; //initial quantity

		//computation of intersection of supply and demand function
		double p_G= (B-A)/(a-b);
		// p_G solves A + a·p = B + b·p; with the defaults p_G = (1.0 − 0.2)/(0.8 + 1.2) = 0.4 and
		// x_G = 1.0 − 1.2·0.4 = 0.52.
		double x_G= b*p_G + B;

		Rectangle r= this.getBounds();
		g.setColor(Color.white);
		g.fillRect(0, 0, r.width, r.height);

		// line to see intersection of supply and demand function
		g.setColor( Color.green);
		plot.DrawString( "P*", 0, p_G, 2, 0);
		plot.DrawLine( 0.0, p_G, x_G, p_G);
		plot.DrawLine( x_G, 0.0, x_G, p_G);

		g.setColor( Color.gray);
		plot.DrawLine( 0.0, p_a, x_a, p_a);


		for( int i= 0; i < nrIter; i++)
		{
			// The next price is the one at which demand equals the supply offered at the current
			// price, B + b·p_e = A + a·p_a. Its distance from p_G is a/b times the previous
			// distance, so the web spirals inward when |a/b| < 1; with the defaults 0.9 goes to
			// 0.0667, a factor of −2/3 around 0.4.
			double p_e= a*p_a/b  + (A-B)/b;
			double x_e= B + b*p_e;
			// First a horizontal move to the supply curve at the current price, then a vertical
			// move to the new price, which lies on the demand curve at x_e.
			plot.DrawLine( x_a, p_a, x_e, p_a);
			plot.DrawLine( x_e, p_a, x_e, p_e);

			plot.DrawString( "P", 0.0, p_a, 2, 0); // price
			plot.DrawString( ""+i, 0.0, p_a, 8, -3);

			plot.DrawString( "D", x_a, p_a, 2, 0); // quantity demand
			plot.DrawString( ""+i, x_a, p_a, 8, -3);

			plot.DrawString( "S", x_e, p_a, 2, 0); // quantity supply
			plot.DrawString( ""+(i+1), x_e, p_a, 8, -3);

			// The next step starts from the quantity just supplied.
			x_a= x_e;
			p_a= p_e;
		}


		x_a= 0.0; //initial quantity
		double x_e= 1.0;
		// zeichnen der Angebotsfunktion_X
		g.setColor( Color.red);
		// Supply drawn as p = (x − A)/a from (A, 0) out to quantity 1.
		plot.DrawLine( A, 0.0, x_e, (x_e-A)/a);

		// zeichnen der Nachfragefunktion_X
		x_a= 0.0; //initial quantity
		x_e= 1.0;
		g.setColor( Color.blue);
		// Demand drawn as p = (x − B)/b over quantities 0 to 1; with the defaults it falls from
		// price 0.833 to 0.
		plot.DrawLine( x_a, (x_a-B)/b, x_e, (x_e-B)/b);

		plot.xAxis( 0, 1.0, 0.0, "x_t", Color.black,
								1, 5, 0.5, 0, 2, 0.1);
		plot.yAxis( 0.0, 0.0, 1.0, "p_t", Color.black,
		                          5, 5, 0.5, 0, 2, 0.1);


		//graphic at bottom *************************************************************************

		if( plotTimeseries)
		{
			plot.select(1); //XY was defined before

			g.setColor( Color.green);
			plot.DrawString( "P*", 0, p_G, 2, 0);
			// The equilibrium line spans the full time axis chosen at the top.
			plot.DrawLine( 0.0, p_G, x[1][2], p_G);


			g.setColor( Color.black);
			p_a= p_0;
			// Restarts from p_0 and draws nrIter − 1 segments with the same recurrence, one per
			// period.
			for( int i= 1; i < nrIter; i++)
			{
				double p_e= a*p_a/b  + (A-B)/b;

				plot.DrawLine( i-1, p_a, i, p_e);
				p_a= p_e;
			}

			plot.xAxis( 0, x[1][2], 0.0, "t", Color.black,
									5, 5, 5.0, 0, 2, 1.0);

			plot.yAxis( 0.0, 0.0, 1.0, "p_t", Color.black,
										5, 5, 0.5, 0, 2, 0.1);
		}

	}

	/**
	 * The dialog is built on first use and only reshown afterwards, so it keeps holding the same
	 * table and checkboxes that setValues reads.
	 */
	public void setParameter()
	{
		System.out.println( "CobWebCanvas parameterButton clicked");

		if( paramDialog != null)
		{
			paramDialog.setVisible( true);
			return;
		}

		JTabbedPane tabbedPane= new JTabbedPane();

		JPanel pane0= new JPanel(new BorderLayout());
		pane0.add( "North", table);
		pane0.add( "South", checkboxPanel);
		tabbedPane.addTab( "orig.par", null, pane0, "original parameters");

		System.out.println( "++++++ this.getParent()="+this.getParent());

		paramDialog= new VelviToDialog(
								velvitoFrame, this, "Parameter", null, tabbedPane, 0, 20, 300, 250,
								"Mikro_Dialog-"+DIC.l+".html#tatonnement_ParameterDialog",
								"setValues");
		paramDialog.setVisible( true);

	}

	public void actionPerformed( ActionEvent event)
	{

		// Each OK press adds one cobweb step and repaints; the table's Nr cell is not updated, so
		// a later setValues resets nrIter from the table.
		if( event.getSource() == VelviToToolBar.okButton)
		{
			{
				nrIter+= 1;

				repaint();

				VelviToStatusBar.messageLabel.setEnabled( true);
				return;
			}
		}
	}

}
