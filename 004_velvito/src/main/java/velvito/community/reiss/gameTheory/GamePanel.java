package velvito.community.reiss.gameTheory;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Editor der Auszahlungstabelle eines Zwei-Personen-Spiels in Normalform:
 * payoff[Spieler][Strategie von Spieler 1][Strategie von Spieler 2].
 * Zeilen sind die Strategien von Spieler 1, Spalten die von Spieler 2;
 * jede Zelle zeigt die Auszahlung von Spieler 1 (blau) und Spieler 2 (rot).
 */
public class GamePanel extends JPanel {

  JTextField[][][] fields;

  public GamePanel(int[][][] payoff, String title, String[] players, String[][] strategyLabels) {
    int rows = payoff[0].length, cols = payoff[0][0].length;
    setLayout(new GridLayout(rows + 2, cols + 2, 4, 4));
    fields = new JTextField[2][rows][cols];
    add(label(title));
    add(label(""));
    for (int k = 0; k < cols; k++) add(label(k == 0 ? players[1] : ""));
    add(label(""));
    add(label(""));
    for (int k = 0; k < cols; k++) add(label(strategyLabels[1][k]));
    for (int j = 0; j < rows; j++) {
      add(label(j == 0 ? players[0] : ""));
      add(label(strategyLabels[0][j]));
      for (int k = 0; k < cols; k++) {
        JPanel cell = new JPanel(new GridLayout(1, 2));
        for (int i = 0; i < 2; i++) {
          fields[i][j][k] = new JTextField(String.valueOf(payoff[i][j][k]), 3);
          fields[i][j][k].setForeground(i == 0 ? Color.blue : Color.red);
          cell.add(fields[i][j][k]);
        }
        add(cell);
      }
    }
  }

  static JLabel label(String text) {
    return new JLabel("<html>" + text, SwingConstants.CENTER);
  }

  /** Die eingegebenen Auszahlungen; NumberFormatException bei einem Eintrag, der keine ganze Zahl ist. */
  public int[][][] getintValues() {
    int[][][] payoff = new int[2][fields[0].length][fields[0][0].length];
    for (int i = 0; i < 2; i++)
      for (int j = 0; j < payoff[0].length; j++)
        for (int k = 0; k < payoff[0][0].length; k++)
          payoff[i][j][k] = Integer.parseInt(fields[i][j][k].getText().trim());
    return payoff;
  }
}
