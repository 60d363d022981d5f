package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;
import static velvito.competenceCenter.QTICntExpertTest.*;

import java.io.File;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velvito.Location;
import velvito.VelviToToolBar;

/** The toolbar's buttons go back to the toolbar when the next item's page begins (needs a display). */
class ToolbarHandoverTest {
    @TempDir
    static File home;

    @Test
    void nextPagesOkReachesItsOwnExerciseNotTheComponentBefore() throws Exception {
        login(home, "Micro.oCnt", "CONDORCET"); // Condorcet's component takes the OK button
        onEdt(() -> {
            CompetenceCenter.xmlCntExpert.selectQuestion("PARETO");
            VelviToToolBar.okButton.doClick();
        });
        assertEquals("PARETO", Location.getCurrentIdent());
        assertNotNull(find(page(), JLabel.class, l -> "-->".equals(l.getText()))); // Pareto's first exercise marks its row
    }
}
