/*
 * Implements an AWT desktop calculator with two keypads: a plain four-function one and a
 * scientific one with trigonometry, statistics, memories and exponent display. Keypad keys reach
 * actionPerformed, which takes the key's character and calls the method button_<char> by
 * reflection. Menu items and typed keys arrive through the older handleEvent/keyDown path. A
 * binary operation is split across key presses: beginOperation saves the left operand in
 * register_d_X and an operator code in operPerf, and calculate later reads the right operand from
 * the display and applies the operator. Results go through display(double), which chooses plain or
 * exponent form and rounds to the current digits. Flags such as newInput, select2nd, selectHyp,
 * usingExp and the memory prefix flags carry the meaning of one key press into the next.
 */
package velvito.utilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JLabel;

import velvito.DIC;
import velvito.VelviTo;
import velvito.competenceCenter.XMLHelpExpert;

/**
 * The keypad keys are built with a reference to this frame, and actionPerformed expects each event
 * source to be a Taste carrying its dispatch character.
 */
public class Calculator extends Frame implements ActionListener  {

    /**
     * display holds the mantissa text. display_Exp holds a power-of-ten exponent and sits on the
     * frame only while an exponent is in use, so the value is display × 10^display_Exp.
     */
    TextField display;
    TextField display_Exp;
    Font      font = new Font("Helvectica", 0, 22);

    /**
     * Set after every result, operator or message, so that the next digit starts a new number
     * instead of appending; setInput clears it.
     */
    boolean newInput = true;


    /**
     * register_d_X is the left operand saved by beginOperation. register_d_Y is the right operand
     * read at '=', or the stored constant in K mode.
     */
    double  register_d_Y,
            register_d_X;
    /**
     * Ten slots addressed by the digit key pressed after STO, EXC, RCL or SUM; slot 0 also
     * supplies the rate for the logistic key.
     */
    double[] memory = new double[10];
    /**
     * Running statistics updated by Σ+ and Σ−: the count, the sum of x and the sum of x², from
     * which the mean and standard deviation are derived.
     */
    double statSum = 0, statSquareSum = 0;
    int    statN = 0;

    /**
     * Pending binary operator, held as the keypad character that started it or as code 167 for the
     * root. 0 means nothing is pending.
     */
    char operPerf;
    /**
     * Number of digits kept by correctScale; the 2nd+Prec keys keep it between 3 and 20.
     */
    int digits = 10;

    /**
     * One indicator per memory slot, set to "M<n>" when STO or EXC writes that slot.
     */
    JLabel[] memoryLabels = new JLabel[memory.length];

    /**
     * Status row: the 2nd and HYP flags, the STAT count, the angle unit and the KONST marker. prec
     * and prec_i show the digit count in the memory row.
     */
    JLabel  _2nd  = new JLabel(""),
            drg,
            hyp   = new JLabel(""),
            stat  = new JLabel(""),stat_i = new JLabel(""),
            konstant=new JLabel(""),
            prec  = new JLabel("<html><font size=2>Pr"),
            prec_i= new JLabel("<html><font size=2>"+digits);

    /**
     * select2nd and selectHyp give the next key its second or hyperbolic meaning; actionPerformed
     * clears both after any key other than 2nd and HYP. usingExp sends digits to the exponent
     * field and makes getDisplay apply it.
     */
    boolean select2nd = false;
    boolean selectHyp = false;
    boolean usingExp  = false;

    /**
     * Memory prefix state: STO, EXC, RCL or SUM sets changingMemory plus one of the four flags.
     * The next keypad press is then read by changeMemory as a slot digit instead of being
     * dispatched.
     */
    boolean changingMemory = false;
    boolean doStore = false;
    boolean doExchange = false;
    boolean rclStore = false;
    boolean sumStore = false;

    /**
     * drgIndex selects the angle unit. drgFactor[i] converts that unit to radians (1, π/180,
     * π/200), and dgrString gives the indicator text.
     */
    int     drgIndex = 0;
    static double[] drgFactor = {1.0,Math.PI/180.,Math.PI/200};
    static String[] dgrString = {"RAD","DEG","GRAD"};

    /**
     * Constant mode, entered with 2nd+HYP: every '=' after the first repeats konstantOperator with
     * konstantY as the right operand.
     */
    boolean calculateKonstant = false;
    boolean calculateKonstant_start = true;
    char    konstantOperator = 0;
    double  konstantY = 0;

    /**
     * Exponent display mode: 0 (FLO) shows plain numbers until they exceed 10^digits, 2 (SCI)
     * always uses an exponent, and 3 (ENG) uses exponents that are multiples of three.
     */
    int expMode = 0;

    /**
     * Character of the last keypad key. The button_ methods read it as their operator code, and
     * changeMemory reads it as the slot digit.
     */
    char ch;


	public Calculator(int mode) {
		// The title is the matching entry of the mode menu in the current language DIC.l. Mode 0
		// builds the standard keypad and any other value builds the scientific one.
		super(DIC.CalcMenu[1][mode+1][DIC.l]);
		if (mode==0)
			layoutStandard();
		else
			layoutSCientific();
	}
	


