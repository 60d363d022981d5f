/*
 * Draws numeric series, each read as a token stream from a text file, as line charts stacked top
 * to bottom by default. init reads each series' file, token range, colour, placement and title,
 * and builds one check box per series. begin loads each file through readKurse, rounds its minimum
 * and maximum, and sets each plot's data range and axis settings. paint maps those ranges into
 * pixel boxes and draws the checked series.
 */
package velvito.community.reiss.timeSeries;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.math.BigDecimal;
import java.net.URL;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.Location;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToToolBar;
import velvito.xml.XMLComponent;

public class  TimeSeries extends XMLComponent implements ItemListener {

   VelviToGraphics G;
   JCheckBox[] seriesCheckbox;
   
   double[][] series;
   double[][] seriesParam;
   int[][] seriesPeriods;
   VelviToFrame caller;
   int nrSeries;
   Color[] seriesColor;
   String[] dataNames;
   String[] dataFiles;
   String[][] seriesLabels;
   double[][] seriesLabelsPos;
   String[][] seriesLabelsColors;
   /**
    * Screen placement as fractions {left, bottom, right, top}, with bottom and top counted up from
    * the lower edge; -1 keeps paint's stacked default.
    */
   double[][] XYrel;
   int[][] XY;
   double[][] xy;
   String[][] xAxisParam;
   String[][] yAxisParam;

@Override
public void init (Node comp){

   setBackground(Color.white);
   if (!(comp instanceof Element)) return;
   Element zd = (Element)comp;
   paramList = zd.getElementsByTagName("param");
   nrSeries = 0;
   String parameter;
   // count the parameters "dataFile<n>"
   while (true) {
      // Counting stops at the first missing index, so dataFile0, dataFile1 and dataFile3 give only
      // two series.
      parameter = "dataFile"+nrSeries;
      if ((getParameter(parameter)) == null) break;
      nrSeries++;
   }
   // construct arrays
   dataNames = new String[nrSeries];
   dataFiles = new String[nrSeries];
   series = new double[nrSeries][];
   seriesParam = new double[nrSeries][];
   seriesColor = new Color[nrSeries];
   seriesPeriods = new int[nrSeries][];
   XYrel = new double[nrSeries][];
   
   // process parameters
   try {
      // One try covers the whole loop, so a bad start or end stops reading periods and colours for
      // that series and for all later ones.
      for(int i=0;i<nrSeries;i++) {
	 String file = "dataFile"+i;
	 dataFiles[i] = getParameter(file);
	 String start = "start"+i;
	 String end = "end"+i;
	 String sstart = getParameter(start);
	 String send = getParameter(end);
	 int istart = Integer.valueOf(sstart).intValue();
	 int iend = Integer.valueOf(send).intValue();
	 seriesPeriods[i] = new int[] {istart, iend};
	 String color = "color"+i;
	 String scolor = getParameter(color);
	 seriesColor[i] = VelviToGraphics.stringToColor(scolor);
      }
      
   } catch (Exception e) {}

   for(int i=0; i<nrSeries; i++) {
      try {
	 String[] sXYrel = parameterToArrayOfStrings("relPostion"+i);
	 dataNames[i] = "";
	 // All four edges start unset; a short or unparsable relPostion list keeps -1 from the failing
	 // entry on and leaves the title empty.
	 XYrel[i] = new double[] {-1,-1,-1,-1};
	 XYrel[i][0]=Double.valueOf(sXYrel[0]).doubleValue();
	 XYrel[i][1]=Double.valueOf(sXYrel[1]).doubleValue();
	 XYrel[i][2]=Double.valueOf(sXYrel[2]).doubleValue();
	 XYrel[i][3]=Double.valueOf(sXYrel[3]).doubleValue();
	 String name = "title"+i;
	 dataNames[i] = getParameter(name);
      } catch (Exception e) {}
   }

   controlJPanel =  new JPanel(new BorderLayout());
   JPanel checkboxPanel =  new JPanel(new GridLayout(nrSeries,1));
   seriesCheckbox = new JCheckBox[nrSeries];
   for (int i=0; i<nrSeries; i++) {
      seriesCheckbox[i]=new JCheckBox("plot Series "+ i, true);
      seriesCheckbox[i].addItemListener(this);
      checkboxPanel.add(seriesCheckbox[i]);
   } 
   if (nrSeries>1) controlJPanel.add("South",checkboxPanel);
   
}


@Override
public  void begin(){
   VelviToToolBar.repaintButton.setEnabled(true);
   VelviToToolBar.parameterButton.setEnabled(true);
   
   String skipMissingValuesString;
   boolean skipMissingValues = false;
   try {
     for(int i=0;i<nrSeries;i++) {
	    try {
	       skipMissingValuesString = "skipMissingValues_"+i;
	       skipMissingValues = (Boolean.valueOf(getParameter(skipMissingValuesString))).booleanValue();
	    } catch (Exception e) {}
	    URL url = new URL(Location.getOCntDirectory(), dataFiles[i] );
	    series[i] = readKurse( url, seriesPeriods[i], skipMissingValues);
	    seriesParam[i] = TimeSeriesAnalysis.analyseSeries(series[i]);
	    
	    // number of digits of range of data
	    double log10diff = .43429448*Math.log(seriesParam[i][1]-seriesParam[i][0]);
	    // A constant series has range 0 and log minus infinity, which the BigDecimal constructor
	    // rejects; the outer catch prints it and no later series is loaded.
	    BigDecimal Log10Diff = new BigDecimal(log10diff); 
	    Log10Diff = Log10Diff.setScale(0,2);
	    
	    BigDecimal Min = new BigDecimal(seriesParam[i][0]);
	    Min = Min.setScale(Log10Diff.intValue(),1);
	    BigDecimal Max = new BigDecimal(seriesParam[i][1]);
	    Max = Max.setScale(Log10Diff.intValue(),0);

	    seriesParam[i][0]=Min.doubleValue();
	    seriesParam[i][1]=Max.doubleValue();
	 
      }
   } catch (Exception ex) {
      ex.printStackTrace();
   }
 
     
   xy = new double[nrSeries][];
   xAxisParam=new String[nrSeries][];
   yAxisParam=new String[nrSeries][];
   
   // k_plot counts the checked boxes before k and picks the series whose min, max and length give
   // plot k's default range; with every box checked, as after init, it equals k.
   int k_plot = 0;
   
   try {
      for(int k=0;k<nrSeries;k++) {
	 xy[k] = new double[] {0,seriesParam[k_plot][0], series[k_plot].length,
			       seriesParam[k_plot][1]};
	 if ((seriesCheckbox[k]).isSelected()) k_plot++;
	 String[] xyrelStrings = parameterToArrayOfStrings("plotArea"+k); // the plot's x/y range (relPostion is its place on the screen)
	 try {
	      // Numbers from plotArea<k> replace the defaults in order, so a two-number list keeps the
	      // default xmax and ymax.
	      for(int j=0;j<4;j++) xy[k][j]=Double.valueOf(xyrelStrings[j]).doubleValue();
	 } catch (Exception e) {}
	 xAxisParam[k]=parameterToArrayOfStrings("xAxisParam_"+k);
	 yAxisParam[k]=parameterToArrayOfStrings("yAxisParam"+k);
	 
      }   
   } catch (Exception e) {e.printStackTrace();};
   
   // paint
   repaint();
   
}

@Override
public void paint(Graphics g) {
   width = getBounds().width;
   height = getBounds().height;
   
   // Starting at 1 splits the height into one band more than there are checked series: 3 checked
   // series and height 410 give h = 100.
   int selectedSeries = 1;
   for(int k=0; k< nrSeries; k++ )
      if ((seriesCheckbox[k]).isSelected()) selectedSeries++;
   
   int frameHeight = 10; // height for (empty) frame for the plot
   int frameWidth = 10; // width for (empty) frame for the plot
   
   XY = new int[nrSeries][];
   
   int h = (height-frameHeight)/selectedSeries;
   for(int k=0; k< nrSeries; k++ ) {
      // The default pixel box {left, bottom, right, top} depends on the index k, not on the rank
      // among checked series, so an unchecked series leaves its band empty.
      XY[k]=new int[] {frameWidth, (k+1)*h, width-10, k*h+frameHeight};
      // y fractions count up from the bottom: XYrel {0.1, 0.2, 0.9, 0.8} at 500 by 400 gives {50,
      // 320, 450, 80}.
      if (XYrel[k][0]>=0) {      XY[k][0]=(int) (XYrel[k][0]*width);}
      if (XYrel[k][1]>=0) {      XY[k][1]=(int) ((1-XYrel[k][1])*height); }
      if (XYrel[k][2]>=0) {      XY[k][2]=(int) (XYrel[k][2]*width);}
      if (XYrel[k][3]>=0) {      XY[k][3]=(int) ((1-XYrel[k][3])*height); }
   }
   
   G = new VelviToGraphics( g,xy,XY);
   
   g.setColor(Color.white);
   g.fillRect(0,0, width, height);
   
   for(int k=0; k< nrSeries; k++ ) {
      if ((seriesCheckbox[k]).isSelected()) {
	
	 G.select(k);
	 if (seriesColor[k] != null) g.setColor(seriesColor[k]);
	 else g.setColor(Color.red);
	 g.setFont(new Font("TimesRoman", Font.PLAIN, 18));
	 G.DrawString(dataNames[k],xy[k][0],xy[k][3],100,-40-k*15);
	 g.setFont(new Font("TimesRoman", Font.PLAIN, 14));
	 int nr = series[k].length;
	 
	 for(int i=1;i<nr;i++) {
	    G.DrawLine(i-1,series[k][i-1],i,series[k][i]);
	 }
	 
	 G.xAxis(xAxisParam[k]);
	 G.yAxis(yAxisParam[k]);
	 try {
	    g.setColor(Color.red);
	    // A null seriesLabels or row raises NullPointerException, which ends the label pass for
	    // this series only.
	    for(int j=0; j<seriesLabels[k].length; j++) {
	       int time =  (int)seriesLabelsPos[k][j];

	       G.DrawSymbol(3,time,series[k][time],2,VelviToGraphics.stringToColor(seriesLabelsColors[k][j]));
	         
	       G.DrawString(seriesLabels[k][j],time,series[k][time],10,0);
	    }
	 } catch (NullPointerException e) {}
      }
   }
   
}
   
@Override
public void setParameter() {}

   
/**
 * Skips start tokens of any kind, then reads up to token index end, treating line ends as spaces.
 * A '_' at the current start moves the start past it, a later '_' repeats the previous value, and
 * with skipMissingValues '_' is whitespace. Any other non-number token throws. Start 2, end 6 and
 * '9 8 1.5 _ 2 3' give {1.5, 1.5, 2, 3}, and an early end of file gives fewer values.
 */
static double[] readKurse(  URL href, int[] seriesPeriods, boolean skipMissingValues ) throws IOException {
   
   int minNr = seriesPeriods[0];
   int maxNr = seriesPeriods[1];
   double[] kurse = new double[maxNr];
   StreamTokenizer in = new StreamTokenizer(new InputStreamReader(href.openStream()));
   in.eolIsSignificant(false);
   if (skipMissingValues) in.whitespaceChars('_','_');
   int ttype = 0;
   int i = 0;
   while( i<minNr && ttype != StreamTokenizer.TT_EOF) {
      try {
	 ttype = in.nextToken();
      }
      catch(Exception e) {
	 throw new IOException("Unable to read from character set file (" + e +")");
      }
      i++;
   }
   while( i<maxNr && ttype != StreamTokenizer.TT_EOF) {
      try {
	 ttype = in.nextToken();
      }
      catch(Exception e) {
	 throw new IOException("Unable to read from character set file (" + e +")");
      }
      if (ttype == StreamTokenizer.TT_EOF) break; // the file ends before record maxNr
      if (ttype == StreamTokenizer.TT_NUMBER  || ttype == StreamTokenizer.TT_EOF || ttype == '_') {
	 if (ttype != '_') kurse[i] = in.nval;
	 else if (i == minNr) minNr++;
	 else kurse[i] = kurse[i-1]; 
      } else {
	 throw new IOException("Bad token at: " +i+" type="+ttype+" tok="+in.sval);
      } 
      i++;
      
   }
   double[] Kurse = new double[i-minNr];
   System.arraycopy(kurse,minNr,Kurse,0,i-minNr);
   return Kurse;

}

/**
 * paint reads the check boxes itself, so a toggle only needs a repaint; the ranges set in begin
 * stay as they were.
 */
public void itemStateChanged(ItemEvent e){
   repaint();
}

}
