/*
 * Drives an MPEG-4 player from the factory through a sample file, recording in a shared list every
 * state its listener reports, and checks the order of states for the stop and repeat end actions.
 * Other tests check that stop returns while another thread holds the player's monitor and that a
 * failed open leaves the player closed. The last test builds an MPEG-J access unit around a
 * freshly compiled class and passes it through a channel to the mpeglet factory, expecting the
 * class to run and set a system property.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

import player.PlayerAdapter;
import player.PlayerControl;
import player.PlayerFactory;

class PlayerTest {

   /**
    * The listener may add states from a player thread while the test thread polls the size and
    * reads the list, so the list must allow concurrent adds and reads.
    */
   private final List<Integer> states = new CopyOnWriteArrayList<>();

   /** A player that records its states, started on the MPEG-4 video sample with this end action. */
   private PlayerControl play(int endAction) throws IOException {
      PlayerControl player = PlayerFactory.createMPEG4Player();
      player.addListener(new PlayerAdapter() {
         public void changedState(int state) {
            states.add(state);
         }
      });
      // The end action is set before open and start, so it applies to the first pass through the
      // file.
      player.setPlayerEndAction(endAction);
      player.open(new File("src/test/resources/video-mpeg4.mp4").getAbsolutePath());
      player.start();
      return player;
   }

   @Test
   void aFilePlaysThroughPlayerControlToItsEndAction() throws Exception {
      PlayerControl player = play(PlayerControl.END_ACTION_STOP);
      // Start returns with the player already in PLAYING; the test does not wait for it.
      assertEquals(PlayerControl.PLAYING, player.getState());
      long seen = 0;
      // Polls at most 500 times, 20 ms apart (about 10 seconds), while the player is playing,
      // keeping the largest media time seen.
      for (int i = 0; i < 500 && player.getState() == PlayerControl.PLAYING; i++) {
         seen = Math.max(seen, player.getTime());
         Thread.sleep(20);
      }
      assertTrue(seen > 0, "time advanced");
      assertEquals(PlayerControl.STOPPED, player.getState());
      // Three states: one reported before playback begins, PLAYING on start, and STOPPED when the
      // end of the file triggers the stop action.
      assertEquals(List.of(PlayerControl.STOPPED, PlayerControl.PLAYING, PlayerControl.STOPPED), states);
      player.close();
   }

   @Test
   void theRepeatEndActionPlaysTheFileAgain() throws Exception {
      PlayerControl player = play(PlayerControl.END_ACTION_REPEAT);
      // Waits, again for at most about 10 seconds, until four state changes have been recorded.
      for (int i = 0; i < 500 && states.size() < 4; i++) {
         Thread.sleep(20);
      }
      // Only the first four entries are compared, because the repeat action goes on adding PLAYING
      // and STOPPED pairs for as long as the player runs.
      assertEquals(List.of(PlayerControl.STOPPED, PlayerControl.PLAYING, PlayerControl.STOPPED, PlayerControl.PLAYING), states.subList(0, 4));
      player.close();
   }

   @Test
   void stopWhileTheEndWatcherWaitsForThePlayerEnds() throws Exception {
      PlayerControl player = play(PlayerControl.END_ACTION_STOP);
      // The lambda runs on its own thread and is abandoned after 10 seconds, so a deadlock between
      // stop and the end watcher fails the test instead of hanging it.
      assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
         synchronized (player) {
            Thread.sleep(200); // the watcher wakes and waits for the player in checkEndOfMedia
            // Stop is called while this thread still owns the player's monitor, so it has to
            // finish without waiting on the watcher that is blocked on that monitor.
            player.stop();
         }
      });
      assertEquals(PlayerControl.STOPPED, player.getState());
      player.close();
   }

   @Test
   void anUnreadableUrlLeavesThePlayerClosed() {
      PlayerControl player = PlayerFactory.createMPEG4Player();
      // The relative path names no existing file, so open must throw IOException.
      assertThrows(IOException.class, () -> player.open("src/test/resources/missing.mp4"));
      assertEquals(PlayerControl.CLOSED, player.getState());
   }

   /** An MPEG-J access unit: the class header, the main class name, the class file (not zipped). */
   static byte[] mpegjUnit(String name, byte[] classFile) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      // Unit layout: a four-byte zero, a two-byte name length, the name bytes, zero padding, then
      // the class file bytes.
      out.writeInt(0);
      out.writeShort(name.length());
      // writeBytes keeps only the low byte of each char, so the name must be ASCII.
      out.writeBytes(name);
      // Pads the length field plus the name to a multiple of four bytes: for "Mpeglet", 2 + 7 = 9,
      // so three zeros are written (i = 9, 10, 11) before i reaches 12.
      for(int i = name.length() + 2; i % 4 != 0; i++) {
         out.write(0);
      }
      out.write(classFile);
      return bytes.toByteArray();
   }

   /** The class file of an mpeglet that sets a system property when it runs. */
   static byte[] mpeglet(Path dir) throws IOException {
      Path source = dir.resolve("Mpeglet.java");
      Files.writeString(source, "public class Mpeglet implements unnamed.PlaybackTask {"
            + " public void run() { System.setProperty(\"mpeglet\", \"ran\"); }"
            + " public void pause() {} public void start() {} public void stop() {} }");
      // Compiles against target/classes so that PlaybackTask resolves; Mpeglet.class is then read
      // back from the same directory.
      ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", "target/classes", "-d", dir.toString(), source.toString());
      return Files.readAllBytes(dir.resolve("Mpeglet.class"));
   }

   @Test
   void anMpegletCarriedInAnMpegjStreamRuns() throws Exception {
      byte[] unit = mpegjUnit("Mpeglet", mpeglet(Files.createTempDirectory("mpegj")));
      // The 9 in the decoder config is the same value passed as the first argument to createOutput
      // below.
      ChannelDescriptor es = new ChannelDescriptor(5, new DecoderConfig(0, 9, 5000, 0, 0, null), new SyncConfig());
      Channel channel = new Channel(new SampleOutput() {
         public void writeTo(SampleSink sink) {
            try {
               // The whole unit goes out as a single sample at time 0, followed by end of stream;
               // an IOException from the sink is dropped.
               sink.writeSample(unit, 0, unit.length, 0L, true);
               sink.endOfStream();
            } catch (IOException ex) {
            }
         }
         public void release() {
         }
      }, es, null);
      MpegletFactory factory = new MpegletFactory();
      factory.createOutput(9, channel, new StreamManager(new Clock()), es, null);
      // The mpeglet's run is observed only through the system property, so the test polls up to
      // 100 times, 20 ms apart, about 2 seconds in all.
      for(int i = 0; i < 100 && System.getProperty("mpeglet") == null; i++) {
         Thread.sleep(20);
      }
      assertEquals("ran", System.getProperty("mpeglet"));
   }
}
