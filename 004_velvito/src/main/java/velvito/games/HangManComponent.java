/*
 * Runs a hangman game inside an XML-configured component. init reads word|clue pairs from the
 * "pair0", "pair1"… parameters, and begin registers the key listener and calls displayQuestion,
 * which picks a random pair, shows its clue and resets the counters. keyTyped checks each typed
 * letter against the word's remaining characters and updates correctTrials or wrongTrials; on a
 * win or a loss it starts a thread over run that animates a figure. paint draws the letter boxes,
 * the guessed letters and a scene whose parts pile up as wrongTrials grows. init must run before
 * begin, since displayQuestion reads QQQ, clue and Trial.
 */
package velvito.games;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToStatusBar;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;

/**
 * Hangman game: a random word/clue pair is taken from the "pair" parameters,
 * the user guesses the letters of the word with the keyboard.
 */

public class HangManComponent extends XMLComponent implements 
		KeyListener,Runnable{
	
	private static final long serialVersionUID = 5008804556772207782L;
	/**
	 * Message table: the row picks the message and the column is chosen by the index l, so every
	 * row needs as many columns as l can reach.
	 */
	public static String[][] LL={
		{"Hangman","Hangman","Le Jeu du Pendu"},
		{"Start by choosing OK!",
		"Wählen Sie OK um zu starten!","RUSSISCH"},
		{"Enter letters, which could be part of the solution!",
		"Geben Sie Buchstaben ein, die zur Lösung gehören könnten!",""},
		{"That is correct!","Das ist richtig!",""},
		{"Another game?<p>Then choose OK<br> Otherwise: Next Section.",
		"Noch ein Spiel?<p>Dann wählen Sie OK<br> Sonst: Nächster Schritt/Nächste Frage.",""},
		{"You have lost! The word is: "," Vouz avez perdu! Das gesuchte Wort ist: ", ""},
		{"Another game?","  Noch ein Spiel?", "Continuer?"},
		{"The letter ","Der Buchstabe ", ""},
		{" is not available"," ist nicht (mehr) vorhanden", ""}
	};
	private Font font14 = new Font("TimesRoman", Font.PLAIN, 14);
		
	/**
	 * Both threads run this object's run method, which decides by thread identity which animation
	 * to play; setting a field to null ends its loop.
	 */
	public Thread okThread = null,
			lostThread = null;

	char[] Trial,                   // letters guessed so far
				WordCh;             // characters of the word still to guess
	String Word;						// Current word
	String messageString = ""; 
	/**
	 * correctTrials counts matched positions rather than distinct letters, so the game is won when
	 * it equals wL; paint uses its -1 start to skip the boxes before any word.
	 */
	byte wrongTrials = 0,
				correctTrials = -1,            // -1 until a word is shown
				wordNR= 0;

	int key;
	String[][] QQQ;

	int NrOfQuestions = 200,
			  numberOfQuestions = 0,
			  
			  diff_x = 0,
				diff_y = 0,
			  cowX = 0,    					// x offset of the cow
			  
			  toggle,                   // animation movement alternative
			  counter, 		              // animation step counter
			  
			  columns,                 // number of letter boxes
			  colWidth = 19, rowHeight = 19,
			  
			  upMargin = 295, leftMargin = 20,
			  wL;           // Length of the word
	JTextField clue; 
	int l;
	int width;  
	int height;
	
	@Override
	public void init(Node node) {
		Element element = (Element)node;
		paramList=element.getElementsByTagName("param");
		l = DIC.l;
		l = DIC.l;
		setBackground(Color.white);
		setLayout(null);
		setBackground(Color.white);

		// QQQ holds one row per param element, which bounds how many pairs can be stored; column 0
		// is the word and column 1 the clue.
		NrOfQuestions=paramList.getLength();
		numberOfQuestions=0;
		QQQ = new String[NrOfQuestions][2];
		// Reading stops at the first missing "pairN"; a pair without "|" makes substring throw,
		// the exception is swallowed, and numberOfQuestions keeps the count of pairs stored before
		// it.
		try{
			int i=0;
			while(true) {
				String s=getParameter("pair"+i);
				if (s==null) break;
				int i1 = s.indexOf("|");
				QQQ[i][0] = s.substring(0,i1);
				QQQ[i][1] = s.substring(i1+1);
				i++;
				numberOfQuestions=i;
			}
		}catch(Exception e) { } 
		controlJPanel=new JPanel(new BorderLayout());
		clue = new JTextField("Wort");
		clue.setBounds(10,1,300,30);
		clue.setBackground(Color.cyan);
		add(clue);
		
		// Trial holds one displayed character per word position and is reused for every word; only
		// its first wL entries are reset per game.
		Trial = new char[100];
	}
		
	@Override
	public void begin() {
		System.out.println("HangMan begin() A");
		addKeyListener(this);
		
		VelviToStatusBar.messageLabelConfigure(0, true);
		isDisplayed=true;
		// Focus is requested after the listener is added so typed keys reach keyTyped.
		displayQuestion();
		requestFocus();
	}
	/**
 	 *  Picks a random word, shows its clue and resets the game.
 	 */
	void displayQuestion() {
		System.out.println("displayQuestion A isDisplayed:"+isDisplayed);
		if(!isDisplayed || numberOfQuestions==0) return;
		if(clue==null) {
			add(clue = new JTextField("Wort"));
			clue.setBounds(10,1,100,30);
			clue.setBackground(Color.cyan);
		}
		// The formula yields an index from 0 to n-1: with n=3 and Zuf*3 truncated to r=0, 1 +
		// (2+0)%3 = 3, then minus 1 gives 2; r=1 gives 0 and r=2 gives 1.
		double Zuf = Math.random();
		int VonNr=1,BisNr=numberOfQuestions;
		wordNR=(byte)(
		VonNr+(numberOfQuestions-VonNr+(int)(Zuf*(BisNr-VonNr+1)))% (BisNr-VonNr+1));
		wordNR--;
		clue.setText(QQQ[wordNR][1]);
		
		FontMetrics fm = this.getFontMetrics(clue.getFont());
		System.out.println("FontMetrics "+fm);
		
		System.out.println("displayQuestion C"+" QQQ[wordNR][1]="+QQQ[wordNR][1]);

		// The clue field is sized to its text width plus 15 pixels so the whole clue shows.
		int Wortl = fm.stringWidth(QQQ[wordNR][1]);
		System.out.println("displayQuestion D");
		
		clue.setBounds(10,1,Wortl+15,rowHeight);
		validate();
		// Upper-casing the word, together with upper-casing each typed character in keyTyped,
		// makes guesses case-insensitive.
		Word = QQQ[wordNR][0].toUpperCase();
		wL = Word.length();
		WordCh			      = new char[wL];
		Word.getChars(0,wL,WordCh,0);
		// Blanks replace the previous game's letters for the positions paint draws.
		for (int i = 0; i < WordCh.length; i++) {
			Trial[i] = ' ';
		}		
		System.out.println("displayQuestion E");
		// Setting correctTrials to 0 turns on the letter boxes in paint and re-enables input in
		// keyTyped.
		correctTrials=0;
		wrongTrials  = 0;
		setBackground(Color.white);
		diff_y = 0;
		diff_x = 0;
		cowX = 0;
		messageString = "";
		repaint();
		counter = 0;
		System.out.println("displayQuestion Z"+" wordNR "+wordNR);
	}
	
	public void run() {
		while (Thread.currentThread() == okThread) {
			toggle = -toggle;
			// toggle flips between +5 and -5 (set to 5 on a win), so diff_x alternates 105 and 95
			// and the black figure wobbles.
			diff_x = 100+toggle;
			counter++;
			// neu Zeichnen. 
			repaint(295,178,50,90);
			
			try {
				// The win animation starts with counter 0, so it runs about 176 steps of 100 ms;
				// checkAnswer can end it sooner by nulling okThread.
				if (counter > 175) // nach 175 Zyklen
					okThread.stop();
				else
					Thread.sleep(100);
			}catch (InterruptedException ie) {}
		}
		// The loss animation starts with counter at 100, so it lasts about 76 steps while the
		// white figure drops 10 pixels per step.
		while (Thread.currentThread() == lostThread) {
			diff_y += 10;
			// neu Zeichnen. 
			repaint(diff_x+199,diff_y+125,50,130);
			counter++;
			try {
				if (counter > 175) // nach 175 Zyklen
					lostThread.stop();
				else
					Thread.sleep(100);
			}catch (InterruptedException ie) {}
		}
	}	
		
		
	@Override
	public void paint(Graphics g) {
		System.out.println("paint 0  ");
		g.setFont(font14);
		width = this.getBounds().width;
		height = this.getBounds().height;
		
		// The backdrop darkens by 20 per wrong guess: 255 at zero, 55 at ten.
		g.setColor(new Color(255-wrongTrials*20,255-wrongTrials*20,255-wrongTrials*20));
		g.fillRect(0,0,width,height);
		g.setColor(Color.orange);
		g.drawString("AAAAAAAAAAAAAAA",80,65);
		// The orange strip has one colWidth cell per letter of the stored word, with grid lines
		// drawn over it.
		if (correctTrials >= 0) {    // es ist eine Anfrage da
			columns = QQQ[wordNR][0].length();
			g.fillRect(leftMargin,upMargin,columns*colWidth,rowHeight);
			g.setColor(Color.black);
			for (int i = 0; i <= columns; i++) {  		// vertikale Linien
				int pos = leftMargin+i*colWidth;
				g.drawLine(pos,upMargin,pos,upMargin+rowHeight);
			}
			for (int i = 0; i <= 1; i++) {  // horizontale Linien
				int pos = upMargin+i*rowHeight;
				g.drawLine(leftMargin,pos,leftMargin+columns*colWidth,pos);
			}
		}
		g.setColor(Color.black);
		// columns keeps its last value, so letters are drawn only after a word has set it; before
		// that it is 0.
		for (int i = 0; i < columns; i++)
				g.drawChars(Trial,i,1,leftMargin+i*colWidth+6,upMargin+18); // Schreibe den Buchstaben 
		// each stage also draws all earlier stages (fall-through)
		switch (wrongTrials) {
				// Cases deliberately fall through, so ten wrong guesses draw every stage down to
				// the ground and zero draws none.
				case 10 : case 9 : // Kopf der Kuh
					g.setColor(Color.red);
					g.drawString("(___)",cowX+235,200);
					g.drawString(" o o", cowX+237,213);  // Augen
					g.drawString(" (_)", cowX+237,224);  // Nase
					g.drawString("§         _||",cowX+194,235);
				case 8: // Männchen in Weiß
					g.setColor(Color.white);
					g.fillOval(diff_x+211,diff_y+138,15,20);
					g.drawString("    ||",diff_x+200,diff_y+163);
					g.drawString(" ____",diff_x+201,diff_y+163);     
					g.drawString(" || || ||",diff_x+202,diff_y+177);     
					g.drawString(" || || ||",diff_x+202,diff_y+189);     
					g.drawString("  _||_",diff_x+201,diff_y+202);     
					g.drawString("   || ||",diff_x+199,diff_y+215);     
					g.drawString(" _|| ||_",diff_x+200,diff_y+223);
				case 7 : // Körper der Kuh
					g.setColor(Color.red);
					g.drawString(" ____",cowX+200,225);        // Oberkörper 
					g.drawString("(____)",cowX+200,240);       // Gesäß
					g.drawString("  ||  ||",cowX+200,255);     // Beine
					g.drawString(" o    o",cowX+200,270);      // Hufe
				case 6 : // Seil
					g.setColor(Color.black);
					g.fillRect(217,50,3,90);
					g.setColor(Color.white);              // nur die Mitte weiß
					g.fillRect(218,50,1,90);
				case 5 : // Querbalken
					g.setColor(Color.red.darker());
					g.fillRect(105,50,120,5);
				case 4 : // Pfosten
					g.setColor(Color.red.darker());
					g.fillRect(105,30,10,200);
				case 3 : // Hügel oben
					g.setColor(Color.green);
					g.fillRect(80,230,60,20);
				case 2 : // Hügel Mitte
					g.setColor(Color.green);
					g.fillRect(70,250,100,20);
				case 1 : // Boden
					g.setColor(Color.green);
					g.fillRect(50,270,520,20);
			}

		// The black figure is drawn over the white one only for a finished word with fewer than 8
		// misses; from 8 on, the white figure from the switch remains.
		if (correctTrials == wL && wrongTrials < 8) { // Männchen in Schwarz bei gewonnenem Spiel
				g.setColor(Color.black);
				g.fillOval(diff_x+211,diff_y+138,15,20);
				g.drawString("    ||",diff_x+200,diff_y+163);
				g.drawString(" ____",diff_x+201,diff_y+163);     
				g.drawString(" || || ||",diff_x+202,diff_y+177);     
				g.drawString(" || || ||",diff_x+202,diff_y+189);     
				g.drawString("  _||_",diff_x+201,diff_y+202);     
				g.drawString("   || ||",diff_x+199,diff_y+215);     
				g.drawString(" _|| ||_",diff_x+200,diff_y+223);
		}
		g.setColor(Color.black);
		g.drawString(messageString,80,285);    // Meldung zum letzten Buchstaben
	if(clue==null) {
			add(clue = new JTextField("Wort"));
			clue.setBounds(10,1,100,30);
			clue.setBackground(Color.cyan);
		}
		paintChildren(g); // the clue field (a Swing child is painted by its parent's paint)
		System.out.println("paint Z  ");
}

	/*
	 *  Speichert den Code der gedrückten Taste.
	 */
	public void keyPressed(KeyEvent e) {
		System.out.println("+keyPressed= "+key);
		// keyTyped later overwrites key with the typed character, so this key code is only
		// printed.
		key = e.getKeyCode();
		System.out.println("*keyPressed= "+key);
	}
		
	/*
	 *  Methode wegen Implementierung des Listeners, 
	 *  von dem wir aber keinen Gebrauch machen.
	 */
	public void keyReleased(KeyEvent e) {
	}
		
	/** 
	 *  Prüft den Buchstaben der zuletzt gedrückten Taste gegen das Wort.
	 */
	public void keyTyped(KeyEvent e) {
		System.out.println("keyTyped  e.getKeyCode()= "+key);
		// Input is ignored once ten misses or a complete word have ended the game.
		if (wrongTrials < 10 && correctTrials < wL) { // Spiel läuft noch
			key = Character.toUpperCase(e.getKeyChar());    // Klein- in Großbuchstaben
			messageString = "";
			boolean trialCorrect = false;
			for (int i = 0; i < WordCh.length; i++) {
				if (WordCh[i] == key) {
				   Trial[i] = (char)key;
				   trialCorrect = true;
				   // A found letter is replaced by char 255 so a repeated guess of the same letter
				   // cannot match again and counts as wrong.
				   WordCh[i]    = (char)255;
				 		++correctTrials;
				}
			}
			repaint();    // alles mal neu zeichnen.
			if (!trialCorrect) {
				++wrongTrials;
				messageString = LL[7][l]+(char)key+LL[8][l];
				// The component background moves toward blue with each miss, e.g. three misses
				// give (180,180,210).
				int cw = 255 - 25 * wrongTrials;
				setBackground(new Color(cw,cw,255 - 15 * wrongTrials));
			}else if (correctTrials == wL) {           // alle Buchstaben erraten.
				OUtilities.showResultDialog("<html>"+LL[3][l]+"<p>"+
					LL[4][l],5,150,250,150,Color.green);
				// These values place the won figure at x offset 100, y offset 42, before okThread
				// starts moving it.
				diff_y = 42;
				diff_x = 100;
				toggle = 5;
				cowX = 0;
				counter = 0;
				okThread = new Thread(this,"Time");
				okThread.start();
				VelviToStatusBar.messageLabelConfigure(0, true);
			}
			// At ten misses the word is revealed and the falling animation starts with the cow
			// shifted 100 pixels right.
			if(wrongTrials == 10) {
				OUtilities.showResultDialog("<html>"+LL[5][l]+
						"<p><font size=+1>"+QQQ[wordNR][0]+"</font><p>"+
						LL[6][l],5,150,250,150,Color.red);
						diff_y = 0;
						diff_x = 0;
						toggle = 0;
						cowX = 100;
						counter = 100;
						lostThread = new Thread(this,"Lost");
						lostThread.start();
						VelviToStatusBar.messageLabelConfigure(0, true);
			}
		}
	}

	
	// the QTI page's OK asks for the result: check the answer, as DNDComponent does
	public String getResult() {
		checkAnswer();
		return "#AssessmentDone#";
	}

	public boolean checkAnswer() {
		// Interrupting wakes the win animation from its sleep, and clearing the field makes its
		// loop condition fail so the thread ends.
		if(okThread!=null){
			okThread.interrupt();
			okThread=null;
		}
		
		// A new random word starts each time the result is asked for, and the method always
		// returns true.
		displayQuestion();
		requestFocus();	
		
		return true;
	}
}
