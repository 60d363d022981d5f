/*
 * Logs in at the first lesson of the demo book and steps through the table of contents with the
 * next-lesson button, checking each lesson's path and the type of expert loaded for it. It also
 * adds a chapter under the QTI chapter through the node dialog and reads the saved table of
 * contents back from the temporary home.
 */
package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;

/** The demo book's table of contents: lesson after lesson, and a node added to it (needs a display). */
class XMLDirectoryExpertTest {
    /**
     * Static, so the login made before all tests and both tests share one home.
     */
    @TempDir
    static File home;

    @BeforeAll
    static void loginToTheFirstLesson() throws Exception {
        QTICntExpertTest.login(home, "Demo-1.oCnt", "");
    }

    /** the toolbar's next lesson button; the lesson loaded and its type */
    static void nextLesson(String lesson, Class<? extends XMLCntExpert> expert) {
        // The click runs on the event thread and returns once it has been handled.
        QTICntExpertTest.onEdt(VelviToToolBar.newButton::doClick);
        // The chapter path must end in the lesson's file name; the path itself is the failure
        // message.
        assertTrue(Location.getChapter().endsWith("/" + lesson), Location.getChapter());
        assertEquals(expert, CompetenceCenter.xmlCntExpert.getClass(), lesson);
    }

    @Test
    void nextLessonGetsTheExpertOfItsType() {
        // Demo-1.oToc: Demo-1.oCnt (qti), Lesson.oCnt (lmmltohtml), Graphics.oCnt (qti), QTI.oCnt (qti), Pdf.oCnt (pdf)
        nextLesson("Lesson.oCnt", HTMLCntExpert.class);
        // Each call moves one lesson on, so the calls must follow the order of the table of
        // contents.
        nextLesson("Graphics.oCnt", QTICntExpert.class); // from an LMML lesson to a QTI lesson
        nextLesson("QTI.oCnt", QTICntExpert.class);
        nextLesson("Pdf.oCnt", PdfCntExpert.class); // from a QTI lesson to a PDF lesson
        // The PDF lesson's content type is also kept in Location.
        assertEquals("pdf", Location.getCntType());
    }

    @Test
    void addedChildIsSaved() throws Exception {
        // The table of contents expert, whose tree and node dialog are used below.
        XMLDirectoryExpert toc = CompetenceCenter.xmlDirectoryManager;
        QTICntExpertTest.onEdt(() -> {
            // Every row is checked, and the last chapter titled QTI is the one left selected; a
            // chapter inside a collapsed node has no row and cannot match.
            for (int row = 0; row < toc.tree.getRowCount(); row++) {
                XMLTreeModel.AdapterNode node = (XMLTreeModel.AdapterNode) toc.tree.getPathForRow(row).getLastPathComponent();
                if (node.getDomNode().getNodeName().equals("chapter") && node.toString().equals("QTI"))
                    toc.tree.setSelectionRow(row);
            }
            // The dialog is opened directly on the event thread, without a right click.
            toc.showChangeNodeDialog(); // as a right click
        });
        // The dialog is found by its title among the showing windows; get throws when none is
        // showing.
        VelviToDialog dialog = (VelviToDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w.isShowing() && w instanceof VelviToDialog && DIC.EXPERT(3).equals(((VelviToDialog) w).getTitle()))
                .findFirst().get();
        QTICntExpertTest.onEdt(() -> {
            // Choosing chapter makes the new node a chapter; the text field is found by its preset
            // text "Kapitel 2".
            QTICntExpertTest.find(dialog, JRadioButton.class, b -> b.getText().equals("chapter")).setSelected(true);
            QTICntExpertTest.find(dialog, JTextField.class, t -> t.getText().equals("Kapitel 2")).setText("Neues Kapitel");
            dialog.okButton.doClick();
        });
        // The changed table of contents is read from the file saved in the temporary home.
        NodeList chapters = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(home, "Mikro-de.oToc")).getElementsByTagName("chapter");
        Element qti = null;
        // The last chapter titled QTI is kept.
        for (int i = 0; i < chapters.getLength(); i++)
            if (((Element) chapters.item(i)).getAttribute("title").equals("QTI")) qti = (Element) chapters.item(i);
        // The first chapter nested in it is taken as the one added.
        Element child = (Element) qti.getElementsByTagName("chapter").item(0);
        assertEquals("Neues Kapitel", child.getAttribute("title"));
        // The new chapter's ID is expected to be C2.
        assertEquals("C2", child.getAttribute("ch-ID"));
    }
}
