/*
 * Integrates a system of three variables whose derivatives are each a quadratic polynomial in x, y
 * and z, using Heun's predictor-corrector method. The trajectory is drawn as a 2D projection: x
 * runs horizontally and yFac*y + zFac*z runs vertically. init reads the coefficients, step size,
 * iteration counts, projection weights and starting points from XML param elements. begin runs
 * nrHide warm-up steps to set the plot range, and paint keeps integrating and draws line segments.
 * The state vector x is shared by begin, paint and mousePressed, so each paint resumes from where
 * the previous one stopped.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

public class NonLinearDiffEquations extends XMLComponent
	implements MouseListener
{

  /**
   * Rebuilt on every paint; mousePressed converts screen clicks with whichever instance the latest
   * paint created.
   */
  VelviToGraphics G;
  /**
   * World rectangle as one row {xmin, ymin, xmax, ymax}, filled in by begin.
   */
  double[][] xy;
  /**
   * Screen rectangle in the same element order as xy, built in paint from the current size and
   * frame margins.
   */
  int[][] XY;

  /**
   * Integration step used by Heun; the corrector uses half of it.
   */
  double dt = 0.04;

  /**
   * Coefficients of x': a is the constant, a0/a1/a2 multiply x/y/z, and aij multiplies the product
   * of variables i and j (0 = x, 1 = y, 2 = z). The defaults give x' = -y - z.
   */
  double a = 0.0;
  double a0 = 0.0, a1 = -1.0, a2 = -1.0, a00 = 0.0, a01 = 0.0, a02 = 0.0, 
          a11 = 0.0, a12 = 0.0, a22 = 0.0;
  /**
   * Defaults give y' = x + 0.2y.
   */
  double b = 0.0;
  double b0 = 1.0, b1 = 0.2, b2 = 0.0, b00 = 0.0, b01 = 0.0, b02 = 0.0, 
          b11 = 0.0, b12 = 0.0, b22 = 0.0;
  /**
   * Defaults give z' = 0.2 - 5.7z + xz, which together with x' and y' is the Rössler system.
   */
  double c = 0.2;
  double c0 = 0.0, c1 = 0.0, c2 = -5.7, c00 = 0.0, c01 = 0.0, c02 = 1.0, 
          c11 = 0.0, c12 = 0.0, c22 = 0.0;

  /**
   * Coefficient fields, recreated by each setParameter call with the current values and read back
   * by setValues.
   */
  JTextField A, A0, A1, A2, A00, A01, A02, A11, A12, A22;
  JTextField B, B0, B1, B2, B00, B01, B02, B11, B12, B22;
  JTextField C, C0, C1, C2, C00, C01, C02, C11, C12, C22;

  JTextField NrHide, NrIter, DT, YFac, ZFac;

  JTextField[][] StartingPoints;

  /**
   * Starting points as double[3] arrays, taken from params P0, P1, ..., with {5, 5, 5} appended
   * after them.
   */
  Vector ppp = new Vector(10, 10);
  int pLength;

  /**
   * Current state {x, y, z}; Heun returns a new array, and begin, paint and mousePressed each
   * replace this reference.
   */
  double[] x;
  /**
   * Previous projected point, so that each drawn segment joins onto the last one.
   */
  double lastx = 0.0, lastValue = 0.0;

  /**
   * nrHide steps run in begin and are not drawn; paint then draws steps nrHide through nrIter.
   */
  int nrHide = 2000, nrIter = 100000;
  /**
   * Vertical screen value is yFac*y + zFac*z; with both at 0.5 it is the mean of y and z.
   */
  double yFac = 0.5, zFac = 0.5;

  JTabbedPane tabbedPane;

  public NonLinearDiffEquations()
  {
  }

  public void init( Node node )
  {
    System.out.println( "NonLinearDiffEquations constructor A" );
    setBackground( Color.white );
    // For a non-Element node this returns before anything is read, so all fields keep their
    // initializers and x stays unset.
    if( !( node instanceof Element ) ) return;
    Element element = ( Element )node;
    // Fills the inherited paramList before any getParameter call below.
    paramList = element.getElementsByTagName( "param" );
    System.out.println( "NonLinearDiffEquations constructor B" );
    // Each parameter has its own try block. A missing (null) or unparsable value throws inside
    // Double.valueOf, and that field keeps its default without affecting the others.
    try
    {
      a = Double.valueOf( getParameter( "a" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a0 = Double.valueOf( getParameter( "a0" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a1 = Double.valueOf( getParameter( "a1" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a2 = Double.valueOf( getParameter( "a2" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a00 = Double.valueOf( getParameter( "a00" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a01 = Double.valueOf( getParameter( "a01" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a02 = Double.valueOf( getParameter( "a02" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a11 = Double.valueOf( getParameter( "a11" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a12 = Double.valueOf( getParameter( "a12" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      a22 = Double.valueOf( getParameter( "a22" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }

    try
    {
      b = Double.valueOf( getParameter( "b" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b0 = Double.valueOf( getParameter( "b0" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b1 = Double.valueOf( getParameter( "b1" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b2 = Double.valueOf( getParameter( "b2" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b00 = Double.valueOf( getParameter( "b00" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b01 = Double.valueOf( getParameter( "b01" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b02 = Double.valueOf( getParameter( "b02" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b11 = Double.valueOf( getParameter( "b11" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b12 = Double.valueOf( getParameter( "b12" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      b22 = Double.valueOf( getParameter( "b22" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }

    try
    {
      c = Double.valueOf( getParameter( "c" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c0 = Double.valueOf( getParameter( "c0" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c1 = Double.valueOf( getParameter( "c1" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c2 = Double.valueOf( getParameter( "c2" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c00 = Double.valueOf( getParameter( "c00" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c01 = Double.valueOf( getParameter( "c01" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c02 = Double.valueOf( getParameter( "c02" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c11 = Double.valueOf( getParameter( "c11" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c12 = Double.valueOf( getParameter( "c12" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      c22 = Double.valueOf( getParameter( "c22" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }

    try
    {
      dt = Double.valueOf( getParameter( "dt" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }

    // Integer.valueOf rejects text such as "2000.0", so that value keeps its default.
    try
    {
      nrIter = Integer.valueOf( getParameter( "nrIter" ) ).intValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      nrHide = Integer.valueOf( getParameter( "nrHide" ) ).intValue();
    }
    catch( Exception e )
    {
    }

    try
    {
      yFac = Double.valueOf( getParameter( "yFac" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }
    try
    {
      zFac = Double.valueOf( getParameter( "zFac" ) ).doubleValue();
    }
    catch( Exception e )
    {
    }

    System.out.println( "NonLinearDiffEquations constructor C" );

    // Get starting points
    System.out.println( "NonLinearDiffEquations constructor D" );
    // Names are read consecutively until the first one that is missing. If P0 and P2 exist but P1
    // does not, only P0 is read.
    int j = 0;
    String Punkte = getParameter( "P" + j );
    System.out.println( j + ": NonLinearDiffEquations Punkte=" + Punkte );
    while( Punkte != null )
    {
      // Each value needs at least three '|'-separated numbers, for example "1|1|0" gives {1, 1,
      // 0}; tokens after the third are ignored.
      StringTokenizer sP = new StringTokenizer( Punkte, "|" );
      ppp.addElement( new double[]
                      {
                        Double.valueOf( sP.nextToken() ).doubleValue(), 
                        Double.valueOf( sP.nextToken() ).doubleValue(), 
                        Double.valueOf( sP.nextToken() ).doubleValue()
                      } );
      Punkte = getParameter( "P" + ++j );
      System.out.println( j + ": NonLinearDiffEquations Punkte=" + Punkte );
    }
    // Appended last, so index 0 below is the first configured point, or {5, 5, 5} when none were
    // given.
    ppp.addElement( new double[]
                    {
                      5, 5, 5
                    } );
    // Heun never writes into its argument, so the array stored in ppp stays unchanged while x
    // moves on.
    x = ( double[] )ppp.elementAt( 0 ); // the first start point given, else this one

    // Registering here lets a mouse press restart the trajectory from a clicked point.
    addMouseListener( this );

    System.out.println( "NonLinearDiffEquations init Z" );
  }

  public void begin()
  {
    super.begin();
    System.out.println( "NonLinearDiffEquations begin A" );
    VelviToToolBar.repaintButton.setEnabled( true );
    VelviToToolBar.parameterButton.setEnabled( true );
    VelviToToolBar.okButton.setEnabled( false );
    VelviToStatusBar.messageLabelConfigure( 0, true );

    // Calculate XY ranges
    double xmin = 1000, xmax = -1000, ymin = 1000, ymax = -1000;
    // The warm-up both skips the transient and records the bounding box of those steps only. x is
    // left at the last warm-up point, so paint continues from there, and every call to begin
    // advances x again.
    if( nrHide > 0 )
    {
      System.out.println( "NonLinearDiffEquations begin a nrHide=" + nrHide );
      for( int i = 0; i < nrHide; i++ )
      {
        x = Heun( x );
        double xn = x[0], yn = x[1], zn = x[2];
        if( xn > xmax ) xmax = xn;
        if( xn < xmin ) xmin = xn;
        if( yFac * yn + zFac * zn > ymax ) ymax = yFac * yn + zFac * zn;
        if( yFac * yn + zFac * zn < ymin ) ymin = yFac * yn + zFac * zn;
      }
      // Same layout that paint pairs with XY: {xmin, ymin, xmax, ymax}.
      xy = new double[][]
      {
        {
          xmin, ymin, xmax, ymax
        }
      };
      System.out.println( "NonLinearDiffEquations begin aa nrHide=" + nrHide );
    }
    else
    {
      System.out.println( "NonLinearDiffEquations begin b nrHide" + nrHide );
      // With no warm-up the range is a fixed ±10 square.
      xy = new double[][]
      {
        {
          -10, -10, 10, 10
        }
      };
    }
    repaint();
  }

  /**
   * Evaluates the slope f at the current point, predicts with an Euler step p = x + dt*f(x), then
   * corrects to x + dt/2*(f(x) + f(p)). With the defaults from (5, 5, 5): f = (-10, 6, -3.3), p =
   * (4.6, 5.24, 4.868), f(p) = (-10.108, 5.648, -5.1548), and the result is (4.59784, 5.23296,
   * 4.830904).
   */
  private double[] Heun( double[] x )
  {
    // Half step for the trapezoidal average in the corrector.
    double dt2 = dt / 2.0;
    double xn = x[0], yn = x[1], zn = x[2];
    // X'
    double xfn =
            a
            + a0
            * xn
            + a1
            * yn
            + a2
            * zn
            + a00
            * xn
            * xn
            + a01
            * xn
            * yn
            + a02
            * xn
            * zn
            + a11
            * yn
            * yn
            + a12
            * yn
            * zn
            + a22
            * zn
            * zn;
    // y'
    double yfn =
            b
            + b0
            * xn
            + b1
            * yn
            + b2
            * zn
            + b00
            * xn
            * xn
            + b01
            * xn
            * yn
            + b02
            * xn
            * zn
            + b11
            * yn
            * yn
            + b12
            * yn
            * zn
            + b22
            * zn
            * zn;
    // z'
    double zfn =
            c
            + c0
            * xn
            + c1
            * yn
            + c2
            * zn
            + c00
            * xn
            * xn
            + c01
            * xn
            * yn
            + c02
            * xn
            * zn
            + c11
            * yn
            * yn
            + c12
            * yn
            * zn
            + c22
            * zn
            * zn;

    System.out.println( "NonLin xn=" + xn + " yn=" + yn + " zn=" + zn + " xfn=" + xfn + " yfn=" + yfn + " zfn=" + zfn );

    // Keep the current point and slopes for the corrector step
    double xn0 = xn, yn0 = yn, zn0 = zn, xfn0 = xfn, yfn0 = yfn, zfn0 = zfn;
    // x^~(n+1)
    xn = xn0 + dt * xfn0;
    yn = yn0 + dt * yfn0;
    zn = zn0 + dt * zfn0;
    // The same three polynomials, evaluated again at the predicted point. They must stay identical
    // to the ones above, so any edit to a term belongs in both places.
    xfn =
            ( a + a0 * xn + a1 * yn + a2 * zn + a00 * xn * xn + a01 * xn * yn + a02
            * xn * zn + a11 * yn * yn + a12 * yn * zn + a22 * zn * zn );
    yfn =
            ( b + b0 * xn + b1 * yn + b2 * zn + b00 * xn * xn + b01 * xn * yn + b02
            * xn * zn + b11 * yn * yn + b12 * yn * zn + b22 * zn * zn );
    zfn =
            ( c + c0 * xn + c1 * yn + c2 * zn + c00 * xn * xn + c01 * xn * yn + c02
            * xn * zn + c11 * yn * yn + c12 * yn * zn + c22 * zn * zn );

    // Now correct it
    xn = xn0 + dt2 * ( xfn + xfn0 );
    yn = yn0 + dt2 * ( yfn + yfn0 );
    zn = zn0 + dt2 * ( zfn + zfn0 );
    return new double[]
            {
              xn, yn, zn
            };
  }

  //================================paint=========================================
  public void paint( Graphics g )
  {
    // width and height are inherited fields, refreshed here so that the screen rectangle follows
    // resizes.
    width = getBounds().width;
    height = getBounds().height;
    // Paired element by element with xy, so ymin maps to the pixel row height - FrHeight and ymax
    // to row FrHeight.
    XY = new int[][]
    {
      {
        FrWidth, height - FrHeight, width - FrWidth, FrHeight
      }
    };
    // Must be rebuilt each paint because both g and the screen rectangle can change.
    G = new VelviToGraphics( g, xy, XY );
    g.setColor( Color.white );
    // Clears the whole area before drawing, since the old trajectory is not kept.
    g.fillRect( 0, 0, width, height );

    // XAxis
    double tag_diff = 5;
    // The axis calls use constant arguments, independent of the range in xy.
    G.xAxis( -10, 10, 0, "x", Color.black, 5, 5, tag_diff, 2, 2, tag_diff / 
            10 );
    // YAxis
    tag_diff = 5;
    G.yAxis( 0, -10, 10, "y", Color.black, 5, 5, tag_diff, 2, 2, tag_diff / 
            10 );

    // The draw function
    g.setColor( Color.black );
    // Starts the first segment at wherever x currently is: the end of the warm-up, the end of the
    // previous paint, or a clicked point.
    lastx = x[0];
    lastValue = yFac * x[1] + zFac * x[2];

    // Runs nrIter - nrHide + 1 steps; the defaults give 98001 steps, and when nrIter < nrHide
    // nothing is drawn.
    for( int i = nrHide; i <= nrIter; i++ )
    {
      x = Heun( x );
      // Java evaluates arguments left to right, so the old lastx and lastValue are passed as the
      // segment start before the assignments store the new point as the end and as the next start.
      G.DrawLine( lastx, lastValue, lastx = x[0], lastValue = yFac * x[1] + zFac * x[2] );
    }
    System.out.println( "NonLinearDiffEquation Z" );
  }

  // Parameter Adjustment
  public void setParameter()
  {

    // The whole dialog content is rebuilt on each call, so setValues always reads the fields from
    // the most recent dialog.
    tabbedPane = new JTabbedPane();

    JPanel panel0 = new JPanel( new BorderLayout() );
    JPanel norden0 = new JPanel( new FlowLayout() );
    norden0.add( new JLabel( "Nicht-lineares-Differentialgeichungssystem" ) );
    // Twelve components fill three rows of four; the two empty labels pad the dt row.
    JPanel zentrum0 = new JPanel( new GridLayout( 3, 4 ) );
    zentrum0.add( new JLabel( "Integrationsstufe" ) );
    zentrum0.add( DT = new JTextField( dt + "" ) );
    zentrum0.add( new JLabel() );
    zentrum0.add( new JLabel() );
    zentrum0.add( new JLabel( "Einschwingiter." ) );
    zentrum0.add( NrHide = new JTextField( nrHide + "" ) );
    zentrum0.add( new JLabel( "Iterationen" ) );
    zentrum0.add( NrIter = new JTextField( nrIter + "" ) );
    zentrum0.add( new JLabel( "y-Perspektive" ) );
    zentrum0.add( YFac = new JTextField( yFac + "" ) );
    zentrum0.add( new JLabel( "z-Perspektive" ) );
    zentrum0.add( ZFac = new JTextField( zFac + "" ) );
    panel0.add( "North", norden0 );
    panel0.add( "Center", zentrum0 );
    JPanel sueden0 = new JPanel( new FlowLayout() );
    sueden0.add( new JLabel( "Bitte geben Sie Werte ein!" ) );
    panel0.add( "South", sueden0 );

    JPanel panel1 = new JPanel( new BorderLayout( 2, 2 ) );
    JPanel norden1 = new JPanel( new FlowLayout() );
    norden1.add( new JLabel( "Nicht-lineares-Differentialgeichungssystem" ) );
    // Each equation row adds 21 components, 63 in total. Because the row count is nonzero,
    // GridLayout derives the column count as 21 and ignores the 20 given here.
    JPanel zentrum1 = new JPanel( new GridLayout( 3, 4 * 5 ) );
    zentrum1.add( new JLabel( "x'=" ) );
    zentrum1.add( A = new JTextField( a + "" ) );
    zentrum1.add( new JLabel( "+" ) );
    zentrum1.add( A0 = new JTextField( a0 + "" ) );
    zentrum1.add( new JLabel( " x +" ) );
    zentrum1.add( A1 = new JTextField( a1 + "" ) );
    zentrum1.add( new JLabel( " y +" ) );
    zentrum1.add( A2 = new JTextField( a2 + "" ) );
    zentrum1.add( new JLabel( " z +" ) );
    zentrum1.add( A00 = new JTextField( a00 + "" ) );
    zentrum1.add( new JLabel( "xx +" ) );
    zentrum1.add( A01 = new JTextField( a01 + "" ) );
    zentrum1.add( new JLabel( "xy +" ) );
    zentrum1.add( A02 = new JTextField( a02 + "" ) );
    zentrum1.add( new JLabel( " xz +" ) );
    zentrum1.add( A11 = new JTextField( a11 + "" ) );
    zentrum1.add( new JLabel( " yy +" ) );
    zentrum1.add( A12 = new JTextField( a12 + "" ) );
    zentrum1.add( new JLabel( "yz +" ) );
    zentrum1.add( A22 = new JTextField( a22 + "" ) );
    zentrum1.add( new JLabel( "zz" ) );
    zentrum1.add( new JLabel( "y'=" ) );
    zentrum1.add( B = new JTextField( b + "" ) );
    zentrum1.add( new JLabel( "+" ) );
    zentrum1.add( B0 = new JTextField( b0 + "" ) );
    zentrum1.add( new JLabel( " x +" ) );
    zentrum1.add( B1 = new JTextField( b1 + "" ) );
    zentrum1.add( new JLabel( " y +" ) );
    zentrum1.add( B2 = new JTextField( b2 + "" ) );
    zentrum1.add( new JLabel( " z +" ) );
    zentrum1.add( B00 = new JTextField( b00 + "" ) );
    zentrum1.add( new JLabel( "xx +" ) );
    zentrum1.add( B01 = new JTextField( b01 + "" ) );
    zentrum1.add( new JLabel( "xy +" ) );
    zentrum1.add( B02 = new JTextField( b02 + "" ) );
    zentrum1.add( new JLabel( " xz +" ) );
    zentrum1.add( B11 = new JTextField( b11 + "" ) );
    zentrum1.add( new JLabel( " yy +" ) );
    zentrum1.add( B12 = new JTextField( b12 + "" ) );
    zentrum1.add( new JLabel( "yz +" ) );
    zentrum1.add( B22 = new JTextField( b22 + "" ) );
    zentrum1.add( new JLabel( "zz" ) );
    zentrum1.add( new JLabel( "z'=" ) );
    zentrum1.add( C = new JTextField( c + "" ) );
    zentrum1.add( new JLabel( "+" ) );
    zentrum1.add( C0 = new JTextField( c0 + "" ) );
    zentrum1.add( new JLabel( " x +" ) );
    zentrum1.add( C1 = new JTextField( c1 + "" ) );
    zentrum1.add( new JLabel( " y +" ) );
    zentrum1.add( C2 = new JTextField( c2 + "" ) );
    zentrum1.add( new JLabel( " z +" ) );
    zentrum1.add( C00 = new JTextField( c00 + "" ) );
    zentrum1.add( new JLabel( "xx +" ) );
    zentrum1.add( C01 = new JTextField( c01 + "" ) );
    zentrum1.add( new JLabel( "xy +" ) );
    zentrum1.add( C02 = new JTextField( c02 + "" ) );
    zentrum1.add( new JLabel( " xz +" ) );
    zentrum1.add( C11 = new JTextField( c11 + "" ) );
    zentrum1.add( new JLabel( " yy +" ) );
    zentrum1.add( C12 = new JTextField( c12 + "" ) );
    zentrum1.add( new JLabel( "yz +" ) );
    zentrum1.add( C22 = new JTextField( c22 + "" ) );
    zentrum1.add( new JLabel( "zz" ) );
    panel1.add( "North", norden1 );
    panel1.add( "Center", zentrum1 );
    JPanel sueden1 = new JPanel( new FlowLayout() );
    sueden1.add( new JLabel( "Bitte geben Sie Koeffizienten ein!" ) );
    panel1.add( "South", sueden1 );

    //Starting points
    JPanel panel2 = new JPanel( new BorderLayout() );
    JPanel norden2 = new JPanel( new FlowLayout() );
    norden2.add( new JLabel( "Nicht-lineares-Differentialgeichungssystem" ) );
    JPanel zentrum2 = new JPanel( new GridLayout( 3, 1 + ppp.size() ) );
    StartingPoints = new JTextField[ppp.size()][3];
    // Adding i to 'x' gives the labels x, y and z.
    for( int i = 0; i < 3; i++ )
      zentrum2.add( new JLabel( ( char )( 'x' + i ) + ": " ) );
    panel2.add( "North", norden2 );
    panel2.add( "Center", zentrum2 );
    JPanel sueden2 = new JPanel( new FlowLayout() );
    sueden2.add( new JLabel( "Bitte geben Sie Startpunkte ein!" ) );
    panel2.add( "South", sueden2 );

    tabbedPane.addTab( "Generell", null, panel0, "Gererelle Angaben" );
    tabbedPane.addTab( "Koeffizienten",
                       null,
                       panel1,
                       "Eingabe der Koeffizienten" );
    tabbedPane.addTab( "Startpunkte",
                       null,
                       panel2,
                       "Bitte geben Sie Startpunkte ein!" );
    tabbedPane.setSelectedIndex( 0 );

    // The final argument names the setValues method below as the dialog's callback.
    new VelviToDialog( velvitoFrame,
                     this,
                     "Optionen",
                     null,
                     tabbedPane,
                     2,
                     20,
                     630,
                     250,
                     VelviTo.codeBase,
                     "VelviTo/Chaos/NonLinearDiffEquations-" + 
                     DIC.l + ".html#Optionen",
                     "setValues" ).setVisible( true );
  }

  /**
   * Changes to the coefficients or dt do not reset x or the range in xy. The repaint continues the
   * trajectory from its current point under the new values.
   */
  public void setValues()
  {
    System.out.println( "NonLinearDiffEquations setValues A" );
    // Each group has its own try block. A bad entry stops the rest of its group, but earlier
    // assignments stay: with bad DT text, nrHide and nrIter take the new values while dt keeps the
    // old one.
    try
    {
      // General
      nrHide = Integer.valueOf( NrHide.getText() ).intValue();
      nrIter = Integer.valueOf( NrIter.getText() ).intValue();
      dt = Double.valueOf( DT.getText() ).doubleValue();
    }
    catch( Exception a )
    {
    }

    try
    {
      // A
      a = Double.valueOf( A.getText() ).doubleValue();
      a0 = Double.valueOf( A0.getText() ).doubleValue();
      a1 = Double.valueOf( A1.getText() ).doubleValue();
      a2 = Double.valueOf( A2.getText() ).doubleValue();
      a00 = Double.valueOf( A00.getText() ).doubleValue();
      a01 = Double.valueOf( A01.getText() ).doubleValue();
      a02 = Double.valueOf( A02.getText() ).doubleValue();
      a11 = Double.valueOf( A11.getText() ).doubleValue();
      a12 = Double.valueOf( A12.getText() ).doubleValue();
      a22 = Double.valueOf( A22.getText() ).doubleValue();
    }
    catch( Exception a )
    {
    }
    try
    {
      // B
      b = Double.valueOf( B.getText() ).doubleValue();
      b0 = Double.valueOf( B0.getText() ).doubleValue();
      b1 = Double.valueOf( B1.getText() ).doubleValue();
      b2 = Double.valueOf( B2.getText() ).doubleValue();
      b00 = Double.valueOf( B00.getText() ).doubleValue();
      b01 = Double.valueOf( B01.getText() ).doubleValue();
      b02 = Double.valueOf( B02.getText() ).doubleValue();
      b11 = Double.valueOf( B11.getText() ).doubleValue();
      b12 = Double.valueOf( B12.getText() ).doubleValue();
      b22 = Double.valueOf( B22.getText() ).doubleValue();
    }
    catch( Exception a )
    {
    }
    try
    {
      // C
      c = Double.valueOf( C.getText() ).doubleValue();
      c0 = Double.valueOf( C0.getText() ).doubleValue();
      c1 = Double.valueOf( C1.getText() ).doubleValue();
      c2 = Double.valueOf( C2.getText() ).doubleValue();
      c00 = Double.valueOf( C00.getText() ).doubleValue();
      c01 = Double.valueOf( C01.getText() ).doubleValue();
      c02 = Double.valueOf( C02.getText() ).doubleValue();
      c11 = Double.valueOf( C11.getText() ).doubleValue();
      c12 = Double.valueOf( C12.getText() ).doubleValue();
      c22 = Double.valueOf( C22.getText() ).doubleValue();
    }
    catch( Exception a )
    {
    }
    // Perspective factors
    try
    {
      // If YFac fails to parse, neither weight changes; if only ZFac fails, yFac is already
      // updated.
      yFac = Double.valueOf( YFac.getText() ).doubleValue();
      zFac = Double.valueOf( ZFac.getText() ).doubleValue();
    }
    catch( Exception a )
    {
    }
    repaint();
  }

  public void mouseClicked( MouseEvent e )
  {
  }

  public void mouseEntered( MouseEvent e )
  {
  }

  public void mouseExited( MouseEvent e )
  {
  }

  public void mouseReleased( MouseEvent e )
  {
  }

  /**
   * Maps the press through the latest G into world coordinates and uses them as the new x and y
   * with z = 0. The vertical screen value was a projection, so with yFac = 0.5 the new point's
   * projected height is half the clicked height.
   */
  public void mousePressed( MouseEvent e )
  {
    System.out.println( "NonLinerarDiff mousePressed" );
    double[] xx = G.ScreenToCart( new int[]
    {
      e.getX(), e.getY()
    } );
    x = new double[]
    {
      xx[0], xx[1], 0
    };
    // The next paint starts drawing from the clicked point without running another warm-up.
    repaint();
  }

} // End of NonLinearDiffEquations
