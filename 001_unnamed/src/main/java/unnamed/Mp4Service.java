package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An MP4 file, read from a file path or a URL, as the DMIF service of a
 * presentation: its tracks (moov/trak/mdia/minf/stbl with the esds of the
 * sample entry), the IOD when the file has one, and each track's access
 * units with their composition times in milliseconds. What each DmifService
 * method does follows its call sites (MpegPlayer through ServiceSession).
 */
public class Mp4Service extends DmifService implements SampleTarget {

   private byte[] file;
   private long duration;
   private int iodId;
   private Vector iodTracks = new Vector();
   private Vector tracks = new Vector();
   private Hashtable open = new Hashtable();
   private long startTime;

   /** One track: its ES descriptor and its sample table. */
   static class Track {
      int id;
      int timescale;
      int objectType;
      int streamType;
      int bufferSize;
      byte[] config;
      /** the ES descriptor of the esds, its ES_ID set to the track id */
      byte[] esDescriptor;
      /** the tracks the ES_ID_Refs of an object descriptor track refer to (tref/mpod) */
      int[] references;
      int[] offsets;
      int[] sizes;
      long[] times;
      int[] syncSamples;
   }

   public Mp4Service(String url, int timeoutMs) throws IOException {
      InputStream in;
      if(url.indexOf(':') > 1) {
         URLConnection connection = new URL(url).openConnection();
         connection.setConnectTimeout(timeoutMs);
         connection.setReadTimeout(timeoutMs);
         in = connection.getInputStream();
      } else {
         in = new FileInputStream(url);
      }
      try {
         this.file = in.readAllBytes();
      } finally {
         in.close();
      }
      int moov = this.find(0, this.file.length, "moov");
      if(moov < 0) {
         throw new IOException("not an MP4 file: " + url);
      }
      int moovEnd = this.end(moov);
      int mvhd = this.find(moov, moovEnd, "mvhd");
      boolean v1 = this.file[mvhd] == 1;
      this.duration = (v1 ? this.u64(mvhd + 24) : this.u32(mvhd + 16)) * 1000L / this.u32(mvhd + (v1 ? 20 : 12));
      int iods = this.find(moov, moovEnd, "iods");
      if(iods >= 0) {
         this.readIod(iods + 4);
      }
      for(int trak = this.find(moov, moovEnd, "trak"); trak >= 0; trak = this.find(this.end(trak), moovEnd, "trak")) {
         Track track = this.readTrack(trak, this.end(trak));
         if(track != null) {
            this.tracks.addElement(track);
         }
      }
   }

   /** The payload of the first box of this type in [pos, end), or -1. */
   private int find(int pos, int end, String type) {
      while(pos + 8 <= end) {
         long size = this.u32(pos);
         int header = 8;
         if(size == 1) {
            size = this.u64(pos + 8);
            header = 16;
         } else if(size == 0) {
            size = end - pos;
         }
         if(type.equals(new String(this.file, pos + 4, 4, StandardCharsets.ISO_8859_1))) {
            return pos + header;
         }
         if(size < 8) {
            return -1;
         }
         pos += size;
      }
      return -1;
   }

   private int end(int payload) {
      return payload - 8 + (int)this.u32(payload - 8);
   }

   private int u8(int pos) {
      return this.file[pos] & 0xFF;
   }

   private long u32(int pos) {
      return (long)this.u8(pos) << 24 | this.u8(pos + 1) << 16 | this.u8(pos + 2) << 8 | this.u8(pos + 3);
   }

   private long u64(int pos) {
      return this.u32(pos) << 32 | this.u32(pos + 4);
   }

   /** The position after a descriptor's tag and size; sizes[0] receives the size. */
   private int descriptorBody(int pos, int[] size) {
      int b;
      size[0] = 0;
      pos++;
      do {
         b = this.u8(pos++);
         size[0] = size[0] << 7 | b & 0x7F;
      } while((b & 0x80) != 0);
      return pos;
   }

