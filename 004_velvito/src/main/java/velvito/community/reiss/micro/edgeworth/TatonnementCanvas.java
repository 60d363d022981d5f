/*
 * Runs a price-adjustment lesson for two agents trading two goods under Cobb-Douglas utility,
 * shown as a table of numbers and a drawing of both agents' curves. init reads exponents and
 * endowments, derives the totals and the contract-curve coefficients, runs calculateOptima once
 * and builds the AWT table; begin then registers listeners and installs the drawing panel. Each OK
 * in section 0 applies five adjustment steps through calculateOptima, whose results (price1, x11,
 * z1, newprice1 and so on) are shared fields read by displayTextfields and paintThePanel. The
 * parameter dialog edits the same exponent fields that setValues later parses, after which
 * demands, coefficients and the picture are refreshed.
 */
package velvito.community.reiss.micro.edgeworth;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.VelviToDialog;

/**
 * All model state lives in fields: prices, demands, excess demands and utility levels are written
 * by calculateOptima or doTatonnement and read by displayTextfields and paintThePanel, so any
 * change of prices or parameters needs a calculateOptima call before the table or picture is
 * refreshed.
 */
public class TatonnementCanvas extends MicroComponent{

    /****************************************************
     * k=0 : english labels
     * k=1 : german   labels
     * k=2 : third language labels
     ****************************************************/
    public static final String[][] LL = {
        // k=0
        {
            "In this lesson we show for an extremely simple model, how equilibrium is reached by a t\u00e2tonnement process, i.e. a pro-cess in which tentative prices are revised  according to the discrepancy  between demand and supply.",
            "F\u00fcr ein sehr einfaches Modell wird in dieser Lektion gezeigt, wie in einem T\u00e2tonnement-Proze\u00df, also in einem Proze\u00df in dem entsprechend der \u00dcbernachfrage Preise angepa\u00dft werden, ein Gleichgewicht hergestellt werden kann.",
            "RUSSISCH"
        },
        {
            "Please explain the underlying model. Choose HELP, if you can\u00b4t explain, otherwise OK!",
            "Erl\u00e4utern Sie das zugrundeliegende Modell. W\u00e4hlen Sie HILFE, wenn Sie es nicht erkl\u00e4ren k\u00f6nnen, sonst OK.",
            "RUSSISCH"
        },
        {
            "WEG Please alter the numeraire and explain which parts of the table and of the graph change and which do not. Choose HELP, if you can\u00b4t explain, otherwise OK!",
            "\u00c4ndern Sie den Numeraire und erl\u00e4utern Sie, warum sich einzelne Gr\u00f6\u00dfen in der Tabelle und in der Graphik sich \u00e4ndern bzw. nicht \u00e4ndern. W\u00e4hlen Sie HILFE, wenn Sie es nicht erkl\u00e4ren k\u00f6nnen, sonst OK.",
            "RUSSISCH"
        },
        {"WEG iterations",
         "Iterationen",
         "RUSSISCH"
        },
        {"WEG T\u00c2TONNEMENT",
         "T\u00c2TONNEMENT",
         "RUSSISCH"
        },
        {"Run T\u00c2TONNEMENT until equilibrium is attained (accuracy: 2 trailing digits with excess-demand)!",
         "W\u00e4hlen Sie T\u00c2TONNEMENT bis ein Gleichgewicht erreicht ist (Geauigkeit: 2 Dezimalstellen bei der \u00dcbernachfrage z1)!",
         "RUSSISCH"
        },
        {"Now we have found equilibrium. Choose OK ",
         "Damit ist Gleichgewicht erreicht. W\u00e4hlen Sie anschlie\u00dfend  OK",
         "RUSSISCH"
        },
        {"MODEL",
         "MODELL",
         "RUSSISCH"
        },
        {"prices",
         "Preise",
         "RUSSISCH"
        },
        {"init. prices",
         "Anf.pr.",
         "RUSSISCH"
        },
        {"exc. dem.",
         "\u00dcbernach.",
         "RUSSISCH"
        },
        {"adjustm.",
         "Anpass.",
         "RUSSISCH"
        },
        {"equilibrium is not established. Please choose again 'OK!'",
         "Gleichgewicht wurde noch nicht erreicht. W\u00e4hlen Sie noch einmal OK!",
         "RUSSISCH"
        },
        {"equilibrium",
         "Gleichgewicht",
         "RUSSISCH"
        },
        {"was established.",
         " wurde erreicht.",
         "RUSSISCH"
        },
        {"Numeraire",
         "Numeraire",
         "RUSSISCH"
        },
        {"demand ",
         "Nachfr.",
         "RUSSISCH"
        },
        {"resourc. ",
         "Ress. ",
         "RUSSISCH"
        },
        {"Please select the next leaf!",
         "Gehen Sie zum n\u00e4chsten Blatt!",
         "RUSSISCH"
        },
        {"WEG two  consumers with Cobb-Douglas utility",
         "WEG Zwei Konsumenten mit Cobb-Douglas Nutzen",
         "RUSSISCH"
        },
        {"good",
         "Gut",
         "R"
        },
        {"income",
         "Einkom.",
         "R"
        },
        {"Parameter",
         "Parameter",
         ""
        },
        {"Set the parameters of the utility functions!",
         "W\u00e4hlen Sie die Parameter der Nutzenfunktionen!",
         ""
        }
    };
    /****************************************************
     * internal
     ****************************************************/
    int            languageIndex;
    /**
     * run() compares the current thread with these two references to decide which of its two loops
     * to execute.
     */
    Thread         paintThread = null;
    Thread         modelThread = null;
    // global variables

