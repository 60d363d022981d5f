/*
 * Lays out an IS-LM style diagram as four linked panels, each spanning from the window centre to
 * one inset corner. `init` reads the optional labels and builds two read-only tables, putting the
 * four-column one into a fresh control panel. `paint` rebuilds the panel mapping on every call,
 * since the window size may change, then draws axes and reference lines into panels 3, 0 and 2.
 */
package velvito.community.reiss.macro;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.xml.Applet;
import velvito.xml.components.TableOfValues;

public class IsLm extends Applet {
	double a[][] = {{0.5,0.5},{0.5,0.5}};
	double	rho  = 0.00001;
	/**
	 * With rho = 0.00001 this gives sigma ≈ 1.00001.
	 */
	double	sigma= 1/(1-rho);
	TableOfValues Tabelle, table;
	double[][] x  = {{sigma,a[0][0],a[0][1]}};
	String[]   ColLabelStrings = {"sigma","a_1","a_2"};
	String[]   RowLabelStrings = {""};
	VelviToGraphics G;
	/**
	 * One row whose four columns are labelled U, a1, a2 and rho in `init`.
	 */
	double[][] Values = new double[1][4];
	/**
	 * One world range per panel, as {x_min, y_min, x_max, y_max}, paired by index with the pixel
	 * rows of XY in `paint`.
	 */
	double[][] xy = {{0,0,2,2},{0,0,2,2},{0,0,2,2},{0,0,2,2}};
	String	titel = "CES ";
	String	xlabel= "x_1";
	String	ylabel= "x_2";
	public void init() {
		super.init();
		String      param;
		if ((param = getParameter("titel" )) != null)
			titel = param;
		if ((param = getParameter("xlabel")) != null)
			xlabel= param;
		if ((param = getParameter("ylabel")) != null)
			ylabel= param;
		// Recomputed before it is copied into x, so the table built below shows the current rho.
		sigma= 1/(1-rho);
		x[0][0]= sigma;
		x[0][1]= a[0][0];
		x[0][2]= a[0][1];
		Tabelle= new TableOfValues(x,ColLabelStrings,RowLabelStrings,3);
		Tabelle.setEnabled(false);
		String[] ColLabelStr = {"U","a1","a2","rho"};
		table  = new TableOfValues (Values, ColLabelStr,RowLabelStrings,3);
		table.setEnabled(false);
		controlJPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
		controlJPanel.add("South", table);
	}
	public void begin() {
		super.begin();
		VelviToToolBar.okButton.setEnabled(false);
		VelviToStatusBar.messageLabelConfigure(2,true);
		System.out.println("begin of ISLM Z");
	}
	public void paint(Graphics g) {
		Rectangle r     = getBounds();
		width           = r.width;
		height          = r.height;
		// Row order is top-left, top-right, bottom-left, bottom-right. With width 400, height 300
		// and FrWidth 20, row 1 runs from (200,150) to (380,FrHeight).
		int[][] XY      = {
			{width/2,height/2,FrWidth,        FrHeight},
			{width/2,height/2,width-FrWidth,  FrHeight},
			{width/2,height/2,FrWidth,        height-FrHeight},
			{width/2,height/2,width-FrWidth,  height-FrHeight}
		};
		G         = new VelviToGraphics(g,xy,XY);
		g.setColor(Color.white);
		g.fillRect(0,0,width,height);
		g.setColor(Color.black);
		G.select(3);
		G.xAxis("Y");
		G.yAxis("L_T");
		double k;
		k= 1.5;
		// Ray from the origin with slope 1.5, ending at x = xy[3][2] = 2, that is at (2,3).
		G.DrawLine(Color.red   ,0,0,xy[3][2],k*xy[3][2]);
		System.out.println("graph 3 Z");
		G.select(0);
		G.xAxis("Ls");
		G.yAxis("i");
		System.out.println("graph 0 Z");
		G.select(1);
		double l=1, m=1;
		for (int i=1; i<10; i++)
		  k = i*0.1;
		System.out.println("graph 1 Z");
		G.select(2);
		k= 1.5;
		// Line of slope -1 from (0,1.5) to (1.5,0).
		G.DrawLine(Color.green ,0,k,k,0);
		System.out.println("graph 2 Z");
	}
}
