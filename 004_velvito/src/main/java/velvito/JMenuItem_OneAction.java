/*
 * Swing menu item that keeps at most one action listener, because each added listener replaces all
 * earlier ones, so repeated wiring never fires several actions.
 */
package velvito;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class JMenuItem_OneAction extends JMenuItem {
  public JMenuItem_OneAction() {
    super();
  }

  public JMenuItem_OneAction(String text) {
    super(text);
  }

  // Replaces all previously registered listeners, so only one stays active
  @Override
  public void addActionListener(ActionListener l) {
    ActionListener[] aL = getActionListeners();
    if (aL != null) {
      for (int i = 0; i < aL.length; i++)
        removeActionListener( aL[i]);
    }
    super.addActionListener(l);
  }
}
