/*
 * Stacks a small centred yellow caption on a dark strip above a Taste key, which gets the
 * remaining arguments. The Calculator listens to the key itself, not to this panel.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

class TasteN extends JPanel {

	Taste button;

	public TasteN(Calculator calculator, char ch, String labelStr,
			String label, Color foreGround, Color backGround, int fontSize) {
		this.setBorder(null);
		this.setLayout(new BorderLayout());
		this.setBackground(new Color(30, 30, 30));
		JLabel streifen = new JLabel(new StringBuilder().append("<html>")
				.append("<font size=2>").append("<center> ").append(labelStr)
				.append("</center>").toString());
		streifen.setHorizontalAlignment(JLabel.CENTER);
		streifen.setBackground(new Color(30, 30, 30));
		streifen.setForeground(new Color(255, 255, 0));
		streifen.setBorder(null);
		// BorderLayout constraint names put the caption at the top and let the key fill the rest.
		add("North", streifen);
		add("Center", new Taste(calculator, ch, label, foreGround,
				backGround, fontSize));
	}
}
