/*
 * Shows a map of CES isoquants, one for each level in u, with weights a_0 and 1−a_0, exponent rho
 * and returns r. `init` reads bounds, parameters, optional task text and extra lines from the XML
 * node. `begin` then builds the layout: task text on the west, and a drawing panel with optional
 * sliders and value fields below it. Moving a slider rewrites rho, a_0 or r and repaints. The
 * drawing panel delegates to `paintThePanel`, which rebuilds the mapping from its current size.
 * `componentResized` recomputes the west panel's width.
 */
package velvito.community.reiss.micro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.utilities.XMLUtilities;
import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;
import velvito.xml.Applet;

public class CESIsoquants extends Applet	implements ComponentListener, ChangeListener {
	private double a_0   = 0.5;
	private double r     = 1.0;
	/**
	 * Default levels, one isoquant each; replaced by the "u" parameter when it parses.
	 */
	private double [] u  = {.25, .5, .75, 1.0,1.25 };
	private double rho   = 0.00001;
	/**
	 * Range mapped onto the rho slider's 0..100 scale.
	 */
	private double rho_min = -10.0;
	private double rho_max = 1.0;
	/**
	 * Uses the default rho; recomputed at the end of `init` after rho may change.
	 */
	double	sigma				= 1.0/(1.0-rho);
	cesGraphics	G;
	private String[][]	drawlineStrings;

	/**
	 * World range {x_min, y_min, x_max, y_max} for the single drawing panel.
	 */
	double[][] xy = {{0,0,2,2}};
	private String	title	= "CES ";
	private String	xlabel= "x_1";
	private String	ylabel= "x_2";
	JTabbedPane tabbedPane;
	VelviToDialog velvitoDialog = null;
	JTextField[][] paramField   = new JTextField[5][4];
	JTextField[][][] valueField = new JTextField[5][4][10];
	JLabel[]	formula     = new JLabel[5];
	JLabel label;
	int	functionType				= 0;
	JPanel paintPanel;
	JLabel taskLabel;
	private int	controlWidth			= 250;
	private JSlider		rhoSlider;
	private JSlider		a0Slider;
	private JSlider		rSlider;
	private JPanel		sliderPanel;
	private JLabel		rhoLabel;
	private JLabel		a0Label;
	private JLabel		rLabel;
	private JTextField	rhoControl=null;
	private JTextField	a0Control =null;
	private JTextField	rControl  =null;
	/**
	 * Each slider appears only when its parameter is "true".
	 */
	private boolean		 show_rhoSlider	=false;
	private boolean		 show_a0Slider	=false;
	private boolean		 show_rSlider	=false;
	private JPanel		westPanel	=new JPanel(new BorderLayout());