   /** The MP4 IOD of the iods box: its id and the ids of the tracks it includes. */
   private void readIod(int pos) {
      int[] size = new int[1];
      int body = this.descriptorBody(pos, size);
      int end = body + size[0];
      this.iodId = this.u8(body) << 2 | this.u8(body + 1) >> 6;
      if((this.u8(body + 1) & 0x20) != 0) {
         return;
      }
      for(pos = body + 7; pos < end; pos = body + size[0]) {
         int tag = this.u8(pos);
         body = this.descriptorBody(pos, size);
         if(tag == 0x0E) {
            this.iodTracks.addElement(new Integer((int)this.u32(body)));
         }
      }
   }

   private Track readTrack(int trak, int trakEnd) {
      Track track = new Track();
      int tkhd = this.find(trak, trakEnd, "tkhd");
      track.id = (int)this.u32(tkhd + (this.file[tkhd] == 1 ? 20 : 12));
      int tref = this.find(trak, trakEnd, "tref");
      int mpod = tref < 0 ? -1 : this.find(tref, this.end(tref), "mpod");
      if(mpod >= 0) {
         track.references = new int[(this.end(mpod) - mpod) / 4];
         for(int i = 0; i < track.references.length; i++) {
            track.references[i] = (int)this.u32(mpod + 4 * i);
         }
      }
      int mdia = this.find(trak, trakEnd, "mdia");
      int mdhd = this.find(mdia, this.end(mdia), "mdhd");
      track.timescale = (int)this.u32(mdhd + (this.file[mdhd] == 1 ? 20 : 12));
      int minf = this.find(mdia, this.end(mdia), "minf");
      int stbl = this.find(minf, this.end(minf), "stbl");
      int stblEnd = this.end(stbl);
      int stsd = this.find(stbl, stblEnd, "stsd");
      int entry = stsd + 8;
      String format = new String(this.file, entry + 4, 4, StandardCharsets.ISO_8859_1);
      int fields = format.equals("mp4v") ? 78 : format.equals("mp4a") ? 28 : format.equals("mp4s") ? 8 : -1;
      if(fields < 0) {
         return null;
      }
      int esds = this.find(entry + 8 + fields, entry + (int)this.u32(entry), "esds");
      if(esds < 0) {
         return null;
      }
      this.readEsDescriptor(track, esds + 4);
      this.readSampleTable(track, stbl, stblEnd);
      return track;
   }

   /** The ES descriptor (tag 3) with its decoder configuration (tag 4) and decoder specific info (tag 5). */
   private void readEsDescriptor(Track track, int pos) {
      int[] size = new int[1];
      int body = this.descriptorBody(pos, size);
      track.esDescriptor = new byte[body + size[0] - pos];
      System.arraycopy(this.file, pos, track.esDescriptor, 0, track.esDescriptor.length);
      track.esDescriptor[body - pos] = (byte)(track.id >> 8);
      track.esDescriptor[body - pos + 1] = (byte)track.id;
      int flags = this.u8(body + 2);
      pos = body + 3;
      if((flags & 0x80) != 0) {
         pos += 2;
      }
      if((flags & 0x40) != 0) {
         pos += 1 + this.u8(pos);
      }
      if((flags & 0x20) != 0) {
         pos += 2;
      }
      body = this.descriptorBody(pos, size);
      int end = body + size[0];
      track.objectType = this.u8(body);
      track.streamType = this.u8(body + 1) >> 2;
      track.bufferSize = (int)this.u32(body + 1) & 0xFFFFFF;
      if(body + 13 < end && this.u8(body + 13) == 5) {
         body = this.descriptorBody(body + 13, size);
         track.config = new byte[size[0]];
         System.arraycopy(this.file, body, track.config, 0, size[0]);
      }
   }

