/*
 * Wraps a DmifService's stream list and synthesises the bytes a player needs to start: an encoded
 * header describing two extra channels, plus one initialisation payload for each of them. The
 * constructor picks default and primary track ids, places the two extra ids above every real id,
 * builds the header and both payloads, and wraps each payload in a single-sample SampleWriter.
 * getReader then serves those writers for the extra ids and opens real channels on the source for
 * all other ids. Tracks are classified by their type and height fields, and a track matching none
 * of the three tests is left out of both payloads.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public class Mp4Reader
{
  private TrackInfo[] tracks;
  private DmifService source;

  private SampleOutput videoReader;
  private int videoTrackId;
  private ChannelDescriptor videoDescriptor;

  private SampleOutput audioReader;
  private int audioTrackId;
  private ChannelDescriptor audioDescriptor;

  private byte[] videoInit;
  private byte[] audioInit;
  public byte[] header;
  private SliceHeader sampleCache;
  private Hashtable chunkMap=new Hashtable();
  private int audioOverride;
  private int videoOverride;
  private int otherTrackId;
  private int primaryTrackId;

  public Mp4Reader(DmifService source) throws IOException
  {
    this(source,0,0);
  }

  public Mp4Reader(DmifService source,int audioOverride,int videoOverride) throws IOException{
    this.source=source; this.audioOverride=audioOverride; this.videoOverride=videoOverride;
    sampleCache=new SliceHeader(10,10,true);

    tracks=this.source.getStreams();
    // Construction fails with IOException when the source returns no stream list.
    if(tracks==null)
      throw new IOException("Playback of this content type is not supported");

    // Must run before the id scan below, because it fills zero overrides with found track ids that
    // the maximum then includes.
    findDefaultTracks();

    // A source without seek support gets primary id 0, which buildHeader and buildVideoInit treat
    // as having no dependency.
    if(source.supportsSeek())
      findPrimaryTrack();
    else
      primaryTrackId=0;

    // The two extra ids sit above every real track id and override, so they can't collide; e.g.
    // track ids 1 and 2 with no overrides give video id 3 and audio id 4.
    int maxTrackId=0;
    if(this.audioOverride>maxTrackId)
      maxTrackId=this.audioOverride;
    if(this.videoOverride>maxTrackId)
      maxTrackId=this.videoOverride;
    for(int i=0;i<tracks.length;i++)
    {
      int width=tracks[i].width;
      if(width>maxTrackId)
        maxTrackId=width;
    }

    videoTrackId=maxTrackId+1;
    audioTrackId=maxTrackId+2;

    // Needs the extra ids and the primary id set above, since the descriptors it builds carry
    // them.
    header=buildHeader();

    videoInit=buildAudioInit();
    byte[][] videoData=new byte[1][];
    int[] size=new int[1];
    long[] timestamp=new long[1];
    videoData[0]=videoInit;
    size[0]=videoInit.length;
    timestamp[0]=0;
    // Each reader holds exactly one sample, the payload built just above, at timestamp 0.
    videoReader=new SampleWriter(1,videoData,size,timestamp,videoTrackId==primaryTrackId);

    audioInit=buildVideoInit();
    byte[][] audioData=new byte[1][];
    int[] audioSize=new int[1];
    long[] audioTimestamp=new long[1];
    audioData[0]=audioInit;
    audioSize[0]=audioInit.length;
    audioTimestamp[0]=0;
    audioReader=new SampleWriter(1,audioData,audioSize,audioTimestamp,audioTrackId==primaryTrackId);
  }

  public static final ViewNode createContainerView(int _classTag)
  {
    ContainerNode containerNode=new ContainerNode(_classTag);
    return new ViewNode(containerNode);
  }

  /**
   * Pairs a wrapped TransformNode with a fresh bz node; the tag is passed through unchanged.
   */
  public static final PairNode createTransformPair(int _classTag)
  {
    TransformNode tnode=new TransformNode(_classTag);
    by cnode2=new by(tnode);
    bz mnode=new bz();
    return new PairNode(cnode2,mnode);
  }

  public static final PairNode createPlaceholderPair(int _classTag)
  {
    bv pnode=new bv(_classTag);
    by containerNode2=new by(pnode);
    bz mnode=new bz();
    return new PairNode(containerNode2,mnode);
  }

  /**
   * Builds a tree rooted at a Record45 node that shares sampleCache and chunkMap with the writer.
   * It adds one child per recognised track, tagged 1, 2 or 3 by the three track tests, and
   * serialises the tree.
   */
  private byte[] buildAudioInit()
  {
    IndexedNode indexedNode=new Record45(1,sampleCache,chunkMap);
    bs rootSection=new bs(indexedNode);
    SectionList sectionList=new SectionList(rootSection);

    for(int i=0;i<tracks.length;i++)
    {
      TreeNode treeNode=null;
      if(tracks[i].type==32)
        treeNode=createPlaceholderPair(1);
      else if(tracks[i].height==5)
        treeNode=createContainerView(2);
      else if(tracks[i].type==108 || tracks[i].type==109)
        treeNode=createTransformPair(3);
      else
        continue;

      indexedNode.addChild(treeNode);
    }

    try
    {
      BitStream bitStream=new BitStream(5000);
      sectionList.write(bitStream,sampleCache,chunkMap);
      int codeLength=bitStream.position();
      byte[] code=new byte[codeLength];
      // Only the first position() bytes of the buffer are copied, trimming unused space.
      System.arraycopy(bitStream.buffer,0,code,0,codeLength);
      return code;
    }
    catch(FormatException formatexception)
    {
      // On FormatException the method returns null instead of throwing.
      return null;
    }
  }

  /**
   * Creates the descriptors for the two extra channels and returns the encoded FrameDecoder built
   * from them; the video descriptor names the primary track as a dependency only when one was
   * chosen.
   */
  private byte[] buildHeader()
  {
    DecoderConfig descriptor=new DecoderConfig(1,3,5000,0,0,sampleCache);
    SyncConfig descriptorGroup=new SyncConfig();
    if(primaryTrackId!=0)
      videoDescriptor=new ChannelDescriptor(videoTrackId,descriptor,descriptorGroup,primaryTrackId);
    else
      videoDescriptor=new ChannelDescriptor(videoTrackId,descriptor,descriptorGroup);

    DecoderConfig descriptor2=new DecoderConfig(255,1,5000,0,0,null);
    SyncConfig descriptorGroup2=new SyncConfig();
    audioDescriptor=new ChannelDescriptor(audioTrackId,descriptor2,descriptorGroup2);

    FrameDecoder header=new FrameDecoder(1,videoDescriptor,audioDescriptor);
    return header.toBytes();
  }

  /**
   * Emits one descriptor per recognised track, coded 1, 2 or 3 by the same tests as
   * buildAudioInit. A type-32 track takes videoOverride as its id and a height-5 track takes
   * audioOverride when that value is nonzero; after findDefaultTracks these hold the first
   * matching ids.
   */
  private byte[] buildVideoInit()
  {
    BranchBox node=new BranchBox();
    for(int i=0; i<tracks.length; i++)
    {
      int trackType=0;
      int trackId=tracks[i].width;
      if(tracks[i].type==32)
      {
        trackType=1;
        if(videoOverride!=0)
          trackId=videoOverride;
      }
      else if(tracks[i].height==5)
      {
        trackType=2;
        if(audioOverride!=0)
          trackId=audioOverride;
      }
      else if(tracks[i].type==108 || tracks[i].type==109)
      {
        trackType=3;
      }
      else
        continue;

      DataBox config=null;
      // The track's raw config bytes are wrapped only when present; otherwise the decoder config
      // gets null.
      if(tracks[i].config!=null)
        config=new DataBox(tracks[i].config,0,tracks[i].config.length);
      DecoderConfig video=new DecoderConfig(tracks[i].type,tracks[i].height,tracks[i].duration,0,0,config);
      SyncConfig videoGroup=new SyncConfig();
      ChannelDescriptor channelDescriptor=null;
      // A track depends on the primary track only when a primary exists and the track is not that
      // primary.
      if(trackId==primaryTrackId || primaryTrackId==0)
        channelDescriptor=new ChannelDescriptor(trackId,video,videoGroup);
      else
        channelDescriptor=new ChannelDescriptor(trackId,video,videoGroup,primaryTrackId);

      Descriptor descriptor=new Descriptor(trackType,channelDescriptor);
      node.addChild(0,new FlagsBox(descriptor));
    }
    return node.toBytes();
  }

  /**
   * The two extra ids get the prebuilt in-memory readers; any other id is opened on the source,
   * flagged when it is the primary track.
   */
  public SampleOutput getReader(int trackId) throws IOException
  {
    if(trackId==videoTrackId)
      return videoReader;

    if(trackId==audioTrackId)
      return audioReader;

    return source.openChannel(trackId,trackId==primaryTrackId);
  }

  /**
   * True only for the primary track id, which stays 0 when the source can't seek.
   */
  public boolean isVideoTrack(int trackId){
    return trackId==primaryTrackId;
  }

  /**
   * Records, for each track kind, the id of the first matching track, leaving any nonzero override
   * untouched. Type 32 is tested first, so a type-32 track with height 5 counts only under the
   * first kind.
   */
  private void findDefaultTracks()
  {
    for(int i=0;i<tracks.length;i++)
    {
      int trackId=tracks[i].width;
      if(tracks[i].type==32)
      {
        if(videoOverride==0)
          videoOverride=trackId;
      }
      else if(tracks[i].height==5)
      {
        if(audioOverride==0)
          audioOverride=trackId;
      }
      else if(tracks[i].type==108 || tracks[i].type==109)
      {
        if(otherTrackId==0)
          otherTrackId=trackId;
      }
    }
  }

  /**
   * Ends with the id of the last track whose type isn't 32 and whose height is 5, or else the
   * first nonzero id. E.g. tracks (id 1, type 32) and (id 2, height 5) give 2, while only type-32
   * tracks give 1.
   */
  private void findPrimaryTrack()
  {
    primaryTrackId=0;
    for(int i=0;i<tracks.length;i++)
    {
      int trackId=tracks[i].width;
      if(primaryTrackId==0)
        primaryTrackId=trackId;

      if(tracks[i].type!=32)
      {
        if(tracks[i].height==5)
          primaryTrackId=trackId;
        else if(tracks[i].type!=108 && tracks[i].type!=109)
          continue;
      }
    }
  }

  private static final float FLOAT_LEVELS[] = { 0.3F, 0F, 0.7F };
}
