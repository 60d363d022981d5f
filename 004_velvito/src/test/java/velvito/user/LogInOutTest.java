/*
 * Runs the login logic against a temporary user directory. A static setup points the user home and
 * VelviTo's static URLs at it and writes a user list and one profile. Ordered tests then log in,
 * inspect the lesson page, refuse a wrong password and create a new user. They share static state
 * such as Location, CompetenceCenter's expert and the main frame, so each test relies on the
 * earlier ones in @Order sequence.
 */
package velvito.user;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToToolBar;
import velvito.competenceCenter.CompetenceCenter;
import velvito.competenceCenter.HTMLCntExpert;
import velvito.competenceCenter.XMLExpert;

/** Logins as VelviTo.main prepares them, on a throwaway user directory (needs a display). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LogInOutTest {
    @TempDir
    static File home;
    static URL codeBase, toc, lesson;

    @BeforeAll
    static void users() throws Exception {
        // user.home must point at the temporary directory before any login reads or writes user
        // files, so those files land there.
        System.setProperty("user.home", home.getPath());
        DIC.l = 1; // as main sets it from its first argument, before Location's defaults are made
        VelviTo.cl = VelviTo.class.getClassLoader();
        // Resolving "." against the resource found for WICHTIG.txt yields the directory that holds
        // it; the documentation, table of contents and lesson URLs are built from that directory.
        codeBase = new URL(VelviTo.cl.getResource("WICHTIG.txt"), ".");
        VelviTo.codeBase = codeBase;
        VelviTo.velvitoDocumentation = new URL(codeBase, "Documentation/");
        VelviTo.userListFilePath = home + "/VelviTo-Users";
        toc = new URL(codeBase, "Documentation/Demo/Demo-1.oToc");
        lesson = new URL(codeBase, "Documentation/Demo/Lesson.oCnt");
        new File(home, "VelviTo-Users/Eclipse").mkdirs();
        // The profile gives books and toc relative to the code base but chapter as the full lesson
        // URL. Its cntType lmmltohtml is what the first test expects to produce an HTMLCntExpert.
        Files.writeString(new File(home, "VelviTo-Users/users.xml").toPath(),
                "<userlist><user name=\"Eclipse\" pw=\"Eclipse\" profile=\"Eclipse/Eclipse.xml\" email=\"\"/></userlist>");
        Files.writeString(new File(home, "VelviTo-Users/Eclipse/Eclipse.xml").toPath(),
                "<userprofile><user name=\"Eclipse\"><session lookAndFeelNr=\"0\" language=\"1\">"
                + "<locations books=\"Documentation/Demo/Books.oBooks\" toc=\"Documentation/Demo/Demo-1.oToc\" chapter=\""
                + lesson + "\" item=\"\" cntType=\"lmmltohtml\"/><scores NR=\"0\" SCORE=\"0\"/></session></user></userprofile>");
    }

    /** runs a login as the OK button does (a modal error dialog would block it) */
    static boolean login(String name, String pw) {
        // A one-element array carries the result out of the lambda, because a captured local
        // boolean could not be assigned inside it.
        boolean[] found = new boolean[1];
        // searchUser runs on the event dispatch thread while this thread waits. The preemptive
        // 60-second timeout fails the test rather than hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> SwingUtilities.invokeAndWait(() ->
                found[0] = new LogInOut(name, pw).searchUser(name, pw)));
        return found[0];
    }

    @Test
    @Order(1)
    void existingUserReachesTheLessonOfTheProfile() throws Exception {
        assertTrue(login("Eclipse", "Eclipse"));
        assertEquals(toc, Location.getTocURL());
        assertEquals(new URL(codeBase, "Documentation/Demo/Books.oBooks"), Location.getBookListUrl());
        assertEquals(lesson.toString(), Location.getChapter());
        assertTrue(CompetenceCenter.xmlCntExpert instanceof HTMLCntExpert);
        assertTrue(VelviToFrame.ovissframe.isShowing());
        SwingUtilities.invokeAndWait(VelviToToolBar.nextQuButton::doClick); // to the lesson's second, last section
        assertFalse(VelviToToolBar.nextQuButton.isEnabled());
    }

    @Test
    @Order(2)
    void lmmlPageIsCompleteHtml() throws Exception {
        // Relies on the first test having left an HTMLCntExpert in CompetenceCenter. The
        // transformed page must run from the title to the closing sentence.
        Document page = ((HTMLCntExpert) CompetenceCenter.xmlCntExpert).startXslTransform().html.getDocument();
        String text = page.getText(0, page.getLength()).trim();
        assertTrue(text.startsWith("VelviTo\n"), text); // the lesson's title, the first element of the page
        assertTrue(text.endsWith("next or previous page."), text);
    }

    @Test
    @Order(3)
    void wrongPasswordIsRefused() {
        assertFalse(login("Eclipse", "eclipse"));
    }

    @Test
    @Order(4)
    void newUserIsCreatedAndItsProfileLeadsBackToItsLesson() throws Exception {
        Location.setCntType("lmmltohtml"); // its default "qti" lesson needs the QTI classes
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> SwingUtilities.invokeAndWait(() ->
                new LogInOut("Newbie", "secret").doImmediateLogin()));
        assertEquals("Newbie", LogInOut.getUserName());
        assertEquals(toc, Location.getTocURL());
        String users = Files.readString(new File(home, "VelviTo-Users/users.xml").toPath());
        assertTrue(users.contains("name=\"Newbie\""));
        assertFalse(users.contains("\"secret\""), users); // the password is kept hashed
        assertTrue(login("Newbie", "secret"));
        Element locations = (Element) XMLExpert.setElements(home + "/VelviTo-Users/Newbie/Newbie.xml", false)
                .getElementsByTagName("locations").item(0);
        // what the next login does with the profile
        Location.setBookTocChapterItem(locations.getAttribute("books"), locations.getAttribute("toc"),
                locations.getAttribute("chapter"), locations.getAttribute("item"));
        // The new profile's chapter resolves against the code base to Demo-1.oCnt, in the same
        // folder as Demo-1.oToc.
        assertEquals(new URL(codeBase, "Documentation/Demo/Demo-1.oCnt"), new URL(Location.getChapter()));
    }
}
