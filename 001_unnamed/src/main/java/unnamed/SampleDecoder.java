/*
 * Feeds media packets through an AudioDecoder, whose class is looked up at run time, into the
 * inherited sample array, and carries input bytes between calls in a growing buffer. decode first
 * lets fillBuffer append the packet, then decodeFrame decodes the pending bytes starting at
 * readPos. After the first successful block, readStreamInfo builds the AudioHeader and sets the
 * frame size and duration. A decoding exception, or a call to reset, sets a flag. On the next
 * fillBuffer that flag clears samples, reconfigures the decoder and collects packets without
 * decoding them until 1024 bytes are buffered.
 */
package unnamed;

import java.io.IOException;

public final class SampleDecoder extends AudioDecoderBase {
	public AudioDecoder decoder;
	private int readPos;
	private int pending;
	/**
	 * Starts at 4096 bytes and only grows, through ensureCapacity.
	 */
	private byte[] buffer;
	private int mode;
	/**
	 * These one-element arrays act as output parameters for decodeBlock.
	 */
	private int[] bytesRead;
	private int[] bitsUsed;
	private int[] samplesDecoded;
	private boolean firstFrame;
	private int initialSize;
	private int frameSize;
	private boolean resetPending;
	private int skipFrames;
	private static Class decoderClass;
	private static boolean initialized;
	static {
		decoderClass = null;
		initialized = false;
		loadDecoderClass();
	}

	public SampleDecoder(final Channel channel,
			final DataBox dataBox, final StreamManager streamManager,
			final ComponentContext host) throws IOException {
		super(channel, dataBox, streamManager, host);
		this.readPos = 0;
		this.pending = 0;
		this.buffer = new byte[4096];
		this.mode = 0;
		this.bytesRead = new int[1];
		this.bitsUsed = new int[1];
		this.samplesDecoded = new int[1];
		this.firstFrame = true;
		this.frameSize = 576;
		this.resetPending = false;
		// The 2304 shorts match the largest frameSize readStreamInfo can set: 576 doubled twice.
		super.samples = new short[2304];
		try {
			this.decoder = (AudioDecoder) SampleDecoder.decoderClass
					.newInstance();
			this.decoder.init();
		} catch (final Exception ex) {
			// Any failure to create or initialise the decoder, a missing class included, reaches
			// the caller as IOException.
			throw new IOException();
		}
		this.decoder.configure(this.mode, false);
		// start receives the description, a space and this object's hash code.
		this.start(
				new StringBuffer(String.valueOf(this.getDescription())).append(
						" ").append(this.hashCode()).toString());
	}

	private void readStreamInfo() {
		final int[] versionOut = new int[1];
		final int[] secondOut = new int[1];
		final int[] thirdOut = new int[1];
		final int[] sampleRateOut = new int[1];
		final int[] channelsOut = new int[1];
		final int[] sixthOut = new int[1];
		final int[] seventhOut = new int[1];
		final int[] eighthOut = new int[1];
		final int[] ninthOut = new int[1];
		this.decoder.getStreamInfo(versionOut, secondOut, thirdOut,
				sampleRateOut, channelsOut, sixthOut, seventhOut, eighthOut,
				ninthOut);
		// Only a channel count of exactly 2 counts as stereo.
		final boolean hasRightChannel = channelsOut[0] == 2;
		super.header = new AudioHeader(sampleRateOut[0], true, hasRightChannel);
		float n = this.getHeader().getSize();
		// With mode 0, as the constructor sets it, the header size is used unscaled; modes 1 and 2
		// would double or quadruple it.
		if (this.mode == 2) {
			n *= 4.0f;
		} else if (this.mode == 1) {
			n *= 2.0f;
		}
		// For example, a version value of 1 with two channels gives 576 × 2 × 2 = 2304; mono gives
		// 576, or 1152 when the version value is 1.
		this.frameSize = 576;
		if (versionOut[0] == 1) {
			this.frameSize *= 2;
		}
		if (hasRightChannel) {
			this.frameSize *= 2;
		}
		// The duration is 2000 × frameSize / n; for example, a frameSize of 1152 with n of 44100
		// gives about 52.2.
		this.setDuration(2000.0f * this.getFrameSize() / n);
	}

