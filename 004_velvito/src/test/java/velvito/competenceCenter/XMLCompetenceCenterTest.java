/*
 * Logs in at the cobweb page of the Chaos chapter and clicks the toolbar's parameter button. It
 * checks that the page component's parameter dialog opens and that only one VelviToDialog is
 * showing.
 */
package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;
import static velvito.competenceCenter.QTICntExpertTest.onEdt;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velvito.Location;
import velvito.VelviToToolBar;
import velvito.community.reiss.chaos.CobWebCanvas;
import velvito.utilities.VelviToDialog;

/** The toolbar's parameter button on the cobweb page of the demo chapter "Chaos" (needs a display). */
class XMLCompetenceCenterTest {
    /**
     * One temporary home for the class, used by the login made before all tests.
     */
    @TempDir
    static File home;

    @BeforeAll
    static void loginToTheCobwebPage() throws Exception {
        QTICntExpertTest.login(home, "Chaos.oCnt", "COBWEB");
    }

    @Test
    void parameterButtonOpensThePageComponentsDialogOnce() {
        assertTrue(Location.xmlComponent instanceof CobWebCanvas); // the page's component, which does not listen to the button itself
        assertTrue(VelviToToolBar.parameterButton.isShowing() && VelviToToolBar.parameterButton.isEnabled());
        // A MOUSE_CLICKED event is dispatched rather than doClick, since doClick fires the
        // button's action but produces no mouse click event.
        onEdt(() -> VelviToToolBar.parameterButton.dispatchEvent(new MouseEvent(VelviToToolBar.parameterButton,
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertNotNull(Location.xmlComponent.paramDialog);
        assertTrue(Location.xmlComponent.paramDialog.isShowing());
        // Counting the showing dialogs catches a second dialog opened by the same click.
        assertEquals(1, Arrays.stream(Window.getWindows()).filter(w -> w instanceof VelviToDialog && w.isShowing()).count());
    }
}
