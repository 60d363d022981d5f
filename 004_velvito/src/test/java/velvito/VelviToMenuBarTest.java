/*
 * Logs one user into a VelviTo window for the whole class, with home directory, user list and code
 * base pointed at a temporary folder, then drives the menu bar: its structure against DIC,
 * enabling items by English text, switching the language, and opening the two calculators. All
 * tests share that window and the static DIC.l, so a test that changes the language sets it back
 * before it ends. Swing work runs on the event thread under a time limit.
 */
package velvito;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velvito.user.LogInOut;
import velvito.utilities.Calculator;
import velvito.utilities.MatrixCalculator;
import velvito.utilities.VelviToDialog;
import velvito.xml.components.TableOfValues;

/** The menu bar of a logged-in VelviTo window (needs a display). */
class VelviToMenuBarTest {
    @TempDir
    static File home;

    @BeforeAll
    static void newUserLogsIn() throws Exception {
        // Redirects user.home so files placed under the home directory go to the temporary folder.
        System.setProperty("user.home", home.getPath());
        VelviTo.cl = VelviTo.class.getClassLoader();
        // The code base is the folder holding the WICHTIG.txt resource, resolved as "." relative
        // to it.
        VelviTo.codeBase = new URL(VelviTo.cl.getResource("WICHTIG.txt"), ".");
        VelviTo.velvitoDocumentation = new URL(VelviTo.codeBase, "Documentation/");
        VelviTo.userListFilePath = home + "/VelviTo-Users";
        VelviTo.isDevelopper = true;
        new File(home, "VelviTo-Users").mkdirs();
        Files.writeString(new File(home, "VelviTo-Users/users.xml").toPath(), "<userlist></userlist>");
        Location.setCntType("lmmltohtml"); // the default "qti" lesson needs the QTI classes
        DIC.l = 0;
        onEventThread(() -> new LogInOut("Tester", "secret").doImmediateLogin());
    }

