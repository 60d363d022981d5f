package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviToGraphics;
import velvito.VelviToToolBar;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

/**
 * Class MandelbrotCanvas
 * Canvas for computation of the Mandelbrot set and related sets.
 * Note: The actuals components of the Canvas are smaller than the full window. 
 * This is taken into account by "FrWidth" and "FrHeight".
 */

public class MandelbrotCanvas extends XMLComponent implements MouseListener, MouseMotionListener, ActionListener {  
  
  VelviToGraphics G;
  int x,y;
  String message;
  /**additional rectangle parameters*/
  public Rectangle currentRect;
  /**aditionnal rectangle parameters*/
  public int PX[] = new int[2]; 
  /**Frame width in pixels*/
  int FrWidth = 10; 
  /**Frame height in pixels*/
  int FrHeight = 10;
  /**Matrix of screen coordinates*/
  int[][]XY;
  /**GUI element*/
  JCheckBox colorCheckbox;
  /**GUI element*/
  JCheckBox axisCheckbox;
  /**GUI element*/
  JRadioButton typeCheckbox[]=new JRadioButton[4];
  /**Parameter of the plain*/
  double a_0 = 1, a_e=4;
  /**Parameter of the plain*/
  double b_0 = 0, b_e=1;
  /**Parameter of the plain*/
  double c_0 = 0, c_e=1;
  /**Number of iterations*/
  int nrIter = 100;
  /**Number of points per axis; overwritten by the number of pixels when painting*/
  int nrX = -1;
  /**type of set; subtype=0: Mandelbrot set; subtype=1: standard Julia set; subtype=2: sine Julia set; subtype=3: exponential Julia set*/
  int subtype = 0;
  /**Parameter of the plain*/
  double rb_0 = 0.5, ry_0=0.5;
  /**Parameter of the plain*/
  double rb_e = 0.6, ry_e=0.6;
  /**indicator, if a rectangle should be plot*/
  boolean plotRectangle = false; 
  /**indicator, if the fractal set shall be plot in different colors, or black-white*/
  boolean plotColor = true;
  /**indicator, if an axes should be plot*/
  boolean plotAxis = true;
  /*array of colors for a color-plot*/
  Color color[] = {
  	Color.red.darker(),Color.red,Color.red.brighter(), 
  	Color.orange.darker(),Color.orange,Color.orange.brighter(),
    Color.yellow.darker(),Color.yellow,Color.yellow.brighter(),
    Color.cyan.darker(),Color.cyan,Color.cyan.brighter(),
  	Color.magenta.darker(),Color.magenta,Color.magenta.brighter(),
  	Color.pink.darker(),Color.pink,Color.pink.brighter(),
  	Color.green.darker(),Color.green,Color.green.brighter(),
  	Color.blue.darker(),Color.blue,Color.blue.brighter(),
  	Color.black 
  	};
  
  /**indicator, if a cros should be plot*/
  boolean plotCross = false; 
  /**center of the cross*/
  double c_x=0,c_y=0;
 
    
  //graphics
  Image bufferImage=null;
  
  /**the table of values, displayed in the GUI*/
  TableOfValues table;
  /**indicator, set after the GUI values have been read into the canvas values*/
  boolean paintingAllowed = false;
  /**indicator, if the image has been constructed*/
  boolean imageConstructed = false;

  /**
   * Initialise the canvas from the config node and build its controls.
   */
  
