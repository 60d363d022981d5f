package velvito;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import velvito.competenceCenter.CompetenceCenter;
import velvito.competenceCenter.LOMExpert;
import velvito.competenceCenter.XMLProfileExpert;
import velvito.competenceCenter.mySQL.DataBaseManager;
import velvito.competenceCenter.mySQL.InteractiveSuper;
import velvito.competenceCenter.mySQL.UserManager;
import velvito.utilities.Calculator;
import velvito.utilities.MatrixCalculator;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

/**
 * The main window's menu bar (its menus: DIC.MN). Experts switch items on
 * and off by their English texts and leave the book's supplements here.
 * An item whose text starts with "_" begins a new group of its menu.
 */
public class VelviToMenuBar extends JMenuBar implements ActionListener {
  /** hrefs of the book's aim, author and literature (the TOC's supplement) */
  public static String aim, author, reference;
  /** Help items that a page serves itself: each keeps one listener */
  public static JMenuItem help_topicHelp_item = new JMenuItem_OneAction(),
      help_solution_item = new JMenuItem_OneAction();
  private static VelviToMenuBar menuBar;
  /** items that no code serves yet: menu and item by their English texts */
  private static final String[][] UNSERVED = {{"Tools", "Error-Message"},
      {"Tools", "_Editor"}, {"Help", "Copyright"}, {"Help", "Topical help"}, {"Help", "Solution"},
      {"Developer", "Help"}, {"Developer", "ToDo-List"}, {"Developer", "_TRIAL:JTree"}};
  /** the items by their place in DIC.MN */
  private final JMenuItem[][] items = new JMenuItem[DIC.MN.length][];

  public VelviToMenuBar() {
    menuBar = this;
    for (int m = 0; m < DIC.MN.length; m++) {
      JMenu menu = new JMenu();
      items[m] = new JMenuItem[DIC.MN[m].length];
      for (int i = 1; i < DIC.MN[m].length; i++) {
        if (DIC.MN[m][i][1].startsWith("_")) menu.addSeparator();
        items[m][i] = m == 4 && i == 8 ? help_topicHelp_item : m == 4 && i == 9 ? help_solution_item
            : new JMenuItem_OneAction();
        if (!DIC.MN[m][i][0].equals(""))
          items[m][i].setIcon(new ImageIcon(VelviToMenuBar.class.getClassLoader().getResource(DIC.MN[m][i][0])));
        items[m][i].addActionListener(this);
        menu.add(items[m][i]);
      }
      add(menu);
    }
    getMenu(5).setVisible(VelviTo.isDevelopper);
    setTexts();
    for (String[] item : UNSERVED) setEnabled(item[0], item[1], false);
    setEnabled("Tools", "_VelviTo-Console", VelviTo.velvitoConsoleIsActive);
  }

  /** shows the menus and items in the language DIC.l */
  void setTexts() {
    for (int m = 0; m < DIC.MN.length; m++) {
      getMenu(m).setText(DIC.MN(m, 0));
      for (int i = 1; i < DIC.MN[m].length; i++)
        items[m][i].setText(DIC.MN(m, i).substring(DIC.MN(m, i).startsWith("_") ? 1 : 0));
    }
  }

  /** enables the item of the menu, both named by their English DIC.MN texts */
  public static void setEnabled(String menu, String item, boolean enabled) {
    for (int m = 0; m < DIC.MN.length && menuBar != null; m++) {
      if (!DIC.MN[m][0][1].trim().equals(menu)) continue;
      for (int i = 1; i < DIC.MN[m].length; i++) {
        if (DIC.MN[m][i][1].equals(item)) menuBar.items[m][i].setEnabled(enabled);
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    for (int m = 0; m < DIC.MN.length; m++)
      for (int i = 1; i < DIC.MN[m].length; i++)
        if (e.getSource() == items[m][i]) {
          try {
            doItem(DIC.MN[m][i][1], i);
          } catch (Exception ex) {
            ex.printStackTrace();
            OUtilities.showErrorMessage("Error in VelviToMenuBar", ex + "");
          }
          return;
        }
  }

  /** does the job of the item, named by its English text, at place i of its menu */
  private void doItem(String item, int i) throws Exception {
    VelviToFrame frame = VelviToFrame.ovissframe;
    switch (item) {
      case "Guide ...": VelviTo.cC.showNavigationBoard(); break;
      case "_Next section": VelviToToolBar.newButton.doClick(); break;
      case "_Restart section": VelviToToolBar.restartButton.doClick(); break;
      case "Previous leaf": VelviToToolBar.lastQuButton.doClick(); break;
      case "Reload leaf": VelviToToolBar.sameQuButton.doClick(); break;
      case "Next leaf": VelviToToolBar.nextQuButton.doClick(); break;
      case "_Reload section": frame.loadLesson(); break;
      case "_Print ...": frame.print(); break;
      case "_End ...": frame.prepareTerminate(); break;
      case "English": case "German": case "French":
        DIC.l = i - 1;
        setTexts();
        VelviToToolBar.setAllToolTipTexts();
        VelviTo.cC.changeLanguage();
        break;
      case "Simple calculator": new Calculator(0).setVisible(true); break;
      case "Scientific calculator": new Calculator(1).setVisible(true); break;
      case "Matrix calculator": // a content applet; in a window as ContainerComponent's "dialog" ones
        MatrixCalculator matrixCalculator = new MatrixCalculator();
        matrixCalculator.begin();
        new VelviToDialog(frame, matrixCalculator, DIC.MN(2, i), null, matrixCalculator, 5, 5, 720, 420, "", "cleanUp");
        break;
      case "_VelviTo-Console":
        VelviToFrame.getHTML(new File(System.getProperty("user.home"), "VelviToConsole.txt").toURI().toURL(), "", true);
        break;
      case "_User-Profile": new XMLProfileExpert().showListOfElements(); break;
      case "Clock options ...": VelviToToolBar.oClock.showClockDialog(); break;
      case "Sounds on/off": VelviToToolBar.soundButton.doClick(); break;
      case "Look and Feel ...": frame.showL_FDialog(); break;
      case "General help": VelviTo.cC.showHelpSystem(); break;
      case "_Aim of the book": VelviToFrame.getHTML(Location.getTocURL(), aim, true); break;
      case "Author of the book": VelviToFrame.getHTML(Location.getTocURL(), author, true); break;
      case "Literature":
        if (reference == null) CompetenceCenter.bibliographyExpert.showListOfElements();
        else VelviToFrame.getHTML(Location.getTocURL(), reference, true);
        break;
      case "Glossary": VelviTo.cC.showGlossary(); break;
      case "_Aim of the section": VelviToToolBar.aimButton.doClick(); break;
      case "Topical help": frame.showTopicalHelp(); break;
      case "Solution": frame.showSolution(); break;
      case "_Info": frame.getInfo(); break;
      case "User - Administration": new UserManager(DIC.MN(5, i)); break;
      case "_MySQL - Administration": new DataBaseManager(DIC.MN(5, i)); break;
      case "_lom": // the book's learning object metadata, beside its TOC
        LOMExpert lomExpert = new LOMExpert();
        lomExpert.start(new URL(Location.getTocURL().toString().replace(".oToc", ".lom")));
        lomExpert.showListOfElements();
        break;
      case "_Interactive_Super": new InteractiveSuper(DIC.MN(5, i)); break;
    }
  }
}
