/*
 * Runs a click-driven micro-economics lesson: a table of Pareto's bread and wine pairs sits beside
 * a Cobb-Douglas diagram, and the learner moves through numbered sections until the lesson ends.
 * The mouse handler registered in begin() and the page's OK button both lead into checkAnswer(),
 * which dispatches on the shared field section. Each handler changes the table, the drawing flags
 * or the plotted arrays, then sets the next section and calls repaint(). The paint() method
 * rebuilds the plot from those fields, and the mouse handler uses that plot to turn pixels into
 * diagram coordinates.
 */
package velvito.community.reiss.micro.pareto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponentText;
import velvito.community.reiss.micro.plotCobbDouglas;
import velvito.utilities.MessageWindow;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

//-------------------------------------------------------------
// display Paretos series with automatic computation
//-------------------------------------------------------------

public class ParetoSeries extends XMLComponent implements MicroComponentText {

  /**
   * Holds the six bread/wine rows from x, with a third column of computed wine quantities that
   * stays hidden until section 3. In section 1 it is read to check clicks, and in section 4 it is
   * compared column by column.
   */
  TableOfValues Tabelle;
  /**
   * Recreated on every paint(), so the mouse handler always converts clicks with the mapping from
   * the latest paint and the current component size.
   */
  plotCobbDouglas plot;