    public void layoutSCientific() {

        Color darkGreen = new Color(0, 90, 0);
        Color lGray = new Color(170, 170, 170);

        // The size is fixed because setLayout(null) below means every component is placed with
        // explicit bounds.
        setSize(285, 435);
        setResizable(false);
        setBackground( new Color(30,30,30) );

        setMenuBar( constructMenuBar() );

        newInput = true;
        operPerf = 0;
        setLayout(null);

        Panel   topPanel = new Panel(),
                memoryPanel   = new Panel();

        topPanel.setLayout( new GridLayout(1,0,0,0) );

        memoryPanel.setLayout( new GridLayout(1,0,0,0) );
        prec.setForeground(Color.cyan);
        prec_i.setForeground(Color.cyan);
        memoryPanel.add(prec);
        memoryPanel.add(prec_i);

        // The memory indicators are created only in this layout; the standard layout has no memory
        // keys.
        for (int i=0;i<memory.length;i++) {
            memoryLabels[i] = new JLabel("");
            memoryLabels[i].setForeground(Color.white);
            memoryPanel.add( memoryLabels[i] );
        }

        _2nd.setForeground(Color.yellow);
        hyp.setForeground(Color.yellow);
        stat.setForeground(Color.yellow);
        stat_i.setForeground(Color.yellow);
        drg  = new JLabel("<html><font size=2>"+ dgrString[drgIndex]);
        drg.setForeground(Color.yellow);
        konstant.setForeground(new Color(255,125,125));

        topPanel.add(_2nd);
        topPanel.add(hyp);
        // Empty cell that spaces the one-row status grid.
        topPanel.add(new JLabel());
        topPanel.add(stat);
        topPanel.add(stat_i);
        stat_i.setHorizontalAlignment( JLabel.LEFT );
        topPanel.add(drg);
        topPanel.add(konstant);

        add(topPanel);
        add(memoryPanel);

        Panel keyPanel = new Panel();

        // 8 rows × 5 columns hold the 40 keys below in reading order. For each key the first text
        // is the 2nd function and the second text the primary one, matching the two branches of
        // the button_ method named by its character.
        keyPanel.setLayout( new GridLayout(8,5,4,0) );

        keyPanel.add(new TasteN(this, 'z', "&nbsp;","2nd",       Color.black, Color.yellow,2));
        keyPanel.add(new TasteN(this, 'd', "&nbsp;DRG >", "DRG", Color.white, Color.black  ,2));
        keyPanel.add(new TasteN(this, 'g', "10<sup>x</sup>","LOG",Color.white, Color.black  ,2));
        keyPanel.add(new TasteN(this, 'l', "e<sup>x</sup>","LN", Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this, 'C', "&nbsp;", "CE/C",     Color.white, Color.red     ,2));
        keyPanel.add(new TasteN(this, 'H', "K","HYP",             Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this, 's', "SIN<sup>-1</sup>","SIN",Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this, 'c', "COS<sup>-1</sup>", "COS",Color.white, Color.black  ,2));
        keyPanel.add(new TasteN(this, 't', "TAN<sup>-1</sup>","TAN",     Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this, 'y', "<sup>x</sup>&#8730;&nbsp;y", "y<sup>x</sup>",Color.white, Color.black,3));
        keyPanel.add(new TasteN(this, 'p', "&nbsp;",  "&#960;",Color.white,    Color.black   ,2));
        keyPanel.add(new TasteN(this, 'i', "FRQ","1/x",           Color.white,    Color.black   ,2));
        keyPanel.add(new TasteN(this, 'q', "&#956;x",   "x<sup>2</sup>",Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this, 'r',"&nbsp;","&#8730;&nbsp;x",    Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this, 'D', "&#963;xn","/",   Color.white, darkGreen     ,4));
        keyPanel.add(new TasteN(this,'S',"&#8721;-","&#8721;+"    ,       Color.white, Color.black      ,2));
        keyPanel.add(new TasteN(this,'e',"n","EE",                    Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this,'U',"&#8721;x","(",           Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this,'V',"&#8721;x<sup>2</sup>",")",              Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this,'T',"&nbsp;","x",           Color.white, darkGreen      ,4));
        keyPanel.add(new TasteN(this,'m',"EXC","STO",          Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this,'7',"CSR","7",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'8',"nCr","8",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'9',"nPr","9",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'M',"Prec -","-",Color.white, darkGreen,4));
        keyPanel.add(new TasteN(this,'R',"SUM","RCL",       Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this,'4',"FLO","4",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'5',"SCI","5",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'6',"ENG","6",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'P',"Prec +","+",Color.white, darkGreen     ,4));
        keyPanel.add(new TasteN(this,'a',"LOG<sub>x</sub>y","Logist",Color.white, Color.black   ,2));
        keyPanel.add(new TasteN(this,'1',"x<sup>3</sup>","1",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'2',"%","2",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'3',"x!","3",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'E',"&nbsp;","=",          Color.white, darkGreen      ,3));
        keyPanel.add(new TasteN(this,'B',"&nbsp;","&lt;&#8722;",    Color.white, Color.red         ,2));
        keyPanel.add(new TasteN(this,'0',"<sup>3</sup>&#8730;&nbsp;x","0",           Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'F',"&nbsp;",".",           Color.white, lGray         ,4));
        keyPanel.add(new TasteN(this,'Z',"&nbsp;","\u00b1",Color.white, lGray         ,3));
        keyPanel.add(new TasteN(this,'$',"&nbsp;","ON/AC",       Color.white, Color.red         ,2));


        // display_Exp is built here but only added to the frame by display(double) or button_e
        // when an exponent is needed.
        display = new TextField(20);
        display_Exp = new TextField(2);
        newInput  = true;
        display_Exp.setText("00");
        display.setText("0.");

        add(display);
        display.setFont(font);
        add(keyPanel);

        topPanel.setBounds(    20,  40, 255, 10);
        display.setBounds(     10,  52, 260, 27);
        display_Exp.setBounds( 253, 52,  27, 18);display_Exp.setText("00");
        memoryPanel.setBounds( 10,  78, 265, 10);
        keyPanel.setBounds(    10,  90, 265, 340);
    }


