/*
 * Runs a stepwise voting-paradox exercise. Three committee members (Prof., Ass., Stud.) rank
 * candidates I, II and III, and then vote in three pairwise contests. The int field section
 * records the current step. Every OK click, solution click or mouse click goes through
 * ChapterListener to handleSections, which passes section and the event on to the inherited
 * three-argument handleSections. Each numbered handler checks its entries on CondorcetPanel
 * against fixed answers, greys them out, opens the next fields in yellow and increments section;
 * on a mismatch it calls wrongReact and leaves section unchanged. The matching cheat methods write
 * the expected answers in green without advancing, so the next OK passes the check.
 */
package velvito.community.reiss.micro.pareto;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.MessageWindow;

/**
 * node, width, height, l, LE and the three-argument handleSections are not declared here and are
 * used as inherited members.
 */
public class CondorcetParadox extends MicroComponent {
    /**
     * Each row holds three strings and is read as LL[row][l]; the first two columns are English
     * and German text. From row 2 on the first column is empty. Row 2 is the task window title,
     * and rows 3 to 11 are concatenated without separators into its body, so the leading and
     * trailing spaces inside each row supply the gaps between sentences.
     */
    public static String[][] LL = {
	{
	    "Paradox of voting:",
	    "Abstimmungsparadox:",
	    "RUSSISCH"
	},
	{
	    "We now want to examine the Paradox of voting. \nChoose OK!",
	    "Es soll das Abstimmungsparadox untersucht werden. \nW\u00e4hlen Sie OK!",
	    "RUSSISCH"
	},
	{
	    "",
	    "Aufgabe 5.32 Abstimmungsparadox",
	    "R"
	},
	{
	    "",
	    "An die Hochschule in Aburg soll ein neuer Hochschullehrer berufen werden.  Zur Auswahl stehen drei Kandidaten, jeder qualifiziert, aber einer (I)  besonders in der Forschung, der zweite (II) in der Wissenschaftsorganisation  und der dritte (III) in der Lehre.",
	    "R"
	},
	{
	    "",
	    "Das Berufungsverfahren ist - so nehmen wir  an - in den fr\u00fchen siebziger Jahren geregelt worden und somit ist die Berufungskommission drittelparit\u00e4tisch durch einen Professor, einen  Assistenten und einen Studenten besetzt.",
	    "R"
	},
	{
	    "",
	    "Der Professor ist besonders interessiert, da\u00df sein zuk\u00fcnftiger Kollege gut in  der Wissenschaft ist (das hebt das Ansehen der Hochschule), danach rangiert  Organisationstalent (Organisationstalent l\u00f6st bestimmte Probleme des  Lehrstuhls) und erst dann p\u00e4dagogische F\u00e4higkeiten.",
	    "R"
	},
	{
	    "",
	    "Der Assistent m\u00f6chte  einen guten Organisator (unter Lehrstuhlproblemen hat er besonders zu leiden), das Lehrgeschick stuft er geringer ein ",
	    "R"
	},
	{
	    "",
	    "(gegebenenfalls erkl\u00e4rt er den  Stoff noch einmal in der \u00dcbung) und noch geringer die wissenschaftliche  Qualifikation (seiner \u00dcberzeugung nach haben Hochschullehrer die  wissenschaftliche Phase sowieso hinter sich). ",
	    "R"
	},
	{
	    "",
	    "Der Student m\u00f6chte gute Lehre,  danach einen bekannten Wissenschaftler ( er verspricht sich einiges von  'name-dropping' bei Bewerbungen); Organisationsgeschick findet er nicht so  wichtig. ",
	    "R"
	},
	{
	    "",
	    "\u00dcber die Berufungsliste wird durch Abstimmung entschieden. Zuerst stimmt die  Kommission \u00fcber die Rangfolge von I und II ab. ",
	    "R"
	},
	{
	    "",
	    "Jedes Kommissionsmitglied  gibt dem Bewerber die Stimme, den es von beiden vorzieht; die Stimmenanzahl  entscheidet \u00fcber die Rangfolge. ",
	    "R"
	},
	{
	    "",
	    "Danach wird in gleicher Art \u00fcber den  Gewinner der ersten Wahl und dem Kandidaten III entschieden. Damit ist die  Reihenfolge festgelegt. ",
	    "R"
	},
	{
	    "",
	    "aa.  Geben Sie in Spalte A (durch gro\u00dfe r\u00f6mische Ziffern) die Pr\u00e4ferenzen f\u00fcr den Professor ein? \nDanach OK!",
	    "R"
	},
	{
	    "",
	    "ab.  Geben Sie in Spalte A (durch gro\u00dfe r\u00f6mische Ziffern) die Pr\u00e4ferenzen f\u00fcr den Assistenten ein? \nDanach OK!",
	    "R"
	},
	{
	    "",
	    "ac.  Geben Sie in Spalte A (durch gro\u00dfe r\u00f6mische Ziffern) die Pr\u00e4ferenzen f\u00fcr den Studenten ein? \nDanach OK!",
	    "R"
	},
	{
	    "",
	    "b.}  Welche Reihenfolge ergibt sich, wenn im ersten Wahlgang \u00fcber   \nba.}   II  und  III     bzw. \nbb.}   I   und  III  \nund im zweiten Wahlgang \u00fcber den Gewinner und den verbleibenden  Kandidaten entschieden wird? ",
	    "R"
	},
	{
	    "",
	    "c.  Belegen Sie: Das Ergebnis von Wahlen kann von recht zuf\u00e4lligen  Umst\u00e4nden (im obigen Beispiel also eventuell vom Posteingang oder von der  alphabetischen Reihenfolge der Namen etc.) abh\u00e4ngen. ",
	    "R"
	},
	{
	    "",
	    "d.  Zeigen Sie, da\u00df es zu inkonsistenten (d. h. intransitiven) Pr\u00e4ferenzen  kommen kann, wenn die Pr\u00e4ferenzen innerhalb einer Gesellschaft durch  Abstimmung festgelegt werden. ",
	    "R"
	},
	{
	    "",
	    "Gehen Sie daf\u00fcr vom obigen Beispiel aus und  nehmen Sie an, da\u00df die Abstimmung \u00fcber die Berufungsliste aus Verfahrensgr\u00fcnden mehrmals wiederholt werden mu\u00df. ",
	    "R"
	},
	{
	    "",
	    "e.  Nehmen Sie an, der Hochschullehrer kennt die Pr\u00e4ferenzen der  Kommissionsmitglieder und das Abstimmungsparadox. Wie wird er als  Kommissionsvorsitzender abstimmen lassen? ",
	    "R"
	},
	{
	    "",
	    "Was wird eventuell der Assistent  dagegen unternehmen? Wird der Student damit einverstanden sein? Welche  Probleme ergeben sich bei einer eventuell einsetzenden  Gesch\u00e4ftsordnungsdiskussion \u00fcber die Reihenfolge der Abstimmung?",
	    "R"
	}
    };