  /**
   * Lesson texts, one row per message with the column chosen by language (DIC.l): column 0 is
   * English and column 1 is German. Rows are addressed by their fixed index, for example LL[27]
   * for the "good" reply and LL[6] for wrong table values, so inserting a row shifts every later
   * reference.
   */
  public static String[][] LL = {
		//  ------------------------------------------------------
		/* 00 */	{"Pareto's series of indifference:",
		  	"Aufgabe 5.1 \nDarstellung der von Pareto beispielhaft gegebenen Indifferenzreihe von Brot und Wein graphisch als Indifferenzkurve und Vergleich mit der Abbildung von Pareto.",
		  	"RUSSISCH"},
		/* 01 */	{"We now want to construct a corresponding indifference curve. \nChoose OK!", 	
				"In der Tabelle ist die Indifferenzreihe von Pareto angegeben. Es soll eine entsprechende Indifferenzkurve konstruiert werden. \nW\u00e4hlen Sie OK!",
				"RUSSISCH"},
		/* 02	 */	{"Bread",
				"Brot",
				"R"},
		/* 03 */	{"Wine",
				"Wein",
				"R"},
		/* 04 */	{"Enter all the values. \n \n After that  OK with the mouse.",
				"Geben Sie alle Werte ein! Danach OK mit der Maus!",
				"RUSSISCH"},
		/* 05 */	{"All values have to be entered one after the other into a diagram. \n Please enter the indicated pair!",
				"Die Werte sollen nacheinander durch Mausklick in das Diagramm eingetragen werden. \n Geben Sie das gekennzeichnete Paar ein!",
				"RUSSISCH"},
		/* 06 */	{"The marked values are wrong. Please correct them and choose OK.",
				"Die gekennzeichneten Werte sind nicht richtig.Bitte korrigieren und  OK w\u00e4hlen!",
				"RUSSISCH"},
		/* 07 */	{"Please enter the indicated pair of values into the diagram.",
				"Geben Sie jeweils das gekennzeichnete Paar in das Diagramm ein! ",
				"RUSSISCH"},
		/* 08 */	{"??this one->",
				"??dieses->",
				"R"},
		/* 09 */	{"We now connect the points by an indifference curve.",
				"Jetzt zeichnen wir durch diese Punkte eine Indifferenzkurve. ",
				"RUSSISCH"},
		/* 10 */	{"Wrong! Once again, please!",
				"Falsch! Bitte noch einmal!",
				"RUSSISCH"},
		/* 11 */	{"?? Ready! ",
				"Fertig! ",
				"RUSSISCH"},
		/* 12 */	{"?? In the same way one can construct indifference curves to other values of utility. ",
				"In gleicher Weise kann man Indifferenzkurven zu anderen Nutzenwerten konstruieren. ",
				"RUSSISCH"},
		/* 13 */	{"Show one point at the indifference curve with utility ",
				"???Zeigen Sie einen Punkt der Indifferenzkurve mit Nutzen ",
				"RUSSISCH"},
		/* 14 */	{"",
				"",
				""},
		/* 15 */	{"???? The budget line is shown in the chart.",
				"???Die Budgetgerade wird in der Abbildug gezeigt!",
				"RUSSISCH"},
		/* 16 */	{"We now have got an indifference map. ",
				"Wir haben jetzt ein Indifferenzkurvensystem. ",
				"RUSSISCH"},
		/* 17 */	{"At the end of the lesson you should examine the exponents and their impact on the shape of the indifference curves.",
				"Zum Abschlu\u00df der Lektion sollen noch die Exponenten und ihre Auswirkung auf die Gestalt der Indifferenzkurven untersucht werden.",
				"RUSSISCH"},
		/* 18 */	{"If the exponent of the first good (a_1)  relative to the exponent (a_2) is ",
				"Wenn der Exponent des ersten Gutes (a_1) im Verh\u00e4ltnis zum Exponenten des zweiten Gutes (a_2) relativ ",
				"RUSSISCH"},
		/* 19 */	{" very",
				" sehr ",
				"RUSSISCH"},
		/* 20 */	{" small",
				" klein ",
				"RUSSISCH"},
		/* 21 */	{" large",
				" gro\u00df ",
				"RUSSISCH"},
		/* 22 */	{", then the indifference curve has a ",
				"ist, dann verl\u00e4uft die Indifferenzkurve ",
				"RUSSISCH"},
		/* 23 */	{" low slope.",
				" flach.",
				"RUSSISCH"},

		/* 24-------------------------------------------------------- */
		{"RESULT \n",
				"ERGEBNIS \nDie von Pareto gezeichneten Kurven sind gekr\u00fcmmt und glatt und "
				+"entsprechen nicht genau seinen Indifferenzreihen, deren Darstellung zu einer 'Kurve'" 
				+" aus zwei Geradenst\u00fccken f\u00fchrt. In der Art, wie die Geradenst\u00fccke "
				+"zusammengefa\u00dft sind ergibt sich etwa eine Steigung und eine Kr\u00fcmmung, die " 
				+"der Zeichnung von Pareto entsprechen.",
				"RUSSISCH"},
		/* 25 */	{" ",
				"Geben Sie jetzt in die gekennzeichneten Felder Werte f\u00fcr Wein so ein, da\u00df "
				+"diese zusammen mit den Mengen von Brot der ersten Spalte auf der Indifferenzkurve "
				+"durch (1 , 1 ) liegen.",
				"ru"},
		/* 26 */	{"That is the end of lesson.",
				"Das ist das Ende der Lektion  ",
				"RUSSISCH"},
		/* 27 */	{"good ",
				"Gut ",
				"RUSSISCH"},
		/* 28 */	{"That is correct! The next one please",
				"Das ist richtig! Bitte, geben Sie den n\u00e4chsten ein.",
				""},
		/* 29 */	{"For comparison the first series of Pareto is now presented. \nChoose OK.",
				"Zum Vergleich wird jetzt der von Pareto dargestellte Verlauf gezeigt. \nW\u00e4hlen Sie OK.",
				""},
		/* 30 */	{"",
				"(Genauigkeit: 2 Nachkommastellen.)",
				""}
  };


/**
 * Help titles that use the same layout as LL, one row per text with one column per language.
 */
public static String[][] HOM = 
  {
//  ------------------------------------------------------   
/* 00 */  {"Help on problem ...",
            "Hilfe zum Problem ...",
            "RUSSISCH"},
/* 01 */  {"Aim of Lesson",
            "Ziel der Lektion",
            "RUSSISCH"},
/* 02 */  {"Examination of the curve",
            "Untersuchung des Kurvenverlaufs",
            "RUSSISCH"}
  };
// -------------------------------------------    
  
  double[] targetPoint = new double[2];
  
  static final int LN = 2;
    