    public void layoutStandard() {

        Color darkGreen = new Color(0, 90, 0);
        Color lGray = new Color(170, 170, 170);

        setSize(275, 295);
        setResizable(false);
        setBackground( new Color(30,30,30) );

        setMenuBar( constructMenuBar() );

        newInput = true;
        operPerf = 0;
        setLayout(null);

        Panel   keyPanel   = new Panel();

        // Zero rows means rows are added as needed, so the 25 cells form 5 rows; the two empty
        // Labels pad the first row.
        keyPanel.setLayout( new GridLayout(0,5,4,4) );

        keyPanel.add(new Taste(this, 'i', "1/x", Color.white, Color.black, 2));
        keyPanel.add(new Taste(this, 'q', "x<sup>2</sup>", Color.white, Color.black, 2));
        keyPanel.add(new Taste(this, 'r', "&#8730;&nbsp;x", Color.white, Color.black, 2));
        keyPanel.add(new Label(""));
        keyPanel.add(new Label(""));
        keyPanel.add(new Taste(this, '7', "7", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, '8', "8", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, '9', "9", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, 'D', "/", Color.white, darkGreen, 4));
        keyPanel.add(new Taste(this, 'B', "&lt;&#8722;", Color.white, Color.red, 3));
        keyPanel.add(new Taste(this, '4', "4", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, '5', "5", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, '6', "6", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, 'T', "x", Color.white, darkGreen, 4));
        keyPanel.add(new Taste(this, 'C', "CE/C", Color.white, Color.red, 2));
        keyPanel.add(new Taste(this, '1', "1", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, '2', "2", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, '3', "3", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, 'M', "-", Color.white, darkGreen, 4));
        keyPanel.add(new Taste(this, '$', "AC", Color.white, Color.red, 2));
        keyPanel.add(new Taste(this, '0', "0", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, 'F', ".", Color.white, lGray, 4));
        keyPanel.add(new Taste(this, 'Z', "\u00b1", Color.white, lGray, 3));
        keyPanel.add(new Taste(this, 'P', "+", Color.white, darkGreen, 4));
        keyPanel.add(new Taste(this, 'E', "=", Color.white, darkGreen, 3));

        display = new TextField(20);
        newInput  = true;
        display.setText("0.");

        add(display);
        display.setFont(font);
        add(keyPanel);

        display.setBounds(     10,  52, 250, 27);
        keyPanel.setBounds(    10,  90, 245, 180);
        // display_Exp must exist in this layout too, because setInput, getDisplay and display()
        // all read or remove it.
        display_Exp = new TextField(2);display_Exp.setText("00");
    }


    private MenuBar constructMenuBar() {
        MenuBar menubar = new MenuBar();
		// Row i of DIC.CalcMenu is one menu: [i][0] is its title and [i][j] for j ≥ 1 its items,
		// each picked by language index DIC.l. handleEvent matches clicked labels against these
		// same positions, so both must change together.
		for (int i=0;i<DIC.CalcMenu.length;i++) {
		    Menu menu = new Menu(DIC.CalcMenu[i][0][DIC.l], true);
		    menubar.add(menu);
	        for (int j=1;j<DIC.CalcMenu[i].length;j++)
	        {
	        	menu.add(DIC.CalcMenu[i][j][DIC.l]);
	        }
		}
	    return menubar;
    }


    /**
     * Uses the AWT 1.0 event model. Closing the window only hides it. Key presses and unmatched
     * menu labels fall through to keyDown, other action events go to action, and every other event
     * id is consumed by returning true.
     */
    @Override
    public boolean handleEvent(Event e) {
        switch (e.id) {

            case Event.WINDOW_DESTROY:
                setVisible(false);
                return true;

            case Event.KEY_PRESS  :
                break;

            case Event.MOUSE_DOWN  :
                return mouseDown(e, e.x, e.y);

            case Event.ACTION_EVENT :

                if (e.target instanceof MenuItem) {
                    String  label = (String)e.arg;

                    if (label.equals(DIC.CalcMenu[0][1][DIC.l])) {       
                    	// Clear
                        newInput = true;
                        display.setText("0.");

                        return true;

                    } else if (label.equals(DIC.CalcMenu[0][2][DIC.l])) {
                        // More precise
                        digits++;
                        // The menu changes digits with no lower or upper bound, unlike the
                        // 2nd+Prec keys; the new precision applies from the next shown result.
                        prec_i.setText("<html><font size=2>"+digits);
                        return true;

                    } else if (label.equals(DIC.CalcMenu[0][3][DIC.l])) {
                        // Less precise
                        digits--;
                        prec_i.setText("<html><font size=2>"+digits);
                        return true;

                    } else if (label.equals(DIC.CalcMenu[0][4][DIC.l])) {
                        // Quit
                        setVisible(false);
                        repaint();
                        return true;

                    } else if (label.equals(DIC.CalcMenu[1][1][DIC.l])) {
                        // Standard
                        setVisible(false);
                        repaint();
                        // A new frame is built, so registers, memories and statistics of this one
                        // are not carried over; the same holds for the Scientific item.
                        new Calculator(0).setVisible(true);
                        return true;

                    } else if (label.equals(DIC.CalcMenu[1][2][DIC.l])) {
                        // Scientific
                        setVisible(false);
                        repaint();
                        new Calculator(1).setVisible(true);
                        return true;

                    } else if (label.equals(DIC.CalcMenu[2][1][DIC.l])) {
						// help on the calculator
						try
						{
							XMLHelpExpert help=new XMLHelpExpert();
							// The help file is named "Calculator-" plus the language string plus
							// ".oHelp", resolved against VelviTo.velvitoDocumentation; a malformed
							// URL is silently ignored.
							help.start(null,new URL(VelviTo.velvitoDocumentation,"Calculator-"+DIC.getLanguageString()+".oHelp"));
							help.showListOfElements();
						}
						catch(MalformedURLException urlException){}
                        return true;

                    } else if (label.equals(DIC.CalcMenu[2][2][DIC.l])) {
						showDialog("<h3>About</h3>Author: Sam Example<p>Date: September 02" , 20,20,250,200,Color.white);
                        return true;
                    }
                    break;

                } else {
                    // Action events whose target is not a menu item are handed to the older
                    // action(Event, Object) handler.
                    return action(e, e.arg);
                }

            default:
                return true;
        }
        // Reached for KEY_PRESS and for menu labels that matched none above; e.key is the typed
        // character.
        return keyDown(e, e.key);
    }


