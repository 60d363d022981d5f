package velvito.community.reiss.micro;

import java.awt.Color;
import java.awt.Graphics;

import velvito.VelviToGraphics;

public class cesGraphics extends VelviToGraphics {

    public cesGraphics(Graphics g, double[][] xy, int[][] XY) {
        super(g, xy, XY);

    }

    /**
    *This method is for illustrating a CES contract curve 
     * within a two-firm Edgeworth box. <br>
     * This nethod plots the
     * actual contract curve - it does not 
    plot individual isocosts or isoquant.<br> 
     * If possible, it would be better to make this method handle nonCES technologies
     * @param a the parameter for the CES production function (input shares)
     * @param rho the exponent for the CES production function (share parameter)  
     * @param X the aggregate endowment of commodity 1
     * @param Y the aggregate endowment of commodity 2
     * @param color the color in which the contract curve is to be drawn
     * @see #plotCESTransformation(double[], double,double[],double,double,Color)
     * @see #plotCESIsoquant(double,double,double,double,double,double,double,Color)
     */
     public void plotCEScontract(double[] a, double rho, double X,
                                double Y, Color color) {
// Method: draw the isocosts as parallel lines between the point (x*,0)
// and (0,y*) where they both have slope H. Then solve the two CES demand
// equations with prices r and 1.  

        Color storeColor = g.getColor();;
        g.setColor(color);
        // The curve y = xY/(HX + (1-H)x) runs from (0,0) to (X,Y) for any H, since x = X gives y =
        // Y. With a[0] equal to a[1], H is 1 and the curve is the box diagonal. With H = 2 and X =
        // Y = 1, x = 0.5 gives y = 0.5/1.5 = 1/3. rho must not be 1, or the exponent 1/(1-rho) is
        // infinite.
        double H = Math.pow((a[0] * (1 - a[1]) / (a[1] * (1 - a[0]))), 1 / (1 - rho)); // note sign
        // A fixed step that shadows the inherited dx, so the number of segments grows with X: X =
        // 10 gives about 1000 segments.
        double dx = .01;
        for (double x = dx;
                     x < X; x = x + dx) {
            double y = x * Y / (H * X + (1 - H) * x);
            double yp = (x + dx) * Y / (H * X + (1 - H) * (x + dx));

            // Each segment ends at x + dx, so the last one may reach just past X.
            DrawLine(x, y, x + dx, yp);
        }
        g.setColor(storeColor);
    }
    
  /**
    * This method illustrates the transformation from the Edgeworth box
to efficiency wage space for a CES transformation; starting with a two-firm Edgeworth box,
it converts outputs to efficiency units. 
    * @param a the parameter for the utility function (production functions)
    * @param rho the exponent for the utility function (utility function parameter)  
    * @param r the returns to scale for the craftsmen in the two shops 
    * @param X the aggregate endowment of commodity 1
    * @param Y the aggegate endowment of commodity 2
    * @param color the color in which the curve is to be drawn
    * @see #plotCEScontract(double[], double,double,double,Color)
    */

    public void plotCESTransformation(double[] a, double rho, double[] r,
                                   double X, double Y, Color color) {
// Method: draw the isocosts as parallel lines between the point (x*,0)
// and (0,y*) where they both have slope H. Then solve the two CES demand
// equations with prices r and 1.  

        Color storeColor = g.getColor();;
        g.setColor(color);
        double dx = X / 200;
        double H = Math.pow((a[0] * (1 - a[1]) / (a[1] * (1 - a[0]))), 1 / (1 - rho)); // note sign
        dx = .01;
        double x = dx;
        double y = x * Y / (H * X + (1 - H) * x);
        // G1 and G2 are the two CES outputs at the same contract point, with firm 2 using what
        // remains of the endowments. The curve therefore plots one firm's output against the
        // other's.
        double G1 = Math.pow(a[0] * Math.pow(x, rho) +
                                 (1 - a[0]) * Math.pow(y, rho), r[0] / rho);
        double G2 = Math.pow(a[1] * Math.pow(X - x, rho) +
                                 (1 - a[1]) * Math.pow(Y - y, rho), r[1] / rho);
        for (; x < X; x = x + dx) {
            double xp = x + dx;
            double yp = xp * Y / (H * X + (1 - H) * (xp));
            double G1p = Math.pow(a[0] * Math.pow(xp, rho) +
                                      (1 - a[0]) * Math.pow(yp, rho), r[0] / rho);
            double G2p = Math.pow(a[1] * Math.pow(X - xp, rho) +
                                      (1 - a[1]) * Math.pow(Y - yp, rho), r[1] / rho);
            DrawLine(G1, G2, G1p, G2p);
            x = xp;
            y = yp;
            G1 = G1p;
            G2 = G2p;
        }
        g.setColor(storeColor);
    }

