/*
 * Draws a bifurcation diagram: for a grid of parameter values a it iterates either the logistic
 * map (type 0) or the Hénon map (type 1) from many starting values and plots where each orbit
 * ends. init reads the ranges, counts, type and optional red rectangles from the XML params. begin
 * wires the mouse and toolbar and installs a panel whose painting goes through paintThePanel. The
 * diagram is rendered into an off-screen image that is rebuilt only when paintingAllowed is set,
 * by setValues or by a mouse press and release that pick a new a/x window; otherwise the image is
 * just copied to the screen.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToGraphics;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.VelviToDialog;
import velvito.xml.components.TableOfValues;

/**
 * Feigenbaum (bifurcation) diagram; the plotted range can be zoomed by dragging the mouse.
 */

public class FeigenbaumCanvas extends MicroComponent implements MouseListener, MouseMotionListener, ActionListener
{
	/**
	 * Assigned in each paintBuffer; the mouse handlers use it to turn pixels back into (a, x) for
	 * the range last drawn.
	 */
	VelviToGraphics graphics;

	int x, y;
	String message;
	public int[] PX= new int[2];

	int FrWidth= 10, FrHeight= 10;
	int[][] XY;

	//parametres used for parameterDialog
	double a_0= 1.0;
	/**
	 * a_0 to a_e is the horizontal parameter range and x_0 to x_e the vertical value window; only
	 * final values strictly inside the window are plotted.
	 */
	double a_e= 4.0;
	double x_0= 0.0;
	double x_e= 1.0;


	/*
	 type= 0 x= a*x(1-x) bifurcation
	 type= 1 Henon map x= y + 1 - a*x*x, y= b*x
	*/

	int type= 0;

	/**
	 * nrIter sets both the iterations per orbit and the number of a steps, while nrX sets the
	 * spacing of starting values. A negative nrX is replaced at paint time by the panel's larger
	 * dimension.
	 */
	int nrIter= 100, nrX= 100;

	/**
	 * Numbers from the rectangulars parameter, handed to DrawRect in red after the diagram is
	 * drawn.
	 */
	double[] rx= null;

	int plot_direction= 1; // -1 swaps x_0 and x_e on the vertical axis

   	/**
   	 * Off-screen copy of the finished diagram, drawn by paintThePanel on every paint.
   	 */
   	Image bufferImage= null;


	TableOfValues table;

	/**
	 * Set by setValues and mouseReleased to make the next paint rebuild bufferImage; cleared as
	 * soon as that rebuild starts. allowPopUp lets a right-button press open the parameter dialog
	 * instead of starting a zoom.
	 */
	boolean paintingAllowed= false;
	boolean allowPopUp= true;
	
	private JPanel paintPanel;
	
	/**
	 * Reads the parameters from the XML node and builds the parameter table.
	 * @param node the XML node of this component
	 */
	public void init( Node node)
	{
		System.out.println( "FeigenbaumCanvas constructor start ");

		try
		{
			setBackground( Color.white);

			if( !( node instanceof Element)) return;

			Element element= (Element)node;

			paramList= element.getElementsByTagName( "param");

			//Define Parameters
			try { a_0= Double.valueOf( getParameter( "a_0")).doubleValue();} catch(Exception e) {};
			// Each value is parsed in its own try, so a value that is absent or malformed leaves
			// only its own field at the default.
			try { x_0= Double.valueOf( getParameter( "x_0")).doubleValue();} catch(Exception e) {};
			try { a_e= Double.valueOf( getParameter( "a_e")).doubleValue();} catch(Exception e) {};
			try { x_e= Double.valueOf( getParameter( "x_e")).doubleValue();} catch(Exception e) {};
			try { nrIter= Integer.valueOf( getParameter( "nrIter")).intValue();} catch(Exception e) {};
			try { nrX= Integer.valueOf( getParameter( "nrX")).intValue();} catch(Exception e) {};
			try { plot_direction= Integer.valueOf( getParameter( "plot_direction")).intValue();} catch(Exception e) {};

			{
				try { type= Integer.valueOf( getParameter( "type")).intValue();} catch(Exception e) {};
			}

			{
				System.out.println( "  FeigenbaumCanvas init() U ");

				// A |-separated list of numbers; a token that fails to parse throws to the outer
				// catch, which skips the rest of init, including the table.
				String rectangulars= getParameter( "rectangulars");

				if( rectangulars != null)
				{
					StringTokenizer sT= new StringTokenizer( rectangulars, "|");
					int nrTokens= sT.countTokens();
					System.out.println( "  FeigenbaumCanvas init() nrTokens"+nrTokens);

					rx= new double[nrTokens];
					for( int i= 0; i < nrTokens; i++)
  						rx[i]= Double.valueOf( sT.nextToken()).doubleValue();
				}

			}

			String[] ColLabelStrings= {"a", "x"};
			String[] RS= {"0", "e", "Nr"};
			// Rows are start (0), end (e) and counts (Nr), and columns are a and x, so row 2 holds
			// nrIter under a and nrX under x.
			double[][] x2= new double[][]{{a_0, x_0}, {a_e, x_e}, {nrIter, nrX}};

			table= new TableOfValues( x2, ColLabelStrings, RS, 5);

			// initialize controlJPanel
			controlJPanel= new JPanel( new BorderLayout());
			if( taskLabel != null)
			{
				taskLabel.setPreferredSize( new Dimension( 210, 330));
				controlJPanel.add( "South", taskLabel);
			}

		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}


		System.out.println( "b Z w="+getBounds().width+" h="+getBounds().height);
	}

