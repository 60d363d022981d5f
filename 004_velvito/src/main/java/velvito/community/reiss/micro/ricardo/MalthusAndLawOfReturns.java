/*
 * Runs a step-by-step exercise that compares Malthus's growing population with a return that grows
 * by equal steps. init fills the side panel with a table of time, return and population, and begin
 * hooks one listener to the toolbar OK button. Each OK press moves a section counter forward. The
 * counter turns on the flags plotReturn, plotPop and plotLaw, and paint reads those flags to add
 * graphs to three coordinate systems: return over time (a), population over time (b) and return
 * over population (c). After the last graph a message window explains the result, and two more
 * presses hand control to the next question.
 */
package velvito.community.reiss.micro.ricardo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.MessageWindow;
import velvito.utilities.OUtilities;
import velvito.xml.components.TableOfValues;

public class MalthusAndLawOfReturns extends MicroComponent {

  /**
   * Text per message, one row per entry and one column per language; the column is chosen by l, so
   * index 0 gives English and 1 German. Rows 4 to 6 label the table columns and axes, and rows 11
   * and 12 label graphs b and c.
   */
  public static final String[][] LL={   
   /*0*/  {"Problem 2.10",
	     "Aufgabe 2.10 ",
	     ""}, 
  
   /*1*/	  {"Enter - as far as possible - the return dependent on time into the displayed coordinate system a. \nAfter that OK.",
  	    "Tragen Sie - soweit möglich - die Ertrag in Abhängigkeit von der Zeit in das Achsenkreuze 2.1a in Ihrem Buch ein. \nDanach OK!",
	    ""},
   /*2*/     {"Problem 2.10 \nIn the second edition of the 'Theory of Population'  Malthus outlines that population tended to increase in a geometrical progression (1,2,4,8,16,32,..) while subsistence increased only in arithmetical progression (1, 2, 3, 4, 5, 6, 7, 8, 9.') (Malthus, (1826) ",
           "Aufgabe 2.10 \nIn der zweiten Auflage des 'Gesetz der Bevölkerungslehre' schreibt Malthus: 'Sprechen wir ... von der ganzen Erde ..., so würde sich die Menschheit in jeweils 25 Jahren wie die Zahlen von 1, 2, 4, 8, 16, 32, 64, 128, 256 vemehren und die Nahrungsmittel wie 1, 2, 3, 4, 5, 6, 7, 8, 9.' (Malthus, (1826) ",
	     ""},
   /*3*/     {"Enter - as far as possible - the return dependent on time into the displayed coordinate system b.",
  	     "Tragen Sie - soweit möglich - den Ertrag in Abhängigkeit von der Zeit in das Achsenkreuze 2.1b in Ihrem Buch ein. \nDanach OK!",
	     ""},  
   /*4*/	  {"Time",
	    "Zeit",
	    ""},
  /*5*/	  {"Return",
  	    "Ertrag",
	    ""},
  /*6*/	  {"Popul.",
  	    "Bevölk.",
	    ""},
  /*7*/   {"Enter - as far as possible - the population dependent on time into the displayed coordinate system a.",
	    "Tragen Sie jetzt - soweit möglich - die Bevölkerung in Abhängigkeit von der Zeit in das Achsenkreuze 2.1a in Ihrem Buch ein. \nDanach OK!",
	    ""},
   /*8*/	  {"Enter - as far as possible - the return dependent on population into the displayed coordinate system c.",
  	    "Tragen Sie jetzt - soweit möglich - den Ertag in Abhängigkeit von der Bevölkerung in das Achsenkreuze 2.1b in Ihrem Buch ein. \nDanach OK!",
	    ""},
  /*9*/	  {"Try to give a plausible explanation for figure c",
  	    "Versuchen Sie den Funktionsverlauf in c plausibel zu bergründen. \nDanach OK!",
	    ""},
  /*10*/  {"Return",
	    "Ertrag",
	    ""},
  /*11*/  {"Population",
  	    "Bevölkerung",
	    ""},
  /*12*/{"Law of diminishing returns",
  	    "Ertragsgesetz",
	    ""},
  /*13*/{"",
  	    "",
	    ""},
				 };


  
  /**
   * Help titles in the same row-per-entry, column-per-language layout as LL.
   */
  public static String[][] HOM={
    /*0*/  {"Help on problem ...",
	      "Hilfe zum Problem ...",
              "RUSSISCH"},
    /*1*/  {"Aim of Lesson",
	      "Ziel der Lektion",
              "RUSSISCH"},
    /*2*/{"Law of diminishing returns",
  	    "Das Ertragsgesetz",
            "RUSSISCH"},
				  };



