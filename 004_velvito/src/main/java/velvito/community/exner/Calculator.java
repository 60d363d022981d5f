/*
 * Implements an AWT desk calculator window that does its arithmetic in BigDecimal. Buttons built
 * by the constructor send ActionEvents to actionPerformed, which dispatches on each button's first
 * label character. Keystrokes and menu choices arrive through the older handleEvent and keyDown
 * path. The display text is the working value: each operation parses it, rounds it with
 * correctScale to ap significant digits and writes the result back, while newInput decides whether
 * the next digit starts a fresh entry. A binary operation needs beginOperation to store the first
 * operand and operator before calculate combines them with the displayed second operand.
 */
package velvito.community.exner;

import java.awt.Color;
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
import java.math.BigDecimal;

import javax.swing.JFrame;

public class Calculator extends Frame implements ActionListener {
	/**
	 * Every operation parses this text with new BigDecimal, so after "Not a Number" is shown those
	 * calls throw NumberFormatException; newInput is true then, so the next digit replaces the
	 * message.
	 */
	TextField display;
	Font font = new Font("Helvectica", Font.BOLD, 13);
	/**
	 * When true, the next digit or point replaces the display instead of being appended;
	 * operations and clearing set it, setInput resets it.
	 */
	boolean newInput = true;
	/**
	 * registerX is the first operand saved by beginOperation, registerY the second read by
	 * calculate, and registerZ their result; memory is null while nothing is stored.
	 */
	BigDecimal registerX, registerY, registerZ, regT, memory = null;
	/**
	 * Pending operator, one of '+', '-', '*' or '/', or 0 when none is pending.
	 */
	char operPerf;
	/**
	 * Read on every correctScale call, so each Precision menu choice affects the next operation;
	 * nothing lowers it.
	 */
	int ap = 10; // Precision (number of decimal places kept)

	/**
	 * Shown by MS and hidden by pMC, so it is visible while memory holds a value.
	 */
	Label memoryLabel = new Label("M");
    
	public Calculator()  {
		super("Calculator");
		resize(275, 295);
		setResizable(false);
		setBackground(new Color(214, 211, 206)); 
		setMenuBar(constructMenuBar());
		newInput = true;
		operPerf = 0;
		
		setLayout(null);
		Panel r = new Panel(); //Make the row of clear buttons
		r.setLayout(new GridLayout(1, 3, 4, 6));

		Panel mP = new Panel(); // column of memory buttons
		mP.setLayout(new GridLayout(4, 1, 4, 6));

		Panel p = new Panel();
		p.setLayout(new GridLayout(4, 5, 4, 6));

		// Each button's first label character is the code actionPerformed dispatches on, so 'Back'
		// sends 'B', 'CE' sends 'C' and 'c' sends 'c'.
		r.add(new Taste(this, "Back", new Color(132, 0, 0), Color.red, font)); // Backspace
		r.add(new Taste(this, "CE", new Color(132, 0, 0), Color.red, font)); // Clear Entry
		r.add(new Taste(this, "c", new Color(132, 0, 0), Color.red, font)); //Clear

		// GridLayout fills each panel in add order, so the memory column reads pMC, RM, MS, PM+
		// from top to bottom even though its adds are interleaved with the keypad's.
		mP.add(new Taste(this, "pMC", Color.white, Color.blue, font));
		
		p.add(new Taste(this, "7", Color.blue, font));
		p.add(new Taste(this, "8", Color.blue, font));
		p.add(new Taste(this, "9", Color.blue, font));
		p.add(new Taste(this, "/", Color.red, font));
		p.add(new Taste(this, "sqrt", new Color(0, 0, 150), font));

		mP.add(new Taste(this, "RM", Color.white, Color.blue, font));
		
		p.add(new Taste(this, "4", Color.blue, font));
		p.add(new Taste(this, "5", Color.blue, font));
		p.add(new Taste(this, "6", Color.blue, font));
		p.add(new Taste(this, "*", Color.red, font));
		p.add(new Taste(this, "%", new Color(0, 0, 150), font));

		mP.add(new Taste(this, "MS", Color.white, Color.blue, font));

		p.add(new Taste(this, "1", Color.blue, font));
		
		p.add(new Taste(this, "2", Color.blue, font));
		p.add(new Taste(this, "3", Color.blue, font));
		p.add(new Taste(this, "-", Color.red, font));
		p.add(new Taste(this, "l/x", new Color(0, 0, 150), font));
		mP.add(new Taste(this, "PM+", Color.white, Color.blue, font));
		
		p.add(new Taste(this, "0", Color.blue, font));

		// The label is the plus-minus sign, character 0xB1, which the 0xb1 case in actionPerformed
		// matches.
		p.add(new Taste(this, ""+"\u00B1", Color.blue, font));
		p.add(new Taste(this, ".", Color.blue, font));

		p.add(new Taste(this, "+", Color.red, font));
		p.add(new Taste(this, "=", Color.red, font));


		add(mP);
		mP.setBounds(13, 125, 33, 130);

		add(memoryLabel);
		memoryLabel.setBounds(15, 75, 20, 20);
		memoryLabel.setVisible(false);

		display = new TextField(20);
		clearDisplay();
        add(display);
		display.setBounds(13, 40, 245, 25);
        
		add(p);
		p.setBounds(60, 125, 195, 130);
		add(r);
		r.setBounds(60, 75, 157, 30);
	}

