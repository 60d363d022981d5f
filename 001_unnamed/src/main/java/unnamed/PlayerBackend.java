/*
 * Contract for an audio output backend that PlayerFactory creates by reflection and au drives
 * through lifecycle, mute, settings and handler calls.
 */
package unnamed;

public interface PlayerBackend {
	boolean isMutedBackend();

	void initBackend();

	void setMutedBackend(boolean flag);

	void startBackend();

	void stopBackend();

	void pauseBackend();

	void releaseBackend();

	void resumeBackend();

	void bindSettings(PlayerSettings audioelementsettings);

	void bindHandler(Handler handler);
}
