/*
 * One calculator key: a margin-free button whose HTML text takes the given font size and colours.
 * It keeps ch and sends its clicks to the Calculator.
 */
package velvito.utilities;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JButton;

class Taste extends JButton {

	char ch;

	public Taste(Calculator calculator, char ch, String text, Color foreGround,
			Color backGround, int fontSize) {
		this.ch = ch;
		this.setText("<html>" + "<font size=" + fontSize + ">" + text);
		this.setMargin(new Insets(0, 0, 0, 0));
		setForeground(foreGround);
		setBackground(backGround);
		addActionListener(calculator);
	}
}