    double Income1,Income2            ;        // incomes of agents 1 and 2 at current prices
    /**
     * Demands indexed as x[agent][good], so x12 is agent 1's demand for good 2.
     */
    double x11,x12;
    double x21,x22;
    /**
     * Excess demand per good: both agents' demand minus the total endowment of that good; positive
     * means the good is short.
     */
    double z1,z2,z1_old,z2_old;
    double totalEndowment1,totalEndowment2;
    double coefficientAA,determinantB,constantC;                       // for curve of Pareto points
    /**
     * One row per label in pointSymb; paintThePanel draws a row only when its x is positive, so
     * the initial -10 keeps unset rows hidden. Rows 0 to 2 are filled: agent 1's endowment and the
     * two agents' optimal bundles.
     */
    double[][]     PointsToPlot             =
                   {
                       {-10., 0.},{-10., 0.},{-10., 0.},{-10., 0.},{-10., 0.},{-10., 0.},{-10., 0.},{-10., 0.},{-10., 0.}
                   };
    /**
     * Labels drawn next to the matching rows of PointsToPlot.
     */
    String[]       pointSymb = {"w", "Opt 1", "Opt 2", "v", "w", "g", "q","a","b"};
    /**
     * Scratch coordinates shared by calculateOptima and paintThePanel; each assigns x_0 before
     * reading it, so neither relies on what the other left.
     */
    double                   x_0,                          y_0;
    double                   x_e,                          y_e;
    /**
     * Levels indexed [agent][slot]; paintThePanel draws one indifference curve per positive entry,
     * so slots left at 0 produce no curve. calculateOptima fills slots 0, 1, 7 and 9 for both
     * agents and slot 8 for agent 2.
     */
    double[][]               utilityLevels={
                         {0., 0., 0., 0., 0., 0., 0., 0., 0., 0.},{0., 0., 0., 0., 0., 0., 0., 0., 0., 0.}
                         };
    /**
     * Colour switch per curve, parallel to utilityLevels: 1 draws in the agent's colour, any other
     * value in light gray.
     */
    int[][] grayPlot              ={
                         {1, 1, 1, 1, 1, 1, 1, 1, 1, 1},{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}
                         };
    /**
     * Read by run(); handleSection0 resets it to 5 and setValues can overwrite it from ITER.
     */
    protected int                   iterationNR             = 10;   // number of iterations in tatonnement
    double                  initprice1              = 1.;         // initial prices in tatonnement
    double                  initprice2              = .7;          // with initprice1 set to 1
    /**
     * Current trial prices; income, demands, excess demands and the drawn budget line are all
     * computed from these.
     */
    double                  price1                  = initprice1;
    double                  price2                  = initprice2;
    /**
     * Prices after one adjustment step from the current excess demands; the next step copies them
     * into price1 and price2 before recalculating.
     */
    double                  newprice1, newprice2;
    /**
     * Layout {price1, price2, x11, x12, x21, x22}, the same order doTatonnement returns.
     */
    double[]         allocation              = new double[6];
    double                  U_schraff_1             = 0.;
    double                  U_schraff_2     = 0.;
    double           EndowUtility_1,EndowUtility_2;
    /**
     * Indexed [agent][good], agent 1 at index 0, like utilityExponents below.
     */
    double[][]               endowments                    = new double[2][2];
    double[][]               utilityExponents        = new double[2][2];
    int                             nrPressed               = 0;
    boolean                 plotRectangle   = false;
    boolean                 plotColor               = true;
    boolean                 plotAxis                = true;
    JPanel                  EinUndAus;                                  // Eingabefelder und Ausgabefelder
    /**
     * These fields are also placed in the parameter dialog and parsed by setValues, so dialog and
     * model work on the same objects.
     */
    TextField[][]    exponentFields        = new TextField[2][2];
    TextField[][]    endowmentFields       = new TextField[2][2];
    /**
     * Table cells created by constructTatonnementPanel and overwritten by displayTextfields and
     * setValues.
     */
    TextField[]      InitP            = new TextField[2];
    TextField[]      priceFields           = new TextField[2];
    TextField[]      NewP       = new TextField[2];
    TextField[][]    demandFields          = new TextField[2][2];
    TextField[]      excessFields        = new TextField[2];
    TextField[]      incomeFields        = new TextField[2];
    boolean                 showUtilityParam    = false;
    CheckboxGroup   numeraireGroup             = new CheckboxGroup();     // Preisnormierung 0 Gut 1, 1 Gut 2
    Checkbox[]      numeraire              = new Checkbox[2];
    /**
     * Starts with the text of the initial iterationNR, 10; setValues parses it back into
     * iterationNR.
     */
    TextField         ITER            = new TextField(iterationNR+""); // number of iterations