    public void actionPerformed(ActionEvent e) {
        // While a memory prefix is pending, the key is taken as the slot number and never
        // dispatched. For example, STO then 4 stores into slot 4 instead of typing a 4.
        ch = ((Taste)e.getSource()).ch;
        if (changingMemory) {
            changeMemory();
            return;
        }

        // 2nd and HYP return early because they are the keys that toggle the flags. Every other
        // key clears both after running, so a modifier applies to exactly one following key.
        switch(ch) {
            case 'H'  :
            case 'z'  : button(ch);
                        return;

            default : button(ch);
                      select2nd = false;
                      selectHyp = false;
                      hyp.setText("");
                      _2nd.setText("");
        }
    }


    private double getDisplay() {
        // The mantissa is scaled only while the exponent is in use. For example, display "1.5"
        // with exponent "03" gives 1500.
        double d = Double.valueOf(display.getText()).doubleValue();
        if (usingExp)
            d *= Math.pow(10., Double.valueOf(display_Exp.getText()).doubleValue());
        return d;
    }

    private void beginOperation(char x) {
        // A chained "2 + 3 +" does not evaluate 2+3: the second '+' just replaces register_d_X
        // with 3, so a following "4 =" shows 7.
        newInput = true;
        register_d_X = getDisplay();
        operPerf = x;
    }

    private void display(String s) {
        // Used for messages and raw values; marking newInput lets the next digit overwrite the
        // text.
        newInput = true;
        display.setText(s);
    }

    private void display() {
        // Re-renders the current value after FLO, SCI or ENG changes expMode. The exponent field
        // holds "00" when unused, so the multiplication is harmless then. An unreadable exponent
        // is reset to 0.
        double d = Double.valueOf(display.getText()).doubleValue();
        System.out.println("display_Exp.getText()="+display_Exp.getText());
        int exp;
        try {
            exp = Integer.valueOf(display_Exp.getText()).intValue();
        } catch (Exception exc) {

            display_Exp.setText("00");
            exp = 0;
        }
        d *= Math.pow(10.,exp);
        display(d);
    }

    private void display(double d) {
        try{
            // Any exception is caught below and shown as an error text, so callers never see a
            // failure from formatting.
            newInput = true;
            System.out.println("expMode="+ expMode );

            // Exponent form is used when the value exceeds 10^digits or SCI/ENG is active;
            // otherwise a previously shown exponent field is removed.
            if (d > Math.pow(10.0,digits) | expMode>1) {
                // The small epsilon keeps exact powers of ten from truncating one step low.
                // Math.log(1000)/Math.log(10) is 2.9999999999999996, which would become exponent 2
                // without it.
                int exp = (int)(Math.log(d)/Math.log(10.0) + 1.0E-13);
                System.out.println("exp="+ exp );
                // ENG rounds the exponent down to a multiple of three. For example, 12345 gives
                // exp 4, which becomes 3, and the mantissa shown is 12.345.
                if (expMode == 3)
                    exp -= exp%3;

                usingExp = true;
                add(display_Exp);
                display_Exp.setVisible(true);
                display_Exp.setBounds(  253, 52, 27, 18);
                display.setBounds(10, 52, 235, 27);
                display_Exp.setText(((Integer)exp).toString());
                d /= Math.pow(10.,((Integer)exp).intValue());
            } else if (usingExp) {
                usingExp = false;
                remove(display_Exp);
                display_Exp.setText("00");
                display.setBounds(10, 52, 260, 27);
            }

            // Rounds the value to digits significant places before showing it; see correctScale.
            display.setText(correctScale(new BigDecimal(d)).toString());

        } catch (Exception exc) {
            exc.printStackTrace();
            display.setText("OutOfRange-Error");
        }
    }


    // setScale and keep the non-decimal digits are correct
    private BigDecimal correctScale(BigDecimal b) {
        // Rounds to digits significant digits instead of digits decimals. Example with digits 10
        // and 0.00123: pointPos 1 moves it to 0.000123, slide gives 3, so it becomes 0.123 rounded
        // to 10 places, then moves back to 0.001230000000.
        int scale = digits;

        int pointPos = b.toString().indexOf('.');
        if (pointPos < 0) pointPos = b.toString().length();
        if (!b.equals(b.abs()) ) {    // b<0
            scale++;
        }
        b = b.movePointLeft(pointPos);   // the decimal point has to be just before the first radix 10^-.
        int  shift = slide(b);                     // the number of leading zeros in the fractional part
        b = b.movePointRight(shift);     // the decimal point has to be directly after the leading zeros
        b = b.setScale(scale,BigDecimal.ROUND_HALF_EVEN);
        b = b.movePointLeft(shift);      // first align correctly within the shifted number
        b = b.movePointRight(pointPos);  // then shift back to the correct number
        return b;
     }
     