    /**
    * The Offercurve method cycles through relative prices and traces
    * the CES demands they map out (the offer curve).

    * @param w1 the endowment of commodity 1
    * @param w2 the endowment of commodity 2
    * @param a the CES utility function parameter 
    * @param rho the parameter for the CES demand functions 
    * @param color the Color for the trace of the curve (offer curve)  
    * @see #plotMarshallDemand(double,double,double,double,double,double,double,boolean,Color)
    */

    public void plotOfferCurve(double w1, double w2, double a,
                               double rho, Color color) {
// Method: sigma = 1/(rho-1) and tau = rho/(rho-1). For each relative price p
// the demands are found from the budget w1 + p*w2 and the CES first order
// condition.
        g.setColor(color);
        // With p the relative price of good 2, x1 + p*x2 always equals the income w1 + p*w2, so
        // every traced point lies on the budget line through the endowment. With a = 0.5, w1 = w2
        // = 1 and p = 1, A is 1 and both demands are 1, the endowment itself.
        double A = Math.pow((a / (1 - a)), (1 / (rho - 1)));
        double tau = rho / (rho - 1);
        // p starts above zero because x2 divides w1 by p. The range 0.01 to 20 is fixed whatever
        // the endowments.
        double p = .01;
        double dp = .1;
        double x1 = (w1 + p * w2) / (1 + A * Math.pow(p, tau)); // minimum relative price
        double x2 = (w1 / p + w2) / (1 + 1 / (A * Math.pow(p, tau)));
        for (p = p + dp; p < 20; p = p + dp) {
            double x1p = (w1 + p * w2) / (1 + A * Math.pow(p, tau));
            double x2p = (w1 / p + w2) / (1 + 1 / (A * Math.pow(p, tau)));
            DrawLine(x1, x2, x1p, x2p);
            x1 = x1p;
            x2 = x2p;
        }
    }