  /**
   * Only entries above zero are drawn as indifference curves; section 3 sets entry 0 to 1.
   */
  double[] utilityLevels = {0.,0.,0.,0.,0.,0.,0.,0.,0.,0.};
  /**
   * Every entry starts at x = -10, left of the x axis range that begins at x_min = 0. Section 1
   * overwrites entry step with each accepted pair, so the six table rows fill entries 0 to 5.
   */
  double[][] PointsToPlot = {{-10.,0.},{-10.,0.},{-10.,0.},{-10.,0.},
		  								{-10.,0.},{-10.,0.},{-10.,0.}};
  /**
   * The same pairs as the table, drawn all at once when the solution is requested in section 1.
   */
  double[][] PointsToShow = {
		  {1.6, 0.7},{1.4, 0.8},{1.2, 0.9},
		  {1., 1.},{0.8, 1.4},{0.6, 1.8}};

  boolean showPoints = false;
  JPanel panel;
	  
  /**
   * Each row is bread, wine and the computed wine quantity; the third value is filled in init().
   */
  double[][] x = { 
		  { 1.6, 0.7, 0.},{1.4, 0.8, 0.},{1.2, 0.9, 0.},
		  { 1., 1., 0.},{0.8, 1.4, 0.},{0.6, 1.8, 0.}
  };
      
  String[] ColLabelStrings;
  String[] RowLabelStrings = {"" };
  
  // the following declarations are necessary for the cobb-doug.tilities:
  double Utility = 1;
  
  /**
   * Only row 0 is read, as the exponents a1 and a2 in x1^a1 * x2^a2 = Utility.
   */
  double[][] exponents = {{.5,.5},{.5,.5}};
  
  private double x1,x2;
 
  boolean showParetoSeries = false;
  
  /**
   * Diagram window passed to plotCobbDouglas together with the screen rectangle built in paint().
   */
  double[][] xy = {{0,0,2,2}}; 
  boolean grid = false;
 
  int language;

  protected double x_min = 0;
  protected double x_max = 8.;
  protected double y_max = 6.;
  protected double y_min = 0.;
  
  /**
   * Progress through the lesson: 0, 1, 2, 3 and 4 in order, then 99 once the wine column is
   * correct. checkAnswer() and showSolution() dispatch on it.
   */
  protected int section = 0;
  /**
   * Index of the table row the learner must click next; it starts at 0 and reaches x.length when
   * all pairs are entered.
   */
  protected int step;  
  /**
   * Count of wrong answers since the last right one; once it reaches cheatLevel, the solution
   * button is enabled.
   */
  protected int trials;
  
  public void init(Node node) {

  	try {
  		this.node = node;

  	  // Used as the column index into LL and HOM, so it must be 0, 1 or 2.
  	  language = DIC.l;
  	  
  	ColLabelStrings =  new String[ ]{LL[2][language], LL[3][language] };
  	 VelviToToolBar.gridButton.setEnabled(true);
  	// Table and Graphics   	

  	  JPanel DOPanel = new JPanel(new BorderLayout());      

  	  Utility = 1.;
  	  System.out.println("ParetoSeries init() D");
  	  // Solving x1^a1 * x2^a2 = U for wine gives x2 = U^(1/a2) / x1^(a1/a2). With U = 1 and a1 =
  	  // a2 = 0.5, this is x2 = 1 / x1.
  	  double Ut_exp=Math.pow(Utility,1/exponents[0][1]);

  	  // wine quantities on the indifference curve, truncated to 2 decimals
  	  for(int i=0; i< x.length;i++) {
  		  double value =Ut_exp/Math.pow(x[i][0],(exponents[0][0]/exponents[0][1]));
  		  // Truncates rather than rounds. For bread 1.6 the value is 0.625, 100 * 0.625 = 62.5
  		  // becomes 62, and the result is 0.62; for bread 0.6 the value 1.666… becomes 1.66.
  		  x[i][2] =(int)(100. * value)/100.;
  	  }

  	  // Table for the goods: 
  	  Tabelle = new TableOfValues(x, ColLabelStrings, RowLabelStrings, 3);
  	  // Keeps the computed wine column out of view until section 3 asks the learner to fill it in.
  	  Tabelle.showColumn(2, false, null, null); 
  	  DOPanel.add("West", Tabelle);

  	  DOPanel.validate();

  	  controlJPanel = new JPanel(new BorderLayout());
  	  controlJPanel.add("South", DOPanel);
	

  	  // ---------------------------------------------
		JLabel taskLabel = new JLabel();

		taskLabel.setText("<html>+mat_extension");
		panel = new JPanel(new BorderLayout());

		panel.add("North", taskLabel);
		// A Swing component has only one parent, so adding Tabelle here takes it out of DOPanel;
		// the table ends up in panel, which begin() places beside the diagram.
		panel.add("Center", Tabelle);
	  // ---------------------------------------------
	  		
  	}catch(Exception exc) {
  		// An exception here is only printed, and any field assigned after the failing step keeps
  		// its earlier value.
  		exc.printStackTrace();
  	}
  }
 
