/*
 * Draws an Edgeworth box for two sectors sharing factor totals Fak1_max and Fak2_max, with the
 * transformation curve beside it. Sector 1's isoquants are measured from the bottom-left corner
 * and sector 2's from the top-right, with the contract curve drawn between them. The parameter
 * fields rho, a and r are read only in `paint`. `redraw` changes them and requests a repaint,
 * while `init` builds entry fields showing the default values.
 */
package velvito.community.reiss.micro;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;

import javax.swing.JPanel;

import org.w3c.dom.Node;

public class CESEdgeAndContract extends MicroComponent {
	cesGraphics	G;
	double	rho = 0.001;
	/**
	 * Output levels, one row per sector; each of the eleven values from 0.5 to 5.5 gives one
	 * isoquant.
	 */
	double[][] Prod= {{.5,1.0,1.5,2.0,2.5,3.0,3.5,4.0,4.5,5.0,5.5},{.5,1.0,1.5,2.0,2.5,3.0,3.5,4.0,4.5,5.0,5.5}};
	double[]	a   = {0.3, 0.7};
	double[]	r   = {1.0, 1.0};
	/**
	 * Pixel sizes: the box spans x = 0..BoxWidth, and the transformation panel starts 10 pixels to
	 * its right and is TransWidth wide.
	 */
	int	BoxWidth			= 400;
	int	TransWidth		= 190;
	int	Height			= 280;
	double	Fak1_max		= 6.0;
	double	Fak2_max		= 5.0;
	TextField RHO, A1, A2, R1, R2;

	/** begin_of_method
	*/
	public void init (Node node) {
		this.node = node;
		JPanel	n = new JPanel( new GridLayout(5,2) );
		n.add(new Label( "rho=  "  ));
		n.add(RHO = new TextField("0.001",4));
		n.add(new Label( "a1=  "  ));
		n.add(A1  = new TextField("0.3",  4));
		n.add(new Label( "a2=  "  ));
		n.add(A2  = new TextField("0.7",  4));
		n.add(new Label( "r1=  "  ));
		n.add(R1  = new TextField("1.00", 4));
		n.add(new Label( "r2=  "  ));
		n.add(R2  = new TextField("1.00", 4));
		controlJPanel.add("South",n );
		repaint();
	} // end_of_method init


	/** begin_of_method
	*/
	public void paint (Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0,0,BoxWidth,Height);
		// Each sector's output when it uses both factor totals. With rho near 0 and r = 1, this is
		// about 6^a·5^(1−a): roughly 5.28 for a = 0.3 and 5.68 for a = 0.7. These values set the
		// transformation panel's ranges.
		double[] G_max = {
			Math.pow(a[0]*Math.pow(Fak1_max,rho)+(1.0-a[0])*Math.pow(Fak2_max,rho),(r[0]/rho)) ,
			Math.pow(a[1]*Math.pow(Fak1_max,rho)+(1.0-a[1])*Math.pow(Fak2_max,rho),(r[1]/rho))
		};
		double[][] xy = {
			{0, 0, Fak1_max, Fak2_max}, // Edgeworth-Box coordinates
			{0, 0, Fak1_max, Fak2_max}, // Edge ... rotated
			{0, 0, G_max[0], G_max[1]}  // TransformationCurve coordinates
		};
		// Row 1 swaps the corners of row 0, putting sector 2's origin at the top-right; that
		// reversal is what forms the Edgeworth box. Row 2 is the panel to the right.
		int[][]    XY = {
			{ 3,	Height-3, BoxWidth-3, 3},
			{ BoxWidth-3,	3, 3,	      Height-3},
			{ BoxWidth+10 ,	Height-3,  BoxWidth+10+TransWidth-3, 3}
		};
		// Rebuilt on each paint because it wraps the Graphics passed in.
		G		= new cesGraphics(g,xy,XY);
		G.drawGrid(0.0,0.0,Fak1_max,Fak2_max,1.0,1.0,Color.lightGray);
		G.select(0);
		G.xAxis(0.0,Fak1_max,0.0,"x11",Color.blue,2,2,1.0,0,0,1.0);
		G.yAxis(0.0,0.0,Fak2_max,"x12",Color.blue,2,2,1.0,0,0,1.0);
		for (int j=0; j<Prod[0].length; j++)
			G.plotCESIsoquant(Prod[0][j],a[0],1-a[0],rho,r[0],Fak1_max,Fak2_max,Color.blue);
		G.select(1);
		G.xAxis(0.0,Fak1_max,0.0,"x21",Color.red ,2,2,1.0,0,0,1.0);
		G.yAxis(0.0,0.0,Fak2_max,"x22",Color.red ,2,2,1.0,0,0,1.0);
		for (int j=0; j<Prod[1].length; j++)
			G.plotCESIsoquant(Prod[1][j],a[1],1-a[1],rho,r[1],Fak1_max,Fak2_max,Color.red);
		// Panel 0 is selected again, so the contract curve is plotted in sector 1's coordinates.
		G.select(0);
		G.plotCEScontract( a , rho, Fak1_max, Fak2_max, Color.green);
		g.setColor(Color.black);
		g.drawString("Edgeworth-Box ",35,15);
		G.select(2);
		g.setColor(Color.white);
		// Clears the transformation area, starting at its left edge XY[2][0].
		g.fillRect(XY[2][0],0,TransWidth,Height);
		G.xAxis (0,G_max[0],0,"y1",Color.red  ,3,3,1,0,0,1);
		G.yAxis (0,0,G_max[1],"y2",Color.blue ,3,3,1,0,0,1);
		G.drawGrid (0.0,0.0,G_max[0],G_max[1],1.0,1.0,Color.lightGray);
		g.setColor(Color.black);
		G.plotCESTransformation( a , rho, r, Fak1_max, Fak2_max, Color.black);
		G.DrawString("Transformation curve", 0.0, Fak2_max,30,15);
	} // end_of_method paint

	/** begin_of_public_method
	*/
	public void redraw (double	rh, double a0, double a1, double r0, double r1) {
		// New values take effect only when `paint` runs after this repaint.
		rho = rh;
		a[0] = a0;
		a[1] = a1;
		r[0] = r0;
		r[1] = r1;
		repaint();
	} // end_of_method redraw
}