   private void readSampleTable(Track track, int stbl, int stblEnd) {
      int stsz = this.find(stbl, stblEnd, "stsz");
      int count = (int)this.u32(stsz + 8);
      track.sizes = new int[count];
      for(int i = 0; i < count; i++) {
         track.sizes[i] = (int)(this.u32(stsz + 4) != 0 ? this.u32(stsz + 4) : this.u32(stsz + 12 + 4 * i));
      }

      track.times = new long[count];
      int stts = this.find(stbl, stblEnd, "stts");
      int ctts = this.find(stbl, stblEnd, "ctts");
      long time = 0;
      for(int e = 0, s = 0; e < this.u32(stts + 4); e++) {
         for(long n = this.u32(stts + 8 + 8 * e); n > 0 && s < count; n--, s++) {
            track.times[s] = time;
            time += this.u32(stts + 12 + 8 * e);
         }
      }
      for(int e = 0, s = 0; ctts >= 0 && e < this.u32(ctts + 4); e++) {
         for(long n = this.u32(ctts + 8 + 8 * e); n > 0 && s < count; n--, s++) {
            track.times[s] += (int)this.u32(ctts + 12 + 8 * e);
         }
      }
      for(int s = 0; s < count; s++) {
         track.times[s] = track.times[s] * 1000L / track.timescale;
      }

      int stco = this.find(stbl, stblEnd, "stco");
      int co64 = this.find(stbl, stblEnd, "co64");
      int stsc = this.find(stbl, stblEnd, "stsc");
      int entries = (int)this.u32(stsc + 4);
      track.offsets = new int[count];
      int chunks = (int)this.u32((stco >= 0 ? stco : co64) + 4);
      for(int chunk = 1, e = 0, s = 0; chunk <= chunks && s < count; chunk++) {
         while(e + 1 < entries && this.u32(stsc + 8 + 12 * (e + 1)) <= chunk) {
            e++;
         }
         long offset = stco >= 0 ? this.u32(stco + 4 + 4 * chunk) : this.u64(co64 + 8 * chunk);
         for(long n = this.u32(stsc + 12 + 12 * e); n > 0 && s < count; n--, s++) {
            track.offsets[s] = (int)offset;
            offset += track.sizes[s];
         }
      }

      int stss = this.find(stbl, stblEnd, "stss");
      if(stss >= 0) {
         track.syncSamples = new int[(int)this.u32(stss + 4)];
         for(int i = 0; i < track.syncSamples.length; i++) {
            track.syncSamples[i] = (int)this.u32(stss + 8 + 4 * i) - 1;
         }
      }
   }

   private Track track(int id) {
      for(int i = 0; i < this.tracks.size(); i++) {
         Track track = (Track)this.tracks.elementAt(i);
         if(track.id == id) {
            return track;
         }
      }
      return null;
   }

   /** Pausing keeps the delivered access units for the paused clock. */
   public boolean isSupportsInit() {
      return true;
   }

   /** A file can be read from any position. */
   public boolean isReady() {
      return true;
   }

   public boolean isStarted() {
      return this.duration > 0;
   }

   public long getDuration() {
      return this.duration;
   }

   public boolean hasIod() {
      return !this.iodTracks.isEmpty();
   }

   /** The IOD with the ES descriptors of the scene and object descriptor tracks it includes. */
   public byte[] fetchIod() throws IOException {
      ChannelDescriptor scene = null;
      ChannelDescriptor od = null;
      for(int i = 0; i < this.iodTracks.size(); i++) {
         Track track = this.track(((Integer)this.iodTracks.elementAt(i)).intValue());
         if(track == null) {
            continue;
         }
         BitStream st = new BitStream(track.esDescriptor);
         st.readBits(8); // the tag
         ChannelDescriptor descriptor = new ChannelDescriptor(st);
         if(track.streamType == 3) {
            scene = descriptor;
         } else if(track.streamType == 1) {
            od = descriptor;
         }
      }
      return scene == null || od == null ? null : new FrameDecoder(this.iodId, scene, od).toBytes();
   }

   /** The tracks: width is the track id, height the stream type, type the object type, duration the buffer size. */
   public TrackInfo[] getStreams() {
      TrackInfo[] streams = new TrackInfo[this.tracks.size()];
      for(int i = 0; i < streams.length; i++) {
         Track track = (Track)this.tracks.elementAt(i);
         streams[i] = new TrackInfo();
         streams[i].width = track.id;
         streams[i].height = track.streamType;
         streams[i].type = track.objectType;
         streams[i].duration = track.bufferSize;
         streams[i].config = track.config;
      }
      return streams;
   }

