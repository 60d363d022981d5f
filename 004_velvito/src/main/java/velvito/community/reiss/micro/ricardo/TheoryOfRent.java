/*
 * Shows a falling five-step histogram and runs a table exercise on the cubic
 * f(x)=a_3x³+a_2x²+a_1x+a_0. init builds a grid of text fields whose first column holds x values,
 * and begin connects the OK button and canvas clicks, each of which forwards the current section
 * to handleSections. handleSection0 and handleSection1 open the second and third columns for
 * input. handleSection2 checks the third column against the average f(x)/x, and handleSection3
 * checks the fourth column against the derivative, each within 0.15, before filling in exact
 * values and opening the next column. handleSection4 then moves to 99, where a press selects the
 * next question.
 */
package velvito.community.reiss.micro.ricardo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.MessageWindow;

public class TheoryOfRent extends MicroComponent {

  double[] positions;
  int section=0;
  int trials;

  VelviToGraphics plotGraphics;
 

  int FrWidth=10;
  int FrHeight=10;

  /**
   * Column count of the input grid: the x column plus four value columns.
   */
  final static int lineNumber= 5;
  
 
  Panel EinUndAus;
  /**
   * Nine rows by five columns of fields. Row 0 sits in its own block between two label rows, rows
   * 1 to 8 follow, and column 0 of rows 1 to 8 holds x = 2.0 to 9.0.
   */
  TextField[][] cells=new TextField[9][lineNumber]; 
  
  double x_01=0;      //root of f
  double x_02=12;     //root of f
  double[][] xValues;
  double a_3=1;
  /**
   * Computed once from x_01=0 and x_02=12 when the object is built, giving a_2=-12 and a_1=0, so
   * f(x)=x³-12x²; later assignments to x_01 or x_02 leave these coefficients as they are.
   */
  double a_2=-x_01-x_02;
  double a_1=x_01*x_02;   //coefficients of f: f(x)=a_3*x^3+a_2*x^2+a_1*x+a_0
  double a_0=0;  
  double p=1;
  double x,y;
  
  boolean grid;
  int Y_min_1,Y_max_1;
  double y_min_1=-1;
  double y_max_1=10;
  double y_min_2=0;
  double y_max_2=3;
   int PixelPerUnit;
  int ChN=2;
  int helpNR=1;
  int l;

  /**
   * Expects controlJPanel and height to be set already, since it adds the grid to controlJPanel
   * and derives the pixel scale from height.
   */
  public void init(Node node) {
    this.node=node;
    System.out.println("  Theory constructor start ");
    
    try {
    x_01=0;
    x_02=10;
    p=1;
    } catch (ArrayIndexOutOfBoundsException ex) {
    } catch (NumberFormatException ex) {
    }
    

    Panel DOPanel=new Panel();
    DOPanel.setLayout(new BorderLayout());
 
    EinUndAus=new Panel();   //header row, row 0 and one row per further value
    // With 13 rows fixed, GridLayout derives the column count from the 55 added components:
    // (55+12)/13 = 5 columns, matching lineNumber.
    EinUndAus.setLayout(new GridLayout(13,4,1,1)); 
    for(int j=0;j<lineNumber;j++) EinUndAus.add(new Label("A "+j+"",Label.CENTER));
    for(int j=0;j<lineNumber;j++) {
      EinUndAus.add(cells[0][j]=new TextField("",4));
      cells[0][j].setEnabled(false);
    }
    for(int j=0;j<lineNumber;j++) EinUndAus.add(new Label(j+"",Label.CENTER));
    for (int i=1;i<cells.length;i++) {
      for(int j=0;j<lineNumber; j++){
	EinUndAus.add(cells[i][j]=new TextField("",4));
	cells[i][j].setEnabled(false);
      }
      // x is a double, so the first column reads 2.0, 3.0 and so on up to 9.0 in row 8.
      x=i+1;
      cells[i][0].setText(x+"");
    }
    
    DOPanel.add("West",EinUndAus);
    DOPanel.validate();  
    controlJPanel.add("South",DOPanel);
   
    // Splits the height, less three frame margins, over the 11 + 3 value units of both ranges;
    // with height 450 and FrHeight 10 this gives 420/14 = 30, so Y_min_1 becomes 10+30*11 = 340.
    PixelPerUnit=(int)((height-3*FrHeight)/(y_max_1-y_min_1+y_max_2-y_min_2));
    System.out.println("PixelPerUnit "+PixelPerUnit);
    Y_max_1=FrHeight;
    Y_min_1=FrHeight+(int)(PixelPerUnit*(y_max_1-y_min_1));
    repaint(); 
  }

