/*
 * Shows a clickable image for a hotspot question and reports which labelled regions contain the
 * last click. The constructor loads each material's images relative to
 * Location.getOCntDirectory(). It shows the first image of the last material processed in a label
 * that listens for clicks, with all material text joined into a caption below. mouseClicked stores
 * the click in image coordinates in xClick and yClick, and getResult then tests them against every
 * response label's region.
 */
package velvito.qti;

import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import velvito.Location;

import ralridor.QTIDataModel.QTImaterial;
import ralridor.QTIDataModel.QTImatimage;
import ralridor.QTIDataModel.QTImattext;
import ralridor.QTIDataModel.QTIrender_hotspot;
import ralridor.QTIDataModel.QTIresponse_label;

public class RenderHotspotPanel extends JPanel implements ralridor.application.qti.Response, MouseListener {
    private static final boolean DEBUG = true;
	
    private QTIresponse_label[] responce_label;
    
    private JLabel imageLabel;
    
    /**
     * These stay at -1 until the first click, so before any click only a region containing (-1,-1)
     * can match.
     */
    private int xClick = -1;
    private int yClick = -1;
    
    private String showdraw=null;
      	
	public RenderHotspotPanel( QTIrender_hotspot hotspot){      
      showdraw = hotspot.getShowdraw().toString();
      QTImaterial[] material = hotspot.getMaterial();
      String text = "";
      for(int i=0;i<material.length;i++){
    	  QTImatimage[] matimage = material[i].getMatimage();
    	  ImageIcon icon[] = new ImageIcon[matimage.length];
    	  for(int j=0;j<matimage.length;j++){
    	    String medianame = matimage[j].getUri().toString();
	        try {
	            // The image URL is resolved against the content directory; a malformed URL prints
	            // its trace and leaves that icon null.
	            icon[j] = new ImageIcon(new URL(Location.getOCntDirectory(), medianame),medianame);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
    	      
          }// end of for on matimage.length
    	  // Only the first image of each material is shown, and each material replaces the
    	  // previous label.
    	  imageLabel = new JLabel(icon[0]);
    	  imageLabel.addMouseListener(this);  	  
    	  QTImattext[] mattext = material[i].getMattext();
    	  for(int j=0;j<mattext.length;j++){
    	   text += mattext[j].getText();       	    
          }// end of for on mattext.length
      }//end of for that find material[i]
      
      JLabel title = new JLabel(text);
      // The grid has two equal rows, with the image above the caption.
      setLayout(new GridLayout(2, 1));
	  add(imageLabel);
	  add(title);
	  responce_label = hotspot.getResponse_label();
	  Rectangle rectangle = imageLabel.getBounds();
	  System.out.println("RenderHotspotPanel.RenderHotspotPanel() rectangle.x="+rectangle.x+" rectangle.y="+rectangle.y);
	}  
	// Implementing Response
	public String getResult(){
	  String result = "";
	  int x = -1;
	  int y = -1;
	  int dx = -1;
	  int dy = -1;
	  for (int i=0;i <responce_label.length;i++){	  
	    String text = responce_label[i].getText(); //"169,390, 70, 90"
	    String ident = responce_label[i].getIdent().toString();
	    // Each label's text holds four comma-separated integers x, y, dx and dy; a label with
	    // fewer tokens or a non-number prints a trace and is skipped.
	    StringTokenizer st = new StringTokenizer(text,",");
	    try{
	    x = Integer.valueOf(st.nextToken()).intValue();
	    y = Integer.valueOf(st.nextToken()).intValue();
	    dx = Integer.valueOf(st.nextToken()).intValue();
	    dy = Integer.valueOf(st.nextToken()).intValue();
	    }
	    catch (Exception e){
	      e.printStackTrace();
	      continue;
	    }
	    // The region is an open box centred on (x,y) with half-widths dx and dy. For 169,390,70,90
	    // the click must satisfy 99<x<239 and 300<y<480, with the edges excluded. Each matching
	    // label adds its ident, so overlapping regions give several values and no match gives "".
	    boolean insideX = xClick>x-dx & xClick<x+dx;
	    boolean insideY = yClick>y-dy & yClick<y+dy;
	    if(insideX & insideY){
           result +="<response_value>"+ident+"</response_value>";
	    }
	  }// end of for which checks the response labels
	  return result;
	}
	public void mouseClicked(MouseEvent ee){
		if(ee.getSource() instanceof JLabel){
	       // For example, if the label is 500 wide and the icon 400, a click at x=260 becomes 260
	       // - 50 = 210 on the image.
	       xClick = ee.getX() - (imageLabel.getWidth() - imageLabel.getIcon().getIconWidth()) / 2; // on the image, centred in the label
	       yClick = ee.getY() - (imageLabel.getHeight() - imageLabel.getIcon().getIconHeight()) / 2;
	      if(DEBUG) System.out.println("RenderHotspotPanel.mouseClicked() xClick="+xClick+" yClick="+yClick);
		}
		
	}
	/**
	 * The other listener methods are empty; only clicks are recorded.
	 */
	public void mousePressed(MouseEvent e){}
	
	public void mouseReleased(MouseEvent e){}
	
	public void mouseEntered(MouseEvent e){}
	
	public void mouseExited(MouseEvent e){}
	
}