	private MenuBar constructMenuBar() {
		MenuBar menubar;
		Menu m_view;
		Menu m_help;
		Menu file;



		menubar = new MenuBar();
		file = new Menu("Edit", true);
		menubar.add(file);

		file.add("Clear");
		file.add("Precision");

		file.add("Quit");

		m_view = new Menu("View", false);
		menubar.add(m_view);

		m_view.add("X & Y Registers");
		m_view.add("Standard");

		m_help = new Menu("Help", false);
		menubar.add(m_help);
		
		m_help.add("About Author");
		
		return menubar;
	}

  // Handle Gui Events
	public boolean handleEvent(Event e) {
		// Menu choices are matched by label and then break out to keyDown with the event's key; a
		// window close only hides the frame; any event id not listed is reported as handled.
		switch (e.id) {
 			case Event.ACTION_EVENT:
				if (e.target instanceof MenuItem) {
					String label = (String) e.arg;
					if (label.equals("Quit")) 	{ 
						hide(); 
						repaint(); 
						return true;
					}

					if (label.equals( "About Author" )) {
						authorFrame();
					}
					if (label.equals("Precision")) {
						 ap++;
					}
					if (label.equals("Clear")) {clearDisplay();}                          
				} else {
					// Button clicks are served by actionPerformed through the listener that each
					// Taste registers.
					return action(e, e.arg);
				}
				break;
			case Event.WINDOW_DESTROY:
				hide();
				return true;
			case Event.MOUSE_DOWN:
				return mouseDown(e, e.x, e.y);
			case Event.KEY_PRESS:
				break;
			default:
				return true;
		}
		return keyDown(e, e.key);
	}
	public void actionPerformed(ActionEvent e) {
		Taste taste = (Taste)e.getSource();
		char ch = ((Taste)e.getSource()).ch;
        
	    switch (ch) {
	            case  '/': case '+': case '-': case '*':{beginOperation(ch); break;}
	            case  '=': {
          	 		 	calculate();
          	 		 	break;
                }
	            // 'c' drops the pending operator and then falls through into the 'C' case, so CE
	            // resets only the display.
	            case 'c': operPerf = 0;      	
				case 'C': {
	            	clearDisplay();
	            	break;
	            }
	            case 's': {
	            	drawRoot();
	            	break;
	            }
	            case 'p': {
	            	pruneMemory();
	            	break;
	            }
	            case 'M': {
          	 		 	storeToMemory();
          	 		 	break;
                }
	            case 'R': {
          	 		 	recallFromMemory();
          	 		 	break;
                }
	            case 'P': {
          	 		 	plusMemory();
          	 		 	break;
                }
	            case 'x': {
	            	calculateSquare();
	            	break;
	            }
	            case 'l': {
	            	calculateInverse();
	            	break;
	            }
	            case '%': {
	            	calculatePercentage();
	            	break;
	            }
	            case 'B': {
	            	back();
	            	break;
	            }
	            case 0xb1: {
	            	changeSign();
	            	break;
	            }
	            default: {
	            	setInput(ch);
        	}   
		}   
	}
    
    
	private void beginOperation(char x) {
		newInput = true;
		
		// Writing the rounded operand back shows it normalized, e.g. 7 displays as 7.000000000
		// when ap is 10.
		registerX = correctScale(new BigDecimal(display.getText()));
		display.setText(registerX.toString());
		// A second operator before '=' replaces both registerX and the operator with the current
		// display; no intermediate result is computed.
		operPerf = x;
   }
   
