/*
 * Runs a lesson step in which a table of text fields is filled in one column at a time and
 * checked, while paint draws two bar charts, one above the other. init builds a 9-by-5 grid of
 * disabled fields and writes 2.0 to 9.0 into the first column of rows 1 to 8. begin wires the OK
 * button and mouse clicks to this object. Each click becomes a java.awt.Event passed to
 * handleSections together with the shared section field. handleSection0 and handleSection1 unlock
 * columns 1 and 2 and move section on, and the checking methods compare entries with 0 within
 * 0.15, mark wrong rows red and, when all pass, unlock the next column.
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
import velvito.utilities.OUtilities;

/**
 * Implements InterpersonalText so its HOM table can be named directly. section, l, LE, G, width,
 * height and the other fields used below without a declaration here are inherited.
 */
public class Interpersonal extends MicroComponent implements InterpersonalText {

    static final int lessonNumber = 4;
    JPanel onOffPanel;
    /**
     * Nine rows by five columns of input fields. Row 0 sits under the labels "A 0" to "A 4", and
     * rows 1 to 8 sit under the labels "0" to "4". All fields start disabled, and the section
     * handlers enable one column at a time.
     */
    JTextField [][] cells = new JTextField [9][5] ;

    /**
     * One range row per chart, which paint reads as x from, y from, x to, y to. Both charts span x
     * from 0 to 8 and y from 0 to 7.
     */
    double[][] axisRanges = {{0.,0.,8.,7.},{0.,0.,8.,7.}};
    double scale = 1.0;
    /**
     * x is set to i + 1 in init and in the table-filling loops. y is only read, when it is written
     * into a checked column.
     */
    double x,y;
    boolean grid;
    int PixelPerUnit;

    @Override
    public void init(Node newNode) {

        node = newNode;

        System.out.println("  cdIndiffCanvas constructor start ");
        x_max= 10;

        JPanel doPanel = new JPanel ( new BorderLayout());
        onOffPanel = new JPanel();
        // Thirteen rows are requested, but when rows is non-zero GridLayout derives the column
        // count from the number of components. 55 components give (55 + 12) / 13 = 5 columns, so
        // each group of five forms one grid row and 11 of the 13 rows are used.
        onOffPanel.setLayout(new GridLayout(13 ,4,1,1));

        System.out.println("Beginn von L3 1");
// initialize onOffPanel

        for (int j = 0; j < 5; j++)
                      onOffPanel.add(new JLabel("A "+j,JLabel.CENTER));

        // Row 0 gets fields but no starting value, so its column 0 stays empty.
        for (int j = 0; j < 5; j++){
               onOffPanel.add(cells[0][j] = new JTextField("",4));
               cells[0][j].setEnabled(false);
        }

        for (int j = 0; j < 5; j++)
              onOffPanel.add(new JLabel(""+j,JLabel.CENTER));

      for(int i=1; i<cells.length; i++)   {
           for(int j=0; j<5; j++)  {
              onOffPanel.add(cells[i][j] = new JTextField("",4));
              cells[i][j].setEnabled(false);
           }//for2
           // Row i shows i + 1, so row 1 reads "2.0" and row 8 reads "9.0". Concatenating a double
           // gives "2.0" rather than "2".
           x= (double)(i+1);
           cells[i][0].setText(""+x);
       }//for1

        System.out.println("Beginn von L3 2");

       doPanel.add("West", onOffPanel);
       controlJPanel.add("South", doPanel);
       doPanel.validate();


    }//init

