package velvito.games;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A list of cards (buttons) of a SyllablePuzzle: a card dragged with the mouse
 * moves to the list (and the place in it) where it is dropped; a click into a
 * list moves the puzzle's selected card there.
 */
public class DNDPanel extends JPanel {

	SyllablePuzzle puzzle;

	public DNDPanel(SyllablePuzzle puzzle) {
		super(new GridLayout(0, 1));
		this.puzzle = puzzle;
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (DNDPanel.this.puzzle.selectedButton != null)
					moveHere(DNDPanel.this.puzzle.selectedButton, getComponentCount());
			}
		});
	}

	public Component add(JButton card) {
		MouseAdapter drag = new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				card.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}

			public void mouseReleased(MouseEvent e) {
				if (card.getCursor().getType() != Cursor.MOVE_CURSOR)
					return; // a click, no drag
				card.setCursor(Cursor.getDefaultCursor());
				Point p = SwingUtilities.convertPoint(card, e.getPoint(), puzzle);
				Component target = SwingUtilities.getDeepestComponentAt(puzzle, p.x, p.y);
				DNDPanel list = target instanceof DNDPanel ? (DNDPanel) target
						: (DNDPanel) SwingUtilities.getAncestorOfClass(DNDPanel.class, target);
				if (list == null)
					return;
				Component at = list.getComponentAt(SwingUtilities.convertPoint(puzzle, p, list));
				int index = (at == list || at == null) ? list.getComponentCount() : list.getComponentZOrder(at);
				list.moveHere(card, index);
			}
		};
		card.addMouseListener(drag);
		card.addMouseMotionListener(drag);
		return super.add(card);
	}

	/** puts the card at index of this list, taking it from its list */
	void moveHere(JButton card, int index) {
		JPanel from = (JPanel) card.getParent();
		if (from == this && index > getComponentZOrder(card))
			index--;
		from.remove(card);
		add(card, Math.min(index, getComponentCount()));
		from.revalidate();
		from.repaint();
		revalidate();
		repaint();
	}
}
