/*
 * Shows a rotatable 3D utility surface with a control strip for choosing the viewing angle and a
 * dialog for editing function parameters. init reads the XML settings and builds the radio buttons
 * and angle fields. begin sizes the panels and calls selectMountain, which builds one Mountain
 * subclass for typ and sets its rotation matrix amat. A radio-button change starts a thread that
 * blends the stored angles xr, yr, zr toward a preset over countNR steps. setParameter opens a
 * tabbed dialog, and setValues reads it back and rebuilds the surface.
 */
package velvito.community.reiss.utilityMountain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.utilities.XMLUtilities;
import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

public class MountainComponent extends MicroComponent implements ItemListener, MouseMotionListener, Runnable {
	
	
	/**
	 * Text table with one row per message; the column is picked by the language index l, and rows
	 * 11 to 16 are used as the dialog's tab tooltips via LL[11+i].
	 */
	public  static	String[][]	LL	={
		{"WEG Utility mountain","Nutzengebirge","RU"},
		{"WEG We now want to construct utility mountains.","Es sollen Nutzengebirge konstruiert werden.","RU"},
		{"fr. above","von oben","RU"},
		{"from left","von links","RU"},
		{"right","v. rechts","RU"},
		{"diag.","diagon.","RU"},
		{"default","normal","RU"},
		{"choice","Wahl","RU"},
		{"View","Blick","RU"},
		{ "", "Zwischen", "RU" },
		{ "Iterations", "schritte", "RU" },
		{ "CES-function", "CES-Funktion", "RU" },
		{ "Cobb-Douglas-function", "Cobb-Douglas-Funktion", "RU" },
		{ "linear function", "lineare Funktion", "RU" },
		{ "Leontief-function", "Leontief-Funktion", "RU" },
		{ "Log Cobb-Douglas-function", "Log Cobb-Douglas-Funktion", "RU" },
		{ "quasi-concave function", "quasikonkaven Funktion", "RU" },
		{ "WEG Log-Cobb-Douglas-function", "WEG Log-Cobb-Douglas-Funktion", "RU" },
		{ "Aim of Lesson<p>Examine the moutain by looking from all perspectives.", "Zielsetzung<p>Untersuchen Sie dieses Gebirge, indem Sie es aus allen Perspektiven betrachten.", "RU" },
		{ "Please, go on!", "Machen Sie bitte weiter!", "RUSSISCH" },
		{ "This is the bird's eye view. You can clearly see the contour lines of the utility function. As the contour lines represent lines of  equal amount of utility, this map corresponds to the indifference system.",
				"Dies ist die Vogelperspektive. Deutlich erkennt man die H\u00f6henlinien. Da die H\u00f6henlinien Linien gleichen Funktionswertes sind, entspricht diese Abbildung dem Indifferenzkurvensystem der Nutzenfunktion.",
				"RUSSISCH" },
		{ 	"This is the frontal view. You can clearly see the variation of the utility function dependent only on changes of good 1."," Dies ist der Blick von vorne. Deutlich erkennt man den Verlauf der Nutzenfunktion bei Variation nur von Gut 1.","RUSSISCH"},
		{ 	"This is the view from left. You can clearly see the variation of the utility function dependent only on changes of good 2."," Dies ist der Blick von links. Deutlich erkennt man den Verlauf der Nutzenfunktion bei Variation nur von Gut 2.","RUSSISCH"},
		{ 	"This is the diagonal view. You can clearly see the slope of the utility mountain dependent on proportional changes of both goods."," Dies ist der diagonale Blick. Deutlich erkennt man die Steigung des Nutzengebirges bei proportionaler Variation beider G\u00fcter.","RUSSISCH"},
		{ 	"This is the  perspective view wich gives a fairly good impression of the three-dimensional shape of the mountain."," Dies ist der  perspectivische Blick, der einen guten Eindruck der dreidimensionalen Gestalt des Nutzengebirges geben sollte.","RUSSISCH"}
		
		};
	
	

