/*
 * Drives the InteractiveSuper frame's entry panel. It fills the panel's six text fields, presses
 * "Enter new entry", and then reads the Interactives table through a separate JDBC connection to
 * check that the row holds the typed values column by column. The finally block removes the row
 * and closes both connections and the frame even when an assertion fails.
 */
package velvito.competenceCenter.mySQL;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** InteractiveSuper against the MariaDB server on this machine, as MySQLTest. Needs a display. */
class InteractiveSuperTest {

    /** the component and all within it */
    static List<Component> all(Component c) {
        // Pre-order: the component comes first, then each child's subtree in getComponents order,
        // so the text fields are listed in layout order.
        List<Component> list = new ArrayList<>(List.of(c));
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                list.addAll(all(child));
            }
        }
        return list;
    }

    @Test
    void newEntryIsMadeFromItsFields() throws Exception {
        InteractiveSuper[] frame = new InteractiveSuper[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new InteractiveSuper("Interactive_Super"));
        // The frame's own MySQL helper connects with the shared URL from MySQLTest, completed by
        // the same suffix used for the checking connection.
        frame[0].mySQL.getConnection(MySQLTest.DB + "j\\r7x");
        String[] typed = { "9201", "Entry Tester", "ET", "activ", "20060112_100000", "20060112_110000" };
        Connection con = DriverManager.getConnection(MySQLTest.DB + "j\\r7x");
        try {
            SwingUtilities.invokeAndWait(() -> {
                JButton enter = (JButton) all(frame[0]).stream()
                        .filter(c -> c instanceof JButton && ((JButton) c).getText().equals("Enter new entry"))
                        .findFirst().get();
                // the entry panel: its text fields in the centre, the button in the south
                List<Component> fields = all(enter.getParent().getParent().getComponent(0));
                fields.removeIf(c -> !(c instanceof JTextField));
                // The field count must equal the number of typed values, so that each value lands
                // in the field of its column.
                assertEquals(typed.length, fields.size());
                for (int i = 0; i < typed.length; i++) {
                    ((JTextField) fields.get(i)).setText(typed[i]);
                }
                enter.doClick();
            });
            ResultSet rs = con.createStatement().executeQuery("SELECT * FROM Interactives WHERE name='Entry Tester'");
            assertTrue(rs.next());
            for (int i = 0; i < typed.length; i++) {
                // JDBC columns are 1-based, so value i is compared with column i + 1; the table's
                // column order must match the field order.
                assertEquals(typed[i], rs.getString(i + 1));
            }
            assertFalse(rs.next());
        } finally {
            // Cleanup goes by the typed name, so it also removes a row written by an earlier
            // failed run.
            con.createStatement().executeUpdate("DELETE FROM Interactives WHERE name='Entry Tester'");
            con.close();
            frame[0].mySQL.disConnect();
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }
}
