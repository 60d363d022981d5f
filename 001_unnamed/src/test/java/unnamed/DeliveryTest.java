/*
 * Tests the delivery layer against the MP4 files in src/test/resources. Driver or ConnectionOpener
 * opens a file as a session or service. fetchIod gives the initial descriptor; the first packet on
 * the object descriptor channel is parsed with BranchBox into ES descriptors; and channels built
 * from those descriptors hand out access units with millisecond timestamps until readPacket
 * returns null. The tests call setStarted(true) before they create channels. Seeking, reading a
 * file over HTTP and refusing a file that is not MP4 are tested against Mp4Service and Driver
 * directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class DeliveryTest {

   /**
    * The path is relative to the working directory, so the tests must run from the project root.
    */
   private static String media(String name) {
      return new File("src/test/resources", name).getAbsolutePath();
   }

   /**
    * Reads until readPacket returns null, which ends the stream.
    */
   private static Vector<MediaPacket> readAll(Channel channel) throws Exception {
      Vector<MediaPacket> packets = new Vector<>();
      for(MediaPacket p; (p = channel.readPacket()) != null; ) {
         packets.add(p);
      }
      return packets;
   }

   @Test
   void plainTracksBecomeAPresentation() throws Exception {
      ServiceSession session = new ConnectionOpener(new Driver()).open(media("audio-mp3.mp4"), 0);
      byte[] iod = session.fetchIod();
      FrameDecoder presentation = new FrameDecoder(iod, iod.length);
      // A file of plain tracks still gives an initial descriptor: channel 0 is a scene stream of
      // type 3 and channel 1 an object descriptor stream of type 1.
      assertEquals(3, presentation.getChannel(0).getType());
      ChannelDescriptor odStream = presentation.getChannel(1);
      assertEquals(1, odStream.getType());

      session.setStarted(true);
      StreamManager manager = new StreamManager(new Clock());
      // The first packet on the object descriptor channel is the update command that names the ES
      // descriptors.
      MediaPacket odUpdate = session.createChannel(odStream, 1, manager).readPacket();
      BranchBox commands = new BranchBox();
      commands.parse(new BitStream(odUpdate.data), odUpdate.length);
      ChannelDescriptor audio = ((FlagsBox)commands.getChild(0)).descriptors[0].getChannel(0);
      assertEquals(1, audio.id);
      assertEquals(5, audio.getType());
      assertEquals(0x69, audio.payload.codecId);

      // the audio track is the one that starts the clock
      manager.updateTrack(audio.id, 2, true, false, 0);
      // Reads every access unit of the audio track in order.
      Vector<MediaPacket> frames = readAll(session.createChannel(audio, 2, manager));
      assertEquals(14, frames.size());
      // Frame i is stamped i * 576 * 1000 / 22050 ms in integer division: frame 1 at 26, frame 13
      // at 339.
      for(int i = 0; i < frames.size(); i++) {
         // 576 samples a frame at 22050 Hz
         assertEquals(i * 576 * 1000L / 22050, frames.get(i).timestamp);
         // The first byte of each audio packet is 0xFF.
         assertEquals(0xFF, frames.get(i).data[0] & 0xFF);
      }
   }

   @Test
   void aFileWithAnIodGivesItAndTheEsDescriptorsItsObjectDescriptorsReferTo() throws Exception {
      // video-mpeg4.mp4 with a scene track (2), an object descriptor track (3) and an iods that includes both
      ServiceSession session = new ConnectionOpener(new Driver()).open(media("systems-iod.mp4"), 0);
      byte[] iod = session.fetchIod();
      FrameDecoder presentation = new FrameDecoder(iod, iod.length);
      // Here the channel ids come from the file's own descriptor: the scene is ES 2 and the object
      // descriptors ES 3.
      assertEquals(2, presentation.getChannel(0).id);
      assertEquals(3, presentation.getChannel(0).getType());
      ChannelDescriptor odStream = presentation.getChannel(1);
      assertEquals(3, odStream.id);

      session.setStarted(true);
      MediaPacket odUpdate = session.createChannel(odStream, 1, new StreamManager(new Clock())).readPacket();
      BranchBox commands = new BranchBox();
      commands.parse(new BitStream(odUpdate.data), odUpdate.length);
      // The one descriptor in the update, id 1, points to ES 1, the video with codec 0x20.
      Descriptor video = ((FlagsBox)commands.getChild(0)).descriptors[0];
      assertEquals(1, video.id);
      assertEquals(1, video.getChannel(0).id);
      assertEquals(0x20, video.getChannel(0).payload.codecId);
   }

   @Test
   void aVideoFilePlaysIntoItsSceneAndRenderer() throws Exception {
      // One Clock is shared by the controller and the stream manager, so both run on the same
      // time.
      Clock clock = new Clock();
      StreamController control = new StreamController(null, true, new SceneController(), clock);
      ServiceSession session = new ConnectionOpener(new Driver()).open(media("video-mpeg4.mp4"), 0);
      byte[] iod = session.fetchIod();
      StreamManager manager = new StreamManager(clock);
      Scheduler scenes = new Scheduler(control, manager, null);
      session.setStarted(true);
      PlaybackController presentation = new PlaybackController(new FrameDecoder(iod, iod.length), session, manager, scenes);
      session.pauseService();
      // a second of preroll, then the frames at 0, 100 and 200 ms
      java.awt.Image frame = null;
      // Polls every 50 ms, up to 100 times (about 5 s), flushing the scheduler and stopping at the
      // first image that table entry 1 gives.
      for(int i = 0; i < 100 && frame == null; i++) {
         Thread.sleep(50);
         scenes.flush();
         CachedData texture = scenes.table.get(1);
         frame = texture instanceof RendererBase ? ((RendererBase)texture).getImage() : null;
      }
      // Playback is closed before the assertions, so a failing assertion does not leave it
      // running.
      presentation.close();
      assertNotNull(control.findStream(1)); // the scene's group
      assertEquals(32, frame.getWidth(null));
      assertEquals(24, frame.getHeight(null));
   }

   @Test
   void aSeekStartsAtTheSyncSampleBefore() throws Exception {
      StreamManager manager = new StreamManager(new Clock());
      Mp4Service mpeg4 = new Mp4Service(media("video-mpeg4.mp4"), 0);
      // Here width serves as the track id, passed to openChannel and ChannelDescriptor, and height
      // is compared with 4, the type the codec test gives a video stream.
      TrackInfo video = mpeg4.getStreams()[0];
      assertEquals(0x20, video.type);
      assertEquals(4, video.height);
      assertEquals(0xB0, video.config[3] & 0xFF);
      // With the sync sample at 0, a seek to 150 ms delivers the frames at 0, 100 and 200 ms:
      // three frames.
      mpeg4.seekService(150);
      Vector<MediaPacket> frames = readAll(new Channel(mpeg4.openChannel(video.width, false), new ChannelDescriptor(video.width, null, null), manager));
      assertEquals(3, frames.size());
      assertEquals(0, frames.get(0).timestamp);
      assertEquals(200, frames.get(2).timestamp);

      // every MJPEG frame is a sync sample
      Mp4Service mjpeg = new Mp4Service(media("video-mjpeg.mp4"), 0);
      TrackInfo images = mjpeg.getStreams()[0];
      assertEquals(0x6C, images.type);
      // Each JPEG frame is a sync sample, so a seek to 150 ms starts at the frame at 100 and gives
      // two frames, at 100 and 200.
      mjpeg.seekService(150);
      frames = readAll(new Channel(mjpeg.openChannel(images.width, false), new ChannelDescriptor(images.width, null, null), manager));
      assertEquals(2, frames.size());
      assertEquals(100, frames.get(0).timestamp);
      assertEquals(0xD8, frames.get(0).data[1] & 0xFF);
   }

   @Test
   void aFileComesOverHttp() throws Exception {
      byte[] file = Files.readAllBytes(new File(media("audio-aac.mp4")).toPath());
      // Port 0 lets the system choose a free port; the handler sends the whole file for any path.
      HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
      server.createContext("/", exchange -> {
         exchange.sendResponseHeaders(200, file.length);
         exchange.getResponseBody().write(file);
         exchange.close();
      });
      server.start();
      try {
         DmifService service = new Driver().open("http://localhost:" + server.getAddress().getPort() + "/audio-aac.mp4", 5000);
         TrackInfo aac = service.getStreams()[0];
         assertEquals(0x40, aac.type);
         assertEquals(5, aac.height);
         assertEquals(0x1388, (aac.config[0] & 0xFF) << 8 | aac.config[1] & 0xFF); // AudioSpecificConfig: AAC LC, 22050 Hz, mono
         // The channel here is built without a stream manager (null).
         Vector<MediaPacket> frames = readAll(new Channel(service.openChannel(aac.width, false), new ChannelDescriptor(aac.width, null, null), null));
         assertEquals(8, frames.size());
         // Frames are 1024 samples at 22050 Hz: 3 * 1024 * 1000 / 22050 = 139 ms.
         assertEquals(3 * 1024 * 1000L / 22050, frames.get(3).timestamp);
      } finally {
         // The server is stopped even when an assertion fails.
         server.stop(0);
      }
   }

   @Test
   void aFileWithoutAMovieBoxIsNoPresentation() {
      // pom.xml has no movie box, so open must fail with an IOException whose message starts with
      // this text.
      java.io.IOException ex = assertThrows(java.io.IOException.class, () -> new Driver().open(new File("pom.xml").getAbsolutePath(), 0));
      assertTrue(ex.getMessage().startsWith("not an MP4 file"));
   }
}