    // determine the number of leading zeros in the fractional part
    private int slide(BigDecimal a) {
        // Counts zeros between the point and the first non-zero digit only. For example,
        // "0.000123" gives 3 and "0.105" gives 0; the loop keeps scanning but stops counting after
        // the first non-zero.
        int slideRight = 0;
        boolean stillZero = true;
        for (int i=a.toString().indexOf('.')+1;i<a.toString().length();i++)
            if (a.toString().charAt(i)=='0'&& stillZero)
                slideRight++;
            else
                stillZero = false;
        return slideRight;
    }




    // calls the method button_<c> of this class by reflection
    public void button(char c) {

        // getMethod finds only public methods, so every handler must stay public and be named
        // button_ plus its key character; '$' is legal in a Java identifier. A missing handler, or
        // an exception inside one, is printed and the key is otherwise ignored. invoke wraps the
        // latter in InvocationTargetException, as when the display holds an error text that
        // Double.valueOf cannot parse.
        try {
            Class myClass = this.getClass();
            String functionToSelect = "button_"+c;

            Method buttonFunc   = myClass.getMethod(functionToSelect, (Class[]) null);
            buttonFunc.invoke(this, (Object[]) null);
        } catch (Exception exc) {
            System.out.println(exc);
        }
    }


    public void button_a() {
        if (select2nd) {
            beginOperation(ch);
        } else {
            double d = Double.valueOf(display.getText()).doubleValue();
            // Logistic map r·x·(1−x) with r taken from memory slot 0. For example, M0 = 3.5 and x
            // = 0.5 give 0.875. With 2nd, the key instead starts the log-base operation evaluated
            // in calculate.
            display(memory[0]*d*(1.0-d));			
        }
    }

    public void button_B() {
        if (!select2nd) {
            String s = display.getText();
            // On an empty display substring throws; button() catches and prints it and the display
            // stays unchanged.
            display.setText(s.substring(0,s.length()-1));
        }
    }

    public void button_c() {

        double d = Double.valueOf(display.getText()).doubleValue();

        // Forward functions convert the entered angle to radians by multiplying with drgFactor;
        // inverse functions divide the radian result back into the current unit.
        if (selectHyp) {
            if (select2nd) {
                if (d < 1) {
                    display.setText("OutOfRange-Error");
                    selectHyp = false;
                    hyp.setText("");
                    return;
                }
                // Inverse hyperbolic cosine as ln(d + √(d² − 1)), which needs d ≥ 1; for example,
                // d = 1 gives 0.
                display(Math.log(d + Math.sqrt(d*d - 1.0)));
            } else {
                display((Math.pow(Math.E,d) + Math.pow(Math.E,-d)) / 2.0 );
            }
        } else {
            if (select2nd) {
                display(Math.acos(d) / drgFactor[drgIndex] );
            } else {
                display(Math.cos(drgFactor[drgIndex] * d));
            }
        }
    }


    public void button_C() {
        // Clears only the entry and constant mode, leaving operPerf and register_d_X pending, so
        // "3 + 5 CE/C 4 =" shows 7.
        newInput = true;
        display.setText("0.");
        calculateKonstant = false;
        konstant.setText("");
    }


    public void button_D() {
        if (select2nd) {
            if (statN<1) {
                display.setText("NoData-Error");
                return;
            }
            // Population variance as mean of squares minus squared mean. For example, data 2 and 4
            // give 20/2 − 3² = 1, so σ = 1.
            double d = statSquareSum/statN - (statSum/statN)*(statSum/statN);
            display(Math.sqrt(d));
        } else {
            beginOperation(ch);
        }
    }


    public void button_d() {
        if (select2nd) {
            // With 2nd the shown angle is converted into the next unit through radians. For
            // example, 180 in DEG becomes π, which in GRAD shows as 200.
            double d = Double.valueOf(display.getText()).doubleValue();
            d = drgFactor[drgIndex]* d;
            drgIndex = (drgIndex+1)%3;
            d = d / drgFactor[drgIndex];
            drg.setText("<html><font size=2>"+ dgrString[drgIndex]);
            display(d);
        } else {
            drgIndex = (drgIndex+1)%3;
            drg.setText("<html><font size=2>"+ dgrString[drgIndex]);
        }
    }


    public void button_e() {
        if (select2nd) {
            // Shown as raw integer text, bypassing rounding.
            display.setText(((Integer)statN).toString());
        } else {
            // EE puts the exponent field on screen so following digits go into it, until newInput
            // resets it.
            usingExp = true;
            add(display_Exp);
            display.setBounds(10, 52, 235, 27);
        }
    }


    public void button_E() {
        if (!select2nd) {
            // Evaluates the pending operation; with 2nd the key does nothing.
            calculate();
        }
    }


    public void button_F() {
        if (!select2nd) {
            setInput('.');
        }
    }


    public void button_g() {
        // LOG is base 10 and rejects negative input; with 2nd the key computes 10^x.
        double d = Double.valueOf(display.getText()).doubleValue();
        if (select2nd) {
            display(Math.pow(10.0,d));
        } else {
            if (d < 0) {
                display("OutOfRange-Error");
                return;
            }
            display(Math.log(d)/Math.log(10));
        }
    }