  String[][] questions;

  /**
   * Current step of the exercise, used by handleSections to pick a handler; it runs 0, 1, 2, 3,
   * then jumps to 99 and 100.
   */
  int section=0;
  int trials;

  VelviToGraphics graphics;
  Color pointsToPlotColor=Color.blue;

  
  int step=0;
  TableOfValues Tabelle;
  /** time, return and population **/
  double tableValues[][]=   {{  0*1.0,1.0, 1},
			     { 25*1.0,2.0, 2},
			     { 50*1.0,3.0, 4},
			     { 75*1.0,4.0, 8},
			     {100*1.0,5.0,16},
			     {125*1.0,6.0,32},
			     {150*1.0,7.0,64}};

  /** population dependent on time **/
  double[][] PointsToPlot1={{  0*1.0, 1},
			    { 25*1.0, 2},
			    { 50*1.0, 4},
			    { 75*1.0, 8},
			    {100*1.0,16},
			    {125*1.0,32},
			    {150*1.0,64}};


  /** return dependent on time **/
  double[][] PointsToPlot0={{  0*1.0, 1},
			    { 25*1.0, 2},
			    { 50*1.0, 3},
			    { 75*1.0, 4},
			    {100*1.0, 5},
			    {125*1.0, 6},
			    {150*1.0, 7},
			    {175*1.0, 8}};

  /** true if graphs are plotted **/
  boolean plotReturn =false;
  /**
   * Each flag is set once by its section handler and never cleared, so a graph stays visible on
   * every later repaint.
   */
  boolean plotPop    =false;
  boolean plotLaw    =false;

  /**
   * Passed to TableOfValues together with the table values.
   */
  final static int lineNumber= 3;
  boolean grid;
  /**
   * Language column index into LL, LE and HOM; nothing here assigns it, so it keeps its default 0
   * unless set from elsewhere.
   */
  int l;
  /**
   * Taken from the shared toolbar in init; begin attaches the listener to it and handleSections
   * accepts only events whose source is this button.
   */
  JButton okButton;

  /**
   * Must run before begin, which uses the okButton captured here. Builds controlJPanel with the
   * table of values on its west side, with column headers taken from LL rows 4 to 6 in the current
   * language.
   */
  @Override
  public void init(Node node) {
    this.node=node;
    System.out.println("  MalthusAndLawOfReturnCanvas constructor start ");
    OUtilities.signalResult(0, 1);

    OUtilities.okEnable(true);
    okButton=VelviToToolBar.okButton;
    VelviToToolBar.gridButton.setEnabled(true);
        
    controlJPanel=new JPanel(new BorderLayout());    
    
    String[] ColLabelStrings={LL[4][l], LL[5][l], LL[6][l]};
    System.out.println("JEconL4 constructor LL[4][l]"+LL[4][l]);
    String[] RowLabelStrings={" "," "," "," "," "," "," "," "," "," "};        
    Tabelle=new TableOfValues(tableValues, ColLabelStrings, RowLabelStrings,lineNumber);
    controlJPanel.add("West",Tabelle);
    
    controlJPanel.validate();
    System.out.println("JEconL4 constructor 6");   
    repaint();
 
  }

  /**
   * One ChapterListener receives both OK actions and mouse clicks on this component; the clicks
   * reach handleSections but are ignored there, because only okButton is accepted as the source.
   */
  @Override
  public void begin() {
    super.begin();
    ChapterListener chapterListener=new ChapterListener();
    okButton.addActionListener(chapterListener);
    addMouseListener(chapterListener);
    okButton.setEnabled(true);
  }
  
  public void changeParam() {
    repaint();
  } 
    
