package velvito.community.reiss.gameTheory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

import velvito.DIC;
import velvito.ToolButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;

class AxelrodTest {

	@Test
	void everyoneAgainstEveryoneRanksByPoints() throws Exception {
		DIC.l = 1; // as VelviTo.main does before the lesson location is first used
		VelviToToolBar.okButton = new ToolButton("ok"); // the frame's buttons and labels the page uses
		VelviToToolBar.solutionButton = new ToolButton("solution");
		VelviToToolBar.parameterButton = new ToolButton("parameter");
		VelviToStatusBar.messageLabel = new JButton();
		VelviToStatusBar.helpinfoLabel = new JButton();
		Axelrod a = new Axelrod();
		a.init(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream((
				"<response_extension class='velvito.community.reiss.gameTheory.Axelrod'>"
				+ "<param name='menuewahl' value='1'/><param name='max_runde' value='50'/></response_extension>")
				.getBytes("UTF-8"))).getDocumentElement());
		new JPanel(new BorderLayout()).add(a); // the page's panel, which also gets the ranking text
		// Each rule plays each other for max_runde rounds.
		SwingUtilities.invokeAndWait(a::begin); // as the frame shows the page; menuewahl 1: the tournament of all 14 rules

		// punktSystem[i][j] holds what rule i scores against rule j; the payoffs 5, 0 and 1 give
		// these totals.
		assertEquals(5 * 50, a.punktSystem[3][1]); // AllDef exploits AllCoop in every round
		// AllCoop gets 0 in all 50 rounds.
		assertEquals(0, a.punktSystem[1][3]);
		assertEquals(49, a.punktSystem[0][3]); // TitForTat is exploited once, then both defect
		// sort is a permutation of the rule indices, ordered by falling punkte.
		byte[] ranked = a.sort.clone();
		Arrays.sort(ranked);
		for (int i = 0; i < 14; i++) {
			assertEquals(i, ranked[i]); // every rule ranked once
			if (i > 0)
				assertTrue(a.punkte[a.sort[i - 1]] >= a.punkte[a.sort[i]]);
		}

		for (int i = 4; i < 14; i++) // a selection, as the Auswahl tab runs it: rules 0-3 only
			a.strategieToInclude[i].setSelected(false);
		// Rules 4 to 13 are deselected, and the run takes place on the event thread.
		SwingUtilities.invokeAndWait(a::simulation_2);
		a.cleanUp();
		// A rule left out scores 0.
		assertEquals(0, a.punkte[13]);
		ranked = a.sort.clone();
		Arrays.sort(ranked);
		for (int i = 0; i < 14; i++)
			assertEquals(i, ranked[i]); // the rules left out follow with 0 points
	}
}
