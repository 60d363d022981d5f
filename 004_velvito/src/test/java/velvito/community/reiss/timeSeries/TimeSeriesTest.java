package velvito.community.reiss.timeSeries;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import velvito.Location;
import velvito.ToolButton;
import velvito.VelviToToolBar;
import velvito.competenceCenter.XMLExpert;

class TimeSeriesTest {
	@TempDir
	File dir;

	/**
	 * Each call overwrites the same rates.dat in the test's temporary directory and returns its
	 * URL.
	 */
	URL file(String data) throws Exception {
		File f = new File(dir, "rates.dat");
		Files.writeString(f.toPath(), data);
		return f.toURI().toURL();
	}

	@Test
	void missingValuesCarryTheLastRateOnOrAreSkipped() throws Exception {
		// Six values and one "_", a missing value, in two lines.
		URL url = file("1 2 _ 4\n5.5 6\n");
		// records 0 up to 10: "_" repeats the rate before it, the file's end ends the series
		assertArrayEquals(new double[] {1, 2, 2, 4, 5.5, 6}, TimeSeries.readKurse(url, new int[] {0, 10}, false));
		// a series starting on a missing value starts after it
		assertArrayEquals(new double[] {4}, TimeSeries.readKurse(url, new int[] {2, 4}, false));
		// skipped, "_" is no record: records 1 up to 4 are 2, 4, 5.5
		assertArrayEquals(new double[] {2, 4, 5.5}, TimeSeries.readKurse(url, new int[] {1, 4}, true));
	}

	@Test
	void autocorrelationsOfAnAlternatingSeries() {
		double[] x = {1, -1, 1, -1, 1, -1, 1, -1, 1, -1};
		double[][] rc = new Correlation().autocorrTukey(x, 3, 0, 9);
		// lag 1: (sum of the 9 products -9 - (sum 1)(sum -1)/9) / 9, relative to lag 0's 1
		assertArrayEquals(new double[] {1, -80.0 / 81, 1}, rc[0], 1e-12);
		assertEquals(1, rc[1][0], 1e-12);
	}

	@Test
	void datedAxisIsTaggedInYears() throws Exception {
		// the demo page SERIES02: its xAxis0 spec gets the years per record as element 12
		URL demo = getClass().getResource("/Documentation/Demo/");
		// The demo folder becomes the lesson directory before the page is read, so its relative
		// references resolve there.
		Location.setOCntDirectory(demo);
		// The series component uses these toolbar buttons during init and begin.
		VelviToToolBar.repaintButton = new ToolButton();
		VelviToToolBar.parameterButton = new ToolButton();
		Element extension = (Element) XMLExpert.setElements(new URL(demo, "Series.oCnt"), false)
				.getElementsByTagName("response_extension").item(1);
		HHTimeSeries c = new HHTimeSeries();
		c.init(extension);
		c.begin();
		c.setBounds(0, 0, 600, 400);
		List<String> strings = new ArrayList<>();
		// This DebugGraphics keeps each drawn string instead of drawing it, so the axis tags can
		// be checked; other drawing goes to the image.
		c.paint(new DebugGraphics(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics()) {
			@Override
			public void drawString(String s, int x, int y) {
				strings.add(s);
			}
		});
		// 1 January 1710 up to 1719: a tag a year (104.35625 records), not the record numbers 104.356, 208.713 ...
		assertTrue(strings.containsAll(List.of("0", "1", "2", "3", "4", "5", "6", "7", "8")), strings.toString());
		// The first year's record number, 104.356, must not appear as a tag.
		assertFalse(strings.contains("104.356"), strings.toString());
	}
}
