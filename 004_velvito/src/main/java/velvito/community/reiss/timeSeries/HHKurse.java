package velvito.community.reiss.timeSeries;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.user.LogInOut;
import velvito.xml.XMLComponent;

/**
 * class HHKurse.java:<br>
 * an XMLApplet for reading and rewriting the
 * Hamburg-Kieler Time Series.
 */
public class HHKurse extends XMLComponent implements
		ActionListener {

	/** the kurs vector. */
	double[][] kurs;
	/**
	 * A negative kursNr makes writeTheData print all 15 columns instead of writing one column to a
	 * file.
	 */
	int kursNr = -1;
	/** year, month and day of the vector's entries. */
	int[] year,   month,   day;
	/** the first entry "kurs[][i0]" of the vector to contain a value. */
	int i0;
	/** the last entry kurs[ie-1][] of the vector to contain a value. */
	int ie;

	/** the controlling frame. */
	VelviToFrame caller;
	/** the name of the input file. */
	String dataName;
	/** the name of the output file. */
	String fileName;

	/** boolean. set true if missing values are to be skipped.
	 * missing values are indicated by a '_' in the input Data */
	boolean skipMissingValues = true;
	/** the factor by which to multiply each value. */
	double factor = 0.0001;
	/** a very small number, smaller than the minima
	 * that may ever occur while collecting and organizing the numbers. */
	double minKurs = 0.;
	/** a very big number, larger than the maxima
	 * that may ever occur while collecting and organizing the numbers. */
	double maxKurs = 1.e23;
	/** the document base URL. */
	URL docBase;
	JLabel taskButton;
	JLabel progressLabel;

	public void actionPerformed(ActionEvent e) {
		try {
			// i0 and ie serve here as record numbers: records i0..ie-1 are stored.
			readHHKurse(new URL(docBase, dataName), i0, ie);
		} catch (Exception ex) {
			ex.printStackTrace();
			progressLabel.setText("<html><FONT COLOR=#ff0000>Einlesen fehlgeschlagen</FONT>");
			return;
		}
		progressLabel.setText("<html><FONT COLOR=#0000ff>Einlesen abgeschlossen</FONT>");
		// This runs only after a successful read and is queued to run after this handler returns.
		SwingUtilities.invokeLater(writeTheData);
	} // actionPerformed(...)

	Runnable writeTheData = new Runnable() {
		public void run() {
			try {
				if (kursNr < 0) printHH(); else writeHH();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} // run
	}; // Runnable

	public void init(Node node) {
		JButton startButton = new JButton("Start");
		startButton.addActionListener(this);
		super.init(node);
		this.node = node;
		docBase = VelviTo.documentBase;
		try {
			dataName = getParameter("dataFile");
			i0 = Integer.valueOf(getParameter("start")).intValue();
			ie = Integer.valueOf(getParameter("end")).intValue();
			// values given as jjjjmmtt are converted to date numbers
			if (i0 > 17100000) i0 = velvito.community.reiss.timeSeries.Calendar.datNr(i0);
			if (ie > 17100000) ie = velvito.community.reiss.timeSeries.Calendar.datNr(ie);
			System.out.println("TimeSeries erste Datenennr" + i0 + "letze Datenennr" + ie);
			// A single try covers all five values, so the first failing parse leaves that value
			// and every later one at its previous setting.
			minKurs = Double.valueOf(getParameter("minKurs")).doubleValue();
			maxKurs = Double.valueOf(getParameter("maxKurs")).doubleValue();
		} catch (Exception e) {
		}
		try {
			// A missing or invalid kursNr also skips factor, so factor keeps 0.0001.
			kursNr = Integer.valueOf(getParameter("kursNr")).intValue();
			factor = Double.valueOf(getParameter("factor")).doubleValue();
		} catch (Exception e) {
		}
		try {
			// A missing parameter makes toString throw, and the catch then supplies the default
			// name.
			fileName = getParameter("outputFile").toString(); // none given: the default below
		} catch (Exception ex) {
			fileName = "MarkBanco/Kurse/NeueKurse.dat";
		}
		JPanel northPanel = new JPanel(new GridLayout(8, 2));
		northPanel.add(new JLabel("Kurs Nr"));      northPanel.add(new JTextField(""+kursNr));
		northPanel.add(new JLabel("Faktor"));          northPanel.add(new JTextField(""+factor));
		northPanel.add(new JLabel("erst. Kurs"));     northPanel.add(new JTextField(""+i0));
		northPanel.add(new JLabel("letzt. Kurs"));     northPanel.add(new JTextField(""+ie));
		northPanel.add(new JLabel("min. Kurs"));      northPanel.add(new JTextField(""+minKurs));
		northPanel.add(new JLabel("max. Kurs"));      northPanel.add(new JTextField(""+maxKurs));
		northPanel.add(new JLabel("Datei-Name"));    northPanel.add(new JTextField(""+fileName));
		setLayout(new BorderLayout());
		add("North", northPanel);
		progressLabel=new JLabel("<html><FONT COLOR=#000000>Bitte starten Sie mit 'Start' den Konvertierungsprozeß.</FONT>");
		add("South", progressLabel);
		add("Center", startButton);
	}//init

	public void printHH() {
		System.out.println("print HHKurse");
		for (int j = 0; j < year.length; j++) {
			System.out.println(""+j+": " + year[j]+ ":"+month[j]+":"+day[j] + "|" + kurs[0][j]+ " "+ kurs[1][j]+ " "+ kurs[2][j]+ " "+ kurs[3][j]+ " "+ kurs[4][j]+ " "+ kurs[5][j]+ " "+ kurs[6][j]+ " "+ kurs[7][j]+ " "+ kurs[8][j]+ " "+ kurs[9][j]+ " "+ kurs[10][j]+ " "+ kurs[11][j]+ " "+ kurs[12][j]+ " "+ kurs[13][j]+ " "+ kurs[14][j]);
		}
		progressLabel.setText("<html><FONT COLOR=#0000ff>Daten auagegeben.</FONT>");
	}

	/**
	 * readHHKurse()
	 *
	 * reads the records minNr..maxNr-1, each consisting of year, month, day
	 * and the rates, into year, month, day and kurs.
	 *
	 * @param href the URL of the input file
	 * @param minNr the first record to be stored
	 * @param maxNr the record after the last one to be stored
	 *
	 **/
	void readHHKurse(URL href, int minNr, int maxNr) throws IOException {
		final int eigkurse=15; // number of rate columns
		int ttype=0;
		int i, j;
		System.out.println("HHKurse readHHKurse A minNr=" + minNr + " maxNr=" + maxNr);
		// The arrays have length maxNr. Entries before minNr, and after an early end of file, stay
		// 0.
		kurs = new double[eigkurse][maxNr];
		// the time columns
		year = new int[maxNr];  month = new int[maxNr];  day = new int[maxNr];

		// Reading the kurse:
		StreamTokenizer in = new StreamTokenizer(new InputStreamReader(href.openStream()));
		in.eolIsSignificant(false);
		System.out.println("HHKurse readHHKurse B");
		// skip the records before minNr
		for (i=0; i<minNr && ttype != StreamTokenizer.TT_EOF; i++) {
			for (j=0; j<3+eigkurse; j++) {
				try {
					ttype = in.nextToken();
				} catch (Exception e) {
					throw new IOException("Unable to read from character set file ("+e+")");
				}
			} //for j
		}//for i
		System.out.println("HHKurse readHHKurse C");
		for (; i<maxNr && ttype != StreamTokenizer.TT_EOF; i++) {
			for (j=0; j<3+eigkurse; j++) {
				try {
					ttype = in.nextToken();
				} catch (Exception e) {
					throw new IOException("Unable to read from character set file ("+ e +")");
				}
				// 95 is the code of '_', which StreamTokenizer returns as an ordinary character
				// for a missing value.
				if (ttype!=StreamTokenizer.TT_NUMBER && ttype!=StreamTokenizer.TT_EOF
				    && ttype!=95) {
					throw new IOException("Bad token at: " + i +" type=" + ttype + " tok=" + in.sval);
				}
				switch (j) {
				case 0: year[i] = (int) in.nval; break;
				case 1: month[i] = (int) in.nval; break;
				case 2: day[i] = (int) in.nval; break;
				// Such a 0 comes out as "_" in writeHH only while minKurs is at least 0.
				default: kurs[j-3][i] = (ttype == 95) ? 0 : in.nval*factor; break; // a missing rate "_" is written as "_" again
				} //switch
			} //for j
		}//for i
		// i is one past the last record read. If maxNr is 0 or minNr exceeds maxNr, i-1 lies
		// outside the arrays and this throws.
		System.out.println("readHHKurse lastDate" + year[i-1] + month[i-1] + day[i-1]);
	}//readHHKurse()


	/**
	* writeHH() and service functions-------------------- for writeHH()
	*
	* writes the rates of column kursNr to the file fileName;
	* values outside of (minKurs, maxKurs) are written as '_'.
	*/
	public void writeHH() throws IOException {
		System.out.println("HHKurse writeHH() A");
		// The file goes into a directory named after the logged-in user, and fileName may contain
		// subdirectories.
		File outputFile = new File(VelviTo.userListFilePath + "/" + LogInOut.getUserName(), fileName); // in the user's directory
		// Any missing directories on the path are created first.
		outputFile.getParentFile().mkdirs();
		FileWriter out =  new FileWriter(outputFile);
		PrintWriter pout = new PrintWriter(out);
		// All maxNr entries are written, including the zeros before minNr.
		for (int j=0; j<kurs[kursNr].length; j++) {
			// Both bounds are exclusive: a value equal to minKurs or maxKurs is written as "_".
			if (kurs[kursNr][j] <= minKurs || kurs[kursNr][j] >= maxKurs) {
				pout.print("_ ");
			} else {
				pout.print(""+kurs[kursNr][j]+" ");
			}
		}//for j=0 to kurs.length-1
		pout.close(); // erst dann ist der Output flushed!
		progressLabel.setText("<html><FONT COLOR=#0000ff>Daten abgespeichert</FONT>");
		System.out.println("HHKurse writeHH() Z");
	} //writeHH

}//class HHKurse