	/**
	 * Called after the objects are created to get everything started.
	 */
	public void begin()
	{
		System.out.println( "i a w="+getBounds().width+" h="+getBounds().height);

		try
		{
			// Mouse events on the diagram area arrive through paintPanel, which gets this listener
			// below.
			addMouseListener( this);
			addMouseMotionListener( this);

			{
				VelviToToolBar.repaintButton.setEnabled( true);

				// The repaint button reruns setValues through actionPerformed.
				VelviToToolBar.repaintButton.addActionListener( this);
				VelviToToolBar.parameterButton.setEnabled( true);
			}


			// With isDisplayed false, the first paintThePanel renders the buffer.
			isDisplayed= false;

			setLayout(new BorderLayout());

			paintPanel= new JPanel()
			{
				public void paint( Graphics g) { paintThePanel( g);}

			};

			paintPanel.addMouseListener( this);

			add ("West", controlJPanel);
			add ("Center", paintPanel);

			paintPanel.repaint();
			repaint();
		   }
		catch( Exception ex)
			{
			ex.printStackTrace();
			}
		System.out.println( "i Z w="+getBounds().width+" h="+getBounds().height);
	}

	public void setValues()
	{
		try
		{
			// Counts are parsed as doubles and truncated, and the a and x values also accept a
			// decimal comma, so 3,5 becomes 3.5. A malformed cell stops parsing there and keeps
			// the new values of the earlier fields; the redraw below still happens.
			nrIter= (int)Double.valueOf( ( table.X[2][0].getText())).doubleValue();

			a_0= Double.valueOf( ( table.X[0][0].getText()).replace( ',', '.')).doubleValue();
		    a_e= Double.valueOf( ( table.X[1][0].getText()).replace( ',', '.')).doubleValue();
			x_0= Double.valueOf( ( table.X[0][1].getText()).replace( ',', '.')).doubleValue();
		    x_e= Double.valueOf( ( table.X[1][1].getText()).replace( ',', '.')).doubleValue();
			nrX= (int)Double.valueOf( ( table.X[2][1].getText())).doubleValue();
	    }

	    catch( NumberFormatException e)
		  {
		  }

		paintingAllowed= true;
		paintPanel.repaint();

   	}

