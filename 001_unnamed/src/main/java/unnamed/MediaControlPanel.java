/*
 * Builds a compact AWT control strip on top of a PlayerControl: play/pause, stop and mute/unmute
 * image buttons, elapsed and total time displays and a progress bar. Button clicks call the
 * control and then switch the view, and player events arrive through the adapter from
 * createListener. Each state code from 0 to 3 selects one show method, which sets which buttons
 * are visible, enabled and animating. init must run first, since it builds the components that
 * every other method uses.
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

public class MediaControlPanel extends PlayerControlPanel implements ActionListener {

    /**
     * Dispatches by comparing the event source to each button; events from anything else are
     * ignored.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == playButton) {
            playAction(event);
        } else if (source == pauseButton) {
            pauseAction(event);
        } else if (source == stopButton) {
            stopAction(event);
        } else if (source == muteButton) {
            mute(event);
        } else if (source == unmuteButton) {
            unmute(event);
        }
    }

    public void refresh() {
        updateDuration();
    }

    private PictureButton playButton;
    private PictureButton pauseButton;
    private PictureButton stopButton;
    private PictureButton muteButton;
    private PictureButton unmuteButton;
    private ClockDisplay timeLabel;
    private ClockDisplay durationLabel;
    private ProgressBar progressBar;

    /**
     * The inner panel reports a fixed 160 by 22 size as both minimum and preferred, and its null
     * layout means children are placed only by setLocation.
     */
    private void buildLayout() {
        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        Container row = new Panel() {
            public Dimension size;
            {
                this.size = new Dimension(160, 22);
            }
            public Dimension getMinimumSize() { return size; }
            public Dimension getPreferredSize() { return size; }
        };
        row.setLayout(null);
        add(row);

        // One image array is loaded and shared; each button gets a different start index into it
        // (0, 4, 8, 12, 16).
        Image[] images = ImageStripLoader.loadButtonFrames(true);
        playButton = new PictureButton(images, 0);
        row.add(playButton);
        playButton.setLocation(2, 3);
        playButton.addActionListener(this);

        // Pause sits exactly over play at (2, 3) and starts hidden; each show method makes exactly
        // one of the two visible, as setMuteIconVisible does for mute and unmute.
        pauseButton = new PictureButton(images, 4);
        row.add(pauseButton);
        pauseButton.setLocation(2, 3);
        pauseButton.addActionListener(this);
        pauseButton.setVisible(false);

        stopButton = new PictureButton(images, 8);
        row.add(stopButton);
        stopButton.setLocation(18, 3);
        stopButton.addActionListener(this);

        muteButton = new PictureButton(images, 12);
        row.add(muteButton);
        muteButton.setLocation(37, 3);
        muteButton.addActionListener(this);

        unmuteButton = new PictureButton(images, 16);
        row.add(unmuteButton);
        unmuteButton.setLocation(37, 3);
        unmuteButton.addActionListener(this);

        timeLabel = new ClockDisplay();
        row.add(timeLabel);
        timeLabel.setLocation(57, 2);

        durationLabel = new ClockDisplay();
        row.add(durationLabel);
        durationLabel.setLocation(109, 2);
        durationLabel.setPlaceholders(false);

        progressBar = new ProgressBar();
        row.add(progressBar);
        progressBar.setLocation(57, 16);
    }

    public void init(PlayerControl control, boolean playInClosed) {
        super.init(control, playInClosed);
        buildLayout();
    }

    /**
     * Aligns every widget with the control's state, time and mute flag; duration is re-read only
     * when the state is not 0.
     */
    public void syncState() {
        onStateChanged(super.control.getState());
        updateTimeDisplay(super.control.getTime());
        if (super.control.getState() != 0) {
            refresh();
        }
        setMuteIconVisible(super.control.getMute());
    }

    private void mute(ActionEvent event) {
        super.control.setMute(true);
    }

    private void unmute(ActionEvent event) {
        super.control.setMute(false);
    }

    /**
     * syncState runs before the adapter is returned, so the panel is current before the first
     * event arrives.
     */
    public PlayerListener createListener() {
        syncState();
        return new PlayerAdapter() {
            public void changedState(int newState) {
                MediaControlPanel.this.onStateChanged(newState);
            }
            public void muteChanged(boolean muted) {
                MediaControlPanel.this.setMuteIconVisible(muted);
            }
            public void playerTime(long time) {
                MediaControlPanel.this.updateTimeDisplay(time);
            }
            public void urlChanged(String url) {
                MediaControlPanel.this.refresh();
            }
        };
    }

    /**
     * The paused view is shown only if pause returns without an IOException.
     */
    private void pauseAction(ActionEvent event) {
        try {
            super.control.pause();
            showPausedState();
        } catch (IOException ex) {
            // ignore
        }
    }

    /**
     * State 0 only calls start and leaves the view as it is; states 1 and 3 also switch to the
     * playing view; state 2 does nothing. An IOException leaves the view unchanged.
     */
    private void playAction(ActionEvent event) {
        try {
            int state = super.control.getState();
            if (state == 0) {
                super.control.start();
            } else if (state == 1) {
                super.control.start();
                showPlayingState();
            } else if (state == 3) {
                super.control.resume();
                showPlayingState();
            }
        } catch (IOException ex) {
            // ignore
        }
    }

    /**
     * Play is enabled here only when playInClosed is set; elapsed time resets to 0 and the
     * duration is re-read.
     */
    private void showStoppedState() {
        stopButton.setEnabled(false);
        playButton.setEnabled(super.playInClosed);
        pauseButton.setEnabled(false);
        playButton.setVisible(true);
        pauseButton.setVisible(false);
        playButton.setAnimating(false);
        updateTimeDisplay(0L);
        updateDuration();
    }

    private void updateDuration() {
        // Without a duration the progress maximum becomes -1 and the label keeps placeholders off.
        if (super.control.hasDuration()) {
            durationLabel.setElapsedTime(super.control.getDuration());
            progressBar.setMaximum(super.control.getDuration());
        } else {
            durationLabel.setPlaceholders(false);
            progressBar.setMaximum(-1L);
        }
    }

    private void setMuteIconVisible(boolean muted) {
        muteButton.setVisible(!muted);
        unmuteButton.setVisible(muted);
    }

    private void showPausedState() {
        stopButton.setEnabled(true);
        playButton.setEnabled(true);
        pauseButton.setEnabled(false);
        playButton.setVisible(true);
        pauseButton.setVisible(false);
        playButton.setAnimating(true);
    }

    /**
     * playInClosed gates play only in state 0, so other states are left alone.
     */
    public void onPlayInClosedChanged() {
        if (super.control.getState() == 0) {
            playButton.setEnabled(super.playInClosed);
        }
    }

    private void showPlayingState() {
        stopButton.setEnabled(true);
        playButton.setEnabled(false);
        // Pause is enabled only when the control can pause; otherwise its enabled state is left as
        // it was.
        if (super.control.canPause()) {
            pauseButton.setEnabled(true);
        }
        playButton.setVisible(false);
        pauseButton.setVisible(true);
        playButton.setAnimating(false);
    }

    /**
     * Codes outside 0 to 3 leave the view unchanged.
     */
    private void onStateChanged(int state) {
        switch (state) {
            case 0:
                showStoppedState();
                break;
            case 1:
                showLoadedState();
                break;
            case 2:
                showPlayingState();
                break;
            case 3:
                showPausedState();
                break;
        }
    }

    private void showLoadedState() {
        stopButton.setEnabled(false);
        playButton.setEnabled(true);
        pauseButton.setEnabled(false);
        playButton.setVisible(true);
        pauseButton.setVisible(false);
        playButton.setAnimating(false);
        updateDuration();
    }

    private void updateTimeDisplay(long time) {
        timeLabel.setElapsedTime(time);
        progressBar.setProgress(time);
    }

    /**
     * A successful stop shows the state-1 view, with play enabled, rather than the state-0 view.
     */
    private void stopAction(ActionEvent event) {
        try {
            super.control.stop();
            showLoadedState();
        } catch (IOException ex) {
            // ignore
        }
    }
}