  @Override
  public void init(Node initObject) {

    System.out.println("MandelbrotCanvas constructor A");
    setBackground(Color.white);
    
    //read values from the config file
    if (!(initObject instanceof Element)) return;
    Element chElement = (Element)initObject;

    paramList = chElement.getElementsByTagName("param");
    System.out.println("MandelbrotCanvas constructor B");
    
    // Each parameter is read separately, so a missing or unparsable one keeps its field default.
    try {
      a_0 = Double.valueOf(getParameter("a_0")).doubleValue();
    }
    catch (Exception e) {
    }
    try {
      b_0 = Double.valueOf(getParameter("b_0")).doubleValue();
    }
    catch (Exception e) {
    }
    try {
      a_e = Double.valueOf(getParameter("a_e")).doubleValue();
    }
    catch (Exception e) {
    }
    try {
      b_e = Double.valueOf(getParameter("b_e")).doubleValue();
    }
    catch (Exception e) {
    }
    try {
      c_0 = Double.valueOf(getParameter("c_0")).doubleValue();
    }
    catch (Exception e) {
    }
    try {
      c_e = Double.valueOf(getParameter("c_e")).doubleValue();
    }
    catch (Exception e) {
    }
    try {
      subtype = Integer.valueOf(getParameter("subtype")).intValue();
    }
    catch (Exception e) {
    }   
    try {
      nrIter = Integer.valueOf(getParameter("nrIter")).intValue();
    }
    catch (Exception e) {
    }
    try {
      nrX = Integer.valueOf(getParameter("nrX")).intValue();
    }
    catch (Exception e) {
    }
	   
    System.out.println("MandelbrotCanvas init a_0="+a_0);
    System.out.println("MandelbrotCanvas init a_e="+a_e);
    System.out.println("MandelbrotCanvas init b_0="+b_0);
    System.out.println("MandelbrotCanvas init b_e="+b_e);
    System.out.println("MandelbrotCanvas init c_0="+c_0);
    System.out.println("MandelbrotCanvas init c_e="+c_e);
    System.out.println("MandelbrotCanvas init subtype="+subtype);
	  
//  construct the controls and add listener
    String[] ColLabelStrings = {"0","e"}; //label of columns
    String[] RS = {"a","b","c","Nr"}; //label of rows
    double [][] values = {{a_0,a_e},{b_0,b_e},{c_0,c_e},{nrIter,nrX}};
    controlJPanel = new JPanel(new BorderLayout());
    table = new TableOfValues(values,ColLabelStrings,RS,5);
    controlJPanel.add("North",table);
    colorCheckbox =new JCheckBox("Color",true);
    axisCheckbox =new JCheckBox("axis",true);
    typeCheckbox[0] =new JRadioButton("Mandelbrot",false); 
    typeCheckbox[1] =new JRadioButton("Std. Julia",false); 
    typeCheckbox[2] =new JRadioButton("sinus Julia",false); 
    typeCheckbox[3] =new JRadioButton("expon. Julia",false); 
    // subtype indexes the four radio buttons, so a configured value outside 0..3 throws here.
    typeCheckbox[subtype].setSelected(true);
    JPanel checkboxPanel=new JPanel(new GridLayout(3,2,3,3));
    checkboxPanel.add(colorCheckbox);
    checkboxPanel.add(axisCheckbox);
    controlJPanel.add("Center",checkboxPanel);
    ButtonGroup typeGroup = new ButtonGroup();
    for (int i=0; i<4; i++) { 
      checkboxPanel.add(typeCheckbox[i]);
      typeGroup.add(typeCheckbox[i]);
    }
	  
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  /*
   * Set the listener for the ToolBar-Button for re-painting
   */	
  @Override
  public void begin() {
    super.begin();
    VelviToToolBar.repaintButton.setEnabled(true);
    VelviToToolBar.repaintButton.addActionListener(this);
    getParent().add("West", controlJPanel);
    // Clearing isDisplayed makes the next paint build the buffer.
    isDisplayed = false;
  }
 
  /**
   * read the values from the table of values and write them into the corresponding variables
   * read the check boxes and re-paint
   */   
  
  public void setValues() {
	 
	System.out.println("MandelbrotCanvas  setValues() A");
    VelviToToolBar.repaintButton.setEnabled(false);
    // If one field fails to parse, the fields before it keep their new values and the rest keep
    // their old ones.
    try {
      // Replacing the comma accepts a decimal comma as well as a point.
      a_0= Double.valueOf(table.X[0][0].getText().replace(',','.')).doubleValue();
      a_e= Double.valueOf(table.X[0][1].getText().replace(',','.')).doubleValue();
      b_0= Double.valueOf(table.X[1][0].getText().replace(',','.')).doubleValue();
      b_e= Double.valueOf(table.X[1][1].getText().replace(',','.')).doubleValue();
      c_0= Double.valueOf(table.X[2][0].getText().replace(',','.')).doubleValue();
      c_e= Double.valueOf(table.X[2][1].getText().replace(',','.')).doubleValue();
      // Fractional entries are truncated by the int cast.
      nrIter= (int)Double.valueOf(table.X[3][0].getText()).doubleValue();
      nrX= (int)Double.valueOf(table.X[3][1].getText()).doubleValue();
    }
    catch (NumberFormatException e) {
    }
    
    plotColor = colorCheckbox.isSelected();
    plotAxis = axisCheckbox.isSelected(); 
    for (int i=0;i<typeCheckbox.length;i++) {
      if (typeCheckbox[i].isSelected()) {
        subtype = i;
      }
    }
    // Setting paintingAllowed makes paint rebuild the buffer instead of reusing it.
    paintingAllowed = true;
    repaint();
    VelviToToolBar.repaintButton.setEnabled(true);
  }
  
  /**
   * Paint on the buffer
   */  
  public void paintBuffer(Graphics bufferGraphics) {
	
	// Step size follows the larger pixel count, so the config and table value of nrX is ignored
	// here. For example, a from 1 to 4 on a 600-pixel-wide canvas gives a_diff = 3/600 = 0.005.
	nrX = Math.max(height,width);//use each pixel; curve may be singular
	double[][] xy = {{a_0,b_0,a_e,b_e}};
	// The screen y axis runs downward, so b_0 maps to the bottom edge (height-FrHeight) and b_e to
	// the top edge (FrHeight).
	int[][] XY = {{FrWidth,height-FrHeight,width-FrWidth,FrHeight}};
	G = new VelviToGraphics(bufferGraphics,xy,XY);
	bufferGraphics.fillRect(0,0,width,height);
	bufferGraphics.setColor(Color.white);
	double a,b;
	int i = 0;
	double a_diff = (a_e-a_0)/nrX;
	double b_diff = (b_e-b_0)/nrX;
	
	// The bounds are inclusive, so up to nrX+1 points are computed per axis. Both loops assume a_0
	// <= a_e and b_0 <= b_e, which mouseReleased enforces.
	for (a=a_0;a<=a_e;a+=a_diff) {
		for (b=b_0;b<=b_e;b+=b_diff) {
	
			double x,y,xyr;
	
			switch (subtype) {
				case 0:{ //Mandelbrot set
					x=0;
					y=0;
					for (i=0;i<nrIter;i++) {
						xyr = x*x+y*y;
						// Once |z|^2 exceeds 4 (|z| > 2), the orbit cannot return, so i is the
						// escape count.
						if (xyr > 4) break;
						double x1 = x*x-y*y+a;
						y = 2*x*y+b;
						x = x1;
					}
					break;
				}
				case 1:{ //standard Julia set
					x=a;
					y=b;
					for (i=0;i<nrIter;i++) {
						xyr = x*x+y*y;
						if (xyr > 4) break;
						// Julia sets use the fixed constant c = c_0 + i*c_e, and the start point z
						// = a + i*b varies per pixel.
						double x1 = x*x-y*y+c_0;
						y = 2*x*y+c_e;
						x = x1;
					}
					break;
				}
				case 2:{ //sinus Julia set
					x=a;
					y=b;
					for (i=0;i<nrIter;i++) {
						// This is the imaginary part of sin(z), cos x * sinh y, computed into a
						// temporary so the real part below still uses the old x. The escape test
						// applies only to this part.
						double y1 = Math.cos(x)*(Math.exp(y)-Math.exp(-y))/2;
						if (Math.abs(y1) > 50) break;
						x = Math.sin(x)*(Math.exp(y)+Math.exp(-y))/2;
						y = y1;
					}
					break;
				}
				case 3:{ //e^z Julia set
					x=a;
					y=b;
					for (i=0;i<nrIter;i++) {
						// This is the real part of exp(z), e^x * cos y. It is kept in x1 so that y
						// is updated from the old x.
						double x1 = Math.cos(y)*Math.exp(x);
						if (Math.abs(x1) > 50) break;
						y = Math.sin(y)*Math.exp(x);
						x = x1;
					}
					break;
				}
			}
			if (!plotColor) {
				// Points that never escape within nrIter steps leave i == nrIter and are drawn
				// black.
				bufferGraphics.setColor(i >= nrIter ? Color.black : Color.white);
			}
			else {
				int nrOfColors = color.length;
				// points escaping at once give i=0; keep the index inside the array
				int cc = Math.max(0,(i-1)*nrOfColors/nrIter);
				bufferGraphics.setColor(color[cc]);
			}
			// A zero-length line draws a single point at (a,b).
			G.DrawLine(a,b,a,b);
		}
	}
	
	if (plotAxis) {
	 //x-axis
      double tag_diff = (a_e-a_0)/5;
  	  G.xAxis(a_0,a_e,b_0,"a",Color.black,5,5,tag_diff,2,2,tag_diff/4);
  	 //y-axis
      tag_diff = (b_e-b_0)/5;
  	  G.yAxis(a_0,b_0,b_e,"x",Color.black,5,5,tag_diff,2,2,tag_diff/4);
  	}
	
	//plot zoom-rectangle
	if (plotRectangle) {
	  G.DrawLine(rb_0,ry_0,rb_0,ry_e);
	  G.DrawLine(rb_0,ry_0,rb_0,ry_e);
	  G.DrawLine(rb_0,ry_0,rb_e,ry_0);
	  G.DrawLine(rb_e,ry_e,rb_0,ry_e);
	  G.DrawLine(rb_e,ry_e,rb_e,ry_0);
	}
	bufferGraphics.setColor(Color.white);
	if (plotCross) {
	  G.DrawLine(c_x-0.1,c_y,c_x+0.1,c_y);
	  G.DrawLine(c_x,c_y-0.1,c_x,c_y+0.1);
	}
  }  
  
   /**
   * Implements the paint() method of the Canvas class.
   */   
  
  @Override
  public void paint(Graphics g) {
    
	// The image is rebuilt only on first display or after a value change. Otherwise the cached
	// buffer is copied.
	if (! isDisplayed || paintingAllowed) {	
		paintingAllowed = false;
		width =getBounds().width;
		height =getBounds().height;
		bufferImage = velvitoFrame.createImage(width,height);
		System.out.println("nach createImage bufferImage="+bufferImage);
		paintBuffer(bufferImage.getGraphics());
		isDisplayed = true;
	}
	g.drawImage(bufferImage,0,0,this);

  }
	
  /**
   * Reaction to the ToolBar-buttons.
   */
  
  @Override
  public void actionPerformed(ActionEvent ev) {
    System.out.println("MandelbrotCanvas  actionPerformed() A");
    if(ev.getSource()== VelviToToolBar.repaintButton) {
      System.out.println("MandelbrotCanvas  actionPerformed() B");
      setValues();
      return;
    }
  }
  
  /**
   * Mouse action: Press mouse button: new start corner of the plain, marked by a cross
   */
  public void mousePressed(MouseEvent e) {
 
	int[]X ={e.getX(), e.getY()};
	// G is only assigned in paintBuffer, so this conversion depends on a completed paint.
	double[]x =G.ScreenToCart(X);
	a_0 = x[0];
	b_0 =x[1];
	table.X[0][0].setText(""+x[0]);
	table.X[1][0].setText(""+x[1]);
	table.X[0][0].setCaretPosition(0);
	table.X[1][0].setCaretPosition(0);
	
	plotCross = true;
	c_x = a_0;
	c_y = b_0;
	repaint(X[0]-10,X[1]-1,X[0]+10,X[1]+1);
	repaint(X[0]-10,X[1]-1,X[0]+10,X[1]+1);
  }

  /**
   * Implementation of the empty interface-method of MouseMotionListener.
   */
  public void mouseDragged(MouseEvent e) {
  }
   
  /**
   * Implementation of the empty interface-method of MouseMotionListener.
   */
  public void mouseMoved(MouseEvent e) {
  }

   /**
   * Mouse action: release mouse button: end corner of the plain, update the table and re-paint
   */
  public void mouseReleased(MouseEvent e) {
	int[]X ={e.getX(), e.getY()};
	double[]x =G.ScreenToCart(X);
	System.out.println("Button released x="+x[0]+" y= "+x[1]);
	a_e = x[0];
	
	// The swap keeps a_0 <= a_e, which the inclusive painting loops need.
	if (a_0 > a_e) {
		double store = a_0;
		a_0 = a_e;
		a_e = store;
	}
	System.out.println("after ordering a_0="+a_0+" a_e= "+a_e);
	
	// Widening the span to at least nrX ulps keeps each step a_diff large enough that a += a_diff
	// still changes a. Without it, a dragless click could leave the painting loop unable to
	// advance.
	if (a_e-a_0 < nrX*Math.ulp(2*a_0)) a_e = a_0+nrX*Math.ulp(2*a_0);
	System.out.println("after ev Spreading a_0="+a_0+" a_e= "+a_e);
	
	
	
	// The b range gets the same ordering and widening as a.
	b_e =x[1];
	
	if (b_0 > b_e) {
		double store = b_0;
		b_0 = b_e;
		b_e = store;
	}
	System.out.println("after ordering b_0="+b_0+" b_e= "+b_e);
	if (b_e-b_0 < nrX*Math.ulp(2*b_0)) b_e = b_0+nrX*Math.ulp(2*b_0);
	System.out.println("after ev Spreading b_0="+b_0+" b_e= "+b_e);
	
	table.X[0][0].setText(""+a_0);
	table.X[1][0].setText(""+b_0);
	table.X[0][1].setText(""+a_e);
	table.X[1][1].setText(""+b_e);
	table.X[0][0].setCaretPosition(0);
	table.X[1][0].setCaretPosition(0);
	table.X[0][1].setCaretPosition(0);
	table.X[1][1].setCaretPosition(0);
	
	// The table and fields now agree, so the next paint rebuilds with the selected rectangle.
	paintingAllowed = true;
	repaint();
	
  }

  /**
   * Implementation of the empty interface-method of MouseListener.
   */
  public void mouseClicked(MouseEvent e) {
    ;
  }

  /**
   * Implementation of the empty interface-method of MouseListener.
   */
  public void mouseEntered(MouseEvent e) {
    ;
  }

  /**
   * Implementation of the empty interface-method of MouseListener.
   */
  public void mouseExited(MouseEvent e) {
    ;
  }

}