    public void button_H() {
        if (select2nd) {
            // Captures the pending operator and the shown value as the repeated right operand. For
            // example, "2 × 3 2nd K =" shows 6, then "5 =" shows 15. 2nd is cleared here because
            // actionPerformed keeps it for HYP.
            calculateKonstant_start = true;
            calculateKonstant = true;
            konstantOperator = operPerf;
            konstantY = Double.valueOf(display.getText()).doubleValue();
            konstant.setText("<html><font size=2>KONST");
            select2nd = false;
            _2nd.setText("");
            newInput = true;
        } else {
            selectHyp = !selectHyp;
            hyp.setText( selectHyp? "<html><font size=2>HYP": "" );
        }
    }


    public void button_i() {
        if (select2nd) {
            newInput = true;
            // With 2nd (FRQ) the shown value becomes register_d_X with operator 'i'; button_S then
            // reads the next display value as a frequency.
            beginOperation(ch);
        } else {
            double d = Double.valueOf(display.getText()).doubleValue();
            if (d == 0) {
                display("DivisionByZero-Error");
                return;
            }
            display(1./d);
        }
    }


    public void button_m() {
        // Only arms the prefix; the slot digit arrives as the next key through actionPerformed and
        // changeMemory.
        changingMemory = true;
        if (select2nd) {
            doExchange = true;
        } else {
            doStore    = true;
        }
    }


    public void button_l() {
        // LN rejects negative input; with 2nd the key computes e^x.
        double d = Double.valueOf(display.getText()).doubleValue();
        if (select2nd) {
            display(Math.pow(Math.E,d));
        } else {
            if (d < 0) {
                display("OutOfRange-Error");
                return;
            }
            display(Math.log(d));
        }
    }


    public void button_M() {
        if (select2nd) {
            // The lower bound 3 and the upper bound 20 in button_P keep digits within 3..20 from
            // the keypad.
            if (digits > 3) {
                digits--;
                prec_i.setText("<html><font size=2>"+digits);
            }
        } else {
            beginOperation(ch);
        }
    }

    
    public void button_p() {
        if (!select2nd) {
            // Shows π rounded to the current digits.
            display(Math.PI);
        }
    }


    public void button_P() {
        if (select2nd) {
            if (digits < 20) {
                digits++;
                prec_i.setText("<html><font size=2>"+digits);
            }
        } else {
            beginOperation(ch);
        }
    }


    public void button_q() {
        if (select2nd) {
            if (statN<1) {
                display.setText("NoData-Error");
                return;
            }
            display(statSum/statN);
        } else {
            // Reads through getDisplay, so an entered exponent counts: 2 with exponent 3 squares
            // to 4 000 000. With 2nd the key shows the mean Σx/n, or NoData-Error when n is 0.
            double d = getDisplay();
            display(d*d);
        }
    }


    public void button_r() {
        if (!select2nd) {
            double d = Double.valueOf(display.getText()).doubleValue();
            // A negative value gives NaN, which display(double) shows as OutOfRange-Error.
            display(Math.sqrt(d));
            newInput = true;
        }
    }


    public void button_R() {
        // RCL shows a slot and 2nd (SUM) adds the display to a slot, both chosen by the next digit
        // key.
        changingMemory = true;
        if (select2nd) {
            sumStore = true;			
        } else {
            rclStore   = true;
        }
    }


    public void button_s() {
        double d = Double.valueOf(display.getText()).doubleValue();
        if (selectHyp) {
            if (select2nd) {
                // Inverse hyperbolic sine as ln(d + √(d² + 1)), which is defined for every d.
                display(Math.log(d + Math.sqrt(d*d + 1.0)));
            } else {
                display((Math.pow(Math.E,d) - Math.pow(Math.E,-d))/2.0);
            }
        } else {
            if (select2nd) {
                display( Math.asin(d) / drgFactor[drgIndex] );
            } else {
                display( Math.sin( drgFactor[drgIndex] * d));
            }
        }
    }


    public void button_S() {
        stat.setText("<html><font size=2>STAT:");
        newInput = true;

        double d;
        int    statNdiff;
        // After "5 2nd FRQ 3 Σ+" the value 5 is added with frequency 3: n += 3, Σx += 15, Σx² +=
        // 75. With 2nd the same amounts are subtracted.
        if (operPerf == 'i') {
            d = register_d_X;
            statNdiff = (int)Double.valueOf(display.getText()).doubleValue();
        } else {
            d = Double.valueOf(display.getText()).doubleValue();
            statNdiff = 1;
        }

        if (select2nd) {
            statN -= statNdiff;
            statSum -= d*statNdiff;
            statSquareSum -= d*d*statNdiff;
        } else {
            statN += statNdiff;
            statSum += d*statNdiff;
            statSquareSum += d*d*statNdiff;			
        }
        stat_i.setText("<html><font size=2>"+statN);
        // Clears the operator so the FRQ marker applies to only one entry.
        operPerf = 0;
    }


    public void button_t() {
        newInput = true;
        double d = Double.valueOf(display.getText()).doubleValue();

        if (selectHyp) {
            if (select2nd) {
                if (d < -1 | d > 1) {
                    display.setText("OutOfRange-Error");
                    selectHyp = false;
                    hyp.setText("");
                    return;
                }
                // Inverse hyperbolic tangent as ½·ln((1+d)/(1−d)); inputs outside −1..1 are
                // rejected above.
                d = .5*Math.log((1+d)/(1-d));
            } else {
                d = (Math.pow(Math.E,d) - Math.pow(Math.E,-d)) / (Math.pow(Math.E,d) + Math.pow(Math.E,-d));
            }
        } else {
            if (select2nd) {
                d = Math.atan(d) / drgFactor[drgIndex];
            } else {
                d = Math.tan(drgFactor[drgIndex] * d);
            }
        }

        display(d);
    }


