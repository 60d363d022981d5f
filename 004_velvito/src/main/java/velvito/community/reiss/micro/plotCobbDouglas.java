/*
 * Draws the Cobb-Douglas isoquant x^a[0]·y^a[1] = U as short line segments, from where it leaves
 * the top of the plot to x_max, and restores the caller's colour afterwards.
 */
package velvito.community.reiss.micro;

import java.awt.Color;
import java.awt.Graphics;

import velvito.VelviToGraphics;

public class plotCobbDouglas extends VelviToGraphics {

    public plotCobbDouglas(Graphics g, double[][] xy, int[][] XY) {
        super(g, xy, XY);

    }
    
    public void plotIsoquant(double U, double[] a, 
    							double r,  Color color) {
        Color storeColor = g.getColor();
        g.setColor(color);
        // Data width of one screen unit, so each segment spans one screen step in x.
        double dx = (x_min-x_max)/(X_min-X_max);
        System.out.println(" dx " +dx);
        double a1inv = 1/a[1];
        System.out.println(" a1inv " +a1inv);
        double a0_a1 = a[0]; //a[0]/a[1]
        a0_a1 = a0_a1 / a[1];
        System.out.println(" a0_a1 " +a0_a1);
        // The curve enters the plot where y = y_max; e.g. U=4, a={0.5,0.5}, y_max=4 gives x_0 =
        // 16/4 = 4.
        double x_0 = Math.pow(U,1/a[0])/Math.pow(y_max,a[1]/a[0]);
        for(double x=x_0; x<=x_max; x+=dx){
        	// Each endpoint uses y = U^(1/a[1]) / x^(a[0]/a[1]), the isoquant solved for y.
        	DrawLine(x, (Math.pow(U,a1inv)/Math.pow(x,a0_a1)), 
        						x + dx, (Math.pow(U,a1inv)/Math.pow(x+dx,a0_a1)));
         }        
      
        g.setColor(storeColor);

    }
    


}
