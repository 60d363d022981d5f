/*
 * Plots the orbit of the quadratic map x' = 1 + y - a·x², y' = b·x (the Hénon map) from a start
 * point on a fixed Cartesian window. init reads a, b, x_0, y_0 and the counts from the XML params
 * and builds a side panel with a table, a checkbox and a Reset button. begin docks that panel and
 * hooks the toolbar repaint button, which calls setValues to copy the table into the fields before
 * repainting. Mouse press and release write new parameters into both the fields and the table;
 * Reset reloads the XML values.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

public class HenonCanvas extends XMLComponent implements MouseListener, MouseMotionListener, ActionListener {

    VelviToGraphics           G;
    /**
     * Lets the inner ResetButton repaint this canvas.
     */
    XMLComponent            outerClass   = this;
    int                     x, y;
    String                  message;
    public Rectangle        currentRect;
    public int[]            PX     = new int[2];

    int                     FrWidth  = 10;                                                   // frame width 
    int                     FrHeight = 10;                                                   // frame height 
    int                     MCCanvasWidth;
    int                     MCCanvasHeight;
    int[][]                 XY;
    double                  a        = 1.4;                                                  // a parameter
    double                  b        = 0.3;                                                  // b parameter
    double                  x_0      = 3.0;                                                  // initial x_0 start value
    double                  y_0      = 1.0;                                                  // initial y_0 start value
    /**
     * nrIter sets how many map steps paint draws; nrX is only shown in the table and used as a
     * spreading factor for x_0 and y_0 in mouseReleased.
     */
    int                     nrIter   = 100;                                                  // nr of iterations
    int                     nrX      = 100;
    /**
     * 0 labels each iterate with its index, 1 plots plain points; setValues sets it from
     * numberCheckBox.
     */
    int                     type     = 1;
    double                  rx_0     = 0.5, ry_0 = 0.5, ry_e = 0.6;
    boolean                 plotRectangle = false;                                                // plot rectangle
    
    JCheckBox               numberCheckBox;
    ResetButton             okButton;
    TableOfValues           table;

    @Override
    public void init (Node node) {
	System.out.println("FeigenbaumCanvas constructor start ");
	setBackground(Color.white);                 // initialize

        // read the parameters from the xml element

        if (!(node instanceof Element))             // check correct xml element
	    return;
        Element element = (Element) node;
        paramList = element.getElementsByTagName("param");
        
        // Defaults are restored before parsing so a missing or unparsable param keeps its default;
        // each value has its own try so one bad entry does not block the rest. nrIter and nrX are
        // not reset and keep their current values.
        x_0 = 3.0;  // initial x_0 start value
        y_0 = 1.0;  // initial y_0 start value
        a = 1.4;    // a parameter
        b = 0.3;    // b parameter
        try {x_0 = Double.valueOf (getParameter("x_0")).doubleValue();} catch (Exception e) {}
        try {y_0 = Double.valueOf (getParameter("y_0")).doubleValue();} catch (Exception e) {}
        try {a = Double.valueOf (getParameter("a")).doubleValue();} catch (Exception e) {}
        try {b = Double.valueOf (getParameter("b")).doubleValue();} catch (Exception e) {}
        try {nrIter = Integer.valueOf (getParameter("nrIter")).intValue();} catch (Exception e) {}
        try {nrX = Integer.valueOf (getParameter("nrX")).intValue();} catch (Exception e) {}

        String[] ColLabelStrings = {"a", "x"};
        String[] rowLabels = {"a b", "x y", "Nr"};
        // Row 0 holds a and b, row 1 holds x_0 and y_0, row 2 holds nrIter and nrX; setValues, the
        // mouse handlers and Reset address the cells by these same indices.
        double[][] tableValues = {{a, b},   {x_0,y_0},  {nrIter,nrX}};

        controlJPanel = new JPanel(new BorderLayout());
        table = new TableOfValues(tableValues, ColLabelStrings, rowLabels, 5);
        controlJPanel.add("North", table);
        numberCheckBox = new JCheckBox("plot number", false); 
        controlJPanel.add("Center", numberCheckBox); 
        okButton = new ResetButton("Reset");
        controlJPanel.add("South", okButton);
        addMouseListener(this);
        addMouseMotionListener(this);

	repaint();
    }

    @Override
    public void begin () {
        super.begin();
        // The repaint button is routed to actionPerformed, which applies the table values through
        // setValues.
        VelviToToolBar.repaintButton.setEnabled(true);
        VelviToToolBar.repaintButton.addActionListener(this);
        getParent().add("West", controlJPanel);
        VelviToToolBar.parameterButton.setEnabled(false);
        VelviToToolBar.okButton.setEnabled(false);
        VelviToStatusBar.messageLabelConfigure(0, true);
    }

    /**********************************************************
    * Display a dialog to set up parameters
    **********************************************************/

    @Override
    public void setParameter() {
        if (paramDialog != null) {
            paramDialog.setVisible(true);
            return;
        }
        JTabbedPane tabbedPane = new JTabbedPane();

        JPanel pane0 = new JPanel(new BorderLayout());
        // A Swing component has only one parent, so adding the shared table here takes it out of
        // the side panel and shows it in the dialog.
        pane0.add("North", table);
        tabbedPane.addTab("orig.par", null, pane0, "original parameters");

        paramDialog = new VelviToDialog(velvitoFrame, this, "Parameter", null, tabbedPane, 0, 20, 240, 400, "Chaos_Dialog-" + DIC.l + ".html#Logistic_ParameterDialog", "setValues");
        paramDialog.setVisible(true);
    }

    /**********************************************************
    * Read the values from the table of values and repaint the canvas
    **********************************************************/

    public void setValues() {
        // Fields are assigned in order, so a NumberFormatException keeps the fields already read
        // and leaves the later ones unchanged; if b's cell holds "abc", nrIter and a update but b,
        // x_0, y_0 and nrX do not. Commas become dots only for a, b, x_0 and y_0, so those four
        // accept a decimal comma. The two counts are parsed as doubles and truncated, so "100.7"
        // gives 100.
        try {
            nrIter = (int)Double.valueOf(table.X[2][0].getText()).doubleValue();
            a = Double.valueOf(table.X[0][0].getText().replace(',', '.')).doubleValue();
            b = Double.valueOf(table.X[0][1].getText().replace(',', '.')).doubleValue();
            x_0 = Double.valueOf(table.X[1][0].getText().replace(',', '.')).doubleValue();
            y_0 = Double.valueOf(table.X[1][1].getText().replace(',', '.')).doubleValue();
            nrX = (int)Double.valueOf(table.X[2][1].getText()).doubleValue();
        } catch (NumberFormatException e) {}
        // This runs even when parsing failed.
        type = (numberCheckBox.isSelected()) ? 0 : 1;

        repaint();
    }

    /**********************************************************
    * Paint the Canvas
    **********************************************************/

    @Override
    public void paint (Graphics g) {

	width = getBounds().width;
	height = getBounds().height;
	MCCanvasWidth = width;
	MCCanvasHeight = height;
        // The window spans x from -1.5 to 1.5 and y from -0.5 to 0.5. The corner (-1.5,-0.5) is
        // paired with pixel (FrWidth, height-FrHeight) and (1.5,0.5) with (width-FrWidth,
        // FrHeight), which leaves a 10-pixel margin.
        double[][]  xy = {{-1.5, -0.5, 1.5, 0.5}};                             // x-y coordinates upper left and lower right
        int[][]     XY = {{FrWidth, MCCanvasHeight-FrHeight, 
		         MCCanvasWidth-FrWidth, FrHeight}};                     // frame
        double   x = 0, y = 0, x_n=0, y_n=0;
        double tag_diff = 1;                                     // distance of major interval marks
        // Rebuilt on each paint so the mapping follows the current size; the mouse handlers
        // convert clicks with the G from the most recent paint.
        G = new VelviToGraphics(g, xy, XY);      // graphics output 
	Rectangle r = getBounds();
	// clean background
	g.setColor(Color.white);
	g.fillRect(0, 0, r.width, r.height);

	// draw axes
        G.xAxis (-1.5, 1.0, 5.0, "x", Color.black, 5, 5, tag_diff, 2, 2, tag_diff/10);
        G.yAxis (0, -1.0, 1.0, "y", Color.black, 5, 5, tag_diff, 2, 2, tag_diff/10);
	
	g.setColor(Color.black);

	// Each paint restarts the orbit at (x_0, y_0); with the defaults, x_0=3, y_0=1, a=1.4 and
	// b=0.3, step one gives (-10.6, 0.9) and step two gives x = 1.9 - 1.4·112.36 = -155.404, far
	// outside the window.
	x = x_0;
	y = y_0;
	switch (type) {
	    case 0 : // draw numbers
                for (int i=0; i <= nrIter; i++) {
    		       // The label is drawn before stepping, so label i marks iterate i; label 0 sits
    		       // on the start point.
    		       G.DrawString(""+i,x,y,0,0);		 
    		       // The new pair goes into temporaries because y_n needs the x from before this
    		       // step.
    		       x_n = 1 + y  -  a * x * x;
       		       y_n = b * x;
		       x = x_n;
		       y = y_n;
                }	    
		    break;
	    case 1 : // draw points
                for (int i=0; i <= nrIter; i++) {
		       x_n = 1 + y  -  a * x * x;
		       y_n = b * x;
		       x = x_n;
		       y = y_n;
		       // Drawn after stepping, so the start point is skipped and nrIter+1 iterates are
		       // plotted; a line with equal ends marks a single point.
		       G.DrawLine(x,y,x,y);
		}	    
		    break;
	}
	
        if (plotRectangle) {
	    G.DrawLine(rx_0, ry_0, rx_0, ry_e);
	    G.DrawLine(rx_0, ry_0, rx_0, ry_e);
            G.DrawLine( rx_0, ry_0, ry_0, ry_0);
            G.DrawLine(ry_0, ry_e,  rx_0, ry_e);
            G.DrawLine(ry_0, ry_e,  ry_0, ry_0);
        }
    }

    public void mouseClicked (MouseEvent e) {}

    ////////////////////////////////////////////////////////////////////////////////
    //    mouse pressed
    ////////////////////////////////////////////////////////////////////////////////

    public void mousePressed (MouseEvent e) {

	// Press sets a from the Cartesian x and x_0 from the Cartesian y and shows them in the table
	// without repainting; mouseReleased finishes the pair.
	int[]  X = {e.getX(), e.getY()};
        double[]  x = G.ScreenToCart(X);           // turn into the coordinate system of the picture
        a = x[0];
        x_0 = x[1];
		System.out.println("Button pressed x="+x[0]+" y= "+x[1]);
        table.X[0][0].setText(a+"");
        table.X[1][0].setText(x_0+"");
    }

    public void mouseDragged (MouseEvent e) {}

    public void mouseMoved (MouseEvent e) {}

    ////////////////////////////////////////////////////////////////////////////////
    //    mouse released
    ////////////////////////////////////////////////////////////////////////////////

    public void mouseReleased (MouseEvent e) {

	int[]  X = {e.getX(), e.getY()};
        double[]  x = G.ScreenToCart(X);           // turn into the coordinate system of the picture
	System.out.println("Button released x="+x[0]+" y= "+x[1]);
	// The release x becomes b and the pair is swapped so that a ≤ b; pressing at x=0.2 and
	// releasing at x=-0.1 gives a=-0.1 and b=0.2.
	b = x[0];
        if (a>b) {double store=a; a=b; b=store;}
		System.out.println("after ordering a="+a+" b= "+b);
	// Double.MIN_VALUE is the smallest positive double, so this widening only comes into play when
	// press and release fall on the same or nearly the same x.
	if (b-a<nrIter*Double.MIN_VALUE) b =a + nrIter*Double.MIN_VALUE;
	System.out.println("after ev Spreading a="+a+" b= "+b);
	// The y pair is handled the same way: the release y becomes y_0 and is ordered against x_0
	// from the press, and nrX sets the minimum gap.
	y_0 = x[1];
        if (x_0>y_0) {double store=x_0; x_0=y_0; y_0=store;}
		System.out.println("after ordering x_0="+x_0+" y_0= "+y_0);
	if (y_0-x_0<nrX*Double.MIN_VALUE) y_0 =x_0 + nrX*Double.MIN_VALUE;
	System.out.println("after ev Spreading x_0="+x_0+" y_0= "+y_0);
        // All four cells are refreshed so a later setValues reads the same values that the repaint
        // below draws.
        table.X[0][0].setText(a+"");
        table.X[0][1].setText(b+"");
        table.X[1][0].setText(x_0+"");
        table.X[1][1].setText(y_0+"");

	repaint();
    }

    public void mouseEntered (MouseEvent e) {}

    public void mouseExited (MouseEvent e) {}

    ////////////////////////////////////////////////////////////////////////////////
    //    reset button inner class
    ////////////////////////////////////////////////////////////////////////////////

    class ResetButton extends JButton implements ActionListener {

        /**
         * The button listens to itself, so a click runs actionPerformed below.
         */
        public ResetButton(String title) {
            super(title);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof JButton) {
                try {
                
                    // Each value is parsed from the XML params again; a param that fails to parse
                    // keeps its current value rather than the init default.
                    try {x_0 = Double.valueOf (getParameter("x_0")).doubleValue();} catch (Exception me) {}
                    try {y_0 = Double.valueOf (getParameter("y_0")).doubleValue();} catch (Exception me) {}
                    try {a = Double.valueOf (getParameter("a")).doubleValue();} catch (Exception me) {}
                    try {b = Double.valueOf (getParameter("b")).doubleValue();} catch (Exception me) {}
                    try {nrIter = Integer.valueOf (getParameter("nrIter")).intValue();} catch (Exception me) {}
                    try {nrX = Integer.valueOf (getParameter("nrX")).intValue();} catch (Exception me) {}
	        }  catch (ArrayIndexOutOfBoundsException te) {} 
                 catch (NumberFormatException ne) {}
                
                // The table is refreshed from the fields so a later setValues does not bring back
                // the values that were in the table before the reset.
                table.X[0][0].setText(a+"");
                table.X[0][1].setText(b+"");
                table.X[1][0].setText(x_0+"");
                table.X[1][1].setText(y_0+"");
                table.X[2][0].setText(nrIter+"");
                table.X[2][1].setText(nrX+"");
                outerClass.repaint();
            }
        }        
    }

    ////////////////////////////////////////////////////////////////////////////////
    //    buttons repaint
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the toolbar repaint button is handled; it applies the edited table values and
        // repaints.
        if (event.getSource() ==  VelviToToolBar.repaintButton) {
            setValues();
        } 
    }
}