    /**
     * Same three-column layout as LL. init prints it by string concatenation, which outputs the
     * array's type and hash rather than its text.
     */
    public static String[][] HOM = {
	{
	    "Help on problem ...",
	    "Hilfe zum Problem ...",
	    "RUSSISCH"
	},
	{
	    "Aim of Lesson",
	    "Ziel der Lektion",
	    "RUSSISCH"
	},
	{
	    "On table of values",
	    "Zur Bestimmung der Wertetabelle",
	    "RUSSISCH"
	},
	{
	    "On indifference curves with utility u <>1",
	    "Zu Indifferenzkurven mit einem Nutzen von  u<>1",
	    "RUSSISCH"
	}
    };

    /**
     * Step counter. Values 0 to 9 walk through the table, handleSection9 jumps to 99,
     * handleSection99 sets 100, and 100 is never left. Only handlers that accept input change it,
     * so a wrong answer repeats the same step.
     */
    int section = 0;
    CondorcetPanel condorcetPanel;
    String[][] QQ;
    static final int LN = 6;
    /**
     * Each cheat method resets it to 0.
     */
    int trials;

    public CondorcetParadox() {
	super();
    }

    /**
     * Stores the node, then builds the panel and makes it fill the centre of a BorderLayout. The
     * println calls are trace output only.
     */
    public void init(Node node) {
	this.node = node;

	System.out.println("  CondorcetParadox init start ");

	System.out.println("  cdIndiffCanvas constructor start ");
	System.out.println("Start 1");
	System.out.println("Start 2");
	System.out.println("Start 4 HOM="+HOM);


	condorcetPanel  = new CondorcetPanel();
	setLayout(new BorderLayout());
	add("Center",condorcetPanel);

	repaint();
	System.out.println("Start 7");
    }

