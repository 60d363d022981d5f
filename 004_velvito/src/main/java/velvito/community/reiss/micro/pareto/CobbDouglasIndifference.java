/*
 * Runs a step-by-step lesson on a medal table. The learner first fills in a hidden rank column,
 * then plots each country's first two medal counts by clicking on a chart that runs from 0 to 20.
 * Later OK presses shade, highlight and connect regions around one reference point. The integer
 * section selects the current step: checkAnswer dispatches on it for both mouse clicks and
 * getResult, and each handler sets the section that comes next. paint redraws from the shared plot
 * flags and the PointsToPlot array, and it rebuilds the coordinate mapping that mouseClicked uses
 * to turn pixels into chart values.
 */
package velvito.community.reiss.micro.pareto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.OUtilities;
import velvito.xml.components.TableOfValues;

public class CobbDouglasIndifference extends MicroComponent {

	/**
	 * Text rows are indexed by message number, and the entry is picked by the column index l, so
	 * every row keeps three entries. Rows 2 to 4 also serve as the table's medal column headings,
	 * and rows 2 and 3 label the chart axes.
	 */
	public static String[][] LL = {
		{"We want to examine the lexicographic preference ordering:",
		"Wir wollen die lexikographische Präferenzordnung erarbeiten.",
		"RUSSISCH"}, 
		{"For that we examine the medals at olympic games. \n" +
				"Choose OK!",
		"Dazu untersuchen wir den Medaillenspiegel von Olympischen Spielen. \n" +
		"Wählen Sie OK!",
		"RUSSISCH"},
		{"Gold",
		"Gold",
		"R"},
		{"Silber",
		"Silber","R"},
		{"Bronce",
		"Bronze","R"},
		{"All values have to be entered one after the other into a diagram. \n" +
				" Please enter the indicated pair!",
		"Die Werte sind richtig. Sie sollen in einem zweiten Schritt nacheinander in ein Diagramm eingetragen werden. \n" +
		" Geben Sie das gekennzeichnete Paar ein!",
		"RUSSISCH"},
		{"The marked values are wrong. Please correct them and choose OK.",
		"Die gekennzeichneten Werte sind nicht richtig.Bitte korrigieren und  OK wählen!",
		"RUSSISCH"},
		{"?? Please enter the indicated pair of values into the diagram.",
		"Geben Sie jeweils das gekennzeichnete Paar in das Diagramm ein! ",
		"RUSSISCH"},
		{"this one->",
		"dieses->",
		"RUSSISCH"},
		{"We now connect the points by an indifference curve.",
		"Jetzt zeichnen wir durch diese Punkte eine Indifferenzkurve. ",
		"RUSSISCH"},
		{"Wrong! Once again!",
		"falsch! Noch einmal!",
		"RUSSISCH"},
		{"?? Ready! ",
		"Fertig! ",
		"RUSSISCH"},
		{"?? In the same way one can construct indifference curves to other values of utility. ",
		"In gleicher Weise kann man Indifferenzkurven zu anderen Nutzenwerten konstruieren. ",
		"RUSSISCH"},
		{"Show one point at the indifference curve with utility ",
		"Zeigen Sie einen Punkt der Indifferenzkurve mit Nutzen ",
		"RUSSISCH"},
		{"Enter all the values. \n \n After that  OK with the mouse.",
		"Geben Sie alle Werte ein! Danach OK mit der Maus!",
		"RUSSISCH"},
		{"???? The budget line is shown in the chart.",
		"Die Budgetgerade wird in der Abbildug gezeigt!",
		"RUSSISCH"},
		{"We now have got an indifference map. ",
		"Wir haben jetzt ein Indifferenzkurvensystem. ",
		"RUSSISCH"},
		{"At the end of the lesson you should examine the exponents " +
				"and their impact on the shape of the indifference curves.",
		"Zum Abschluß der Lektion sollen noch die Exponenten und " +
		"ihre Auswirkung auf die Gestalt der Indifferenzkurven untersucht werden.",
		"RUSSISCH"},
		{"If the exponent of the first good (a_1)" +
				"  relative to the exponent (a_2) is ",
		"Wenn der Exponent des ersten Gutes (a_1) im Verhältnis " +
		"zum Exponenten des zweiten Gutes (a_2) relativ ",
		"RUSSISCH"},
		{" very",
		" sehr ",
		"RUSSISCH"},
		{" small",
		" klein ",
		"RUSSISCH"},
		{" large",
		" groß ",
		"RUSSISCH"},
		{", then the indifference curve has a ",
		"ist, dann verläuft die Indifferenzkurve ",
		"RUSSISCH"},
		{" low slope.",
		" flach.",
		"RUSSISCH"},
		{" high slope.",
		" steil.",
		"RUSSISCH"},
		{"??!!!The higher the exponent of a good relative to" +
				" the other one, the more important is it for the consumer. ",
		"Je höher der Exponent eines Gutes im Verhältnis zu" +
		" dem des anderen ist, um so stärker geht dieses" +
		" Gut in die Nutzen-funktion ein. ",
		"RUSSISCH"},
		{"That is the end of lesson.",
		"Das ist das Ende der Lektion  ",
		"RUSSISCH"},
		{"good ",
		"Gut ",
		"RUSSISCH"},
		{"",
		"","",}
	};

