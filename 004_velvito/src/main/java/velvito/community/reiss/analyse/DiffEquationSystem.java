/*
 * Plots the phase portrait of a two-dimensional linear system x' = A x inside a VelviTo XML
 * component and shows its eigenvalues and eigenvectors. init reads the matrix, the axis ranges and
 * the starting points from the XML parameters and computes the eigen data through
 * Analyse.eigenVector. begin then builds the drawing panel, whose paint method redraws axes,
 * nullclines, direction arrows, eigenvector lines and solution curves from the shared fields on
 * every repaint. setParameter opens an options dialog whose text fields setValues reads back,
 * after which the eigen data, the text summary and the plot are refreshed. Mouse presses on the
 * plot add further starting points, mapped through the G built by the latest paint, so init, begin
 * and a first paint must come before them.
 */
package velvito.community.reiss.analyse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

/**
 * Matrix, eigen data and both point lists live in fields shared by init, the paint routine made in
 * begin, the options dialog and the mouse handler; the eigen data is recomputed only in init and
 * setValues.
 */
public class DiffEquationSystem extends XMLComponent implements MouseListener{
/**
	 * Diese Klasse dient zur Untersuchung von linearen Differentialgleichungssystemen der Art  x'=A*x
	 * mit zwei Gleichungen. Es berechnet zun&auml;chst die Eigenwerte und Eigenvektoren
	 * (mit <code>Analyse.eigenVector</code>).
	 *  Je nachdem, ob die Matrix <i>A</i> komplexe Eigenwerte besitzt oder nicht,
	 *  wird der (allgemeine)L&ouml;sungsansatz entsprechend angezeigt und der Eigenwert
	 *  sowie die L&ouml;sungsvektoren angezeigt. Die folgenden Skizzen zeigen jeweils
	 *  die L&ouml;sungsfunktionen mit den Anfangswerten, die mit
	 *  dem Mausklick erzeugt werden k&ouml;nnen. Die Anfangswerte der eingezeichneten
	 *  L&ouml;sungsfunktionen orientieren sich ebenfalls an den vorgegebenen Anfangswerten
	 *  aus der Datei.<br>
	 *	<br>XML-Parameter (nicht erforderlich):
	 *<dl><dt><code>a00, a01, a10, a11</code></dt>
	 *<dd>Elemente der Matrix A, Standardwert ((-1,5),(1,3))</dd>
	 *<dt><code>a_0</code></dt>
	 *<dd>Anfang der x1-Achse, Standardwert 1</dd>
	 *<dt><code>a_e</code></dt>
	 *<dd>Ende der x1-Achse, Standardwert 4</dd>
	 *<dt><code>b_0</code></dt>
	 *<dd>Anfang der x2-Achse, Standardwert 0</dd>
	 *<dt><code>b_e</code></dt>
	 *<dd>Ende der x2-Achse, Standardwert 1</dd>
	 *<dt><code>P0, P1, ...</code></dt>
	 *<dd>Anfangspunkte der L&ouml;sungen in der Form x|y</dd></dl>
	 *
 */
	
VelviToGraphics G;
XMLComponent outerClass = this;
/**
 * Pixel margin on each side; paint subtracts it twice from width and height when fitting the plot
 * area.
 */
int FrWidth=10, FrHeight=10;//Abstand zwischen Rand und Plotbereich
int[][] XY;
JCheckBox[] typeCheckbox	= new JCheckBox[2];
/**
 * Rows are texts and columns are languages, picked by l; solutionString uses rows 0 to 3.
 */
private static final String[][] ll	= {{"Eigenvectors","Eigenvektoren","Eigenvectors"},//Array zur Sprachumschaltung
													{"Two diff. real eigenvalues","Zwei versch. reelle Eigenwerte","Two diff. real eigenvalues"},
													{"Ome double real eigenvalue","Ein dopp. reeller Eigenwert","Ein dopp. reeller Eigenwert"},
													{"Two conjugated complex eigenvalue","Zwei konjugiert komplexe Eigenwerte","Zwei konjugiert komplexe Eigenwerte"},
													{"Time quota (minutes)","Zeitkontingent (Minuten):","Contingents de temps (minutes)"},
													{"Clock indicates:","Uhr zeigt:","Horloge indique:"},
													{"Processing time","Bearbeitungszeit","Temps du traitement"},
};										

double a_0=1,a_e=4;//Anfang und Ende der x_1-Achse
double b_0=0.,b_e=1;//Anfang und ENde der x_2-Achse
double x_min,x_max,y_max,y_min;//Anfangsbezugspunkte, die von world -> cart. transformiert werden
int X_min,X_max,Y_max,Y_min;//vorbereitete Variablen, in den int[][] XY gespeichert werden
double[][] a={{-1,5},{1,3}};//eingegebene Matrix A
/**
 * Filled by Analyse.eigenVector: as read below, rows 0 and 1 give the two eigenvector directions
 * (x[k][0], x[k][1]) in the real case, row 2 the eigenvalues and x[3][0] the discriminant.
 */
double[][] x;//Eingenvectors
/**
 * In the complex case index 0 holds the real part and index 1 the imaginary part, as
 * solutionString prints them.
 */
double[] lambda=new double[2];//Eigenwert
/**
 * Its sign selects the branch: positive for two real eigenvalues, zero for a double one, negative
 * for a complex pair.
 */
double discriminant;//Diskriminante
/**
 * Each element is a double[2] in world coordinates; init fills it from P0, P1, ..., and paint adds
 * four default points if it is still empty.
 */
Vector ppp=new Vector(10,10);//Vector mit den Punkten, durch die die Lösungen verlaufen müssen
boolean plotRectangle=false,plotColor=true,plotAxis=true;
TableOfValues table;
JPanel solutionPanel;
JTextField[][] A=new JTextField[2][2];
JTextField[][] AXIS=new JTextField[2][2];
JTabbedPane tabbedPane;//dient für das Panel, in dem der Anwender die Intervalle und Matrix eingeben kann
JDialog solutionDialog;
int pLength;
JLabel solutionLabel;//zeigt lösung als String an
/**
 * Starting points from mouse presses, each a double[] in world coordinates; this class only
 * appends to it.
 */
protected Vector mouseVector=new Vector(10,10);
private JPanel paintPanel;//auf dieses Panel wird gezeichnet
int l= DIC.getLanguage() ;
/**
 * Hauptmethode, die der XML-Parser aufruft und die andere Methodenaufrufe
 * anstößt.
 *  
 */
public void init(Node node) {
	super.init(node);
	try {
		System.out.println("DiffEquationSystem init A");
		setBackground(Color.white);
		// Without an Element there are no param children to read, so every field keeps its default
		// and no panels are built.
		if(!(node instanceof Element))
			return;
		Element element = (Element)node;

		//Parameterlesen
		paramList = element.getElementsByTagName("param");

			// Each parameter has its own try, so a missing or unparsable value leaves only that
			// entry at its default; Double.valueOf throws on null as well as on bad text.
			try {
				a[0][0] = Double.valueOf(getParameter ( "a00" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			try {
				a[0][1] = Double.valueOf(getParameter ( "a01" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			try {
				a[1][0] = Double.valueOf(getParameter ( "a10" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			try {
				a[1][1] = Double.valueOf(getParameter ( "a11" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			try {
				a_0= Double.valueOf(getParameter ( "a_0" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			try {
				a_e = Double.valueOf(getParameter ( "a_e" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			try {
				b_0 = Double.valueOf(getParameter ( "b_0" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			try {
				b_e = Double.valueOf(getParameter ( "b_e" ) ).doubleValue();
			} catch (Exception e) {
				//Bei nicht vorhandenem Parameter: Standardwert
			}
			width = getBounds().width;
			height = getBounds().height;
			
			// Reads P0, P1, ... in order and stops at the first missing index, so with P0 and P2
			// but no P1, P2 is not read. Example: "2|0.5" becomes {2.0, 0.5}. A value without '|'
			// throws from nextToken, the outer catch logs it and the rest of init is skipped.
			int j = 0;
			String point = getParameter("P"+j);//String der Form "x|y"
			while(point!=null){
				StringTokenizer sP=new StringTokenizer(point,"|");
				ppp.addElement(new double[]{Double.valueOf(sP.nextToken()).doubleValue(),
											Double.valueOf(sP.nextToken()).doubleValue()});//Parsing
				point = getParameter("P"+(++j));//Um das nächste Element zu holen
			}
			typeCheckbox[0]	= new JCheckBox("use given points", true);
			typeCheckbox[1]	= new JCheckBox("use mouse-entered points", true);
			setLayout(null);
			// The eigen data must exist before solutionPanel and solutionString below read x,
			// lambda and discriminant.
			x=Analyse.eigenVector(a);
			discriminant=x[3][0];
			lambda = x[2];//holt die Eigenwerte aus x
			String[] RS={"",""};
			// Local copy of the matrix that shadows the field x, so the table shows A rather than
			// the eigenvectors.
			double[][] x={{a[0][0],a[0][1]},{a[1][0],a[1][1]}};
			controlJPanel=new JPanel(new BorderLayout());
			table=new TableOfValues(x, null ,RS , 5);
			// Disabled, so the table only displays A; changes go through setParameter.
			table.setEnabled(false);
			JPanel typePanel=new JPanel(new GridLayout(2,1));
			controlJPanel.add("North",table);
			controlJPanel.add("Center",solutionPanel());
			typePanel.setBounds(5,215,160,180);
			controlJPanel.add("South",typePanel);
			solutionLabel=new JLabel(solutionString());
			controlJPanel.add("Center",solutionLabel);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Must run after init, since it places controlJPanel and the paint routine reads the eigen data.
 */
public void begin(){
	VelviToToolBar.parameterButton.setEnabled(true);
	setLayout(new BorderLayout());
	paintPanel=new JPanel(){//beinhaltet Zeichen-Routine
		public void paint(Graphics g){
			width	= getBounds().width;
			height	= getBounds().height;

			//X-, Y-Achse
			x_min = a_0;
			y_min = b_0;
			x_max = a_e;
			y_max = b_e;
			
			//Rahmendaten für Graphik spezifizieren
			double[][] xy	={{a_0,b_0,a_e,b_e}};

			//Y-Koordinate invertieren, Ausschnitt setzen in Abhängigkeit von Fenstergröße
			if( (float)(height-2*FrHeight)/(width-2*FrWidth)<(y_max-y_min)/(x_max-x_min)){
				//Standardfall
				Y_max =FrHeight;Y_min=height-FrHeight;
				// Reached when the panel is relatively wider than the world window: the height is
				// filled and the width shrinks, so one world unit has the same pixel length on
				// both axes.
				X_min =FrWidth; X_max =(int)((x_max-x_min)/(y_max-y_min)*(Y_min-Y_max))+X_min;//somit quadr. XWidth=YHeight
			}else{
				//Vollbildschirm entlang der langen Achse des Panels
				Y_max =FrHeight;
				// Otherwise the width is filled and the height follows. Example: a 400 x 300 panel
				// with x1 from 1 to 4 and x2 from 0 to 1 gives 280/380 = 0.737, which is not below
				// 1/3, so X runs from 10 to 390, Y_max = 10 and Y_min = (int)(1/3*380) + 10 = 136.
				X_min =FrWidth;	X_max =width-FrWidth;
				Y_min =(int) ((y_max-y_min)/(x_max-x_min)*(X_max-X_min)) + Y_max;//somit quadr. XWidth=YHeight
			}
			// The screen rectangle is paired with the world rectangle xy; G maps between them and
			// is rebuilt on every paint, which mousePressed relies on.
			int[][] XY={{X_min,Y_min,X_max,Y_max}};
			G	= new VelviToGraphics(g,xy,XY);//g ist hier das übergebene Graphics
			// Curve sampling uses time steps of 0.05 from t = 0.05 up to, but not including, t =
			// 5.
			double C0=.01,C1=.08,i_diff=.05,i_0=i_diff,i_end=100*i_diff;
			Rectangle r = getBounds();
			g.setColor(Color.white);
			g.fillRect(0,0,r.width,r.height);
				if(plotAxis){
					double tag_diff=1;
					G.xAxis( a_0, a_e, 0, "x1", Color.black, 5, 5,  tag_diff, 2, 2,tag_diff/5);
					// The x2 ticks split the x2 range into five parts; for 0 to 1 this gives 0.2.
					tag_diff=(b_e-b_0)/5;
					G.yAxis( 0., b_0, b_e, "x2", Color.black, 5, 5,  tag_diff, 2, 2,tag_diff/5);
				}
					
			//Zeichnet die Nullklinen (blau) und Richtungspfeile auf den Winkelhalbierenden
			g.setColor(Color.blue);
			// Nullclines through the origin: x1' = a00*x1 + a01*x2 = 0 gives x2 = -a00/a01 * x1,
			// and the next line does the same for x2' with a10 and a11. The default A gives slopes
			// 0.2 and -1/3.
			G.DrawLine(a_0,-a[0][0]*a_0/a[0][1],a_e,-a[0][0]*a_e/a[0][1]);
			G.DrawLine(a_0,-a[1][0]*a_0/a[1][1],a_e,-a[1][0]*a_e/a[1][1]);
			g.setColor(Color.black);
				
			// Slope of the line halving the angle between the two nullclines, as the tangent of
			// the mean of their angles. Default A: atan(0.2) = 0.197 and atan(-1/3) = -0.322 give
			// a mean of -0.062 and a slope of about -0.062.
			double mMiddle= Math.tan((Math.atan(-a[0][0]/a[0][1])+Math.atan(-a[1][0]/a[1][1]))/2);//Winkelhalbierende
			// Point on that line at distance a_e from the origin, since xp^2*(1+m^2) = a_e^2. The
			// horizontal arrow points right when x1' = a00*xp + a01*yp is positive and the
			// vertical one up when x2' is positive, so the pair shows the flow direction there.
			double xp=Math.sqrt(a_e*a_e/(1+mMiddle*mMiddle)),yp=mMiddle*xp;
			G.DrawHArrow(Color.cyan, xp, yp, (a[0][0]*xp+a[0][1]*yp)>0?30:-30, 3);
			G.DrawVArrow(Color.cyan, xp, yp, (a[1][0]*xp+a[1][1]*yp)>0?30:-30, 3);
			// Mirror point on the negative x1 side at distance |a_0|.
			xp=-Math.sqrt(a_0*a_0/(1+mMiddle*mMiddle));yp=mMiddle*xp;
			G.DrawHArrow(Color.magenta, xp, yp, (a[0][0]*xp+a[0][1]*yp)>0?30:-30, 3);
			G.DrawVArrow(Color.magenta, xp, yp, (a[1][0]*xp+a[1][1]*yp)>0?30:-30, 3);	
				
			// The negative reciprocal gives the perpendicular bisector, and the same two arrow
			// pairs are drawn on it.
			mMiddle=-1/mMiddle;
			xp=Math.sqrt(a_e*a_e/(1+mMiddle*mMiddle));yp=mMiddle*xp;
			G.DrawHArrow(Color.orange, xp, yp, (a[0][0]*xp+a[0][1]*yp)>0?30:-30, 3);
			G.DrawVArrow(Color.orange, xp, yp, (a[1][0]*xp+a[1][1]*yp)>0?30:-30, 3);
			xp=-Math.sqrt(a_0*a_0/(1+mMiddle*mMiddle));yp=mMiddle*xp;	
			G.DrawHArrow(Color.blue, xp, yp, (a[0][0]*xp+a[0][1]*yp)>0?30:-30, 3);
			G.DrawVArrow(Color.blue, xp, yp, (a[1][0]*xp+a[1][1]*yp)>0?30:-30, 3);
			
			if(discriminant>=0){//verschiedene oder doppelte reelle Eigenwerte
				// A double eigenvalue with a nonzero off-diagonal entry has only one eigenvector
				// direction, so only a notice is drawn and no curves.
				if(discriminant==0&&(a[0][1]!=0||a[1][0]!=0)){
					// d.h. Matrix hat doppelten Eigenwert, ist aber nicht diag.
					g.drawString("the case of double real eigenvalues with A not diagonal is not handled at the moment",50,50);
					
				}else{		
					//Skizze des y(t)=c1*x1*exp(lambda1*t)+c2*x2*exp(lambda2*t)-verlaufs	
					g.setColor(Color.green);//Eigenvektoren
					// Each eigenvector gives a line through the origin with slope x[k][1]/x[k][0];
					// the arrows from x1 = 1 to 2 and from -1 to -2 lie on it, with a tenth of the
					// matching eigenvalue as their last argument.
					G.DrawLine(a_0,(a_0*x[0][1])/x[0][0],a_e,(a_e*x[0][1])/x[0][0]);
					G.DrawArrow(1,1*x[0][1]/x[0][0],2,2*x[0][1]/x[0][0], .1*lambda[0]);
					G.DrawArrow(-1,-1*x[0][1]/x[0][0],-2,-2*x[0][1]/x[0][0], .1*lambda[0]);
					G.DrawLine(a_0,(a_0*x[1][1])/x[1][0],a_e,(a_e*x[1][1])/x[1][0]);
					G.DrawArrow(1,1*x[1][1]/x[1][0],2,2*x[1][1]/x[1][0], .1*lambda[1]);
					G.DrawArrow(-1,-1*x[1][1]/x[1][0],-2,-2*x[1][1]/x[1][0], .1*lambda[1]);

					C0=.01;C1=.08;
					// Only with no starting points: four points 0.1 above and below the
					// eigenvector line of a negative eigenvalue, at both ends of the x1 range. If
					// both are negative the second wins, and with none the slope is 0.1. The
					// points stay in ppp, so later paints reuse them.
					if(ppp.isEmpty()){
						double factor=.1;
						if(lambda[0]<0)factor=x[0][1]/x[0][0];
						if(lambda[1]<0)factor=x[1][1]/x[1][0];
						ppp.addElement(new double[]{a_e,a_e*factor-.1});
						ppp.addElement(new double[]{a_e,a_e*factor+.1});
						ppp.addElement(new double[]{a_0,a_0*factor+.1});
						ppp.addElement(new double[]{a_0,a_0*factor-.1});
					}
					// Determinant of the two eigenvectors; with it C0 and C1 solve P = C0*x[0] +
					// C1*x[1] by Cramer's rule. Example: x[0] = (1,0), x[1] = (0,1) and P = (2,3)
					// give det = 1, C0 = 2 and C1 = 3. Parallel eigenvectors make det zero.
					double det=x[0][0]*x[1][1]-x[1][0]*x[0][1];
					if(typeCheckbox[0].isSelected()&&!ppp.isEmpty()){
					for(int j=0;j<ppp.size();j++){
					  double[] PV=(double[])ppp.elementAt(j);
					  double P0=PV[0],P1=PV[1];
					  C0=(P0*x[1][1]-P1*x[1][0])/det;
					  C1=(-P0*x[0][1]+P1*x[0][0])/det;
						g.setColor(Color.red);
						double P0neu=C0*x[0][0]*Math.exp(lambda[0]*5)+C1*x[1][0]*Math.exp(lambda[1]*5),P1neu=C0*x[0][1]*Math.exp(lambda[0]*5)+C1*x[1][1]*Math.exp(lambda[1]*5);
						// Steps the closed form C0*x[0]*e^(lambda0*t) + C1*x[1]*e^(lambda1*t)
						// forward in time and joins each point to the previous one; the curve ends
						// at the first point outside the world window, even if it would come back
						// later.
						for(double i=i_0;i<i_end;i+=i_diff){
						P0neu=C0*x[0][0]*Math.exp(lambda[0]*i)+C1*x[1][0]*Math.exp(lambda[1]*i);
						P1neu=C0*x[0][1]*Math.exp(lambda[0]*i)+C1*x[1][1]*Math.exp(lambda[1]*i);
							if(P0neu<a_0||P0neu>a_e||P1neu<b_0||P1neu>b_e)break;
							else{
								G.DrawLine(P0,P1,P0neu, P1neu);
								P0=P0neu;P1=P1neu;
							}
						}
					}
					}
					// The same curve tracing for the points from mouse presses, switched by the
					// second check box.
					if(typeCheckbox[1].isSelected()&&!mouseVector.isEmpty()){
						for(int j=0;j<mouseVector.size();j++){
						  double[] PV=(double[])mouseVector.elementAt(j);
						  double P0=PV[0],P1=PV[1];
						  C0=(P0*x[1][1]-P1*x[1][0])/det;
						  C1=(-P0*x[0][1]+P1*x[0][0])/det;
						  g.setColor(Color.red);
						  double P0neu=C0*x[0][0]*Math.exp(lambda[0]*5)+C1*x[1][0]*Math.exp(lambda[1]*5),P1neu=C0*x[0][1]*Math.exp(lambda[0]*5)+C1*x[1][1]*Math.exp(lambda[1]*5);
						  for(double i=i_0;i<i_end;i+=i_diff){
							  P0neu=C0*x[0][0]*Math.exp(lambda[0]*i)+C1*x[1][0]*Math.exp(lambda[1]*i);
							  P1neu=C0*x[0][1]*Math.exp(lambda[0]*i)+C1*x[1][1]*Math.exp(lambda[1]*i);
							  if(P0neu<a_0||P0neu>a_e||P1neu<b_0||P1neu>b_e)break;
							  else{
								  G.DrawLine(P0,P1,P0neu, P1neu);
								  P0=P0neu;P1=P1neu;
							  }
						  }
						}//for
					}
				}
			}else{//consisting of complex values
				//Skizze=e^at*a*Tx[0]
				g.setColor(Color.green);
				// Complex branch: lambda[0] is the real part and lambda[1] the imaginary part.
				G.DrawLine(a_0,(a_0*x[0][1])/x[0][0],a_e,(a_e*x[0][1])/x[0][0]);
				G.DrawArrow(1,1*x[0][1]/x[0][0],2,2*x[0][1]/x[0][0], .1*lambda[0]);
				G.DrawArrow(-1,-1*x[0][1]/x[0][0],-2,-2*x[0][1]/x[0][0], .1*lambda[0]);
				G.DrawLine(a_0,(a_0*x[1][1])/x[1][0],a_e,(a_e*x[1][1])/x[1][0]);
				G.DrawArrow(1,1*x[1][1]/x[1][0],2,2*x[1][1]/x[1][0], .1*lambda[1]);
				G.DrawArrow(-1,-1*x[1][1]/x[1][0],-2,-2*x[1][1]/x[1][0], .1*lambda[1]);
				g.setColor(Color.red);
				// One curve per scale factor C0, from 0.2 in steps of 0.2 while C0 does not exceed
				// 1, each traced up to t = 10.
				for(C0=.2;C0<=1;C0+=.2){
					double P0=C0*x[1][0],P1=C0*x[0][1],P0neu,P1neu;
					i_end=200*i_diff;
					for(double i=i_0;i<i_end;i+=i_diff){
						// e^(lambda0*t) times terms in lambda1*t; since cos(-x) = cos(x), at t = 0
						// the values equal the start point (C0*x[1][0], C0*x[0][1]).
						P0neu=C0*Math.exp(lambda[0]*i)*(x[1][0]*Math.cos(-lambda[1]*i));
						P1neu=C0*Math.exp(lambda[0]*i)*(x[0][1]*Math.cos(-lambda[1]*i)-x[1][1]*Math.sin(+lambda[1]*i));
						if(P0neu<a_0||P0neu>a_e||P1neu<b_0||P1neu>b_e)break;
						else{
							G.DrawLine(P0,P1,P0neu, P1neu);
							P0=P0neu;P1=P1neu;	
						}
					}
				}
			}//else
		}//paint						  
	};//paintPanel						  
	// The BorderLayout set above replaces the null layout that init set.
	add("West",controlJPanel);
	add("Center",paintPanel);
	paintPanel.repaint();
	paintPanel.addMouseListener(this);
}

/**
 * Builds an AWT panel that draws the solution formula itself and places the number labels at fixed
 * pixel positions, so it needs a null layout; the two branches differ in drawn text, frame colour
 * and label positions.
 */
private Panel solutionPanel(){
	Label x_0_0 = new Label(""+x[0][0]),x_1_0 = new Label(""+x[1][0]),x_0_1 = new Label(""+x[0][1]),x_1_1 = new Label(""+x[1][1]);
	// l_1b repeats the imaginary part for the sine term and is added only in the complex case.
	Label l_0 = new Label(""+lambda[0]),l_1 = new Label(""+lambda[1]),l_1b= new Label(""+lambda[1]);
	Panel solutionPanel;
	if(discriminant>=0){
		// Added to this component first; adding it to another container, as init does with
		// controlJPanel, moves it there, as AWT allows only one parent.
		add(solutionPanel=new Panel(){
			public void paint(Graphics g){//hier muss der Hintergrund selbst gefüllt werden
				Rectangle r=getBounds();
				g.setColor(Color.lightGray);
				g.fillRect(0,0,r.width,r.height);
				g.setColor(Color.black);
				g.drawRect(0,0,r.width-1,r.height-1);//Rahmen
				g.drawRect(4,4,20,r.height-8);//x(t)=
				g.drawRect(54,4,35,r.height-8);//c1*x1
				g.drawRect(159,4,35,r.height-8);//c2*x2
				g.setColor(Color.black);
				g.drawString("x",7,20);
				g.drawString("t",132,20);g.drawString("t",237,20);
				g.drawString("1",13,24);
				g.drawString("= K1*",24,30);g.drawString("e",90,30);
				g.drawString("+K2*",132,30);g.drawString("e",198,30);
				g.drawString("x",7,40);
				g.drawString("2",13,44);
			}
		});	
		x_0_0.setBounds(56,10,30,13);
		x_1_0.setBounds(56,30,30,13);
		x_0_1.setBounds(161,10,30,13);
		x_1_1.setBounds(161,30,30,13);
		l_0.setBounds(97,12,30,13);
		l_1.setBounds(205,12,30,13);
		solutionPanel.setBounds(15,55,250,60);				
	}else{
		add(solutionPanel=new Panel(){
			public void paint(Graphics g){//hier muss der Hintergrund selbst gefüllt werden
				Rectangle r=getBounds();
				g.setColor(Color.lightGray);
				g.fillRect(0,0,r.width,r.height);
				g.setColor(Color.blue);
				g.drawRect(0,0,r.width-1,r.height-1);//Rahmen
				g.drawRect(4,4,20,r.height-8);//x(t)=
				g.drawRect(88,4,35,r.height-8);//c*x1
				g.drawRect(181,4,35,r.height-8);//c*x1
				g.setColor(Color.black);
				g.drawString("x",7,20);
				g.drawString("t+",173,30);g.drawString("t)",263,30);
				g.drawString("1",13,24);
				g.drawString("=K*e",24,30);g.drawString("cos",123,30);g.drawString("*(",78,30);
				g.drawString("sin",215,30);
				g.drawString("x",7,40);
				g.drawString("2",13,44);
			}
		});	
		x_0_0.setBounds(92,10,30,13);
		x_0_1.setBounds(92,30,30,13);
		// The complex case shows 0.0 in this slot instead of x[1][0].
		x_1_0.setText("0.0");
		x_1_0.setBounds(183,10,30,13);
		x_1_1.setBounds(183,30,30,13);
		l_0.setBounds(50,12,28,13);	
		l_1.setBounds(143,20,28,13);	
		l_1b.setBounds(232,20,28,13);	
		solutionPanel.setBounds(15,55,270,60);								
	}
	solutionPanel.setLayout(null);
	solutionPanel.add(x_0_0);solutionPanel.add(x_1_0);solutionPanel.add(x_0_1);solutionPanel.add(x_1_1);solutionPanel.add(l_0);solutionPanel.add(l_1);
	if(discriminant<0)solutionPanel.add(l_1b);
	return solutionPanel;
}
/**
 * HTML for the JLabel, with texts picked by the language column l. Numbers are cut, not rounded:
 * (int)(v*1000)/1000. turns 2.71828 into 2.718 and -0.12345 into -0.123.
 */
private String solutionString(){
	String solutionString="<html>";
	if(discriminant>=0){
		if(discriminant>0){
			solutionString+=ll[1][l]+":";//Zwei verschiedene reelle Eigenwerte
			solutionString+="<p> &#955;<sub>1</sub>="+lambda[0]+"<p> &#955;<sub>2</sub>="+lambda[1];
		}else{
			solutionString+=ll[2][l]+":";//Ein doppelter reeller Eigenwert
			solutionString+="<p> &#955;<sub>1,2</sub>="+lambda[0];
		}
		solutionString+="<p>"+ll[0][l]+":";//Eigenvektoren:
		solutionString+="<p><b><u>c</u></b><sub>1</sub>=("+((int)(x[0][0]*1000)/1000.)+","+((int)(x[0][1]*1000)/1000.)+")<sup>T</sup>";;
		solutionString+="<p> <b><u>c</u></b><sub>2</sub>=("+((int)(x[1][0]*1000)/1000.)+","+((int)(x[1][1]*1000)/1000.)+")<sup>T</sup>";
	}else{
		solutionString+=ll[3][l]+":";
		// The eigenvalues keep four decimals and are shown as real part +/- imaginary part.
		solutionString+="<p> &#955;<sub>1,2</sub>="+((int)(lambda[0]*10000)/10000.)+"+/-"+((int)(lambda[1]*10000)/10000.)+" i";
		solutionString+="<p>"+ll[0][l]+":";//Eigenvektoren:
		// The conjugate eigenvector differs only in the sign before the x[1][1] term.
		solutionString+="<p> <b><u>c</u></b><sub>1</sub>=("+((int)(x[0][0]*1000)/1000.)+","+((int)(x[0][1]*1000)/1000.)+"+i*"+((int)(x[1][1]*1000)/1000.)+"]";;
		solutionString+="<p> <b><u>c</u></b><sub>2</sub>=("+((int)(x[0][0]*1000)/1000.)+","+((int)(x[0][1]*1000)/1000.)+"-i*"+((int)(x[1][1]*1000)/1000.)+"]";
	}
	return solutionString;
}
	/**
	 * Builds a two-tab options dialog: the first tab holds both check boxes and the axis ranges,
	 * the second the 2x2 matrix in a 4x5 grid padded with blank cells. The fields start with the
	 * current values and are kept in AXIS and A for setValues, whose name is handed to the dialog.
	 */
	public void setParameter(){
		tabbedPane=new JTabbedPane();
		JPanel				  panel0=new JPanel(new BorderLayout());
		JPanel 					norden0=new JPanel(new FlowLayout());
		JPanel 							zentrum0=new JPanel(new GridLayout(2,3));
			norden0.add(typeCheckbox[0]);norden0.add(typeCheckbox[1]);
			zentrum0.add(new JLabel("<html>x<sub>1</sub>-Bereich"));zentrum0.add(AXIS[0][0]=new JTextField(a_0+""));zentrum0.add(AXIS[0][1]=new JTextField(a_e+""));
			zentrum0.add(new JLabel("<html>x<sub>2</sub>-Bereich"));zentrum0.add(AXIS[1][0]=new JTextField(b_0+""));zentrum0.add(AXIS[1][1]=new JTextField(b_e+""));
		panel0.add("North",norden0);panel0.add("Center",zentrum0);
		
		JPanel 			  panel1=new JPanel(new BorderLayout(2,2));
		JPanel 				norden1=new JPanel(new FlowLayout());
		norden1.add(new JLabel("Differentialgleichungssystem"));
		JPanel  				zentrum1=new JPanel(new GridLayout(4,5));
		zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));	
		zentrum1.add(new JLabel("<html>x'<sub>1</sub>"));zentrum1.add(new JLabel(""));zentrum1.add(A[0][0]=new JTextField(a[0][0]+""));zentrum1.add(A[0][1]=new JTextField(a[0][1]+""));
		zentrum1.add(new JLabel("<html> x<sub>1</sub>"));
		zentrum1.add(new JLabel("<html>x'<sub>2</sub>"));zentrum1.add(new JLabel(""));zentrum1.add(A[1][0]=new JTextField(a[1][0]+""));zentrum1.add(A[1][1]=new JTextField(a[1][1]+""));
		zentrum1.add(new JLabel("<html> x<sub>2</sub>"));
		zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));zentrum1.add(new JLabel(""));
		panel1.add("North",norden1);panel1.add("Center",zentrum1);

			
		tabbedPane.addTab("Dimensionen", null, panel0, "Dimensionen und Achsen");
		tabbedPane.addTab("Matrix", null, panel1, "Matrix des Differentialgleichungssystems");
		// Opens on the matrix tab.
		tabbedPane.setSelectedIndex(1);
		new VelviToDialog(velvitoFrame, this, "Optionen", null, tabbedPane, 20, 20, 400, 240, VelviTo.codeBase, "VelviTo/Analyse/DiffEquationSystem-"+DIC.l+".html#Optionen1", "setValues" ).setVisible(true);
	}

	/**
	 * Reads the fields made by setParameter, so that call must come first.
	 */
	public void setValues(){
		try{
			// Commas become points, so "1,5" reads as 1.5. Fields are read in order; at the first
			// bad entry the earlier ones are already stored and the rest keep their old values.
			a_0=Double.valueOf(AXIS[0][0].getText().replace(',','.')).doubleValue();
			a_e=Double.valueOf(AXIS[0][1].getText().replace(',','.')).doubleValue();
			b_0=Double.valueOf(AXIS[1][0].getText().replace(',','.')).doubleValue();
			b_e=Double.valueOf(AXIS[1][1].getText().replace(',','.')).doubleValue();
			a[0][0]=Double.valueOf(A[0][0].getText().replace(',','.')).doubleValue();
			a[0][1]=Double.valueOf(A[0][1].getText().replace(',','.')).doubleValue();
			a[1][0]=Double.valueOf(A[1][0].getText().replace(',','.')).doubleValue();
			a[1][1]=Double.valueOf(A[1][1].getText().replace(',','.')).doubleValue();
		}catch(NumberFormatException e){
		}
		// Eigen data, label, any solution dialog and the plot are refreshed from the new matrix;
		// ppp is kept, so default points made for the old matrix stay.
		x=Analyse.eigenVector(a);
		discriminant=x[3][0];
		lambda = x[2];
		solutionLabel.setText(solutionString());
		if(solutionDialog!=null){
			solutionDialog.getContentPane().removeAll();
			solutionDialog.getContentPane().add(solutionPanel());
			solutionDialog.validate();
		}
		paintPanel.repaint();
	}
	
	public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }


    public void mouseReleased(MouseEvent e) {
    }


    /**
     * Converts the press through the G of the latest paint into world coordinates and stores it as
     * a starting point; the repaint draws its curve in the real-eigenvalue case when the second
     * check box is selected.
     */
    public void mousePressed(MouseEvent e) {
    	mouseVector.addElement(G.ScreenToCart(new int[]{e.getX(),e.getY()}));
    	paintPanel.repaint();
    } 

	/**
	 * Hides and drops any solution dialog and marks the component as no longer shown.
	 */
	public void cleanUp(){	
		if(solutionDialog!=null){
			solutionDialog.setVisible(false);
			solutionDialog=null;
		}
		isDisplayed = false;
	}

}