    /**
     * One ChapterListener serves three sources: the OK button, the solution button and mouse
     * clicks on this component. All three end in handleSections(AWTEvent), so any of them advances
     * the same step counter.
     */
    public void begin() {
	super.begin();
	ChapterListener chapterListener= new ChapterListener();
	VelviToToolBar.okButton.addActionListener(chapterListener);
	VelviToToolBar.solutionButton.addActionListener(chapterListener);
	addMouseListener(chapterListener);
	// OK is enabled here so that the first event can reach step 0, which opens the task window.
	VelviToToolBar.okButton.setEnabled(true);
    }

	/**
	 * Draws the answer grid directly on this component. The frame spans (10,10) to (380,200).
	 * Horizontal rules at y 80, 170 and 200 separate the header, the three voter rows (text at y
	 * 100, 130 and 160) and the "gewinnt:" row at y 190.
	 */
	public void paint(Graphics g)	{
		// The status label shows LE entry 35 while drawing and entry 36 once the grid is done.
		VelviToStatusBar.messageLabel.setText(LE[35][l]);
		// width and height are refreshed from the current bounds on every paint, so the white fill
		// always covers the whole component after a resize.
		width=getBounds().width;
		height=getBounds().height;
		g.setColor(Color.white);
		g.fillRect(0,0,width,height);
		g.setColor(Color.black);
		g.drawLine(10,10,380,10);
		g.drawString("A",80,30);
		g.drawString("B",160,30);
		g.drawString("C",240,30);
		g.drawString("D",320,30);
		g.drawString("Abstimmung",135,50);
		g.drawString("Abstimmung",220,50);
		g.drawString("Abstimmung",300,50);
		g.drawString("Pr\u00E4ferenz",60,70);
		g.drawString(" I gegen II ",140,70);
		g.drawString(" I gegen III ",225,70);
		g.drawString(" II gegen III ",310,70);
		g.drawLine(10,80,380,80);
		g.drawString("Prof.",12,100);
		// Four short strokes form one right-pointing chevron from x 62 to 70 centred on y 92, and
		// the next four repeat it at x 97 to 105. Each voter row repeats the pair 30 pixels lower,
		// centred on y 122 and y 152.
		g.drawLine(62,86,64,90);
		g.drawLine(64,90,70,92);
		g.drawLine(64,94,70,92);
		g.drawLine(62,98,64,94);
		g.drawLine(97,86,99,90);
		g.drawLine(99,90,105,92);
		g.drawLine(99,94,105,92);
		g.drawLine(97,98,99,94);
		g.drawString("Ass.",12,130);
		g.drawLine(62,116,64,120);
		g.drawLine(64,120,70,122);
		g.drawLine(64,124,70,122);
		g.drawLine(62,128,64,124);
		g.drawLine(97,116,99,120);
		g.drawLine(99,120,105,122);
		g.drawLine(99,124,105,122);
		g.drawLine(97,128,99,124);
		g.drawString("Stud.",12,160);
		g.drawLine(62,146,64,150);
		g.drawLine(64,150,70,152);
		g.drawLine(64,154,70,152);
		g.drawLine(62,158,64,154);
		g.drawLine(97,146,99,150);
		g.drawLine(99,150,105,152);
		g.drawLine(99,154,105,152);
		g.drawLine(97,158,99,154);
		g.drawLine(10,170,380,170);
		g.drawString("gewinnt:",135,190);
		g.drawString("gewinnt:",220,190);
		g.drawString("gewinnt:",300,190);
		g.drawLine(10,200,380,200);

		// Vertical rules at x 10, 39, 130, 215, 295 and 380 bound the name column, column A and
		// the three contest columns.
		g.drawLine(10,10,10,200);
		g.drawLine(39,10,39,200);
		g.drawLine(130,10,130,200);
		g.drawLine(215,10,215,200);
		g.drawLine(295,10,295,200);
		g.drawLine(380,10,380,200);
		// Trace output of the panel width and the end of drawing.
		System.out.println("condorcetPanel.getBounds().width"+condorcetPanel.getBounds().width);
		System.out.println("zeichne Ende");
		VelviToStatusBar.messageLabel.setText(LE[36][l]);

	}