	public static String[][] HOM = {
		{"Help on problem ...", "Hilfe zum Problem ...", "RUSSISCH"},
		{"Aim of Lesson", "Ziel der Lektion", "RUSSISCH"},
		{"On table of values", "Der Medaillenspiegel", "RUSSISCH"},
		{"Lexicographic order of preferences", "Lexikographische Präferenzordnung", "RUSSISCH"},
		{"Lexicographic order of preferences", "Indifferenzkurven und lexikographische Präferenzordnung", "RUSSISCH"}
		};

	TableOfValues Tabelle;
	VelviToGraphics graphics;

	/**
	 * Holds the chart coordinates of the last mouse click. Both start at zero, which
	 * handleSection4 treats as no click yet.
	 */
	double[] px = new double[2];

	Image CDUtility;
	static final int LN=3;

	/**
	 * Has one slot per row of the seven-row table that handleSection2 installs. An x value of -10
	 * marks a slot as not yet plotted, because paint draws only entries whose x is at least zero.
	 */
	double PointsToPlot[][]={
			{-10,0}, {-10,0},{-10,0},{-10,0},{-10,0},{-10,0},{-10,0}
		};

	/**
	 * The starting table has eight rows, each a rank followed by three medal counts. The rank
	 * column is hidden and checked in section 1, and handleSection2 replaces the whole table with
	 * a seven-row, three-column version sorted by rank.
	 */
	double x[][] = {{3, 10, 15, 8}, {8, 6, 14,8}, {2, 13, 16,4}, {1, 15, 8, 7},
					{6, 7, 9, 6}, {4, 10, 13, 5}, {7, 6, 17, 9},{5,10,10,4}};
	String RowLabelStrings[] = {"D", "E", "Rus", "USA", "GB","China","I","F"};
	/**
	 * The headings take the language entry l at construction time, with Rang above the rank
	 * column.
	 */
	String ColLabelStrings[] = {"Rang", LL[2][l], LL[3][l], LL[4][l]};

	private double x1;
	private double x2;
	private double x2_ein;
	boolean plotBetter = false, plotWorse = false, plotCompare = false, plotConnection = false;
	boolean grid = false;
	double x_min = 0;
	double y_min = 0;
	double x_max = 20;
	double y_max = 20;
	/**
	 * The chart window is in Cartesian units, with both axes running from 0 to 20. paint pairs it
	 * with the pixel rectangle to build the mapping.
	 */
	double xy[][] = {{x_min, y_min, x_max, y_max}};
	JPanel DOPanel = new JPanel(new BorderLayout());

	@Override
	public void init(Node n) {
		node = n;
		VelviToToolBar.gridButton.setEnabled(true);
		Tabelle = new TableOfValues(x, ColLabelStrings, RowLabelStrings, 3);
		// The rank column starts hidden and read-only until handleSection0 reveals it and opens it
		// for input.
		Tabelle.showColumn(0, false, null, Color.white);
		Tabelle.setEnabled(false);
		DOPanel.add("West", Tabelle);
		DOPanel.validate();
		controlJPanel.add("South", DOPanel);
	}

	@Override
	public void begin() {
		super.begin();
		VelviToToolBar.okButton.setEnabled(true);
		// Chart clicks reach mouseClicked only after this registration, so the plotting steps
		// depend on begin having run.
		addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		int[] PX = {evt.getX(), evt.getY()};
		// The conversion uses the graphics object from the most recent paint, so at least one
		// paint must come first. The result matches the panel size at that paint.
		px = graphics.ScreenToCart(PX);
		checkAnswer();
	}