   /** The access units of a track; sync: the track starts the clock at its first one. */
   public SampleOutput openChannel(int id, boolean sync) throws IOException {
      if(this.track(id) == null) {
         throw new IOException("no track " + id);
      }
      this.open.put(new Integer(id), Boolean.valueOf(sync));
      return new DeferredCommand(id, this);
   }

   public void release(int id) {
      this.open.remove(new Integer(id));
   }

   /** From the sync sample before the start position to the end, or until the track is released. */
   public void writeTo(int id, SampleSink sink) {
      Track track = this.track(id);
      Boolean sync = (Boolean)this.open.get(new Integer(id));
      int first = 0;
      while(first < track.times.length - 1 && track.times[first + 1] <= this.startTime) {
         first++;
      }
      for(int i = track.syncSamples == null ? -1 : track.syncSamples.length - 1; i >= 0; i--) {
         if(track.syncSamples[i] <= first) {
            first = track.syncSamples[i];
            break;
         }
      }
      try {
         if(sync != null && sync.booleanValue() && first < track.times.length) {
            sink.setStartTime(track.times[first]);
         }
         for(int i = first; i < track.times.length && this.open.containsKey(new Integer(id)); i++) {
            if(track.references != null) {
               byte[] au = this.objectDescriptors(track, track.offsets[i], track.offsets[i] + track.sizes[i], 0).toByteArray();
               sink.writeSample(au, 0, au.length, track.times[i], true);
            } else {
               sink.writeSample(this.file, track.offsets[i], track.sizes[i], track.times[i], true);
            }
         }
         sink.endOfStream();
      } catch (IOException ex) {
      }
   }

   /**
    * An access unit of an object descriptor track as the player reads it:
    * the MP4 object descriptors (tag 0x11) of its OD updates (1) become
    * object descriptors (1), their ES_ID_Refs (0x0F) the ES descriptors of
    * the tracks they refer to.
    */
   private ByteArrayOutputStream objectDescriptors(Track od, int pos, int end, int depth) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int[] size = new int[1];
      for(int next; pos < end; pos = next) {
         int tag = this.u8(pos);
         int body = this.descriptorBody(pos, size);
         next = body + size[0];
         byte[] content;
         if(depth == 0 && tag == 1 || depth == 1 && tag == 0x11) {
            int header = depth == 0 ? 0 : (this.u8(body + 1) & 0x20) != 0 ? 3 + this.u8(body + 2) : 2;
            ByteArrayOutputStream inner = this.objectDescriptors(od, body + header, next, depth + 1);
            content = new byte[header + inner.size()];
            System.arraycopy(this.file, body, content, 0, header);
            System.arraycopy(inner.toByteArray(), 0, content, header, inner.size());
            tag = 1;
         } else if(depth == 2 && tag == 0x0F) {
            Track track = this.track(od.references[(this.u8(body) << 8 | this.u8(body + 1)) - 1]);
            if(track != null) {
               out.write(track.esDescriptor, 0, track.esDescriptor.length);
            }
            continue;
         } else {
            content = new byte[next - body];
            System.arraycopy(this.file, body, content, 0, content.length);
         }
         out.write(tag);
         for(int shift = 21; shift > 0; shift -= 7) {
            out.write(content.length >> shift & 0x7F | 0x80);
         }
         out.write(content.length & 0x7F);
         out.write(content, 0, content.length);
      }
      return out;
   }

   /** The start position, before the presentation starts (ServiceSession.setBandwidth). */
   public void setMaxBandwidth2(long time) {
      this.startTime = time;
   }

   /** Channels opened from now on start at this time. */
   public void seekService(long time) {
      this.startTime = time;
   }

   /** Playing (MpegPlayer.start): the channels are written as they are opened, the clock sets the pace. */
   public void stopService() {
   }

   /** Stopping (MpegPlayer.stop): no channel is written any further. */
   public void closeService() {
      this.open.clear();
   }

   /** Closing (MpegPlayer.close): the file is let go. */
   public void startService() {
      this.file = null;
      this.tracks.removeAllElements();
   }
}
