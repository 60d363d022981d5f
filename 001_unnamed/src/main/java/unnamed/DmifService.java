/*
 * Abstract base for a media delivery service. Subclasses must implement opening a channel by id,
 * starting, fetching the IOD bytes, stopping and closing, and may override the rest. By default
 * there is no duration (0) and no stream list (null), and pause, resume and seek do nothing. Both
 * init methods and setMaxBandwidth2 throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class DmifService {
	private boolean supportsInit;
	private boolean ready;
	private boolean started;
	private boolean hasDuration;

	public boolean isSupportsInit() {
		return supportsInit;
	}

	public boolean isReady() {
		return ready;
	}

	public abstract SampleOutput openChannel(int i, boolean flag)
			throws IOException;

	public abstract void startService() throws IOException;

	public long getDuration() {
		return 0L;
	}

	public abstract byte[] fetchIod() throws IOException;

	public TrackInfo[] getStreams() {
		return null;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean hasIod() {
		return hasDuration;
	}

	/**
	 * Subclasses that accept string or URL initialisation must override these methods, because the
	 * base versions always throw.
	 */
	public void initFromString(String s) throws IOException, MalformedURLException {
		throw new IOException("DmifService unsupported init(String)");
	}

	public void initFromUrl(URL siteResource) throws IOException {
		throw new IOException("DmifService unsupported init(url)");
	}

	public void pauseService() throws IOException {

	}

	public void resumeService() throws IOException {
	}

	public void seekService(long ms) throws IOException {
	}

	public void setMaxBandwidth2(long bwd) throws IOException {
		throw new IOException("DmifService unsupported: setMaxBandwidth(long)");
	}

	public abstract void stopService() throws IOException;

	public abstract void closeService() throws IOException;

	public boolean supportsSeek() {
		return true;
	}
}
