/*
 * Draws a cubic cost function C(y) = a_0 + a_1 y + a_2 y² + a_3 y³ against a revenue polynomial in
 * two stacked plots, and walks a learner through a table-and-plot exercise. init reads axis
 * ranges, coefficients and plot flags from the node's parameters, then builds the table of sample
 * points and the slider and text controls. begin installs the paint panel. Sliders, text fields
 * and the parameter dialog all write into the same coefficient fields and then repaint.
 * paintThePanel recomputes roots and optimum points from those fields on every paint, and
 * checkAnswer steps through numbered sections that change which curves, points and table cells are
 * shown.
 */
package velvito.community.reiss.micro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.utilities.XMLUtilities;
import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;
import velvito.utilities.Polynom;
import velvito.xml.components.TableOfValues;

/**
 * Implements the mouse, action, slider-change and document listeners itself, so this one instance
 * receives events from the paint panel, the toolbar, the sliders and the three text fields.
 */
public class CostRevenueFunction extends MicroComponent implements MouseListener, ActionListener, ChangeListener, DocumentListener {

  /**
   * Cartesian ranges of the two plots, one row each as {x_min, y_min, x_max, y_max}: row 0 is the
   * upper plot of C, E and G, row 1 the lower plot of marginal and average values. init and
   * setValues overwrite both rows.
   */
  double   [][] xy = {{0.0d, 0.0d, 70.0d, 70.0d}, {0.0d, 0.0d, 70.0d, 3d}};
  /**
   * Output scale factor: scaleCosts multiplies the base coefficients a1_0..a3_0 by it, and a_0 is
   * not scaled.
   */
  double q = 1d;

  /**
   * Cost polynomial coefficients, constant term first; a_0 is the fixed cost that the C_fix field
   * and slider edit.
   */
  double a_3 = 0.0005, a_2 = -0.045, a_1 = 1.7, a_0 = 10d;
  double a1_0 = a_1, a2_0 = a_2, a3_0 = a_3;   // Kostenkoeffizienten fuer q = 1
  /**
   * Revenue polynomial E(y) in the same order; with p_2 and p_3 at zero, p_1 acts as the price
   * that the p slider sets.
   */
  double p_3 = 0.0, p_2 = 0., p_1 = 1.25, p_0 = 0.0;
  /**
   * paintThePanel splits the panel height at this fraction: 0 leaves only the lower plot drawable,
   * 1 only the upper one.
   */
  double plot12Relation = 1d;   // Anteil des "oberen" Teils im Vergleich zum unteren (range 0 -1)

  /**
   * Fields of the parameter dialog, recreated by each setParameter call and read back by
   * setValues. DIM rows 0 and 1 hold the upper plot's x and y ranges, rows 2 and 3 the lower
   * plot's.
   */
  JTextField[] P;
  JTextField[] A;
  JTextField[] MIN;
  JTextField[][] DIM;
  JCheckBox[] PLOT;
  JTextField RELATION;
  double y, x_e, y_e;
  /**
   * Derived on each paint: AC_x is the output where C(y)/y is smallest, AC_min the cost there, and
   * Opt_x1 and Opt_x2 the outputs where marginal cost equals marginal revenue.
   */
  double AC_x = 0.0d, AC_min = 0.0d, Opt_x1, Opt_x2, Opt;
  /**
   * Reused within one paint, first for the roots of C − E, then for the average-cost condition.
   */
  double[] ZERO;   // Nullstellen der Funktion

  Color pointsToPlotColor = Color.red;
  /**
   * Set by sections 3 to 6 to the current table row; d_ref is recomputed on each paint.
   */
  double x_ref = 0.0, y_ref = 0.0, d_ref;  // Referenzpunkt fuer Tangente und Stuetzstellen
  boolean plotAverage = false;
  boolean plotMarginal = false;
  boolean plotRevenue = false;
  boolean plotIndicator = false;

  boolean plotProfit = false;
  boolean plotMarginalRev = false;
  boolean plotAverageRev = true;
  boolean plotCost = true;

  boolean plotTangent = false;
  boolean plotSecant = false;
  /**
   * True when the dialog takes a_1..a_3 directly, false when setValues derives them from the MC
   * and AC minima; RadioListener flips it.
   */
  boolean paramEdit = false;
  /**
   * Chooses the source for setValues: true after setParameter opens the dialog, false after the
   * repaint button or status label, which take the side-panel fields.
   */
  boolean dialogValues = false;
  /**
   * Raised by calculateValue while it moves a slider to match typed text, so stateChanged does not
   * write the slider's rounded value back into the field being edited.
   */
  boolean settingSliderFromText = false;

  VelviToGraphics graphics;

  /**
   * Points the learner has placed correctly, one slot per table row, as {y, value}. An x of −10
   * marks an empty slot, and paintThePanel draws only slots with a positive x.
   */
  double[][] PointsToPlot = {{-10.0d, 0.0d}, {-10.0d, 0.0d}, {-10.0d, 0.0d}, {-10.0d, 0.0d}, {-10.0d, 0.0d}, {-10.0d, 0.0d}, {-10.0d, 0.0d}};

  double[][] x = new double[6][4];      // Stuetzstellen

  String[] ColLabelStrings = {"y", "C(y)", "C(y)/y", "C'(y)"};
  String[] RowLabelStrings = null;
  TableOfValues Tabelle;

  RadioListener radioListener = new RadioListener();
  JTextField p1Control;
  JTextField a0Control;
  JTextField qControl;

  /**
   * Draws the background grid in whichever plot is active; sections 0 and 3 turn it on and section
   * 8 turns it off.
   */
  boolean grid = false;
  JPanel paintPanel;
  Element mat_extension;


