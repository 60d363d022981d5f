/*
 * Runs iterated prisoner's dilemma matches among fourteen fixed strategies that answer each round
 * with 'K' (cooperate) or 'D' (defect), and shows the results as HTML tables and drawn charts.
 * begin() dispatches on menuewahl to one of three runs, or opens the options dialog: a round robin
 * (simulation_2), a round-by-round trace of two chosen strategies (simulation_3), or random
 * pairings (simulation_4); setValues() reads the dialog's selected tab and starts the matching
 * run. Every run loop sets the shared field round, writes both moves into geschichte through
 * auswahl, and scores them with punkteZaehlen into punkte, punktSystem and profile. paint then
 * draws either a 3D bar chart of punktSystem or per-round and cumulative curves from profile.
 * Several strategies keep state in instance fields that they reset when called in round 1, so
 * moves must be requested in round order starting at 1.
 */
package velvito.community.reiss.gameTheory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Arrays;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.utilities.HTMLDialog;
import velvito.utilities.VelviToDialog;
import velvito.xml.HTMLComponent;
import velvito.xml.XMLComponent;

public class Axelrod extends XMLComponent implements ActionListener,
        MouseListener {

    /**
     * Current round, shared by all run loops; auswahl reads the opponent's previous move at round
     * - 1, so round 1 reads slot 0 of geschichte, and rang reuses the field as its loop index,
     * leaving it at anzahl_strategien.
     */
    int round;

    /**
     * Field initializers run before this body, so anzahl_strategien and labels are already set
     * when the check box array is sized and the hint text is taken.
     */
    public Axelrod() {

        // Indexed as [player][first player's move][second player's move] with 0 for 'K' and 1 for
        // 'D': player 0 gets 3 when both cooperate, 0 when only it cooperates, 5 when only it
        // defects and 1 when both defect, and player 1's slice mirrors this, e.g. [1][0][1] = 5.
        payoffMatrix = new int[][][] { { { 3, 0 }, { 5, 1 } },
                { { 3, 5 }, { 0, 1 } } };
        velvitoDialog = null;
        strategieToInclude = new JCheckBox[anzahl_strategien];
        RandomSeedCB = new JCheckBox[4];
        tabbedPaneIndex = 0;
        toolTipText = labels[0][languageId];
        // Default pair for the comparison run: strategy numbers 0 and 1 of strategieNamen.
        stratWahl1 = 0;
        stratWahl2 = 1;
        languageIndex = velvito.DIC.l;
    }

    int anzahl_runden = 100;

    /**
     * menuewahl selects the run: -1 opens the options dialog at start, 0 and 1 the round robin, 2
     * the two-strategy comparison, 3 random pairings and 4 the payoff matrix tab; the other
     * counters carry strategy state from round to round.
     */
    int abweich_zahl, sack, languageId, defect_zahl, coop_zahl, menuewahl = 0;

    boolean trace;
    /**
     * Tester's choice made in round 3, kept for the rest of the match.
     */
    boolean ausnutzen;
    /**
     * Set by permanentRetaliation after the first opponent defection and cleared only in round 1.
     */
    boolean retaliationActivated;
    /**
     * Rounds per match; geschichte and profile need max_runde + 1 slots, which passeFelderAn
     * provides before each run.
     */
    int max_runde = 200;
    int anzahl_strategien = 14;
    /**
     * Row 0 holds the first player's moves and row 1 the second's; slot 0 stays 'K' so round 1 has
     * a previous move to read.
     */
    char[][] geschichte = new char[2][501];
    /**
     * Total points per strategy over all its matches.
     */
    long[] punkte = new long[anzahl_strategien];
    /**
     * punktSystem[i][j] is what strategy i earned against strategy j.
     */
    long[][] punktSystem = new long[anzahl_strategien][anzahl_strategien];
    /**
     * Number of moves each strategy was asked for, used for the per-move average in rang.
     */
    long[] aufrufFreq = new long[anzahl_strategien];
    /**
     * Strategy numbers in ranking order, filled by rang.
     */
    byte[] sort = new byte[anzahl_strategien];
    /**
     * profile[round] holds both players' payoffs for that round in the comparison run.
     */
    int[][] profile = new int[500][2];
    long zaehler;
    /**
     * Number of random pairings in simulation_4; setValues raises smaller entries to 100.
     */
    long zieh_zahl = 100;
    byte strategie_1, strategie_2;
    JTextField MaxRunde[] = new JTextField[4];
    JTextField RandomSeed[] = new JTextField[4];
    JTextField Strategie[] = new JTextField[2];
    JTextField ZiehZahl;
    JTabbedPane tabbedPane;
    String labels[][] = { { "Information for each column by clicking on top of it!",
        "Information zu jeder Säule durch Klicken auf deren Spitze!" },
        { "Strategies", "Strategien" }, { " gets ", " holt " },
        { " playing with ", " im Spiel mit " },
        { "Ranking order of the rules", "Rangordnung der Regeln" },
        { "type of simulation", "Simulationstyp" },
        { "Anyone against anyone", "Jeder gegen Jeden" },
        { "Selection", "Auswahl" },
        { "Final results only", "Nur Endergebnis" },
        { "Points per Round", "Punkte je Runde" },
        { "Total Points", "Punktsumme" } };
    /**
     * Row index is the strategy number that auswahl dispatches on, column is the language, which
     * is why init keeps languageIndex within the two columns.
     */
    String strategieNamen[][] = { { "TitForTat", "TitForTat" },
            { "AllCoop", "ImmerKoop" }, { "Random", "Zufall" },
            { "AllDef", "ImmerDef" }, { "TitForTatK", "TitForTatK" },
            { "Friedman", "Friedman" }, { "Shubik", "Shubik" },
            { "Joss", "Joss" }, { "TitFor2Tat", "TitFor2Tat" },
            { "Tester", "Tester" }, { "France", "France" },
            { "Champion", "Champion" }, { "Eatherley", "Eatherley" },
            { "Field", "Feld" } };

    int[][][] payoffMatrix;

    VelviToDialog velvitoDialog;

    JComboBox Strategie1, Strategie2;

    JCheckBox[] strategieToInclude;

    JCheckBox[] RandomSeedCB;

    HTMLDialog solutionDialog;

    int tabbedPaneIndex;

    Random zufall;

    /**
     * hitPolygons[row][column] are the bar tops from the last paint_1, used by mouseClicked for
     * hit tests.
     */
    Polygon[][] hitPolygons;

    String rangText;

    String toolTipText;

    int stratWahl1, stratWahl2;

    GamePanel payoffPanel;

    int languageIndex;

    private HTMLComponent htmlComponent;

    @Override
    public void init(Node node) {
        setBackground(Color.white);
        languageId = velvito.DIC.l;
        // Without an element there are no parameters, so the field and constructor defaults stay,
        // including menuewahl 0.
        if (!(node instanceof Element))
            return ;
        Element itemElement = (Element) node;
        paramList = itemElement.getElementsByTagName("param"); // paramList wird
                                                               // mit den <param>-Elementen
                                                               // gefüllt
        menuewahl = 2; // menuewahl = 2 -> Vergleich einzelner Strategien
        try {
            // The parameters are 1-based: menuewahl=3 becomes run 2 and menuewahl=0 becomes -1,
            // the dialog; if this parse fails, the preset 2 stays and tabbedPaneIndex is not read.
            menuewahl = Integer.valueOf(getParameter("menuewahl")).intValue() - 1;
            tabbedPaneIndex = Integer.valueOf(getParameter("tabbedPaneIndex")).intValue() - 1;
        } catch (Exception exc) {
            System.err.println("Axelrod init exc=" + exc);
        }
        try {
            // Read in order; the first missing or unparsable value ends the block, leaving it and
            // those after it at their defaults.
            max_runde = Integer.valueOf(getParameter("max_runde"));
            stratWahl1 = Integer.valueOf(getParameter("stratWahl1"));
            stratWahl2 = Integer.valueOf(getParameter("stratWahl2"));
        } catch (Exception e) {
        }
        // Only two name columns exist, so any other index falls back to column 0.
        if (languageIndex >= strategieNamen[0].length)
            languageIndex = 0;
    }

    /**
     * Resets all counters and prefills the history with 'K'; the round robin calls this before
     * each run, while simulation_3 and simulation_4 do not, so their totals carry over.
     */
    void initialisiere() {
        int i, j;
        // The arrays must be grown first so the fill below, up to max_runde - 1, stays in bounds.
        passeFelderAn();
        zaehler = 0;
        for (i = 0; i < anzahl_strategien; i++) {
            punkte[i] = 0;
            aufrufFreq[i] = 0;
            for (j = 0; j < anzahl_strategien; j++)
                punktSystem[i][j] = 0;
        }
        for (i = 0; i < max_runde; i++) {
            geschichte[0][i] = 'K';
            geschichte[1][i] = 'K';
        }
        repaint();
    }

    /**
     * Grows geschichte and profile to max_runde + 1 slots when needed so indices 1..max_runde are
     * valid, and never shrinks them; e.g. max_runde 600 against the initial 501 slots gives 601
     * slots with a fresh all-'K' history.
     */
    private void passeFelderAn() {
        if (geschichte[0].length <= max_runde) {
            geschichte = new char[2][max_runde + 1];
            Arrays.fill(geschichte[0], 'K');
            Arrays.fill(geschichte[1], 'K');
        }
        if (profile.length <= max_runde)
            profile = new int[max_runde + 1][2];
    }

    @Override
    public void begin() {
        System.out.println("Axelrod begin A");
        super.begin();
        initialisiere();
        setLayout(new BorderLayout());
        velvito.VelviToToolBar.solutionButton.setEnabled(false);
        velvito.VelviToToolBar.parameterButton.setEnabled(true);
        velvito.VelviToToolBar.okButton.setEnabled(false);
        velvito.VelviToStatusBar.messageLabelConfigure();
        // Every strategy starts selected, so a round robin launched straight from begin includes
        // all fourteen.
        for (int i = 0; i < anzahl_strategien; i++)
            strategieToInclude[i] = new JCheckBox(strategieNamen[i][languageIndex], true);
        // A fresh generator per begin; only setValues reseeds it, and only Joss draws from it.
        zufall = new Random();
        System.out.println("Axelrod begin() menuewahl=" + menuewahl);

        // The runs write their tables into this component, so it must exist before the switch
        // below.
        htmlComponent = new HTMLComponent();
        getParent().add("West", htmlComponent);

        switch (menuewahl) {
            case -1:
                setParameter();
                break; // menuewahl = -1 ruft setParameter() auf
            case 0 :
            case 1 :
                simulation_2();
                break;
            case 2: // menuewahl = 2 -> Vergleich einzelner Strategien
                simulation_3();
                break;
            case 3 :
                simulation_4();
                break;
            default: // menuewahl = 4 -> Auszahlungsmatrix
                break;
        }
        addMouseListener(this);
    }

    char immer_K() {
        return 'K';
    }

    char titfortat(char gegner) { // Vergelte den letzten Zug des Gegners
        return (gegner == 'K') ? 'K' : 'D';
    }

    char zufall() {
        return ((Math.random() < 0.5) ? 'K' : 'D');
    }

    /**
     * Friedman: cooperates until the opponent defects once, then defects for the rest of the
     * match.
     */
    char permanentRetaliation(char gegner, int runde) {

        if (runde == 1) {
            retaliationActivated = false;
        } else if (gegner == 'D') {
            retaliationActivated = true;
        }

        return ((retaliationActivated) ? 'D' : 'K');
    }

    char immer_D() {
        return 'D';
    }

    /**
     * Each opponent defection raises abweich_zahl and adds it to sack, the defections still owed,
     * so retaliation lengthens: the first defection is answered with one 'D', the second with two,
     * the third with three; with nothing owed it cooperates.
     */
    char shubik(final int runde, final char gegner) {
        char shubik = '0';
        if (runde == 1) {
            sack = 0;
            abweich_zahl = 0;
        }
        if (gegner == 'D') {
            abweich_zahl++;
            sack = abweich_zahl + sack;
        }

        if (sack == 0)
            shubik = 'K';
        if (sack > 0) {
            shubik = 'D';
            sack--;
        }
        return shubik;
    }

    /**
     * Draws from zufall rather than Math.random, so the seed set in setValues makes its 10 %
     * deviations repeatable.
     */
    char joss(int runde, char gegner) { // Joss: wie TitForTat, weicht aber mit 10 % Wahrscheinlichkeit ab
        if (runde == 1) {
            return 'K';
        }
        if (gegner == 'D') {
            return 'D';
        }
        return ((zufall.nextDouble() > 0.9) ? 'D' : 'K');
    }

    /**
     * Rounds 1 and 2 always cooperate, so the 'X' that auswahl passes as the second-to-last move
     * in round 1 is never inspected.
     */
    char tit_for_two_tat(int runde, char gegner_1, char gegner_2) { // Vergelte erst nach zwei Abweichungen
        if (runde < 3) {
            return 'K';
        }

        if ((gegner_1 == 'D') && (gegner_2 == 'D')) {
            return 'D';
        } else {
            return 'K';
        }
    }

    /**
     * Probes with 'D' in round 1 and 'K' in round 2; in round 3 gegner is the opponent's round-2
     * move, so an opponent that did not hit back gets exploited with 'D' on even rounds from round
     * 4, while any other opponent is mirrored like TitForTat.
     */
    char tester(int runde, char gegner) {
        if (runde == 1) {
            return 'D';
        }
        if (runde == 2) {
            return 'K';
        }
        if (runde == 3) {
            ausnutzen = (gegner != 'D');
            return 'K';
        }

        if (!ausnutzen) {
            return gegner;
        }

        return ((runde % 2) == 0) ? 'D' : 'K';
    }

    /**
     * Cooperates in rounds such as 1, 10, 11, 20 and 21 whatever the opponent did, otherwise
     * copies the opponent's last move.
     */
    char tit_for_tat_k(int runde, char gegner) { // Vergelte nicht alle 10 Male
        if (((runde % 10) == 0) || ((runde % 10) == 1)) {
            return 'K';
        }

        return gegner;
    }

    /**
     * Cooperates in rounds 1 to 3, then defects in rounds 4, 7, 10 and every third round after,
     * ignoring the opponent.
     */
    char france(int runde) {
        if (runde < 4) {
            return 'K';
        }

        return (((runde - 1) % 3) == 0) ? 'D' : 'K';
    }

    /**
     * coop_zahl counts the opponent's cooperations in rounds 1..runde-1, since each call sees the
     * previous move once.
     */
    char champion(int runde, char gegner) {
        double coop_rate;
        if (runde == 1) {
            coop_zahl = 0;
            return 'K';
        }

        if (gegner == 'K') {
            coop_zahl++;
        }

        // cooperate for the first ten rounds,
        // then follow TFT up to round 25
        if (runde <= 10) {
            return 'K';
        }

        if (runde <= 25) {
            return gegner;
        }

        // afterwards answer a defection with 'D' depending on the
        // opponent's cooperation rate
        coop_rate = (double) coop_zahl / (runde - 1);
        // From round 26 a defection is answered with 'D' only if the opponent cooperated less than
        // 60 % of the time, and then with probability 1 - coop_rate; e.g. 15 cooperations before
        // round 31 give 0.5, so half the time.
        return (((gegner == 'D') && (coop_rate < 0.6) && (coop_rate < Math.random())) ? 'D' : 'K');

    }

    /**
     * Returns before counting when the opponent cooperated, so defect_zahl counts only defections.
     */
    char eatherley(int runde, char gegner) {
        double defect_rate;
        if (runde == 1) {
            defect_zahl = 0;
            return 'K';
        }

        if (gegner == 'K') {
            return 'K';
        }

        if (gegner == 'D') {
            defect_zahl++;
        }

        // Defection share so far; e.g. 10 defections before round 41 give 0.25, so a defection is
        // answered with 'D' a quarter of the time.
        defect_rate = (double) defect_zahl / (runde - 1);
        if (Math.random() <= defect_rate  &&  (gegner == 'D')) {
            return 'D';
        }

        return 'K';
    }


    char feld(int runde, char gegner) { // Einleitend kooperieren, Kooperationswahrscheinlichkeit sinkt mit der Runde
        if (runde == 1) {
            return 'K';
        }
        if (gegner == 'D') {
            return 'D';
        }
        // Cooperation chance falls linearly from 1 toward 0.5 at the last round; with max_runde
        // 200, round 101 gives 1 - 100 * 0.0025 = 0.75.
        return ((Math.random() <= (1.0 - (runde - 1) * (.5 / max_runde))) ? 'K' : 'D');

    }

    /**
     * alt_0 and alt_1 are 0 for 'K' and 1 for 'D'; when a strategy plays itself only the first
     * player's payoff is credited so its totals are not doubled, and the returned pair feeds
     * profile.
     */
    int[] punkteZaehlen(byte  spieler_0, int alt_0, byte spieler_1, int alt_1) {
        int[] points = new int[2];
        points[0] = payoffMatrix[0][alt_0][alt_1];
        points[1] = payoffMatrix[1][alt_0][alt_1];
        punkte[spieler_0] += payoffMatrix[0][alt_0][alt_1];
        if (spieler_0 != spieler_1)
            punkte[spieler_1] += payoffMatrix[1][alt_0][alt_1];
        punktSystem[spieler_0][spieler_1] += payoffMatrix[0][alt_0][alt_1];
        if (spieler_0 != spieler_1)
            punktSystem[spieler_1][spieler_0] += payoffMatrix[1][alt_0][alt_1];
        return points;
    }

    char auswahl(byte nr, byte strategie) {
        // The first player (nr 1) reads row 1, the second player's history, and any other nr reads
        // row 0.
        byte gegner = (nr == 1) ? (byte) 1 : 0;

        // Counts each move request; in self-play both sides count, so the average in rang is per
        // move, not per match.
        aufrufFreq[strategie]++;
        switch (strategie) {
            case 0:
                return titfortat(geschichte[gegner][round - 1]);
            case 1:
                return immer_K();
            case 2:
                return zufall();
            case 3:
                return immer_D();
            case 4:
                return tit_for_tat_k(round, geschichte[gegner][round - 1]);
            case 5:
                return permanentRetaliation( geschichte[gegner][round - 1], round);
            case 6:
                return shubik(round, geschichte[gegner][round - 1]);
            case 7:
                return joss(round, geschichte[gegner][round - 1]);
            case 8:
                if (round > 1)
                    return tit_for_two_tat(round, geschichte[gegner][round - 1], geschichte[gegner][round - 2]);
                else
                    return tit_for_two_tat(round, geschichte[gegner][round - 1], 'X');
            case 9:
                return tester(round, geschichte[gegner][round - 1]);
            case 10:
                return france(round);
            case 11:
                return champion(round, geschichte[gegner][round - 1]);
            case 12:
                return eatherley(round, geschichte[gegner][round - 1]);
            case 13:
                return feld(round, geschichte[gegner][round - 1]);
            default:
                break;
        }
        // An unknown strategy number yields 'X', which the callers score as a defection since only
        // 'K' maps to 0.
        System.err.println("Error: Procedure does not exist!");
        return 'X';
    }

    /**
     * Each pass picks the highest total among strategies not yet placed; the strict test gives
     * ties to the lower number, and max starts at -1 so a zero total is still placed.
     */
    void rang() {
        int i, k;
        boolean[] gestrichen= new boolean[anzahl_strategien] ;
        byte stelle;
        long max;
        for (i = 0; i < anzahl_strategien; i++)
            gestrichen[i] = false;
        stelle = -1;
        for (i = 0; i < anzahl_strategien; i++) {
            max = -1;
            stelle++;
            for (k = 0; k < anzahl_strategien; k++) {
                if (max < punkte[k])
                    if (!gestrichen[k]) {
                        max = punkte[k];
                        sort[stelle] = (byte) k;
                    }
            }
            gestrichen[sort[stelle]] = true;
        }
        rangText = "<FONT SIZE=-1><TABLE BORDER=1>";
        rangText += "<tr><td>Rg</td><td>Nr</td><td>Strategie</td><td>Punkte</td><td>Freq.</td><td>Schnitt</td></tr>";
        // The rank column counts from 0.
        for (round = 0; round < anzahl_strategien; round++) {
            if (aufrufFreq[sort[round]] == 0)
                rangText += "<tr><td>" + round + "</td><td>" + sort[round] + "</td><td>"
                    + strategieNamen[sort[round]][languageId] + "</td><td>" + punkte[sort[round]] + "</td><td>"
                    + aufrufFreq[sort[round]] + "</td><td> " + "</td></tr>";
            else {
                // Average points per move cut to six characters, e.g. 2.6666666666666665 becomes
                // 2.6666.
                String schnitt = (double) punkte[sort[round]] / (double) aufrufFreq[sort[round]] + "";
                schnitt = schnitt.substring(0, Math.min(6, schnitt.length()));
                rangText += "<tr><td>" + round + "</td><td>" + sort[round] + "</td><td>"
                    + strategieNamen[sort[round]][languageIndex] + "</td><td>" + punkte[sort[round]] + "</td><td>"
                    + aufrufFreq[sort[round]] + "</td><td>" + schnitt + "</td></tr>";
            }
        }
        rangText += "</TABLE>";
    }

    // Simulation of all against all
    // Intern wird die Spielmatrix als int Feld gespeichert
    void simulation_2() {
        System.out.println("simulation_2() A");
        int i, j, xPos, yPos, ZeilenSumme;
        int BreiteFenster, HoeheFenster;
        String solutionText;
        initialisiere();
        velvito.VelviToStatusBar.helpinfoLabel.setText(labels[1][languageId]);
        solutionText = "<FONT SIZE=-1><TABLE BORDER=1>";
        // Only selected strategies play, and j starts at i, so each pair meets once and every
        // strategy also plays itself; with all 14 selected that is 105 matches of max_runde
        // rounds.
        for (i = 0; i < anzahl_strategien; i++) {
            if (strategieToInclude[i].isSelected()) {
                for (j = i; j < anzahl_strategien; j++) {
                    if (strategieToInclude[j].isSelected()) {
                        zaehler++;
                        for (round = 1; round <= max_runde; round++) {
                            // The first player's move is stored before the second chooses, but the
                            // second reads only round - 1, so neither sees the other's current
                            // move.
                            geschichte[0][round] = auswahl((byte) 1, (byte) i);
                            geschichte[1][round] = auswahl((byte) 2, (byte) j);
                            punkteZaehlen((byte) i, (geschichte[0][round] == 'K') ? 0 : 1, (byte) j,
                                    (geschichte[1][round] == 'K') ? 0 : 1);
                        }
                    }
                }
            }
        }
        rang();
        xPos = 0;
        yPos = 10;
        BreiteFenster = 660;
        HoeheFenster = 500;
        solutionText += "<tr><td>n Namen</td>";
        for (i = 0; i < anzahl_strategien; i++)
            if (strategieToInclude[i].isSelected())
                solutionText += "<td>" + i + "</td>";
        solutionText += "<TD color=#ff0000>Sum</td></tr>";
        // Row i, column j is what strategy i earned against strategy j, with the row sum in the
        // last column.
        for (i = 0; i < anzahl_strategien; i++) {
            if (strategieToInclude[i].isSelected()) {
                ZeilenSumme = 0;
                solutionText += "<tr><td>" + i + " " + strategieNamen[i][languageIndex] + "</td>";
                for (j = 0; j < anzahl_strategien; j++) {
                    if (strategieToInclude[j].isSelected()) {
                        solutionText += "<td>" + punktSystem[i][j] + "</td>";
                        ZeilenSumme += punktSystem[i][j];
                    }
                }
                solutionText += "<TD color=#ff0000>" + ZeilenSumme + "</td></tr>";
            }
        }
        // The previous result window is closed so repeated runs leave only one open.
        if (solutionDialog != null) {
            solutionDialog.setVisible(false);
            solutionDialog.dispose();
            solutionDialog = null;
        }
        solutionText += "</TABLE>";
        solutionDialog = new HTMLDialog(velvitoFrame,
                "Jeder gegen Jeden - Nur Endergebnis", solutionText, "OK", xPos, yPos,
                BreiteFenster, HoeheFenster, velvito.Location.getOCntDirectory());
        htmlComponent.setHTMLText("<b>Rangordnung der Regeln<br>" + rangText, 300, 300, Color.white, null);
        repaint();
    }

    // Simulation: Verfolge die Strategie/Verhalten zweier vorgegebener ("gewählter") Akteure
    void simulation_3() {
        System.out.println("simulation_3() A" );
        // History and other counters are not reset here; only the two chosen totals are zeroed
        // below.
        passeFelderAn();
        velvito.VelviToStatusBar.helpinfoLabel.setText(strategieNamen[stratWahl1][languageIndex] + " & "
                + strategieNamen[stratWahl2][languageIndex]);
        String strategyText = "<b>Einzelne Strategien verfolgen<b><FONT SIZE=-1><TABLE BORDER=1>";
        strategyText += "<tr><TD width=50> </td><td colspan=2><center>" + strategieNamen[stratWahl1][languageIndex] + "</center></td><td colspan=2><center>"
            + strategieNamen[stratWahl2][languageIndex] + "</center></td></tr>";
        strategyText += "<tr><TD width=50><font color=blue>t</font></td><td><font size=-1 color=blue>Wahl</FONT></td><td><font size=-1 color=blue>Punkte</FONT></td><td><font size=-1 color=blue>Wahl</FONT></td><td><font size=-1 color=blue>Punkte</FONT></td></tr>";
        // When both choices are the same strategy, both columns show one running total, because
        // punkteZaehlen credits only the first player in self-play.
        punkte[stratWahl1] = punkte[stratWahl2] = 0;
        // Runs rounds 1 to max_runde - 1 and keeps each round's payoffs in profile for paint_2.
        for (round = 1; round < max_runde; round++) {
            geschichte[0][round] = auswahl((byte) 1, (byte) stratWahl1);
            geschichte[1][round] = auswahl((byte) 2, (byte) stratWahl2);
            profile[round] = punkteZaehlen((byte) stratWahl1, (geschichte[0][round] == 'K') ? 0 : 1, (byte) stratWahl2,
                    (geschichte[1][round] == 'K') ? 0 : 1);
            // The first row carries the column widths for the table.
            if (round == 1)
                strategyText += "<tr><TD width=30> " + round + " </td><TD width=40> " + geschichte[0][round]
                    + " </td><TD width=40> " + punkte[stratWahl1] + " </td><TD width=40> " + geschichte[1][round]
                    + " </td><TD width=40> " + punkte[stratWahl2] + " </td></tr>";
            else
                strategyText += "<tr><td> " + round + " </td><td> " + geschichte[0][round] + " </td><td> "
                    + punkte[stratWahl1] + " </td><td> " + geschichte[1][round] + " </td><td> " + punkte[stratWahl2]
                    + " </td></tr>";
        }
        strategyText += "</TABLE>";
        htmlComponent.setHTMLText(strategyText, 260, 300, Color.white, null);
        repaint();
    }

    // Random: Es werden zufällig Paare von Strategien ausgewählt
    void simulation_4() {
        System.out.println("simulation_4() A");
        passeFelderAn();
        velvito.VelviToStatusBar.helpinfoLabel.setText("Simulation");
        byte strat_1, strat_2;
        // (byte)(14 * Math.random()) gives 0..13 with equal chance, so pairs can repeat and a
        // strategy can meet itself; totals accumulate across calls, and paint draws no chart for
        // this run.
        for (long i = 0; i < zieh_zahl; i++) {
            strat_1 = (byte) (anzahl_strategien * Math.random());
            strat_2 = (byte) (anzahl_strategien * Math.random());
            for (round = 1; round <= max_runde; round++) {
                geschichte[0][round] = auswahl((byte) 1, strat_1);
                geschichte[1][round] = auswahl((byte) 2, strat_2);
                punkteZaehlen(strat_1, (geschichte[0][round] == 'K') ? 0 : 1, strat_2,
                        (geschichte[1][round] == 'K') ? 0 : 1);
            }
            System.out.println("" + i);
        }
        System.out.println("simulation_4() Z");
        repaint();
    }

    /**
     * Run 2 opens one help page per chosen strategy, named from languageId and the strategy
     * number, side by side when they differ; runs 0 and 1 open one overview page; any failure
     * prints the error and returns false.
     */
    public boolean showTopicalHelp() {
        if (menuewahl == 2) {
            try {
                URL url1 = new URL(
                        velvito.Location.getOCntDirectory(),
                        "Strategy-" + languageId + "-" + stratWahl1
                        + ".html");
                HTMLDialog LoL1 = new HTMLDialog(velvitoFrame, "Information",
                        url1);
                if (stratWahl1 != stratWahl2) {
                    URL url2 = new URL(velvito.Location.getOCntDirectory(),
                            "Strategy-" + languageId + "-" + stratWahl2
                            + ".html");
                    HTMLDialog LoL2 = new HTMLDialog(velvitoFrame,
                            "Information", url2);

                    LoL1.setBounds(10, 30, 300, 400);
                    LoL2.setBounds(310, 50, 300, 400);
                } else {
                    LoL1.setBounds(10, 30, 400, 400);

                }
                return true;
            } catch (Exception e) {
                System.err
                .println(e
                        + ": Base= "
                        + velvito.Location.getOCntDirectory()
                        + "Strategy-"
                        + languageId + "-0.html");
                return false;
            }
        } else if (menuewahl < 2) {
            try {
                URL url1 = new URL(velvito.Location.getOCntDirectory(),
                        "Strategies-" + languageId + ".html");
                HTMLDialog LoL1 = new HTMLDialog(velvitoFrame, "Information",
                        url1);

                LoL1.setBounds(10, 30, 400, 400);
                return true;
            } catch (Exception e) {
                System.err
                .println(e
                        + ": Base= "
                        + velvito.Location.getOCntDirectory()
                        + "Strategy-"
                        + languageId + "-0.html");
                return false;
            }
        }
        return false; // random function or payoff matrix has been selected
    }

    /**
     * Builds five tabs whose indices match the menuewahl codes 0 to 4 that setValues reads back;
     * each tab has its own rounds field prefilled with the current max_runde.
     */
    @Override
    public void setParameter() {
        String[] localeStrategieNamen = new String[anzahl_strategien];
        for (int i = 0; i < anzahl_strategien; i++)
            localeStrategieNamen[i] = strategieNamen[i][languageIndex];
        tabbedPane = new JTabbedPane();

        JPanel panel0 = new JPanel(new GridLayout(3, 2));
        panel0.add(new JLabel("Jeder gegen jeden -"));
        panel0.add(new JLabel("- Alle Strategien"));
        panel0.add(new JLabel(""));
        panel0.add(new JLabel("Rundenanzahl"));
        panel0.add(MaxRunde[0] = new JTextField(max_runde + ""));
        panel0.add(new JLabel(""));
        panel0.add(new JLabel(""));
        panel0.add(new JLabel(""));

        JPanel panel1 = new JPanel(new BorderLayout(2, 2));

        JPanel norden1 = new JPanel(new GridLayout(1, 2));
        norden1.add(new JLabel("Jeder gegen jeden -"));
        norden1.add(new JLabel("- Auswahl"));

        // Fourteen check boxes plus one empty label fill 15 of the 16 cells.
        JPanel zentrum1 = new JPanel(new GridLayout(4, 4));
        // These are the check boxes created in begin, so selections persist between dialogs and
        // simulation_2 reads them directly; begin must run first.
        for (int i = 0; i < anzahl_strategien; i++)
            zentrum1.add(strategieToInclude[i]);
        zentrum1.add(new JLabel(""));

        panel1.add("Center", zentrum1); // füge zum Panel hinzu

        JPanel sueden1 = new JPanel(new GridLayout(1, 2));
        sueden1.add(new JLabel("Rundenanzahl")); // füge zum Panel hinzu

        sueden1.add(MaxRunde[1] = new JTextField(max_runde + ""));

        panel1.add("South", sueden1); // füge zum Panel hinzu

        JPanel panel2 = new JPanel(new BorderLayout(2, 2));

        JPanel norden2 = new JPanel(new GridLayout(1, 2));
        Strategie1 = new JComboBox<Object>(localeStrategieNamen);
        Strategie1.setMaximumRowCount(6);
        norden2.add(Strategie1);
        Strategie2 = new JComboBox<Object>(localeStrategieNamen);
        Strategie2.setMaximumRowCount(6);
        norden2.add(Strategie2);

        panel2.add("North", norden2);
        JPanel zentrum2 = new JPanel(new GridLayout(2, 2));
        zentrum2.add(new JLabel(""));
        zentrum2.add(new JLabel("- Einzelne Strategien verfolgen"));

        zentrum2.add(new JLabel("Rundenanzahl"));
        zentrum2.add(MaxRunde[2] = new JTextField(max_runde + ""));

        panel2.add("Center", zentrum2);
        JPanel sueden2 = new JPanel(new GridLayout(1, 3));

        // Only the comparison tab offers a seed, and only setValues case 2 reads it.
        sueden2.add(RandomSeedCB[2] = new JCheckBox("use RandomSeeed", false));
        sueden2.add(new JLabel("Random-Seed"));
        sueden2.add(RandomSeed[2] = new JTextField("45189489"));

        panel2.add("South", sueden2);

        JPanel panel3 = new JPanel(new BorderLayout(2, 2));
        JPanel zentrum3 = new JPanel(new GridLayout(4, 2));

        zentrum3.add(new JLabel("Wieviele Ziehungen?", JLabel.LEFT));
        zentrum3.add(new JLabel("(mindestens 100)", JLabel.LEFT));
        zentrum3.add(new JLabel("Ziehungen:"));

        zentrum3.add(ZiehZahl = new JTextField(zieh_zahl + "", 5));

        zentrum3.add(new JLabel("<html><b><font color=#ff0000>Achtung"));
        zentrum3.add(new JLabel("<html><font color=#ff0000>Noch in Arbeit"));

        zentrum3.add(new JLabel("Rundenanzahl"));
        zentrum3.add(MaxRunde[3] = new JTextField(max_runde + ""));

        panel3.add("South", zentrum3);

        // Shows the current payoffMatrix for editing; setValues takes the edited values back from
        // the last tab.
        payoffPanel = new GamePanel(payoffMatrix, "SPIEL", new String[] { "Spie-<p>ler 1", "Spieler 2" },
                new String[][] {
                { "S1 von 1", "S2 von 1" },
                { "Strategie 1<p>von Spieler 2", "Strategie 2<p>von Spieler 2" } });
        payoffPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createLoweredBevelBorder()));
        JPanel panel4 = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Empty labels with weight above, beside and below keep the payoff panel centred in the
        // tab.
        c.gridheight = GridBagConstraints.REMAINDER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        makelabel(panel4, "", gridbag, c);
        c.gridheight = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        makelabel(panel4, "", gridbag, c);
        gridbag.setConstraints(payoffPanel, c);
        panel4.add(payoffPanel);
        c.gridheight = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        makelabel(panel4, "", gridbag, c);
        c.gridheight = GridBagConstraints.REMAINDER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        makelabel(panel4, "", gridbag, c);

        tabbedPane.addTab("Alle", null, panel0, "Jeder gegen jeden - Alle Strategien");

        tabbedPane.addTab("Auswahl", null, panel1, "Jeder gegen jeden - Verhalten ausgewählter Strategien verfolgen");

        tabbedPane.addTab("Vergleich", null, panel2, "Vergleich einzelner Strategien");

        tabbedPane.addTab("Zufallsauswahl", null, panel3, "Zufallsauswahl aus Strategien-Pool");

        tabbedPane.addTab("Nutzenwerte", null, panel4, "Auszahlungsmatrix mit Nutzenwerten");

        // The tab chosen by the tabbedPaneIndex parameter, already made 0-based by init.
        tabbedPane.setSelectedIndex(tabbedPaneIndex);

        new VelviToDialog(velvitoFrame, this, "Optionen", null,
                tabbedPane, 20, 20, 550, 310, VelviTo.codeBase,
                "VelviTo/Mikro/Axelrod-" + velvito.DIC.l + ".html#Optionen1","setValues").setVisible(true);
    }

    protected void makelabel(JComponent jc, String name, GridBagLayout gridbag,
            GridBagConstraints c) {
        JLabel label = new JLabel(name, SwingConstants.CENTER);
        gridbag.setConstraints(label, c);
        jc.add(label);
    }

    /**
     * The tab left selected becomes the new run; rounds text that is not a number makes
     * Integer.valueOf throw, which only the payoff tab catches.
     */
    public void setValues() {
        menuewahl = tabbedPane.getSelectedIndex();
        System.out.println("Axelrod setValues () selPane=" + menuewahl);

        if (velvitoDialog != null) {
            while (velvitoDialog.isVisible()) {
                velvitoDialog.setVisible(false);
            }
            velvitoDialog = null;
        }
        repaint();

        switch (menuewahl) {
            case 0:
                max_runde = Integer.valueOf(MaxRunde[0].getText()); // Get the number of rounds
                for (int i = 0; i < anzahl_strategien; i++)
                    strategieToInclude[i].setSelected(true);
                simulation_2();
                break;
            case 1:
                max_runde = Integer.valueOf(MaxRunde[1].getText());
                simulation_2();
                break;
            case 2:
                stratWahl1 = Strategie1.getSelectedIndex();
                stratWahl2 = Strategie2.getSelectedIndex();
                max_runde = Integer.valueOf(MaxRunde[2].getText());
                // The seed only affects Joss, the one strategy drawing from zufall.
                if (RandomSeedCB[2].isSelected()) {
                    long seed = Long.valueOf(RandomSeed[2].getText());
                    zufall.setSeed(seed);
                }
                simulation_3();
                break;
            case 3:
                zieh_zahl = Integer.valueOf(ZiehZahl.getText()).intValue();
                // Entries below the stated minimum are raised, e.g. 40 becomes 100.
                zieh_zahl = Math.max(100, zieh_zahl);
                max_runde = Integer.valueOf(MaxRunde[3].getText());
                simulation_4();
                break;
            // No break, so it falls into the empty default; on bad input the previous matrix
            // stays, and the new one counts from the next run on.
            case 4: // übernimmt die Auszahlungen aus dem GamePanel
                try {
                    payoffMatrix = payoffPanel.getintValues();
                } catch (NumberFormatException exc) {
                    System.out.println("Bitte nur Zahlen eingeben!");
                }
            default:
                break;
        }
    }

    @Override
    public void cleanUp() {
        isDisplayed = false;
        if (solutionDialog != null)
            solutionDialog.dispose();
        solutionDialog = null;
    }

    /**
     * 3D bar chart of punktSystem: one row of bars per earning strategy and one column per
     * opponent, colours chosen by the look and feel.
     */
    private void paint_1(Graphics g) { // Balkendiagramm für Jeder gegen Jeden
        Rectangle r = this.getBounds();
        int h = r.height, b = r.width;
        int x0, xd, yd, xR, yD, xh, yh, j, i;
        Color frontColor = new Color(153, 153, 153);
        Color frontLineColor = new Color(102, 102, 153);
        Color topColor = new Color(204, 204, 204);
        Color topLineColor = Color.orange;
        Color sideColor = new Color(102, 102, 102);
        Color sideLineColor = Color.black;
        double faktor;

        String lfName = UIManager.getLookAndFeel().getName().trim();
        if (lfName.equals("Windows")) {
            frontColor = Color.gray;
            frontLineColor = Color.black;
            topColor = Color.lightGray;
            topLineColor = Color.blue;
            sideColor = Color.darkGray;
            sideLineColor = Color.lightGray;
        }

        if (lfName.equals("CDE/Motif")) {
            frontColor = new Color(175, 175, 191);
            frontLineColor = new Color(95, 95, 111);
            topColor = frontColor.brighter();
            topLineColor = Color.blue;
            sideColor = frontColor.darker();
            sideLineColor = Color.black;
        }

        // Hinweistext oben links
        g.setColor(Color.red);
        g.drawString(toolTipText, 10, 15);
        // Scales bar width and depth to the component width: at 450 px bars are 20 px wide with an
        // 8 by 10 px depth offset, at 900 px all double.
        faktor = b / 450.;
        xR = 5;
        yD = 5;
        x0 = 10;
        xd = (int) (20 * faktor);
        yd = (int) (30 * faktor);
        xh = (int) (8 * faktor);
        yh = (int) (10 * faktor);
        double factor = 30.;
        g.setColor(Color.black);
        for (j = 0; j < anzahl_strategien; j++) {
            g.drawString(j + "", xR + 10 + j * (xd), h - yD);
        }
        for (j = 0; j < anzahl_strategien; j++) {
            // Row names sit just right of each row, following its diagonal shift.
            x0 = xR + anzahl_strategien * (xh + xd) - j * xh + 4;
            int h1 = h - yD - 11 - (anzahl_strategien - 1) * yh + j * yh;
            g.drawString("-" + j + ":" + strategieNamen[j][languageIndex], x0, h1);
        }
        hitPolygons = new Polygon[anzahl_strategien][anzahl_strategien];
        for (j = 0; j < anzahl_strategien; j++) {
            // Row 0 is drawn first, highest and furthest right, and each later row moves left by
            // xh and down by yh, so nearer rows paint over farther ones.
            x0 = xR + anzahl_strategien * xh - j * xh;
            int h1 = h - yD - 10 - (anzahl_strategien - 1) * yh + j * yh;
            for (i = 0; i < anzahl_strategien; i++) {
                // 30 px per point per round, e.g. 600 points in 200 rounds give 90 px, and the
                // maximum of 5 points per round gives 150 px.
                yd = (int) (factor * punktSystem[j][i] / max_runde);
                g.setColor(frontColor);
                g.fillRect(x0, h1 - yd, xd, yd);
                g.setColor(frontLineColor);
                g.drawRect(x0, h1 - yd, xd, yd);

                // The top face is kept for mouseClicked's hit test as well as drawn.
                hitPolygons[j][i] = new Polygon(new int[] { x0, x0 + xh,
                        x0 + xd + xh, x0 + xd, x0 },
                        new int[] { h1 - yd, h1 - yh - yd, h1 - yh - yd,
                        h1 - yd, h1 - yd }, 5);
                g.setColor(topColor);
                g.fillPolygon(hitPolygons[j][i]);
                g.setColor(topLineColor);
                g.drawPolygon(hitPolygons[j][i]);
                // Right side face of the bar, giving the depth effect.
                g.setColor(sideColor);
                g.fillPolygon(new int[] { x0 + xd, x0 + xd + xh, x0 + xd + xh,
                        x0 + xd, x0 + xd }, new int[] { h1, h1 - yh, h1 - yh - yd,
                        h1 - yd, h1 }, 5);
                g.setColor(sideLineColor);
                g.drawPolygon(new int[] { x0 + xd, x0 + xd + xh, x0 + xd + xh,
                        x0 + xd, x0 + xd }, new int[] { h1, h1 - yh, h1 - yh - yd,
                        h1 - yd, h1 }, 5);
                x0 += xd;
            }
        }
    }

    /**
     * Upper panel plots each round's payoffs on a 0 to 5 scale, lower panel the running totals on
     * a scale up to 3 points times max_runde.
     */
    private void paint_2(Graphics g) { // Simulation - Vergleich einzelner Strategien
        Rectangle r = this.getBounds();
        int h = r.height, b = r.width;

        g.setColor(Color.white);
        g.fillRect(0, 0, b, h);

        double[][] xy;
        double series1_max = 5;
        double series2_max = 3 * max_runde;
        xy = new double[][] { { 0., 0., max_runde, series1_max },
                { 0., 0., max_runde, series2_max } };
        int[][] XY;
        int nrSeries = 1;

        nrSeries = 2;

        // xy gives each panel's value ranges and XY its pixel bounds, the first panel in the upper
        // half of the component and the second in the lower half.
        XY = new int[][] {
                { 10, h / nrSeries - 10, b - 10, 10 },
                { 10, h - 10, b - 10, (int) (.5 * h * (nrSeries - 1)) + 10 } };

        VelviToGraphics G = new VelviToGraphics(g, xy, XY);
        G.select(0);
        g.setColor(Color.red);
        g.drawString(new StringBuilder("+  ").append(strategieNamen[stratWahl1][languageIndex]).toString(), 60, 15);
        for (int i = 1; i < max_runde; i++)
            G.DrawSymbol(1, i, profile[i - 1][0], 5);
        g.setColor(Color.blue);
        g.drawString(new StringBuilder("x   ").append(strategieNamen[stratWahl2][languageIndex]).toString(), 230, 15);
        for (int i = 1; i < max_runde; i++)
            G.DrawSymbol(2, i, profile[i - 1][1], 5);
        // x-Achse
        G.xAxis(0, max_runde, 0, "t", Color.black, 5, 5, 10, 0, 2,
                1.);
        // y-Achse
        G.yAxis(0, 0, series1_max, "Punkte je Runde", Color.black, 5, 5, 1, 0, 2, .1);
        G.select(1);
        g.setColor(Color.red);

        g.setColor(Color.red);
        int a = 0;
        // Running total of the first player's payoffs, plotted round by round.
        for (int i = 1; i < max_runde; i++) {
            a += profile[i][0];
            G.DrawSymbol(1, i, a, 5);
        }

        g.setColor(Color.blue);
        a = 0;
        for (int i = 1; i < max_runde; i++) {
            a += profile[i][1];
            G.DrawSymbol(2, i, a, 5);
        }
        G.xAxis(0, max_runde, 0, "t", Color.black, 5, 5, 10, 0, 2,
                1.);
        G.yAxis(0, 0, series2_max, "Punktsumme", Color.black, 5, 5, 50, 0, 2, 5);
    }

    @Override
    public void paint(Graphics g) {
        Rectangle r = this.getBounds();
        int h = r.height, b = r.width;
        g.setColor(Color.white);
        g.fillRect(0, 0, b, h);
        // Runs 3 and 4 leave the component white.
        if ((menuewahl == 0) || (menuewahl == 1))
            paint_1(g);
        if (menuewahl == 2)
            paint_2(g);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // the bar polygons exist only after the bar chart has been painted
        if (hitPolygons == null)
            return;
        for (int j = 0; j < anzahl_strategien; j++) {
            for (int i = 0; i < anzahl_strategien; i++) {
                // Row i is the earning strategy and column j its opponent, matching punktSystem,
                // and every polygon is tested, so where tops overlap the last match sets the text.
                if (hitPolygons[i][j].contains(e.getX(), e.getY())) {
                    toolTipText = strategieNamen[i][languageIndex] + " holt " + punktSystem[i][j] + " im Spiel mit "
                        + strategieNamen[j][languageIndex];
                    // Repaints only the strip where paint_1 draws the hint text.
                    repaint(0, 0, 400, 20);
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The toolbar's parameter button reopens the options dialog.
        if (event.getSource() == velvito.VelviToToolBar.parameterButton) {
            setParameter();
            return;
        }
    }
}