  /**
   * Redraws all three coordinate systems from scratch on every call, and the plot flags alone
   * decide which graphs appear, so the handlers only set a flag and call repaint.
   */
  @Override
  public void paint(Graphics g) {
    System.out.println("MalthusLawOfReturns");
    // The status bar shows LE row 35 while drawing and row 36 once drawing is done.
    VelviToStatusBar.messageLabel.setText(LE[35][l]);
    
    int graphicCanvasWidth=width;
    int graphicCanvasHeight=height;

    System.out.println("zeichne 1");
    // Value ranges x_min, y_min, x_max, y_max for systems a, b and c: a and b share the time axis
    // 0..175, b goes up to population 70, and c puts population 0..64 against return 0..7.
    double[][] coordinates={{0,0,175,7},{0,0,175,70},{0,0,64,7}};

    // Pixel boxes built from half the canvas width and height: a sits in the upper left, b below
    // it in the lower left, and c in the upper right. For example, with a width of 600 and FrWidth
    // 10, box a spans x pixels 10 to 290.
    int[][] viewports={{FrWidth,(int)(graphicCanvasHeight/2),(int)(graphicCanvasWidth/2)-FrWidth, FrHeight},
		  {FrWidth,graphicCanvasHeight-FrHeight, (int)(graphicCanvasWidth/2)-FrWidth,(int)(graphicCanvasHeight/2)+FrHeight},
		       {(int)(graphicCanvasWidth/2)+FrWidth,(int)(graphicCanvasHeight/2), graphicCanvasWidth-FrWidth,FrHeight}};
    
    System.out.println("zeichne 2");

    VelviToGraphics velvitoGraphics= new VelviToGraphics(g, coordinates, viewports) ;

    /** Bounds des gesamten Zeichenspeichers */
    Rectangle r=getBounds();
    
    /** Zeichenspeicher wird geloescht */
    g.setColor(Color.white);
    // Clears the whole component to white, since everything is redrawn on each paint.
    g.fillRect(0,0, r.width,r.height);
    
    /** erzeugt Gitternetz */
    if (grid) {
        velvitoGraphics.drawGrid(velvitoGraphics.getx_min(),velvitoGraphics.gety_min(),velvitoGraphics.getx_max(),velvitoGraphics.gety_max(),
			       50,25,5,1,0.5,0.5,Color.darkGray,Color.gray,Color.lightGray);
    }

    g.setColor(Color.red);
    // The short label is drawn first; when the graph is on, the longer label is drawn over it at
    // the same point.
    velvitoGraphics.DrawString("a ",40,6, 0, 0);
   

    // Return grows by 1 every 25 time units, so the line from (0,1) to (150,7) has slope 6/150 =
    // 0.04 and passes through every point of PointsToPlot0 up to time 150.
    if(plotReturn){
      /** plot return as line **/
      velvitoGraphics.DrawLine(0,1,150,7);
    /** plot return as points **/
     
      for (int i=0;i<PointsToPlot0.length;i++){
	velvitoGraphics.DrawSymbol(3,PointsToPlot0[i][0], PointsToPlot0[i][1],5);	
      }
      velvitoGraphics.DrawString("a. "+LL[5][l],40,6,0,0);
    }
    
    velvitoGraphics.xAxis(velvitoGraphics.getx_min(),velvitoGraphics.getx_max(),0,LL[4][l],
		    Color.black,5, 5, 50,3,0,25);
    velvitoGraphics.yAxis(0.0,velvitoGraphics.gety_min(),velvitoGraphics.gety_max(),LL[5][l],
		    Color.black,5, 5, 1,3,0, 0.5);


    // Switches drawing to system b; the grid and axes below use b's ranges.
    velvitoGraphics.select(1); 
    
    /** erzeugt Gitternetz */
    if (grid) {
        velvitoGraphics.drawGrid(velvitoGraphics.getx_min(),velvitoGraphics.gety_min(),velvitoGraphics.getx_max(),velvitoGraphics.gety_max(),
			       50,25,5,10,2,2,Color.darkGray,Color.gray,Color.lightGray);
    }

    velvitoGraphics.xAxis(velvitoGraphics.getx_min(),velvitoGraphics.getx_max(),0,LL[4][l],
		    Color.black,5, 5, 50,3,0,25);
    velvitoGraphics.yAxis(0.0,velvitoGraphics.gety_min(),velvitoGraphics.gety_max(),LL[6][l],
		    Color.black,5, 5, 10,3,0, 5);
    g.setColor(Color.blue);
    velvitoGraphics.DrawString("b",40,60, 0, 0);
    // Population doubles every 25 time units, from 1 at time 0 to 64 at time 150; the curve is
    // drawn first, then the same seven points as symbols.
    if(plotPop){
      /** plot function **/
       velvitoGraphics.plotExponential (1,2,0.04,0,Color.blue);
       /** label graph **/
       velvitoGraphics.DrawString("b. "+LL[11][l],40,60,0,0); 
       for(int i=0; i<PointsToPlot1.length; i++){
	 velvitoGraphics.DrawSymbol(3,PointsToPlot1[i][0], PointsToPlot1[i][1],5);
       }
    }
    // Switches to system c, with population on x and return on y.
    velvitoGraphics.select(2);

    /** erzeugt Gitternetz */
    if (grid) {
        velvitoGraphics.drawGrid(velvitoGraphics.getx_min(),velvitoGraphics.gety_min(),velvitoGraphics.getx_max(),velvitoGraphics.gety_max(),
			       10,2,2,1,0.5,0.5,Color.darkGray,Color.gray,Color.lightGray);
    }

    velvitoGraphics.xAxis(velvitoGraphics.getx_min(),velvitoGraphics.getx_max(),0,LL[6][l],
		    Color.black,5, 5, 10,2,0,2);
    velvitoGraphics.yAxis(0.0,velvitoGraphics.gety_min(),velvitoGraphics.gety_max(),LL[5][l],
			Color.black,5, 5, 1,2,0, 0.5);
    g.setColor(Color.black);
    velvitoGraphics.DrawString("c",10,3, 0, 0);
     if(plotLaw){
       velvitoGraphics.DrawString("c. "+LL[12][l], 10,3,0,0);
      /** plot function **/
        velvitoGraphics.plotLog (1,2,2,0, Color.black);

       for(int i=0; i<PointsToPlot1.length; i++){
	 // Pairs population with return at the same time step, so i=3 gives (8,4) and i=6 gives
	 // (64,7). Each doubling of population adds only one unit of return. The loop runs over the
	 // seven rows of PointsToPlot1, so the eighth return point (175,8) is not paired.
	 velvitoGraphics.DrawSymbol(3,PointsToPlot1[i][1], PointsToPlot0[i][1],5);
       }
     }
    VelviToStatusBar.messageLabel.setText(LE[36][l]);
  }

