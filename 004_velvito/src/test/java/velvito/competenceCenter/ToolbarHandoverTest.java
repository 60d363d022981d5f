package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;
import static velvito.competenceCenter.QTICntExpertTest.*;

import java.io.File;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velvito.Location;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;

/** The toolbar's buttons go back to the toolbar when the next item's page begins, the status bar's label when an exercise ends (needs a display). */
class ToolbarHandoverTest {
    @TempDir
    static File home;

    @Test
    void nextPagesOkReachesItsOwnExerciseNotTheComponentBefore() throws Exception {
        login(home, "Micro.oCnt", "CONDORCET"); // Condorcet's component takes the OK button
        onEdt(() -> {
            CompetenceCenter.xmlCntExpert.selectQuestion("PARETO");
            // After selecting PARETO, OK must reach Pareto's exercise, not Condorcet's component
            // from the item before.
            VelviToToolBar.okButton.doClick();
        });
        assertEquals("PARETO", Location.getCurrentIdent());
        assertNotNull(find(page(), JLabel.class, l -> "-->".equals(l.getText()))); // Pareto's first exercise marks its row
    }

    @Test
    void statusBarsNextLeafAtAnExercisesEndOpensTheNextItem() throws Exception {
        login(home, "Micro.oCnt", "TATON"); // the tatonnement takes the status bar's label as its OK
        onEdt(() -> {
            // At most 100 clicks, so a tatonnement that never reaches the equilibrium fails the
            // test instead of looping.
            for (int i = 0; i < 100 && !"selectNextQuestion".equals(VelviToStatusBar.messageLabel.getAccessibleContext().getAccessibleDescription()); i++)
                VelviToStatusBar.messageLabel.doClick(); // five price adjustments a click, to the equilibrium
            // The label now offers selectNextQuestion; this click takes it.
            VelviToStatusBar.messageLabel.doClick();
        });
        assertEquals("DEMAND", Location.getCurrentIdent());
    }

    @Test
    void htmlLessonsRestartOnTheLabelBeginsItAgainAndItsLabelPagesAgain() throws Exception {
        login(home, "Demo-1.oCnt", "");
        onEdt(VelviToToolBar.newButton::doClick); // the next lesson, Lesson.oCnt, is an LMML lesson of two pages
        onEdt(VelviToStatusBar.messageLabel::doClick); // page 2, the last
        // On the last page the label offers loadLesson.
        assertEquals("loadLesson", VelviToStatusBar.messageLabel.getAccessibleContext().getAccessibleDescription());
        onEdt(VelviToStatusBar.messageLabel::doClick); // Restart section
        // Restart shows page 1, so the label names the next page.
        assertEquals("Pages", VelviToStatusBar.messageLabel.getText()); // page 1 again, the label names page 2
        assertTrue(VelviToToolBar.nextQuButton.isEnabled());
        onEdt(VelviToStatusBar.messageLabel::doClick);
        assertEquals("loadLesson", VelviToStatusBar.messageLabel.getAccessibleContext().getAccessibleDescription());
    }

    @Test
    void aQtiLessonOfTwoItemsReachesItsSecondByNext() throws Exception {
        // Graphics.oCnt has two items; SPLINE01 is the second.
        login(home, "Graphics.oCnt", "");
        assertTrue(VelviToToolBar.nextQuButton.isEnabled());
        onEdt(VelviToToolBar.nextQuButton::doClick);
        assertEquals("SPLINE01", Location.getCurrentIdent());
    }
}
