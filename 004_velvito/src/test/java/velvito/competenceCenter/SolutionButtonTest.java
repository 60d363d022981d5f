package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;
import static velvito.competenceCenter.QTICntExpertTest.*;

import java.io.File;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velvito.Location;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.edgeworth.CdIndiffCanvas;

/** The toolbar's solution button on the Cobb-Douglas page of the demo chapter "Microeconomics", whose item has no solution feedback (needs a display). */
class SolutionButtonTest {
    @TempDir
    static File home;

    @Test
    void solutionButtonShowsTheStepsSolutionOfThePagesComponent() throws Exception {
        // Each test class logs in with its own temporary home.
        login(home, "Micro.oCnt", "CDINDIFF");
        assertTrue(Location.xmlComponent instanceof CdIndiffCanvas);
        onEdt(() -> {
            // The first getResult is the OK opening the good-2 column; the next three, with empty
            // fields, are wrong answers.
            for (int i = 0; i < 4; i++)
                page().getResult(); // OK opens the good-2 column; three wrong (empty) answers enable the solution button
            VelviToToolBar.solutionButton.doClick();
        });
        // The solution fills a field with 4.0.
        assertNotNull(find(page(), JTextField.class, t -> "4.0".equals(t.getText())));
    }
}
