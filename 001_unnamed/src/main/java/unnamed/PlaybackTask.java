/*
 * A Runnable that can also be started, paused and stopped.
 */
package unnamed;

public interface PlaybackTask extends Runnable {
	void pause();

	void start();

	void stop();
}