    public void plotCESIsoquant(double Production, double a, double b, double rho,
                                double r, double X, double Y, Color color) {
        // Q = (a*x^rho + b*y^rho)^(r/rho), so y = [(Q^(rho/r) - a*x^rho)/b]^(1/rho)
    	
    	Color storeColor = g.getColor();
        // 1/rho and rho/r appear throughout, so a rho of zero is replaced by a small positive
        // value, approximating the Cobb-Douglas limit.
        rho = (rho != 0) ? rho : 0.00001;
        g.setColor(color);
        //y = (A - B x^rho)^(1/rho)
        // note that if rho < 0, x_stop is X; otherwise x_stop is x_extr (or X if smaller)
        double A = Math.pow(Production, rho / r) / b;
        double B = a / b;
        // Setting y = 0 gives a*x^rho = Q^(rho/r). For Q = 1, r = 1, a = 0.5 and rho = 0.5 this is
        // x = 4.
        double x_extr = Math.pow(Production, 1 / r) / Math.pow(a, 1 / rho); // at which x does y=0
        // x_0 is where the isoquant meets y = Y. When no such x exists the result is NaN or
        // negative, and drawing then starts at 0.
        double x_0 = Math.pow((Math.pow(Production, rho / r) - b * Math.pow(Y, rho)) / a, 1 / rho);

        Double X_0 = new Double(x_0);
        x_0 = (X_0.isNaN()) ? 0 : x_0;
        x_0 = (x_0 < 0) ? 0 : x_0;
        double x = dx;
        double x_stop;
        // With rho < 0 the isoquant never reaches y = 0, so it runs to X. With rho > 0 it stops
        // one step before x_extr, so A - B*(x+dx)^rho stays nonnegative and the power stays
        // defined.
        if (rho < 0) {
            x = x_0;
            x_stop = X;
        } else {
            x = x_0;
            x_stop = Math.min(x_extr - dx, X);
        }
        double y = Math.pow(A - B * Math.pow(x, rho), 1 / rho);
        Double yD = new Double(y);
        y = (yD.isNaN()) ? Y : y; // y (x) is a max at x=0 (taking utility as +ve)
        // Clamping to Y keeps the curve within the top bound passed in; each new point in the loop
        // is clamped the same way.
        y = Math.min(y, Y);
        x = x + dx;
        for (; x < x_stop; x = x + dx) {
            double yp = Math.pow(A - B * Math.pow(x + dx, rho), 1 / rho);
            yp = Math.min(yp, Y);

           g.drawLine((int) (alpha * x + beta), (int) (gamma * y + delta),
                       (int) (alpha * (x + dx) + beta),
                       (int) (gamma * yp + delta));

            y = yp;
        }
        g.setColor(storeColor);

    }
   /**
    * This method illustrates a whole family of CES isoquants on one plot, adopting 
the same share parameter (DRS) a for each. Eg, a 2-firm Edgeworth box
    * @param Production[] the list of outputs (production)
    * @param a the parameter (DRS for the agents - share parameters)
    * @param b the parameter (DRS for the agents - share barameters)
    * @param rho the parameter(DSS - share parameter)
    * @param r the returns to scale for the craftsmen in the two shops
    * @param curveColor the color of the isoquants
    * @param title the title for the diagram
    * @param xAxisLabel the label for the x Axis (Abscissa)
    * @param yAxisLabel the label for the y Axis (Ordinate)
    * @see #plotCESIsoquant(double,double,double,double,double,double,double,Color)
    * @see #plotCESEdgeworthBox(double[], double, double, double, double, Color, String, String, String, double[], double, double, double, double, Color, String, String, String)
    */

    public void plotCESIsoquantMap(double[] Production, double a, double b,
                                   double rho, double r, Color curveColor, String title, String xAxisLabel, String yAxisLabel) {
        // Every isoquant gets the same rho. The array form below does the drawing.
        double[] RHO = new double[Production.length];

        for (int i = 0; i < Production.length; i++) {
            RHO[i] = rho;
        }
        plotCESIsoquantMap(Production, a, b, RHO, r, curveColor, title,
                               xAxisLabel, yAxisLabel);

    }

    public void plotCESIsoquantMap(double[] Production, double a, double b,
                                   double[] rho, double r, Color curveColor, String title, String xAxisLabel, 
                                   String yAxisLabel) {
        Color storeColor = g.getColor();;
        xAxis(x_min, x_max, 0, xAxisLabel, Color.black);
        yAxis(0, y_min, y_max, yAxisLabel, Color.black);
        int ll = Math.min(Production.length, rho.length); // could have given fewer rho's than values of Q
        for (int i = 0; i < ll; i++) {
            // Non-positive outputs are skipped. x_max and y_max become the clipping bounds of
            // every isoquant.
            if (Production[i] > 0) {
                plotCESIsoquant(Production[i], a, b, rho[i], r, x_max, y_max,
                                    curveColor);
            }
        }
        g.setColor(Color.black);
        // The title sits at fixed pixel coordinates, whatever the plot bounds.
        g.drawString(title, 50, 50);
        g.setColor(storeColor);
    }
    /**
     * Each row of Values holds Q, a, b and rho in that order and needs at least four entries. Rows
     * with Q <= 0 are skipped.
     */
    public void plotCESIsoquantMap(double[][] Values, double r,
                                   Color curveColor, String title, String xAxisLabel, String yAxisLabel) {
        Color storeColor = g.getColor();
        xAxis(x_min, x_max, 0, xAxisLabel, Color.black);
        yAxis(0, y_min, y_max, yAxisLabel, Color.black);
        int ll = Values.length;
        for (int i = 0; i < ll; i++) {
            if (Values[i][0] > 0) {
                plotCESIsoquant(Values[i][0], Values[i][1], Values[i][2],
                                    Values[i][3], r, x_max, y_max, curveColor);
            }
        }
        g.setColor(Color.black);
        g.drawString(title, 50, 50);
        g.setColor(storeColor);

    }