  /**
   *  No messages here!
   */
  public void begin() {
    VelviToStatusBar.messageLabel.setEnabled(true);
    VelviToToolBar.okButton.setEnabled(true);
    // Each click goes through the same checkAnswer() dispatch as OK, with targetPoint set first so
    // that section 1 can compare it with the marked pair.
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int[] PX = {e.getX(), e.getY()};
        // Converts the pixel position into diagram coordinates, using the plot built by the most
        // recent paint().
        targetPoint = plot.ScreenToCart(PX);
        checkAnswer();
      }
    });
    // the table beside the diagram, once the component has its place
    getParent().add("West", panel);
    getParent().validate();
  }
  
  public void paint(Graphics g)
  {
    Rectangle r = getBounds();  
    width = r.width;
    height = r.height;
    // The plotting rectangle is inset by the inherited frame margins FrWidth and FrHeight; its
    // vertical origin is height - FrHeight, the bottom margin line.
    int[][] XY = {{FrWidth, height-FrHeight, width-FrWidth, FrHeight}};
    
    plot = new plotCobbDouglas(g, xy, XY);
    
    g.setColor(Color.white);
    g.fillRect(0, 0, r.width, r.height);
    
    if (grid) plot.drawGrid (0.,0.,2.,2.,1.,0.5,0.1,1.,0.5,0.1,Color.darkGray,Color.gray,Color.lightGray);
    plot.xAxis(x_min, x_max, 0., LL[2][language], Color.black, 5, 5, 1., 3, 0, 0.5);
    plot.yAxis(0., y_min, y_max, LL[3][language], Color.black, 5, 5, 1., 3, 0, 0.5);
    
    g.setColor(Color.red);
    // Pareto's series is drawn as two straight pieces, (1.6, 0.7) to (1, 1) and (1, 1) to (0.6,
    // 1.8), which is the two-segment "curve" the result text compares with the smooth curve.
    if(showParetoSeries)  {
    	plot.DrawLine (1.6, 0.7, 1., 1.); 
      	plot.DrawLine (1., 1., 0.6, 1.8); 
      }
    // All seven entries are drawn each time; those not yet entered keep their x = -10 start value.
    for(int i=0; i<PointsToPlot.length;i++) {
    	plot.DrawSymbol(3,PointsToPlot[i][0],PointsToPlot[i][1],5);
    }
    // Draws one isoquant per positive utility level, using the same exponents that produced the
    // table's third column.
    for(int i=0;i<utilityLevels.length ;i++) {
    	if(utilityLevels[i]>0.)
    		plot.plotIsoquant(utilityLevels[i], exponents[0], 1., Color.blue);
  	}
    if(showPoints) {
    	for(int i=0; i<PointsToShow.length;i++) {
    		plot.DrawSymbol(4, PointsToShow[i][0], PointsToShow[i][1], 6, Color.red);  	
    	}
    	return;
    }
  } 


  /**
   * Only sections 1 and 4 have a shown solution; in any other section nothing changes, and true is
   * still returned.
   */
  public boolean showSolution() {
	  System.out.println("ParetoSeries showSolution");

	  switch (section) {
	  case 1:
		  handleSection1cheat();		//show points
		  break;
	  case 4:
		  handleSection4cheat();
		  break;
	  }
	  return true;
  }
  
  // the QTI page's OK asks for the result: check the answer, as DNDComponent does
  public String getResult() {
    // The marker string is returned whatever the check found; the outcome appears only through the
    // section change and the status messages.
    checkAnswer();
    return "#AssessmentDone#";
  }

  /**
   * Sections with no case here, such as 5, do nothing. Because mouse clicks also land here, a
   * click in sections 0, 2 or 3 advances the lesson just as OK does.
   */
  public boolean checkAnswer() {
	  switch (section) {
	  case 0:
		  handleSection0();
		  break;
	  case 1:
		  handleSection1();
		  break;
	  case 2:
		  handleSection2();		//show Pareto line and ask 2nd exercise
		  break;
	  case 3:
		  handleSection3();
		  break;
	  case 4:
		  handleSection4();
		  break;
	  case 99:
		  handleLastSection(2);	//last solution
		  break;
	  }
	  return true;
	}
  
  
  /* Switches the grid on and marks the first pair of values to be entered.
   */
  public boolean handleSection0() {	
	  grid=true;
		// next step with values step=0
		VelviToStatusBar.messageLabelConfigure(0, true);
		repaint();
		validate();
		// OK is disabled so that section 1 can advance only through diagram clicks.
		OUtilities.okEnable(false);
		// Green cells and a red "-->" row label mark the pair to be clicked; step is 0 on the
		// first entry.
		Tabelle.showCell(step,0, true, null, Color.green);
		Tabelle.showCell(step,1, true, null, Color.green);
		Tabelle.RowLabels[step].setForeground(Color.red);
		Tabelle.RowLabels[step].setText("-->");
		section = 1;
		return true;
  }
 
  
  /* Compares the marked pair of the table with the selected point
   * and moves on to the next pair when they match.
   */
  public boolean handleSection1() {
	  // Rejects clicks at or left of or below the axes, and also rejects the initial (0, 0)
	  // target, without counting them as a trial.
	  if (targetPoint[0] <= 0. || targetPoint[1] <= 0.)
		  return true;
	  
	  // The bread cell is parsed as it stands, while the wine cell is trimmed and has a decimal
	  // comma turned into a point before parsing.
	  x1 = Double.valueOf(Tabelle.X[step][0].getText());	
	  x2= Double.valueOf(Tabelle.X[step][1].getText().trim().replace(',','.')).doubleValue();

		// accuracy:
		double distance = Math.sqrt(Math.pow((targetPoint[0] - x1), 2.) + 
								Math.pow((targetPoint[1] - x2), 2.));
		// Accepts a click within 0.02 diagram units of the pair. For example, a click at (1.61,
		// 0.71) against (1.6, 0.7) gives sqrt(0.0001 + 0.0001) ≈ 0.014 and is accepted, while
		// (1.63, 0.7) gives 0.03 and is rejected.
		if(distance < 0.02) {

			Tabelle.showCell(step, 0, true, null, Color.white);
			Tabelle.showCell(step, 1, true, null, Color.white);
			Tabelle.RowLabels[step].setForeground(Color.black);
			Tabelle.RowLabels[step].setText(step+"" + "  ");
			PointsToPlot[step][0] = x1;
			PointsToPlot[step][1] = x2; 
			// next step with incremented step
			rightReact(LL[27][language], null, null);
			repaint();
			// rightReact() has just incremented section, so it is reset here to stay in the click
			// loop until all rows are done.
			section=1;
			step++;
			// After the last row, step equals x.length and no further row is marked.
			if(step < x.length) {
				Tabelle.showCell(step, 0, true, null, Color.green);
				Tabelle.showCell(step, 1, true, null, Color.green);
				Tabelle.RowLabels[step].setForeground(Color.red);
				Tabelle.RowLabels[step].setText("-->");
			}
		} else {
			wrongReact(LL[10][language], null, null);
		}
		
	  // Once all six pairs are plotted, OK is enabled again and the next click or OK moves on to
	  // section 2.
	  if(step == x.length) {
		  OUtilities.okEnable(true);
		  section = 2;
		  trials = 0;
	  }
	  return true;
  }
  
  
  /**
   * Skips the clicking by drawing all pairs from PointsToShow and moving straight to section 2;
   * PointsToPlot stays unfilled.
   */
  public boolean handleSection1cheat() {
	  showPoints=true;
	  repaint();
	  section = 2;
	  return true;
  }
    
    
  /**
   * Adds Pareto's two-segment series to the diagram and selects help entry 2.
   */
  public boolean handleSection2() {
	  showParetoSeries = true;
	  repaint();
	  section = 3;
	 
	  if(VelviToFrame.soundEnabled) 
		  VelviTo.play(0);
	  VelviToStatusBar.messageLabel.setEnabled(true);
	  setHelpNr(2);
	  return true;
  }
  
  
  public boolean handleSection3() {
	  // The first isoquant, with utility 1, passes through (1, 1) and matches the wine values
	  // computed in init().
	  utilityLevels[0] = 1.;
	  repaint();
	  OUtilities.okEnable(true);
	  VelviToStatusBar.messageLabel.setEnabled(true);
	  section = 4;
	  if (VelviToFrame.soundEnabled) VelviTo.play(0);  
	  // Brings the wine column into view for input and highlights it in yellow; section 4 then
	  // checks what is typed.
	  Tabelle.showColumn(2, false,null, Color.yellow);
	  setHelpNr(3);
	  return true;
  }
    
  /* Compares the entered wine quantities with the computed column
   * (tolerance 0.02).
   */
  public boolean handleSection4() {
	  // Within 0.02 of each computed value counts as correct, with cells colored white if right
	  // and red if wrong. Since the computed values are truncated, typing 0.63 for bread 1.6
	  // (computed 0.62) differs by 0.01 and passes.
	  boolean result = 
						Tabelle.compareColumn(2, .02, Color.white, Color.red);

	  if(result){
		  if(VelviToFrame.soundEnabled) VelviTo.play(1);
		  OUtilities.okEnable(true);
		  // rightReact() increments section here, but the assignment below overrides that with 99.
		  rightReact("<html>"+LL[26][language]+"<p>"+LE[10][language],
				  		null, null);
		  new MessageWindow(LE[37][language], 
				  			LL[24][language]+"<p>"+LE[40][language],
				  		100, 50, 350, 250).setVisible(true);
		  // Section 99 makes the next OK or click run handleLastSection().
		  section = 99;
		} else {
			// wrongReact() counts the trial, so repeated wrong columns eventually enable the
			// solution button.
			wrongReact("<html>"+LL[6][language], null,null);
			VelviToStatusBar.messageLabel.setEnabled(true);
		}
		return true;
}   
  
  
  /*
   * Reveals the computed column without checking the input.
   */
  public boolean handleSection4cheat()  {
  	// Passes true where init() and section 3 pass false, so the computed values themselves are
  	// shown, in green; section is not changed, so the learner still has to confirm with OK.
  	Tabelle.showColumn(2, true, null, Color.green);
    VelviToStatusBar.messageLabel.setEnabled(true);
    return true;
  }

    
  /**
   * Reports a zero result through OUtilities.signalResult and switches the status message to the
   * given type.
   */
  public boolean handleLastSection(int messageLabelType) {
	OUtilities.signalResult(0, 0);
	VelviToStatusBar.messageLabelConfigure(messageLabelType, true);
	validate();
	return true;
  }  
     

  
  protected void wrongReact(String taskString, String explainString, String messageString) {
	  // Every call in this class passes a null messageString, so the status bar shows the section
	  // and trial count instead.
	  if (messageString!=null) VelviToStatusBar.messageLabel.setText(explainString); 
	  else VelviToStatusBar.messageLabel.setText("Section: "+section+" trials: "+trials);
	  try { VelviTo.play(2);}
	  catch (Exception e) { /* do nothing */}
	  trials++;
	  // Enabling the solution button makes showSolution() reachable once the learner has failed
	  // cheatLevel times in a row.
	  if (trials >= cheatLevel)
		VelviToToolBar.solutionButton.setEnabled(true);
  }
  
  protected void rightReact(
	      String taskString, String explainString, String messageString) {
	    if (messageString!=null) VelviToStatusBar.messageLabel.setText(explainString);
	    
	    try { VelviTo.play(1); }
	    catch (Exception e) { /* do nothing */ }
	    
	    // A correct answer resets the failure count, and when cheatLevel is positive the solution
	    // button is disabled again.
	    trials = 0;
	    if(cheatLevel > 0)
	      VelviToToolBar.solutionButton.setEnabled(false);
	    // Callers that need a different next section assign section after this call, as sections 1
	    // and 4 do.
	    section++;
	  }
  
  protected void setHelpNr(int helpNR) {
	  VelviToFrame.helpNR = helpNR;
	  // Help texts are indexed in pairs, so help number n reads entry 2n. Any exception here, such
	  // as an index past the end of the list, is ignored and the label keeps its old text.
	  try {VelviToStatusBar.helpinfoLabel.setText(VelviTo.listOfHelps[2 * helpNR]	);}
	  catch (Exception e) { /* do nothing */ }
  }

}