  /**
   * One object handles both OK-button actions and mouse clicks and sends both to handleSections.
   */
  class ChapterListener extends MouseAdapter implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      handleSections(e);
    }
    
    @Override
  public void mouseClicked(MouseEvent e) {      	
      handleSections(e);
    }
  }
 

/**
   * Wird als mouseXXXX-Event innerhalb der GraphicsCanvas oder bei der angemeldeten Gruppe
   * als ein Jbutton-Event ausgeführt, sobald die Section eingetreten ist .<p>
   */
public void handleSections(java.awt.AWTEvent evt) {
    System.out.println("handleSections Event="+evt);

    Object source=evt.getSource();

    // Each case acts only on events from okButton. No handler sets a section between 4 and 98, so
    // those values have no case.
    switch(section){
    case 0:	
      if(source==okButton) handleSection0(evt);
      break;
      
    case 1:
      if(source==okButton) handleSection1(evt);
      break;
 
     case 2:
      if(source==okButton) handleSection2(evt);
      break;
 
    case 3:
      if(source==okButton) handleSection3(evt);
      break;

    case 99:
	if(source==okButton) handleSection99(evt);
	break;

    case 100:
       if(source==okButton) handleSection100(evt);
      break;
       
    }; //switch

}

/**
 * changeParam itself repaints, so this requests two repaints, which Swing may merge into one.
 */
public void neuZeichne() {
  changeParam();
  repaint();
}

/**
 * Turns on graph a and moves to section 1; it keeps the OK button enabled for the next press and
 * shows the new section number in the status bar.
 */
public boolean handleSection0(AWTEvent evt) {
  plotReturn=true;
  repaint();
  section++;
  okButton.setEnabled(true);
  VelviToStatusBar.messageLabel.setText("Section: "+section);
  return(true);
}     

public boolean handleSection1(AWTEvent evt) {
  plotPop=true;
  repaint();
  section++;
  okButton.setEnabled(true);
  VelviToStatusBar.messageLabel.setText("Section: "+section);
  return(true);
}     

/**
 * Turns on graph c and moves to section 3; unlike the two handlers before it, this one leaves the
 * button state and status text unchanged.
 */
public boolean handleSection2(AWTEvent evt) {
  plotLaw=true;
  repaint();
  section++;
  return(true);
}

/**
 * Opens a window explaining, in German, that return keeps rising with population while each
 * increase gets smaller, then jumps straight to section 99.
 */
public boolean handleSection3(AWTEvent evt) {
  new MessageWindow("Achtung", " Das Ertragsgesetz - bzw. genauer das Gesesetz vom abnehmenden Ertragszuwachs - beschreibt, daß bei Wachsen der Bevölkerung, also bei Steigerung des Arbeitseinsatzes der Ertrag steigt, der Ertragszuwachs allerdings immer kleiner wird.  " ,50,50,350,200).setVisible(true);

 section=99;
 return(true);
}     


/**
 * Only repaints and advances to 100, so the next OK press leaves this exercise.
 */
public boolean handleSection99(AWTEvent evt) {
  changeParam();
  section=100;
  VelviToStatusBar.messageLabel.setText("Section: "+section);
  return(true);
}     



  /**
   * Asks the shared course controller to open the next question.
   */
  public boolean handleSection100(AWTEvent evt) {
    VelviTo.cC.selectNextQuestion();
    return(true);
  }

}
