/*
 * Read-only mute and volume values that a backend receives through bindSettings.
 */
package unnamed;

public interface PlayerSettings {
	boolean isMuted();

	float getVolume();
}