   /**
    * The plotCESEdgeworthBox method is 
for illustrating CES isoquants within a two-firm Edgeworth box.<br>
 It uses a family of CES production functions, all with the same share parameter
(DRS) exponent r, in an Edgeworth box diagram.

    * @param Production[] the list of outputs (production)
    * @param a the parameter (DRS for the agents - share parameters)
    * @param b the parameter (DRS for the agents - share parameters)
    * @param rho the parameter(DSS - share parameter)
    * @param r the returns to scale for the craftsmen in the two shops
    * @param curveColor the color of the isoquants
    * @param title the title for the diagram
    * @param xAxisLabel label for the x Axis (Abscissa)
     * @param yAxisLabel label for the y Axis (Ordinate)
    * @see #plotCESIsoquant(double,double,double,double,double,double,double,java.awt.Color)
    * @see #plotCESIsoquantMap(double[] ,double,double,double,double,java.awt.Color,java.lang.String,java.lang.String,java.lang.String)
    */

    public void plotCESEdgeworthBox(double[] Production_0, double a_0,
                               double b_0, double rho_0, double r_0, Color curveColor_0, String title_0,
                               String xAxisLabel_0, String yAxisLabel_0, double[] Production_1,
                               double a_1, double b_1, double rho_1, double r_1,
                               Color curveColor_1, String title_1, String xAxisLabel_1, String yAxisLabel_1) {
        // Method: the second map is drawn with the screen bounds swapped, which
        // rotates it through 180 degrees so that its origin is at the top right.
        plotCESIsoquantMap(Production_0, a_0, b_0, rho_0, r_0, curveColor_0,
                           title_0, xAxisLabel_0, yAxisLabel_0);

        // save the screen bounds
        int X_minS = X_min;
        int Y_minS = Y_min;
        int X_maxS = X_max;
        int Y_maxS = Y_max;
        // now swap them for the rotated map

        X_max = X_minS;
        X_min = X_maxS;
        Y_max = Y_minS;
        Y_min = Y_maxS;

        // The second map must be drawn while the bounds are swapped. The restore below must follow
        // it, since every later drawing call on this object reads these inherited fields.
        plotCESIsoquantMap(Production_1, a_1, b_1, rho_1, r_1, curveColor_1,
                           title_1, xAxisLabel_1, yAxisLabel_1);
        // reset the screen bounds back to what they were at the start
        X_min = X_minS;
        Y_min = Y_minS;
        X_max = X_maxS;
        Y_max = Y_maxS;
    }

   
  