	@Override
	public void paint(Graphics g) {


		// The two status messages bracket the drawing, so the second one is left showing once
		// paint returns.
		VelviToStatusBar.messageLabel.setText(LE[35][l]);

		width = getBounds().width;
		height = getBounds().height;

		// This is the pixel plot area, inset by the frame margins. Its y entries go from the
		// bottom edge to the top, so larger chart values appear higher.
		int xy1[][] = {{FrWidth, height -  FrHeight, width - FrWidth, FrHeight}};

		// A new mapping is built on every repaint, so after a resize both the drawing and the
		// click conversion follow the new size.
		graphics = new VelviToGraphics(g, xy, xy1);
		Rectangle r = getBounds();
		g.setColor(Color.white);
		g.fillRect(0,0,r.width,r.height);
		if (grid)
			graphics.drawGrid(0,0,20,20,1,.5,0,1,.5,0, Color.darkGray, null, null);
		graphics.xAxis(x_min,x_max,0.,LL[2][l],Color.black,5,5,1,3,0,.5);
		graphics.yAxis(0,y_min,y_max,LL[3][l],Color.black,5,5,1,3,0,.5);

		g.setColor(Color.red);
		// The shading splits the plane around the reference point (10, 13). The worse set covers
		// everything left of 10 plus the vertical segment at 10 below 13, and the better set
		// mirrors it to the right and above.
		if (plotWorse){
			g.setColor(Color.blue);
			graphics.DrawLine(10,0,10,13);
			// With i running from 1 to 39, the hatch lines fall every 0.5 units from 0.5 to 19.5.
			for (int i=1; i

					< 40; i++){
				graphics.DrawLine(0,i/2d, 10,i/2d);
			}
		}
		if (plotBetter){
			g.setColor(Color.red);
			graphics.DrawLine(10,13,10,20);
			for (int i=1; i

					< 40; i++){
				graphics.DrawLine(10,i/2d, 20,i/2d);
			}
		}
		g.setColor(Color.black);
		if (plotConnection){
			// Joins (6, 17) and (13, 16), the points stored for ranks 7 and 2 of the sorted table.
			graphics.DrawLine(6,17,13,16);
		}
		for (int i=0; i < PointsToPlot.length; i++){
			if (PointsToPlot[i][0] >= 0)
				graphics.DrawSymbol(3, PointsToPlot[i][0], PointsToPlot[i][1], 5);
		}
		if (plotCompare){
			g.setColor(Color.magenta);
			// Entry 3 is the rank-4 row {4, 10, 13}, so the enlarged point is (10, 13), the same
			// point the shaded regions are built around.
			graphics.DrawSymbol(3, PointsToPlot[3][0], PointsToPlot[3][1], 8);
		}
		VelviToStatusBar.messageLabel.setText(LE[36][l]);
	}
	/**
	 * Only section 1 has a worked solution, which reveals the correct ranks in green. Every other
	 * section just returns true.
	 */
	public boolean showSolution(){
		System.out.println("ParetoSeries cheat");
		switch (section){
			case 1:
				handleSection1cheat(); break;

		}
		return true;
	}
	// the QTI page's OK asks for the result: check the answer, as DNDComponent does
	public String getResult() {
		checkAnswer();
		return "#AssessmentDone#";
	}

	/**
	 * Both mouse clicks and OK come through here. Because every handler sets the next section, a
	 * click moves the non-plotting steps forward just as OK does.
	 */
	public boolean checkAnswer(){
		System.out.println("ParetoSeries checkAnswer section=" + section);
		switch (section){
			case 0:
				handleSection0(); break;
			case 1:
				handleSection1(); break;
			case 2:
				handleSection2(); break;
			case 3:
				handleSection3(); break;
			case 4:
				handleSection4(); break;
			case 5:
				handleSection5(); break;
			case 6:
				handleSection6(); break;
			case 7:
				handleSection7(); break;
			case 8:
				handleSection8(); break;
			case 9:
				handleSection9(); break;
			case 10:
				handleSection10(); break;

			case 99:
				handleLastSection(3); break;

		}

		return true;
	}
	/**
	 * Opens the rank column for entry in yellow and moves to section 1, where the entries are
	 * checked.
	 */
	public boolean handleSection0(){

		repaint();
		Tabelle.showColumn(0, false, null, Color.yellow);
		Tabelle.enableCol(0, true);
		section = 1;
		OUtilities.okEnable(true);
		VelviToStatusBar.messageLabel.setText("Section: " + section);
		return true;
	}

	public boolean handleSection1(){
		boolean result;

		// Compares the entered ranks with the stored column 0 within a tolerance of 0.01, marking
		// matching cells white and the others red.
		result = Tabelle.compareColumn(0, 0.01, Color.white, Color.red);
		if (result){
			VelviTo.play(1);
			OUtilities.okEnable(true);
			rightReact("Das ist richtig" + " \n" + LE[10][l],null,null);
		}
		else {
			wrongReact("Das ist nicht richtig", null, null);
			VelviToStatusBar.messageLabel.setText("trials: " + trials);
		}
		return true;
    }
    public boolean handleSection1cheat(){
			Tabelle.showColumn(0, true, null, Color.green);
			return true;
    }

