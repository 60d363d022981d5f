/*
 * Decodes image packets into an AWT Image through a codec class that is looked up once per class
 * load, and exposes the last result's size, opacity and animation flags. The static block looks up
 * the codec class by name and keeps it only when an instance reports itself supported. Each
 * decoder instance creates its own codec. If that fails, decode does nothing and width and height
 * stay -1. Each decode call refreshes the four properties from the codec, even when decoding threw
 * IOException; in that case the previous image is kept.
 */
package unnamed;

import java.awt.Image;
import java.io.IOException;

public class ImageFrameDecoder extends StreamDecoder implements ImageFrame {
	private int height;
	private int width;
	private boolean opaque;
	private boolean animated;
	private Image image;
	private ComponentContext host;
	private static Class decoderClass;
	private ImageCodec decoder;
	private static boolean initialized;
	static {
		decoderClass = null;
		initialized = false;
		loadDecoderClass();
	}

	public ImageFrameDecoder(final Channel channel,
			final StreamManager streamManager, final ComponentContext host) {
		super(channel, streamManager, host);
		// A value of -1 means no packet has been decoded yet.
		this.height = -1;
		this.width = -1;
		this.host = host;
		this.host.setup(null, this);
		try {
			this.decoder = (ImageCodec) decoderClass.newInstance();
			this.decoder.init();
			this.decoder.setObserver(null);
		} catch (final Throwable t) {
		}
		this.start((String) null);
	}

	public void decode(final MediaPacket mediaPacket) {
		if (this.decoder == null) {
			return;
		}
		try {
			this.image = this.decoder.decode(mediaPacket.data, 0,
					mediaPacket.data.length);
		} catch (final IOException ex) {
		}
		this.width = this.decoder.getWidth();
		this.height = this.decoder.getHeight();
		this.opaque = this.decoder.isOpaque();
		this.animated = this.decoder.isMultiFrame();
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public Image getImage() {
		return this.image;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public boolean isOpaque() {
		return this.opaque;
	}

	@Override
	public boolean isAnimated() {
		return this.animated;
	}

	// Loads the optional codec implementation by name, keeping it only if it reports itself usable.
	public static void loadDecoderClass() {
		if (ImageFrameDecoder.initialized) {
			return;
		}
		// The flag is set before the attempt, so a failed lookup is never retried.
		ImageFrameDecoder.initialized = true;
		if (ImageFrameDecoder.decoderClass == null
				&& ClassAvailability.isImageIoAvailable()) {
			try {
				final Class codecClass = Class.forName("unnamed.ImageIoDecoder");
				final ImageCodec codec = (ImageCodec) codecClass.newInstance();
				if (codec.isSupported()) {
					ImageFrameDecoder.decoderClass = codecClass;
				}
			} catch (final Exception ex) {
			}
		}
	}
}