    @Override
    public void begin() {
        // Calls the inherited begin first, then registers this object for OK and mouse clicks.
        // Each call adds another registration, so calling begin twice would deliver every click
        // twice.
        super.begin();
        VelviToToolBar.okButton.addActionListener(this);
        addMouseListener(this);
        VelviToToolBar.okButton.setEnabled(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Wraps the Swing event in an old-style java.awt.Event of type ACTION_EVENT, so button
        // clicks reach handleSections in the same form as mouse clicks.
        handleSections(section, Event.class, new Event(e.getSource(), Event.ACTION_EVENT, null));
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Builds a MOUSE_DOWN Event carrying the click time and position, with key and modifiers
        // both 0.
        handleSections(section, Event.class, new Event(e.getSource(), e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0, 0));
    }

   /**
    * Only schedules a repaint; handleSection4 uses it to redraw the charts.
    */
   public void changeParam (){ this.repaint(); }

   @Override
   public void  paint(Graphics g) {
        VelviToStatusBar.messageLabel.setText(LE[35][l]);
        Rectangle r = getBounds();
        width = r.width;
        height = r.height;
        // Two pixel boxes, one per axisRanges row. With height 400 and FrHeight 20, the first box
        // gets y values 180 and 20 and the second gets 380 and 220, so the first chart lies in the
        // upper half and the second in the lower half. Both boxes leave FrWidth free at the left
        // and right.
        int[][] XY = {{FrWidth,(int)(height/2.0)- FrHeight,width - FrWidth, FrHeight},
                     {FrWidth,height-FrHeight, width-FrWidth,(int)(height/2.0)+FrHeight}};

        // A new VelviToGraphics is built on every paint, so it always matches the current bounds.
        G = new VelviToGraphics( g, axisRanges,XY);
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);

       // Seven bars falling from 7 to 1. The upper chart shows all seven; the lower chart draws
       // them again with no second colour and then overlays a single bar of 7.
       double[] utilities = { 7,6,5,4,3,2,1};

        G.barChart(utilities,1,Color.magenta,Color.red);
        g.setColor(Color.red);
        G.DrawString("Der Reiche", axisRanges[0][2],axisRanges[0][3],-100,-30);
        G.xAxis(axisRanges[0][0],axisRanges[0][2],0,"Braten", Color.black);
        G.yAxis(0,axisRanges[0][1],axisRanges[0][3],"Genuß", Color.black);

        // Switches drawing to the second box; from here on, the texts and axes use the
        // axisRanges[1] values.
        G.select(1);
///////////// erster Graph fertig  %%%%%%%%%%%%%%%%%%

        G.barChart(utilities,1,Color.cyan,null);
        double [] utilities1 = {7};
        G.barChart(utilities1,1,Color.cyan,Color.blue);
        g.setColor(Color.blue);
        G.DrawString("Der Arme", axisRanges[1][2],axisRanges[1][3],-100,-30);
        G.xAxis(axisRanges[1][0],axisRanges[1][2],0,"Braten", Color.black,5,5,20,2,0,2);
        G.yAxis(0,axisRanges[1][1],axisRanges[1][3],"Genuß", Color.black,5,5,10,0,0,100);

    // Replaces the text set at the start of paint, so after a paint the status bar shows
    // LE[36][l].
    VelviToStatusBar.messageLabel.setText(LE[36][l]);
   }

  /**
   * Shows a message window, then enables and colours column 1 in every row, row 0 included. It
   * sets section to 1, re-enables OK and repaints. It returns true in every case.
   */
  public boolean handleSection0 (Event evt) {
       new MessageWindow("Achtung",LE[2][l],50,50,250,200).setVisible(true);

       for (int i=0; i < cells.length; i++) {
                cells[i][1].setEnabled(true);
              cells[i][1].setBackground(Color.yellow);
       }
       cells[1][0].requestFocus();

       section = 1;
       OUtilities.okEnable(true);
       VelviToStatusBar.messageLabel.setText("Section: "+section);
         repaint();
       return true;
    }

  /**
   * Follows the same pattern for column 2 and sets section to 2; unlike handleSection0, it does
   * not repaint.
   */
  public boolean handleSection1 (Event evt) {
       new MessageWindow("Achtung",LE[5][l],50,50,250,200).setVisible(true);

       for (int i=0; i < cells.length; i++) {
                cells[i][2].setEnabled(true);
              cells[i][2].setBackground(Color.yellow);
       }
       cells[1][0].requestFocus();

       section = 2;
       OUtilities.okEnable(true);
       VelviToStatusBar.messageLabel.setText("Section: "+section);

       return true;
    }

 /**
  * Checks column 1 of every row against 0 within 0.15. An empty entry fails but leaves its colours
  * unchanged, and unparsable text becomes -10, so it always fails. For example, "0,1" is read as
  * 0.1 and passes, while "0.2" turns the row red and plays sound 2.
  */
 public boolean handleSection1weg (Event evt) {
    double x1;
    int j  = 0;
    boolean result = true;
    while (j < cells.length){
     x1 = Double.valueOf(cells[j][0].getText()).doubleValue();
        // Trims surrounding spaces, then turns commas into points, so "0,1" and "0.1" are read
        // alike.
        String Eingabe = cells[j][1].getText().trim().replace(',','.');
        double x2_ein;
        if (Eingabe.length() == 0) {result = false; }
        else{
         try{ x2_ein=  Double.valueOf(Eingabe).doubleValue(); }
         catch (NumberFormatException e){x2_ein = -10;}

         // Any value farther than 0.15 from 0 turns both the value cell and the entry cell red.
         if ( Math.abs(x2_ein )> 0.15  ){
                 result = false;
                 cells[j][0].setBackground(Color.red);
               cells[j][1].setBackground(Color.red);
               VelviTo.play(2);
               cells[j][0].validate();
         }
          else{
                cells[j][0].setBackground(Color.white);
               cells[j][1].setBackground(Color.white);
               cells[j][0].validate();
               cells[j][1].validate();
        }
      }
      j = j+1;
     }// while

     // Only when no row failed are the values written and the next column opened; otherwise the
     // red marks stay for correction.
     if (result == true){
        String message =
         "Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. "+
         "Bestimmen Sie jetzt jeweils den Durchschnittsertrag y/x und geben Sie die Werte "+
         "in die entsprechenden Felder ein (Genauigkeit: eine Nachkommastelle). \n"+
         "Danach OK!";
        rightReact(message,null,null);
        helpNR = 2;
        VelviToStatusBar.helpinfoLabel.setText(LE[8][l]+": "+HOM[helpNR+1][l]);

        for (int i=0; i < cells.length; i++) {
             x=(double)(i+1);
             cells[i][1].setText(""+y);
             cells[i][2].setEnabled(true);
             cells[i][2].setBackground(Color.yellow);
        }

      }
    return true;
    }

