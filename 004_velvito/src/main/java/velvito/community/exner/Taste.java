/*
 * Builds the calculator keys: each stores its label's first character in ch and registers the
 * Calculator as its listener, so a click reaches actionPerformed, which switches on ch.
 */
package velvito.community.exner;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;

    // This is subclass of button
       class Taste extends Button {
      	char ch;

		public Taste(Calculator calculator, String label, Color foreGround, Color backGround, Font font) {
			this(calculator,label, foreGround,font);
			setBackground(backGround);
		}
		public Taste(Calculator calculator, String label, Color foreGround, Font font) {
			super(label);
			this.ch = label.charAt(0);
			setForeground(foreGround);
			setFont(font);
			addActionListener(calculator);
		}
	}
