package velvito.community.reiss.timeSeries;

import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviToGraphics;
import velvito.competenceCenter.XMLExpert;

/**
 * class HHTimeSeries.java<br>
 * <p>a timeSeriesPlotter-XMLApplet for reading and rewriting the
 * Hamburg-Kieler Time Series.
 */
public class HHTimeSeries extends TimeSeries {

	/**
	 * The number of date numbers per year, the same factor as in Calendar.datNr.
	 */
	private final double valuesInAYear=104.35625;
	/** yearsBetweenValues = AxisParam[k][12] = distance of the first tick to the next */
	private final String yearsBetweenValues ="0.0095825";
	/** first datapoint index out of the Terms of  Calendar.jjjjmmtt */
	private int i0;
	/** last datapoint index out of the Terms of  Calendar.jjjjmmtt */
	private int ie;

	public HHTimeSeries() {} //for initializing as a normal class.

	public HHTimeSeries(String paramFile) {
		try {
			URL url = new URL(Location.getOCntDirectory(), paramFile);
			Document parameters = XMLExpert.setElements(url, false);
			NodeList nl = parameters.getElementsByTagName("parameter");
			Node node=nl.item(0);
			init(node);
			//HHTimeSeries has to draw the plots ...
			begin();
		} catch (Exception ex) {ex.printStackTrace(); }
	}//constructor HHTimeSeries(String)


	/** (non-Javadoc)
	 * @see velvito.xml.Applet#init(org.w3c.dom.Node)
	 */
	@Override
	public void init(Node node) {
		super.init(node);
		try {
			// One try wraps the loop, so the first series with a missing or bad start or end stops
			// reading all later series.
			for(int i=0;i<nrSeries;i++) {
				dataFiles[i] = getParameter("dataFile"+i);
				System.out.println("dataFile="+dataFiles[i]);
				String start = getParameter("start"+i);
				String end = getParameter("end"+i);
				// start and end are dates jjjjmmtt, stored as date numbers.
				i0 = Calendar.datNr(Integer.valueOf(start).intValue());
				ie = Calendar.datNr(Integer.valueOf(end).intValue());
				seriesPeriods[i]=new int[] {i0,ie};
				String color = getParameter("color"+i);
				seriesColor[i]=VelviToGraphics.stringToColor(color);
			}// for i
		} catch(Exception e) {}
	}// init

	@Override
	public void begin() {
		super.begin();
		int k_plot=0;
		for (int k=0;k<nrSeries;k++) {
			// The per-series start shifts every x coordinate to datNr(date) - i0. Example: with
			// start 18000101 (9392), the date 19000101 (19828) lies at x 10436.
			int i0 = seriesPeriods[k][0];
			// k_plot counts only the selected series before k, so series and seriesParam are
			// indexed by that count, not by k.
			xy[k] = new double[] { 0, seriesParam[k_plot][0], series[k_plot].length,  seriesParam[k_plot][1] };
			if (seriesCheckbox[k].isSelected()) k_plot++;
			try {
				String[] plotAreaStrings = parameterToArrayOfStrings("plotArea"+k);
				//scalings for plotPunkte:
				xy[k][0] = Calendar.datNr(Integer.valueOf(plotAreaStrings[0]).intValue()) -i0;
				xy[k][1] = Double.valueOf(plotAreaStrings[1]);
				xy[k][2] = Calendar.datNr(Integer.valueOf(plotAreaStrings[2]).intValue()) -i0;
				xy[k][3] = Double.valueOf(plotAreaStrings[3]);
			} catch (Exception ex) {}
			xAxisParam[k] = parameterToArrayOfStrings("xAxis"+k);
			xAxisParam[k][1] = ""+( Calendar.datNr(Integer.valueOf(xAxisParam[k][1]).intValue()) - i0);
			xAxisParam[k][2] = ""+( Calendar.datNr(Integer.valueOf(xAxisParam[k][2]).intValue()) - i0);
			// Entries 7 and 10 are given in years and converted to date numbers. For example, 0.5
			// becomes 52.178125.
			xAxisParam[k][7] = ""+( valuesInAYear*Double.valueOf(xAxisParam[k][7]).doubleValue() );
			xAxisParam[k][10] = ""+( valuesInAYear*Double.valueOf(xAxisParam[k][10]).doubleValue() );
			xAxisParam[k][12] = yearsBetweenValues;
			yAxisParam[k] = parameterToArrayOfStrings("yAxis"+k);
			yAxisParam[k][1] = ""+( Calendar.datNr(Integer.valueOf(yAxisParam[k][1]).intValue()) - i0); //originCoord x = yAxis[k][1]
		} // for k times
		repaint();
	}//begin

}//class HHTimeSeries
