/*
 * Serves decoded audio as an InputStream, which the sun.audio AudioPlayer pulls from once
 * pauseBackend hands it over. A thread started by the constructor fills two byte slots in turn. A
 * true slotReady on the back slot requests a fill, and the thread clears it when done; fillOutput
 * swaps slots and requests a refill of the one just emptied. Samples go out as PCM bytes or, when
 * useRaw is false, downmixed, resampled to 8000 Hz and passed through toMuLaw, with any rawDecoder
 * bytes first.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import sun.audio.AudioPlayer;

public class PcmStream extends InputStream implements PlayerBackend, Runnable {

    private Handler source;
    private AudioHeader decoder;
    private AudioHeader rawDecoder;
    private int frameSize;
    private short[] sampleBuffer;
    private short[] shortBuffer;
    /**
     * Fixed once from ClassAvailability.isGraphics2DAvailable(); it selects the decode path, slot
     * size, silence byte and whether playback time is reported.
     */
    private boolean useRaw;
    private boolean cancelled;
    private boolean finished;

    public final boolean isMutedBackend() {
        return false;
    }

    public boolean muted = false;
    private boolean muteRequested = false;
    private float baseVolume = 1.0f;
    public float volume = 1.0f;
    private PlayerSettings volumeSource = null;
    private byte[] outBytes;
    private int outPos;
    private int outRemaining;
    private byte[][] slotBytes;
    private int[] slotLengths;
    private int[] slotCounts;
    /**
     * True means the slot is waiting for run to fill it; false means its bytes and counts are
     * ready to read.
     */
    private boolean[] slotReady;
    private int slotIndex;
    private long bytesRead;

    public PcmStream() {
        this.slotBytes = new byte[2][];
        this.slotLengths = new int[2];
        this.slotCounts = new int[2];
        this.slotReady = new boolean[2];
        this.slotIndex = 0;
        this.useRaw = ClassAvailability.isGraphics2DAvailable();
        this.slotReady[0] = false;
        this.slotReady[1] = false;
        // The fill thread starts before any handler is bound and idles until bindHandler flags
        // slot 1.
        new Thread(this).start();
    }

    private final void allocateBuffers(final int chunkSize) {
        final double size = this.decoder.getSize();
        // For getSize 44100 and chunkSize 1024, 0.02 × 44100 = 882 rounds up to one chunk, so
        // frameSize is 1024 samples.
        final double singleBufferSize = Math.ceil(0.02 * size / chunkSize) * chunkSize;
        this.frameSize = (int)singleBufferSize;
        this.sampleBuffer = new short[this.frameSize];
        if (!this.useRaw) {
            this.shortBuffer = new short[(int)Math.ceil(this.frameSize)];
        }
        // Same example: 1024 × 2 × 8000 / 44100 ≈ 371.5, rounded up to 372 bytes per slot, against
        // 2048 bytes in raw mode.
        final int bufferSize = (int)Math.ceil(singleBufferSize * 2.0 * 8000.0 / size);
        final int slotSize = this.useRaw ? (this.frameSize * 2) : bufferSize;
        this.slotBytes[0] = new byte[slotSize];
        this.slotBytes[1] = new byte[slotSize];
    }

    /**
     * Polls every 10 ms while the back slot is still being filled, then swaps. A decode that threw
     * left that slot's count at -1, which readPcm treats as end of stream, as it does finished.
     */
    public final void fillOutput() {
        if (!this.finished) {
            this.source.setActive(true);
        }
        while (this.slotReady[1 - this.slotIndex] && !this.finished) {
            try {
                Thread.sleep(10L);
            }
            catch (InterruptedException ex) {}
        }
        if (this.finished) {
            this.outRemaining = -1;
            return;
        }
        this.slotIndex = 1 - this.slotIndex;
        this.outBytes = this.slotBytes[this.slotIndex];
        this.outPos = this.slotLengths[this.slotIndex];
        this.outRemaining = this.slotCounts[this.slotIndex];
        this.slotReady[1 - this.slotIndex] = true;
    }

    private final synchronized int decodeFrame() throws IOException {
        int read = this.source.read(this.sampleBuffer, 0, this.sampleBuffer.length);
        // Runs on the fill thread and writes into the back slot; when isHiRes, read >> 1 sample
        // pairs are downmixed before resampling.
        if (this.decoder.isHiRes()) {
            read = SampleConverter.downmix(this.sampleBuffer, this.sampleBuffer, read >> 1);
        }
        final int converted = SampleConverter.resample(this.sampleBuffer, this.decoder.getBlockSize(), this.shortBuffer, 8000, read, false);
        return SampleConverter.toMuLaw(this.shortBuffer, converted, this.slotBytes[1 - this.slotIndex], 0);
    }

    private final synchronized int decodeRaw() throws IOException {
        final int read = this.source.read(this.sampleBuffer, 0, this.sampleBuffer.length);
        return SampleConverter.toPcmBytes(this.sampleBuffer, this.slotBytes[1 - this.slotIndex], read);
    }

    public void initBackend() {
    }

    public void setMutedBackend(final boolean muteRequested) {
        this.muteRequested = muteRequested;
        this.resumeBackend();
    }

    /**
     * While cancelled, read returns silence until stopBackend clears the flag.
     */
    public final void startBackend() {
        this.cancelled = true;
    }

    public final int read() {
        final byte[] single = { 0 };
        return (this.read(single, 0, 1) < 0) ? -1 : (single[0] & 0xFF);
    }

    public final int read(final byte[] buffer, int offset, int length) {
        if (this.finished) {
            return -1;
        }
        try {
            final int start = offset;
            // rawDecoder's bytes are handed out first; a read filled entirely by them returns
            // without touching the samples.
            if (!this.rawDecoder.isEnd()) {
                final int copied = this.rawDecoder.write2(buffer, offset, length);
                offset += copied;
                length -= copied;
                if (length == 0) {
                    return offset - start;
                }
            }
            // The rest of the request is filled with silence, and only that silent length is
            // returned.
            if (this.cancelled) {
                return this.fillSilence(buffer, offset, length);
            }
            final int prefix = offset - start;
            if (!this.useRaw) {
                // Time comes from bytes already delivered; dividing by 8 gives milliseconds when
                // each 8000 Hz sample is one byte. Raw mode reports no time.
                this.source.setPlaybackTime(this.bytesRead / 8L);
            }
            final int pcm = this.readPcm(buffer, offset, length);
            if (pcm < 0) {
                return -1;
            }
            if (!this.useRaw) {
                this.bytesRead += pcm;
            }
            return pcm + prefix;
        }
        catch (Exception ex) {
            return -1;
        }
    }

    private final int readPcm(final byte[] buffer, int offset, int length) throws IOException {
        final int start = offset;
        while (length > 0) {
            if (this.outRemaining < 0) {
                return -1;
            }
            // Once the current slot is empty a swap is tried; if it yields nothing, the partial
            // count is returned, or -1 if nothing was copied.
            if (this.outRemaining == 0) {
                this.fillOutput();
                if (this.outRemaining <= 0) {
                    if (offset - start == 0) {
                        return -1;
                    }
                    break;
                }
            }
            final int min = Math.min(this.outRemaining, length);
            // Muting substitutes silence of the same length but still advances the slot, so the
            // position keeps moving.
            if (this.muted) {
                this.fillSilence(buffer, offset, min);
            }
            else {
                System.arraycopy(this.outBytes, this.outPos, buffer, offset, min);
            }
            length -= min;
            offset += min;
            this.outRemaining -= min;
            this.outPos += min;
        }
        return offset - start;
    }

    public final void stopBackend() {
        this.cancelled = false;
    }

    public void run() {
        while (!this.finished) {
            while (!this.slotReady[1 - this.slotIndex] && !this.finished) {
                try {
                    Thread.sleep(10L);
                }
                catch (InterruptedException ex) {}
            }
            if (this.finished) {
                break;
            }
            // The count is preset to -1 so a decode that throws marks this slot as end of data.
            this.slotLengths[1 - this.slotIndex] = 0;
            this.slotCounts[1 - this.slotIndex] = -1;
            try {
                this.slotCounts[1 - this.slotIndex] = (this.useRaw ? this.decodeRaw() : this.decodeFrame());
            }
            catch (Exception ex2) {}
            this.slotReady[1 - this.slotIndex] = false;
        }
    }

    public final void bindHandler(final Handler source) {
        this.source = source;
        source.setActive(false);
        this.decoder = source.getHeader();
        if (this.useRaw) {
            this.rawDecoder = new PcmAudioHeader(this.decoder.getBlockSize(), this.decoder.isStereo(), this.decoder.isHiRes());
        }
        else {
            this.rawDecoder = new AudioHeader(this.decoder.getBlockSize(), this.decoder.isStereo(), this.decoder.isHiRes());
        }
        this.allocateBuffers(source.getChunkSize());
        this.slotIndex = 0;
        this.outBytes = this.slotBytes[this.slotIndex];
        this.outPos = 0;
        this.outRemaining = 0;
        // Flagging slot 1 last lets the waiting thread decode only after source, header and
        // buffers are all set.
        this.slotReady[1 - this.slotIndex] = true;
    }

    public final void bindSettings(final PlayerSettings volumeSource) {
        this.volumeSource = volumeSource;
    }

    /**
     * Resets both flags and hands this stream to the shared AudioPlayer, which then pulls bytes
     * through read.
     */
    public final void pauseBackend() {
        this.finished = false;
        this.cancelled = false;
        AudioPlayer.player.start(this);
    }

    /**
     * Ends run, which only the constructor starts, and makes read and fillOutput report end of
     * data.
     */
    public final void releaseBackend() {
        this.finished = true;
    }

    /**
     * Requires bindSettings first; muted is the flag readPcm checks.
     */
    public void resumeBackend() {
        this.muted = (this.muteRequested || this.volumeSource.isMuted());
        this.volume = this.baseVolume * this.volumeSource.getVolume();
    }

    private final int fillSilence(final byte[] buffer, final int offset, final int length) {
        final int silence = this.useRaw ? 0 : 127;
        for (int pos = offset, i = 0; i < length; ++i) {
            buffer[pos++] = (byte)silence;
        }
        return length;
    }
}
