/*
 * Tests that the profile viewer's STORE action copies the QTI feedback of a selected session into
 * the Profiles table of the local database. A one-time setup opens the shared MySQL helper and
 * creates the server-side user. It then points VelviTo's static paths at a temporary home holding
 * a user list and one profile, and logs that user in. Each test starts with the user's Profiles
 * rows deleted. store() builds the viewer on the event thread, runs connectToMySQL on its own
 * thread, and polls for the modal result dialog, which must be hidden before that thread can
 * finish.
 */
package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velvito.DIC;
import velvito.VelviTo;
import velvito.competenceCenter.mySQL.MySQL;
import velvito.user.LogInOut;

/**
 * STORE of the profile viewer writes the selected session's QTI feedback to the Profiles table of the MariaDB
 * server on this machine (localhost:3306/test, schema sql/velvito.sql, the account of main's default DB1/DB2).
 * Needs a display.
 */
class XMLProfileExpertTest {
    @TempDir
    static File home;
    /**
     * Connection URL shared by the setup, the per-test cleanup and the row checks; it names the
     * same server and database as VelviTo.database set below.
     */
    static final String DB = "jdbc:mysql://localhost:3306/test?user=o|\u00a2\u0089U&password=j\\r7x";
    static final MySQL db = new MySQL();

    @BeforeAll
    static void storeTesterLogsIn() throws Exception {
        db.getConnection(DB);
        // Creates the server account that the login below and STORE have to match; the refused
        // test depends on this pairing by changing only the password.
        db.createNewUser("Sam", "StoreTester", "secret", "", "", "", "", "StoreTester");
        DIC.l = 1;
        VelviTo.cl = VelviTo.class.getClassLoader();
        // Resolving "." against the WICHTIG.txt resource gives that resource's directory, and the
        // profile's chapter URL is built from it.
        VelviTo.codeBase = new URL(VelviTo.cl.getResource("WICHTIG.txt"), ".");
        // The user list lives in the @TempDir, so each run sees only the two files written below.
        VelviTo.userListFilePath = home + "/VelviTo-Users";
        VelviTo.DB1 = "A71mt1\\h1HQ4J^O"; // main's defaults
        VelviTo.DB2 = "u3BJ1<<bScAI?d1";
        VelviTo.database = "localhost:3306/test"; // main's args[8]
        // The profile's path must match the profile attribute in users.xml, relative to the user
        // list directory.
        File profile = new File(home, "VelviTo-Users/StoreTester/p.xml");
        profile.getParentFile().mkdirs();
        Files.writeString(new File(home, "VelviTo-Users/users.xml").toPath(),
                "<userlist><user name='StoreTester' pw='secret' profile='StoreTester/p.xml' email=''/></userlist>");
        // Session s1 holds exactly one feedback item, and its ident, date and text are the values
        // the store test expects in the stored row.
        Files.writeString(profile.toPath(), "<userprofile><user name='StoreTester'><session start='s1' language='1' "
                + "lookAndFeelNr='0'><locations books='Documentation/Demo/Books.oBooks' toc='Documentation/Demo/Demo-1.oToc' "
                + "chapter='" + new URL(VelviTo.codeBase, "Documentation/Demo/Lesson.oCnt") + "' cntType='lmmltohtml'/>"
                + "<qti><feedback view='v' date='2006-01-11 22:54:00.0' ident='item7'>42</feedback></qti>"
                + "<scores NR='0' SCORE='0'/></session></user></userprofile>");
        // The login runs on the event thread, and the preemptive timeout fails the setup after 60
        // seconds instead of letting a blocked login hang the run.
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> SwingUtilities.invokeAndWait(() ->
                assertTrue(new LogInOut("StoreTester", "secret").searchUser("StoreTester", "secret"))));
    }

    @BeforeEach
    void removeStoredRows() throws Exception {
        // Uses a connection opened and closed here, so each test begins with no Profiles rows for
        // this user.
        try (Connection con = DriverManager.getConnection(DB)) {
            con.createStatement().executeUpdate("DELETE FROM Profiles WHERE user='StoreTester'");
        }
    }

    @AfterAll
    static void removeStoreTester() throws Exception {
        // The @AfterAll method is static, so it reuses the per-test cleanup through a throwaway
        // instance before deleting the account.
        new XMLProfileExpertTest().removeStoredRows();
        db.deleteUser("StoreTester");
        db.disConnect();
    }

    /** selects the first session and presses STORE; closes the modal result dialog */
    static void store() throws Exception {
        // A one-element array lets the lambda on the event thread hand the new viewer back to this
        // thread.
        XMLProfileExpert[] expert = new XMLProfileExpert[1];
        SwingUtilities.invokeAndWait(() -> {
            expert[0] = new XMLProfileExpert();
            expert[0].showListOfElements();
            // Row 3 is the fourth visible row counted from the root, so the user's first session
            // is the one selected.
            expert[0].tree.setSelectionRow(3); // #document, userprofile, StoreTester, session s1
        });
        // STORE runs on its own thread because it ends in a modal dialog that blocks it until the
        // polling below hides that dialog.
        Thread store = new Thread(expert[0]::connectToMySQL);
        store.start();
        JDialog[] result = new JDialog[1];
        // Polls every 100 ms, up to 300 times (about 30 seconds), for any showing modal JDialog.
        for (int i = 0; i < 300 && result[0] == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) {
                    result[0] = (JDialog) w;
                }
            }
        }
        assertNotNull(result[0], "STORE shows its result");
        // Hiding the modal dialog releases the STORE thread, and the join waits at most ten
        // seconds for it to end.
        SwingUtilities.invokeAndWait(() -> result[0].setVisible(false));
        store.join(10000);
        SwingUtilities.invokeAndWait(() -> expert[0].ovD.dispose());
    }

    @Test
    void storeWritesTheFeedbackOfTheSelectedSession() throws Exception {
        store();
        // Exactly one row is expected, read through the shared connection after STORE has
        // finished.
        ResultSet rs = db.querryUserTable("Profiles", "user", "StoreTester");
        assertTrue(rs.next());
        assertEquals("item7", rs.getString("ident"));
        assertEquals("2006-01-11 22:54:00.0", rs.getString("date"));
        assertEquals("42", rs.getString("feedback"));
        assertFalse(rs.next());
    }

    @Test
    void storeIsRefusedWhenLoginAndPasswordAreNotAUserOfTheServer() throws Exception {
        // LogInOut.password is static, so the finally block restores it for later tests even if
        // store() fails.
        String pw = LogInOut.password;
        LogInOut.password = "other";
        try {
            store();
        } finally {
            LogInOut.password = pw;
        }
        assertFalse(db.querryUserTable("Profiles", "user", "StoreTester").next());
    }
}