  /**
   * Each try block covers one group of parameters: a value that is missing or fails to parse stops
   * its group there, so the members already read keep their new values and the rest keep their
   * defaults.
   */
  @Override
  public void init(Node node) {
    super.init(node);
    this.node = node;

    // item(0) yields null when no such child exists, and the message label below allows for that.
    mat_extension = (Element) (((Element) node).getElementsByTagName("mat_extension").item(0));
    // Each Size_i parameter must supply at least four numbers, x_min, y_min, x_max, y_max; parsing
    // here is not wrapped in a try block.
    for (int i = 0; i < 2; i++) {
      String[] XYString = parameterToArrayOfStrings("Size_" + i);
      xy[i][0] = Double.valueOf(XYString[0]);
      xy[i][1] = Double.valueOf(XYString[1]);
      xy[i][2] = Double.valueOf(XYString[2]);
      xy[i][3] = Double.valueOf(XYString[3]);
      System.out.println(" xy[i][0]=" + xy[i][0] + " xy[i][1]=" + xy[i][1] + " xy[i][2]=" + xy[i][2] + " xy[i][3]=" + xy[i][3]);
    }

    try {
      plot12Relation = Double.valueOf(getParameter("plot12Relation")).doubleValue();
    } catch (Exception exc) {
      System.err.println(exc + "\n Couldn't read plot12Relation");
    }

    try {
      a_0 = Double.valueOf(getParameter("a_0")).doubleValue();
      a_1 = Double.valueOf(getParameter("a_1")).doubleValue();
      a_2 = Double.valueOf(getParameter("a_2")).doubleValue();
      a_3 = Double.valueOf(getParameter("a_3")).doubleValue();
    } catch (Exception exc) {
      System.err.println(exc + "\n Couldn't read a_i");
    }
    // Copied after the parameters are read so that the q = 1 base used by scaleCosts matches the
    // configured cost function; q itself starts at 1.
    a1_0 = a_1;
    a2_0 = a_2;
    a3_0 = a_3;

    try {
      plotCost = Boolean.valueOf(getParameter("plotCost")).booleanValue();
      plotProfit = Boolean.valueOf(getParameter("plotProfit")).booleanValue();
      plotRevenue = Boolean.valueOf(getParameter("plotRevenue")).booleanValue();
      plotAverage = Boolean.valueOf(getParameter("plotAverage")).booleanValue();
      plotMarginal = Boolean.valueOf(getParameter("plotMarginal")).booleanValue();
      plotMarginalRev = Boolean.valueOf(getParameter("plotMarginalRev")).booleanValue();
      plotIndicator = Boolean.valueOf(getParameter("plotIndicator")).booleanValue();
      plotTangent = Boolean.valueOf(getParameter("plotTangent")).booleanValue();
      plotSecant = Boolean.valueOf(getParameter("plotSecant")).booleanValue();
    } catch (Exception exc) {
      System.err.println(exc + "\n Couldn't read param");
    }

    try {
      p_0 = Double.valueOf(getParameter("p_0")).doubleValue();
      p_1 = Double.valueOf(getParameter("p_1")).doubleValue();
      p_2 = Double.valueOf(getParameter("p_2")).doubleValue();
      p_3 = Double.valueOf(getParameter("p_3")).doubleValue();
    } catch (Exception exc) {
      System.err.println(exc + "\n Couldn't read parameters for the revenue-function");
    }
    /**
     * Construct Data
     */
    System.out.println("CostFunction constructor start ");
    // Samples at y = 10, 20, …, 60. The derivative row passes a_1, 2a_2, 3a_3, so column 3 is
    // C'(y). With the defaults, row 0 is y = 10, C = 10 + 17 − 4.5 + 0.5 = 23.0, C/y = 2.3, C' =
    // 1.7 − 0.9 + 0.15 = 0.95.
    for (int i = 0; i < x.length; i++) {
      x[i][0] = (i + 1) * 10d;   // Aequidistante Stuetzstellen
      x[i][1] = Polynom.valuePoly3(x[i][0], a_0, a_1, a_2, a_3);
      x[i][2] = x[i][1] / x[i][0];
      x[i][3] = Polynom.valuePoly3(x[i][0], a_1, 2d * a_2, 3d * a_3, 0d);
    }


    Tabelle = new TableOfValues(x, ColLabelStrings, RowLabelStrings, 3);

    controlJPanel = new JPanel(new BorderLayout());
    JPanel southPanel = new JPanel(new GridLayout(2, 3, 5, 5));

    southPanel.add(new JLabel("<html>p"));
    southPanel.add(new JLabel("<html>C<sub>fix</sub>"));
    southPanel.add(new JLabel("<html>q"));
    southPanel.add(p1Control = new JTextField("" + p_1));
    // The name property lets calculateValue tell which field a DocumentEvent came from, since all
    // three documents report to this one listener.
    p1Control.getDocument().putProperty("name", "p1");
    p1Control.getDocument().addDocumentListener(this);
    southPanel.add(a0Control = new JTextField("" + a_0));
    a0Control.getDocument().putProperty("name", "a0");
    a0Control.getDocument().addDocumentListener(this);
    southPanel.add(qControl = new JTextField("" + q));
    qControl.getDocument().putProperty("name", "q");
    qControl.getDocument().addDocumentListener(this);

    controlJPanel.setPreferredSize(new Dimension(200, 100));
    JLabel messageLabel = new JLabel("<html>" + (mat_extension == null ? "" : XMLUtilities.elementToString(mat_extension)));
    controlJPanel.add("Center", messageLabel);

    JPanel sliderPanel = new JPanel(new BorderLayout());
    sliderPanel.add("South", southPanel);

    // When the configured price exceeds 3, the top of the p slider is raised to it, so the initial
    // knob position stays within 0..100.
    double p1_max = 3d;
    if (p1_max < p_1) {
      p1_max = p_1;
    }
    double p1_min = 0d;
    p1Slider = constructSlider(p1_min, p1_max, p_1);
    sliderPanel.add("West", p1Slider);
    // The initial value is capped at 0.4 to keep the knob in range: the default a_0 = 10 puts it
    // at position 100 while the field shows 10.
    a0Slider = constructSlider(0d, 0.4d, Math.min(a_0, 0.4d));
    sliderPanel.add("Center", a0Slider);

    qSlider = constructSlider(0d, 2d, q);
    sliderPanel.add("East", qSlider);

    boolean showSlider = true;
    if (showSlider) {
      controlJPanel.add("South", sliderPanel);
    }
  }


  /**
   * Maps min..max linearly onto slider positions 0..100, with labels at both ends and the middle.
   * Example: min 0, max 3, initial 1.25 gives 1.25 · 100 / 3 = 41.67, truncated to 41. Every
   * caller passes min 0, so the label (max − min) / 2 at position 50 is the middle value.
   */
  private JSlider constructSlider(double min, double max, double initial) {
    int v_initial = (int)((initial - min) * 100d / (max - min) + 0d);
    JSlider slider = new JSlider(SwingConstants.VERTICAL, 0, 100, v_initial);
    slider.addChangeListener(this);
    slider.setMajorTickSpacing(10);
    slider.setMinorTickSpacing(5);
    slider.setPaintTicks(true);
    slider.setPaintLabels(true);
    Hashtable labelTable = new Hashtable();
    labelTable.put( new Integer( 0 ), new JLabel(""+min) );
    labelTable.put( new Integer( 50 ), new JLabel(""+((max-min)/2d)) );
    labelTable.put( new Integer( 100 ), new JLabel(""+max) );
    slider.setLabelTable( labelTable );

    return slider;
  }

  private JSlider p1Slider;
  private JSlider a0Slider;
  private JSlider qSlider;

