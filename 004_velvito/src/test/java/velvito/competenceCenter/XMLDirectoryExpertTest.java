package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velvito.Location;
import velvito.VelviToToolBar;

/** The demo book's table of contents, lesson after lesson (needs a display). */
class XMLDirectoryExpertTest {
    @TempDir
    static File home;

    @BeforeAll
    static void loginToTheFirstLesson() throws Exception {
        QTICntExpertTest.login(home, "Demo-1.oCnt");
    }

    /** the toolbar's next lesson button; the lesson loaded and its type */
    static void nextLesson(String lesson, Class<? extends XMLCntExpert> expert) {
        QTICntExpertTest.onEdt(VelviToToolBar.newButton::doClick);
        assertTrue(Location.getChapter().endsWith("/" + lesson), Location.getChapter());
        assertEquals(expert, CompetenceCenter.xmlCntExpert.getClass(), lesson);
    }

    @Test
    void nextLessonGetsTheExpertOfItsType() {
        // Demo-1.oToc: Demo-1.oCnt (qti), Lesson.oCnt (lmmltohtml), Graphics.oCnt (qti), QTI.oCnt (qti), Pdf.oCnt (pdf)
        nextLesson("Lesson.oCnt", HTMLCntExpert.class);
        nextLesson("Graphics.oCnt", QTICntExpert.class); // from an LMML lesson to a QTI lesson
        nextLesson("QTI.oCnt", QTICntExpert.class);
        nextLesson("Pdf.oCnt", PdfCntExpert.class); // from a QTI lesson to a PDF lesson
        assertEquals("pdf", Location.getCntType());
    }
}