    /**
     * MouseAdapter supplies empty defaults for the other mouse events, so only clicks count.
     * Implementing ActionListener lets the same instance serve both toolbar buttons.
     */
    class ChapterListener extends MouseAdapter implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    handleSections(e);
	}
	public void mouseClicked(MouseEvent e) {
	    handleSections(e);
	}
    }

    public void setValues() {
	System.out.println(" CondorcetParadox setValues ");
	repaint();
    }

    /**
     * The value of section read here decides which step reacts to this event.
     */
    public void handleSections(AWTEvent evt) {
	System.out.println("handleSections Event="+evt);
	handleSections(section, AWTEvent.class, evt);
    }

    public boolean handleSection0(AWTEvent evt) {
	// Title is LL[2][l]; the body joins rows 3 to 11 of the same column.
	new MessageWindow(LL[2][l],
			  LL[3][l]+LL[4][l]
			  +LL[5][l]+LL[6][l]
			  +LL[7][l]+LL[8][l]
			  +LL[9][l]+LL[10][l]
			  +LL[11][l],50,50,580,300).setVisible(true);

	validate();
	// Opens the professor's ranking row. Throughout the exercise, yellow and enabled marks fields
	// awaiting input, white and disabled marks accepted ones, and green marks cheat-filled ones.
	for(int j=0;j<3;j++){
	    condorcetPanel.tf[0][j].setBackground(Color.yellow);
	    condorcetPanel.tf[0][j].setEnabled(true);
	}
	// This step checks nothing, so section becomes 1 on any event.
	section++;
	VelviToStatusBar.messageLabel.setText("Section: "+section);
	return true;
    }



    public boolean handleSection1(AWTEvent evt) {
	// Expected professor ranking is I > II > III. equals is exact and case-sensitive with no
	// trimming, so " I" or "i" fails.
	if(condorcetPanel.tf[0][0].getText().equals("I") && condorcetPanel.tf[0][1].getText().equals("II") &&
	   condorcetPanel.tf[0][2].getText().equals("III")  ){
	    for(int j=0;j<3;j++){
		condorcetPanel.tf[0][j].setBackground(Color.white);
		condorcetPanel.tf[0][j].setEnabled(false);
		condorcetPanel.tf[1][j].setBackground(Color.yellow);
		condorcetPanel.tf[1][j].setEnabled(true);
	    }
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	// Printed on both paths. After a wrong answer section is unchanged, so the next event runs
	// this check again.
	System.out.println(" Section "+section);
	return true;
    }

     /**
      * Writes the expected row in green and disables the solution button, but it neither changes
      * section nor locks the fields. The next OK therefore runs handleSection1, which accepts
      * these values and moves on.
      */
     public boolean handleSection1cheat(AWTEvent evt) {
	condorcetPanel.tf[0][0].setText("I");
	condorcetPanel.tf[0][1].setText("II");
	condorcetPanel.tf[0][2].setText("III");
	condorcetPanel.tf[0][0].setBackground(Color.green);
	condorcetPanel.tf[0][1].setBackground(Color.green);
	condorcetPanel.tf[0][2].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }


    public boolean handleSection2(AWTEvent evt) {
	// Expected assistant ranking is II > III > I.
	if(condorcetPanel.tf[1][0].getText().equals("II") && condorcetPanel.tf[1][1].getText().equals("III") &&
	   condorcetPanel.tf[1][2].getText().equals("I")  ){
	    for(int j=0;j<3;j++){
		condorcetPanel.tf[1][j].setBackground(Color.white);
		condorcetPanel.tf[1][j].setEnabled(false);
		condorcetPanel.tf[2][j].setBackground(Color.yellow);
		condorcetPanel.tf[2][j].setEnabled(true);
	    }
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;
    }

     /**
      * Fills the assistant row for handleSection2 to accept on the next OK.
      */
     public boolean handleSection2cheat(AWTEvent evt) {
	condorcetPanel.tf[1][0].setText("II");
	condorcetPanel.tf[1][1].setText("III");
	condorcetPanel.tf[1][2].setText("I");
	condorcetPanel.tf[1][0].setBackground(Color.green);
	condorcetPanel.tf[1][1].setBackground(Color.green);
	condorcetPanel.tf[1][2].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }


    public boolean handleSection3(AWTEvent evt) {
	// Expected student ranking is III > I > II. On success, column B opens for all three voters.
	if(condorcetPanel.tf[2][0].getText().equals("III") && condorcetPanel.tf[2][1].getText().equals("I") &&
	   condorcetPanel.tf[2][2].getText().equals("II")  ){
	    for(int j=0;j<3;j++){
		condorcetPanel.tf[2][j].setBackground(Color.white);
		condorcetPanel.tf[2][j].setEnabled(false);
		condorcetPanel.Vote[j][0].setBackground(Color.yellow);
		condorcetPanel.Vote[j][0].setEnabled(true);
	    }
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;
    }

    /**
     * Fills the student row for handleSection3 to accept on the next OK.
     */
    public boolean handleSection3cheat(AWTEvent evt) {
	condorcetPanel.tf[2][0].setText("III");
	condorcetPanel.tf[2][1].setText("I");
	condorcetPanel.tf[2][2].setText("II");
	condorcetPanel.tf[2][0].setBackground(Color.green);
	condorcetPanel.tf[2][1].setBackground(Color.green);
	condorcetPanel.tf[2][2].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }

    public boolean handleSection4(AWTEvent evt) {
	if(condorcetPanel.Vote[0][0].getText().equals("I") && condorcetPanel.Vote[1][0].getText().equals("II") &&
	   condorcetPanel.Vote[2][0].getText().equals("I")  ){
	    for(int j=0;j<3;j++){
		condorcetPanel.Vote[j][0].setBackground(Color.white);
		condorcetPanel.Vote[j][0].setEnabled(false);
	    }
	    // Only the winner cell of column B opens next.
	    condorcetPanel.Vote[3][0].setBackground(Color.yellow);
	    condorcetPanel.Vote[3][0].setEnabled(true);
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;
    }

    /**
     * Fills column B's votes for handleSection4 to accept.
     */
    public boolean handleSection4cheat(AWTEvent evt) {
	condorcetPanel.Vote[0][0].setText("I");
	condorcetPanel.Vote[1][0].setText("II");
	condorcetPanel.Vote[2][0].setText("I");
	condorcetPanel.Vote[0][0].setBackground(Color.green);
	condorcetPanel.Vote[1][0].setBackground(Color.green);
	condorcetPanel.Vote[2][0].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }

    public boolean handleSection5(AWTEvent evt) {
	if(condorcetPanel.Vote[3][0].getText().equals("I")  ){
	    condorcetPanel.Vote[3][0].setBackground(Color.white);
	    condorcetPanel.Vote[3][0].setEnabled(false);
	    for(int j=0;j<3;j++){
		condorcetPanel.Vote[j][1].setBackground(Color.yellow);
		condorcetPanel.Vote[j][1].setEnabled(true);
	    }
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;
    }

 /**
  * Fills column B's winner cell for handleSection5 to accept.
  */
 public boolean handleSection5cheat(AWTEvent evt) {
	condorcetPanel.Vote[3][0].setText("I");
	condorcetPanel.Vote[3][0].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }

     public boolean handleSection6(AWTEvent evt) {
	if(condorcetPanel.Vote[0][1].getText().equals("I") && condorcetPanel.Vote[1][1].getText().equals("III") &&
	   condorcetPanel.Vote[2][1].getText().equals("III")  ){
	    for(int j=0;j<3;j++){
		condorcetPanel.Vote[j][1].setBackground(Color.white);
		condorcetPanel.Vote[j][1].setEnabled(false);
	    }
	    condorcetPanel.Vote[3][1].setBackground(Color.yellow);
	    condorcetPanel.Vote[3][1].setEnabled(true);
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;
    }

    /**
     * Fills column C's votes for handleSection6 to accept.
     */
    public boolean handleSection6cheat(AWTEvent evt) {
	condorcetPanel.Vote[0][1].setText("I");
	condorcetPanel.Vote[1][1].setText("III");
	condorcetPanel.Vote[2][1].setText("III");
	condorcetPanel.Vote[0][1].setBackground(Color.green);
	condorcetPanel.Vote[1][1].setBackground(Color.green);
	condorcetPanel.Vote[2][1].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }


    public boolean handleSection7(AWTEvent evt) {
	// III wins column C by 2 to 1; on success column D's voter cells open.
	if(condorcetPanel.Vote[3][1].getText().equals("III")  ){
	    condorcetPanel.Vote[3][1].setBackground(Color.white);
	    condorcetPanel.Vote[3][1].setEnabled(false);
	    for(int j=0;j<3;j++){
		condorcetPanel.Vote[j][2].setBackground(Color.yellow);
		condorcetPanel.Vote[j][2].setEnabled(true);
	    }
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;
    }

 /**
  * Fills column C's winner cell for handleSection7 to accept.
  */
 public boolean handleSection7cheat(AWTEvent evt) {
	condorcetPanel.Vote[3][1].setText("III");
	condorcetPanel.Vote[3][1].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }

    public boolean handleSection8(AWTEvent evt) {
	// Contest II vs III. Prof. has II before III, so II. Ass. ranks II first, so II. Stud. ranks
	// III first, so III. The expected votes are II, II, III.
	if(condorcetPanel.Vote[0][2].getText().equals("II") && condorcetPanel.Vote[1][2].getText().equals("II") &&
	   condorcetPanel.Vote[2][2].getText().equals("III")  ){
	    for(int j=0;j<3;j++){
		condorcetPanel.Vote[j][2].setBackground(Color.white);
		condorcetPanel.Vote[j][2].setEnabled(false);
	    }
	    condorcetPanel.Vote[3][2].setBackground(Color.yellow);
	    condorcetPanel.Vote[3][2].setEnabled(true);
	    VelviTo.play(1);
	    section++;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;
    }

   /**
    * Fills column D's votes for handleSection8 to accept.
    */
   public boolean handleSection8cheat(AWTEvent evt) {
	condorcetPanel.Vote[0][2].setText("II");
	condorcetPanel.Vote[1][2].setText("II");
	condorcetPanel.Vote[2][2].setText("III");
	condorcetPanel.Vote[0][2].setBackground(Color.green);
	condorcetPanel.Vote[1][2].setBackground(Color.green);
	condorcetPanel.Vote[2][2].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }

    public boolean handleSection9(AWTEvent evt) {
	if(condorcetPanel.Vote[3][2].getText().equals("II")  ){
	    condorcetPanel.Vote[3][2].setBackground(Color.white);
	    condorcetPanel.Vote[3][2].setEnabled(false);
	    VelviTo.play(1);

	    // Skips straight to 99 instead of 10, so the closing step follows the last check.
	    section=99;
	} else wrongReact(null, null, null);
	System.out.println(" Section "+section);
	return true;

    }

   /**
    * Fills column D's winner cell for handleSection9 to accept.
    */
   public boolean handleSection9cheat(AWTEvent evt) {
	condorcetPanel.Vote[3][2].setText("II");
	condorcetPanel.Vote[3][2].setBackground(Color.green);
	VelviTo.play(3);
	trials=0;
	VelviToToolBar.solutionButton.setEnabled(false);
	return true;
    }


    /**
     * Closing step. The status label now shows "Section: 100".
     */
    public boolean handleSection99(AWTEvent evt) {
	VelviTo.play(0);
	section=100;
	VelviToStatusBar.messageLabel.setText("Section: "+section);
	return true;
    }

    public boolean handleSection100(AWTEvent evt) {

	// section stays at 100, so every later event calls selectNextQuestion on VelviTo.cC again.
	VelviTo.cC.selectNextQuestion();

	return true;
    }
}
