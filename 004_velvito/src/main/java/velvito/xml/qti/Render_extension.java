/*
 * Shows a response_lid of type render_extension and turns clicks on its images into chosen
 * response labels. The constructor adds one panel per material, each with a text area and its
 * images, and registers itself as mouse listener on the panel and on every Matimage. A click is
 * converted to image coordinates and tested against each response_label's Ellipse or Rectangle
 * area. Each hit is added as "lidIdent:labelIdent" to the identSet it shares with the item's
 * Resprocessing. For a Single answer in an item with one component, the click also processes the
 * response and clears the set.
 */
package velvito.xml.qti;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviToToolBar;

public class Render_extension extends JPanel implements MouseListener , QTIComponent{
  private Element response_lid;
  private String rcardinality;

  /**
   * The same set object as qtiitem.resprocessing.identSet, so entries added here are seen directly
   * by response processing.
   */
  private HashSet identSet;
  String identString; //="idO101:idO102:idO103"
  QTIitem qtiitem;
  /**
   * Both stay -1 until the first click on an image; a click elsewhere is tested against the last
   * stored coordinates.
   */
  int X=-1,Y=-1;

  /**
   *
   * @param qtiitem QTIitem
   * @param response_lid Element
   */
  public Render_extension(QTIitem qtiitem, Element response_lid){
    System.out.println("*renderType=render_extension\nAt the moment, this type is not supported.");
    setBackground(Color.white);
    this.response_lid = response_lid;
    this.qtiitem = qtiitem;
    this.identString = response_lid.getAttribute("ident");
    this.identSet = qtiitem.resprocessing.identSet;
    this.rcardinality = response_lid.getAttribute("rcardinality");
    // A Single answer is submitted by the click itself, so the OK button is disabled.
    if (this.rcardinality.equals("Single")) {
      VelviToToolBar.okButton.setEnabled(false);
    }
    System.out.println("*renderType=render_extension A");
    try{
      setLayout(new BorderLayout());

      // response lid
      //
      NodeList nl = response_lid.getElementsByTagName("material");
      for (int i=0;i<nl.getLength();i++) {
        // Each material goes to the West region of the BorderLayout, so with several materials
        // only the last one is laid out.
        add("West", presentMaterial((Element)nl.item(i)));
      }
    }
	  catch (Exception exc){System.err.println("QTIImagePanel exc="+exc);}
      System.out.println("*renderType=render_extension B");
      addMouseListener(this);

      validate();
      repaint();
      System.out.println("*renderType=render_extension Z");
  }
  /**
   *
   * @param e MouseEvent
   */
  public void mouseClicked(MouseEvent e) {
    if (e.getSource() instanceof Matimage) {
      System.out.println("mouseClicked e.getX()="+e.getX());
      System.out.println("mouseClicked e.getY()="+e.getY());
      Matimage img = (Matimage)e.getSource();
      // The image's own offset is added, so for a click at 10,20 on an image with x0 = 100 and y0
      // = 50 the tested point is 110,70.
      X = e.getX()+img.get_x0();
      Y = e.getY()+img.get_y0();

      System.out.println("mouseClicked img x0+e.getX()="+X);
      System.out.println("mouseClicked img y0+e.getY()="+Y);
    }
    // there seems to be just one material
    String ident="";
    NodeList response_labelList = response_lid.getElementsByTagName("response_label");
    for (int i=0;i<response_labelList.getLength();i++) {
      Element response_label = (Element)response_labelList.item(i);
      String rarea = response_label.getAttribute("rarea");
      // The label's first child must hold four comma-separated integers A,B,a,b; only the first
      // token is trimmed, so spaces after the other commas make parsing fail.
      String pp = ""+response_label.getChildNodes().item(0).getNodeValue();
      StringTokenizer ppST = new StringTokenizer(pp,",");
      int A,B,a,b;
      A = Integer.valueOf(ppST.nextToken().trim()).intValue();
      B = Integer.valueOf(ppST.nextToken()).intValue();
      a = Integer.valueOf(ppST.nextToken()).intValue();
      b = Integer.valueOf(ppST.nextToken()).intValue();

      // true if inside
      boolean inside=false;
      if (rarea.equals("Ellipse")) {
        // An ellipse centred at A,B with semi-axes a and b. For example, with A=100, B=50, a=20,
        // b=10, the click 110,50 gives 100/400 + 0 = 0.25, which is at most 1, so it is inside.
        double value=((double)((X-A)*(X-A)))/(a*a)+((double)((Y-B)*(Y-B)))/(b*b);
        if ( value <= 1 ){
            inside=true;
        }
      } else
      if (rarea.equals("Rectangle")) {
        // A rectangle from corner A,B to corner a,b, with both edges inclusive, so with 0,0,50,30
        // the point 50,30 counts as inside.
        if (A<=X &  X<=a & B<=Y & Y<=b) {
          inside=true;
        }
      }
      System.out.println(
           i+": rarea:"+rarea
           +" A="+A
           +" B="+B
           +" a="+a
           +" b="+b
           +" inside"+inside
           );
      // Every label whose area contains the point is added, so overlapping areas record several
      // idents from one click.
      if (inside){
          ident = response_label.getAttribute("ident");
          identSet.add(identString+":"+ident);
          System.out.println("HotSpotPanel mouseClicked:"+identString+":"+ident);
      }

    }
    if (rcardinality.equals("Single") & (qtiitem.qticomponentVector.size() == 1)) {
      qtiitem.resprocessing.doResprocessing();
      identSet.clear();
    }

  } //	mouseClicked