    static void onEventThread(Runnable job) {
        // The preemptive timeout runs the job from another thread that waits on the event thread,
        // so a blocked event thread fails the test after 60 seconds instead of stalling it.
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> SwingUtilities.invokeAndWait(job));
    }

    /** the item of menu m whose text is shown, null if none */
    static JMenuItem item(int m, String text) {
        // Separators and other non-item components are skipped; only the first item whose text
        // matches exactly is returned.
        return Arrays.stream(VelviToFrame.menuBar.getMenu(m).getMenuComponents())
                .filter(c -> c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text))
                .map(c -> (JMenuItem) c).findFirst().orElse(null);
    }

    @Test
    void windowHasEveryMenuOfDIC() {
        VelviToMenuBar bar = VelviToFrame.menuBar;
        assertEquals(DIC.MN.length, bar.getMenuCount());
        // Entry 0 of each DIC.MN row names the menu and the rest are its items, so the item count
        // less separators is the row length minus one.
        for (int m = 0; m < DIC.MN.length; m++) {
            JMenu menu = bar.getMenu(m);
            assertEquals(DIC.MN(m, 0), menu.getText());
            assertTrue(menu.isVisible(), menu.getText()); // Developer too: isDevelopper is set
            // each DIC item; a text beginning with "_" shows without it, after a separator
            assertEquals(DIC.MN[m].length - 1, menu.getItemCount() - Arrays.stream(menu.getMenuComponents())
                    .filter(c -> !(c instanceof JMenuItem)).count());
        }
        assertNotNull(item(0, "Next section"));
        assertFalse(item(2, "Error-Message").isEnabled()); // no code of this build serves it
        assertTrue(item(4, "Glossary").isEnabled()); // the Demo TOC's supplement
    }

    @Test
    void setEnabledFindsTheItemByItsEnglishText() {
        DIC.l = 2; // the items show French texts
        VelviToFrame.menuBar.setTexts();
        try {
            JMenuItem aim = item(4, "But du livre");
            // The item is named by its English DIC text, underscore included, even though it now
            // shows French.
            VelviToMenuBar.setEnabled("Help", "_Aim of the book", false);
            assertFalse(aim.isEnabled());
            VelviToMenuBar.setEnabled("Help", "_Aim of the book", true);
            assertTrue(aim.isEnabled());
            VelviToMenuBar.setEnabled("Tools", "_Aim of the book", false); // not an item of Tools
            assertTrue(aim.isEnabled());
        } finally {
            // English is restored in any case, because the other tests look items up by English
            // text on the shared bar.
            DIC.l = 0;
            VelviToFrame.menuBar.setTexts();
        }
    }

    @Test
    void languageItemSwitchesLanguageAndTexts() throws Exception {
        // invokeLater, not invokeAndWait: the click opens a modal message, and waiting for the
        // click would block the test thread that must close that message.
        SwingUtilities.invokeLater(() -> item(1, "German").doClick());
        closeMessageOfChangeLanguage();
        assertEquals(1, DIC.l);
        assertEquals(DIC.MN[0][0][2], VelviToFrame.menuBar.getMenu(0).getText());
        assertNotNull(item(0, "Nächster Abschnitt"));
        assertEquals(DIC.BT(3), VelviToToolBar.newButton.getToolTipText());
        // and back, in German now
        SwingUtilities.invokeLater(() -> item(1, "Englisch").doClick());
        closeMessageOfChangeLanguage();
        assertEquals(0, DIC.l);
        assertNotNull(item(4, "Glossary"));
    }

    /** the competence center tells of the change in a modal message */
    static void closeMessageOfChangeLanguage() throws Exception {
        // Polls every 100 ms until a showing dialog with that title appears; the 30 second limit
        // fails the test if none comes.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            JDialog message = null;
            while (message == null) {
                Thread.sleep(100);
                message = (JDialog) Arrays.stream(Window.getWindows())
                        .filter(w -> w.isShowing() && w instanceof JDialog
                                && "Error in class XMLCompetenceCenter".equals(((JDialog) w).getTitle()))
                        .findFirst().orElse(null);
            }
            // A separate final variable, since message is reassigned in the loop and so cannot be
            // captured by the lambda.
            JDialog shown = message;
            // Hiding it on the event thread ends the modal wait that the click started.
            SwingUtilities.invokeAndWait(() -> shown.setVisible(false));
        });
    }

    @Test
    void simpleCalculatorItemOpensACalculatorThatComputes() {
        onEventThread(() -> item(2, "Simple calculator").doClick());
        Calculator calculator = (Calculator) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof Calculator && f.isShowing()).findFirst().get();
        onEventThread(() -> {
            // Each key of "6*7=" is fed as a key press, so the display ends up holding 6 * 7 = 42.
            for (char key : "6*7=".toCharArray())
                calculator.keyDown(null, key);
        });
        TextField display = (TextField) Arrays.stream(calculator.getComponents())
                .filter(c -> c instanceof TextField).findFirst().get();
        assertEquals(42, Double.parseDouble(display.getText()));
        // Disposed so later searches over the open frames do not find this one.
        calculator.dispose();
    }

    @Test
    void matrixCalculatorItemOpensACalculatorThatMultiplies() {
        onEventThread(() -> item(2, "Matrix calculator").doClick());
        VelviToDialog dialog = (VelviToDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w.isShowing() && w instanceof VelviToDialog
                        && ((VelviToDialog) w).centerComponent instanceof MatrixCalculator).findFirst().get();
        JTabbedPane tabs = (JTabbedPane) ((MatrixCalculator) dialog.centerComponent).getComponent(0);
        // the product tab's panel: A, "*", B, "=", C
        JPanel product = (JPanel) ((JPanel) tabs.getComponentAt(1)).getComponent(0);
        onEventThread(() -> {
            fill((TableOfValues) product.getComponent(0), new double[][] {{1, 2, 3}, {4, 5, 6}});
            fill((TableOfValues) product.getComponent(2), new double[][] {{1, 0}, {0, 1}, {1, 1}});
            ((JButton) product.getComponent(3)).doClick();
        });
        double[][] c = Arrays.stream(((TableOfValues) product.getComponent(4)).X).map(row -> Arrays.stream(row)
                .mapToDouble(field -> Double.parseDouble(field.getText())).toArray()).toArray(double[][]::new);
        // A is 2 x 3 and B is 3 x 2, so C is 2 x 2: row 1 is (1 + 3, 2 + 3) = (4, 5), row 2 is (4
        // + 6, 5 + 6) = (10, 11).
        assertArrayEquals(new double[][] {{4, 5}, {10, 11}}, c);
        dialog.dispose();
    }

    static void fill(TableOfValues table, double[][] values) {
        // Writes each value as text, 1.0 as "1.0", into field X[i][j]; the table needs at least as
        // many rows and columns as values.
        for (int i = 0; i < values.length; i++)
            for (int j = 0; j < values[i].length; j++)
                table.X[i][j].setText("" + values[i][j]);
    }
}
