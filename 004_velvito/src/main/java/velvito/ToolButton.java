package velvito;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button that keeps at most one action listener.
 *
 */

public class ToolButton extends JButton{
  public ToolButton(){}
  public ToolButton(String text){super(text);}
  public ToolButton(Icon icon){super(icon);}
  // replaces any previously registered listeners
  public void addActionListener(ActionListener l) {
    // Removing every earlier listener makes each call replace the handler, so a reused button
    // never fires the old action too.
    ActionListener[] aLL = getActionListeners();
    if (aLL!=null) for (int i=0;i<aLL.length;i++) removeActionListener(aLL[i]);
    super.addActionListener(l);
  }
}
