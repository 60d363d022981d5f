/*
 * Runs a stepwise exercise on a demand table. init builds a grid of text fields: the first column
 * holds seven prices p1, and the second holds x_2fix/(2*p1). paint draws a curve from those same
 * two terms, plus the points the user has confirmed. Toolbar actions and mouse clicks are wrapped
 * as AWT Event objects and passed, with the section field, to handleSections. Each handleSectionN
 * checks typed or clicked answers and then sets section for the next step. The handlers share the
 * CC fields, x_2fix, step, both point arrays and the G object that paint rebuilds, so paint must
 * have run before a click is handled in sections 5 and 7.
 */
package velvito.community.reiss.micro.gossen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.MessageWindow;

public class Demand 
    extends MicroComponent
	implements DemandText
{


    final static  int   LN =3;
 

    JPanel         EinUndAus;
    /**
     * Answer table of 7 rows: column 0 is the price, column 1 is x_2fix/(2*price), and columns 2
     * and 3 take user input; init creates only columns 0 to 3, so CC[i][4] stays null.
     */
    JTextField     CC[][]=new JTextField[7][5];
    double         cc[][] = new double[CC.length][CC[0].length];

    /**
     * Two coordinate ranges of the form {xmin, ymin, xmax, ymax}, both 0..5; paint pairs them with
     * two screen rectangles, and sections 5 and 7 choose one with G.select(0) or G.select(1).
     */
    double         xy[][] ={{0.,0.,5.,5.},{0.,0.,5.,5.}};  

    /**
     * Points accepted in section 7; an x of -10 lies left of the plotted range, which starts at 0,
     * so unused slots are parked there.
     */
    double         PointsToPlot[][] ={{-10.,0.}, {-10.,0.},{-10.,0.},{-10.,0.},
				      {-10.,0.}, {-10.,0.},{-10.,0.},{-10.,0.},{-10.,0.},{-10.,0.}};
    /**
     * Points accepted in section 5, parked at x = -10 in the same way; both arrays have 10 slots,
     * but only as many as CC has rows are filled.
     */
    double         PointsToPlot1[][] ={{-10.,0.}, {-10.,0.},{-10.,0.},{-10.,0.},
				       {-10.,0.}, {-10.,0.},{-10.,0.},{-10.,0.},{-10.,0.},{-10.,0.}};
    Color pointsToPlotColor=Color.red; 

    boolean  plotFunction=false;
    boolean  plotMar=false;
    boolean  plotDownlines = false;

    JTextField     P;

    double   logBasis = 10;



    double  x ;
    /**
     * The value typed in P, shown under the label E; every column-1 value and the plotted curve
     * are derived from it.
     */
    double  x_2fix =2;


    double  y;

    double  x_e;
    double  y_e;

    boolean grid ;

   
    public  void init(Node context) 
    {

	node = context;

	System.out.println("  cdIndiffCanvas constructor start ");

	x_max=10.;	  
    
	JPanel DOPanel =  new JPanel(new BorderLayout ());

	System.out.println("Anfang1");
    
    
	EinUndAus =  new JPanel();


	// The grid receives 44 components, 5 header and caption cells plus 7 rows of one blank label
	// and four fields; with 10 rows fixed, GridLayout lays them out in 5 columns.
	EinUndAus.setLayout(new GridLayout(10, 3, 1,1 ));
       //                          GridLayout(int rows, int cols, int hgap, int vgap)


	EinUndAus.add( new JLabel(""));

	JLabel qLabel =  new JLabel("", JLabel.CENTER );
	qLabel.setBackground(Color.white);
	EinUndAus.add( qLabel );

	System.out.println("Anfang1a");

	System.out.println("Anfang1b l="+l);

	EinUndAus.add( new JLabel( "E"));
	EinUndAus.add( new JLabel( ""));
	EinUndAus.add( new JLabel( ""));
    
	
	  EinUndAus.add( P =  new JTextField(x_2fix+"",4));
	  // P stays disabled until the first paint enables it, so x_2fix can only be edited once the
	  // chart has been drawn.
	  P.setEnabled(false);
    
	System.out.println("Anfang2");

	EinUndAus.add( new JLabel( "",JLabel.CENTER ));
	EinUndAus.add( new JLabel( "<html> p<sub>1</sub>",  JLabel.CENTER ));
	EinUndAus.add( new JLabel( "<html> x<sub>1</sub>",  JLabel.CENTER ));
      
	for(int i =0; i< CC.length;i++){
	    EinUndAus.add( new JLabel( ""));

	    for (int j = 0;j < 4; j++){
		EinUndAus.add( CC[i][j] =  new JTextField("",4));
		CC[i][j].setEnabled(false);
	    }
	    CC[i][0].setText(x+"");

	}
      


	// These prices replace the text the loop above wrote; the next loop parses them back, so each
	// must be a valid number.
	CC[0][0].setText( "0.2");    
	CC[1][0].setText(1./3+"");
	CC[2][0].setText("0.5");

	CC[3][0].setText( "1"); 
	CC[4][0].setText( "2"); 
	CC[5][0].setText( "3"); 
	CC[6][0].setText( "5"); 

      
	// Fills column 1 with x_2fix/(2*p); with the default x_2fix of 2 and p = 0.2, the value is
	// 5.0.
	for(int i =0; i< CC.length;i++){
	    y = Double.valueOf(CC[i][0].getText()).doubleValue();         
	    CC[i][1].setText((x_2fix/(2.*y))+"");

	}

	DOPanel.add("West",  EinUndAus);
	controlJPanel.add("South",  DOPanel);
          
	DOPanel.validate();
	repaint();
	cheatLevel=0;
	VelviToToolBar.repaintButton.setEnabled(true);
	VelviToToolBar.solutionButton.setEnabled(false);
	VelviToToolBar.gridButton.setEnabled(false);

	helpNR=1;    
	VelviToStatusBar.helpinfoLabel.setText(LE[8][l] + ": " + HOM[helpNR+1][l]);

	System.out.println("Anfang4");
    }

    public void begin() {
	super.begin();
	// The ok, repaint and solution buttons all report to actionPerformed, and mouse clicks report
	// to mouseClicked.
	VelviToToolBar.okButton.addActionListener(this);
	VelviToToolBar.repaintButton.addActionListener(this);
	VelviToToolBar.solutionButton.addActionListener(this);
	addMouseListener(this);
	VelviToToolBar.okButton.setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
	// The repaint button only recomputes the table from P; every other button is wrapped as an
	// ACTION_EVENT, which carries no click position, and dispatched by section.
	if (e.getSource() == VelviToToolBar.repaintButton) changeParam();
	else handleSections(section, Event.class, new Event(e.getSource(), Event.ACTION_EVENT, null));
    }

    public void mouseClicked(MouseEvent e) {
	// Mouse clicks become MOUSE_DOWN events so that handleSection5 and handleSection7 can read the
	// click position from evt.x and evt.y.
	handleSections(section, Event.class, new Event(e.getSource(), e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0, 0));
    }


  




    public void changeParam(){
	// Commas are accepted as decimal separators. Text that does not parse, or a negative value, is
	// reported in the status bar and replaced by 1.
	String Eingabe = P.getText().trim().replace(',','.');
	System.out.println(  Eingabe);
	try
	    {
		x_2fix = Double.valueOf(Eingabe).doubleValue();
	    }
	catch (NumberFormatException e)
	    {
		VelviToStatusBar.messageLabel.setText(LL[7][l]);;
		x_2fix=1;
	    }

	if (x_2fix < 0)	{VelviToStatusBar.messageLabel.setText(LL[7][l]);;x_2fix=1;}
    
	// Column 0 is read back from the fields, so a changed x_2fix rescales every row; with x_2fix =
	// 4 and p = 0.5, the value is 4/(2*0.5) = 4.0.
	for(int i =0; i< CC.length;i++){
	    y = Double.valueOf(CC[i][0].getText()).doubleValue();         
	    CC[i][1].setText(x_2fix/(2.*y)+"");
	}
	repaint();
   
    }

  
    /**
     * Returns a0*x + a1*x squared; with a = {1, 2} and x = 3, the result is 3 + 18 = 21.
     */
    public double functionToPlot(double x, double a[]) {

	return a[0]*x+a[1]*x*x;
	
    }


    public void paint(Graphics g) 
    {
	VelviToStatusBar.messageLabel.setText(LE[35][l]); 

	Rectangle r = getBounds();
	width=r.width;
	height=r.height;

	
	// Both coordinate systems map to the same screen rectangle, inset by FrWidth and FrHeight; the
	// y screen values run from height-FrHeight down to FrHeight, so y grows upward.
	int    XY[][] = {{FrWidth,height-FrHeight,width-FrWidth,FrHeight},{FrWidth,height-FrHeight,width-FrWidth,FrHeight}} ;

	// G is rebuilt on every paint, and the click handlers use this latest instance to turn screen
	// positions into chart coordinates.
	G = new VelviToGraphics(g,xy,XY);

	g.setColor(Color.white);
	g.fillRect(0,0,r.width,r.height);
	if(grid) G.drawGrid( );
    
	P.setEnabled(true);
	plotFunction=true;
	// Passes the coefficient x_2fix/2 and the exponent -1, the same terms as the column-1 formula
	// x_2fix/(2*p).
	if( plotFunction) G.plotPow(x_2fix/2,-1.,Color.red);

	G.xAxis( xy[0][0],xy[0][2], 0.,"p1", Color.black);
	G.yAxis( 0., xy[0][1],xy[0][3],"x1", Color.black);


	g.setColor(pointsToPlotColor);
	// Points confirmed in sections 5 and 7 are drawn in the current pointsToPlotColor, which
	// handleSection6 switches from red to blue.
	for( int i=0; i < PointsToPlot1.length ; i++)
	    G.DrawSymbol(3,PointsToPlot1 [i][0], PointsToPlot1 [i][1], 5);
	for( int i=0; i < PointsToPlot.length ; i++)
	    G.DrawSymbol(3,PointsToPlot [i][0], PointsToPlot [i][1], 5);
    
	VelviToStatusBar.messageLabel.setText(LE[36][l]);
	

 
    }


    public boolean handleSection0(Event evt){

	MessageWindow mf =  new MessageWindow(LL[8][l],
					      ""+LL[9][l]+LL[10][l], 50,50,250,200);
	mf.setVisible(true);



   
	// Unlocks column 2 for input and marks it yellow as the fields now expected.
	for(int i =0; i< CC.length;i++){

	    CC[i][2].setEnabled(true);
	    CC[i][2].setBackground(Color.yellow);
       
	}
    
	section=1;

	VelviToToolBar.solutionButton.setEnabled(true);
	VelviToToolBar.repaintButton.setEnabled(true);
	VelviToToolBar.gridButton.setEnabled(true);
	VelviToStatusBar.messageLabel.setText( "Section: "+ section );


	helpNR=2;
	VelviToStatusBar.helpinfoLabel.setText(LE[8][l] + ": " + HOM[helpNR+1][l]);
 
	repaint();
    
	return true;


    }



    public boolean handleSection1cheat(Event evt){
	for(int i =0; i< CC.length;i++){

	    // Writes the values that handleSection1 expects: sqrt(x_2fix)*0.5*i for row i.
	    CC[i][2].setText(Math.sqrt(x_2fix)*(0.5)*i+"");
       
	}
       
	return true;

    }


    public boolean handleSection1(Event evt)
    { 


	System.out.println("Section "+ section);

    
	// An answer is accepted when it is within 0.15 of the expected value; with an expected 1.0, an
	// input of 1.1 passes and 1.2 fails.
	double threshold=.15;

    
	double x2;
	double x2_ein;
	double x2_value;

    
	boolean result=true;
    
	System.out.println("CC.length "+ CC.length);
  
	for(int i =0; i< CC.length;i++){

       
	    System.out.println("i "+i);

	    x2_value = Double.valueOf(CC[i][1].getText()).doubleValue();


	    // Expected value for row i; with x_2fix = 4, sqrt is 2, so row i expects exactly i.
	    x2       =  Math.sqrt(x_2fix)*(0.5)*i;

	    String Eingabe = CC[i][2].getText().trim().replace(',','.');
        
       
	    System.out.println("x2 "+ x2+" Eingabe "+Eingabe);

	    // An empty field fails the whole check but does not turn its row red.
	    if(Eingabe.length() == 0){ 
		result=false;
	    }
	    else {
		try
		    {
			x2_ein = Double.valueOf(Eingabe).doubleValue();
		    }
		catch (NumberFormatException e)
		    {
			// Unparseable input becomes -10, which is at least 10 away from any expected value
			// here, since those are never negative, so the row is marked wrong.
			x2_ein=-10.;
		    }

		if(Math.abs(x2_ein-x2)>threshold) {

		    result=false;
		    CC[i][1].setBackground(Color.red);
		    CC[i][2].setBackground(Color.red);
		    VelviTo.play(2); 
		    CC[i][1].validate();

		}
		else 	{

		    CC[i][1].setBackground(Color.white);
		    CC[i][2].setBackground(Color.white);
		    CC[i][1].validate();


		    CC[i][2].validate();

		}

	    }

	}

	if(result){

	    rightReact( LL[13][l]+LL[14][l]+
			LL[15][l]+" \n"+LL[16][l], null,null);

	    helpNR=3;
	    VelviToStatusBar.helpinfoLabel.setText(LE[8][l] + ": " + HOM[helpNR+1][l]);

	    // On success the exact values overwrite the user's input, and column 3 is opened for the
	    // next answers.
	    for(int i =0; i< CC.length;i++){

		CC[i][2].setText(Math.sqrt(x_2fix)*(0.5)*i+"");

		CC[i][3].setEnabled(true);
		CC[i][3].setBackground(Color.yellow);
       
	    }
	    // Row 0 is not highlighted in column 3; handleSection2 starts checking at row 1.
	    CC[0][3].setBackground(Color.white);
	    helpNR=4;
	    VelviToStatusBar.helpinfoLabel.setText(LE[8][l] + ": " + HOM[helpNR+1][l]);
	    return true;
       
	}
	else 
	    {
		return true;
       
	    }
    }





    public boolean handleSection2cheat(Event evt){


	System.out.println("cheatSection "+ section);


	for(int i =0; i< CC.length;i++)
	    {
		double y;

		// Fills column 3 with sqrt(x_2fix)/i; for row 0 this divides by zero, which gives
		// Infinity.
		y = (Math.sqrt(x_2fix))/i;
		CC[i][3].setText(y+"");
	    }




	return true;

    }

  
    
    // Returns the value of a double JTextField, or NaN for an
    // empty field.
    //
    public double valueOfTextField(JTextField field, double substitute)
	throws NumberFormatException {
	
	// Commas count as decimal points; non-numeric text makes Double.valueOf throw
	// NumberFormatException to the caller.
	String Eingabe = field.getText().trim().replace(',','.');
	
	if(Eingabe.length() == 0) return Double.NaN;
	else return Double.valueOf(Eingabe).doubleValue();
    }



    public boolean handleSection2(Event evt){


	System.out.println("Section "+ section);

    
	double threshold=.15;

    
	double y1;
	double y1_ein;
	double y2;

	boolean checkY2 = true;
	boolean result=true;

    
	// Starts at row 1, so the divisor i in the expected value is never zero; with x_2fix = 4, row
	// 3 expects 2/3, about 0.667.
	for(int i =1; i< CC.length;i++){

	    y1=Double.valueOf(CC[i][1].getText()).doubleValue();
	    y2       =  Math.sqrt(x_2fix)/ i;
     
	    String Eingabe = CC[i][3].getText().trim().replace(',','.');
	    System.out.println("x2 "+ y2+" Eingabe "+Eingabe);


	    if(Eingabe.length() == 0){ 
		result=false;
	    }
	    else if(checkY2)
		{
		    try
			{
			    y1_ein = Double.valueOf(Eingabe).doubleValue();
			}
		    catch (NumberFormatException e)
			{
			    y1_ein=-10.;
			}

		    if(Math.abs(y1_ein-y2)>threshold) {
		       
	   
			result=false;
			CC[i][1].setBackground(Color.red);
			CC[i][3].setBackground(Color.red);

			CC[i][1].validate();

		    }
		    else 	{
			CC[i][1].setBackground(Color.white);
			CC[i][3].setBackground(Color.white);
			CC[i][1].validate();

			CC[i][3].validate();

		    }

		}

	}

	if(result){

	    rightReact( LL[17][l], null,null);


	    step = 0;
	    helpNR=4;
	    VelviToStatusBar.helpinfoLabel.setText(LE[8][l] + ": " + HOM[helpNR+1][l]);
	    VelviToStatusBar.messageLabel.setText("x_ref= "+1.);

	    // Overwrites column 3 with the exact values, including Infinity for row 0.
	    for(int i =0; i< CC.length;i++){
		double y;
		y = (Math.sqrt(x_2fix))/i;
		CC[i][3].setText(y+"");
	    }

	    // Starts the section-5 click sequence at row 0 and highlights the pair of fields whose
	    // point must be clicked.
	    step=0;
	    CC[step][1].setBackground(Color.yellow);

	    CC[step][2].setBackground(Color.yellow);
	    VelviToStatusBar.messageLabel.setText("Section= "+ section);

	    section = 5;
	    return true;
       
	}
	else {
	    return true;
	}

    }

    public boolean handleSection5cheat(Event evt){
	return true;

    }

    public boolean handleSection5(Event evt){



	System.out.println("Section "+ section);

	double    px_ein, pl_ein;

	double threshold = 0.1; 


	double     Point[] = new double [2];
	int     Punkt[] = {evt.x, evt.y};
	double Distance;



	G.select(0);
	Point = G.ScreenToCart(Punkt);

	// Clicks left of or below the chart origin are ignored. Button events carry no position, so
	// the solution button skips this check and is always accepted.
	if((Point[0]< xy[0][0] || Point[1]< xy[0][1])&& evt.target != VelviToToolBar.solutionButton) {
	    return true;
	}
    
	px_ein = Double.valueOf( CC[step][1].getText()).doubleValue();
	pl_ein = Double.valueOf( CC[step][2].getText()).doubleValue();


	// Euclidean distance, in chart units, between the click and the point (column 1, column 2) of
	// the current row; it must be under 0.1 to count.
	Distance=Math.sqrt(Math.pow(Point[0]-px_ein,2)+Math.pow(Point[1]-pl_ein,2 ));

	VelviToStatusBar.messageLabel.setText("Punkt X= "+Punkt[0]+" Y "+Punkt[1]+" x= "+Point[0]+" y "+Point[1]+" Distance "+ Distance);

    
	if(Distance<threshold|| evt.target == VelviToToolBar.solutionButton) {
	    CC[step][1].setBackground(Color.white);
	    CC[step][2].setBackground(Color.white);
	    // Records the point so that paint draws it, then moves to the next row and highlights it
	    // if any rows remain.
	    PointsToPlot1[step][0] = px_ein;
	    PointsToPlot1[step][1] = pl_ein;
      
	    rightReact(LL[18][l],null,
		       "Punkt X= "+Punkt[0]+" Y "+Punkt[1]+" x= "+Point[0]+" y "+Point[1]+" Distance "+ Distance);
      
	    section = 5;
      
	    repaint();
	    step++;
      
	    if( step<CC.length)
		{   
		    CC[step][1].setBackground(Color.yellow);
		    CC[step][2].setBackground(Color.yellow);
       
		}

    
	}
	else  {
	    wrongReact( LL[19][l],null, 
			"Punkt X= "+Punkt[0]+" Y "+Punkt[1]+" x= "+Point[0]+" y "+Point[1]+" Distance "+ Distance);
	}

	// After all 7 rows are confirmed, the ok button is enabled and section 6 follows.
	if(step==CC.length){

	    VelviToToolBar.okButton.setEnabled(true);

	    section = 6;
	    trials=0;
	};
    

	return true;    
    }


    public boolean handleSection6(Event evt){

	plotFunction=true;

	// Hides the section-5 points by moving their x to -10, outside the chart's x range; their y
	// values are left unchanged.
	for( int i=0; i < PointsToPlot.length ; i++)
	    PointsToPlot1[i][0] =-10.;

	pointsToPlotColor=Color.blue;
	repaint();
	step=0;
	while(step<CC.length){
	double x2;

	x2 = Double.valueOf(CC[step][3].getText()).doubleValue();
	System.out.println(" x2 "+x2+" xy[1][3] "+xy[1][3]);
	if(x2<xy[1][3])break;
	step++;

    
    
	}    

	// The section-7 click sequence starts at row 1, because row 0 of column 3 holds no finite
	// value.
	step=1;

	CC[step][1].setBackground(Color.yellow);
	CC[step][3].setBackground(Color.yellow);



	section = 7;
	VelviToStatusBar.messageLabel.setText("Section: "+section);
    
	return true;

    }
    public boolean handleSection7(Event evt){
 

	double    px_ein, pl_ein;

	double threshold = 0.1; 


	double     Point[] = new double [2];
	int     Punkt[] = {evt.x, evt.y};
	double Distance;



	// Uses the second coordinate system; the target for each row is the point (column 1, column
	// 3).
	G.select(1);
	Point = G.ScreenToCart(Punkt);

	if(
	   (Point[0]< xy[0][0] || Point[1]< xy[0][1])
	   &&( evt.target != VelviToToolBar.solutionButton)
	   ) return true;

    
	px_ein = Double.valueOf( CC[step][1].getText()).doubleValue();
	pl_ein = Double.valueOf( CC[step][3].getText()).doubleValue();


	Distance=Math.sqrt(Math.pow(Point[0]-px_ein,2)+Math.pow(Point[1]-pl_ein,2 ));

	VelviToStatusBar.messageLabel.setText("Punkt X= "+Punkt[0]+" Y "+Punkt[1]+" x= "+Point[0]+" y "+Point[1]+" Distance "+ Distance);

    
	if(Distance<threshold||( evt.target == VelviToToolBar.solutionButton)) {
	    CC[step][1].setBackground(Color.white);
	    CC[step][3].setBackground(Color.white);
	    // Section-7 points go into PointsToPlot, which paint draws together with the cleared
	    // section-5 array.
	    PointsToPlot[step][0] = px_ein;
	    PointsToPlot[step][1] = pl_ein;
      
	    rightReact(LL[18][l],null,
		       "Punkt X= "+Punkt[0]+" Y "+Punkt[1]+" x= "+Point[0]+" y "+Point[1]+" Distance "+ Distance);
      
	    section = 7;
      
	    repaint();
	    step++;
      
	    if( step<CC.length)
		{   
		    CC[step][1].setBackground(Color.yellow);
		    CC[step][3].setBackground(Color.yellow);
       
		}

    
	}
	else  {
	    wrongReact( LE[10][l],null, 
			"Punkt X= "+Punkt[0]+" Y "+Punkt[1]+" x= "+Point[0]+" y "+Point[1]+" Distance "+ Distance);
	}

    
	// Short-circuit evaluation keeps CC[step] from being read once step equals the row count. A
	// negative value in the next row's column 3 also ends this section.
	if(step==CC.length || Double.valueOf(CC[step][3].getText()).doubleValue()< 0){

	    VelviToToolBar.okButton.setEnabled(true);

	    section = 8;
	    trials=0;
	};
    

	return true;    
    }





    public boolean handleSection8(Event evt){
    
	plotMar =true;
	// Hides the section-7 points the same way, by setting their x to -10.
	for( int i=0; i < PointsToPlot.length ; i++)
	    PointsToPlot[i][0] =-10.;
	grid=false;
	repaint();
	section = 10;
	helpNR=4;
	// Unlike the earlier sections, this indexes HOM by helpNR without adding 1.
	VelviToStatusBar.helpinfoLabel.setText( LE[8][l] + ": " + HOM[helpNR][l]);
	VelviToStatusBar.messageLabel.setText( "Section: "+ section);

	return true;

    }
    public boolean handleSection9(Event evt ){

	plotMar =true;

	// Clears the section-7 points like handleSection8, but also re-enables the repaint button and
	// P, so x_2fix can be changed again.
	for( int i=0; i < PointsToPlot.length ; i++)
	    PointsToPlot[i][0] =-10.;
	repaint();
	section = 10;
	helpNR=5;
	VelviToStatusBar.helpinfoLabel.setText( LE[8][l] + ": "+ HOM[helpNR][l]);
	VelviToStatusBar.messageLabel.setText( "Section: "+ section);
	VelviToToolBar.repaintButton.setEnabled(true);
	P.setEnabled(true);
	grid=false;
    
	return true;

    }

    public boolean handleSection10(Event evt){
	repaint();
	VelviToToolBar.repaintButton.setEnabled(true);

	// Only repaints before moving on; section 14 then sets 99, which no handler here uses.
	section=14;
	VelviToStatusBar.messageLabel.setText("Section: "+ section );
	return true;

    }
    public boolean handleSection14(Event evt){

	section = 99;
	VelviToStatusBar.messageLabel.setText("Section: "+ section );

	return true;

    }





    


}