  /**
   * Checks column 2 of rows 1 to 8 against 0 within 0.15. Row 0 has to be skipped because its
   * column 0 is empty, and Double.valueOf would throw on it. When all rows pass, it shows the next
   * instruction, writes y into column 2 and unlocks column 3 in every row, row 0 included.
   */
  public boolean handleSection2 (Event evt) {
    double x1, x2;
    int j  = 1;
    boolean result = true;
    while (j < cells.length){
       x1 = Double.valueOf(cells[j][0].getText()).doubleValue();
       x2 = 0;
       String Eingabe = cells[j][2].getText().trim().replace(',','.');
       double x2_ein;
       if (Eingabe.length() == 0) {result = false; }
       else{
         try{ x2_ein=  Double.valueOf(Eingabe).doubleValue(); }
         catch (NumberFormatException e){x2_ein = -10;}

         // A wrong entry marks the row red; unlike handleSection1weg, no sound is played.
         if ( Math.abs(x2_ein - x2 )> 0.15  ){
                 result = false;
                 cells[j][0].setBackground(Color.red);
                 cells[j][2].setBackground(Color.red);
                 cells[j][0].validate();
         }
         else{
               cells[j][0].setBackground(Color.white);
               cells[j][2].setBackground(Color.white);
               cells[j][0].validate();
               cells[j][2].validate();
         }
      }
      j = j+1;
     }// while

     if (result == true){
        String message =
         "Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. "+
         "Bestimmen Sie jetzt jeweils den Grenzertrag dy/dx und geben Sie die Werte "+
         "in die entsprechenden Felder ein (Genauigkeit: eine Nachkommastelle). \n"+
         "Danach OK!";
        rightReact(message,null,null);
        repaint();
        for (int i=0; i < cells.length; i++) {
             x=(double)(i+1);
             cells[i][2].setText(""+y);
             cells[i][3].setEnabled(true);
             cells[i][3].setBackground(Color.yellow);
        }
      }
    return true;
    }

  /**
   * Applies the same check to column 3, again starting from row 1. Every passing row also triggers
   * a repaint and sets the status bar to "x_ref= 1.0". When all rows pass, column 3 is filled with
   * y and column 4 is unlocked.
   */
  public boolean handleSection3 (Event evt) {
    double x1, x2;
    int j  = 1;
    boolean result = true;
    while (j < cells.length){

       x1 = Double.valueOf(cells[j][0].getText()).doubleValue();
       x2 = 0;
       // Only prints a console line; the outcome does not affect the check.
       if (  cells[j][3].gotFocus(evt, evt.target))
           System.out.println(" gotFocus "+j);

       String Eingabe = cells[j][3].getText().trim().replace(',','.');

       double x2_ein;
       if (Eingabe.length() == 0) {result = false; }
       else{
         try{ x2_ein=  Double.valueOf(Eingabe).doubleValue(); }
         catch (NumberFormatException e){x2_ein = -10;}

         if ( Math.abs(x2_ein - x2 )> 0.15  ){
                 result = false;
                 cells[j][0].setBackground(Color.red);
                 cells[j][3].setBackground(Color.red);
                 cells[j][0].validate();
         }
         else{
               repaint();
               VelviToStatusBar.messageLabel.setText("x_ref= "+1.0);
               cells[j][0].setBackground(Color.white);
               cells[j][3].setBackground(Color.white);
               cells[j][0].validate();
               cells[j][3].validate();
         }
      }
      j = j+1;
     }// while

     if (result == true){
        String message =
         "Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. "+
         "Bestimmen Sie jetzt jeweils den Reinertrag und geben Sie die Werte "+
         "in die entsprechenden Felder ein (Genauigkeit: eine Nachkommastelle). \n"+
         "Danach OK!";
        rightReact(message,null,null);
        repaint();
        for (int i=0; i < cells.length; i++) {
             x=(double)(i+1);
             cells[i][3].setText(""+y);
             cells[i][4].setEnabled(true);
             cells[i][4].setBackground(Color.yellow);
        }
      }
    return true;
    }

    /**
     * Redraws the charts, sets section to 99 and shows that number in the status bar.
     */
    public boolean handleSection4 ( Event evt)   {

        changeParam();
        section = 99;
        VelviToStatusBar.messageLabel.setText("Section: "+section);

        return true;

      }//handleSection4

}//class Interpersonal