    public void button_T() {
        if (!select2nd) {
            // Multiplication is started only without 2nd.
            beginOperation(ch);
        }
    }


    public void button_U() {
        if (select2nd) {
            // With 2nd shows Σx.
            display(statSum);
        } else {
            display("parantheses not impl.");
        }
    }


    public void button_V() {
        if (select2nd) {
            // With 2nd shows Σx².
            display(statSquareSum);
        } else {
            display("parantheses not impl.");
        }
    }


    public void button_y() {
        if (select2nd) {
            // With 2nd the key starts the root operation, code 167, which calculate evaluates as
            // X^(1/Y).
            beginOperation((char)167);
        } else {
            beginOperation(ch);
        }
    }


    public void button_z() {
        // 2nd toggles, so pressing it twice cancels it before the next key.
        select2nd = !select2nd;
        _2nd.setText( select2nd? "<html><font size=2>2nd": "" );
    }


    public void button_Z() {
        // The negated value passes through display(double), so it is rounded again to the current
        // digits.
        display(-Double.valueOf(display.getText()).doubleValue() );
    }


    public void button_$() {
        // All clear resets the display, pending operator, constant mode and all memories; the
        // statistics stay until 2nd+7 (CSR).
        operPerf = 0;
        newInput = true;
        display.setText("0.");
        calculateKonstant = false;
        konstant.setText("");
        for (int i=0;i<memory.length;i++) {
            memoryLabels[i].setText("");
            memory[i] = 0;
        }
    }

    public void button_0() {
        if (select2nd) {
            double d = Double.valueOf(display.getText()).doubleValue();
            // Cube root through pow with exponent 1/3; a negative input gives NaN and so
            // OutOfRange-Error.
            display(Math.pow(d,.3333333333333333));
        } else {
            setInput(ch);
        }
    }


    public void button_1() {
        if (select2nd) {
            double d = Double.valueOf(display.getText()).doubleValue();
            // With 2nd the key cubes the shown value.
            display(Math.pow(d,3));
        } else {
            setInput(ch);
        }
    }


    public void button_2() {
        if (select2nd) {
            System.out.println("calculatePercentage");
            // With 2nd the key applies a percentage to the pending operation; see
            // calculatePercentage.
            calculatePercentage();
        } else {
            setInput(ch);
        }
    }


    public void button_3() {
        if (select2nd) {
            newInput = true;
            // The value is truncated to an integer, so 4.7 gives 4! = 24.
            int i = (int)((Double.valueOf(display.getText()).doubleValue()));
            if (i > 69) {
                display("Overflow Error");
                return;
            }
			if (i < 0) {
                display("OutOfRange-Error");
				return;
			}
            double d = factorial(i);
			// Up to 20! the result fits in a long and is shown as an exact integer; 21! exceeds
			// Long.MAX_VALUE, so larger results are shown as a double.
			if (i<21) {
                long   l = (long)d;
                display.setText("" + l);
			} else {
                display.setText("" + d);
            }

        } else {
            setInput(ch);
        }
    }


    public void button_4() {
        if (select2nd) {
            // FLO, SCI and ENG set the mode and immediately redraw the shown value in it.
            expMode = 0;
            display();
        } else {
            setInput(ch);
        }
    }


    public void button_5() {
        if (select2nd) {
            expMode = 2;
            display();
        } else {
            setInput(ch);
        }
    }


    public void button_6() {
        if (select2nd) {
            expMode = 3;
            display();
        } else {
            setInput(ch);
        }
    }


    public void button_7() {
        // CSR clears the statistics registers and their indicator.
        if (select2nd) {
            stat.setText("");
            stat_i.setText("");
            statN = 0;
            statSum = 0;
            statSquareSum = 0;
        } else {
            setInput(ch);
        }
    }


    public void button_8() {
        if (select2nd) {
            // With 2nd, 8 starts nCr and 9 starts nPr; both are evaluated in calculate.
            beginOperation(ch);
        } else {
            setInput(ch);
        }
    }


    public void button_9(){
        if (select2nd) {
            beginOperation(ch);
        } else {
            setInput(ch);
        }
    }


    private double factorial(int n) {
        // Computed in double, so large n does not overflow an int. n = 0 or any negative n leaves
        // the loop unrun and returns 1.
        newInput = true;
        double d = 1;
        for (int i=1;i<=n;i++)
            d *= i;
        return d;
    }