   //correct the number of digits after the .
   private BigDecimal correctScale(BigDecimal b){  
	   // Rounds to ap significant digits: shift the whole part behind the point, slide past
	   // leading fractional zeros, round to sc places, then undo both shifts. E.g. 12.345: x=2,
	   // 0.12345, slide 0, 0.1234500000, result 12.34500000.
	   int sc = ap; 
	   boolean stillZero = true ;
	   int x = b.toString().indexOf('.'); // find number of digits to shift
	   
	   //no period found and number is integer
	   if (x < 0) { x = b.toString().length(); }
	   // The extra place balances x, which also counted the minus sign.
	   if (!b.equals(b.abs())) {sc=sc+1;} //add space for minus sign character
	   
	   // manipulate extra digits out to the right
	    b = b.movePointLeft(x); //to the right of the decimal
	   // For 0.000123 (x=1) the shifted 0.0000123 has 4 leading zeros, so ten significant digits
	   // survive: 0.0001230000000.
	   int ggg = slide(b);
	    b = b.movePointRight(ggg); //move over any leading zeros to the right of the decimal
	    b = b.setScale(sc,BigDecimal.ROUND_HALF_EVEN);
	    b = b.movePointLeft(ggg); //move back any leading zeros to the right of the decimal
	    b = b.movePointRight(x); //get back number less extra digits
	   return b;
   }

  /**
   * Counts only the zeros directly after the point; stillZero stops the count at the first other
   * digit.
   */
  private int slide(BigDecimal b) { //find leading zeros to the right of decimal point for rerounding
	  int slideRight = 0;
	  boolean stillZero = true;
	  for ( int i = b.toString().indexOf('.')+1; i < b.toString().length(); i++)  {
		//find leading zeros to the right of decimal point for rerounding
		  	if ((b.toString().charAt(i)=='0') && (stillZero)) {
		  		slideRight=slideRight+1;  
		  		}
		  	else {
		  		stillZero = false;
		  		}
	  }
	return slideRight;
  }

 private void calculateInverse() {
     	newInput = true;
     	BigDecimal b = correctScale(new BigDecimal("1"));
     	BigDecimal c = correctScale(new BigDecimal(display.getText()));
     	// equals also compares scale, so zero is rounded the same way as the display value before
     	// the comparison.
     	BigDecimal d = correctScale(new BigDecimal("0"));
     	if (!c.equals(d)) { //Not divide by 0
     		// One place beyond ap here; correctScale then rounds again, e.g. 1/8 gives
     		// 0.1250000000.
     		c = b.divide(c,ap+1,BigDecimal.ROUND_HALF_EVEN);
     	}
     	c = correctScale(c);
     	display.setText(c.toString());
 }

	private void calculatePercentage() {
     	newInput = true;
     	BigDecimal b = correctScale(new BigDecimal(display.getText()));
     	// 50 becomes 0.5000000000; no stored operand is involved.
     	b = b.multiply(new BigDecimal(".01"));
     	b = correctScale(b);
     	display.setText(b.toString());
		
    }
	
    private void calculateSquare() {
    	newInput = true;
    	BigDecimal b = correctScale(new BigDecimal(display.getText()));
    	b = b.multiply(b);
    	b = correctScale(b);
    	display.setText(b.toString());
    }
    
    private void storeToMemory() {
       	newInput = true;
       	memoryLabel.setVisible(true);
       	memory = correctScale(new BigDecimal(display.getText()));
    }
    