	/**
	 * Renders the whole diagram into g using paintPanel's bounds; width and height must already
	 * hold the panel size, which paintThePanel sets before calling.
	 */
	public void paintBuffer(Graphics g)
	{
		System.out.println("von FeigenbaumCanvas in paint: height="+height+" width="+width);

		// On a 600×400 panel, for example, nrX becomes 600 and is shown in the table.
		if( nrX < 0) // as far as possible, 1 pixel differences of start value x
		{
			nrX= Math.max( height, width);
			table.X[2][1].setText( ""+nrX);
		}


		double[][] x;

	    x= new double[][]{{a_0, x_0, a_e, x_e}};
		// plot_direction −1 swaps the vertical bounds so larger x is drawn lower; the pixel
		// mapping below uses the swapped bounds, while the axes still use x_0 and x_e.
		if( plot_direction == -1)
		{
				x[0][1]= x_e;
				x[0][3]= x_0;
		}


		Rectangle r= paintPanel.getBounds();
		g.setColor(Color.white);
		g.fillRect(0, 0, r.width, r.height);

		int[][] XY= {{FrWidth, r.height-FrHeight, r.width-FrWidth,  FrHeight}};
		graphics= new VelviToGraphics( g, x, XY);

		// linear mapping from (a, x) to pixel coordinates
		double alpha= (double)(FrWidth -r.width +FrWidth) /(x[0][0] - x[0][2]);
		double beta= (double)FrWidth -alpha*x[0][0];
		double gamma= (double)(r.height -FrHeight -FrHeight)/(x[0][1] - x[0][3]);
		double delta= (double)r.height -FrHeight -gamma*x[0][1];

		double tag_diff= (a_e - a_0)/5.0;
		graphics.xAxis( a_0, a_e, x_0, "a", Color.black, 5, 5, tag_diff, 2, 2, tag_diff/4);
		tag_diff= (x_e - x_0)/5.0;
		graphics.yAxis( a_0, x_0, x_e, "x", Color.black, 5, 5, tag_diff, 2, 2, tag_diff/4);

		// a_diff is also the step of the a loop, so nrIter fixes the number of columns: a from 1
		// to 4 with nrIter 100 steps by 0.03. Starting values cover 0 to 1 but are spaced by the x
		// window, so a window from 0.4 to 0.6 with nrX 100 gives x_diff 0.002, about 500 starts
		// per column.
		double a_diff= (a_e - a_0)/(double)nrIter;
		double x_diff= (x_e - x_0)/(double)nrX;

		g.setColor( Color.black);
		g.drawString( "final", 50, 50);
		int xx= 0, yy= 0;

		if( type == 0)
		{
			for( double a= a_0; a <= a_e; a+= a_diff)
			{
				xx= (int)(a*alpha+beta);

				for( double x_start= 0.0; x_start <= 1.0; x_start+= x_diff) //different initial values
				{
					// Each start is iterated nrIter times, and only its last value is plotted, as
					// one pixel in column xx.
					double value= x_start;

                	for( int i = 0; i < nrIter; i++)
					{
						value= a*value*(1.0-value);
	             	}

					// Comparisons with NaN or infinity fail, so diverging orbits draw nothing.
					if( value > x_0 && value < x_e)
						g.drawLine( xx, yy= (int)(gamma*value+delta), xx, yy);
				 }
			 }
		 }
		if( type == 1)
		{
			// b is fixed at 0.3; value carries the first Hénon coordinate and y the second.
			double b= 0.3, x_n;
			double y= 0.0;

			for( double a= a_0; a <= a_e; a+= a_diff)
			{
				xx= (int)(a*alpha+beta);

				for( double x_start= 0.0; x_start <= 1.0; x_start+= x_diff) //different initial values
				{
					double value= x_start;

                	for( int i = 0; i < nrIter; i++)
					{
						x_n= y+ 1.0 - a*value*value;
						y= b*value;
						value= x_n;
	             	}

					if( value > x_0 && value < x_e)
						g.drawLine( xx, yy= (int)(gamma*value+delta), xx, yy);
				 }
			 }
		}


		if( rx != null)  graphics.DrawRect( Color.red, rx);

		System.out.println("von FeigenbaumCanvas in paintBuffer: Z");
	}

	/**
	 * Rebuilds bufferImage only on the first paint or when paintingAllowed is set; every other
	 * paint, including one after a resize, copies the existing image.
	 */
	public void paintThePanel(Graphics g)
	{
		if( !isDisplayed || paintingAllowed)
		{
			paintingAllowed= false;
			width= paintPanel.getBounds().width;
			height= paintPanel.getBounds().height;

			bufferImage= velvitoFrame.createImage( width, height);
			System.out.println("nach createImage bufferImage="+bufferImage);
			paintBuffer( bufferImage.getGraphics());

			isDisplayed= true;
		}

		g.drawImage( bufferImage, 0, 0, this);
	}