  /**
   * Adds one listener for OK presses and clicks on the canvas, then enables the OK button.
   */
  @Override
  public void begin() {
    super.begin();
    ChapterListener chapterListener=new ChapterListener();
    VelviToToolBar.okButton.addActionListener(chapterListener);
    addMouseListener(chapterListener);
    VelviToToolBar.okButton.setEnabled(true);
  }

  public void changeParam() {
    repaint();
  } 
    
  /**
   * Refreshes width and height from the current bounds, so getPreferredSize reports the size from
   * the last paint.
   */
  @Override
  public void paint(Graphics g) {
     width=getBounds().width;
    height=getBounds().height;
    VelviToStatusBar.messageLabel.setText(LE[35][l]);
    double x_min=0;
    double x_max=10;
    int X_min=FrWidth;
    int Y_min=(int)(height/2);   //starting point for Y
    int X_max=width;   //extent along x axis
    int Y_max=FrHeight;   //extent along y axis
    x_min=0;
    double y_min=0;
    x_max=10;
    double y_max=100;
    // Maps x 0..10 and y 0..100 onto pixels from FrWidth to the right edge, and from mid-height up
    // to FrHeight.
    plotGraphics=new VelviToGraphics(g, x_min, y_min, x_max, y_max, X_min, Y_min, X_max, Y_max); 
    
    Rectangle r=getBounds();
    g.setColor(Color.white);
    g.fillRect(0,0, r.width,r.height);

    if(grid) plotGraphics.drawGrid(); //erzeugt Gitternetz

    g.setColor(Color.red);
    double[] rents={100,90,80,70,60};

    /** plot histogram **/
    for (int i=0;i<rents.length;i++){
      // Each rent is a bar of width 1: a top edge at height rents[i] from x=i to i+1, then a right
      // edge down to 0. For example, i=2 draws (2,80) to (3,80), then (3,80) to (3,0); the five
      // bars fill x 0 to 5.
      plotGraphics.DrawLine(i, rents[i],i+1, rents[i]);
      plotGraphics.DrawLine(i+1,rents[i],i+1,0);
    }

    plotGraphics.xAxis(x_min,x_max,0,"x", Color.black,5, 5, 20,2,0,2); 
    plotGraphics.yAxis(0.0,y_min,y_max,"Quarter",Color.black,5, 5, 10,0,0,100);
     
    VelviToStatusBar.messageLabel.setText(LE[36][l]);
  }

 /**
  * Both OK actions and mouse clicks forward the current section, the event type and the event to
  * handleSections.
  */
 class ChapterListener extends MouseAdapter implements ActionListener {
   public void actionPerformed(ActionEvent e) {
     handleSections(section, AWTEvent.class, e);
    }
    
