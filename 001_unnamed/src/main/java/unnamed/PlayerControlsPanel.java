/*
 * Builds a small button bar for a player control and keeps it in step with the player's state and
 * mute flag. init runs the superclass setup, then lays out five picture buttons in a fixed 55 by
 * 20 panel. actionPerformed routes each click by its source to a handler that calls the control.
 * createListener first syncs the buttons with the current state, then returns an adapter that
 * reapplies state or mute on each change event. States 0 to 3 select the idle, stopped, playing
 * and paused layouts.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import player.PlayerAdapter;
import player.PlayerControl;
import player.PlayerControlPanel;
import player.PlayerListener;

public class PlayerControlsPanel extends PlayerControlPanel implements
		ActionListener {
	private PictureButton playButton;
	private PictureButton pauseButton;
	private PictureButton stopButton;
	private PictureButton muteButton;
	private PictureButton unmuteButton;

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		final Object source = actionEvent.getSource();
		// Sources are compared by identity, so only the five buttons created in buildControls
		// trigger actions.
		if (source == this.playButton) {
			this.onPlay(actionEvent);
		} else if (source == this.pauseButton) {
			this.onPause(actionEvent);
		} else if (source == this.stopButton) {
			this.onStop(actionEvent);
		} else if (source == this.muteButton) {
			this.onMute(actionEvent);
		} else if (source == this.unmuteButton) {
			this.onUnmute(actionEvent);
		}
	}

	public void onUrlChanged() {
	}

	private void buildControls() {
		// FlowLayout alignment 1 centres the inner panel with no gaps.
		this.setLayout(new FlowLayout(1, 0, 0));
		final Container panel = new Panel() {
			public Dimension size = new Dimension(55, 20);

			@Override
			public Dimension getMinimumSize() {
				return this.size;
			}

			@Override
			public Dimension getPreferredSize() {
				return this.size;
			}
		};
		// With a null layout, the buttons sit at the absolute positions set below.
		panel.setLayout(null);
		this.add(panel);
		// All buttons share this frame array, each with a different starting index spaced four
		// apart.
		final Image[] loadButtonFrames = ImageStripLoader
				.loadButtonFrames(true);
		// Play/pause and mute/unmute pairs share a position; only one of each pair is visible.
		panel.add(this.playButton = new PictureButton(loadButtonFrames, 0));
		this.playButton.setLocation(2, 2);
		this.playButton.addActionListener(this);
		panel.add(this.pauseButton = new PictureButton(loadButtonFrames, 4));
		this.pauseButton.setLocation(2, 2);
		this.pauseButton.addActionListener(this);
		// Play starts out visible; pause stays hidden until showPlayingState swaps them.
		this.pauseButton.setVisible(false);
		panel.add(this.stopButton = new PictureButton(loadButtonFrames, 8));
		this.stopButton.setLocation(18, 2);
		this.stopButton.addActionListener(this);
		panel.add(this.muteButton = new PictureButton(loadButtonFrames, 12));
		this.muteButton.setLocation(37, 2);
		this.muteButton.addActionListener(this);
		panel.add(this.unmuteButton = new PictureButton(loadButtonFrames, 16));
		this.unmuteButton.setLocation(37, 2);
		this.unmuteButton.addActionListener(this);
	}

	@Override
	public void init(final PlayerControl playerControl, final boolean b) {
		super.init(playerControl, b);
		// syncState and every layout method use these buttons, so buildControls must run before
		// them.
		this.buildControls();
	}

	public void syncState() {
		// Reads state and mute from the control and applies both, so the bar matches the player
		// whatever events came before.
		this.applyState(super.control.getState());
		this.applyMute(super.control.getMute());
	}

	private void onMute(final ActionEvent actionEvent) {
		super.control.setMute(true);
	}

	private void onUnmute(final ActionEvent actionEvent) {
		super.control.setMute(false);
	}

	@Override
	public PlayerListener createListener() {
		// Applies the current state first, because the adapter only reacts to later changes.
		this.syncState();
		return new PlayerAdapter() {
			public void changedState(final int n) {
				PlayerControlsPanel.this.applyState(n);
			}

			public void muteChanged(final boolean b) {
				PlayerControlsPanel.this.applyMute(b);
			}

			public void urlChanged(final String s) {
				PlayerControlsPanel.this.onUrlChanged();
			}
		};
	}

	private void onPause(final ActionEvent event) {
		try {
			// The paused layout is shown only if pause returns without IOException; on failure the
			// buttons stay as they are.
			super.control.pause();
			this.showPausedState();
		} catch (final IOException ex) {
		}
	}

	private void onPlay(final ActionEvent event) {
		try {
			final int state = super.control.getState();
			// State 0 calls start but leaves the layout unchanged. State 1 starts and shows the
			// playing layout at once, and state 3 resumes. State 2 does nothing.
			if (state == 0) {
				super.control.start();
			} else if (state == 1) {
				super.control.start();
				this.showPlayingState();
			} else if (state == 3) {
				super.control.resume();
				this.showPlayingState();
			}
		} catch (final IOException ex) {
		}
	}

	private void showIdleState() {
		this.stopButton.setEnabled(false);
		// In the idle layout, play is enabled only when the superclass's playInClosed flag is set.
		this.playButton.setEnabled(super.playInClosed);
		this.pauseButton.setEnabled(false);
		this.playButton.setVisible(true);
		this.pauseButton.setVisible(false);
		this.playButton.setAnimating(false);
	}

	private void applyMute(final boolean b) {
		// When muted, the unmute button shows and mute hides; the two share one position, so after
		// this call exactly one is visible.
		this.muteButton.setVisible(!b);
		this.unmuteButton.setVisible(b);
	}

	private void showPausedState() {
		this.stopButton.setEnabled(true);
		this.playButton.setEnabled(true);
		this.pauseButton.setEnabled(false);
		this.playButton.setVisible(true);
		this.pauseButton.setVisible(false);
		// Only the paused layout animates the play button.
		this.playButton.setAnimating(true);
	}

	@Override
	public void onPlayInClosedChanged() {
		// Play is updated only in state 0; in other states their own layouts set play's enabled
		// flag.
		if (super.control.getState() == 0) {
			this.playButton.setEnabled(super.playInClosed);
		}
	}

	private void showPlayingState() {
		this.stopButton.setEnabled(true);
		this.playButton.setEnabled(false);
		// When the control cannot pause, pause keeps its earlier enabled flag; the idle, stopped
		// and paused layouts all set that flag false.
		if (super.control.canPause()) {
			this.pauseButton.setEnabled(true);
		}
		this.playButton.setVisible(false);
		this.pauseButton.setVisible(true);
		this.playButton.setAnimating(false);
	}

	private void applyState(final int n) {
		// Unknown state values leave the buttons unchanged.
		switch (n) {
		case 0: {
			this.showIdleState();
			break;
		}
		case 1: {
			this.showStoppedState();
			break;
		}
		case 2: {
			this.showPlayingState();
			break;
		}
		case 3: {
			this.showPausedState();
			break;
		}
		}
	}

	private void showStoppedState() {
		// Differs from the idle layout only in enabling play regardless of playInClosed.
		this.stopButton.setEnabled(false);
		this.playButton.setEnabled(true);
		this.pauseButton.setEnabled(false);
		this.playButton.setVisible(true);
		this.pauseButton.setVisible(false);
		this.playButton.setAnimating(false);
	}

	private void onStop(final ActionEvent event) {
		try {
			// As with pause, the layout changes only when stop succeeds.
			super.control.stop();
			this.showStoppedState();
		} catch (final IOException ex) {
		}
	}
}
