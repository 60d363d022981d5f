/*
 * Reads x and y values from the component's XML params, scales them to pixel points, and draws a
 * spline through them when the host asks for the result. init stores the param strings, and begin
 * parses rows 10 and 11 into points. The first paint creates two offscreen images. getResult calls
 * doSpline, which starts a Spline thread that draws into workImg and copies it into img, the image
 * that paint shows.
 */
package velvito.utilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.xml.XMLComponent;

public class Splines extends XMLComponent implements Runnable {

	Image img;
	Image workImg;
	Graphics offscreenG;
	Graphics thisG;
	int thisWidth = 0;
	int thisHeight;
	int pointCnt = -1;
	int inc;
	Spline curSpline = null;
	Thread spawn;
	double[][] coords;
	Vector points = new Vector(10, 5);
	String[][] coordStrings;
	int level;
	
	public void init(Node node) {
		setBackground(Color.white);
		if (!(node instanceof Element))
			return;
		Element e = (Element)node; 
		paramList = e.getElementsByTagName("param");
		coordStrings = paramListToArrayOfStrings("QQ"); // rows 10 and 11: x and y values
		setBackground(Color.white);
		level = DIC.l;
	}
	
	public void begin() {
		coords = new double[coordStrings[10].length][2];
		// A parse failure ends this loop, leaving the remaining x values at 0; the y loop below
		// works the same way.
		try {
			for (int i = 0; i < coords.length; i++) {
				coords[i][0] = Double.valueOf(coordStrings[10][i]);
			}
		} catch (Exception e) {}
		try {
			for (int i = 0; i < coords.length; i++) {
				System.out.println("QQ" + "[11][i] " + coordStrings[11][i]);
				coords[i][1] = Double.valueOf(coordStrings[11][i]);
			}
		} catch (Exception e) {}
		
		// Each value is multiplied by 100 and truncated, so 1.5 becomes 150.
		for (int i = 0; i < coords.length; i++)
			points.addElement(new int[] {(int)(100 * coords[i][0]), (int)(100 * coords[i][1])});
		repaint();
	}
	
	public void run() {
		
	}

	public void update(Graphics g) {
		paint(g);
	}

	public boolean checkAnswer() {
		doSpline();
		return true;
	}

	/** the host's OK button asks for the result: draw the spline then */
	public String getResult() {
		checkAnswer();
		return super.getResult();
	}

	public void paint(Graphics g) {
		// Runs on the first paint only and sizes both images to the component; they stay null
		// until then.
		if (thisWidth == 0) {
			thisWidth = size().width;
			thisHeight = size().height;
			g.setColor(Color.white);
			g.fillRect(0, 0, thisWidth, thisHeight);
			img = createImage(thisWidth, thisHeight);
			workImg = createImage(thisWidth, thisHeight);
		}
		g.drawImage(img, 0, 0, this);
	}

	public void doSpline() {
		// Stops a still-running Spline before replacing it. Because the new thread starts before
		// draw is called, draw defers if the solve is not finished yet.
		if (curSpline != null)
			if (curSpline.isAlive())
				curSpline.stop();
		curSpline = new Spline(points, this);
		curSpline.start();
		curSpline.draw(workImg, img);
	}
}