    private void calculate() {
        newInput = true;
        // Reads the right operand through getDisplay, so an exponent entered with EE counts.
        register_d_Y = getDisplay();
        double register_d_Z = 0;

        if (calculateKonstant) {
            // The first '=' after K uses the operands already entered. Each later '=' takes the
            // display as the left operand and konstantY as the right. operPerf is restored each
            // time because it is cleared at the end.
            if (calculateKonstant_start) {
                calculateKonstant_start = false;
            } else {
                register_d_X = Double.valueOf(display.getText()).doubleValue();
                register_d_Y = konstantY;
            }
            operPerf = konstantOperator;
        }

        switch (operPerf) {
            case '8' : {
                // Operands are truncated to int. For example, 5 nCr 2 = 120/(2·6) = 10, and 5 nPr
                // 2 = 120/6 = 20.
                int i = (int)register_d_X;
                int j = (int)register_d_Y;
                register_d_Z = factorial(i) / ( factorial(j) * factorial(i-j));
                break;
            } case '9' : {
                int i = (int)register_d_X;
                int j = (int)register_d_Y;
                register_d_Z = factorial(i) / factorial(i-j);
                break;
            } case 'D' : {
                if (register_d_Y == 0) {
                    display("DivisionByZero-Error");
                    return;
                }
                register_d_Z = register_d_X/register_d_Y;
                break;
            } case 'M' : {
                register_d_Z = register_d_X - register_d_Y;
                break;
            } case 'P' : {
                register_d_Z = register_d_X + register_d_Y;
                break;
            } case 'T' : {
                register_d_Z = register_d_X * register_d_Y;
                break;
            } case 'a' : {
                // Logarithm of X to base Y as ln X / ln Y; for example, 8 then 2 gives 3.
                register_d_Z = Math.log(register_d_X)/Math.log(register_d_Y);
                break;
            } case 'y' : {
                register_d_Z = Math.pow(register_d_X,register_d_Y);
                break;
            } case  167: {
                // Y-th root of X; for example, 27 then 3 gives 3 up to rounding.
                register_d_Z = Math.pow(register_d_X,1/register_d_Y);
                break;
            } default : break;
        }
        // Clearing operPerf makes a repeated '=' do nothing outside constant mode.
        if (operPerf > 0)
            display(register_d_Z);
        operPerf = 0;
    }


    private void calculatePercentage() {
        // The local register_d_Y shadows the field and is not kept. For example, "200 + 10 %"
        // shows 20 while the '+' stays pending, so '=' gives 220; "200 × 10 %" shows 0.1, and '='
        // gives 20.
        double register_d_Y = Double.valueOf(display.getText()).doubleValue();
        switch (operPerf) {
            case 'D' :
            case 'T' : {
                display(register_d_Y/100);
                break;
            } case 'M' :
            case 'P' : {
                display(register_d_X*register_d_Y/100);
                break;
            } default : break;
        }
    }


    private void changeMemory() {
        // Slot number from the digit key. A non-digit gives an index outside 0..9, so the prefix
        // is simply cancelled, since its flag is cleared before the range check.
        int i = ch-'0';
        changingMemory = false;

        if (doStore) {
            doStore = false;
            if (i>=0 & i<memory.length) { 
                memoryLabels[i].setText("<html><font size=2>M"+ch );
                newInput = true;
                // Reads the raw display text, so an exponent shown in display_Exp is not stored
                // with it.
                memory[i] = Double.valueOf(display.getText()).doubleValue();
                return;
            }
        }

        if (doExchange) {
            doExchange = false;
            if (i>=0 & i<memory.length) {
                memoryLabels[i].setText("<html><font size=2>M"+ch );
                double d = memory[i];
                memory[i] = Double.valueOf(display.getText()).doubleValue();
                display(d);
                return;
            }
        }

        if (rclStore) {
            rclStore = false;
            if (i>=0 & i<memory.length) {
                display(memory[i]);
                return;
            }
        }

        if (sumStore) {
            sumStore = false;
            if (i>=0 & i<memory.length) {
                memory[i] = Double.valueOf(display.getText()).doubleValue() + memory[i];
                return;
            }
        }
    }


    /**
     * Maps typed characters onto the same operator codes as the keypad ('+' → 'P', '-' → 'M', '*'
     * → 'T', '/' → 'D'); Enter acts as '='. Returning true consumes every key.
     */
    @Override
    public boolean keyDown(Event evt, int key) {
        char  c  = (char)key;

        if (c >='0' & c<='9')   setInput(c);

        if (c=='.')             setInput(c);

        if (c=='+')             beginOperation('P');

        if (c=='-')             beginOperation('M');

        if (c=='*')             beginOperation('T');

        if (c=='/')             beginOperation('D');

        if (c=='%')             calculatePercentage();

        if (c=='=' | c=='\n')   calculate();

        return true;
    }

    
     private void setInput(char c) {
        // Starting a new number drops any exponent from the previous value.
        if (newInput) {
        	{
        		usingExp = false;
        		remove(display_Exp);
        		display_Exp.setText("00");
        		display.setBounds(10, 52, 260, 27);
        	}
        }

        // The digit test uses ch, the last keypad key. A digit while usingExp rolls the
        // two-character exponent: "00" then 5 gives "05", then 2 gives "52".
        if (usingExp & ch>'/' & ch<':' ) {
            display_Exp.setText(display_Exp.getText().substring(1)+c);
            return;
        } if (newInput) {
            display.setText("");
        }

        // A second decimal point in the same number is ignored.
        if ( !(c=='.' & display.getText().indexOf('.')>=0))
            display.setText(display.getText()+c);
        newInput = false;
    }



	void showDialog(String text, int x, int y, int width, int height, java.awt.Color backColor)
	{
		// The dialog is modal, so setVisible(true) blocks until the user closes it. The text panel
		// is sized 10 pixels narrower and 60 pixels shorter than the dialog, and an empty label
		// fills the North slot.
		JDialog resultDialog=new JDialog(this,true);
		Container gCP=resultDialog.getContentPane();
		gCP.add("Center",new JwTextPanel(text,width-10,height-60,backColor,null));
		gCP.add("North",new JLabel(""));
		
		resultDialog.setBounds(x,y,width,height);
		resultDialog.setVisible(true);
	}
}