	public void		 init(Node node)
	{
		try
		{
			super.init(node);
			String	param	="";
			this.node			=node;

			// Only the first mat_extension element is used; its markup becomes HTML in the task
			// label, which resolves relative references against the content directory.
			Element mat_extension = (Element) ((Element) node).getElementsByTagName("mat_extension").item(0);
			if (mat_extension!=null)
			{
				taskLabel				=new JLabel();
				taskLabel.putClientProperty("html.base", Location.getOCntDirectory());
				taskLabel.setText("<html>"+cleanClosingTag(""+XMLUtilities.elementToString(mat_extension)));
			}

			try
			{
				// Bounds are assigned one at a time, so a parse failure keeps the bounds already
				// set and leaves the later ones at their defaults.
				xy[0][0]				=Double.valueOf(getParameter("x_min").trim());
				xy[0][1]				=Double.valueOf(getParameter("y_min").trim());
				xy[0][2]				=Double.valueOf(getParameter("x_max").trim());
				xy[0][3]				=Double.valueOf(getParameter("y_max").trim());
			}
			catch (ArrayIndexOutOfBoundsException e)
			{}
			catch (NumberFormatException e)
			{}
			// Each value is parsed in its own try, so one bad entry leaves only that default
			// unchanged.
			try
			{
				rho					=Double.valueOf(    getParameter("rho"      ));
			}
			catch (Exception e)
			{}
			try
			{
				a_0					=Double.valueOf(    getParameter("a_0"      ));
			}
			catch (Exception e)
			{}
			try
			{
				r					=Double.valueOf(    getParameter("r"        ));
			}
			catch (Exception e)
			{}
			// Boolean.valueOf gives true only for "true" in any case, and false for null.
			show_rhoSlider			= Boolean.valueOf	(getParameter("show_rhoSlider") ) ;
			show_a0Slider			= Boolean.valueOf	(getParameter("show_a0Slider") ) ;
			show_rSlider			= Boolean.valueOf	(getParameter("show_rSlider") ) ;
			// Default width taken from "50%" of the frame width; replaced below when the
			// controlWidth parameter converts.
			controlWidth			=(int) OUtilities.percentOrAbsolute("50%",VelviToFrame.ovissframe.getBounds().getWidth());
			System.out.println("0 controlWidth="+controlWidth);
			try
			{
				controlWidth=(int) OUtilities.percentOrAbsolute(  getParameter("controlWidth"),VelviToFrame.ovissframe.getBounds().getWidth());
			}
			catch (Exception e)
			{}
			System.out.println("controlWidth="+controlWidth);
			try
			{
				title	=     getParameter("title"  );
				xlabel=     getParameter("xlabel");
				ylabel=     getParameter("ylabel");
			}
			catch (ArrayIndexOutOfBoundsException e)
			{}
			String[]	uString	=null;
			if (true)
			{
				param					="0";
				try
				{
					// If the list cannot be read, u keeps its defaults. If a later entry fails to
					// parse, u keeps the new length, with that entry and the ones after it left at
					// 0.
					uString				=parameterToArrayOfStrings("u");
					u					=new double[uString.length];
					for(int	i=0;i<u.length;i++)
						u[i]				=Double.valueOf(uString[i]);
				}
				catch (Exception	ex)
				{
					System.err.println("No Values for the CES-function.\nUsing default values");
				}
			}

			drawlineStrings			=paramListToArrayOfStrings("drawline");
			// For example, rho = 0.5 gives sigma = 2.
			sigma= 1/(1-rho);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void		 begin()
	{
		try
		{
			super.begin();
			VelviToToolBar.okButton.setEnabled(false);
			VelviToToolBar.parameterButton.setEnabled(true);
			VelviToStatusBar.messageLabelConfigure();
			setLayout (new BorderLayout());
			String	fileName=getParameter("PDFref");
			System.out.println("PDF fileName="+fileName);
			// Only the preferred width matters here; the BorderLayout of the applet gives the west
			// side its full height.
			westPanel.	setPreferredSize(new Dimension(controlWidth,100));
			// Overriding paint routes drawing through `paintThePanel`, which sizes the mapping to
			// this panel rather than the applet.
			paintPanel		=new JPanel()
			{
				public void paint (Graphics g)
				{
					paintThePanel(g);
				}
			};
			if (taskLabel!=null)
				westPanel.add("Center",taskLabel);
			add("West",westPanel);
			JPanel tempPanel=new JPanel(new BorderLayout());
			tempPanel.add("Center",paintPanel);
			add("Center",tempPanel);
			boolean	showSlider				=true;
			if (showSlider)
				tempPanel.add("South",constructSliderPanel());
			paintPanel.repaint();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private JPanel constructSliderPanel()
	{
		JPanel	panel			=new JPanel(new BorderLayout());
		// One cell per slider. A hidden slider is replaced by an empty label, so the others keep
		// their columns.
		sliderPanel				=new JPanel(new GridLayout(0,3)); // no row limit
		if (show_rhoSlider)
		{
			rhoSlider			=constructSlider(rho_min, rho_max, rho);
			sliderPanel.		add(rhoSlider);
		}
		else
			sliderPanel.		add(new JLabel());
		if (show_a0Slider)
		{
			// Starts at 0.5 whatever a_0 is, and the r slider below starts at 1.0 whatever r is.
			a0Slider			=constructSlider(0.0, 1.0, 0.5);
			sliderPanel.		add(a0Slider);
		}
		else
			sliderPanel.		add(new JLabel());
		if (show_rSlider)
		{
			rSlider				=constructSlider(0.0, 2.0, 1.0);
			sliderPanel.		add(rSlider);
		}
		else
			sliderPanel.		add(new JLabel());
		// Three label/field pairs in six columns.
		JPanel	valuePanel		=new JPanel(new GridLayout(0,6));
		valuePanel.				add(rhoLabel=new JLabel(       "rho =", JLabel.RIGHT));
		valuePanel.				add(rhoControl=new JTextField(""+rho));
		valuePanel.				add(a0Label=new JLabel( "<html>a<sub>1</sub> =", JLabel.RIGHT));
		valuePanel.				add(a0Control=new JTextField(""+a_0));
		valuePanel.				add(rLabel=new JLabel(  "r =", JLabel.RIGHT));
		valuePanel.				add(rControl=new JTextField(""+r  ));
		panel.					add("Center",sliderPanel);
		panel.					add("South" ,valuePanel);
		return					panel;
	}

	private JSlider constructSlider(double min, double max, double initial)
	{
		// first of all, convert initial to integer-value between 0 and 100
		int	v_initial				=(int)((initial-min)*100.0/(max-min)+0.0);
		JSlider	slider				=new JSlider(JSlider.VERTICAL, 0, 100, v_initial);
		slider.						addChangeListener(this);
		slider.						setMajorTickSpacing(10);
		slider.						setMinorTickSpacing(5);
		slider.						setPaintTicks(true);
		slider.						setPaintLabels(true);
		// Labels at 0, 50 and 100 show min, midpoint and max; for rho these are −10.0, −4.5 and
		// 1.0.
		Hashtable	labelTable		  =new Hashtable();
		labelTable.					put( new Integer(0  ), new JLabel(""+min));
		labelTable.					put( new Integer(50 ), new JLabel(""+(min+(max-min)/2.0)));
		labelTable.					put( new Integer(100), new JLabel(""+max));
		slider.						setLabelTable(labelTable);
		return slider;
	}

	public void paintThePanel(	Graphics g)
	{
		Rectangle rec					=paintPanel.getBounds();
		width								=(int) rec.width;
		height								=(int) rec.height;
		// One rectangle inset by FrWidth and FrHeight, with the world origin at the bottom-left
		// pixel.
		int[][] XY= {
			{ FrWidth, height-FrHeight, width-FrWidth, FrHeight}
		};
		G=new cesGraphics(g,xy,XY);
		g.setColor(Color.white);
		g.fillRect(0,0,width,height);
		// The second weight is 1−a_0, so the two weights sum to 1.
		G.plotCESIsoquantMap(u, a_0, 1-a_0, rho, r, Color.red,title,xlabel,ylabel);
		if (drawlineStrings!=null)
		{
			try
			{
				// An exception from one drawline entry ends the loop, so the entries after it are
				// not drawn.
				for(int	i=0;i<drawlineStrings.length;i++)
					G.DrawLine(drawlineStrings[i]);
			}
			catch(Exception ex)
			{
				System.err.println("Problem with user-given drawline-parameters in Class CESIsoquants");
			}
		}
	}	// end_of_method paintThePanel

	public void		 setParameter()
	{
		String[]	functionShortNames		={ "CES",
											"CD" ,
											"Leontief",
											"Linear" ,
											"mixture"
										  };
		JPanel[]	panel					=new JPanel[6];
		tabbedPane							=new JTabbedPane();
		if (functionType<tabbedPane.getTabCount())
			tabbedPane.		setSelectedIndex(functionType<0?0:functionType);
		velvitoDialog		=new  VelviToDialog(velvitoFrame, this,"Optionen",
								   null,
								   tabbedPane, 5, 20, 550,240, VelviTo.codeBase, "VelviTo/Mikro/CesIsoquantMap-"+DIC.l+".html#Optionen", "setValues");
		velvitoDialog.	setVisible(true);
	}

	public void		 setValues()
	{
		repaint();
	}

	public void		 stateChanged(ChangeEvent	evt)
	{
		JSlider source					=(JSlider)evt.getSource();
		int			v					=source.getValue();
		if		(source==rhoSlider)
		{
			// For example, v = 50 gives −10 + 11·0.5 = −4.5. This branch repaints and returns
			// itself.
			rho							=rho_min+(rho_max-rho_min)*(double)v/100.0;
			rhoControl.					setText(""+rho);
			paintPanel.					repaint();
			return;
		}
		if		(source==a0Slider)
		{
			// For example, v = 37 gives a_0 = 0.37; the float cast shortens the text shown.
			a_0							=(double)v/100.0;
			a0Control.					setText(""+(float)a_0);
		}
		if		(source==rSlider)
		{
			// r = v/50 spans 0..2; v = 75 gives 1.5.
			r							=(double)v*2.0/100.0;
			rControl.					setText(""+r);
		}
		// Shared repaint for the a_0 and r sliders.
		paintPanel.						repaint();
		return;
	}

	public void		 componentHidden(		ComponentEvent e)
	{}

	public void		 componentShown(		ComponentEvent e)
	{}

	public void		 componentMoved(		ComponentEvent e)
	{}

	public void		 componentResized(	ComponentEvent e)
	{
		int			wid				=(int) e.getComponent().getBounds().getWidth();
		try
		{
			// Uses the frame's current width; if conversion fails, the previous width stays.
			controlWidth=(int) OUtilities.percentOrAbsolute(   getParameter("controlWidth"), VelviToFrame.ovissframe.getBounds().getWidth());
		}
		catch (Exception ex)
		{}
		westPanel.		setSize(controlWidth,100);
		// Clearing the west panel also removes the task label that `begin` placed in it.
		westPanel.		removeAll();
		revalidate();

		return;
	}
}