    //now follow some methods for just plotting demand curves, for varying parameter values

 
    /**
    * This method illustrates ordinary or Marshallian demand. It plots one Marshallian
    * demand function from the family of Marshallian demand functions. If we want to 
    * draw in a whole family, we need to cycle through a range of prices and income levels.
    * @param p1_min the minimum price for good 1
    * @param p1_max the maximum price for good 1
    * @param p2 the price of good 2
    * @param Income the consumer's level of income (wealth)
    * @param a1 the parameter for the CES demand functions 
    * @param a2 the parameter for the CES demand functions 
    * @param rho the exponent for the CES demand functions (share parameter)
    * @param x1IsAbscissa whether the demand for good 1 is plotted on the abscissa axis
    * @param color the colour in which the curve is to be drawn
    * @see #plotMarshallcrossDemand(double,double,double,double,double,double,double,boolean,Color)
    * @see #plotHicksDemand(double,double,double,double,double,double,double,boolean,Color)
    */
  public void plotMarshallDemand(double p1_min, double p1_max, double p2, double Income,
                            double a1, double a2, double rho, boolean x1IsAbscissa, Color color) {
    // for x1IsAbscissa, demand is on the abscissa and the price on the ordinate;
    // otherwise the axes are swapped
      
    g.setColor(color);
    double dp1 = dx;
    // sigma = 1/(rho - 1), so rho must not be 1. With rho = 0.5, sigma is -2.
    double sigma = 1 / (rho - 1);
    double H = Math.pow(( (a1 * Math.pow(p2, rho)) / (a2)), sigma);
    double p1 = p1_min,
            x_j = Income / (p1 + H * Math.pow(p1, -sigma));
    // The DrawLine calls rely on Java evaluating arguments left to right. The old x_j and p1 are
    // read before the assignments inside the call move them on. In this branch x_j is computed
    // from p1 + dp1 before p1 itself advances. In the other branch p1 advances first and x_j then
    // uses the new value. Reordering the arguments would shift one coordinate by a step.
    if (x1IsAbscissa) {
        for (; p1 < p1_max; ) {
            DrawLine(x_j, p1, x_j = Income / (p1 + dp1 + H * Math.pow(p1 + dp1, -sigma)), p1 = p1 + dp1);
        }
    } else {
        for (; p1 < p1_max; ) {
            DrawLine(p1, x_j, p1 = p1 + dp1,
                     x_j = Income / (p1 + H * Math.pow(p1, -sigma)));
        }
    }

  }
  /**
    * This method plots the ordinary demand for good 2 as the price of good 1 varies.
    * @param p1_min the minimum price for good 1
    * @param p1_max the maximum price for good 1
    * @param p2 the price of good 2
    * @param Income the consumer's level of income (wealth)
    * @param a1 the parameter for the CES demand functions 
    * @param a2 the parameter for the CES demand functions 
    * @param rho the exponent for the CES demand functions (share parameter)
    * @param x2IsAbscissa whether the demand for good 2 is plotted on the abscissa axis
    * @param color the colour in which the curve is to be drawn
    * @see #plotMarshallDemand(double,double,double,double,double,double,double,boolean,Color)
    */
  public void plotMarshallcrossDemand(double p1_min, double p1_max, double p2, double Income,
                            double a1, double a2, double rho, boolean x2IsAbscissa, Color color) {
    g.setColor(color);
    double sigma = 1 / (rho - 1);
    double H = Math.pow(a2 / (a1 * p2), sigma);
    double dp1 = .01;
    // p1 starts at dp1 rather than zero, where p1^(1+sigma) is infinite when 1+sigma is negative.
    double p1 = dp1;
    double x_j = Income / (p2 + H * Math.pow(p1, 1 + sigma));
    for (; p1 < p1_max; ) {
        // As in plotMarshallDemand, p1 advances before x_j is recomputed from it.
        DrawLine(p1, x_j, p1 = p1 + dp1,
                 x_j = Income / (p2 + H * Math.pow(p1, 1 + sigma)));
    }
  }
  /**
    * This method illustrates incpme compenstated (Hicksian or "utility neutral" demand).plots 
    * family of compensated demand functions, holding
utility fixed. Again, we must plot the whole family of compensated demand
functions to see compensated demand.

    * @param p1_min the minimum price for good 1
    * @param p1_max the maximum price for good 1
    * @param p2 the price of good 2
    * @param Utility the consumer's level of satisfaction
    * @param a1 the parameter for the CES demand functions 
    * @param a2 the parameter for the CES demand functions (DRS)
    * @param rho the exponent for the CES demand functions (share parameter)
    * @param x1IsAbscissa whether the demand for good 1 is plotted on the abscissa axis
    * @param color the Color in which the curve is to be drawn
    * @see #plotHickscrossDemand(double,double,double,double,double,double,double,boolean,Color)
    * @see #plotMarshallDemand(double,double,double,double,double,double,double,boolean,Color)
    */
  public void plotHicksDemand(double p1_min, double p1_max, double p2, double Utility,
                                 double a1, double a2, double rho, boolean x1IsAbscissa, Color color) {
// compensated demand for x1 as a function of p1, with U and p2 fixed
    g.setColor(color);
    double dp1 = dx;
    double sigma = 1 / (rho - 1);
    // rho must be neither 0 nor 1, or the exponents sigma, rho/(1-rho) and -1/rho become infinite.
    double J = Math.pow((Math.pow(a1 * (p2), rho) / (1 - a1)), sigma); // note sign
    double p1 = p1_min;
    double x_j = Math.pow((a1 + J * Math.pow(p1, rho / (1 - rho))), -1 / rho) *
            Utility;
    for (; p1 < p1_max; ) {
        double p1p = p1 + dp1;
        double x_jp = Math.pow((a1 + J * Math.pow(p1p, rho / (1 - rho))), -1 / rho) *
                Utility;
        // Demand is on the abscissa and the price on the ordinate.
        DrawLine(x_j, p1, x_jp, p1p);

        p1 = p1p;
        x_j = x_jp;

    }

  }
  /**
    * This method is a plot of the crossprice compensated and ordinary 
    demand functions for a consumer in goods space. The compensated crossprice line is
flatter than the ordinary crossprice line.
    * @param p1_min the minimum price for good 1
    * @param p1_max the maximum price for good 1
    * @param p2 the price of good 2
    * @param Utility the level of satisfaction of this consumer
    * @param a1 the parameter for the CES demand functions 
    * @param a2 the parameter for the CES demand functions 
    * @param rho the exponent for the CES demand functions (share parameter)
    * @param x2IsAbscissa whether the demand for good 2 is plotted on the abscissa axis
    * @param color the color in which the curve is to be drawn
     * @see #plotHicksDemand(double,double,double,double,double,double,double,boolean,Color)
      * @see #plotMarshallDemand(double,double,double,double,double,double,double,boolean,Color)
    */