  /**
   * Always starts from the q = 1 base, so repeated calls with the same q give the same result.
   * Example: q = 2 turns 1.7, −0.045, 0.0005 into 3.4, −0.09, 0.001.
   */
  private void scaleCosts() {
    a_1 = a1_0 * q;
    a_2 = a2_0 * q;
    a_3 = a3_0 * q;
  }

  // Listener for the toolbar and status bar

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == VelviToToolBar.repaintButton | e.getSource() == VelviToStatusBar.messageLabel) {
      dialogValues = false;
      setValues();
      paintPanel.repaint();
    }
    if (e.getSource() == VelviToToolBar.parameterButton) {
      setParameter();
    }
  }

  /**
   * Converts the slider position with the same fixed ranges used to build the sliders (p 0–3,
   * C_fix 0–0.4, q 0–2); position 50 on the q slider gives q = 1.0. The value is then written into
   * the matching field. The DocumentEvent this fires is ignored by calculateValue, because the
   * field lacks focus.
   */
  public void stateChanged(ChangeEvent evt) {
    // Returning here while calculateValue moves the slider keeps the typed text from being
    // overwritten.
    if (settingSliderFromText) return;
    JSlider source = (JSlider) evt.getSource();
    int v = source.getValue();
    // A price change leaves the cost coefficients alone, so this branch repaints and returns
    // without calling scaleCosts.
    if (source == p1Slider) {
      p_1 = (double)v * 3d / 100d;
      p1Control.setText("" + p_1);
      paintPanel.repaint();
      return;
    } else if (source == a0Slider) {
      a_0 = (double)v * 0.4d / 100d;
      a0Control.setText("" + (float) a_0);
    }
    if (source == qSlider) {
      q = (double)v * 2d / 100d;
      qControl.setText("" + q);
    }
    // Reached for the C_fix and q sliders; only q changes the scaled coefficients.
    scaleCosts();

    paintPanel.repaint();

  }

  public void redraw() {
    System.out.println("CostRevenueFunction redraw");
  }

  /**
   * Enables the toolbar buttons, listens to the repaint button, and puts the paint panel in the
   * centre with init's side panel to the west. The anonymous panel overrides paint so that every
   * Swing repaint reaches paintThePanel.
   */
  public void begin() {
    super.begin();

    VelviToToolBar.okButton.setEnabled(true);
    VelviToToolBar.parameterButton.setEnabled(true);
    VelviToToolBar.repaintButton.setEnabled(true);
    VelviToToolBar.repaintButton.addActionListener(this);
    VelviToStatusBar.messageLabelConfigure();

    setLayout(new BorderLayout());
    paintPanel = new JPanel() {
  public void paint(Graphics g) {
    paintThePanel(g);
  }
};


    add("Center", paintPanel);
    paintPanel.addMouseListener(this);
    paintPanel.repaint();

    if (controlJPanel != null) {
      VelviToToolBar.repaintButton.setEnabled(true);
      plotTangent = false;
      add("West", controlJPanel);

    } else {
      VelviToToolBar.parameterButton.setEnabled(true);
    }

  }                                                                         //begin

  /**
   * Recomputes every derived point from the current coefficients, then draws the lower plot first
   * and the upper plot after it. The screen boxes come from the panel size and plot12Relation, so
   * a resize or a new relation takes effect on the next paint.
   */
  public void paintThePanel(Graphics g) {

    Rectangle r = paintPanel.getBounds();
    width = r.width;
    height = r.height;

    // Break-even outputs; −100 marks a root that is not positive or not taken.
    double[] G_0_x = new double[3];
    G_0_x[0] = G_0_x[1] = G_0_x[2] = -100d;

    // Cardan takes the coefficients highest power first, so these roots are the outputs where C −
    // E is zero, that is, where profit is zero. Roots 1 and 2 are taken only when ZERO[3] is 0,
    // and only if they are positive.
    ZERO = Polynom.Cardan(a_3 - p_3, a_2 - p_2, a_1 - p_1, a_0 - p_0);
    if (ZERO[0] > 0d) {
      G_0_x[0] = ZERO[0];
    }
    if (ZERO[3] == 0d && ZERO[1] > 0d) {
      G_0_x[1] = ZERO[1];
    }
    if (ZERO[3] == 0d && ZERO[2] > 0d) {
      G_0_x[2] = ZERO[2];
    }
    // C(y)/y is lowest where 2a_3 y³ + a_2 y² − a_0 = 0. With no fixed cost this reduces to −a_2 /
    // (2a_3), which is 45 for the default a_2 and a_3.
    if (a_0 == 0d) {
      AC_x = -a_2 / (2d * a_3);
    } else {
      ZERO = Polynom.Cardan(2d * a_3, a_2, 0d, -a_0);
      AC_x = ZERO[0];
    }
    // This is C at AC_x, not C/AC_x, so the cost-plot indicator at AC_x ends on the cost curve.
    AC_min = a_3 * AC_x * AC_x * AC_x + a_2 * AC_x * AC_x + a_1 * AC_x + a_0;    // AC-min y-Wert
    // Quadratic-formula roots of the marginal profit 3(a_3 − p_3)y² + 2(a_2 − p_2)y + (a_1 − p_1).
    // With the defaults: −(−0.045)/0.0015 = 30 and radicand 900 + (1.25 − 1.7)/0.0015 = 600, so
    // Opt_x1 ≈ 54.49 and Opt_x2 ≈ 5.51.
    Opt_x1 = -(a_2 - p_2) / (3d * a_3 - 3d * p_3) + Math.sqrt(((a_2 - p_2) / (3d * a_3 - 3d * p_3)) * ((a_2 - p_2) / (3d * a_3 - 3d * p_3)) + (p_1 - a_1) / (3d * a_3 - 3d * p_3));  // Optimum
    Opt_x2 = -(a_2 - p_2) / (3d * a_3 - 3d * p_3) - Math.sqrt(((a_2 - p_2) / (3d * a_3 - 3d * p_3)) * ((a_2 - p_2) / (3d * a_3 - 3d * p_3)) + (p_1 - a_1) / (3d * a_3 - 3d * p_3));  // Ineffizienzpunkt

    // Vertex of C'(y) = a_1 + 2a_2 y + 3a_3 y², which is 30 for the defaults.
    double MC_min = -a_2 / (3d * a_3);

    g.setColor(Color.white);
    g.fillRect(0, 0, r.width, r.height);

/**
 * working with suitable ranges
 *
 */

    int[][] XY = {{FrWidth, ((int)(plot12Relation * height)) - FrHeight, width - FrWidth, FrHeight}, {FrWidth, height - FrHeight, width - FrWidth, ((int)(plot12Relation * height)) + FrHeight}};
    // XY holds each plot's screen box as {left, bottom, right, top}, split at row plot12Relation ·
    // height. With a relation of 0.6 on a 500-pixel panel, the upper box ends at 300 − FrHeight
    // and the lower box starts at 300 + FrHeight.
    graphics = new VelviToGraphics(g, xy, XY);


    // A plot is drawn only when its box has positive height; a relation of 1 empties the lower box
    // and a relation of 0 empties the upper one.
    if (XY[1][1] > XY[1][3]) {
      graphics.select(1);
      x_min = xy[1][0];
      y_min = xy[1][1];
      x_max = xy[1][2];
      y_max = xy[1][3];
      if (grid) {
        graphics.drawGrid(0d, 0d, x_max, y_max, 10d, 5d, 1d, 1d, 0.5, 0.1, Color.darkGray, Color.gray, Color.lightGray);

      }
      graphics.yAxis("C'  C/y p");
      graphics.xAxis(x_min, x_max, 0d, "y", Color.black, 5, 5, 10d, 3, 0, 5d);

      if (plotMarginalRev) {
        // E'(y) has coefficients p_1, 2p_2, 3p_3. Its label sits at the right edge at height p_1,
        // which is its value when p_2 and p_3 are zero.
        graphics.plotPolynomial(Color.blue.brighter(), new double[]{p_1, 2d * p_2, 3d * p_3});
        graphics.DrawString(Color.blue.brighter(), "p", x_max, p_1, -10, 5);
      }
      if (plotAverageRev) {
        graphics.plotRationalFunction(new double[]{p_0, p_1, p_2, p_3}, new double[]{0d, 1d}, Color.blue.darker());
      }
      if (plotMarginal) {
        graphics.plotPolynomial(Color.red.darker(), new double[]{a_1, 2d * a_2, 3d * a_3});

        // Labelled at MC_min, the lowest point of the curve.
        graphics.DrawString(Color.red.darker(), "C'(y)", MC_min, 3d * a_3 * MC_min * MC_min + 2d * a_2 * MC_min + a_1, 10, -10);
      }
      // Always on: draws a_0 / y, the fixed cost per unit.
      boolean plotMarginalFix = true;
      if (plotMarginalFix) {
        graphics.plotRationalFunction(new double[]{a_0}, new double[]{0d, 1d}, Color.red.darker());
      }
      if (plotAverage) {
        graphics.plotRationalFunction(new double[]{a_0, a_1, a_2, a_3}, new double[]{0d, 1d}, Color.red.brighter());
        // The label is placed at Opt_x1, at the same average cost that the curve shows there.
        graphics.DrawString(Color.red, "C(y)/y", Opt_x1, a_3 * Opt_x1 * Opt_x1 + a_2 * Opt_x1 + a_1 + a_0 / Opt_x1, 10, -10);
      }
      // Vertical guides mark the average-cost minimum, both points where C' equals E', the
      // break-even roots and the marginal-cost minimum.
      if (plotIndicator) {
        g.setColor(Color.lightGray);
        graphics.DrawLine(AC_x, 0.0, AC_x, y_max);
        graphics.DrawLine(Opt_x1, 0.0, Opt_x1, y_max);
        graphics.DrawLine(Opt_x2, 0.0, Opt_x2, y_max);
        graphics.DrawLine(G_0_x[0], 0.0, G_0_x[0], y_max);
        graphics.DrawLine(G_0_x[1], 0.0, G_0_x[1], y_max);
        graphics.DrawLine(G_0_x[2], 0.0, G_0_x[2], y_max);
        graphics.DrawLine(MC_min, 0.0, MC_min, y_max);
      }
      /**
       * plotting points stored in PointsToPlot Array
       */
      g.setColor(pointsToPlotColor);
      for (int i = 0; i < PointsToPlot.length; i++) {
        if (PointsToPlot[i][0] > 0d) {
          graphics.DrawSymbol(3, PointsToPlot[i][0], PointsToPlot[i][1], 5);
        }
      }
    }

    if (XY[0][1] > XY[0][3]) {
      graphics.select(0);
      x_min = xy[0][0];
      y_min = xy[0][1];
      x_max = xy[0][2];
      y_max = xy[0][3];
      // Clears from the panel origin to the upper box's right and bottom edges before drawing,
      // covering whatever the lower plot drew there.
      g.setColor(Color.white);
      g.fillRect(0, 0, XY[0][2], XY[0][1]);

      if (grid) {
        graphics.drawGrid(0d, 0d, x_max, y_max, 10d, 5d, 1d, 10d, 5d, 1d, Color.darkGray, Color.gray, Color.lightGray);

      }
      graphics.xAxis(x_min, x_max, 0d, "y", Color.black, 5, 5, 10d, 3, 0, 5d);
      graphics.yAxis(0d, y_min, y_max, "C, E, G", Color.black, 5, 5, 10d, 3, 0, 5d);

      // The secant joins the origin to (x_ref, y_ref). The tangent passes through that point with
      // slope C'(x_ref) and reaches d_ref on either side, a tenth of the x range; that is 7 for a
      // range of 0..70.
      if (plotTangent || plotSecant) {
        g.setColor(Color.black);
        if (plotSecant) {
          graphics.DrawLine(0d, 0d, x_ref, y_ref);
        }
        double diff_y_ref = 3d * a_3 * x_ref * x_ref + 2d * a_2 * x_ref + a_1;
        d_ref = (x_max - x_min) / 10d;
        if (plotTangent) {
          graphics.DrawLine(x_ref - d_ref, y_ref - d_ref * diff_y_ref, x_ref + d_ref, y_ref + d_ref * diff_y_ref);
        }
      }

      if (plotRevenue) {
        graphics.plotPolynomial(Color.blue, new double[]{p_0, p_1, p_2, p_3});
        graphics.DrawString(Color.blue, "E(y)", Opt_x1, p_1 * Opt_x1, 10, 10);
      }
      if (plotCost) {
        graphics.plotPolynomial(Color.red, new double[]{a_0, a_1, a_2, a_3});
        graphics.DrawString(Color.red, "C(y)", Opt_x1, a_3 * Opt_x1 * Opt_x1 * Opt_x1 + a_2 * Opt_x1 * Opt_x1 + a_1 * Opt_x1 + a_0, 10, -10);
      }
      if (plotProfit) {
        // Profit G = E − C, subtracted term by term.
        graphics.plotPolynomial(Color.green, new double[]{-a_0 + p_0, -a_1 + p_1, -a_2 + p_2, -a_3 + p_3});
        graphics.DrawString(Color.green, "G(y)", Opt_x1, p_1 * Opt_x1 - (a_3 * Opt_x1 * Opt_x1 * Opt_x1 + a_2 * Opt_x1 * Opt_x1 + a_1 * Opt_x1 + a_0), 10, -15);
      }
      if (plotIndicator) {
        g.setColor(Color.lightGray);

        graphics.DrawLine(AC_x, y_min, AC_x, AC_min);
        // extensive profit, and effizienz point

        graphics.DrawLine(Opt_x1, y_min, Opt_x1, y_max);
        graphics.DrawLine(Opt_x2, y_min, Opt_x2, y_max);
        graphics.DrawLine(G_0_x[0], y_min, G_0_x[0], y_max);
        graphics.DrawLine(G_0_x[1], y_min, G_0_x[1], y_max);
        graphics.DrawLine(G_0_x[2], y_min, G_0_x[2], y_max);

        // The marginal-cost minimum, the same value as MC_min in the lower plot.
        graphics.DrawLine(-a_2 / (3d * a_3), y_min, -a_2 / (3d * a_3), y_max);

      }//plot Indicator

    }

  }

  // the QTI page's OK asks for the result: check the answer, as DNDComponent does
  public String getResult() {
    // Evaluates whatever the current section expects and returns the same marker string whatever
    // the outcome.
    checkAnswer();
    return "#AssessmentDone#";
  }

  /**
   * Dispatches on section: 0 shows the table, 1–3 check its columns, 4 and 6 check points placed
   * on the plot, 5, 7 and 8 change what is shown, and 99 passes to handleLastSection. Any other
   * value does nothing, and the verdict reaches the learner only through rightReact and
   * wrongReact.
   */
  public boolean checkAnswer() {
    System.out.println("CostFunction  checkAnswer   section=" + section);
    switch (section) {
      case 0:
        handleSection0();
        break;
      case 1:
        handleSection1();
        break;
      case 2:
        handleSection2();
        break;
      case 3:
        handleSection3();
        break;
      case 4:
        handleSection4();
        break;
      case 5:
        handleSection5();
        break;
      case 6:
        handleSection6();
        break;
      case 7:
        handleSection7();
        break;
      case 8:
        handleSection8();
        break;

      case 99:
        handleLastSection(3);
        break;
    }
    return true;
  }


  /**
   * Only sections 1 to 3 have a solution: it reveals that section's table column in green and
   * plays a sound.
   */
  public boolean showSolution() {
    switch (section) {
      case 1:
        handleSection1cheat();
        break;
      case 2:
        handleSection2cheat();
        break;
      case 3:
        handleSection3cheat();
        break;
    }
    return true;
  }


  /**
   * Starts the exercise: hides the three computed columns, disables the table, shows it in the
   * side panel, turns the grid on and moves to section 1.
   */
  public boolean handleSection0() {
    Tabelle.showColumn(1, false, null, Color.yellow);
    Tabelle.showColumn(1, false, null, null);
    Tabelle.showColumn(2, false, null, null);
    Tabelle.showColumn(3, false, null, null);
    Tabelle.setEnabled(false);
    // The side panel uses BorderLayout, so the table takes the South slot that init gave to the
    // slider panel.
    controlJPanel.add("South", Tabelle);
    grid = true;
    paintPanel.repaint();
    section = 1;
    VelviToStatusBar.messageLabel.setText("Section: " + section);

    return true;
  }


  public boolean handleSection1cheat() {
    Tabelle.showColumn(1, true, null, Color.green);
    VelviTo.play(3);
    return true;
  }


  /**
   * Compares the learner's C(y) entries against the table, passing a tolerance of 0.01 to
   * compareColumn. On success the C(y)/y column is opened in yellow; otherwise the same prompt is
   * repeated. section is not changed here.
   */
  public boolean handleSection1() {
    String message = "";
    if (Tabelle.compareColumn(1, 0.01, Color.white, Color.red)) {
      Tabelle.showColumn(2, false, null, Color.yellow);
      message = "Das ist richtig! \nLesen Sie jetzt aus der Abbildung die Werte f\u00fcr C(y)/y ab \n";
      rightReact(message, null, null);
    } else {
      message = "Das ist nicht richtig! Bitte noch einmal: \nLesen Sie aus der Abbildung die Werte f\u00fcr C(y) ab \n";
      wrongReact(message, null, null);
    }
    return true;
  }

  public boolean handleSection2cheat() {
    Tabelle.showColumn(2, true, null, Color.green);
    VelviTo.play(3);
    return true;
  }


  /**
   * Same check for C(y)/y; success opens the C'(y) column.
   */
  public boolean handleSection2() {
    String message = "";

    if (Tabelle.compareColumn(2, 0.01, Color.white, Color.red)) {
      Tabelle.showColumn(3, false, null, Color.yellow);
      message = "Das ist richtig! \nLesen Sie jetzt aus der Abbildung die Werte f\u00fcr die Grenzkosten C'(y) ab \n";
      rightReact(message, null, null);
    } else {
      message = "Das ist nicht richtig! Bitte noch einmal: \nLesen Sie aus der Abbildung die Werte f\u00fcr die Durchschnittskosten C(y)/y ab \n";
      wrongReact(message, null, null);
    }
    return true;
  }

  public boolean handleSection3cheat() {
    Tabelle.showColumn(3, true, null, Color.green);
    VelviTo.play(3);
    return true;
  }


  /**
   * Once C'(y) is right, switches to plotting: a relation of 0 leaves only the lower plot, and the
   * secant passes through the first table point (y, C(y)/y), whose two cells are highlighted.
   */
  public boolean handleSection3() {
    String message = "";
    if (Tabelle.compareColumn(3, 0.01, Color.white, Color.red)) {
      rightReact("Das ist richtig! \nTragen Sie jetzt nacheinander die Werte f\u00fcr die Durchschnittskosten C'(y) in die Abbildung", null, null);
      plot12Relation = 0d;
      step = 0;
      plotSecant = true;
      x_ref = x[step][0];
      y_ref = x[step][2];
      grid = true;
      paintPanel.repaint();
      Tabelle.showCell(step, 0, true, null, Color.yellow);
      Tabelle.showCell(step, 2, true, null, Color.yellow);
    } else {
      message = "Das ist nicht richtig! Bitte noch einmal: \nLesen Sie aus der Abbildung die Werte f\u00fcr die Grenzkosten C'(y) ab \n";
      wrongReact(message, null, null);
    }
    return true;
  }


  /**
   * PX, a screen position, is mapped to plot coordinates and accepted within 0.2 of (y, C(y)/y).
   * Example: target (10, 2.3) and a click mapped to (10.1, 2.4) give √0.02 ≈ 0.14, which is
   * accepted. A hit stores the point, sets the row's cells to black on white and highlights the
   * next row.
   */
  public boolean handleSection4() {
    double distance;
    double[] px = new double[2];
    px = graphics.ScreenToCart(PX);
    double x1 = x[step][0];

    double x2 = x[step][2];

    distance = Math.sqrt(Math.pow(px[0] - x1, 2d) + Math.pow(px[1] - x2, 2d));
    VelviToStatusBar.messageLabel.setText("Punkt X= " + PX[0] + " Y " + PX[1] + " x= " + px[0] + " y " + px[1] + " Distance " + distance);

    if (distance < 0.2) {

      Tabelle.showCell(step, 0, true, Color.black, Color.white);
      Tabelle.showCell(step, 2, true, Color.black, Color.white);
      PointsToPlot[step][0] = x1;
      PointsToPlot[step][1] = x2;

      rightReact("Das ist richtig! Tragen Sie jetzt bitte die n\u00e4chsten (farbig gekennzeichneten Werte ein!",
          null, "Punkt X= " + PX[0] + " Y " + PX[1] +
          " x= " + px[0] + " y " + px[1] + " Distance " + distance);

      // Pins section to 4 so the next check comes back here for the next row.
      section = 4;
      paintPanel.repaint();
      step++;
      if (step < x.length) {
        x_ref = x[step][0];
        y_ref = x[step][2];
        Tabelle.showCell(step, 0, true, null, Color.yellow);
        Tabelle.showCell(step, 2, true, null, Color.yellow);
      }
    } else {
      wrongReact("Das ist nicht richtig. Bitte noch einmal", null, "Punkt X= " + PX[0] + " Y " + PX[1] + " x= " + px[0] + " y " + px[1] + " Distance " + distance);
    }
    // After the sixth row, step equals x.length: OK is enabled, the trial count is reset and the
    // next check goes to section 5.
    if (step == x.length) {
      OUtilities.okEnable(true);
      section++;
      trials = 0;
    }
    return true;
  }

  /**
   * Shows the average-cost curve, clears the placed points, and restarts at row 0 with the tangent
   * through (y, C'(y)) and those cells highlighted.
   */
  public boolean handleSection5() {  // information about durchnschnittsertrag

    plotAverage = true;
    for (int i = 0; i < PointsToPlot.length; i++) {
      PointsToPlot[i][0] = -10.0d;
    }
    pointsToPlotColor = Color.blue;
    paintPanel.repaint();
    step = 0;
    plotTangent = true;
    x_ref = x[step][0];
    y_ref = x[step][3];
    Tabelle.showCell(step, 0, true, null, Color.yellow);
    Tabelle.showCell(step, 3, true, null, Color.yellow);
    section++;
    VelviToStatusBar.messageLabel.setText("Section: " + section);

    return true;
  }

  /**
   * Same check as section 4, but against column 3, C'(y), with the same 0.2 tolerance; section
   * stays at 6 until all six rows are placed.
   */
  public boolean handleSection6() {
    double distance;
    double[] px = new double[2];
    px = graphics.ScreenToCart(PX);
    double x1 = x[step][0];
    double x2 = x[step][3];
    distance = Math.sqrt(Math.pow(px[0] - x1, 2d) + Math.pow(px[1] - x2, 2d));
    VelviToStatusBar.messageLabel.setText("Punkt X= " + PX[0] + " Y " + PX[1] + " x= " + px[0] + " y " + px[1] + " Distance " + distance);

    if (distance < 0.2) {

      Tabelle.showCell(step, 0, true, Color.black, Color.white);
      Tabelle.showCell(step, 3, true, Color.black, Color.white);
      PointsToPlot[step][0] = x1;
      PointsToPlot[step][1] = x2;

      rightReact("Das ist richtig! Tragen Sie jetzt bitte die n\u00e4chsten (farbig gekennzeichneten Werte ein!",
          null, "Punkt X= " + PX[0] + " Y " + PX[1] +
          " x= " + px[0] + " y " + px[1] + " Distance " + distance);

      section = 6;
      paintPanel.repaint();
      step++;
      if (step < x.length) {
        x_ref = x[step][0];
        y_ref = x[step][3];
        Tabelle.showCell(step, 0, true, Color.black, Color.yellow);
        Tabelle.showCell(step, 3, true, Color.black, Color.yellow);
      }
    } else {
      wrongReact("Das ist nicht richtig. Bitte noch einmal", null, "Punkt X= " + PX[0] + " Y " + PX[1] + " x= " + px[0] + " y " + px[1] + " Distance " + distance);
    }
    if (step == x.length) {
      OUtilities.okEnable(true);
      section++;
      trials = 0;
    }
    return true;
  }

  /**
   * Shows the marginal-cost curve, clears the placed points and moves on to section 8.
   */
  public boolean handleSection7() {

    plotMarginal = true;
    for (int i = 0; i < PointsToPlot.length; i++) {
      PointsToPlot[i][0] = -10.0d;
    }
    pointsToPlotColor = Color.blue;
    paintPanel.repaint();
    section++;
    VelviToStatusBar.messageLabel.setText("Section: " + section);

    return true;
  }

  /**
   * A relation of 0.6 makes both plots visible again; the grid is removed and the final section,
   * 99, follows.
   */
  public boolean handleSection8() {
    plot12Relation = 0.6;
    grid = false;
    paintPanel.repaint();
    section = 99;
    VelviToStatusBar.messageLabel.setText("Section: " + section);

    return true;
  }

  /**
   * With the side panel present and dialogValues false, takes p_1, a_0 and q from the three
   * fields, accepting a comma as the decimal separator, and rescales the costs. Otherwise reads
   * the dialog fields, so setParameter must have run first.
   */
  public void setValues() {
    if (controlJPanel != null && !dialogValues) {
      // reads values from gui
      String parameter = p1Control.getText().trim().replace(',', '.');
      p_1 = Double.valueOf(parameter).doubleValue();

      parameter = a0Control.getText().trim().replace(',', '.');
      a_0 = Double.valueOf(parameter).doubleValue();

      parameter = qControl.getText().trim().replace(',', '.');
      q = Double.valueOf(parameter).doubleValue();

      scaleCosts();

      VelviToStatusBar.messageLabelConfigure(5, true);

    } else {
      a_0 = Double.valueOf(A[0].getText()).doubleValue();

      if (paramEdit) {
        a_1 = Double.valueOf(A[1].getText()).doubleValue();
        a_2 = Double.valueOf(A[2].getText()).doubleValue();
        a_3 = Double.valueOf(A[3].getText()).doubleValue();
      } else {
        // Derives the coefficients from the MC minimum (y_m, MC_min) and from AC_min, the minimum
        // of a_1 + a_2 y + a_3 y². Defaults check: y_m = 30, MC_min = 0.35, AC_min = 0.6875 give
        // a_1 = 2.75 − 1.05 = 1.7, a_2 = 4(−0.3375)/30 = −0.045 and a_3 = 1.35/2700 = 0.0005.
        double y_mcmin = Double.valueOf(MIN[0].getText()).doubleValue();
        double mcmin = Double.valueOf(MIN[1].getText()).doubleValue();
        double acmin = Double.valueOf(MIN[3].getText()).doubleValue();
        a_1 = 4 * acmin - 3 * mcmin;
        a_2 = 4 * (mcmin - acmin) / y_mcmin;
        a_3 = 4 * (acmin - mcmin) / (3 * y_mcmin * y_mcmin);
      }
      // These become the q = 1 base for later scaleCosts calls.
      a1_0 = a_1;
      a2_0 = a_2;
      a3_0 = a_3;

      xy[0][0] = Double.valueOf(DIM[0][0].getText()).doubleValue();
      xy[0][2] = Double.valueOf(DIM[0][1].getText()).doubleValue();
      xy[0][1] = Double.valueOf(DIM[1][0].getText()).doubleValue();
      xy[0][3] = Double.valueOf(DIM[1][1].getText()).doubleValue();
      xy[1][0] = Double.valueOf(DIM[2][0].getText()).doubleValue();
      xy[1][2] = Double.valueOf(DIM[2][1].getText()).doubleValue();
      xy[1][1] = Double.valueOf(DIM[3][0].getText()).doubleValue();
      xy[1][3] = Double.valueOf(DIM[3][1].getText()).doubleValue();

      plotCost = PLOT[0].isSelected();
      plotRevenue = PLOT[1].isSelected();
      plotProfit = PLOT[2].isSelected();
      plotIndicator = PLOT[3].isSelected();
      plotMarginalRev = PLOT[4].isSelected();
      plotMarginal = PLOT[5].isSelected();
      plotAverage = PLOT[6].isSelected();
      plotTangent = PLOT[7].isSelected();

      // P[0] holds p_1 and P[1] holds p_0, matching the order in which setParameter filled them.
      p_1 = Double.valueOf(P[0].getText()).doubleValue();
      p_0 = Double.valueOf(P[1].getText()).doubleValue();
      plot12Relation = Double.valueOf(RELATION.getText()).doubleValue();

      // Clamped to [0, 1]; 1.3 becomes 1, which leaves only the upper plot.
      if (plot12Relation > 1d) {
        plot12Relation = 1d;
      }
      if (plot12Relation < 0d) {
        plot12Relation = 0d;
      }
    }

    paintPanel.repaint();
  }


  /**
   * Builds a fresh three-tab dialog for axis ranges, coefficients and plot choice, prefilled from
   * the current fields. Each call replaces the arrays that setValues reads.
   */
  public void setParameter() {
    JTabbedPane tabbedPane = new JTabbedPane();
    P = new JTextField[2];
    A = new JTextField[4];
    DIM = new JTextField[4][5];
    MIN = new JTextField[4];

    JPanel pane0 = new JPanel(new GridLayout(6, 6));
    JLabel C;
    pane0.add(C = new JLabel("Kosten"));
    C.setForeground(Color.red);

    pane0.add(new JLabel("min"));
    pane0.add(new JLabel("max"));
    pane0.add(new JLabel("Hauptintervall"));
    pane0.add(new JLabel("Hilfsintervall"));
    pane0.add(new JLabel("Schnitt"));

    pane0.add(new JLabel("x-Achse"));
    pane0.add(DIM[0][0] = new JTextField("" + xy[0][0], 3));
    pane0.add(DIM[0][1] = new JTextField("" + xy[0][2], 3));
    pane0.add(DIM[0][2] = new JTextField("0", 3));
    pane0.add(DIM[0][3] = new JTextField("0", 3));
    pane0.add(DIM[0][4] = new JTextField("0", 3));

    pane0.add(new JLabel("y-Achse"));
    pane0.add(DIM[1][0] = new JTextField("" + xy[0][1], 3));
    pane0.add(DIM[1][1] = new JTextField("" + xy[0][3], 3));
    pane0.add(DIM[1][2] = new JTextField("0", 3));
    pane0.add(DIM[1][3] = new JTextField("0", 3));
    pane0.add(DIM[1][4] = new JTextField("0", 3));


    JLabel C1;
    pane0.add(C1 = new JLabel("Grenz/Durchschn."));
    C1.setForeground(Color.red);

    pane0.add(new JLabel("min"));
    pane0.add(new JLabel("max"));
    pane0.add(new JLabel("Hauptintervall"));
    pane0.add(new JLabel("Hilfsintervall"));
    pane0.add(new JLabel("Schnitt"));

    pane0.add(new JLabel("x-Achse"));
    pane0.add(DIM[2][0] = new JTextField("" + xy[1][0], 3));
    pane0.add(DIM[2][1] = new JTextField("" + xy[1][2], 3));
    pane0.add(DIM[2][2] = new JTextField("0", 3));
    pane0.add(DIM[2][3] = new JTextField("0", 3));
    pane0.add(DIM[2][4] = new JTextField("0", 3));

    pane0.add(new JLabel("y-Achse"));
    pane0.add(DIM[3][0] = new JTextField("" + xy[1][1], 3));
    pane0.add(DIM[3][1] = new JTextField("" + xy[1][3], 3));
    pane0.add(DIM[3][2] = new JTextField("0", 3));
    pane0.add(DIM[3][3] = new JTextField("0", 3));
    pane0.add(DIM[3][4] = new JTextField("0", 3));


    tabbedPane.addTab("Dimension", null, pane0, "set dimensions");

    JPanel pane1 = new JPanel(new GridLayout(5, 8));
    ButtonGroup bG = new ButtonGroup();
    JRadioButton[] jRB = new JRadioButton[2];

    // jRadioButton mit Parameterinput

    pane1.add(new JLabel(""));
    // Both buttons share radioListener. The A fields are enabled only in edit mode, and the MIN
    // fields only otherwise.
    pane1.add(jRB[0] = new JRadioButton("editable", paramEdit));
    pane1.add(new JLabel(""));
    pane1.add(new JLabel(""));
    pane1.add(jRB[1] = new JRadioButton("editable", !paramEdit));
    pane1.add(new JLabel(""));
    pane1.add(new JLabel(""));
    pane1.add(new JLabel(""));


    bG.add(jRB[0]);
    bG.add(jRB[1]);
    jRB[0].addActionListener(radioListener);
    jRB[1].addActionListener(radioListener);

    // column 1

    pane1.add(new JLabel("<html> C<sub>fix</sub>", SwingConstants.CENTER));
    pane1.add(A[0] = new JTextField("" + a_0, 3));
    A[0].setEnabled(paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel("<html> y<sub>MC<sub>min</sub></sub>", SwingConstants.CENTER));
    // Derived starting values: y at the MC minimum −a_2/(3a_3), MC_min = a_1 − a_2²/(3a_3), y at
    // the AC minimum −a_2/(2a_3), and AC_min = a_1 − a_2²/(4a_3). For the defaults these are 30,
    // 0.35, 45 and 0.6875.
    pane1.add(MIN[0] = new JTextField("" + (-a_2 / (3 * a_3)), 3));
    MIN[0].setEnabled(!paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel("  p"));
    pane1.add(P[0] = new JTextField("" + p_1, 4));

    //      column 2
    pane1.add(new JLabel("<html> a<sub>1</sub>", SwingConstants.CENTER));
    pane1.add(A[1] = new JTextField("" + a_1, 3));
    A[1].setEnabled(paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel("<html> MC<sub>min</sub>", SwingConstants.CENTER));
    pane1.add(MIN[1] = new JTextField("" + (a_1 - a_2 * a_2 / (3 * a_3)), 3));
    MIN[1].setEnabled(!paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel("  q"));
    pane1.add(P[1] = new JTextField("" + p_0, 4));

    //      column 3
    pane1.add(new JLabel("<html> a<sub>2</sub>", SwingConstants.CENTER));
    pane1.add(A[2] = new JTextField("" + a_2, 3));
    A[2].setEnabled(paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel("<html> y<sub>AC<sub>min</sub></sub>", SwingConstants.CENTER));
    pane1.add(MIN[2] = new JTextField("" + (-a_2 / (2 * a_3)), 3));
    MIN[2].setEnabled(!paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel(""));
    pane1.add(new JLabel(""));

    //      column 4
    pane1.add(new JLabel("<html> a<sub>3</sub>", SwingConstants.CENTER));
    pane1.add(A[3] = new JTextField("" + a_3, 3));
    A[3].setEnabled(paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel("<html> AC<sub>min</sub>", SwingConstants.CENTER));
    pane1.add(MIN[3] = new JTextField("" + (a_1 - a_2 * a_2 / (4 * a_3)), 3));
    MIN[3].setEnabled(!paramEdit);
    pane1.add(new JLabel(""));
    pane1.add(new JLabel(""));
    pane1.add(new JLabel(""));


    tabbedPane.addTab("Parameter", null, pane1, "Set Parameter");

    tabbedPane.setSelectedIndex(1);

    /**
     * plots selection
     */
    JPanel pane2 = null;
    PLOT = new JCheckBox[8];
    pane2 = new JPanel(new GridLayout(5, 2));
    pane2.add(PLOT[0] = new JCheckBox("Plot Cost", plotCost));
    pane2.add(PLOT[1] = new JCheckBox("Plot Revenue", plotRevenue));
    pane2.add(PLOT[2] = new JCheckBox("Plot Profit", plotProfit));
    pane2.add(PLOT[3] = new JCheckBox("Plot Indicator", plotIndicator));

    pane2.add(PLOT[4] = new JCheckBox("Plot Marginal Rev", plotMarginalRev));
    pane2.add(PLOT[5] = new JCheckBox("Plot Marginal", plotMarginal));
    pane2.add(PLOT[6] = new JCheckBox("Plot Average", plotAverage));
    pane2.add(PLOT[7] = new JCheckBox("Plot Tangent", plotTangent));

    pane2.add(new JLabel("Relation", SwingConstants.RIGHT));
    pane2.add(RELATION = new JTextField("" + plot12Relation, 3));

    tabbedPane.addTab("Choice", null, pane2, "Select function");

    VelviToDialog jwD = new VelviToDialog(velvitoFrame, this,
        LE[41][l],
        null, tabbedPane,
        0, 20, 640, 250,
        "Mikro_Dialog-" + DIC.l + ".html#tatonnement_ParameterDialog",
        "setValues"
    );
    // Set before the dialog is shown so that the next setValues call reads the dialog's fields
    // rather than the side panel's.
    dialogValues = true;
    jwD.setVisible(true);

  }

  /**
   * Only a right press opens the dialog, and only while allowPopUp is true.
   */
  public void mousePressed(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e) & allowPopUp) {
      setParameter();       // popUp um das Untermenue aufzurufen
      return;
    }
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  private boolean allowPopUp = true;

  public void insertUpdate(DocumentEvent e) {
    calculateValue(e);
  }

  public void removeUpdate(DocumentEvent e) {
    calculateValue(e);
  }

  public void changedUpdate(DocumentEvent e) {
  }

  /**
   * Keeps a slider in step with its field while the learner types. The document's name property
   * picks the field, and the value is applied only if that field has focus, so text set by
   * stateChanged is not fed back. Positions are capped at 100: typing q = 3 gives 150, set to 100,
   * while q stays 3.
   */
  private void calculateValue(DocumentEvent e) {
    Document content = e.getDocument();
    // Makes the resulting stateChanged call return at once; the finally block lowers the flag even
    // when parsing fails.
    settingSliderFromText = true;
    try {
      if (content.getProperty("name").equals("q")) {
        if (qControl.hasFocus()) {
          // Half-typed input such as an empty field fails to parse; the catch below keeps the
          // previous value and skips the repaint.
          q = Double.valueOf(qControl.getText().trim().replace(',', '.')).doubleValue();
          int v = (int)(100 * q / 2);
          if (v > 100) {
            v = 100;
          }
          qSlider.setValue(v);
        }
      } else if (content.getProperty("name").equals("a0")) {
        if (a0Control.hasFocus()) {
          a_0 = Double.valueOf(a0Control.getText().trim().replace(',', '.')).doubleValue();
          int v = (int)(100 * a_0 / 0.4);
          if (v > 100) {
            v = 100;
          }
          a0Slider.setValue(v);
        }
      } else {
        if (p1Control.hasFocus()) {
          p_1 = Double.valueOf(p1Control.getText().trim().replace(',', '.')).doubleValue();
          int v = (int)(100 * p_1 / 3);
          if (v > 100) {
            v = 100;
          }
          p1Slider.setValue(v);
        }
      }
      scaleCosts();
      paintPanel.repaint();
    } catch (Exception e1) {

    } finally {
      settingSliderFromText = false;
    }

  }



  /**
   * Flips paramEdit on each action event and swaps which group is editable in the latest dialog:
   * the direct coefficients A or the minima MIN.
   */
  class RadioListener implements ActionListener {

    public RadioListener() {

    }

    public void actionPerformed(ActionEvent e) {
      System.out.println(" radio  ");
      paramEdit = !paramEdit;

      A[0].setEnabled(paramEdit);
      A[1].setEnabled(paramEdit);
      A[2].setEnabled(paramEdit);
      A[3].setEnabled(paramEdit);
      MIN[0].setEnabled(!paramEdit);
      MIN[1].setEnabled(!paramEdit);
      MIN[2].setEnabled(!paramEdit);
      MIN[3].setEnabled(!paramEdit);
    }
  }

}