	/**
	 * count is the current step of a running rotation and countNR is the total, so the blend in
	 * run moves from the start angles (count 0) to the target angles (count countNR).
	 */
	private int count = 0;
	private int countNR = 100;   //Anzahl der Iterationsschritte fuer Rotation
	private JTextField countNRField;
	/**
	 * Start and target angles of the running rotation, written by rotateSetView and read by run.
	 */
	private float xr_old, yr_old, zr_old;
	private float xr_new, yr_new, zr_new;
	int					typ					=0;	 //mountains
	Thread				timer;
	String				Name				="CES";
	JLabel              parameterLabel =new JLabel("",SwingConstants.CENTER);
	private JRadioButton	upCheckbox,leftCheckbox, rightCheckbox, diagCheckbox, perspCheckbox,chooseCheckbox;
	
	/**
	 * One row per dialog tab, in tab order, each with four values (a, r, rho, k); they fill the
	 * tab's parameter fields and seed the default table values.
	 */
	double[][]  defaultParameter = {
			{0.5,1.0,0.6,0},           //CES
			{0.5,1.0,0.01,0},          //Cobb Douglas
			{0.5,1.0,-100,0},          //Leonti
			{0.5,1.0,1,0},             //linear
			{0.5,0.4,2.718281828459,0},        //LogCD
			{0.5,7,1.0,0.4}
	};
	