	/**
	 * Swaps in a seven-row table ordered by rank, without the bronze column. Assigning it to x
	 * makes x.length 7, which bounds the plotting loop in handleSection4 and matches the seven
	 * PointsToPlot slots.
	 */
	public boolean handleSection2(){
			DOPanel.removeAll();
		double y[][] = {{1, 15, 8}, {2, 13, 16}, {3, 10, 15},
					{4, 10, 13},{5,10,10},{6, 7, 9},{7, 6, 17}};

			x = y;
			String[] ColLabelStrings = {"Rang", LL[2][l], LL[3][l]};
			String[] RowLabelStrings = {"USA", "Rus", "D", "China","F","GB","I"};

			Tabelle = new TableOfValues(x, ColLabelStrings, RowLabelStrings, 3);
			DOPanel.add("West", Tabelle);

			DOPanel.validate();


			// Goes straight to section 3, so the next OK prepares the first pair for plotting.
			section = 3;
			VelviToStatusBar.messageLabel.setText("Section: " + section );
			VelviTo.play(0);
			setHelpNr(2);
			return true;
    }

	public boolean handleSection3(){
			repaint();
			OUtilities.okEnable(true);
			VelviToToolBar.solutionButton.setEnabled(false);
			section = 4;
			setHelpNr(2);
			step = 0;
			// Highlights the two medal cells of the current row. handleSection4 resets the same
			// two cells to white once that row's point is accepted.
			Tabelle.showCell(step, 2, true, null, Color.green);
			Tabelle.showCell(step, 1, true, null, Color.green);

			return true;
    }

	public boolean handleSection4(){
			// no point has been clicked in the diagram yet
			if (px[0] <= 0 || px[1] <= 0) return true;
			// Reads the target point from the highlighted row, with column 1 as x and column 2 as
			// y. The y text is trimmed and a decimal comma becomes a point, so text such as 8,5
			// parses as 8.5.
			x1 = Double.valueOf(Tabelle.X[step][1].getText()).doubleValue();
			String wert = Tabelle.X[step][2].getText().trim();
			wert = wert.replace(',', '.');

			x2 = Double.valueOf(wert).doubleValue();
			// Accepts a click within 0.2 chart units of the target. For row {1, 15, 8}, a click at
			// (15.1, 8.1) lies about 0.14 away and is taken, while (15.2, 8) lies exactly 0.2 away
			// and is refused.
			double distance = Math.sqrt(Math.pow(px[0] - x1, 2) + Math.pow(px[1] - x2, 2));
			if (distance < 0.2){
				Tabelle.showCell(step, 2, true, null, Color.white);
				Tabelle.showCell(step, 1, true, null, Color.white);

				// Storing the point lets the next paint draw it, since its x is now at least zero.
				PointsToPlot[step][0] = x1;
				PointsToPlot[step][1] = x2;
				rightReact("Geben Sie jetzt bite Land Nr " + (step + 1) + " ein!", null, null);
				repaint();
				section = 4;
				step++;
				// The guard stops showCell being called for a row past the table's end once the
				// last point is accepted.
				if (step < x.length){
					Tabelle.showCell(step, 2, true, null, Color.green);
					Tabelle.showCell(step, 1, true, null, Color.green);
				}
			} else {
				wrongReact(LL[10][l], null, null);
			}
			// After the seventh accepted point, step equals x.length, so OK is enabled again and
			// section 5 begins with the trial count cleared.
			if (step == x.length){
				OUtilities.okEnable(true);
				section = 5;
				trials = 0;
			}
        return true;
    }

    /**
     * Sections 5 to 9 each set drawing flags, repaint and step on by one. In order they highlight
     * the reference point, show the better set, show the worse set alone, show both, and finally
     * draw the connecting line.
     */
    public boolean handleSection5(){
			plotCompare = true;
			repaint();
			section++;
        return true;
    }

    public boolean handleSection6(){
			plotBetter = true;
			repaint();
			section++;
        return true;
    }

    public boolean handleSection7(){
			plotBetter = false;
			plotWorse = true;
			repaint();
			section++;
        return true;
    }

    public boolean handleSection8(){
			plotBetter = true;
			plotWorse = true;
			repaint();
			section++;
        return true;
    }

    public boolean handleSection9(){
			plotWorse = false;
			plotConnection = true;
			repaint();
			OUtilities.okEnable(true);
			section++;
        return true;
    }

    /**
     * Repeats the section 9 drawing state and moves to section 99, where the next checkAnswer
     * calls handleLastSection(3).
     */
    public boolean handleSection10(){
			plotWorse = false;
			plotConnection = true;
			repaint();
			OUtilities.okEnable(true);
			section = 99;
        return true;
    }

}