    public void plotHickscrossDemand(double p1_min, double p1_max, double p2, double Utility,
                                     double a1, double a2, double rho, boolean x2IsAbscissa, Color color) {
// compensated demand as a function of p1, with U and p2 fixed
        g.setColor(color);
        double dp1 = dx;
        double sigma = 1 / (rho - 1);
        double J = Math.pow(((1 - a1) / p2), (1 + sigma)) /
                (Math.pow(a1, sigma)); // note sign
        double p1 = dp1; // to prevent trivial compensated demand line at the origin
        // Since 1 + sigma = rho/(rho - 1), the exponent -sigma/(1 + sigma) equals -1/rho. For rho
        // = 0.5, sigma is -2 and the exponent is -2. rho = 0 makes 1 + sigma zero and the exponent
        // undefined. Demand scales linearly with Utility.
        double x_j = Math.pow((1 - a1 + J * Math.pow(p1, 1 + sigma)),
                                  -sigma / (1 + sigma)) * Utility;
        for (; p1 < p1_max; ) {
            double p1p = p1 + dp1;
            double x_jp = (1 - a1 + J * Math.pow(p1p, 1 + sigma));
            x_jp = Math.pow(x_jp, -sigma / (1 + sigma)) * Utility;
            DrawLine(p1, x_j, p1p, x_jp);
            p1 = p1p;
            x_j = x_jp;
        }
    }
  

 

}
