/*
 * Runs an interactive lesson that builds an Edgeworth box from the indifference maps of two
 * consumers with utility u = x1^a1 * x2^a2. The lesson draws consumer 1's map in a left frame and
 * consumer 2's map in a right frame, passing every part of consumer 2's map through a rotation rho
 * and a shift (d1, d2). The integer field section drives the steps: mouse clicks, the OK button
 * and the status-bar message label all go to checkAnswer, which calls the handler for the current
 * section. Some handlers check a clicked point against utility 1. Others advance the turn counter
 * i or the push counter j and then repaint. The method init must run before begin, and
 * paintThePanel must run before a click, because mouseClicked maps pixels through the graphics
 * object that the last paint created.
 */
package velvito.community.reiss.micro.edgeworth;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.community.reiss.micro.MicroComponentText;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

/**
* Lesson on the construction of an Edgeworth box:
* the indifference map of consumer 2 is turned upside-down and
* pushed onto the indifference map of consumer 1.
*/
public class EdgeWorthBoxConstructCanvas extends MicroComponent implements
    ActionListener, MouseListener, MicroComponentText {

  // how to show the axes of the graph
  protected double  x_min = 0, x_max = 8;
  protected double  y_max = 6;
  protected double  y_min = 0;
  /**
   * Pixel bounds of the box. paintThePanel recomputes them from the panel size on every paint, so
   * the values that setValues writes only last until the next repaint.
   */
  protected int     X_min,X_max,Y_max,Y_min;

  /**
   * Rebuilt on every paint. mouseClicked uses whichever instance the most recent paint left here
   * to turn pixels into coordinates.
   */
  VelviToGraphics graphics;

  // the sections
  int section = 0;

  // messages
  public static String[][] LL = {
      {
"An Edgeworth box combines the indifference maps of two consumers. "+
"\nAs this lesson will show, the Edgeworth box is derived by "+
"\n1.  turning the indifference curves of consumer 2 upside-down, "+
"\n2. superimposing it onto consumer 1 indifference  map in such a way, "+
"that the resource endowments of consumer 2 coincide with those of consumer 1.",
"XXXX In einer Edgeworth-Box sind die Indifferenzsysteme zweier Konsumenten zusammengefaßt. Diese Lektion zeigt, daß die Edgeworth-Box dadurch entsteht, daß "+
"\n1  das Indifferenzsystem von Konsument 2 so gedreht wird, daß es ´auf dem Kopf\' steht "+
"\n2  es so auf das Indifferenzschema von Konsument 1 geschoben wird, daß die Ausstattung von Konsument 2 auf der von Konsument 1 liegt.",
"RUSSISCH",
},
{"Read the explanations and choose OK!",
 "XXXLesen Sie die Erklärung und wählen Sie dann OK!",
 "RUSSISCH",
},
{"Show a point with the mouse, in which individual 2 has utility u " ,
"Zeigen Sie mit der Maus einen Punkt, in dem Individuum 2 einen Nutzen besitzt von u ",
"RUSSISCH",
},
{"Choose OK to start the first phase TURN of the construction."
,
"Starten Sie mit OK die erste Phase DREHEN der Konstruktion"
,"RUSSISCH"
},
{"TURN"
,"DREHEN"
,"???"
},
{"Look at the result and choose OK once again.",
 "Betrachten Sie das Ergebnis und wählen Sie noch einmal OK!",
 "RUSSISCH",
},
{"Choose OK to start the PUSH phase of the construction."
,
"Starten Sie mit OK die SCHIEBE-Phase der Konstruktion"
,"RUSSISCH"
},
{"PUSH"
,"SCHIEBEN"
,"RUSSISCH"
},
{"???"
,"???"
,"???"
},
{"You chose x1="
,"Sie wählten x1="
,"RUSSISCH"
},
{" and x2= "
,        " und x2= "
, "RUSSISCH"
},
{"Now the construction is completed!"
,"Damit ist die Konstruktion beendet!"
,"RUSSISCH"
},
{"The width of the Edgeworth box is equal to"
,"Die Länge der Edgeworthbox ist gleich" ,"RUSSISCH"
},
{"The height of the Edgeworth box is equal to"
,"Die Höhe der Edgeworthbox ist gleich", "RUSSISCH"
},
{"the amount of good"
,"der Menge von Gut", "RUSSISCH"
},
{"in possess. of cons."
,"im Besitz von Konsum.", "RUSSISCH"
},
{"plus the amount of good"
,"plus der Menge von Gut","RUSSISCH"
},
{"Please answer the questions regarding the dimensions of the Edgeworth box!"
,"Beantworten Sie bitte die fragen bezüglich den Dimensionen der Edgeworth-Box!", "RUSSISCH"
},
{""
,""
,""
},
{""
,""
,""
}
};

  // the data points of the example
  double[][] endowments    = new double[2][2];
  double Income1, Income2;
  double x11, x12;
  double x21, x22;
  double z1, z2;
  double z1_old, z2_old;

//special data points of the example
  double W1, W2;
  double[][] PointsToPlot =
      { {-10.0,  0}, {-10.0,  0}, {-10.0,  0},
        {-10.0,  0}, {-10.0,  0},
        {-10.0,  0}, {-10.0,  0}, {-10.0,  0},
        {-10.0,  0},};
  // symbols near the points
  String[] pointSymb = { "w", "Opt 1", "Opt 2",
                        "v", "w", "g",
                        "q", "a", "b"};
  // coordinats of one point
  double         x_0,       y_0;
  double         x_e,       y_e;

  double[][]     utilities = {{0, 0,0,0, 0, 0, 0,0,0,0},{0, 0,0,0, 0, 0, 0,0,0,0}};//just room for 10 columns with possible utility.
  int[][]        grayPlot  = {{1,1,1,1, 1, 1, 1,1,1,1},{1,1,1,1, 1, 1, 1,1,1,1}};
  double         price1    = 1, price2=0.9;
  double         U_schraff_1  = 0 , U_schraff_2 = 0;
  /**
   * First index is the consumer and second is the good, as for endowments. Consumer 2's row gives
   * the utility that every answer check computes.
   */
  double[][]     preferenceExponents = new double[2][2];

  JPanel         EinUndAus;
  JTextField[][]    endowmentFields = new JTextField[2][2]; //first index consumer, second index good
  /**
   * Indexed like endowmentFields. setParameter replaces these with the dialog's fields, and
   * setValues reads whichever instances are stored here at the time.
   */
  JTextField[][]    exponentFields = new JTextField[2][2];
  TextField[][]  indifferenceFields = new TextField[2][4];

  double     rho = 0.5;               //  rotation angle of consumer 2's map
  /**
   * Shift of consumer 2's map. paintThePanel derives it from i and j on every paint, so handlers
   * change the picture only through i and j.
   */
  double     d1  = 0, d2  = 0;
  /**
   * i counts turn steps up to iNr = 5, and j counts push steps up to jNr = 6. The pair fixes rho =
   * i*pi/iNr, d1 = 1+i-j and d2 = i*y_max/iNr.
   */
  int        i=0,    j=0; int iNr = 5, jNr = 6;
  double[]   x = new double[2];
  /**
   * Solution hints drawn in green. cheatIndiff draws consumer 2's u = 1 curve, and cheatBetter
   * shades the region above that curve.
   */
  boolean    cheatIndiff = false;
  boolean    cheatBetter = false;
  private JPanel paintPanel;
/**
* Initializes the system
*/

  @Override
  public void init(Node node) {
    // The superclass init runs first; the paramList and taskLabel used below are not declared in
    // this class.
    super.init(node);

    // get the parameters

    try {
      setBackground(Color.white);
      setLayout(new BorderLayout());

      // Parameter einlesen
      Element itemElement = (Element) node;
      paramList = itemElement.getElementsByTagName("param");

      // Defaults, applied before the param tags are read so that any tag can override a single
      // entry.
      endowments[0][0]       =  1;  endowments[0][1]       =  5;
      endowments[1][0]       =  5;  endowments[1][1]       =  1;

      preferenceExponents[0][0] = 0.5;   preferenceExponents[0][1] = 0.5;
      preferenceExponents[1][0] = 0.3;   preferenceExponents[1][1] = 0.7;

   //read the parameters
      for (int i = 0; i < paramList.getLength(); i++) {
        Element param = (Element) paramList.item(i);

        String name = param.getAttribute("name").trim();
        String value = param.getAttribute("value").trim();

        try {
          // Parameter names are a letter followed by two 1-based digits. For example, "a12" gives
          // j=0 and k=1, the exponent of good 2 for consumer 1. A name shorter than three
          // characters, a non-digit, an index above 2 or an unparsable value throws, and the catch
          // below logs it and skips only that tag.
          int j = Integer.valueOf(name.substring(1, 2)).intValue() - 1;
          int k = Integer.valueOf(name.substring(2, 3)).intValue() - 1;

          // A name starting with any letter other than 'a' or 'w' is parsed for indices but then
          // ignored.
          if (name.startsWith("a")) {
            preferenceExponents[j][k] = Double.valueOf(value);
          }
          else
          if (name.startsWith("w")) {
            endowments[j][k]       = Double.valueOf(value);
          }
        }
        catch (Exception exc) {
          System.err.println(exc + " in EdgeWorthBoxConstructCanvas"
                             + "\niparam-tag is\n" + param);
        }
      }

      // Entry 0 of PointsToPlot holds consumer 1's endowment point. The other rows keep their
      // initial values.
      PointsToPlot[0][0] = endowments[0][0];   PointsToPlot[0][1] = endowments[0][1]; // w

      // dialogue panel
      controlJPanel = new JPanel(new BorderLayout());
      // A five-by-four grid: consumer 1's exponents, consumer 2's exponents, an empty spacer row,
      // then each consumer's endowments. Consumer 1 is shown in blue and consumer 2 in red, the
      // same colors the plot uses.
      EinUndAus = new JPanel(new GridLayout(5,4,3,3));

      // line1: exponents of the first consumer
      EinUndAus.add(new JLabel("<html> a<sub>11</sub>", SwingConstants.CENTER));
      EinUndAus.add(exponentFields[0][0] = new JTextField(""+ preferenceExponents[0][0], 3));
      exponentFields[0][0].setForeground(Color.blue);
      EinUndAus.add(new JLabel("<html> a<sub>12</sub>", SwingConstants.CENTER));
      EinUndAus.add(exponentFields[0][1] = new JTextField(""+ preferenceExponents[0][1], 3));
      exponentFields[0][1].setForeground(Color.blue);

      //       line2: second consumer
      EinUndAus.add(new JLabel("<html> a<sub>21</sub>", SwingConstants.CENTER));
      EinUndAus.add(exponentFields[1][0] = new JTextField(""+ preferenceExponents[1][0], 3));
      exponentFields[1][0].setForeground(Color.red);
      EinUndAus.add(new JLabel("<html> a<sub>22</sub>", SwingConstants.CENTER));
      EinUndAus.add(exponentFields[1][1] = new JTextField(""+ preferenceExponents[1][1], 3));
      exponentFields[1][1].setForeground(Color.red);

      // line 2.2
      EinUndAus.add(new Label(""));EinUndAus.add(new Label(""));EinUndAus.add(new Label(""));EinUndAus.add(new Label(""));

      // line 3.1 first endowment bundle
      EinUndAus.add(new JLabel("<html> w<sub>11</sub>", SwingConstants.CENTER));
      EinUndAus.add(endowmentFields[0][0] = new JTextField(""+ endowments[0][0], 4));
      endowmentFields[0][0].setForeground(Color.blue);
      EinUndAus.add(new JLabel("<html> w<sub>12</sub>", SwingConstants.CENTER));
      EinUndAus.add(endowmentFields[0][1] = new JTextField(""+ endowments[0][1], 4));
      endowmentFields[0][1].setForeground(Color.blue);

      // line 3.2 second endowment bundle
      EinUndAus.add(new JLabel("<html> w<sub>21</sub>", SwingConstants.CENTER));
      EinUndAus.add(endowmentFields[1][0] = new JTextField(""+ endowments[1][0], 4));
      endowmentFields[1][0].setForeground(Color.red);
      EinUndAus.add(new JLabel("<html> w<sub>22</sub>", SwingConstants.CENTER));
      EinUndAus.add(endowmentFields[1][1] = new JTextField(""+ endowments[1][1], 4));
      endowmentFields[1][1].setForeground(Color.red);

    // With addControl false the grid is never placed on screen. The text fields it created still
    // back setValues until setParameter replaces them.
    boolean addControl = false;
      if ( addControl) {
        controlJPanel.add(BorderLayout.SOUTH, EinUndAus);
      }

// set this coordinat values :
    x_min = 0; y_min = 0;
    // The box is as wide as the total of good 1 and as tall as the total of good 2. The defaults
    // give 1+5 = 6 and 5+1 = 6.
    x_max = endowments[0][0] + endowments[1][0] ;
    y_max =  endowments[0][1] + endowments[1][1] ;

      // The task text sits at the bottom of the control panel, and the formula image goes at the
      // top in begin.
      if (taskLabel != null) {
        taskLabel.setPreferredSize(new Dimension(210,330));
        controlJPanel.add(BorderLayout.SOUTH, taskLabel);
      }

    }
    catch (Exception ex) {
      // A failure during setup is only printed, so the fields keep whatever values were set before
      // the exception.
      ex.printStackTrace();
    }
  }

  /**
  * Starts the lesson
  */
  @Override
public void begin() {
    try {
      // Registers this object on shared toolbar and status-bar widgets. actionPerformed then tells
      // the sources apart with getSource.
      super.begin();

      // Add this object as listener to the function keys
      VelviToToolBar.okButton.setEnabled(true);   //Check-button
      VelviToToolBar.okButton.addActionListener(this);


      VelviToToolBar.repaintButton.setEnabled(true);
      VelviToToolBar.gridButton.setEnabled(true);
      VelviToToolBar.parameterButton.setEnabled(true);
      // activate the message label
      VelviToStatusBar.messageLabelConfigure(0, true);
      // The message label acts as a second action button. It carries the TURN and PUSH captions in
      // sections 4 and 8, and clicking it runs checkAnswer.
      VelviToStatusBar.messageLabel.addActionListener(this);

      // activate the helpinfo label
      VelviToStatusBar.helpinfoLabel.setEnabled(true);
      VelviToStatusBar.helpinfoLabel.addActionListener(this);

     // Header image No 0 CD Utility
      JLabel formula;
      // The image is loaded relative to Location.getOCntDirectory(). A height of zero or less
      // means the load failed, and then a text label stands in its place.
      try {
        ImageIcon icon = new ImageIcon(new URL(Location.getOCntDirectory(),
            "CDUtility.gif"), "CDUtility.gif");
        if (icon.getIconHeight() > 0) {
          formula = new JLabel(icon);
        } else {
          formula = new JLabel("sorry");
        }
      } catch (MalformedURLException e) {
        formula = new JLabel("sorry");
      }
     controlJPanel.add(BorderLayout.NORTH, formula);                        //Show CD Utility

      // Layout und Zeichenbereich auf den Schirm

      setLayout(new BorderLayout());

      // Painting is delegated to paintThePanel. The mouse listener sits on the same panel, so
      // click coordinates share the pixel space that paintThePanel computes from this panel's
      // bounds.
      paintPanel = new JPanel() {                                                      //Canvas Paint

        @Override
        public void paint(Graphics g) {
          EdgeWorthBoxConstructCanvas.this.paintThePanel(g);
        }
      };
      paintPanel.addMouseListener(this);

      add(BorderLayout.WEST, controlJPanel);
      add(BorderLayout.CENTER, paintPanel);

      paintPanel.repaint();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Runs as the "setValues" callback that setParameter hands to VelviToDialog. Text that is not a
   * number makes Double.parseDouble throw before repaint is reached; any entries already parsed
   * keep their new values.
   */
  public void setValues() {
    for (int c = 0; c < 2; c++) {
      for (int g = 0; g < 2; g++) {
        preferenceExponents[c][g] = Double.parseDouble(exponentFields[c][g].getText().trim());
        endowments[c][g] = Double.parseDouble(endowmentFields[c][g].getText().trim());
      }
    }
    PointsToPlot[0][0] = endowments[0][0];   PointsToPlot[0][1] = endowments[0][1]; // w
    x_min = 0; y_min = 0;
    x_max = endowments[0][0] + endowments[1][0] ;
    y_max =  endowments[0][1] + endowments[1][1] ;
    X_min = 10;   X_max = 190;
    X_max = 10 + (int) (x_max *width /(2*x_max +1));                // left edge of the box stays at 10
    Y_min = 320;
    // The height is scaled so that one unit on the y axis has the same length as one unit on the x
    // axis. With x_max = y_max = 6, Y_max = 320 - 180 = 140.
    Y_max = Y_min - (int) (y_max * 180.0/x_max);
    repaint();
  }


  /**
  * Paints the actual status of the application
  *
  */
  public void paintThePanel(Graphics g) {
    // The geometry is recomputed from the current panel size on every paint, so resizing rescales
    // both boxes.
    width = paintPanel.getBounds().width;
    height = paintPanel.getBounds().height;
    // Step in good-1 units between the points of each curve's polyline.
    double dx = 0.05;
    // indifference curves u = x1^a1 * x2^a2, i.e. x2 = u^(1/a2) / x1^(a1/a2)
    double a2inv = 1.0 / preferenceExponents[0][1];
    double a1_a2 = preferenceExponents[0][0] / preferenceExponents[0][1];
    // The drawable width holds 2*x_max+1 units: one box for each consumer plus one unit of margin.
    // For example, 650 drawable pixels with x_max = 6 gives 6*650/13 = 300 pixels for each box.
    int boxWidth = (int) (x_max * (width - 2 * FrWidth) / (2 * x_max + 1));
    int boxHeight = (int) (y_max * boxWidth / x_max);
    X_min = 10;
    X_max = 10 + boxWidth;
    Y_min = height - FrHeight;
    Y_max = Y_min - boxHeight;
    // Fills white over the size of the outer component before drawing, which erases the previous
    // frame.
    Rectangle r = getBounds();
    g.setColor(Color.white);
    g.fillRect(0, 0, r.width, r.height);
    g.setColor(Color.blue);
    // Two frames share the same coordinate range. Frame 0 maps onto the left box, and frame 1 onto
    // a box of equal width starting at the left box's right edge X_max; select picks which one the
    // drawing calls use.
    double[][] xy = {{x_min, y_min, x_max, y_max}, {x_min, y_min, x_max, y_max}};
    int[][] XY = {{X_min, Y_min, X_max, Y_max}, {X_max, Y_min, X_max + (X_max - X_min), Y_max}};
    graphics = new VelviToGraphics(g, xy, XY);

    // consumer 1: axes, indifference curves and endowment
    graphics.select(0);
    // Axes with a short tick and a label at every whole unit up to x_max and y_max.
    graphics.DrawLine(x_min, 0, x_max, 0);
    for (int k = 1; k <= x_max; k++) {
      graphics.DrawLine(k, 0, k, 0.1);
      graphics.DrawString("" + k, k, 0, -5, 10);
    }
    graphics.DrawLine(0, y_min, 0, y_max);
    for (int k = 1; k <= y_max; k++) {
      graphics.DrawLine(0, k, 0.1, k);
      graphics.DrawString("" + k, 0, k, 10, -5);
    }
    // Nine curves, for utility levels 0.5 to 4.5 in steps of 0.5.
    for (double k = 0.5; k <= 4.5; k += 0.5) {
      // curve starts where it leaves the top of the box
      double x_0 = Math.pow(k, 1.0 / preferenceExponents[0][0]) / Math.pow(y_max, preferenceExponents[0][1] / preferenceExponents[0][0]);
      for (double x = x_0; x <= x_max; x += dx) {
        graphics.DrawLine(x, Math.pow(k, a2inv) / Math.pow(x, a1_a2), x + dx,
            Math.pow(k, a2inv) / Math.pow(x + dx, a1_a2));
      }
    }
    // Dashed guides from consumer 1's endowment to both axes, then a plus sign and an x that
    // together mark the point itself.
    graphics.DashVertical(endowments[0][0], 0, endowments[0][1], 10, 10);
    graphics.DashHorizontal(0, endowments[0][0], endowments[0][1], 10, 10);
    graphics.DrawLine(endowments[0][0] - 0.15, endowments[0][1], endowments[0][0] + 0.15, endowments[0][1]);
    graphics.DrawLine(endowments[0][0], endowments[0][1] - 0.15, endowments[0][0], endowments[0][1] + 0.15);
    graphics.DrawLine(endowments[0][0] - 0.1, endowments[0][1] - 0.1, endowments[0][0] + 0.1, endowments[0][1] + 0.1);
    graphics.DrawLine(endowments[0][0] - 0.1, endowments[0][1] + 0.1, endowments[0][0] + 0.1, endowments[0][1] - 0.1);

    // consumer 2: turned by rho and shifted by (d1, d2)
    a2inv = 1.0 / preferenceExponents[1][1];
    a1_a2 = preferenceExponents[1][0] / preferenceExponents[1][1];
    g.setColor(Color.red);
    graphics.select(1);
    // With i = j = 0 the values are rho = 0, d1 = 1 and d2 = 0. After the last turn (i = 5, j = 0)
    // they are rho = pi, d1 = 6 and d2 = y_max. After the last push (j = 6), d1 = 0.
    d1 = 1 + i - j;
    d2 = i * y_max / iNr;
    rho = i * Math.PI / iNr;
    graphics.DrawLine(x_min, 0, x_max, 0, rho, 1.0, d1, d2);
    for (int k = 1; k <= x_max; k++) {
      graphics.DrawLine(k, 0, k, 0.1, rho, 1.0, d1, d2);
      // Labels are placed at an offset of 0.1 units rather than a pixel offset, so they turn and
      // shift together with the map.
      graphics.DrawString("" + k, k, 0.1, rho, 1.0, d1, d2);
    }
    graphics.DrawLine(0, y_min, 0, y_max, rho, 1.0, d1, d2);
    for (int k = 1; k <= y_max; k++) {
      graphics.DrawLine(0, k, 0.1, k, rho, 1.0, d1, d2);
      graphics.DrawString("" + k, 0.1, k, rho, 1.0, d1, d2);
    }
    for (double k = 0.5; k <= 4.5; k += 0.5) {
      double x_0 = Math.pow(k, 1.0 / preferenceExponents[1][0]) / Math.pow(y_max, preferenceExponents[1][1] / preferenceExponents[1][0]);
      for (double x = x_0; x <= x_max; x += dx) {
        graphics.DrawLine(x, Math.pow(k, a2inv) / Math.pow(x, a1_a2), x + dx,
            Math.pow(k, a2inv) / Math.pow(x + dx, a1_a2), rho, 1.0, d1, d2);
      }
    }

    // solution hints: indifference curve u = 1 and the better set
    g.setColor(Color.green);
    // Draws only consumer 2's u = 1 curve, the target of sections 1 and 5, transformed like the
    // rest of the map.
    if (cheatIndiff) {
      double k = 1.0;
      double x_0 = Math.pow(k, 1.0 / preferenceExponents[1][0]) / Math.pow(y_max, preferenceExponents[1][1] / preferenceExponents[1][0]);
      for (double x = x_0; x <= x_max; x += dx) {
        graphics.DrawLine(x, Math.pow(k, a2inv) / Math.pow(x, a1_a2), x + dx,
            Math.pow(k, a2inv) / Math.pow(x + dx, a1_a2), rho, 1.0, d1, d2);
      }
    }
    // Draws vertical segments every dx from the u = 1 curve up to y_max, which fills the region
    // where consumer 2's utility exceeds 1.
    if (cheatBetter) {
      double k = 1.0;
      double x_0 = Math.pow(k, 1.0 / preferenceExponents[1][0]) / Math.pow(y_max, preferenceExponents[1][1] / preferenceExponents[1][0]);
      for (double x = x_0; x <= x_max; x += dx) {
        graphics.DrawLine(x, Math.pow(k, a2inv) / Math.pow(x, a1_a2), x, y_max, rho, 1.0, d1, d2);
      }
    }

    // Magenta lines run from consumer 2's endowment to its axes. The red marks that follow mirror
    // consumer 1's endowment marker.
    g.setColor(Color.magenta);
    graphics.DrawLine(0, endowments[1][1], endowments[1][0], endowments[1][1], rho, 1.0, d1, d2);
    graphics.DrawLine(endowments[1][0], 0, endowments[1][0], endowments[1][1], rho, 1.0, d1, d2);
    g.setColor(Color.red);
    graphics.DrawLine(endowments[1][0] - 0.15, endowments[1][1], endowments[1][0] + 0.15, endowments[1][1], rho, 1.0, d1, d2);
    graphics.DrawLine(endowments[1][0], endowments[1][1] - 0.15, endowments[1][0], endowments[1][1] + 0.15, rho, 1.0, d1, d2);
    graphics.DrawLine(endowments[1][0] - 0.1, endowments[1][1] - 0.1, endowments[1][0] + 0.1, endowments[1][1] + 0.1, rho, 1.0, d1, d2);
    graphics.DrawLine(endowments[1][0] - 0.1, endowments[1][1] + 0.1, endowments[1][0] + 0.1, endowments[1][1] - 0.1, rho, 1.0, d1, d2);
   }

   /**
   * reacts on mouse clicks
   */
  @Override
  public void mouseClicked(MouseEvent e) {

    // The click is converted with the current rho, d1 and d2, so x holds coordinates in consumer
    // 2's own frame after any turn or push. Every click runs the current section's handler,
    // including sections whose handler does not read x.
    int[] pixelPosition = {e.getX(), e.getY()};
    // den Pixeln unserer Maus sind die Kartesischen Koordinaten zugeordnet und im Feld "x" gespeichert.
    x = graphics.ScreenToCart(pixelPosition, rho, 1.0, d1,d2);

    checkAnswer();

  }

  /**
  * shows the solution of the current section
  */
  @Override
  public boolean showSolution() {
    // In sections 1 and 5 the solution shows the u = 1 curve, and in 2 and 6 it shades the better
    // set. The cheat handlers advance section by one without any check, and other sections ignore
    // the call.
    System.out.println(" showSolution");
    switch(section) {
      case 1: handleSection1cheat(); break;
      case 2: handleSection2cheat(); break;
      case 5: handleSection1cheat(); break;
      case 6: handleSection2cheat(); break;
      default: break;
    }
    return true;
  }

  /**
  * checks the actual answer
  * @return answer is correct
  */
  public boolean checkAnswer() {
    // Dispatches on section. Values 9 to 98 never occur, and 99 marks the end. The result is
    // always true, and an exception in a handler is only printed.
    try {
      switch(section) {
        case 0: handleSection0(); break;
        case 1: handleSection1(); break;
        case 2: handleSection2(); break;
        case 3: handleSection3(); break;
        case 4: handleSection4(); break;
        case 5: handleSection5(); break;
        case 6: handleSection6(); break;
        case 7: handleSection7(); break;
        case 8: handleSection8(); break;
        case 99: handleLastSection(2);break;
        default: break;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /**
  * handle section 0
  */
  public boolean handleSection0() {
      // Asks for a point where consumer 2's utility is 1. Turning OK off leaves the mouse as the
      // way to answer.
      taskLabel.setText(
        "<html>"+LL[2][DIC.l]+ "="+ " 1."
      );
      VelviToToolBar.okButton.setEnabled(false);
    section=1; setHelpNr(section);
    return true;
  }
  /**
  * handle section 1
  */
  public boolean handleSection1() {

   // A point with a zero or negative coordinate keeps Utility at 0 and so always fails the check.
   double  Utility = 0;
   if ( x[0]  > 0 && x[1] >0) {
     Utility = Math.pow((x[0]), preferenceExponents[1][0]) *
        Math.pow((x[1]), preferenceExponents[1][1]);
    }

        // Accepts a 2% band around 1. For example, the click (1, 1) gives 1 for any exponents and
        // passes.
        if ( Utility > 0.98 && Utility < 1.02) {
          taskLabel.setText(
            "<html>"+ LE[13][DIC.l]
            +"<br>"+LL[2][DIC.l]+ "> 1."
          );

          OUtilities.signalResult(1,1);
           section = 2; setHelpNr(section);
        }else {
          taskLabel.setText(
            "<html>"+ LE[14][DIC.l]
            + LE[17][DIC.l]
            +LL[2][DIC.l]+ "="+" 1."
          );
         OUtilities.signalResult(2,2);
         wrongReact(null, null, null);
        }

    return true;
  }

  /**
  * handle cheat section1
  */
  public boolean handleSection1cheat() {
    // Shows the same prompt as a wrong answer, turns on the u = 1 hint and moves from section 1 to
    // 2, or from 5 to 6.
    taskLabel.setText(
      "<html>"+ LE[14][DIC.l]
            + LE[17][DIC.l]
            +LL[2][DIC.l]+ "="+" 1."
          );
      cheatIndiff = true;
      repaint();
    section++; OUtilities.signalResult(0,0);
    return true;
  }

  /**
  * handle cheat section2
  */
  public boolean handleSection2cheat() {
    // Swaps the u = 1 hint for the better-set shading and advances by one, from 2 to 3 or from 6
    // to 7.
    taskLabel.setText(
             "<html>"+ LE[37][DIC.l]
             + LE[14][DIC.l]
             + LE[17][DIC.l]
              +LL[2][DIC.l]+ "> 1."
    );
       cheatIndiff = false;
       cheatBetter = true;
       repaint();

    section++;
    OUtilities.signalResult(0,0);
    return true;
  }

  /**
  * handle section2
  */

  public boolean handleSection2() {
   double  Utility = 0;
   if ( x[0]  > 0 && x[1] >0) {
     Utility = Math.pow((x[0]), preferenceExponents[1][0]) *
             Math.pow((x[1]), preferenceExponents[1][1]);
    }

        // Any point strictly above the u = 1 curve, by more than 1%, passes. OK is then turned
        // back on for section 3.
        if ( Utility > 1.01 ) {
          taskLabel.setText(
             "<html>"+ LE[13][DIC.l] + " \n"
             + LE[10][DIC.l]
          );
          OUtilities.okEnable(true);
           OUtilities.signalResult(1,1);
            section = 3;setHelpNr(section);
         }else {
          taskLabel.setText(
             "<html>"+ LE[14][DIC.l]
             + LE[17][DIC.l]
             +LL[2][DIC.l]+ "> 1."
          );
          OUtilities.signalResult(2,2);
          wrongReact(null, null, null);
         }

    return true;
  }

  /**
  * handle section3
  */
  public boolean handleSection3() {
    // Clears both hints and puts the TURN caption on the message label, which becomes the button
    // for section 4.
    taskLabel.setText(
      "<html>"+ LL[3][DIC.l]
           );
    cheatIndiff = false;
    cheatBetter = false;
    repaint();
    section=4; setHelpNr(section);
    VelviToStatusBar.messageLabel.setText(LL[4][DIC.l]);
    VelviToStatusBar.messageLabel.setEnabled(true);
    return true;
  }

  /**
  * handle section4: turns consumer 2's map step by step
  */
  public boolean handleSection4() {
    // Each call turns the map by pi/5 and raises i. Through d1 = 1+i-j and d2 = i*y_max/5, it also
    // moves the map 1 unit right and y_max/5 up. The call after i reaches 5 turns OK off and moves
    // to section 5, which asks again for u = 1 in the turned map.
    VelviTo.play(0);
    if(i < iNr ){
        i++;
        taskLabel.setText(
          "<html>"+ LL[5][DIC.l]
              );
      VelviToStatusBar.messageLabel.setEnabled(true);      repaint();

    }else{
      VelviToToolBar.okButton.setEnabled(false);
        taskLabel.setText(
          "<html>"+ LL[2][DIC.l]
          + "= 1."
              );
        section = 5; setHelpNr(section);
    }



      return true;
    }

  /**
  * handle section5
  */

  public boolean handleSection5() {
    double  Utility = 0;

   if ( x[0]  > 0 && x[1] >0) {
     Utility = Math.pow((x[0]), preferenceExponents[1][0]) *
             Math.pow((x[1]), preferenceExponents[1][1]);
    }

        // The band here is 3%, wider than section 1's 2%. Unlike sections 1 and 2, this handler
        // does not call setHelpNr.
        if ( Utility > 0.97 && Utility < 1.03) {

           taskLabel.setText(
             "<html>"+ LE[13][DIC.l]
             +"<br>"+LL[2][DIC.l]
              + "> 1."
           );

           OUtilities.signalResult(1,1);
           VelviToToolBar.okButton.setEnabled(true);

           section = 6;
        }else {
           taskLabel.setText(
             "<html>"+ LE[14][DIC.l]
              +LL[2][DIC.l]+ "="+ " 1."
           );
           OUtilities.signalResult(2,2);
           wrongReact(null, null, null);
        }
    return true;
  }

  /**
  * handle section6
  */

  public boolean handleSection6() {
       // Hides the u = 1 hint before checking the click, whatever the result.
       cheatIndiff = false;
       repaint();
    double  Utility = 0;

    if ( x[0]  > 0 && x[1] >0) {
     Utility = Math.pow((x[0]), preferenceExponents[1][0]) *
             Math.pow((x[1]), preferenceExponents[1][1]);
    }

        if ( Utility > 1.01 ) {

          taskLabel.setText(
             "<html>"+ LE[13][DIC.l] +LE[10][DIC.l]
          );
            VelviToToolBar.okButton.setEnabled(true);
           OUtilities.okEnable(true);
         OUtilities.signalResult(1,1);
          section = 7;

        }else {
           taskLabel.setText(
             "<html>"+ LE[14][DIC.l]
             +LL[2][DIC.l]+ "> 1."
           );
           OUtilities.signalResult(2,2);
           wrongReact(null, null, null);
        }
    return true;
  }

  /**
  * handle section7
  */
  public boolean handleSection7() {
    // Puts the PUSH caption on the message label for section 8.
    taskLabel.setText(
      "<html>"+ LL[6][DIC.l]
           );

    cheatIndiff = false;
    cheatBetter = false;
    repaint();
    section=8;
     VelviToStatusBar.messageLabel.setText(LL[7][DIC.l]);
     VelviToStatusBar.messageLabel.setEnabled(true);
    return true;
  }

  /**
  * handle section8: pushes consumer 2's map step by step
  */
  public boolean handleSection8() {
    VelviTo.play(0);
    // Works only after the turn is complete (i == iNr). Each call raises j, which lowers d1 by 1.
    // Steps j = 1 to 5 ask for another OK. At j = 6, d1 = 1+5-6 = 0, the completion text appears
    // and section becomes 99.
    if(i == iNr &&  j<jNr){
        j++;


        VelviToToolBar.okButton.setEnabled(true);

        VelviToStatusBar.messageLabel.setEnabled(true);
        repaint();
         if ( j <= jNr-1)    taskLabel.setText(
          "<html>"+ LL[5][DIC.l]
              );
        else{
         taskLabel.setText(
          "<html>"+ LL[11][DIC.l] +"<br>"+LE[11][DIC.l]
              );
         VelviToStatusBar.messageLabel.setEnabled(true);
          VelviToStatusBar.messageLabel.setText("");
          section = 99;
        }
    }
   return true;
  }

  /**
  * handles the last section
  * @param messageLabelType the new type of the messageLabel
  */
  @Override
  public boolean handleLastSection(int messageLabelType) {
    // checkAnswer passes 2, which shows only the closing text. Any other type adds the LE[11]
    // message in blue.
    if (messageLabelType == 2) {
      taskLabel.setText(
        "<html>"+
        LE[27][DIC.l]);
    } else {
      taskLabel.setText(
        "<html>"+
        LE[27][DIC.l] +
        "<p><font color=#0000ff>" +
        LE[11][DIC.l]);
    }
    OUtilities.signalResult(0,0);
    VelviToStatusBar.messageLabelConfigure(messageLabelType, true);
    validate();
    return true;
  }

  /**
   * Callback, when the user press the parameter button
   */
  @Override
  public void setParameter() {

    // Rebuilds the same five-by-four grid, filled with the current values. The new text fields are
    // stored in the same arrays, so the "setValues" callback reads what was typed in this dialog.
    JPanel dialogPanel = new JPanel(new GridLayout(5,4,3,3));

  // line1: exponents of the first consumer
  dialogPanel.add(new JLabel("<html> a<sub>11</sub>", SwingConstants.CENTER));
  dialogPanel.add(exponentFields[0][0] = new JTextField(""+ preferenceExponents[0][0], 3));
  exponentFields[0][0].setForeground(Color.blue);
  dialogPanel.add(new JLabel("<html> a<sub>12</sub>", SwingConstants.CENTER));
  dialogPanel.add(exponentFields[0][1] = new JTextField(""+ preferenceExponents[0][1], 3));
  exponentFields[0][1].setForeground(Color.blue);

  //       line2: second consumer
  dialogPanel.add(new JLabel("<html> a<sub>21</sub>", SwingConstants.CENTER));
  dialogPanel.add(exponentFields[1][0] = new JTextField(""+ preferenceExponents[1][0], 3));
  exponentFields[1][0].setForeground(Color.red);
  dialogPanel.add(new JLabel("<html> a<sub>22</sub>", SwingConstants.CENTER));
  dialogPanel.add(exponentFields[1][1] = new JTextField(""+ preferenceExponents[1][1], 3));
  exponentFields[1][1].setForeground(Color.red);

   // line 2.2
  dialogPanel.add(new Label(""));dialogPanel.add(new Label(""));dialogPanel.add(new Label(""));dialogPanel.add(new Label(""));

   // line 3.1 first endowment bundle
  dialogPanel.add(new JLabel("<html> w<sub>11</sub>", SwingConstants.CENTER));
  dialogPanel.add(endowmentFields[0][0] = new JTextField(""+ endowments[0][0], 4));
  endowmentFields[0][0].setForeground(Color.blue);
  dialogPanel.add(new JLabel("<html> w<sub>12</sub>", SwingConstants.CENTER));
  dialogPanel.add(endowmentFields[0][1] = new JTextField(""+ endowments[0][1], 4));
  endowmentFields[0][1].setForeground(Color.blue);

      // line 3.2 second endowment bundle
  dialogPanel.add(new JLabel("<html> w<sub>21</sub>", SwingConstants.CENTER));
  dialogPanel.add(endowmentFields[1][0] = new JTextField(""+ endowments[1][0], 4));
  endowmentFields[1][0].setForeground(Color.red);
  dialogPanel.add(new JLabel("<html> w<sub>22</sub>", SwingConstants.CENTER));
  dialogPanel.add(endowmentFields[1][1] = new JTextField(""+ endowments[1][1], 4));
  endowmentFields[1][1].setForeground(Color.red);


		  // create dialog
             VelviToDialog jwD = new VelviToDialog(
            	 velvitoFrame, this, LE[41][DIC.l], LE[42][DIC.l],
            	 dialogPanel, 20, 20, 280, 250,"Mikro_Dialog-"+DIC.l+".html#tatonnement_ParameterDialog", "setValues");
              jwD.setVisible(true);

  }


  @Override
  public void actionPerformed(ActionEvent e) {
    // The first source that matches wins. OK and the message label both run checkAnswer, help and
    // solution both run showSolution, and the help-info label opens topical help 0.
    if (e.getSource().equals(VelviToToolBar.okButton)) {
      checkAnswer();
      return;
    }
    if (e.getSource().equals(VelviToStatusBar.messageLabel)) {
      checkAnswer();
      return;
    }
    if (e.getSource().equals(VelviToToolBar.helpButton)) {
      showSolution();
      return;
    }
    if (e.getSource().equals(VelviToToolBar.solutionButton)) {
      showSolution();
      return;
    }
    if (e.getSource().equals(VelviToStatusBar.helpinfoLabel)) {
      showTopicalHelp(0);
      return ;
    }
  }

  /**
  * Cleans up and disables the parameter button.
  *
  */
  @Override
  public void cleanUp() {
    // Besides the superclass cleanup, turns off the parameter button that begin turned on.
    super.cleanUp();
    VelviToToolBar.parameterButton.setEnabled(false);
  }

  /**
   * Only clicks drive the lesson, so the other mouse events do nothing.
   */
  @Override
  public void mouseEntered (MouseEvent e) {}
  @Override
  public void mouseExited  (MouseEvent e) {}
  @Override
  public void mousePressed (MouseEvent e) {}
  @Override
  public void mouseReleased(MouseEvent e) {}
}