  public void doResprocessing() {
  }

    /**
     *
     * @param material
     * @return java.awt.Component
     ***/
    public Component presentMaterial(
      org.w3c.dom.Element material
    ) {
      // The text area shows only the last mattext value with a newline after it, since each pass
      // of the loop replaces text.
      System.out.println("*renderType=render_extension presentMaterial A");

      Node knot1 = material.getElementsByTagName("mat_extension").item(0);
      if (knot1 !=null)   {
         System.out.println("mat_extension in QTIImagePanel noch nicht unterstützt");
      }
        String text ="";

        NodeList nl = material.getElementsByTagName("mattext");
        for (int j=0;j<nl.getLength();j++) {
          text = ""+nl.item(j).getFirstChild().getNodeValue() + "\n";
        }
      JTextArea textArea = new JTextArea(0,30);
      textArea.setMargin(new Insets(2,4,2,2));
      textArea.setLineWrap(true);
      textArea.setText(text);
      JPanel panel = new JPanel(new BorderLayout());
      panel.add("Center", textArea);
      JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      northPanel.setBackground(Color.white);



      System.out.println("*renderType=render_extension presentMaterial B");

      // Each matimage becomes a clickable Matimage that reports to this panel. Under FlowLayout
      // the "North" name has no effect, so the images line up from the left.
      try {NodeList imList=material.getElementsByTagName("matimage");
           for (int i=0; i<imList.getLength(); i++) {
              Matimage matimage = new Matimage((Element)imList.item(i));
              matimage.addMouseListener(this);

              northPanel.add("North", matimage);
            }
      }
      catch (Exception exc){System.err.println("QTIPage exc="+exc);}
      System.out.println("*renderType=render_extension presentMaterial C");

      try {NodeList imList=material.getElementsByTagName("mataudio");
           String imageName="sound.gif";
           // If the sound icon URL cannot be built, the exception skips the whole block and no
           // audio labels are added.
           new ImageIcon(new URL(Location.getOCntDirectory(), imageName),
                                            imageName);
           System.out.println("AAAAAA");
           JLabel jLabel = new JLabel(new String("<html>"
                                               + "Sorry, couldn't find the picture "
                                               + imageName
                                               + "")
                                               );
           for (int i=0; i<imList.getLength(); i++) {
             northPanel.add("North", jLabel);
           }
      }
      catch (Exception exc){System.err.println("QTIPage exc="+exc);}

       // The text area fills the centre and the row of images sits above it.
       panel.add("North", northPanel);
       return panel;

    }

  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
}//------------------------------------------------------------------------