    public void mouseClicked(MouseEvent e) {      	
     handleSections(section, AWTEvent.class, e);
    }
 }
  public void neuZeichne() {
  changeParam();
  repaint();
  }

/**
 * Opens column 1 on every row, highlighted yellow, focuses row 1's x field and moves to section 1.
 */
public boolean handleSection0(AWTEvent evt) {
  new MessageWindow("Achtung", " XXXXXXX ",50,50,250,200).setVisible(true); 
  for (int i=0;i<cells.length; i++){
      cells[i][1].setEnabled(true);
      cells[i][1].setBackground(Color.yellow);
    }
  cells[1][0].requestFocus();
  section=1;
  VelviToToolBar.okButton.setEnabled(true);
  VelviToStatusBar.messageLabel.setText("Section: "+section);
  return(true);
}


public boolean handleSection1(AWTEvent evt) {
   new MessageWindow("Achtung", " XXX",50,50,250,200).setVisible(true); 
  for (int i=0;i<cells.length; i++){
      cells[i][2].setEnabled(true);
      cells[i][2].setBackground(Color.yellow);
  }
  cells[1][0].requestFocus();
  section=2;
  VelviToToolBar.okButton.setEnabled(true);
  VelviToStatusBar.messageLabel.setText("Section: "+section);
  return(true);
}

/**
 * Checks column 2 of rows 1 to 8 against f(x)/x, using the x in column 0; with f(x)=x³-12x², x=3
 * expects (27-108)/3 = -27, and answers within 0.15 pass. An empty field fails its row without
 * marking it, unreadable text counts as -10, and wrong rows turn red and play a sound.
 */
public boolean handleSection2(AWTEvent evt) {
  boolean result=true;
  double x2;
  for (int i=1;i<cells.length;i++){
    x2=Double.valueOf(cells[i][0].getText()).doubleValue();
    /** testing average stat **/
    x2=(a_3*x2*x2*x2+a_2*x2*x2+a_1*x2+a_0)/x2;
    double x2_ein;
    // Accepts a comma as the decimal separator.
    String Eingabe=cells[i][2].getText().trim().replace(',', '.');
    if (Eingabe.length()==0) result=false;      
    else{
    try{    
      x2_ein=Double.valueOf(Eingabe);
    }catch (NumberFormatException nfe) { x2_ein=-10;}
    if (Math.abs(x2_ein-x2)>0.15){
      result=false;

      VelviTo.play(1);
      cells[i][0].setBackground(Color.red);
      cells[i][2].setBackground(Color.red);
      cells[i][0].validate();

    }	
    else{
      cells[i][0].setBackground(Color.white);
      cells[i][2].setBackground(Color.white);
      cells[i][0].validate();
      cells[i][2].validate();
    }
    }//if
  }//for
  // On success every row gets the average cut toward zero to three decimals, row 0 included with
  // x=1 (giving -11.0), and column 3 opens. On failure section stays 2, so the next press checks
  // again.
  if (result) {
    repaint();
       for (int i=0;i<cells.length; i++){
       x=i+1;
      y= a_3*x*x*x+a_2*x*x+a_1*x+a_0;
      y=(int)(1000.0*y/x)/1000.0;
     cells[i][2].setText(y+"");
     cells[i][3].setEnabled(true);
     cells[i][3].setBackground(Color.yellow);
    }
    section++;
    return(true);
  }
  else return(true);
}

/**
 * Checks column 3 of all rows, row 0 included, against 3a_3x²+2a_2x+a_1, with x=i+1 taken from the
 * row index; x=1 expects 3-24 = -21 and x=4 expects 48-96 = -48. Empty and unreadable input are
 * treated as in handleSection2, and on success the values are written back and column 4 opens.
 */
public boolean handleSection3(AWTEvent evt) {
  boolean result=true;
  double x2;
  for (int i=0;i<cells.length;i++){
    /** testing marginal statistics value **/
    x2=3*a_3*(i+1)*(i+1)+2*a_2*(i+1)+a_1;
    double x2_ein;
    String Eingabe=cells[i][3].getText().trim().replace(',', '.');
    if (Eingabe.length()==0) result=false;      
    else{
    try{    
      x2_ein=Double.valueOf(Eingabe);
    }catch (NumberFormatException nfe) { x2_ein=-10;}
    if (Math.abs(x2_ein-x2)>0.15){
      result=false;
     VelviTo.play(1);
      cells[i][0].setBackground(Color.red);
      cells[i][3].setBackground(Color.red);
      cells[i][0].validate();

    }	
    else{
       repaint();
      VelviToStatusBar.messageLabel.setText("x_ref= 1.0");
      cells[i][0].setBackground(Color.white);
      cells[i][3].setBackground(Color.white);
      cells[i][0].validate();
      cells[i][3].validate();
    }
   }//else
  }//for
  if (result) {
    repaint();
    for (int i=0;i<cells.length; i++){
       x=i+1;
      y= 3*a_3*x*x+2*a_2*x+a_1;
      y=(int)(1000.0*y)/1000.0;
     cells[i][3].setText(y+"");
     cells[i][4].setEnabled(true);
     cells[i][4].setBackground(Color.yellow);
    }
    section++;
    return(true);
  }
  return(true);
}

/**
 * Sets new root values, repaints and moves to section 99.
 */
public boolean handleSection4(AWTEvent evt) {
  x_01=-600;
  x_02=20;
  changeParam();
  section=99;
  VelviToStatusBar.messageLabel.setText("Section: "+section);
  return(true);
}     



 public boolean handleSection99(AWTEvent evt) {
    VelviTo.cC.selectNextQuestion();
  return(true);
 }


  /**
   * Reports the size last read in paint as both the preferred and the minimum size.
   */
  @Override
  public Dimension getPreferredSize()  {
    return new Dimension (width,height);
  }
  
  @Override
  public Dimension getMinimumSize() {
    return new Dimension (width,height);
  }




  public void setValues () {
     System.out.println(" TheoryOfRent setValues ");
     repaint();
   }
}
