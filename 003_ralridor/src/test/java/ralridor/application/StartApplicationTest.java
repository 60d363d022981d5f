/*
 * Runs the Swing harness on the sample test end to end. It starts the application, opens item Q1
 * from the tree with a double click, picks the Madrid choice and presses both evaluate buttons,
 * then checks the text area each time. Components are found by a depth-first search over visible
 * frames, and each step runs in its own invokeAndWait, after the events the step before it queued.
 * All frames are disposed after the test.
 */
package ralridor.application;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Swing harness on the sample test (needs a display: xvfb-run). */
class StartApplicationTest {

  /**
   * Depth-first: a component is tested before its children are searched, and the first match is
   * returned.
   */
  private static Component find(Container c, Predicate<Component> p) {
    for (Component child : c.getComponents()) {
      Component found = p.test(child) ? child : child instanceof Container ? find((Container) child, p) : null;
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Only visible frames and showing components count. When text is given the component is cast to
   * AbstractButton, so text may only be used with button types.
   */
  private static <T extends Component> T find(Class<T> type, String text) {
    for (Frame frame : Frame.getFrames()) {
      Component found = frame.isVisible() ? find(frame, c -> type.isInstance(c) && c.isShowing()
          && (text == null || text.equals(((AbstractButton) c).getText()))) : null;
      if (found != null) return type.cast(found);
    }
    return null;
  }

  @AfterEach
  void close() {
    // Disposing every frame keeps this test's windows out of any later search.
    for (Frame frame : Frame.getFrames()) frame.dispose();
  }

  @Test
  void opensOnTheItemTreeAndScoresTheItemAndTheTest() throws Exception {
    SwingUtilities.invokeAndWait(() -> StartApplication.main(new String[] { "qti-sample.xml" }));
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = find(JTree.class, null);
      TreeModel model = tree.getModel();
      Object test = model.getChild(model.getRoot(), 0);
      // The sample test's node holds nine items, the first one labelled by its ident Q1.
      assertEquals(9, model.getChildCount(test));
      Object q1 = model.getChild(test, 0);
      assertEquals("Q1", q1.toString());
      tree.setSelectionPath(new TreePath(new Object[] { model.getRoot(), test, q1 }));
      // A synthetic mouse event with click count 2, sent while Q1 is selected, opens the item's
      // window, which the next step searches.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
    });
    SwingUtilities.invokeAndWait(() -> {
      find(AbstractButton.class, "Madrid").doClick();
      find(AbstractButton.class, "evaluateTest").doClick();
      // The score is 4 of a maximum of 5, and 4 * 100 / 5 gives the 80 %. The labels are matched
      // exactly as the application writes them.
      assertTrue(find(JTextArea.class, null).getText().contains("Score : (SCORE): 4 <br/>Maximun Score : 5 <br/>Percentage: 80 %"));
      find(AbstractButton.class, "evaluateItem").doClick();
      assertTrue(find(JTextArea.class, null).getText().startsWith("<feedback ident=\"RIGHT\">"));
    });
  }
}