    private void recallFromMemory() {
    	// With nothing stored, neither the display nor newInput changes.
    	if (memory == null) return;
    	newInput = true;
    	display.setText(memory.toString());
    }
    private void pruneMemory() {
    	memory = null;
    	memoryLabel.setVisible(false);
    }
    private void plusMemory() {
    	if (memory == null) return; //nothing to add
    	newInput = true;
    	// Adds only to a value already stored with MS, and the sum is rounded again.
    	memory = correctScale(memory.add(correctScale(new BigDecimal(display.getText()))));
    }
    
    private void drawRoot() {
       	newInput = true;
       	double d = Double.valueOf(display.getText()).doubleValue();
       	if (d < 0) {
       		display.setText("Not a Number");
        	return;
       	}
       	BigDecimal b = correctScale(new BigDecimal(display.getText()));
       	// The root is computed in double precision before correctScale rounds the binary value to
       	// ap digits.
       	b = new BigDecimal(Math.sqrt(b.doubleValue()));
       	b = correctScale(b);
       	display.setText(b.toString());
    }   
    
    
    private void changeSign() {
    	BigDecimal d = correctScale(new BigDecimal(display.getText()));
    	// Zero takes the negate branch, which leaves it zero.
    	if (d.compareTo( new BigDecimal("0")) < 0) {
    		d = d.abs();
    	} else {
    		d = d.negate();
    	}
    	d = correctScale(d);
    	display.setText(d.toString());
    	newInput = true;
    }
    
    private void calculate() { 	         	
    	newInput = true;
    	// registerX must already have been set by beginOperation whenever operPerf is nonzero.
    	registerY = correctScale(new BigDecimal(display.getText()));
    	
    	switch(operPerf) {
    		case '+':	registerZ = registerX.add(registerY); break;
    		case '-':	registerZ = registerX.subtract(registerY); break;
    		case '*':	registerZ = registerX.multiply(registerY); break;
    		// A zero divisor drops the operator, and the early return skips the result display.
    		case '/':	if (registerY.signum() == 0) {
    						display.setText("Not a Number");
    						operPerf = 0;
    						return;
    					}
    					registerZ = registerX.divide(registerY, ap,BigDecimal.ROUND_HALF_EVEN); break;	
    	}
    	// With no pending operator, '=' reads the input but leaves the display unchanged.
    	if (operPerf > 0) {
    		registerZ = correctScale(registerZ);
    		display.setText(registerZ.toString()); 
    	}
    	operPerf = 0;  //no longer has an operation having been performed
    }
    
    // Handle keyboard events
	public boolean keyDown(Event evt, int key) {
		// Maps typed characters onto the same methods the buttons use, with Enter counting as '=';
		// each key is echoed to standard output, and every event is reported as handled.
		char c = (char) key;
		System.out.println(c + " keyDown");
		if ((c >= '0') && (c <= '9')) {setInput(c);}
		if (c == '.') {setInput(c);}
		if (c == '+') {beginOperation('+');}
		// The minus key always starts a subtraction; the sign of an entry is changed with the
		// plus-minus button.
		if (c == '-') {beginOperation('-');}
		if (c == '*') {beginOperation('*');}
		if (c == '/') {beginOperation('/');}
		if (c == '%') {calculatePercentage();}
		if ((c == '=') || (c == '\n')) {calculate();} //If hit the enter
		return true;
	}
	private void setInput(char c){
		if (newInput) display.setText("");
		// A second point in one entry is ignored, e.g. typing 3 . 1 . leaves 3.1.
		if (!((c == '.') && (display.getText().indexOf('.') >= 0))) {
			display.setText(display.getText() + c);
		}
		newInput = false;
      }   
	private void clearDisplay() {display.setText("0."); newInput = true;}    

	private void back() {
		// newInput is left unchanged; on an empty display, substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		String s = display.getText(); 
		display.setText(s.substring(0,s.length()-1));}
		
	
	private void authorFrame() {
		JFrame about = new JFrame("About Author");
        about.getContentPane().setLayout(new GridLayout(0,1));
        about.getContentPane().add(new Label(" "));
        about.getContentPane().add(new Label("Author: Alex Sample"));
        about.getContentPane().add(new Label("Author: Sam Placeholder"));
        about.getContentPane().add(new Label("Date: 8/00")); 
        about.resize(200,200);
        about.setVisible(true);
	}
}
