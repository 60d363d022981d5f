/*
 * Keeps integer scores as string attributes of one shared scores element and shows one of them on
 * the toolbar button. The static setters all go through getScores, which creates the element when
 * needed, and each change refreshes the button text; before any button exists, changes are only
 * stored. Clicking lists the element's attribute names and switches which one is shown.
 */
package velvito;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import velvito.user.LogInOut;

/**
 * Toolbar button showing a score of the session. The scores are the
 * attributes of the user profile's &lt;scores&gt; element ("NR" pages seen,
 * "SCORE", QTI variables); clicking chooses the one shown.
 */
public class VelviToPointButton extends JButton {
  /**
   * The last button constructed; showPoints writes only to it.
   */
  private static VelviToPointButton button;
  private static String shown = "SCORE";

  public VelviToPointButton() {
    button = this;
    showPoints();
    addActionListener(e -> {
      org.w3c.dom.NamedNodeMap attributes = getScores().getAttributes();
      String[] names = new String[attributes.getLength()];
      for (int i = 0; i < names.length; i++) names[i] = attributes.item(i).getNodeName();
      // The list offers the current attribute names with the shown one preselected; cancelling
      // returns null and leaves the display unchanged.
      Object choice = JOptionPane.showInputDialog(this, DIC.POINT(1), DIC.POINT(0),
          JOptionPane.PLAIN_MESSAGE, null, names, shown);
      if (choice != null) {
        shown = (String) choice;
        showPoints();
      }
    });
  }

  /** the profile's scores element, made when there is none */
  public static Element getScores() {
    if (LogInOut.scores == null) {
      try {
        // The element is made by the user's profile document when there is one, else by a new
        // empty document.
        LogInOut.scores = (LogInOut.getUserProfile() != null ? LogInOut.getUserProfile()
            : DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()).createElement("scores");
      } catch (Exception exc) {
        throw new RuntimeException(exc);
      }
    }
    return LogInOut.scores;
  }

  private static int getPoints(String name) {
    String value = getScores().getAttribute(name);
    // A missing attribute reads as "" and counts as 0; a value that is not an integer throws
    // NumberFormatException.
    return value.length() == 0 ? 0 : Integer.parseInt(value);
  }

  public static void setPoints(String name, int points) {
    getScores().setAttribute(name, points + "");
    showPoints();
  }

  public static void addPoints(String name, int points) {
    // For example, "NR" at 3 followed by addPoints("NR", 2) stores "5".
    setPoints(name, getPoints(name) + points);
  }

  public static void multiplyPoints(String name, int factor) {
    setPoints(name, getPoints(name) * factor);
  }

  public static void dividePoints(String name, int divisor) {
    // Integer division truncates toward zero, so 7 divided by 2 stores 3; a divisor of 0 throws
    // ArithmeticException.
    setPoints(name, getPoints(name) / divisor);
  }

  private static void showPoints() {
    if (button != null) button.setText(DIC.POINT(2) + ": " + getPoints(shown));
  }
}
