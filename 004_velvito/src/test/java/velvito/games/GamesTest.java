/*
 * Drives the hangman, Lucas and puzzle components straight through their listener and action
 * methods with hand-built AWT events. It then checks the counters, chip array, threads and labels
 * those calls leave behind. Every test sets up the status bars first, and hangman moves run inside
 * answer blocks.
 */
package velvito.games;

import static org.junit.jupiter.api.Assertions.*;
import static velvito.xml.components.TableTestTest.*;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import velvito.VelviToStatusBar;

class GamesTest {

	/**
	 * Sends one keystroke as a key-pressed event followed by a key-typed event for the same
	 * letter, so the game receives both events.
	 */
	static void type(HangManComponent game, char letter) {
		game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, letter, letter));
		game.keyTyped(new KeyEvent(game, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, letter));
	}

	@Test
	void hangmanIsWonWithTheWordsLettersAndLostAfterTenWrongOnes() throws Exception {
		bars();
		HangManComponent game = new HangManComponent();
		game.init(element("<response_extension><param name='pair0' value='Kuh|animal'/></response_extension>"));
		answer(() -> {
			game.begin();
			type(game, 'K');
			type(game, 'X');
			type(game, 'U');
			assertNull(game.okThread);
			type(game, 'H');
		});
		// In "Kuh", K, U and H count as correct and X is the one wrong letter; the win thread
		// appears only after the last missing letter, H, is typed.
		assertEquals(3, game.correctTrials);
		assertEquals(1, game.wrongTrials);
		assertNotNull(game.okThread); // the won game's animation
		answer(() -> {
			game.checkAnswer(); // a new game
			// None of these ten letters occurs in "Kuh", so the game reaches ten wrong trials and
			// is lost before the final K, which changes neither counter.
			for (char c : "ABCDEFGIJL".toCharArray())
				type(game, c);
			type(game, 'K'); // no more letters taken
		});
		assertEquals(10, game.wrongTrials);
		assertEquals(0, game.correctTrials);
		assertNotNull(game.lostThread);
	}

	@Test
	void lucasIsSolvedWhenTheChipsHaveSwapped() throws Exception {
		bars();
		LucasComponent game = new LucasComponent();
		game.init(element("<response_extension><param name='NrOfButtons' value='2'/><param name='Dx' value='0'/>"
				+ "<param name='Dy' value='0'/><param name='fieldWidth' value='10'/></response_extension>"));
		// red chips (1) move right, blue ones (2) left; fields 0..4
		for (int field : new int[] {1, 3, 4, 2, 0, 1, 3}) {
			// With fieldWidth 10 and Dx 0, x = field * 10 + 5 hits the middle of a field; for
			// example, field 3 gives x 35. Every click before the last must leave the message
			// empty.
			game.mouseClicked(new MouseEvent(game, MouseEvent.MOUSE_CLICKED, 0, 0, field * 10 + 5, 5, 1, false));
			assertEquals("", VelviToStatusBar.messageLabel.getText());
		}
		game.mouseClicked(new MouseEvent(game, MouseEvent.MOUSE_CLICKED, 0, 0, 2 * 10 + 5, 5, 1, false));
		assertArrayEquals(new short[] {2, 2, 0, 1, 1}, game.ChipPos);
		assertTrue(VelviToStatusBar.messageLabel.getText().contains("solved"));
	}

	@Test
	void lucasBlueChipNextToTheLeftRedOneStays() throws Exception {
		bars();
		LucasComponent game = new LucasComponent();
		game.init(element("<response_extension><param name='NrOfButtons' value='1'/><param name='Dx' value='0'/>"
				+ "<param name='Dy' value='0'/><param name='fieldWidth' value='10'/></response_extension>"));
		// One button gives three fields; the expected {1, 2, 0} has the blue chip on field 1,
		// beside the red one, after both clicks.
		for (int field : new int[] {2, 1})
			game.mouseClicked(new MouseEvent(game, MouseEvent.MOUSE_CLICKED, 0, 0, field * 10 + 5, 5, 1, false));
		assertArrayEquals(new short[] {1, 2, 0}, game.ChipPos);
	}

	@Test
	void helpOnTheSolvedPuzzleShowsTheName() throws Exception {
		bars();
		VelviToStatusBar.helpinfoLabel = new JButton();
		Puzzle game = new Puzzle();
		game.init(element("<response_extension><material><mat_extension>Who?</mat_extension></material>"
				+ "<param name='src' value='Puzzle/p'/><param name='type' value='gif'/><param name='rows' value='2'/>"
				+ "<param name='cols' value='2'/><param name='blank' value='3'/><param name='name' value='Smith'/></response_extension>"));
		// Gives the puzzle a parent container before it is solved and its help is shown.
		new JPanel(new BorderLayout()).add(game);
		game.solvePuzzle();
		assertTrue(game.isPuzzleSolved());
		game.showTopicalHelp();
		assertEquals("Smith", game.NAME.getText());
	}
}
