/*
 * Audio player component that wraps one PlayerBackend and exposes the global mute and volume
 * values as its settings. Registered instances share a static Vector. Changing mute or volume
 * calls resumeBackend on each registered instance, and controlAll applies one action to all of
 * them. bindBackend must run before the other instance methods, because each of them calls the
 * backend.
 */
package unnamed;

import java.util.Vector;

public final class au extends BaseComponent implements PlayerSettings {
	private static final Vector activeInstances = new Vector();
	private PlayerBackend backend;
	private static float volume = 1.0F;
	private Handler cachedSource;
	private static boolean muted = false;

	public void stopBackend() {
		this.backend.pauseBackend();
	}

	public static boolean isSupported() {
		return PlayerFactory.isBackendAvailable();
	}

	public void releaseBackend() {
	}

	private static void refreshAll() {
		synchronized (activeInstances) {
			int count = activeInstances.size();
			for (int i = 0; i < count; i++) {
				try {
					// The loop uses a count read under the lock, and any IndexOutOfBoundsException
					// skips that element.
					au player = (au) activeInstances
							.elementAt(i);
					player.backend.resumeBackend();
				} catch (IndexOutOfBoundsException ignored) {
				}
			}
		}
	}

	public void resume() {
	}

	public boolean isMuted() {
		return muted;
	}

	public float getVolume() {
		return volume;
	}

	public static boolean isMutedStatic() {
		return muted;
	}

	public static float getVolumeStatic() {
		return volume;
	}

	public void setBackendMuted(boolean flag) {
		this.backend.setMutedBackend(flag);
	}

	public void startBackend() {
		this.backend.startBackend();
	}

	public void stopBackendAll() {
		this.backend.stopBackend();
	}

	public final void bindHandler(Handler attribute) {
		this.cachedSource = attribute;
		this.backend.bindHandler(this.cachedSource);
	}

	public final void bindHandlerObject(Object arg, Object arg1) {
		bindHandler((Handler) arg1);
	}

	public static void setMutedStatic(boolean flag) {
		muted = flag;
		refreshAll();
	}

	public static void setVolumeStatic(float value) {
		volume = value;
		refreshAll();
	}

	public final void bindBackend(PlayerBackend backend) {
		this.backend = backend;
		// Hands the backend this instance as its source of mute and volume.
		this.backend.bindSettings(this);
	}

	public static void controlAll(int i) {
		synchronized (activeInstances) {
			int count = activeInstances.size();
			for (int j = 0; j < count; j++) {
				try {
					au player = (au) activeInstances.elementAt(j);
					// Action 1 unregisters and releases each player, stepping the index and count
					// back so the element that shifts down is not skipped. Action 2 stops and
					// action 3 starts every backend; other values do nothing.
					switch (i) {
					case 1:
						j--;
						count--;
						unregister(player);
						player.releaseInstance();
						break;
					case 2:
						player.stopBackendAll();
						break;
					case 3:
						player.startBackend();
						break;
					default:
						break;
					}
				} catch (IndexOutOfBoundsException ignored) {
				}
			}
		}
	}

	public static void register(au instance) {
		synchronized (activeInstances) {
			activeInstances.addElement(instance);
		}
	}

	private static void unregister(au instance) {
		synchronized (activeInstances) {
			activeInstances.removeElement(instance);
		}
	}

	public void releaseInstance() {
		this.backend.releaseBackend();
	}
}
