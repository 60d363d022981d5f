package sun.audio;

import java.io.BufferedInputStream;
import java.io.InputStream;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Stand-in for the JDK's removed sun.audio.AudioPlayer (gone since Java 9): plays each
 * stream it is given on a line of javax.sound.sampled, in a thread of its own, until the
 * stream ends. A stream with a header of its own (WAVE, AU) is played in its format,
 * a headerless one as 8 kHz mono u-law, the format the old player took by default.
 */
public class AudioPlayer {

   public static final AudioPlayer player = new AudioPlayer();

   private static final AudioFormat DEFAULT_FORMAT = new AudioFormat(AudioFormat.Encoding.ULAW, 8000f, 8, 1, 1, 8000f, false);

   public void start(InputStream in) {
      Thread t = new Thread(() -> play(in), "AudioPlayer");
      t.setDaemon(true);
      t.start();
   }

   private static void play(InputStream in) {
      BufferedInputStream src = new BufferedInputStream(in);
      AudioInputStream audio;
      try {
         audio = AudioSystem.getAudioInputStream(src);
      } catch (Exception headerless) {
         audio = new AudioInputStream(src, DEFAULT_FORMAT, AudioSystem.NOT_SPECIFIED);
      }
      try {
         AudioInputStream pcm = AudioSystem.getAudioInputStream(AudioFormat.Encoding.PCM_SIGNED, audio);
         AudioFormat format = pcm.getFormat();
         try (SourceDataLine line = AudioSystem.getSourceDataLine(format)) {
            line.open(format);
            line.start();
            byte[] buf = new byte[4096 - 4096 % format.getFrameSize()];
            int n;
            while ((n = pcm.read(buf, 0, buf.length)) > 0) {
               line.write(buf, 0, n);
            }
            line.drain();
         }
      } catch (Exception ex) {
         // no line to play on, or the stream failed: the stream is dropped
      }
   }
}