	public final int decode(final MediaPacket mediaPacket) {
		// Returns the decoded sample count, or 0 when fillBuffer holds the packet back.
		return this.fillBuffer(mediaPacket) ? this.decodeFrame() : 0;
	}

	private int decodeFrame() {
		boolean decoded = false;
		try {
			// Decodes the pending bytes from readPos into samples; the byte, sample and bit counts
			// come back in the one-element arrays.
			decoded = this.decoder.decodeBlock(this.buffer, this.readPos,
					this.pending, super.samples, 0, super.samples.length,
					this.bytesRead, this.samplesDecoded, 0, this.bitsUsed);
		} catch (final Exception ex) {
			decoded = false;
			// An exception also schedules the reset path in fillBuffer for the next packet.
			this.resetPending = true;
		}
		if (!decoded) {
			// A failed block reports zero output.
			super.outputLength = 0;
			super.outputCount = 0;
			return super.outputCount;
		}
		super.outputLength = 0;
		super.outputCount = this.samplesDecoded[0];
		// The stream parameters are read once, after the first successful frame.
		if (this.firstFrame) {
			this.firstFrame = false;
			// initialSize sets how many samples the reset path zeroes.
			this.initialSize = this.samplesDecoded[0];
			this.readStreamInfo();
		}
		return super.outputCount;
	}

	private boolean fillBuffer(final MediaPacket mediaPacket) {
		// After a decoder error the output is cleared and input is collected until enough is buffered.
		if (this.resetPending) {
			this.resetPending = false;
			this.skipFrames = 1;
			this.readPos = 0;
			// Before any frame has been decoded, initialSize is 0 and nothing is cleared.
			for (int i = 0; i < this.initialSize; ++i) {
				super.samples[i] = 0;
			}
			// Reconfigures with the same mode and flag as the constructor.
			this.decoder.configure(this.mode, false);
		}
		final int length = mediaPacket.data.length;
		final byte[] b = mediaPacket.data;
		if (this.skipFrames > 0) {
			// During collection each packet is appended after the bytes already held. With
			// 400-byte packets, collection ends when the fourth arrives, because readPos is then
			// 1200. That fourth packet is still held back, and the fifth is the first one decoded.
			this.ensureCapacity(this.readPos + length);
			System.arraycopy(b, 0, this.buffer, this.readPos, length);
			if (this.readPos >= 1024) {
				this.skipFrames = 0;
			}
			this.readPos += length;
			// Setting pending to 0 stops the next normal call from moving bytes.
			this.pending = 0;
			return false;
		}
		if (this.pending != 0) {
			// Moves the previous packet's bytes to the front of the buffer, so the new packet is
			// appended right after them.
			System.arraycopy(this.buffer, this.readPos, this.buffer, 0,
					this.pending);
			this.readPos = this.pending;
			this.pending = 0;
		}
		this.ensureCapacity(this.readPos + length);
		System.arraycopy(b, 0, this.buffer, this.readPos, length);
		// pending holds this packet's length, which decodeFrame passes to the decoder together
		// with readPos.
		this.pending = length;
		return true;
	}

	private void ensureCapacity(final int required) {
		// A negative required size can only come from readPos plus the packet length overflowing
		// int.
		if (required < 0) {
			throw new IllegalArgumentException();
		}
		if (required > this.buffer.length) {
			// Grows to exactly the size needed and copies the existing bytes across.
			final byte[] grown = new byte[required];
			System.arraycopy(this.buffer, 0, grown, 0, this.buffer.length);
			this.buffer = grown;
		}
	}

	@Override
	public String getDescription() {
		return AudioDecoderBase.describe(this);
	}

	@Override
	public int getFrameSize() {
		return this.frameSize;
	}

	@Override
	public void reset() {
		// Only sets the flag; the reset itself happens in the next fillBuffer.
		this.resetPending = true;
	}

	public static void loadDecoderClass() {
		if (SampleDecoder.initialized) {
			return;
		}
		// The flag is set first, so a failed lookup is never retried.
		SampleDecoder.initialized = true;
		if (SampleDecoder.decoderClass == null) {
			try {
				final Class codecClass = Class.forName("unnamed.AudioDecoder");
				// The class is kept only if ensureAvailable returns without an exception.
				AudioDecoder.ensureAvailable();
				SampleDecoder.decoderClass = codecClass;
			} catch (final Exception ex) {
			}
		}
	}
}
