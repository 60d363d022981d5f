package velvito.community.reiss.timeSeries;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.net.URL;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.Location;
import velvito.VelviToGraphics;
import velvito.xml.Applet;

/**
 * class Correlation.java:<br>
 * displays recursively computed correlation coefficients of the loaded
 * time series.
 */
public class Correlation extends Applet {

	/** the number of lags to be displayed. */
	int nrlags = 1;
	/** autoCorr[0] = autocorrelations, autoCorr[1] = autocovariances, indexed by lag. */
	double[][] autoCorr;

	/**
	 * (non-Javadoc)
	 * @see velvito.xml.Applet#init(org.w3c.dom.Node node)
	 */
	@Override
	public void init(Node node) {
		super.init();
		Element element = (Element) node;
		paramList = element.getElementsByTagName("param");

		System.out.println("Correlation init A");
		// This is a fixed window: records 0..1000 are read, indices 0..900 are used, and 10 lags
		// are computed.
		final boolean skipMissingValues = true;
		URL url = null;
		int start = 0;
		int end = 1000;
		int j1 = start;
		// autocorrTukey reads up to kurs[j2], so j2 must stay below the length of kurs.
		int j2 = 900;
		nrlags = 10;

		try {
			String dataFile = getParameter("dataFile");
			System.out.println("dataFile=" + dataFile);
			url = new URL(Location.getOCntDirectory(), dataFile);
			double[] kurs = TimeSeries.readKurse(url, new int[] { start, end },
					skipMissingValues);
			for (int i = 0; i < kurs.length; i++) {
				System.out.println(i + " :"+ kurs[i]);
			}

			// Kovarianz (bei linearen Systemen);
			autoCorr = autocorrTukey(kurs, nrlags, j1, j2);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		repaint();
	}// initCorrelation

	/**
	 * This routine computes autocovariances c(k) and autocorrelations r(k)
	 * for k = 0 to nrlags-1 of kurs[i0..ie].
	 *
	 * The subtotals are calculated by a recursive algorithm:
	 *
	 * prodxx(k) = Sum  kurs(t)*kurs(t+k)  for k=0 to nrlags-1,
	 * sumxl(j), sumxu(j): partial sums of kurs at the lower and upper end.
	 *
	 * @param   kurs     the time series
	 * @param   nrlags   the number of lags
	 * @param   i0       the first index used
	 * @param   ie       the last index used
	 * @return  { r, c }: autocorrelations and autocovariances
	 **/
	public double[][] autocorrTukey(double[] kurs, int nrlags, int i0, int ie) {
		// calculates subtotals:

		double c[] = new double[nrlags];
		double r[] = new double[nrlags];
		// These arrays have a fixed size of 1000, and sumxl and sumxu are written at index nrlags,
		// so nrlags must stay below 1000.
		double sumxl[] = new double[1000];
		double sumxu[] = new double[1000];
		double prodxx[] = new double[1000];
		double fden;
		int i, ii, j, jj, x;

		double sumx = 0;
		// compute the sum of kurs[i0+nrlags .. ie-nrlags]
		for (j = i0 + nrlags; j <= ie - nrlags; j++) {
			sumx += kurs[j];
		}
		sumxl[nrlags] = sumx;
		sumxu[nrlags] = sumx;

		// Adding the first and last nrlags values to the middle sum gives the full sum of
		// kurs[i0..ie]. This holds only if ie-i0+1 >= 2*nrlags; otherwise values are counted
		// twice.
		for (j = 1; j <= nrlags; j++) {
			sumxl[nrlags] += kurs[j - 1 + i0];
			jj = ie - i0 + 1 - (j - 1);
			sumxu[nrlags] += kurs[jj - 1 + i0];
		}

		// compute subsums sumxl[i0+k]  due to recursion.
		for (j = 1; j <= nrlags; j++) {
			// Entries are filled downward from nrlags-1 to 0, each from the one above, so index
			// nrlags must be set first.
			jj = i0 + nrlags - j;
			x = ie + 1 - jj;
			sumxl[jj - i0] = sumxl[jj + 1 - i0] + +kurs[x - 1 + i0];
			sumxu[jj - i0] = sumxu[jj + 1 - i0] + +kurs[jj];
		}

		System.out.println("lag Autokovarianz Autokorrelation");
		for (j = 0; j < nrlags; j++) {
			prodxx[j] = 0;
			// compute prodxx[j]
			for (i = 1; i <= ie - i0 + 1 - (j + 1) + 1; i++) {
				jj = i - 1 + j + i0; // -1 since array kurs begins at [0].
				ii = (i - 1) + i0;
				prodxx[j] += kurs[ii] * kurs[jj];
			}
			System.out.println("Lag " + j + " von " + (nrlags + 1));
		}

		for (i = 0; i < nrlags; i++) {
			// n-i is the number of pairs at lag i. Example: i0=0, ie=900, lag 3 gives 1/898.
			fden = 1 / (double) (ie - i0 + 1 - i);
			c[i] = fden * (prodxx[i] - fden * sumxu[i] * sumxl[i]);
			// Dividing by c[0] makes r[0] equal 1. A constant series gives c[0]=0, so r becomes
			// NaN or infinite.
			r[i] = c[i] / c[0];
			System.out.println("" + i + "  " + c[i]+" "+r[i]);
		}
		return new double[][] { r, c };
	}//Tukey

	@Override
	public void paint(Graphics g) {
		width = this.getBounds().width;
		height = this.getBounds().height;

		final int frameHeight = 10, frameWidth = 10;
		final int h = height - frameHeight;
		final int[][] XY = { { frameWidth, h, width-10, frameHeight } };
		// The y range -1..1 matches the range of a correlation coefficient.
		final double[][] xy = { { 0, -1, nrlags, 1 } };
		final VelviToGraphics G = new VelviToGraphics(g, xy, XY);

		g.setColor(Color.white); // background color
		g.fillRect(0, 0, width, height);
		g.setColor(Color.black);

		G.DrawLine(0, 0, nrlags - 1, 0);

		// one bar per lag
		for (int i = 0; i < nrlags; i++) {
			// autoCorr stays null if reading failed in init, and then this loop throws.
			G.DrawLine(i, 0, i, autoCorr[0][i]);
		} // for i
	} // paint
}//class Correlation
