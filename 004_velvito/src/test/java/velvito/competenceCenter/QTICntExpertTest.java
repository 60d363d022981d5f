/*
 * Logs a user into VelviTo with a profile written to a temporary home, so the lesson opens on a
 * QTI page, then answers pages and reads the engine's feedback and the score. Its static helpers
 * are shared with other tests: login writes the user list and profile and logs in on the event
 * thread, and onEdt runs UI work there under a time limit. page and find reach the current page's
 * widgets, feedback submits the page's answer and reloads the lesson, and score reads the point
 * button.
 */
package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToPointButton;
import velvito.qti.QTIComponent;
import velvito.user.LogInOut;

/** The demo QTI lesson in VelviTo's window, answers assessed by the ralridor engine (needs a display). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class QTICntExpertTest {
    /**
     * Static, so one directory serves every test of the class and the login made before all of
     * them.
     */
    @TempDir
    static File home;

    @BeforeAll
    static void loginToTheQtiLesson() throws Exception {
        login(home, "QTI.oCnt", "");
    }

    /** user Quiz1 logs in, its profile at the item of the demo chapter given ("": the first) */
    static void login(File home, String chapter, String item) throws Exception {
        // user.home is set to the temporary directory before the user files are written and the
        // login runs.
        System.setProperty("user.home", home.getPath());
        DIC.l = 1; // as main sets it, before Location's defaults are made (LogInOutTest expects them so)
        // Code base and documentation are located from the directory where WICHTIG.txt lies on the
        // classpath.
        VelviTo.cl = VelviTo.class.getClassLoader();
        URL codeBase = new URL(VelviTo.cl.getResource("WICHTIG.txt"), ".");
        VelviTo.codeBase = codeBase;
        VelviTo.velvitoDocumentation = new URL(codeBase, "Documentation/");
        VelviTo.userListFilePath = home + "/VelviTo-Users";
        // The Q directory must exist before the profile is written into it.
        new File(home, "VelviTo-Users/Q").mkdirs();
        Files.writeString(new File(home, "VelviTo-Users/users.xml").toPath(),
                "<userlist><user name=\"Quiz1\" pw=\"Quiz1\" profile=\"Q/Q.xml\" email=\"\"/></userlist>");
        // The profile names the demo book, its table of contents, the chapter URL built from the
        // code base and the item to open.
        Files.writeString(new File(home, "VelviTo-Users/Q/Q.xml").toPath(),
                "<userprofile><user name=\"Quiz1\"><session lookAndFeelNr=\"0\" language=\"1\">"
                + "<locations books=\"Documentation/Demo/Books.oBooks\" toc=\"Documentation/Demo/Demo-1.oToc\" chapter=\""
                + new URL(codeBase, "Documentation/Demo/" + chapter) + "\" item=\"" + item + "\" cntType=\"qti\"/><scores/></session></user></userprofile>");
        // searchUser must report the user as found; it runs on the event thread like the other UI
        // steps.
        onEdt(() -> assertTrue(new LogInOut("Quiz1", "Quiz1").searchUser("Quiz1", "Quiz1")));
    }

    static void onEdt(Runnable r) {
        // invokeAndWait blocks until r has run on the event thread; a failure inside r comes back
        // as an exception, and a hang fails after 60 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> SwingUtilities.invokeAndWait(r));
    }

    static QTIComponent page() {
        // The page is read as the main panel's first child.
        return (QTIComponent) VelviToFrame.ovissframe.mainPanel.getComponent(0);
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test((T) child)) return (T) child;
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the feedback the engine gives to the page's answer; the lesson is loaded again for the next answer, as after the feedback window */
    static String feedback() {
        // A one-element array lets the lambda hand its result out of the event thread.
        String[] res = new String[1];
        onEdt(() -> {
            res[0] = QTICntExpert.qtibase.getQTIAssessment(new ByteArrayInputStream(page().getResult().getBytes()), false);
            // Reloading after each assessment lets the next answer be given on a fresh page.
            VelviTo.cC.loadLesson();
        });
        return res[0];
    }

    /** the score the point button shows */
    static int score() {
        String score = VelviToPointButton.getScores().getAttribute("SCORE");
        // An empty SCORE attribute counts as 0.
        return score.isEmpty() ? 0 : Integer.parseInt(score);
    }

    /**
     * Order(1) makes this run before the tests without an order, which select other questions.
     */
    @Test
    @Order(1)
    void lessonIsLoadedIntoPages() {
        assertTrue(CompetenceCenter.xmlCntExpert instanceof QTICntExpert);
        // The demo lesson is expected to hold ten items in alfa_nt.
        assertEquals(10, ((QTICntExpert) CompetenceCenter.xmlCntExpert).alfa_nt.getLength());
        assertEquals("CHOICE", Location.getCurrentIdent());
        assertTrue(page().isToBeAnswered() && page().isHintAvailable() && page().isSolutionAvailable());
    }

    @Test
    void choicePageScoresRightAndWrong() {
        // The question is selected again, so the test does not depend on what ran before it.
        onEdt(() -> CompetenceCenter.xmlCntExpert.selectQuestion("CHOICE"));
        // The score is read first, so the test checks only the change its own answers make.
        int score = score();
        find(page(), AbstractButton.class, b -> "B".equals(b.getAccessibleContext().getAccessibleName())).setSelected(true);
        assertTrue(feedback().contains("Right: Jupiter."));
        assertEquals(score + 1, score());
        find(page(), AbstractButton.class, b -> "A".equals(b.getAccessibleContext().getAccessibleName())).setSelected(true);
        assertTrue(feedback().contains("Wrong:"));
        // A wrong answer leaves the score one above the start.
        assertEquals(score + 1, score());
    }

    @Test
    void fibPageScoresRightAndWrong() {
        onEdt(() -> CompetenceCenter.xmlCntExpert.selectQuestion("FIB"));
        assertEquals("FIB", Location.getCurrentIdent());
        // Lower-case input still gets the right feedback.
        find(page(), JTextArea.class, t -> true).setText("paris");
        assertTrue(feedback().contains("Right: Paris."));
        find(page(), JTextArea.class, t -> true).setText("Lyon");
        assertTrue(feedback().contains("Wrong:"));
        find(page(), JTextArea.class, t -> true).setText("Paris & <Lyon>"); // markup characters in the answer
        // Such an answer must still come back graded as wrong.
        assertTrue(feedback().contains("Wrong:"));
    }
}
