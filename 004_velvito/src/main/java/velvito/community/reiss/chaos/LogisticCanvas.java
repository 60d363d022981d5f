/*
 * Draws the logistic map x -> a*x*(1-x) in up to three panels: a cobweb diagram, graphs of its
 * first five iterates, and a time series of the orbit. init reads the XML attributes into fields
 * and builds the parameter table and the checkboxes. setValues copies the table text back into the
 * fields and repaints, and paint chooses the panel layout from the checkboxes. Mouse presses go to
 * handleEvent, which converts pixels with the VelviToGraphics object built by the last paint, so
 * paint must run before the first click. The OK button and the message label both call
 * checkAnswer, which adds one iteration and repaints.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

public class LogisticCanvas extends XMLComponent implements ActionListener {
    
    VelviToGraphics G; int x, y; String message; 
    TableOfValues table;
    /**
     * Index 0 is the cobweb, 1 the iterate graphs and 2 the time series; paint reads these on
     * every call.
     */
    JCheckBox[] figureCheckbox=new JCheckBox[3];
    /**
     * Box i switches the graph of the (i+1)-fold iterate; its label colour comes from cName[i].
     */
    JCheckBox[] cycleCheckbox=new JCheckBox[5];    
    public int[] PX=new int[2];
    int FrWidth=10, FrHeight=10;
    /**
     * One row of pixel bounds per panel, filled in paint and passed to VelviToGraphics together
     * with the matching row of xy.
     */
    int[][] XY= new int[3][4];
    
    /**
     * handleEvent writes PointsToPlot[i] whenever PointsToClick[i] is hit, so once targets exist
     * it must be at least as long as PointsToClick; the empty default means no click ever matches.
     */
    double[][] PointsToPlot=null;
    double[][] PointsToClick=new double[0][];
    double[][] clickedPoints=new double[20][2];
    /**
     * Index of the last recorded click; -1 means none, and paint draws clicks only from 0 upward.
     */
    int NrOfClickedPoints=-1;
    int NrToClick=-1;
    int symbol=3;
    VelviToFrame caller; 
    /**
     * While false, handleEvent ignores every event.
     */
    private boolean acceptButtonClick=true; 
    public boolean grid=false;  
    /**
     * solution stays true only while every click lands on a target; completelySolved additionally
     * needs the click count to equal the target count.
     */
    public boolean completelySolved=false;
    public boolean solution=true;   
    
    /**
     * Defaults kept when an attribute is absent or unparseable; nrIter starts at 0, which draws no
     * iterations.
     */
    double growthRate=3.0, x_0=0.30, dx=0; int nrIter;
    JPanel checkboxPanel;
    Color[] colors={Color.blue, Color.black, Color.red,Color.green,Color.orange}; 
    String[] cName={"blue", "black", "red","green","orange"}; 
    
  public void init(Node paramNode)   //the XML parameters
  {
     System.out.println("  LogisticCanvas init A");   
     this.setBackground(Color.white);
     VelviToToolBar.repaintButton.setEnabled(true);

    //read the parameter nodes
    if ( !(paramNode instanceof Element) ) return;
    Element parameterNode = (Element)paramNode;
    Element textParamsElement = (Element)parameterNode.getElementsByTagName("LogisticParams").item(0);
        
    // Each attribute is parsed in its own try, so a missing element or a malformed value only
    // keeps that one field's default.
    try {growthRate=Double.valueOf(textParamsElement.getAttribute("a")).doubleValue();} catch (Exception e) {}    
    try {x_0=Double.valueOf(textParamsElement.getAttribute("x0")).doubleValue();} catch (Exception e) {}
    try {dx=Double.valueOf(textParamsElement.getAttribute("dx")).doubleValue();} catch (Exception e) {}
    try {nrIter=Integer.valueOf(textParamsElement.getAttribute("nrIter")).intValue();} catch (Exception e) {}
        
    // A single column whose rows are a, x0, Nr and dx; setValues reads them back by these row
    // indices.
    double[][] tableValues={{growthRate},{x_0},{nrIter},{dx}};
    String[] RowLabelStrings={"a","<HTML>x<sub>0<sub>","Nr","dx"}; 
    table=new TableOfValues(tableValues,null,RowLabelStrings,6);

    figureCheckbox[0]=new JCheckBox("f(x)",true);
    figureCheckbox[1]=new JCheckBox("<HTML>f<sub>n</sub>(x)",true);
    figureCheckbox[2]=new JCheckBox("x(t)",true);

    // The three blank labels fill out the grid rows so the five iterate boxes start on a fresh
    // row: f1 f2, f3 f4, then f5.
    checkboxPanel=new JPanel(new GridLayout(6,2));
    checkboxPanel.add(figureCheckbox[0]);
    checkboxPanel.add(figureCheckbox[1]);
    checkboxPanel.add(figureCheckbox[2]);
    checkboxPanel.add(new JLabel(""));
    checkboxPanel.add(new JLabel(""));
    checkboxPanel.add(new JLabel(""));
    
    for (int i=0; i<cycleCheckbox.length; i++){
      cycleCheckbox[i]=new JCheckBox("<HTML><font color="+cName[i]+">f<sub>"+(i+1)+"</sub>(x)</font>",true);
      checkboxPanel.add(cycleCheckbox[i]);
    }
    
    // Bit 1 shows the cobweb, bit 2 the iterate graphs and bit 4 the time series; for example 5
    // shows the cobweb and the time series, and the default 1 shows only the cobweb.
    int figureCheckboxFlag=1;
    try {figureCheckboxFlag=Integer.valueOf(textParamsElement.getAttribute("figureCheckboxFlag")).intValue();} catch (Exception e) {}
    figureCheckbox[0].setSelected((figureCheckboxFlag&1)==1);
    figureCheckbox[1].setSelected((figureCheckboxFlag&2)==2);
    figureCheckbox[2].setSelected((figureCheckboxFlag&4)==4);

    int cycleCheckboxFlag=1;
    try {cycleCheckboxFlag=Integer.valueOf(textParamsElement.getAttribute("cycleCheckboxFlag")).intValue();} catch (Exception e) {}
    // bit doubles each pass, so box i tests 2^i; for example 3 selects f1 and f2.
    int bit=1;
    for (int i=0; i<cycleCheckbox.length; i++){
      cycleCheckbox[i].setSelected((cycleCheckboxFlag&bit)==bit);
      bit*=2;
    }
    
   // Mouse presses are repackaged as old-style MOUSE_DOWN events so that handleEvent does all the
   // click processing.
   addMouseListener(new java.awt.event.MouseAdapter() { public void mousePressed(java.awt.event.MouseEvent e) { handleEvent(new Event(e.getSource(), e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0, 0)); } });
   repaint();   
   System.out.println (" LogisticCanvas init Z");
  }

  public void begin()
  {
    super.begin();
    VelviToToolBar.okButton.setEnabled(true);
    // actionPerformed tells the shared toolbar and status-bar sources apart by getSource.
    VelviToToolBar.okButton.addActionListener(this);
    VelviToToolBar.parameterButton.setEnabled(true);
    VelviToStatusBar.messageLabelConfigure(0,true);
    VelviToStatusBar.messageLabel.addActionListener(this);
  }
  
  /**
   * Fields are parsed in row order, so a non-numeric entry throws before the later fields and the
   * repaint; Nr is parsed as a double and truncated, so 12.7 gives 12.
   */
  public void setValues(){
    //growthRate, x_0, nrIter, dx
    growthRate=Double.valueOf(table.X[0][0].getText()).doubleValue();   
    x_0=Double.valueOf(table.X[1][0].getText()).doubleValue(); 
    int dummy=(int)Double.valueOf(table.X[2][0].getText()).doubleValue();
    if (dummy!=nrIter) nrIter=dummy;  
    dx=Double.valueOf(table.X[3][0].getText()).doubleValue();
    repaint(); 
  }  

  public void setParameter()
  {
     // The dialog holding the table and checkbox panel is built on the first call; later calls
     // only show it again.
     if(paramDialog!=null){
        paramDialog.setVisible(true);
     }else{
        JPanel dummy;
        JTabbedPane tabbedPane=new JTabbedPane();
        // create problem dependent tabs
        dummy=new JPanel(new BorderLayout());
          dummy.add("North",table);
          dummy.add("South",checkboxPanel);
        tabbedPane.addTab("orig.par",null,dummy,"original parameters");         
        paramDialog=new VelviToDialog(velvitoFrame,this,"Parameter",null,tabbedPane,0,20,240,400,"Chaos_Dialog-" + DIC.l +".html#Logistic_ParameterDialog","setValues");
        paramDialog.setVisible(true);
     }   
  }
  
  public void paint(Graphics g)   //the XML canvas
  {   double[] coeffs;
      int picRows, picCol;
      width=getBounds().width;
      height=getBounds().height;
      // World box per panel: the unit square for panels 0 and 1, and t from 0 to nrIter for the
      // time series.
      double[][] xy={ {0,0,1,1},
                  {0,0,1,1},
                  {0,0,nrIter,1}};
     double x_a, x_e; 
     double x_min=xy[0][0];
     
     // Two rows appear only when the time series shows alongside an upper panel, and two columns
     // only when both upper panels show. With all three on a 600x400 canvas, panel 0 spans x
     // 10..290 and y 190..10, and panel 2 spans y 390..210.
     picRows=2; if (!figureCheckbox[2].isSelected()) picRows=1; 
     if ((!figureCheckbox[0].isSelected())&&(!figureCheckbox[1].isSelected())) picRows=1;
     picCol=2; if ((!figureCheckbox[0].isSelected())||(!figureCheckbox[1].isSelected())) picCol=1;
     XY[0][0]=FrWidth; XY[0][1]=height/picRows-FrHeight; XY[0][2]=width/picCol-FrWidth; XY [0][3]=FrHeight;
     XY[1][0]=(picCol-1)*(width/2)+FrWidth; XY[1][1]=height/picRows-FrHeight; XY[1][2]=width+FrWidth; XY [1][3]=FrHeight;
     XY[2][0]=FrWidth; XY[2][1]=height-FrHeight; XY[2][2]=width+FrWidth; XY [2][3]=height/picRows+FrHeight;
     // Rebuilt on every paint so that the mapping follows the current size; handleEvent converts
     // clicks with this object.
     G=new VelviToGraphics(g,xy,XY);

      Rectangle r = getBounds();
      g.setColor(Color.white); g.fillRect(0,0,r.width,r.height);
      g.setColor(Color.red);
      g.drawString("a="+growthRate,50,20);
      
      //draw iterates of x|->a*x*(1-x) 
      coeffs = new double [] {0.0,growthRate,-growthRate}; 
      x_a=x_0;
      if (figureCheckbox[0].isSelected()){
        g.setColor(Color.red);
        // The cobweb rises from the axis to the diagonal at x0; each step then goes vertically to
        // the curve and horizontally back to the diagonal.
        G.DrawLine(x_0,   0.0, x_0, x_0 ); 
        for (int i=0; i<nrIter; i++) {
          x_e=growthRate*x_a*(1-x_a); 
          G.DrawLine(x_a, x_a, x_a, x_e   ); // vertical up 
          G.DrawLine(x_a, x_e, x_e, x_e   );  // horizontal to diagonal
          x_a=x_e;
        }
        // A nonzero dx draws a second orbit from x0+dx in black for comparison with the first.
        if (dx!=0){
          g.setColor(Color.black);
          x_a=x_0+dx; 
          for (int i=0; i<nrIter; i++) {
             x_e=growthRate*x_a*(1-x_a);
             G.DrawLine(x_a, x_a, x_a, x_e   ); // vertical up 
             G.DrawLine(x_a, x_e, x_e, x_e   );  // horizontal to diagonal
             x_a=x_e;
          }
        }        
            
        // figure 1: x_e=f(x_a)
        G.plotPolynomial(Color.blue,coeffs);  
        g.setColor(Color.blue);
        G.DrawLine(0.0,   0.0, 1, 1 ); 
        G.xAxis(0,1,0,"x_t",Color.black,5,5,.5,0,2,0.1);
        G.yAxis(0,0,1,"x_t+1",Color.black,5,5,.5,0,2,0.1);
        
      }  
    
      if (figureCheckbox[1].isSelected())
      { G.select(1);
        g.setColor(Color.black);
        G.DrawLine(0,   0.0, 1, 1 ); 
        if (cycleCheckbox[0].isSelected()) G.plotPolynomial(Color.blue,coeffs);  
        if (cycleCheckbox[1].isSelected()){
          // f(f(x)) expanded: a^2 x - (a^2 + a^3) x^2 + 2a^3 x^3 - a^3 x^4.
          double[] cycle2Coeffs=new double []{0,
                growthRate*growthRate,
               -growthRate*growthRate -  growthRate*growthRate*growthRate,
                2.0*growthRate*growthRate*growthRate,
               -growthRate*growthRate*growthRate 
          };
          G. plotPolynomial(Color.black,cycle2Coeffs);
        }
        if (cycleCheckbox[2].isSelected()){
          g.setColor(Color.red);
          // The third to fifth iterates are not expanded. They are sampled every 0.01 by applying
          // the map k times, and each sample is joined to the previous one; the first segment
          // starts at (0,0) because every iterate maps 0 to 0.
          double v_a=0;
          for (double u=0.01; u<1; u+=0.01 ){
            double v=u;
            for (int k=1; k<=3; k++) v=growthRate*v*(1-v);
            G.DrawLine(u-0.01,v_a,u,v);
            v_a=v;
          }
        }
        if (cycleCheckbox[3].isSelected()){
          g.setColor(Color.green);
          double v_a=0;
          for (double u=0.01; u<1; u+=0.01 ){
            double v=u;
            for (int k=1; k<=4; k++) v=growthRate*v*(1-v);
            G.DrawLine(u-0.01,v_a,u,v);
            v_a=v;
          }
        }
        if (cycleCheckbox[4].isSelected()){
          g.setColor(Color.orange);
          double v_a=0;
          for (double u=0.01; u<1; u+=0.01 ){
            double v=u;
            for (int k=1; k<=5; k++) v=growthRate*v*(1-v);
            G.DrawLine(u-0.01,v_a,u,v);
            v_a=v;
          }
        }
        G.xAxis(0,1,0,"x_t",Color.black,5,5,.5,0,2,.1);
        G.yAxis(0,0,1,"x_t+1",Color.black,5,5,.5,0,2,.1);
      }      

      // plot time series x(t)
      if (figureCheckbox[2].isSelected())
      {
        G.select(2);
        g.setColor(Color.red);
        x_a=x_0; 
        // With nrIter=3 this draws the two segments (0,x0)-(1,x1) and (1,x1)-(2,x2).
        for (int i=1; i<nrIter; i++) {
           x_e=growthRate*x_a*(1-x_a);
           G.DrawLine(i-1, x_a, i, x_e   );
           x_a=x_e;
        }
        if (dx!=0){
          g.setColor(Color.black);
          x_a=x_0+dx; 
          for (int i=1; i<nrIter; i++) {
             x_e=growthRate*x_a*(1-x_a);
             G.DrawLine(i-1, x_a, i, x_e   );
             x_a=x_e;
          }
        }        
        G.xAxis(0,nrIter,0,"t",Color.black,5,5,10,0,2,5);
        G.yAxis(0,0,1,"x_t",Color.black,5,5,.5,0,2,.1);
      }
      
     // plot click points
     if (PointsToPlot!=null){
        g.setColor(Color.magenta);
        for (int i=0; i<PointsToPlot.length; i++){
           if (PointsToPlot[i][0]>x_min) G.DrawSymbol(symbol, PointsToPlot[i][0], PointsToPlot[i][1],10);
        }
     }
    if (NrOfClickedPoints>=0){ g.setColor(Color.magenta);
      for (int i=0; i<=NrOfClickedPoints; i++)
        G.DrawSymbol(3, clickedPoints[i][0], clickedPoints[i][1],5);
      return;
    }
  }

  /**
   * A return value of false is used for every handled mouse or action event.
   */
  public boolean handleEvent(Event event) {
    int ex, ey;
    if (! acceptButtonClick) return true; 

    // read mouse event data
    if ( event.id == Event.MOUSE_DOWN||event.id==Event.ACTION_EVENT ) { // mouse down or action event
       ex=event.x; ey=event.y; 
       PX[0]=ex; PX[1]=ey; // give pixels back to calling program
       // The pixel is mapped to world coordinates through the G built by the last paint.
       double[] px=G.ScreenToCart(PX);
       
       // The counter is raised first so that it indexes the new slot; a full array doubles in
       // size, so the 21st click grows it from 20 to 40.
       NrOfClickedPoints++; 
       if (NrOfClickedPoints>=clickedPoints.length){
         double[][] grown=new double[clickedPoints.length*2][2];
         System.arraycopy(clickedPoints,0,grown,0,clickedPoints.length);
         clickedPoints=grown;
       }
       clickedPoints[NrOfClickedPoints][0]=px[0];
       clickedPoints[NrOfClickedPoints][1]=px[1];
       repaint(PX[0]-10,PX[1]-10,20,20);
       
       System.out.println("clickedPoints["+NrOfClickedPoints+"][0]="+px[0]+ 
          " clickedPoints["+NrOfClickedPoints+"][1]="+px[1]);
        boolean belongsTo=false;
        // A click hits a target within 0.1 in both coordinates. The target is then moved to
        // -1.0E301, so it cannot match again, and its marker is copied into PointsToPlot.
        for(int i=0;i<PointsToClick.length;i++) {          
          double ref0=PointsToClick[i][0];
          double ref1=PointsToClick[i][1];
          if(Math.abs(px[0]-ref0)<0.1&&Math.abs(px[1]-ref1)<0.1) {
            VelviTo.play(1); belongsTo=true; NrToClick--; 
            PointsToPlot[i][0]=ref0; // mark the point as found
            PointsToPlot[i][1]=ref1;
            repaint(PX[0]-10,PX[1]-10,20,20); // spot the right point
            PointsToClick[i][0]=-1.0E301; 
          }
        }
      // For example, two targets hit by two clicks give completelySolved true; a third click can
      // no longer match, which makes solution false.
      solution=solution&&belongsTo; 
      completelySolved=solution&&(NrOfClickedPoints+1)==(PointsToClick.length); 
      return false;
    }
    return false;
  }
   
  
  /**
   * Each call extends the orbits by one iteration and enables the message label; the result is
   * always true.
   */
  public boolean checkAnswer(){
    nrIter++;  repaint();

    boolean validated=true;
    
    VelviToStatusBar.messageLabel.setEnabled(true);
    return validated;
  }
 
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == VelviToToolBar.okButton) checkAnswer();
    if (e.getSource() == VelviToStatusBar.messageLabel) checkAnswer();
    if (e.getSource()==VelviToToolBar.parameterButton) setParameter();
  }  
  
}