	/**
	 * The dialog is built on first use and only reshown afterwards; it contains just the table
	 * that setValues reads.
	 */
	public void setParameter()
	{
		if( paramDialog != null)
		{
			paramDialog.setVisible( true);
			return;
		}

		JTabbedPane tabbedPane= new JTabbedPane();

		JPanel pane0= new JPanel( new BorderLayout());
		pane0.add( "North", table);
		tabbedPane.addTab( "orig.par", null, pane0, "original parameters");

		paramDialog= new VelviToDialog(
								velvitoFrame, this, "Parameter", null, tabbedPane, 0, 20, 300, 250,
								"Mikro_Dialog-"+DIC.l+".html#tatonnement_ParameterDialog",
								"setValues");
		paramDialog.setVisible( true);

	}

	public void actionPerformed( ActionEvent event)
	{
		if( event.getSource() == VelviToToolBar.repaintButton)
		{
			setValues();
			return;
		}
	}


	/**
	 * A left press takes the a_0/x_0 corner of the next window from the mapping of the diagram now
	 * shown and writes it into the table; nothing is redrawn until release.
	 */
	public void mousePressed( MouseEvent e)
	{
		    if( SwingUtilities.isRightMouseButton( e)&allowPopUp)
			{
				setParameter();
				return;
			}

			int[] X= {e.getX(), e.getY()};
			double[] x= graphics.ScreenToCart( X);

			 a_0= x[0];
			 x_0= x[1];
			 System.out.println( "Button pressed x="+x[0]+" y= "+x[1]);

			 table.X[0][0].setText( ""+x[0]);
			 table.X[0][1].setText( ""+x[1]);
	}

    /**
     * Nothing is drawn while dragging; the window comes only from the press and release points.
     */
    public void mouseDragged( MouseEvent e)
	{
	}

	public void mouseMoved( MouseEvent e)
	{

	}

    /**
     * The release point supplies the opposite corner. Each pair is sorted so that the start is the
     * smaller, widened if the window would be empty, written to the table, and the diagram is
     * rebuilt.
     */
    public void mouseReleased(MouseEvent e)
	{
		if( SwingUtilities.isRightMouseButton( e)&allowPopUp)
			return;

	   	int[] X= {e.getX(), e.getY()};
 		double[] x= graphics.ScreenToCart( X);

		 System.out.println( "Button released x="+x[0]+" y= "+x[1]);

		a_e= x[0];
		if( a_0> a_e)
		{
			double store= a_0;
			a_0= a_e;
			a_e= store;
		}

		System.out.println( "after ordering a_0="+a_0+" a_e= "+a_e);

		// Makes a_diff at least one ulp of a_0 so that a += a_diff advances; a click without a
		// drag gives a_e = a_0 + nrIter·ulp(a_0).
		if( a_e - a_0 < nrIter*Math.ulp( a_0)) // keep the interval of a from collapsing
			a_e= a_0 + nrIter*Math.ulp( a_0);

		System.out.println( "after ev Spreading a_0="+a_0+" a_e= "+a_e);

		x_e= x[1];
		if( x_0> x_e)
		{
			double store= x_0;
			x_0= x_e;
			x_e= store;
		}

		System.out.println( "after ordering x_0="+x_0+" x_e= "+x_e);

		// This is reached when press and release share the same x, for example, and gives a window
		// 0.1 high; a zero height would make x_diff zero, and the start loop would never end.
		if( x_e - x_0 < nrX*Double.MIN_VALUE) // keep the interval of x from collapsing
			x_e= x_0 + 0.1;

		System.out.println( "after ev Spreading x_0="+x_0+" x_e= "+x_e);

		table.X[0][0].setText( ""+a_0);
		table.X[0][1].setText( ""+x_0);
		table.X[1][0].setText( ""+a_e);
		table.X[1][1].setText( ""+x_e);

		paintingAllowed= true;
		 repaint();
	}

	public void mouseClicked( MouseEvent e) {}
	public void mouseEntered( MouseEvent e) {}
	public void mouseExited( MouseEvent e) {}

} // end class
