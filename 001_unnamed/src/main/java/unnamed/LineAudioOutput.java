/*
 * Plays decoded 16-bit samples through a Java Sound SourceDataLine on a background thread.
 * initBackend must run before bindHandler: it sets loading, and only a successful bindHandler,
 * which opens the line, clears it. The thread then writes converted byte chunks to the line and
 * idles while lineStarted is true; line START and STOP events and the backend calls flip that
 * flag. Gain comes from the bound settings and is applied as a master-gain value.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

public class LineAudioOutput implements PlayerBackend, Runnable, LineListener {

    /**
     * Also sets lineStarted, which keeps the thread idle until output is started. Raising the
     * priority can throw, for example when it exceeds the maximum, and that is ignored.
     */
    public void initBackend() {
        this.thread = new Thread(this);
        this.stopped = false;
        this.loading = true;
        this.lineStarted = true;
        this.thread.start();
        try {
            this.thread.setPriority(this.thread.getPriority() + 1);
        } catch (Exception ex) {
            // ignore
        }
    }

    private boolean paused;
    private boolean muted;
    private PlayerSettings volumeSource;
    private SourceDataLine line;
    private byte[] byteBuffer;
    private int bufferSize;
    private short[] shortBuffer;
    private volatile boolean stopped;
    private Thread thread;
    private volatile boolean lineStarted;
    private volatile boolean loading;
    private int sampleRate;
    private int bitsPerSample;
    private int channels;
    private Handler source;
    private AudioHeader decoder;
    private float baseGain = 1.0f;
    private float volumeGain = 1.0f;
    private float currentGain = 1.0f;
    /**
     * Added to the line position in ms when reporting playback time; for positive sample rates it
     * is zero or a negative multiple of 50.
     */
    private int latencyOffset;

    private void allocateBuffers(int chunkSize) {
        if (chunkSize < 0) {
            chunkSize = 4096;
        }
        // roughly 50 ms of samples, rounded up to whole chunks
        int size = (int)(Math.ceil(Math.ceil(0.05 * this.decoder.getSize()) / chunkSize) * chunkSize);
        this.bufferSize = size;
        this.shortBuffer = new short[size];
        this.byteBuffer = new byte[size << 1];
    }

    public final void bindSettings(PlayerSettings volumeSource) {
        this.volumeSource = volumeSource;
    }

    public void bindHandler(Handler source) {
        this.source = source;
        this.decoder = source.getHeader();
        source.setActive(false);
        this.allocateBuffers(source.getChunkSize());
        try {
            AudioFormat.Encoding audioEncoding;
            // isStereo picks signed 16-bit or unsigned 8-bit samples, and isHiRes picks two
            // channels or one; the rate comes from getBlockSize.
            if (this.decoder.isStereo()) {
                audioEncoding = AudioFormat.Encoding.PCM_SIGNED;
            } else {
                audioEncoding = AudioFormat.Encoding.PCM_UNSIGNED;
            }
            this.sampleRate = this.decoder.getBlockSize();
            this.bitsPerSample = (this.decoder.isStereo() ? 16 : 8);
            this.channels = (this.decoder.isHiRes() ? 2 : 1);
            AudioFormat format = new AudioFormat(audioEncoding, this.sampleRate, this.bitsPerSample, this.channels, this.bitsPerSample / 8 * this.channels, this.sampleRate, false);
            DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);
            this.line = (SourceDataLine) AudioSystem.getLine(info);
            this.line.addLineListener(this);
            this.line.open(format, this.bufferSize * 5);
            // For 44100 Hz: 44100 / 48000 × -150 = -137.8, truncated to -137, then to -100 by the
            // divide and multiply by 50; the handler receives +100.
            this.latencyOffset = (int)(this.sampleRate / 48000.0f * -150.0f);
            this.latencyOffset /= 50;
            this.latencyOffset *= 50;
            source.setLatencyOffset(-this.latencyOffset);
            this.loading = false;
        } catch (Exception ex) {
            // On any failure the line is closed and stopped is set, which ends run's first wait
            // without playing.
            if (this.line != null) {
                this.line.close();
                this.line.removeLineListener(this);
            }
            this.stopped = true;
        }
    }

    /**
     * Clears lineStarted so run stops idling, activates the source and starts the line; this is
     * the call that begins output.
     */
    public final void pauseBackend() {
        this.lineStarted = false;
        this.source.setActive(true);
        if (this.line != null) {
            this.line.start();
        }
    }

    /**
     * Stops the line; the resulting STOP event sets lineStarted, so run idles after its current
     * pass.
     */
    public final void startBackend() {
        this.paused = true;
        if (this.line != null) {
            this.line.stop();
        }
    }

    /**
     * Waits in 50 ms joins until run exits, which closes the line itself; without a thread the
     * line is closed here.
     */
    public final void releaseBackend() {
        this.stopped = true;
        final Thread thread = this.thread;
        if (thread != null) {
            while (thread.isAlive()) {
                try {
                    thread.join(50L);
                } catch (InterruptedException ex) {
                }
            }
            this.thread = null;
        }
        else if (this.line != null) {
            this.line.close();
        }
        if (this.line != null) {
            this.line.removeLineListener(this);
        }
    }

    public final void stopBackend() {
        this.paused = false;
        if (this.line != null) {
            this.line.start();
        }
    }

    public final boolean isMutedBackend() {
        return true;
    }

    public void setMutedBackend(boolean muted) {
        this.muted = muted;
        this.resumeBackend();
    }

    /**
     * Requires bindSettings first; muting here or in the settings gives gain 0, otherwise baseGain
     * times the settings volume.
     */
    public void resumeBackend() {
        this.setGain(this.muted || this.volumeSource.isMuted() ? 0.0f : (this.baseGain * this.volumeSource.getVolume()));
    }

    public void setGain(float currentGain) {
        this.currentGain = currentGain;
        // Any exception, such as a line without a MASTER_GAIN control or a value outside its
        // range, is swallowed.
        try {
            if (this.line != null) {
                // Gain is clamped to at least 0.1, so 0 becomes 20 × ln 0.1 ≈ -46.1 and 1.0
                // becomes 0; currentGain keeps the unclamped value.
                if (currentGain < 0.1f) {
                    currentGain = 0.1f;
                }
                final float value = (float)(20.0 * Math.log(currentGain));
                ((FloatControl)this.line.getControl(FloatControl.Type.MASTER_GAIN)).setValue(value);
            }
        }
        catch (Exception ex) {}
    }

    public void run() {
        boolean failed = false;
        int pending = -1;
        int offset = 0;
        final long position = 0L;
        final long lastPosition = 0L;
        final long drift = 0L;
        while (this.loading && !this.stopped) {
            try {
                Thread.sleep(10L);
            }
            catch (InterruptedException ex) {}
        }
        if (!this.stopped) {
            // Prefetches one chunk; a negative or failed read leaves pending non-positive, so the
            // loop below simply reads again.
            try {
                pending = this.source.read(this.shortBuffer, 0, this.shortBuffer.length);
                failed = (pending < 0);
                if (!failed) {
                    pending = SampleConverter.toPcmBytes(this.shortBuffer, this.byteBuffer, pending);
                }
            }
            catch (Exception ex2) {}
        }
        while (!this.stopped) {
            // Only pauseBackend or a line START event clears lineStarted and lets writing go on.
            while (this.lineStarted && !this.stopped) {
                try {
                    Thread.sleep(10L);
                }
                catch (InterruptedException ex3) {}
            }
            if (this.stopped) {
                break;
            }
            try {
                if (pending <= 0) {
                    offset = 0;
                    pending = this.source.read(this.shortBuffer, 0, this.shortBuffer.length);
                    failed = (pending < 0);
                    if (!failed) {
                        pending = SampleConverter.toPcmBytes(this.shortBuffer, this.byteBuffer, pending);
                    }
                }
            }
            catch (Exception ex4) {
                failed = true;
            }
            // End of data or a read error drains what the line holds and leaves the loop, which
            // then closes the line.
            if (failed) {
                this.line.drain();
                break;
            }
            if (this.stopped) {
                break;
            }
            final long millisecond = this.line.getMicrosecondPosition() / 1000L;
            this.source.setPlaybackTime(millisecond + this.latencyOffset);
            // write may accept fewer bytes than pending; the rest goes on later passes, and a zero
            // write backs off for 20 ms.
            final int write = this.line.write(this.byteBuffer, offset, pending);
            pending -= write;
            offset += write;
            if (write == 0) {
                try {
                    Thread.sleep(20L);
                }
                catch (InterruptedException ex5) {}
            }
        }
        if (this.line != null) {
            this.line.close();
        }
    }

    /**
     * START clears lineStarted and STOP sets it, and CLOSE sets stopped, so closing the line from
     * anywhere ends run.
     */
    public void update(final LineEvent lineEvent) {
        final LineEvent.Type type = lineEvent.getType();
        if (type == LineEvent.Type.START) {
            this.lineStarted = false;
        }
        else if (type == LineEvent.Type.STOP) {
            this.lineStarted = true;
        }
        else if (type == LineEvent.Type.OPEN) {}
        else if (type == LineEvent.Type.CLOSE) {
            this.stopped = true;
        }
    }
}
