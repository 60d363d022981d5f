package velvito;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window's menu bar (its menus: DIC.MN). Experts switch items on
 * and off by their English texts and leave the book's supplements here.
 */
public class VelviToMenuBar extends JMenuBar {
  /** hrefs of the book's aim, author and literature (the TOC's supplement) */
  public static String aim, author, reference;
  /** Help items that a page serves itself: each keeps one listener */
  public static JMenuItem help_topicHelp_item = new JMenuItem_OneAction(),
      help_solution_item = new JMenuItem_OneAction();
  private static VelviToMenuBar menuBar;

  public VelviToMenuBar() {
    menuBar = this;
  }

  /** enables the item of the menu, both named by their English DIC.MN texts */
  public static void setEnabled(String menu, String item, boolean enabled) {
    for (int m = 0; m < DIC.MN.length && menuBar != null; m++) {
      if (!DIC.MN[m][0][1].trim().equals(menu)) continue;
      for (int i = 1; i < DIC.MN[m].length; i++) {
        if (!DIC.MN[m][i][1].equals(item)) continue;
        for (int j = 0; j < menuBar.getMenuCount(); j++) {
          JMenu jMenu = menuBar.getMenu(j);
          for (int k = 0; jMenu != null && jMenu.getText().equals(DIC.MN(m, 0)) && k < jMenu.getItemCount(); k++) {
            if (jMenu.getItem(k) != null && DIC.MN(m, i).equals(jMenu.getItem(k).getText()))
              jMenu.getItem(k).setEnabled(enabled);
          }
        }
      }
    }
  }
}