	Vector paramVector,utilityVector	;	
	double[] parameter=defaultParameter[1];
	JTextField XR, YR, ZR;
	/**
	 * Resting view angles, the same as the perspective preset; run updates them only when a
	 * rotation finishes, so dragging with the mouse leaves them unchanged.
	 */
	float xr = 70, yr = 30, zr = 7;
	int prevx;
	int prevy;
	private Mountain mountain;
	private double[] utility;
	private boolean painted=true;
	private int moutainWidth,moutainHeight;
	private JTabbedPane	tabbedPane;
	private VelviToDialog	velvitoDialog			=null;
	/**
	 * Dialog fields per tab: four parameter fields and ten table values; setValues reads the row
	 * of the selected tab.
	 */
	private JTextField[][] paramField = new JTextField[6][4], valueField = new JTextField[6][10];
	private Element mat_extension;
	private    JPanel centerPanel = new  JPanel(new BorderLayout())  ;
	private JPanel doPanel;
	private JPanel EinUndAus,wahl; 
	
	
	
	
	@Override
	@SuppressWarnings("deprecation")
	public void init(Node node) {
		l= DIC.l;
		setBackground(Color.white);
		if(!(node instanceof Element)) return;
		Element element=(Element)node;
		paramList =  element.getElementsByTagName("param");
		this.setBackground(Color.white);
		this.node = node;
		addMouseMotionListener(this);
		try {
			// Each setting sits in its own try with an empty catch, so a missing or unparsable
			// value keeps its field default (typ 0, Name "CES", countNR 100).
			typ=Integer.valueOf(getParameter("typ")).intValue();
		} catch(Exception e){}
		try {
			Name=getParameter("Name").trim();
		} catch(Exception e){}
		try {
			countNR=Integer.valueOf(getParameter("iterations").trim()).intValue();
		} catch(Exception e){}
		
		// Replaces the parameter array with one sized to the XML list, so its length follows the
		// document rather than the four-column default rows.
		paramVector = getParameterList("Parameter");
		try {
			parameter = new double[paramVector.size()];
			for(int j=0; j<parameter.length; j++) {
				parameter[j]=Double.valueOf(((String)paramVector.elementAt(j)).trim()).doubleValue();
			}
		} catch(ArrayIndexOutOfBoundsException e) { }  
		
		utilityVector=getParameterList("Utility");
		try {
			utility = new double[utilityVector.size()];
			for(int j=0; j<utility.length; j++) {
				utility[j]=Double.valueOf(((String)utilityVector.elementAt(j)).trim()).doubleValue();
			}
		} catch(ArrayIndexOutOfBoundsException e) { }  
		
		controlJPanel = new JPanel(new BorderLayout());
		controlJPanel.setBackground(Color.white);
		mat_extension=(Element)element.getElementsByTagName("mat_extension").item(0);
		// The optional mat_extension element is shown as HTML text in the control panel.
		if(mat_extension!=null) controlJPanel.add("Center", new JLabel("<html>"+XMLUtilities.elementToString(mat_extension)));
		
		Color doPanelcolor=Color.white;
		doPanel=new JPanel(new BorderLayout());
		doPanel.setBackground(doPanelcolor);
		
		ButtonGroup angle=new ButtonGroup();
		EinUndAus=new JPanel();
		EinUndAus.setBackground(doPanelcolor);
		wahl=new JPanel();
		wahl.setBackground(doPanelcolor);
		
		// Six columns fit the view label plus five radio buttons in the first row; the second row
		// holds the step label pair, the step field and three blank labels.
		EinUndAus.setLayout(new GridLayout(0,6,1,1));
		// Seven columns hold the choice button and the three label/field pairs for x, y and z
		// rotation.
		wahl.setLayout(new GridLayout(0,7,1,1));
		
		
		EinUndAus.add(new JLabel(LL[8][l]));   // Blick
		
		EinUndAus.add(perspCheckbox=new JRadioButton(LL[6][l],true));  // normal
		perspCheckbox.setBackground(doPanelcolor);
		angle.add(perspCheckbox);
		
		EinUndAus.add(upCheckbox=new JRadioButton(LL[2][l],false));    //von oben
		upCheckbox.setBackground(doPanelcolor);
		angle.add(upCheckbox);
		
        EinUndAus.add(leftCheckbox=new JRadioButton(LL[3][l],false));    //von links 
        leftCheckbox.setBackground(doPanelcolor);
        angle.add(leftCheckbox);
		
		EinUndAus.add(rightCheckbox=new JRadioButton(LL[4][l],false));    //von rechts
		rightCheckbox.setBackground(doPanelcolor);
		angle.add(rightCheckbox); 
		
		EinUndAus.add(diagCheckbox=new JRadioButton(LL[5][l],false));    //diagonal
		diagCheckbox.setBackground(doPanelcolor);
		angle.add(diagCheckbox);
		
		
		JLabel zw=new JLabel(LL[9][l]);
		zw.setHorizontalAlignment(SwingConstants.RIGHT);
		EinUndAus.add(zw);
		EinUndAus.add(new JLabel(LL[10][l])); // Schritte
		EinUndAus.add(countNRField= new JTextField(countNR+"",2));
		EinUndAus.add(new JLabel()); // Leerfeld in tabele
		EinUndAus.add(new JLabel()); // Leerfeld
		EinUndAus.add(new JLabel()); // Leerfeld
		wahl.add( chooseCheckbox=new JRadioButton(LL[7][l],false));  // Wahl feld
		chooseCheckbox.setBackground(doPanelcolor);
	
		// The choice button sits in a different panel but joins the same ButtonGroup, so it and
		// the five view buttons stay mutually exclusive.
		angle.add(chooseCheckbox);
	
		
		wahl.add( new JLabel("x-Rot=",SwingConstants.LEFT));
		wahl.add( XR=new JTextField(""+xr,2));

		wahl.add( new JLabel("y-Rot=",SwingConstants.LEFT));
		wahl.add( YR=new JTextField(""+yr,2));
		
		wahl.add( new JLabel("z-Rot",SwingConstants.LEFT));
		wahl.add( ZR=new JTextField(""+zr,2));
		
		
		perspCheckbox.addItemListener(this);
		upCheckbox.addItemListener(this);
		leftCheckbox.addItemListener(this);
		rightCheckbox.addItemListener(this);
		diagCheckbox.addItemListener(this);
		chooseCheckbox.addItemListener(this);

		doPanel.add("North",parameterLabel);
		doPanel.add("West",EinUndAus );
		doPanel.add("South",wahl);
		
		
		
		
		doPanel.setBorder(BorderFactory.createLineBorder(Color.darkGray));
		centerPanel.add("South", doPanel);
		setVisible(true);
		this.setLayout(new BorderLayout());
		
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void begin() {
		super.begin();
		try {
			isDisplayed = true;    
			VelviToToolBar.okButton.setEnabled(false);
			VelviToToolBar.parameterButton.setEnabled(true);
			VelviToToolBar.parameterButton.addActionListener(this);
			for(int i=0;i<6;i++){
				
			}
			
			// Starts from "30%" of the frame width and uses the controlWidth setting instead when
			// it can be read; the surface gets the remaining width and the frame height minus 250.
			int controlWidth=(int) OUtilities.percentOrAbsolute("30%", VelviToFrame.ovissframe.getBounds().getWidth());
			try { controlWidth= (int) OUtilities.percentOrAbsolute( getParameter("controlWidth"), VelviToFrame.ovissframe.getBounds().getWidth());} catch(Exception e) {}
			controlJPanel.setPreferredSize(new Dimension(controlWidth,100)); // Controle Panel
			
			moutainWidth=VelviToFrame.ovissframe.getBounds().width-controlWidth;
			doPanel.validate();
			moutainHeight=VelviToFrame.ovissframe.getBounds().height-250;
			
			getParameter("PDFref");
			
			controlJPanel.repaint();
			this.setVisible(true);
			
			
			// selectMountain clears the component, so the control panel must be added back
			// afterwards, here and in setValues.
			selectMountain(typ,parameter,70,30,7); // Gebirge einlesen
			add("West",controlJPanel);
			
			
			// setView calls amat.unit() before rotating, so the orientation is exactly 70, 30, 7
			// and matches the default perspective button.
			setView(70, 30, 7);
			repaint();
		
		}  // try 
		catch(Exception e) {
			e.printStackTrace(); 
		}
		VelviToToolBar.okButton.setEnabled(false);
	}  // begin
	
	public void selectMountain(int typ, double[] parameter, int xr, int yr, int zr) {
		// Removing everything first keeps only one surface in the layout, and it also drops the
		// control panel.
		this.removeAll();             // damit es immer nur eins ist
		if(mountain!=null) {
			mountain=null;
		}
		// Cases 1 to 3 and the default build the same CESMountain with axis ranges 0.01–2 and 0–2;
		// only the label differs, where the default adds rho. Dialog tabs 0 to 5 map onto these
		// cases, so case 6 is reached only through the typ setting from init.
		switch(typ) {
		case 1:
		case 2:
		case 3:
			mountain = new CESMountain(moutainWidth,moutainHeight,parameter,utility, 0.01f, 2.0f, 0.01f, 2.0f, 0.0f, 2.0f);
			parameterLabel.setText("<html>"+Name+ " &nbsp; &nbsp; a = "+parameter[0]+" &nbsp; &nbsp; r = " +parameter[1]);
			break;
			
		case 4:
			mountain = new LogCDMountain(moutainWidth,moutainHeight,parameter,utility, 0.01f, 2.0f, 0.01f, 2.0f, -1.5f, 1.0f);
			parameterLabel.setText("<html>"+Name+ " &nbsp; &nbsp; a = "+parameter[0]+" &nbsp; &nbsp; r = " +parameter[1]);
			break;
		case 5:
			mountain = new CRMountain(moutainWidth,moutainHeight,parameter,utility,  0.0f, 4.0f, 0.0f, 4.0f, 0.0f, 4.0f);
			parameterLabel.setText("<html>"+Name+ " &nbsp; &nbsp; a = "+parameter[0]+" &nbsp; &nbsp; r = " +parameter[1]+" &nbsp; &nbsp; &#961; ="+parameter[2]+"   K ="+parameter[3]);
			break;
		case 6:
			// Unlike the other cases, this constructor gets no utility values.
			mountain = new FormMountain(moutainWidth,moutainHeight,parameter,0.0f, 4.0f, 0.0f, 4.0f, 0.0f, 4.0f);
			parameterLabel.setText("<html>"+Name+ " &nbsp; &nbsp; a = "+parameter[0]+" &nbsp; &nbsp; r = " +parameter[1]+" &nbsp; &nbsp; &#961; ="+parameter[2]+"   K ="+parameter[3]);
			break;

		default:
			mountain = new CESMountain(moutainWidth,moutainHeight,parameter,utility,  0.01f, 2.0f, 0.01f, 2.0f, 0.0f, 2.0f);
			parameterLabel.setText("<html>"+Name+ " &nbsp; &nbsp; a = "+parameter[0]+" &nbsp; &nbsp; r = " +parameter[1]+" &nbsp; &nbsp; &#961; ="+parameter[2]);
			break;
		}
		centerPanel.add("Center", mountain);
		this.add("Center",centerPanel);
		// The matrix is rotated without calling unit(); begin then sets the view again with
		// setView.
		mountain.amat.xrot(xr);
		mountain.amat.yrot(yr);
		mountain.amat.zrot(zr);
		
		mountain.setVisible(true);
		mountain.repaint();
	}
	
	
	public void run() {
		// Runs until timer is set to null, at the last step here or elsewhere. With a 50 ms sleep,
		// 100 steps take about five seconds.
		while (timer != null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {}
			count++;
			// Linear blend by step. For example, with countNR 100, count 25, a start of 70 and a
			// target of 0: (75*70 + 25*0) / 100 = 52.5.
			float xxr = ((countNR - count) * xr_old + count * xr_new) / countNR;
			float yyr = ((countNR - count) * yr_old + count * yr_new) / countNR;
			float zzr = ((countNR - count) * zr_old + count * zr_new) / countNR;
			setView(xxr, yyr, zzr);
			// At the last step the target becomes the new resting angles, and clearing timer ends
			// the loop and lets rotateSetView start a new thread.
			if (count >= countNR) {
				xr = xr_new; 
				yr = yr_new;
				zr = zr_new;
				timer = null;
			}

		}
		
	}
	
	/**
	 * Switching buttons in a ButtonGroup fires events for both the deselected and the selected
	 * button. The code tests which button is selected rather than reading the event, so both calls
	 * aim at the same target.
	 */
	public void itemStateChanged(ItemEvent e){
		EinUndAus.repaint();
		wahl.repaint();
		
		try {
		// The step count is read again on every change; bad input resets it and the field to 100.
		countNR=Integer.valueOf(countNRField.getText().trim()).intValue();
		} catch(NumberFormatException ex) {OUtilities.showErrorMessage("Error in MountainComponent",  "Falsches Zahlenformat\n"+ex);countNR=100;countNRField.setText("100");} catch(Exception ex) { OUtilities.showErrorMessage("Error in MountainComponent", ex+"");}
		
		if(upCheckbox.isSelected()){
			rotateSetView(0, 0, 0);
			} else
			if(leftCheckbox.isSelected()){
			rotateSetView(0, 90, 0);
			} else
			if(diagCheckbox.isSelected()){
			rotateSetView(85, -43, 7);
			} else
			if (perspCheckbox.isSelected()){
			rotateSetView(70, 30, 7);
			} else
			if (rightCheckbox.isSelected()){
				rotateSetView(90, 0, 0);
				} else
			if(chooseCheckbox.isSelected()){
				try {
					System.out.println("CCHOOSECheckbox.isSelected()");
					 // The fields are written to xr, yr, zr before rotateSetView copies those as
					 // the start, so start and target are equal and each step of the rotation
					 // shows the typed angles.
					 xr = Float.valueOf(XR.getText().trim()).floatValue();
					 yr = Float.valueOf(YR.getText().trim()).floatValue();
					 zr = Float.valueOf(ZR.getText().trim()).floatValue();
					 rotateSetView(xr, yr, zr);
				}	
				catch(NumberFormatException ex) {OUtilities.showErrorMessage("Error in MountainComponent",  "Falsches Zahlenformat\n"+ex);} catch(Exception ex) { OUtilities.showErrorMessage("Error in MountainComponent", ex+"");return;}

			}		
		
			repaint();	
	}
	
	// a drag repaints once the last drag's picture is painted
	@Override
	public void paint(java.awt.Graphics g) {
		super.paint(g);
		painted = true;
	}

	public void mouseMoved(MouseEvent e) { }
	
	@Override
	public void mouseClicked(MouseEvent e) { }
	
	public void mouseDragged(MouseEvent e) {
		float xtheta, ytheta;
		int x = e.getX();
		int y = e.getY();
		// Each drag event builds a fresh rotation from the change since the last event and
		// multiplies it into amat. For example, a 10-pixel upward move on a 500-pixel-wide
		// component gives 10*360/500 = 7.2 degrees about x.
		mountain.tmat.unit();
		xtheta = (prevy - y) * 360.0f / width;
		ytheta = (x - prevx) * 360.0f / height;
		mountain.tmat.xrot(xtheta);
		mountain.tmat.yrot(ytheta);
		mountain.amat.mult(mountain.tmat);
		if(painted){
			painted=false;
			repaint();
			}
		// prevx and prevy are written only here, so the first drag measures from whatever they
		// held before.
		prevx = x;
		prevy = y;
	}
	
	private void rotateSetView(float xr_n, float yr_n, float zr_n) {
		// Fewer than two steps sets the view at once without a thread; a value below one is also
		// written back to the field as 1.
		if (countNR<2) {
			if (countNR<1)  {
				countNR = 1;
				countNRField.setText("1");
			}
			setView(xr_n, yr_n, zr_n);
			return;
		}
		
		xr_old = xr;   // Anfangspunkt
		yr_old = yr;
		zr_old = zr;
		
		xr_new = xr_n;  // Zielpunkt
		yr_new = yr_n;
		zr_new = zr_n;
		
	    // If a rotation is already running, only its start and target change; the running thread
	    // carries on from its current count with the new values.
	    if (timer == null) {
	        count = 0;
	        timer = new Thread(this);
	        timer.setPriority(Thread.MAX_PRIORITY);
	        timer.start();
	    }
	    
	}
	
	
	/**
	 * Parameters shadow the resting-angle fields; this sets only the matrix and the three text
	 * fields, not xr, yr, zr.
	 */
	private void setView(float xr, float yr, float zr) {
		  mountain.amat.unit();
		  mountain.amat.xrot(xr);
		  mountain.amat.yrot(yr);
		  mountain.amat.zrot(zr);
		  XR.setText(""+xr);
		  YR.setText(""+yr);
		  ZR.setText(""+zr);
		  
		  mountain.repaint();
	 }
	
	
	@Override
	public void setParameter(){
		
		// Tab order matches the defaultParameter rows and the typ values used by selectMountain.
		String[] functionShortNames={"CES","CD","Leontief", "Linear","logCD","Classic"};
		JPanel[] panel = new JPanel[6];
		tabbedPane = new JTabbedPane();
		
		for(int i=0;i<6;i++){
			panel[i]=new JPanel(new BorderLayout());
			
			JPanel paramPanelFrame=new JPanel(new BorderLayout());
			JLabel RHO = new JLabel(""), K = new JLabel("");
			JPanel paramPanel=new JPanel(new GridLayout(2,4,1,5));
			paramPanel.add(new JLabel("a"));
			paramPanel.add(new JLabel("r"));
			paramPanel.add(RHO);
			paramPanel.add(K);
			
			// All four fields exist for every tab even when fewer are shown, so setValues can
			// always read four; hidden ones keep their defaults.
			for(int j=0;j<4;j++)paramField[i][j]=new JTextField(defaultParameter[i][j]+"",5);
			// Shown parameter count: 3 for tab 0, 4 for tab 5, 2 otherwise; blank labels pad the
			// second grid row to four cells.
			int J=2; // Anzahl der Parameter eines Parameter-Typs
			switch(i) {
			             case 0: RHO.setText("rho");  J=3; break;
			             case 5: RHO.setText("rho"); K.setText("k"); J=4; break;
			}
			for(int j=0;j<J;j++)paramPanel.add(paramField[i][j]);   // alle bis J
			if(J<4) { // LEER auf vier
				for(int j=J;j<4;j++){
					paramPanel.add(new JLabel(""));
				}
			}
			JPanel valuePanel = new JPanel(new GridLayout(2,10));
			for(int j=0;j<10;j++){
				valuePanel.add(new JLabel("U"+(j+1),SwingConstants.CENTER));
			}
			double r=defaultParameter[i][1], k=defaultParameter[i][3];
			switch(i) {
			case 0:
			case 1:
			case 2:
			case 3:
				for(int j=0;j<10;j++){
					// Default table for tabs 0–3 is (0.2*(j+1))^r; every default r here is 1.0,
					// giving 0.2, 0.4, … 2.0.
					valuePanel.add(valueField[i][j]=new JTextField((Math.pow(0.2*(j+1),r))+"",4));
				}
				break;
			case 4: 
				for(int j=0;j<10;j++){
					// Natural logs of 0.2 to 2.0, about -1.609 up to 0.693.
					valuePanel.add(valueField[i][j]=new JTextField((Math.log(0.2*(j+1)))+"",3));
				}
				break; 
			case 5: 
				for(int j=0;j<10;j++){
					// k*ln((0.4*(j+1))^r + 1); with r 7 and k 0.4, j = 4 gives 0.4*ln(129), about
					// 1.944.
					valuePanel.add(valueField[i][j]=new JTextField((k*(Math.log(Math.pow(0.4*(j+1),r)+1)))+"",3));
				}
				break; 
			}
			
			paramPanelFrame.add("West",paramPanel);
			panel[i].add("South",paramPanelFrame);
			
			panel[i].add("Center",valuePanel);
			tabbedPane.addTab(functionShortNames[i], null, panel[i],LL[11+i][l]);
		
		}
		// Opens on the tab of the current type when it is one of the six.
		if(typ<tabbedPane.getTabCount()) tabbedPane.setSelectedIndex(typ); 
		velvitoDialog=new VelviToDialog(velvitoFrame,this,"Optionen",null,tabbedPane,5,20,550,240, VelviTo.codeBase, "VelviTo/UtilityMountain/MountainComponent-"+ DIC.l + ".html#Optionen","setValues");
		velvitoDialog.setVisible(true);

		}
	
	public void setValues(){
		
		// The selected tab becomes the new type, so the tab index must match the cases in
		// selectMountain.
		typ=tabbedPane.getSelectedIndex();
		if(velvitoDialog!=null) {
			while (velvitoDialog.isVisible()) velvitoDialog.setVisible(false);
			velvitoDialog=null;	
			} 
		try {
			// Parse errors are swallowed, so parameter values from before the failing field remain
			// and the rest keep their earlier values.
			for (int j=0; j<4; j++) parameter[j]=Double.valueOf(paramField[typ][j].getText().trim()).doubleValue();
		} 
        catch(Exception e) {}
	
		// The array is enlarged to ten when shorter so that every table field fits.
		if(utility==null || utility.length<10) utility=new double[10];
		for (int j=0; j<10; j++){
			utility[j]=Double.valueOf(valueField[typ][j].getText().trim()).doubleValue();
		}
	
		selectMountain(typ,parameter,70,30,7);
		add("West",controlJPanel);
		// Selecting the perspective button fires itemStateChanged when it was not already
		// selected, which starts a rotation toward 70, 30, 7.
		perspCheckbox.setSelected(true);
		repaint();
		
	  }  // set values
}
