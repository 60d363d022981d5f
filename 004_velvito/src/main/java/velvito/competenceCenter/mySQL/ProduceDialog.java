/*
 * A small AWT window that encodes a typed password: the button's listener calls doProduce, which
 * passes the input text to produce and writes the result into the output field. The button and
 * both fields are static, so every instance shares them; main builds one window, which disposes
 * itself when closed.
 */
package velvito.competenceCenter.mySQL;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Frame that encodes a password typed into the input field and shows the result in the output field.
 */
public class ProduceDialog extends Frame implements ActionListener {
	private static JButton produceButton = new JButton(shiftChars("]{jw|ox{vn", -9));
	private static JTextField input = new JTextField();
	private static JTextField output= new JTextField();
	
	private ProduceDialog () {
		super(shiftChars("Wudqviruph#wr#sxeolf#SZ", -3));
		// Needed so that window events reach processWindowEvent below.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setSize(new Dimension(450, 100));
		setLocation(50,50);
		setLayout(new BorderLayout());		
		JPanel panel = new JPanel(new GridLayout(0, 2));
		
		panel.add(new JLabel(shiftChars("Dikpo", 5)));
		panel.add(input);
		panel.add(new JLabel(shiftChars("Hnminm", 7)));

		panel.add(output);
		produceButton.addActionListener(this);
		add("North", panel);
		add("Center", produceButton);

		validate();
		setVisible(true);
	}

	public static void main(String[] args) {
		new ProduceDialog();
	}
	
	private void doProduce() {
		this.output.setText(produce(new StringBuffer(this.input.getText())));	
	}

	/**
	 * Adds shift to each character code; the cast to char keeps only the low 16 bits of the sum.
	 */
	private static String shiftChars(String value, int shift) {
		StringBuffer sb = new StringBuffer(value);
		for(int i = 0; i < sb.length(); i++) {
			sb.setCharAt(i, (char)(sb.charAt(i)+shift));
		}
		return sb.toString();
	}

	/**  
	 * produces a scrambled cipher text for a given password:
	 * each password character is encoded as three characters
	 * @param args the password  
	 */
	private static String produce(StringBuffer args) {
		StringBuffer pw = new StringBuffer(); 
		SecureRandom noiseRandom = new SecureRandom();
		SecureRandom seededRandom;
		try {	// the seeded generator of DataBaseManager.resolve
			seededRandom = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		for (int i = 0; i < args.length(); i++) {
			// The random first character is cubed to seed the SHA1PRNG generator and is kept in
			// the output, so whoever reads first back can recreate the same ran; even 121 cubed,
			// 1771561, fits in an int.
			int first = 48 + Math.abs(noiseRandom.nextInt()) % 74;
			seededRandom.setSeed(first * first * first);
			int ran =  seededRandom.nextInt();
			int second = 48 + Math.abs(noiseRandom.nextInt()) % 74;
			ran = 48 + Math.abs(ran) % 74;
			int to_resolve = args.charAt(i);		// resolve the character
			// Example: second 60, ran 70, character 'a' (97) gives third 33; the branch below
			// makes second 76 and third 49, keeping second minus third at 27, the character minus
			// ran.
			int third = second + ran - to_resolve; 
			if(third < 49 ) {
				second = second + 49 - third;
				third = 49;
			}
			pw.append(String.valueOf((char)first));
			pw.append(String.valueOf((char)second));
			pw.append(String.valueOf((char)third));
		}
		return pw.toString();
	}
				
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == produceButton) {
			doProduce();
		}
	}
 
	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING ) {
			setVisible(false);
			dispose();
		}
	}

}
