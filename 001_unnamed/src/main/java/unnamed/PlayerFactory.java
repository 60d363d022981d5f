/*
 * Chooses audio output backends by reflection and builds audio processor channels around them. The
 * static initializer runs initBackends. That method prefers LineAudioOutput when sound is
 * available and falls back to PcmStream, probing a throwaway instance to set backendAvailable.
 * createProcessor pairs a fresh backend with a new au, registers the au, stores it in the channel
 * table and configures a processor chosen by object type. releaseBackend and shutdownBackend
 * create and dispose a single shared instance of the alternate class.
 */
package unnamed;

import java.io.IOException;

public class PlayerFactory {
	private static Class backendClass;
	private static Class altBackendClass;
	private static PlayerBackend backendInstance;
	private static boolean backendAvailable;
	/**
	 * Guards initBackends so that the probing happens only once, even if initBackends is called
	 * again after the static initializer.
	 */
	private static boolean initialized = false;

	static {
		initBackends();
	}

	public static void releaseBackend() {
		try {
			// The shared alternate instance is created lazily; any failure during construction or
			// handler binding leaves it null.
			if (altBackendClass != null && backendInstance == null) {
				backendInstance = (PlayerBackend) altBackendClass.newInstance();
				backendInstance.bindHandler(new Listener());
			}
		} catch (Throwable ignored) {
			backendInstance = null;
		}
	}

	public static boolean isBackendAvailable() {
		return backendAvailable;
	}

	public static void shutdownBackend() {
		if (backendInstance != null) {
			backendInstance.releaseBackend();
			backendInstance = null;
		}
	}

	public static ChannelBuilder createProcessor(int objectType,
			Descriptor visual, ServiceSession session,
			StreamManager proxy, ChannelTable table) throws IOException {
		ChannelBuilder channel = null;
		au shared = null;

		Class player = null;
		try {
			player = Class.forName("unnamed.au");
		} catch (Exception ignored) {
		}
		if (player != null) {
			try {
				shared = (au) player.newInstance();
			} catch (Exception ignored) {
			}
		}
		// A processor needs both an au instance and a chosen backend class; without them null is
		// returned rather than an exception.
		if (shared == null || backendClass == null) {
			return null;
		}

		Class loader = null;
		try {
			// the processor class depends on the object type
			switch (objectType) {
			// Object types 64 and 102 to 104 map to one factory and 105 and 107 to another; any
			// other type leaves loader null, so null is returned.
			case 64:
			case 102:
			case 103:
			case 104:
				loader = Class.forName("unnamed.AudioFactoryTypeFiveAlt");
				break;
			case 105:
			case 107:
				loader = Class.forName("unnamed.AudioFactoryTypeFive");
				break;
			default:
				break;
			}
		} catch (Throwable ignored) {
		}

		if (loader == null) {
			return null;
		}
		try {
			channel = (ChannelBuilder) loader.newInstance();

			PlayerBackend backend = (PlayerBackend) backendClass.
					newInstance();
			backend.initBackend();

			shared.bindBackend(backend);
			au.register(shared);

			table.put(visual.id, shared);
			channel.configure(visual, session, proxy, shared);
		} catch (Throwable ignored) {
			// Any Throwable while building discards the channel and returns null to the caller.
			channel = null;
		}
		return channel;
	}

	public static void initBackends() {
		if (initialized) {
			return;
		}

		initialized = true;
		try {
			AudioSupport.init();
		} catch (Throwable ignored) {
		}
		try {
			SampleDecoder.loadDecoderClass();
		} catch (Throwable ignored) {
		}

		if (backendClass == null) {
			if (ClassAvailability.isSoundAvailable()) {

				try {
					backendClass = Class.forName("unnamed.LineAudioOutput");

					Object testInstance = backendClass.newInstance();
					((PlayerBackend) testInstance).initBackend();

					backendAvailable = ((PlayerBackend) testInstance).isMutedBackend();
					((PlayerBackend) testInstance).releaseBackend();

					altBackendClass = backendClass;
				} catch (Exception ignored) {
					backendClass = null;
				}
			}
		} else if (ClassAvailability.isSoundAvailable()) {
			try {
				altBackendClass = Class.forName("unnamed.LineAudioOutput");
			} catch (Exception ignored) {
			}
		}

		if (backendClass == null) {
			try {
				backendClass = Class.forName("unnamed.PcmStream");

				Object d = backendClass.newInstance();
				((PlayerBackend) d).initBackend();

				backendAvailable = ((PlayerBackend) d).isMutedBackend();
				((PlayerBackend) d).releaseBackend();
			} catch (Exception ignored) {
			}
		}
	}
}
