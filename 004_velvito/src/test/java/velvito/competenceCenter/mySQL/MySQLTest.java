/*
 * Runs the MySQL helper against the local server. It creates users, numbers the second profile
 * with a suffix, checks passwords and deletes users. It also writes an edited grid field back with
 * updateTable and refuses a wrong password with "Access denied". Each test opens its own
 * connection, and the finally blocks delete the users they created and disconnect.
 */
package velvito.competenceCenter.mySQL;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * MySQL against the MariaDB server on this machine (localhost:3306, schema sql/velvito.sql,
 * the account main's default DB1/DB2 decode to).
 */
class MySQLTest {
    /**
     * The URL stops right after "password=", so each test appends the password it wants to try.
     */
    static final String DB = "jdbc:mysql://localhost:3306/test?user=o|\u00a2\u0089U&password=";
    final MySQL mySQL = new MySQL();

    @Test
    void newUsersGetTheNextMemberIdAndAUniqueProfile() throws SQLException {
        mySQL.getConnection(DB + "j\\r7x");
        List<String> tables = new ArrayList<>();
        // Column 1 of each row of the table list is the table name.
        for (ResultSet rs = mySQL.showListOfTables(); rs.next();) {
            tables.add(rs.getString(1));
        }
        assertTrue(tables.containsAll(List.of("users", "Profiles")), tables.toString());

        try {
            assertEquals("Tester", mySQL.createNewUser("Tina", "Tester", "pw1", "001", "EXU", "12", "t@mail.example", "Tester"));
            // The profile "Tester" is already taken, so the second user with the same requested
            // profile gets "Tester1".
            assertEquals("Tester1", mySQL.createNewUser("Tom", "Tester", "pw2", "002", "EXU", "13", "u@mail.example", "Tester"));
            ResultSet first = mySQL.querryUserTable("users", "profile", "Tester");
            assertTrue(first.next());
            ResultSet second = mySQL.querryUserTable("users", "profile", "Tester1");
            assertTrue(second.next());
            assertEquals("Tom", second.getString(2));
            // Column 1 is the member id, so the second user's id must be the first one's plus one.
            assertEquals(first.getInt(1) + 1, second.getInt(1));

            // Returns the number of matching rows: 1 for Tester1 with its own password and 0 with
            // the other user's password.
            assertEquals(1, mySQL.UserWithPasswordExists("users", "Tester1", "pw2"));
            assertEquals(0, mySQL.UserWithPasswordExists("users", "Tester1", "pw1"));
            mySQL.deleteUser("Tester1");
            assertEquals(0, mySQL.fieldWithValueExists("users", "profile", "Tester1"));
        } finally {
            // Both deletes run even when an assertion fails early, although Tester1 may already be
            // gone by then.
            mySQL.deleteUser("Tester");
            mySQL.deleteUser("Tester1");
            mySQL.disConnect();
        }
    }

    /** InteractiveSuper's table grid: a field of a row changed, UPDATE writes that row */
    @Test
    void updateTableWritesTheChangedRow() throws SQLException {
        mySQL.getConnection(DB + "j\\r7x");
        String profile = mySQL.createNewUser("Uwe", "Updater", "pw3", "003", "EXU", "14", "w@mail.example", "Updater");
        try {
            JPanel grid = mySQL.getQuerryTableAsPanel("users");
            Component[] fields = grid.getComponents();
            // The grid is a GridLayout of text fields laid out row by row, with n fields per table
            // row.
            int n = ((GridLayout) grid.getLayout()).getColumns();
            int row = 0; // the first field of the new user's row; profile is its last field
            // Only fields in the last column (index % n == n - 1) are compared, so the cast never
            // meets another column. With n = 5, only indices 4, 9, 14 and so on are tried until
            // one shows the returned profile.
            while (!(row % n == n - 1 && ((JTextField) fields[row]).getText().equals(profile))) {
                row++;
            }
            // Steps back n - 1 fields to that row's first field; for example, a profile at index
            // 14 with n = 5 gives 10.
            row -= n - 1;
            ((JTextField) fields[row + 1]).setText("Ute"); // fname
            mySQL.updateTable();

            ResultSet rs = mySQL.querryUserTable("users", "profile", profile);
            assertTrue(rs.next());
            // The row's first field, the member id, must equal column 1 of the stored row.
            assertEquals(((JTextField) fields[row]).getText(), rs.getString(1));
            assertEquals("Ute", rs.getString(2));
            assertEquals("Updater", rs.getString(3));
            assertFalse(rs.next());
        } finally {
            mySQL.deleteUser(profile);
            mySQL.disConnect();
        }
    }

    @Test
    void wrongPasswordIsRefused() {
        // The server's refusal comes back as an SQLException, and its message is checked for the
        // server's text.
        SQLException e = assertThrows(SQLException.class, () -> mySQL.getConnection(DB + "wrong"));
        assertTrue(e.getMessage().contains("Access denied"), e.getMessage());
    }
}