    /**
     * Flipped by the grid button; paintThePanel draws a grid only while it is true.
     */
    boolean                 grid                    = false;
    private JPanel          paintPanel;
    /****************************************************
     * init the logical state of this.
     ****************************************************/
    public void init(Node node){
        // Any exception below is printed and ends initialisation at that point, so later steps
        // such as building the table would not run.
        try{
            super.init(node);

            System.out.println("GGGGGGGGGGGGGGGGGGGG Tatonnement init A");
            // read the parameters
            Element item=(Element)node;

            item.getElementsByTagName("param");

            // Column index into LL for every label; the first LL index selects the message, the
            // second the language.
            languageIndex=DIC.l;

            // Built-in values, kept whenever the matching parameter is missing or fails to parse.
            endowments[0][0]=1;endowments[0][1]=5;
            endowments[1][0]=6;endowments[1][1]=1;

            utilityExponents[0][0] = .5;
            utilityExponents[0][1] = .5;
            utilityExponents[1][0] =.3;   // Exponent good1 of utility strictly between 0 and 1
            utilityExponents[1][1] =.7;   // Exponent good2
            // Each parameter is read in its own try block, so one missing or malformed value keeps
            // only its own default and does not stop the others.
            try {utilityExponents[0][0]=Double.valueOf(getParameter("a11"));
            } catch (Exception e){}
            try {utilityExponents[0][1]=Double.valueOf(getParameter("a12"));
            } catch (Exception e){}
            try {utilityExponents[1][0]=Double.valueOf(getParameter("a21"));
            } catch (Exception e){}
            try {utilityExponents[1][1]=Double.valueOf(getParameter("a22"));
            } catch (Exception e){}

            try {endowments[0][0]=Double.valueOf(getParameter("w11"));
            } catch (Exception e){}
            try {endowments[0][1]=Double.valueOf(getParameter("w12"));
            } catch (Exception e){}
            try {endowments[1][0]=Double.valueOf(getParameter("w21"));
            } catch (Exception e){}
            try {endowments[1][1]=Double.valueOf(getParameter("w22"));
            } catch (Exception e){}
            // Totals per good; with the defaults 1+6 = 7 and 5+1 = 6.
            totalEndowment1 = endowments[0][0]+endowments[1][0];                    // starting  values
            totalEndowment2 = endowments[0][1]+endowments[1][1];

            // Coefficients of the contract curve y = AA·x/(C − B·x), where both agents' marginal
            // rates of substitution agree, x and y in agent 1's coordinates. Defaults: AA =
            // .5·.3·6 = 0.9, B = .5·.7 − .5·.3 = 0.2, C = .5·.7·7 = 2.45. They must be set before
            // calculateOptima, which evaluates this curve.
            coefficientAA = utilityExponents[0][1]*utilityExponents[1][0]*totalEndowment2;   // coefficients for curve of Pareto points
            determinantB = utilityExponents[0][0]*utilityExponents[1][1]-utilityExponents[0][1]*utilityExponents[1][0];
            constantC = utilityExponents[0][0]*(utilityExponents[1][1])*totalEndowment1;

            // Fills demands, excess demands and newprice1/newprice2 at the starting prices 1 and
            // 0.7, so the table built below shows real values instead of zeros.
            calculateOptima() ;

            allocation[0] = price1        ;
            allocation[1] = price2        ;
            allocation[2] = x11   ;
            allocation[3] = x12   ;
            allocation[4] = x21   ;
            allocation[5] = x22   ;

            // Row 0 marks agent 1's endowment point, (1, 5) by default.
            PointsToPlot[0][0] = endowments[0][0];
            PointsToPlot[0][1] = endowments[0][1];

            exponentFields[0][0] = new TextField(""+utilityExponents[0][0],4);
            exponentFields[0][1] = new TextField(""+utilityExponents[0][1],4);
            exponentFields[1][0] = new TextField(""+utilityExponents[1][0],4);
            exponentFields[1][1] = new TextField(""+utilityExponents[1][1],4);

            // controlJPanel has to exist before constructTatonnementPanel, which adds the table to
            // its center.
            controlJPanel=new JPanel(new BorderLayout());

            constructTatonnementPanel();

            // utilities of the initial endowments
            EndowUtility_2 =
                Math.pow(endowments[1][0],utilityExponents[1][0]) * Math.pow(endowments[1][1],utilityExponents[1][1]);
            EndowUtility_1 =
                Math.pow(endowments[0][0],utilityExponents[0][0]) * Math.pow(endowments[0][1],utilityExponents[0][1]);

            // Plot ranges equal the endowment totals, 7 by 6 with the defaults, so the drawing
            // spans every feasible allocation.
            x_min =  0. ;      y_min =  0.;
            x_max =  endowments[0][0]+endowments[1][0];
            y_max =  endowments[0][1]+endowments[1][1];

            // The task text, when present, sits above the table.
            if( taskLabel != null ) {
                taskLabel.setPreferredSize(new Dimension(210,200));
                controlJPanel.add("North", taskLabel);
            }

            System.out.println("Tatonnement Canvas init start Z");
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /****************************************************
     * install this in the user environment.
     * we may call methods on the super.
     ****************************************************/
    public void begin(){
        try{
            // Inherited setup runs first; the buttons and labels below are then enabled and this
            // is registered as their listener.
            super.begin();

            // install buttons
            VelviToToolBar.okButton.setEnabled(true);
            // Listeners are added for the OK button, status-bar message, grid button and help
            // label; actionPerformed tells them apart by event source.
            VelviToToolBar.okButton.addActionListener(this);
            VelviToToolBar.repaintButton.setEnabled(true);
            VelviToToolBar.parameterButton.setEnabled(true);

            // install labels
            VelviToStatusBar.messageLabelConfigure(0,true);
            VelviToStatusBar.messageLabel.addActionListener(this);
            VelviToToolBar.gridButton.setEnabled(true);
            VelviToToolBar.gridButton.addActionListener(this);
            VelviToStatusBar.helpinfoLabel.setEnabled(true);
            VelviToStatusBar.helpinfoLabel.addActionListener(this);

            // layout

            revalidate();
            // controlJPanel is created in init, so after a complete init the parameter button ends
            // disabled here despite being enabled above.
            if(controlJPanel != null) {
                VelviToToolBar.parameterButton.setEnabled(false);
                VelviToToolBar.repaintButton.setEnabled(true);
                VelviToStatusBar.messageLabelConfigure(5,true);            
            } else {
                VelviToToolBar.parameterButton.setEnabled(true);
            }

            setLayout(new BorderLayout());
            // paint is overridden to delegate to paintThePanel, so every repaint of this panel
            // redraws the whole picture from the current fields.
            paintPanel=new JPanel(){
                    public void paint(Graphics g){
                        paintThePanel(g);
                    }
                };

            // The table sits at the left and the drawing fills the rest.
            add("West", controlJPanel);
            add("Center", paintPanel);
            paintPanel.repaint();

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /****************************************************
     * add the callback for every button.
     * callback for buttons and menu/list
     ****************************************************/
    public void actionPerformed(ActionEvent e){
        // got an OK
        if(e.getSource().equals(VelviToToolBar.okButton)){
            // OK and a click on the status-bar message both run the check for the current section.
            checkAnswer();
            return;
        }

        // got a selection in the statusbar
        if(e.getSource().equals(VelviToStatusBar.messageLabel)){
            checkAnswer();
            return;
        }

        // got a byRequest
        if(e.getSource().equals(VelviToToolBar.helpButton)){
            // Help and solution requests both lead to showSolution for the current section.
            showSolution();
            return;
        }

        // got a byKnowledge
        if(e.getSource().equals(VelviToToolBar.solutionButton)){
            showSolution();
            return;
        }
        
        // got a grid
        if(e.getSource().equals(VelviToToolBar.gridButton)){
            // Only the drawing is repainted; the table does not depend on the grid flag.
            grid=!grid;
            paintPanel.repaint();
            return;
        }


        // got the topical help button in the status bar
        if(e.getSource().equals(VelviToStatusBar.helpinfoLabel)){
            showTopicalHelp(0);
            return;
        }
    }

    /**
     * Fills a 9 by 4 grid row by row, 36 cells, so every row must add exactly four components or
     * all later cells shift. Rows: header with good names, initial prices, current prices with an
     * income heading, endowment and income of agent 1 and of agent 2, demands of both agents,
     * excess demands, adjusted prices. Agent 1 rows are blue and agent 2 rows red, the same
     * colours as their curves.
     */
    private void constructTatonnementPanel() {

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new GridLayout(12,1,0,0));
        EinUndAus = new JPanel();  // Eingabefelder und Ausgabefelder
        EinUndAus.setLayout(new GridLayout(9,4,0,0));   // Zeilen Spalten
        EinUndAus.add(new Label(LL[7][languageIndex]));
        EinUndAus.add(new Label(LL[20][languageIndex]+" 1"));
        EinUndAus.add(new Label(LL[20][languageIndex]+" 2"));    // Zeile 0: Gueter
        EinUndAus.add(new Label(""));
        // Alignment 2 is Label.RIGHT.
        Label InitPL = new Label(LL[9][languageIndex],2);       // Anfangspreise Zeile 1
        EinUndAus.add( InitPL );
        EinUndAus.add(InitP[0] = new TextField(""+initprice1,4));
        EinUndAus.add(InitP[1] = new TextField(""+initprice2,4));
        EinUndAus.add(new Label(""));
        InitPL.setSize(80,50);
        Label PrFL = new Label(LL[8][languageIndex],2);       // Preise Zeile 2
        EinUndAus.add( PrFL );
        EinUndAus.add(priceFields[0]=new TextField(""+price1,4));
        EinUndAus.add(priceFields[1]=new TextField(""+price2,4));
        // The fourth cell of this row heads the income column filled in the two endowment rows
        // below.
        EinUndAus.add(new Label(LL[21][languageIndex]));
        PrFL.setSize(80,50);
        // The int 1 is appended to the label text, giving "resourc. 1" in English.
        Label R1 = new Label(LL[17][languageIndex]+1,2);       // Ausstattung Zeile 3
        EinUndAus.add( R1 );
        EinUndAus.add(endowmentFields[0][0] = new TextField(""+endowments[0][0],4));
        EinUndAus.add(endowmentFields[0][1] = new TextField(""+endowments[0][1],4));
        EinUndAus.add(incomeFields[0] = new TextField(""+Income1,4));
        R1.setForeground(Color.blue);
        R1.setSize(80,50);
        endowmentFields[0][0].setForeground(Color.blue);
        endowmentFields[0][1].setForeground(Color.blue);
        incomeFields[0].setForeground(Color.blue);
        Label R2 = new Label(LL[17][languageIndex]+2,2);      // Ausstattung Zeile 4
        EinUndAus.add( R2 );
        EinUndAus.add(endowmentFields[1][0] = new TextField(""+endowments[1][0],4));
        EinUndAus.add(endowmentFields[1][1] = new TextField(""+endowments[1][1],4));
        EinUndAus.add(incomeFields[1] = new TextField(""+Income2,4));
        R2.setForeground(Color.red);
        R1.setSize(80,30);
        endowmentFields[1][0].setForeground(Color.red);
        endowmentFields[1][1].setForeground(Color.red);
        incomeFields[1].setForeground(Color.red);
        Label D1 = new Label(LL[16][languageIndex]+1,2);      // Nachfrage Zeile 5
        EinUndAus.add( D1 );
        EinUndAus.add(demandFields[0][0] = new TextField(""+x11,4));
        EinUndAus.add(demandFields[0][1] = new TextField(""+x12,4));
        EinUndAus.add(new Label(""));
        D1.setForeground(Color.blue);
        D1.setSize(80,30);
        demandFields[0][0].setForeground(Color.blue);
        demandFields[0][1].setForeground(Color.blue);
        Label D2 = new Label(LL[16][languageIndex]+2,2);      // Nachfrage Zeile 6
        EinUndAus.add( D2 );
        EinUndAus.add(demandFields[1][0] = new TextField(""+x21,4));
        EinUndAus.add(demandFields[1][1] = new TextField(""+x22,4));
        EinUndAus.add(new Label(""));
        D2.setForeground(Color.red);
        D2.setSize(80,30);
        demandFields[1][0].setForeground(Color.red);
        demandFields[1][1].setForeground(Color.red);
        Label ZL = new Label(LL[10][languageIndex],2);         // Excess-Demand Zeile 7
        EinUndAus.add( ZL );
        EinUndAus.add(excessFields[0] = new TextField(""+z1,4));
        EinUndAus.add(excessFields[1] = new TextField(""+z2,4));
        EinUndAus.add(new Label(""));
        ZL.setSize(80,30);
        Label PL = new Label(LL[11][languageIndex],2);         // Neue Preise Zeile 8
        EinUndAus.add( PL );
        EinUndAus.add(NewP[0] = new TextField(""+newprice1,4));
        EinUndAus.add(NewP[1] = new TextField(""+newprice2,4));
        EinUndAus.add(new Label(""));
        PL.setSize(80,30);
        // The table goes into the center of controlJPanel; init then places the task label in its
        // north.
        controlJPanel.add("Center",EinUndAus);
        controlJPanel.validate();

    }

    /**
     * The model thread applies iterationNR adjustment steps, each copying the adjusted prices into
     * price1 and price2, recalculating and updating the table, then repaints and suspends itself.
     * The paint thread instead runs doTatonnement for 11 passes from the current prices, stores
     * the result in allocation, repaints and suspends.
     */
    public void run() {
        while (Thread.currentThread() == modelThread) {
            // Calculate for iterationNR steps the new prices according to an increase alpha (= 0.02), i.e.
            //   newprice1 = price1 + Math.max(0.,z1)*alpha
            for(int i=0; i<iterationNR; i++) {
                price1 = newprice1;
                price2 = newprice2;
                calculateOptima();                       // changed prices1 and price2 !!
                displayTextfields();
                // Enumerating the tentative Prices
                try{
                    // A half-second pause per step; with 10 steps the run takes about five
                    // seconds. An interrupt only cuts the current pause short.
                    Thread.sleep(500);
                }
                catch (InterruptedException e){
                    // e.g. used if the program stops while the thread is sleeping
                }
            }
            repaint();
            modelThread.suspend();
        }
        while (Thread.currentThread() == paintThread) {
            allocation = doTatonnement(10,price1,price2);
            repaint();
            paintThread.suspend();
        }
    }

    /**
     * Copies the shared result fields into the table as plain decimal strings and always returns
     * true; call it after calculateOptima so the table matches the fields.
     */
    public boolean displayTextfields(){
        priceFields[0].setText(""+price1);
        priceFields[1].setText(""+price2);
        demandFields[0][0].setText(""+x11);
        demandFields[0][1].setText(""+x12);
        demandFields[1][0].setText(""+x21);
        demandFields[1][1].setText(""+x22);
        excessFields[0].setText(""+z1) ;
        excessFields[1].setText(""+z2) ;
        NewP[0].setText(""+newprice1) ;
        NewP[1].setText(""+newprice2) ;
        incomeFields[0].setText(""+Income1);
        incomeFields[1].setText(""+Income2);
        return true;
    }

    /**
     * Calculates demands for both agents given the two prices.
     * The excess demands are calculated and new prices
     * are determined by tatonnement, repeated iterations+1 times.
     * Returns the last prices used together with the resulting demands.
     **/
    private double[] doTatonnement(int iterations,double price1,double price2) {
        // The parameters price1 and price2 hide the fields of the same name, so the raises below
        // change only the local copies, while the income, demand and excess-demand fields are
        // overwritten on every pass.
        double currentprice1 = 0.;
        double currentprice2 = 0.;
        // Runs iterations+1 passes; each records the prices it used before raising them, so the
        // returned prices and demands belong to the same pass.
        for(int i=0; i<=iterations; i++) {
            // Budget of agent 1 (Sum of endowment values at market prices: )
            Income1 =
                price1*endowments[0][0]+price2*endowments[0][1];
            // Demand functions of agent 1 for good 1 and good 2
            x11 = utilityExponents[0][0]*Income1/
                ( price1*(utilityExponents[0][0]+utilityExponents[0][1]) );
            // Cobb-Douglas demand: each good receives its exponent's share of income, divided by
            // its own price. Defaults at prices (1, 0.7): Income1 = 4.5, x11 = 2.25, x12 ≈ 3.21.
            x12 = utilityExponents[0][1]*Income1/
                ( price2*(utilityExponents[0][0]+utilityExponents[0][1]) );
            // Budget of agent 2
            Income2 =
                price1*endowments[1][0]+price2*endowments[1][1];
            // Demand functions of agent 2 for good 1 and good 2
            x21 = utilityExponents[1][0]*Income2/
                (price1*(utilityExponents[1][0]+utilityExponents[1][1]));
            x22 = utilityExponents[1][1]*Income2/
                (price2*(utilityExponents[1][0]+utilityExponents[1][1]));

            // calculate excess demands:
            z1 = -totalEndowment1+x11+x21;
            z2 = -totalEndowment2+x12+x22;

            // Define "new" prices (Tatonnement)
            currentprice1 = price1;     // This is the current price which is taken
            currentprice2 = price2;     // for calculating the allocation
            // Only positive excess demand moves a price, by 0.02 per unit; a good in surplus keeps
            // its price, so prices never fall here.
            price1 =price1+Math.max(0.,z1)*0.02;
            price2 =price2+Math.max(0.,z2)*0.02;
        }
        // Returns the prices of the final pass, not the ones raised after it.
        return new double[] {currentprice1, currentprice2, x11, x12, x21, x22};
    }

    /**
     * Parses the dialog and table back into the model, then recomputes totals, plot ranges,
     * endowment utilities, demands and contract-curve coefficients, and repaints.
     */
    public void setValues() {
        // Only NullPointerException is caught; text that does not parse throws
        // NumberFormatException out of the method before endowments and prices are read. Replacing
        // ',' with '.' accepts a decimal comma such as "0,5".
        try {
            utilityExponents[0][0] = Double.valueOf(exponentFields[0][0].getText().trim().replace(',','.')).doubleValue();
            utilityExponents[0][1] = Double.valueOf(exponentFields[0][1].getText().trim().replace(',','.')).doubleValue();
            utilityExponents[1][0] = Double.valueOf(exponentFields[1][0].getText().trim().replace(',','.')).doubleValue();  // Exponent good1 of utility strictly between 0 and 1
            utilityExponents[1][1] = Double.valueOf(exponentFields[1][1].getText().trim().replace(',','.')).doubleValue();  // Exponent good2
            iterationNR = Integer.valueOf(ITER.getText().trim().replace(',','.')).intValue();
        }
        catch (NullPointerException e) {
        }
        // Endowment fields are parsed without comma replacement, so a decimal comma such as "1,5"
        // throws NumberFormatException.
        endowments[0][0] = Double.valueOf(endowmentFields[0][0].getText()).doubleValue();
        endowments[0][1] = Double.valueOf(endowmentFields[0][1].getText()).doubleValue();
        endowments[1][0] = Double.valueOf(endowmentFields[1][0].getText()).doubleValue();
        endowments[1][1] = Double.valueOf(endowmentFields[1][1].getText()).doubleValue();
        price1 = Double.valueOf(priceFields[0].getText().trim().replace(',','.')).doubleValue();
        price2 = Double.valueOf(priceFields[1].getText().trim().replace(',','.')).doubleValue();
        // The totals double as plot ranges, keeping the drawn box equal to the current endowments.
        totalEndowment1 = x_max = endowments[0][0]+endowments[1][0];                    // starting  values
        totalEndowment2 = y_max = endowments[0][1]+endowments[1][1];  // dimensions of final allocation

        EndowUtility_2 = Math.pow(endowments[1][0],utilityExponents[1][0])      // Utility from resources without trade
            * Math.pow(endowments[1][1],utilityExponents[1][1]);    // (utility from initial endowment)
        EndowUtility_1 = Math.pow(endowments[0][0],utilityExponents[0][0]) *
            Math.pow(endowments[0][1],utilityExponents[0][1]);

        // Demands and excess demands at the prices just read; the excess fields are written only
        // once section is above 0.
        calculateOptima();
        demandFields[0][0].setText(""+x11);
        demandFields[0][1].setText(""+x12);
        demandFields[1][0].setText(""+x21);
        demandFields[1][1].setText(""+x22);
        if(section > 0) {
          // Berechnung der Excess-Demand bleibt wie immer
            excessFields[0].setText(""+z1) ;
            excessFields[1].setText(""+z2) ;
        }
        // and now at last: calculate new coefficients for curve of pareto points:
        coefficientAA = utilityExponents[0][1]*utilityExponents[1][0]*totalEndowment2;
        determinantB = utilityExponents[0][0]*utilityExponents[1][1]-utilityExponents[0][1]*utilityExponents[1][0];
        constantC = utilityExponents[0][0]*(utilityExponents[1][1])*totalEndowment1;

        repaint();
    }

    /**
     * Redraws everything from fields: axes, indifference curves, endowment guides and offer curve
     * for each agent, then the marked points, agent 1's budget line and the contract curve.
     * Besides drawing, it overwrites Income1, x_0, y_0, x_e and y_e, with Income1 recomputed by
     * the same formula as calculateOptima.
     */
    public void paintThePanel(Graphics g) {
        double         a0_a1;      // a(1)/a(2)
        double         a1inv;      // inverse of a(2)

        width = paintPanel.getBounds().width;
        height = paintPanel.getBounds().height;
        // adapt dimensions to correct aspect ratio of picture:
        if((Float.valueOf((height - (2*FrHeight))).floatValue()
            /((width   - (2*FrWidth)))) <
            ((y_max-y_min)/(x_max-x_min)) ) {
            // The pixel area is relatively wider than the data range, so the full height is used
            // and the width scaled to give both axes the same scale. Example: a 7 by 6 range has
            // ratio 0.857; a 400 by 300 pixel area after margins gives 0.75 and picks this branch.
            // Screen y grows downward, so Y_min is the bottom row and Y_max the top.
            Y_max = FrHeight;                                             // Init. und Umrechnungsfaktoren
            Y_min = height - FrHeight;
            X_min = FrWidth;                                             // Init. und Umrechnungsfaktoren
            X_max = (int) (((x_max-x_min)/(y_max-y_min)) * (Y_min-Y_max) ) + X_min;
        } else {
            // Relatively taller area: the full width is used and the height scaled.
            Y_max = FrHeight;                                             // Init. und Umrechnungsfaktoren
            X_min = FrWidth;                                             // Init. und Umrechnungsfaktoren
            X_max = width - FrWidth;
            Y_min = (int) (((y_max-y_min)/(x_max-x_min)) * (X_max-X_min) ) + Y_max;
        }
        // Curves are drawn as straight segments 0.05 apart in x.
        double         dx = .05;              //  interval between 2 plotted points
        // An indifference curve x^a11·y^a12 = k is drawn as y = k^(1/a12)/x^(a11/a12); these two
        // values are that formula's exponents.
        a1inv = 1./utilityExponents[0][1];         //  step 1: calculate inverse of utility exponent1
        a0_a1 = utilityExponents[0][0]/utilityExponents[0][1];
        // clear "screen"
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        // set transformation matrix up for first agent
        g.setColor(Color.blue);
        double[][] xy = {{x_min,y_min,x_max,y_max},{x_min,y_min,x_max,y_max}};
        // The second row lists the pixel corners in reverse order, so agent 2's data origin is
        // paired with the pixel corner opposite agent 1's; the later select calls switch between
        // the two rows.
        int[][] XY = {{X_min,Y_min,X_max,Y_max},{X_max,Y_max,X_min,Y_min}};
        G = new VelviToGraphics(g, xy, XY);
        G.select(0);
        
        if(grid) {G.drawGrid();}
        
        // do the axes
        G.DrawLine(x_min,0.,x_max,0.);
        // Ticks and numbers at 1, 2, … up to the range; a range of 7 gives seven ticks.
        for (int k=1;k<=x_max;k++) {
            G.DrawLine(k,0.,k,.1);
            G.DrawString(""+k,k,0.,-5,5);
        }
        G.DrawLine(0.,y_min,0.,y_max);
        for (int k=1;k<=y_max;k++) {
            G.DrawLine(0.,k,.1,k);
            G.DrawString(""+k,0.,k,10,-5);
        }
     
        // iso-utility curves
        for (int i=0;i<utilityLevels[0].length; i++ ){          // utilityLevels
            // note: "i" is used for coloring the indifference curves
            double k = utilityLevels[0][i];
            if (grayPlot[0][i]==1) {g.setColor(Color.blue);}
            else {g.setColor(Color.lightGray);}
            // Only positive levels are drawn. Each curve starts at x_0, where it meets the top
            // edge y_max. Example with a11 = a12 = 0.5 and k = 2: x_0 = 4/6 ≈ 0.67, where y =
            // 4/0.67 = 6.
            if ( k > 0. ) {
                x_0      = Math.pow( k,1./utilityExponents[0][0])/ Math.pow(y_max,utilityExponents[0][1]/utilityExponents[0][0]);          //   starting x
                for (double x=x_0;x<=x_max;x=x+dx) {
                    G.DrawLine(x,Math.pow(k,a1inv)/Math.pow(x,a0_a1),
                                x+dx,Math.pow(k,a1inv)/Math.pow(x+dx,a0_a1) );
                }
            }
        }
        // initial endowment

        G.DashVertical(endowments[0][0],0.,endowments[0][1],10,10);
        G.DashHorizontal(0.,endowments[0][0],endowments[0][1],10,10);

        // ZERO-UTILITY CURVE = INDICATRIX
        g.setColor(Color.cyan);
        // The cyan curve y = a12·w12·x/(rr·x − a11·w11), rr being the exponent sum, is what
        // eliminating prices from the demand formulas gives: the agent's optimal bundles as the
        // price ratio varies. x_0 is where it reaches y_max. Defaults: 2.5, 0.5 and 1 give x_0 =
        // 0.5·6/(6 − 2.5) ≈ 0.857, where y ≈ 6.0.
        double a12w12 = utilityExponents[0][1]*endowments[0][1];
        double a11w11 = utilityExponents[0][0]*endowments[0][0];
        double rr     = utilityExponents[0][0]+utilityExponents[0][1];
        // first step: check start
        x_0      = a11w11*y_max/(rr*y_max-a12w12);
        //   Now the curve
        for (double x=x_0;x<=x_max;x=x+dx) {
            G.DrawLine(x,a12w12*x/(rr*x-a11w11), x+dx,a12w12*(x+dx)/(rr*(x+dx)-a11w11));
        }

        //  DRAW UTILITY CURVES AND ENDOWMENT FOR Agent 2 !!!
        //  step 0: set transformation matrix up for second agent;
        G.select(1);
        //  step 1: calculate inverse of utility exponent2
        a1inv = 1./utilityExponents[1][1];
        // The same indifference-curve exponents as above, now for agent 2 and drawn through the
        // second mapping.
        a0_a1 = utilityExponents[1][0]/utilityExponents[1][1];
        // step 2: set color for axis
        g.setColor(Color.red);
        // step 3: do the axes for second agent
        G.DrawLine(x_min,0.,x_max,0.);
        for (int k=1;k<=x_max;k++) {
            G.DrawLine(k,0.,k,.1);
            G.DrawString(""+k,k,0.,0,-15);
        }
        G.DrawLine(0.,y_min,0.,y_max);
        for (int k=1;k<=y_max;k++) {
            G.DrawLine(0.,k,.1,k);
            G.DrawString(""+k,0.,k,10,-5);
        }
        // step 4: iso-utility curves for agent 2
        for (int i=0;i<utilityLevels[1].length; i++ ){          // utilityLevels
            double k = utilityLevels[1][i];
            if (grayPlot[1][i]==1) {g.setColor(Color.red);}
            else {g.setColor(Color.lightGray);}
            if ( k > 0. ) {
                x_0      = Math.pow( k,1./utilityExponents[1][0])/ Math.pow(y_max,utilityExponents[1][1]/utilityExponents[1][0]);          //   starting x
                for (double x=x_0;x<=x_max;x=x+dx) {
                    G.DrawLine(x,Math.pow(k,a1inv)/Math.pow(x,a0_a1),
                                      x+dx,Math.pow(k,a1inv)/Math.pow(x+dx,a0_a1) );
                }

            }
        }
        // Draw initial endowment
        G.DashVertical(endowments[1][0],0.,endowments[1][1],5,5);
        G.DashHorizontal(0.,endowments[1][0],endowments[1][1],5,5);
        //step 5: Draw zero-utility curve = indicatrix
        g.setColor(Color.magenta);
        a12w12 = utilityExponents[1][1]*endowments[1][1];
        a11w11 = utilityExponents[1][0]*endowments[1][0];
        rr     = utilityExponents[1][0]+utilityExponents[1][1];
        // Same starting rule as for agent 1, with agent 2's exponents and endowments.
        x_0    = a11w11*y_max/(rr*y_max-a12w12);    // check start
        for (double x=x_0;x<=x_max;x=x+dx) {
            G.DrawLine(x,a12w12*x/(rr*x-a11w11), x+dx,a12w12*(x+dx)/(rr*(x+dx)-a11w11));
        }
        // Back to agent 1's mapping: points, budget line and contract curve below all use agent
        // 1's coordinates.
        G.select(0);

        //  step 6: Draw characteristic points
        g.setColor(Color.black);
        for (int i=0;i<PointsToPlot.length; i++ ){
            if (PointsToPlot[i][0] > 0.) {              // is used as a switch plot yes or no
                G.DrawSymbol(3,PointsToPlot[i][0],PointsToPlot[i][1],5);
                G.DrawString(pointSymb[i],PointsToPlot[i][0],PointsToPlot[i][1],5,5);
            }
        }

        g.setColor(Color.black);                    // budget line for step 1
        Income1 =
            price1*endowments[0][0]+price2*endowments[0][1];
        // The budget line p1·x + p2·y = Income1 is clipped to the box: a y intercept above y_max
        // is moved to the top edge, an x intercept beyond x_max to the right edge. Example at
        // prices (1, 0.7): Income1 = 4.5, the y intercept 6.43 exceeds 6, so the line runs from
        // (0.3, 6) to (4.5, 0).
        x_0 = 0.;
        y_0 = Income1/price2;
        if (y_0 > y_max) {     // Plot only the feasible part (within axes)
            y_0 = y_max;
            x_0 = ( Income1 - price2*y_max )/price1;
        }
        x_e = Income1 / price1;
        y_e = 0;
        if (x_e > x_max) {
            x_e = x_max;
            y_e = ( Income1 - price1*x_max )/price2;
        }
        G.DrawLine(x_0,y_0,x_e,y_e);
        // Compute arc (curve) of Pareto points: for preferences a1*ln(x1) + a2*ln(x2), this curve is hyperbolic!
        g.setColor(Color.green);   // for curve of Pareto points
        // Contract curve from x = 0 across the box; with the defaults, at x = 1.5 it gives y =
        // 0.9·1.5/(2.45 − 0.3) ≈ 0.63.
        x_0        = 0.;                                                         //   starting x
        //   now the curve:
        for (double x=x_0;x<=x_max;x=x+dx) {
            G.DrawLine(x,
            coefficientAA*x/(constantC-determinantB*x), x+dx,
            coefficientAA*(x+dx)/(constantC-determinantB*(x+dx)));
        }

    } // end of "paint" *******************************************************

    /**
     * Recomputes all price- and parameter-dependent results: utility levels at two contract-curve
     * points, at the endowments and at the optima, both agents' incomes and demands, the optimum
     * points, excess demands and the next adjusted prices. It reads coefficientAA, determinantB
     * and constantC, which must be current first.
     */
    private void calculateOptima () {
        // Calculates utility levels, demands, excess demands and new prices.
        // Makes use of exponents of both goods (consumers) and values of
        // x_0, totalEndowment1 and totalEndowment2.

        // FIRST STEP: utility levels of both agents at two points
        //   of the curve of Pareto points

        x_0 = .5*3;   //== 1.5
        // Utility of agent 1 at the contract-curve point with x = 1.5, and of agent 2 at the same
        // allocation, taken as the totals minus that point. Defaults: y ≈ 0.628, so agent 1 gets
        // 1.5^0.5·0.628^0.5 ≈ 0.97.
        utilityLevels[0][0] = Math.pow(x_0,utilityExponents[0][0])*
                    Math.pow(coefficientAA*x_0/(constantC-determinantB*x_0),utilityExponents[0][1]);
        utilityLevels[1][0] =
                    Math.pow(totalEndowment1-x_0,utilityExponents[1][0])*
                    Math.pow(totalEndowment2-coefficientAA*x_0/(constantC-determinantB*x_0),utilityExponents[1][1]);
        // A second contract-curve point 0.5 short of the right edge, x = 6.5 with the defaults.
        x_0 = totalEndowment1-.5;
        utilityLevels[0][1] = Math.pow(x_0,utilityExponents[0][0])*
                Math.pow(coefficientAA*x_0/(constantC-determinantB*x_0),utilityExponents[0][1]);
        utilityLevels[1][1] =
                    Math.pow(totalEndowment1-x_0,utilityExponents[1][0])*
                    Math.pow(totalEndowment2-coefficientAA*x_0/(constantC-determinantB*x_0),utilityExponents[1][1]);

        // Budget of agent 1 (= value of endowment) :
        Income1 = price1*endowments[0][0]+price2*endowments[0][1];
        // Demand of agent 1 in optimum (according to maximizing of U wrt Income)
        x11 = utilityExponents[0][0]*Income1/
            (price1*(utilityExponents[0][0]+utilityExponents[0][1]));
        // Because the two shares add to one, p1·x11 + p2·x12 always equals Income1. Defaults at
        // prices (1, 0.7): Income1 = 4.5, x11 = 2.25, x12 ≈ 3.21.
        x12 = utilityExponents[0][1]*Income1/
            (price2*(utilityExponents[0][0]+utilityExponents[0][1]));
        // Agent 1's optimum, drawn as "Opt 1".
        PointsToPlot[1][0] = x11;
        PointsToPlot[1][1] = x12;
        // Maximum utility of Agent I: just for completeness
        utilityLevels[0][9] = Math.pow(x11,utilityExponents[0][0]) *
                    Math.pow(x12,utilityExponents[0][1]);

        // Budget of agent 2 :

        Income2 = price1*endowments[1][0]+price2*endowments[1][1];
        //Demand of agent 2 (with x_1 and x_2 denominated in actual prices)
        x21 = utilityExponents[1][0]*Income2/
                (price1*(utilityExponents[1][0]+utilityExponents[1][1]));
        x22 = utilityExponents[1][1]*Income2/
                (price2*(utilityExponents[1][0]+utilityExponents[1][1]));

        // Agent 2's optimum converted to agent 1's coordinates as totals minus agent 2's demand,
        // since the points are drawn with agent 1's mapping; defaults give (7 − 2.01, 6 − 6.7) =
        // (4.99, −0.7).
        PointsToPlot[2][0] = totalEndowment1 - x21;
        PointsToPlot[2][1] = totalEndowment2 - x22;
        // Excess demand given current prices
        z1 = -totalEndowment1+x11+x21;
        // Defaults: z1 = 2.25 + 2.01 − 7 = −2.74 and z2 ≈ 3.21 + 6.7 − 6 = 3.91. Each agent spends
        // exactly its income, so p1·z1 + p2·z2 is always 0: here 1·(−2.74) + 0.7·3.91 ≈ 0.
        z2 = -totalEndowment2+x12+x22;
        // Utilities at initial endowments:
        utilityLevels[1][7] =
                    Math.pow(endowments[1][0],utilityExponents[1][0])*
                    Math.pow(endowments[1][1],utilityExponents[1][1]);
        utilityLevels[0][7] =
                    Math.pow(endowments[0][0],utilityExponents[0][0])*
                    Math.pow(endowments[0][1],utilityExponents[0][1]);

        // Maximum utility of Agent II
        utilityLevels[1][9] = Math.pow(x21,utilityExponents[1][0]) *
                    Math.pow(x22,utilityExponents[1][1]);
        // An extra agent-2 curve 0.2% above its optimum level.
        utilityLevels[1][8] = 1.002*utilityLevels[1][9];

        // Calculate "NEW" prices according to tatonnement
        newprice1 = price1 + Math.max(0.,z1)*0.02;
        // Same rule as in doTatonnement; defaults give newprice1 = 1 + 0 = 1 and newprice2 = 0.7 +
        // 3.91·0.02 ≈ 0.778.
        newprice2 = price2 + Math.max(0.,z2)*0.02;

    } // end of calculate Optima :
    /***************************************************************
     * Hilfe oder Erklärung
     ***************************************************************/
    public boolean showSolution(){
        // Section 0 reveals the current excess demands and section 1 fixed prices; any other
        // section changes nothing, and true is returned either way.
        switch (section) {
        case 0: {handleSection0cheat();
                 break;
        }
        case 1: {handleSection1cheat();
                 break;
        }
        }
        return true;
    }

    /***************************************************************
     * check the answer of the current section
     ***************************************************************/
    public boolean checkAnswer(){
        // Only sections 0 and 99 react; in any other section OK leaves the state unchanged.
        switch (section) {
        case 0 : { handleSection0(); break; }
        case 99: { handleLastSection(2+0); break; }
        }
        return true;
    }

    /***************************************************************
     * Loesung fuer Abschnitt 0 anzeigen
     ***************************************************************/
    public boolean handleSection0cheat() {
        // richtige Lösung eintragen und nicht weiter
        excessFields[0].setText(""+z1);
        excessFields[1].setText(""+z2);
        // The values shown come from the last calculateOptima run; nothing is recalculated here.
        excessFields[0].setBackground(Color.green);
        excessFields[1].setBackground(Color.green);

        return true;
    }

    /***************************************************************
     * Tatonnement-Schritte fuer Abschnitt 0
     ***************************************************************/
    public void handleSection0() {
        //    --- calculate numbers -------------------------------------
        System.out.println("section="+section);

        // Each OK runs exactly five steps, overriding any iterationNR set through setValues.
        iterationNR = 5;
        for(int i=0; i<iterationNR; i++) {

            // The first step uses the newprice values of the last calculateOptima run, from init
            // or a previous OK, so repeated OKs continue where the last one stopped.
            price1 = newprice1;
            price2 = newprice2;
            calculateOptima();                       // changed prices1 and price2 !!
            displayTextfields();

            System.out.println("TatonnementCanvas.handleSection0() taskLabel="+taskLabel);
            // The not-yet message is set on every step and replaced only if the test below passes.
            taskLabel.setText("<html>"+LL[12][languageIndex]);
            VelviToStatusBar.messageLabel.setEnabled(true);
        }
        repaint();
        // Both excess demands must be below 0.01 after the five steps for the lesson to move on.
        if (z1 < .01  && z2 < .01) { // definitiv Gleichgewicht
            //    --------------- SWITCH TO NEXT LEAF: ---------------
            taskLabel.setText("<html><font color=red size=3>"+LL[13][languageIndex]+"</font>"+
                    LL[14][languageIndex]+" "+LL[18][languageIndex]);

            VelviToStatusBar.messageLabelConfigure(2,true); // Okay an neue Anweisung anpassen
            revalidate();
            taskLabel.validate();
            // In section 1, help switches to handleSection1cheat, and checkAnswer has no case for
            // it.
            section = 1;
        }
    }

    /***************************************************************
     * Loesung fuer Abschnitt 1 anzeigen
     ***************************************************************/
    public  boolean handleSection1cheat() {
        // richtige Lösung eintragen und nicht weiter
        price1 = 1;
        // Writes fixed prices into the model and the table without recalculating demands, and
        // returns false, unlike the other handlers.
        price2 = 1.43;
        priceFields[0].setText(""+price1);
        priceFields[1].setText(""+price2);
        priceFields[0].setBackground(Color.green);
        priceFields[1].setBackground(Color.green);
        EinUndAus.validate();

        return false;
    }
     

    /***************************************************************
     * Parameter
     ***************************************************************/
    public void setParameter(){
        // The 4 by 4 grid holds the four exponent label/field pairs in two rows, the numeraire
        // label and two choices plus a blank in the third, and the iteration label with ITER in
        // the fourth.
        JPanel dialogPanel=new JPanel(new GridLayout(4, 4));
        dialogPanel.add(new JLabel("<html> a<sub>11</sub>", javax.swing.SwingConstants.CENTER));
        // These are the same TextFields setValues parses; AWT removes a component from any earlier
        // parent when it is added to a new one.
        dialogPanel.add(exponentFields[0][0]);
        dialogPanel.add(new JLabel("<html> a<sub>12</sub>", javax.swing.SwingConstants.CENTER));
        dialogPanel.add(exponentFields[0][1]);
        dialogPanel.add(new JLabel("<html> a<sub>21</sub>", javax.swing.SwingConstants.CENTER));
        dialogPanel.add(exponentFields[1][0]);
        dialogPanel.add(new JLabel("<html> a<sub>22</sub>", javax.swing.SwingConstants.CENTER));
        dialogPanel.add(exponentFields[1][1]);

        dialogPanel.add(new Label(LL[15][languageIndex],2));		// Preisnormierung
        // New checkboxes are made on every call, with good 1 preselected in the shared group.
        dialogPanel.add(numeraire[0] = new Checkbox(LL[20][languageIndex]+" 1",numeraireGroup,true));
        dialogPanel.add(numeraire[1] = new Checkbox(LL[20][languageIndex]+" 2",numeraireGroup,false));
        dialogPanel.add(new Label(""));						// Iterationen
        dialogPanel.add(new Label("Iterationen",2));
        dialogPanel.add(ITER);

        // The last argument names setValues, the method that parses these same fields back into
        // the model.
        VelviToDialog jwD=new VelviToDialog(velvitoFrame, this,
                                        LL[22][languageIndex],    // title
                                        LL[23][languageIndex],    // headline
                                        dialogPanel,
                                        20, 20, 350, 210,
                                        "Mikro_Dialog-"+DIC.l+".html#tatonnement_ParameterDialog",
                                        "setValues");
        jwD.setVisible(true);
    }
   /****************************************************
     * terminate this. we may call methods on the super.
     ****************************************************/
    public void cleanUp(){
        // Inherited cleanup runs first; the parameter button enabled in begin is then switched
        // off.
        super.cleanUp();
        VelviToToolBar.parameterButton.setEnabled(false);
    }  
}
