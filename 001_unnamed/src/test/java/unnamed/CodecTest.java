/*
 * Round-trip tests for the stream codecs. Object descriptor commands go through BranchBox, an
 * initial descriptor through FrameDecoder, and a scene through SectionList; each is encoded,
 * decoded and checked field by field, and where the test compares bytes, re-encoding must give the
 * input back exactly. Cut-short or unsupported input must throw DecodeException, FormatException
 * or ParseException. The last test creates every node class it can find by name and checks each
 * slot's default against the BitMath field tables.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class CodecTest {

   /**
    * Keeps only the part of the buffer that has been written, up to position(), so comparisons
    * ignore its unused tail.
    */
   private static byte[] bytes(BitStream st) {
      return Arrays.copyOf(st.buffer, st.position());
   }

   @Test
   void odUpdateRoundTrip() {
      // visual object sequence, then a video object layer of a Simple object that gives low_delay 0
      byte[] vol = {0, 0, 1, (byte)0xB0, 1, 0, 0, 1, 0x20, 0, (byte)0x86, (byte)0x80};
      DataBox info = new DataBox(vol, 0, vol.length);
      // ES id 3 with type 4 and codec 0x20; the trailing 2 comes back as linked set and linkedId
      // 2.
      ChannelDescriptor es = new ChannelDescriptor(3, new DecoderConfig(0x20, 4, 5000, 900, 800, info), new SyncConfig(), 2);
      BranchBox au = new BranchBox();
      // The command holds one descriptor, id 7, with the one ES descriptor, and is child 0 of the
      // command box.
      au.addChild(0, new FlagsBox(new Descriptor(7, es)));
      byte[] b = au.toBytes();

      BranchBox back = new BranchBox();
      // The parser takes the byte count as well as the stream.
      back.parse(new BitStream(b), b.length);
      FlagsBox update = (FlagsBox)back.getChild(0);
      assertEquals(1, update.count);
      assertEquals(7, update.descriptors[0].id);
      ChannelDescriptor c = update.descriptors[0].getChannel(0);
      assertEquals(3, c.id);
      assertTrue(c.linked);
      assertEquals(2, c.linkedId);
      assertEquals(4, c.getType());
      assertEquals(0x20, c.payload.codecId);
      assertEquals(vol.length, c.payload.data.size());
      // After parsing, the info is a ChannelData built from vol, not the DataBox that was written,
      // and its sequence header flag reads false for this header.
      assertFalse(((ChannelData)c.payload.data).sequenceHeader.enabled);
      // Re-encoding the parsed tree must give the same bytes, so no field may be lost or changed
      // on the way.
      assertArrayEquals(b, back.toBytes());
   }

   @Test
   void initialDescriptorCarriesSceneConfig() {
      // The scene channel carries a SliceHeader (10, 10, extra flag set) as its info; the second
      // channel has codec 255, type 1 and no info.
      ChannelDescriptor scene = new ChannelDescriptor(1, new DecoderConfig(1, 3, 5000, 0, 0, new SliceHeader(10, 10, true)), new SyncConfig());
      ChannelDescriptor od = new ChannelDescriptor(2, new DecoderConfig(255, 1, 5000, 0, 0, null), new SyncConfig());
      // The descriptor is written with toBytes and read back through the byte-array constructor.
      byte[] b = new FrameDecoder(1, scene, od).toBytes();

      FrameDecoder iod = new FrameDecoder(b, b.length);
      assertEquals(2, iod.getChannelCount());
      SliceHeader sh = (SliceHeader)iod.getChannel(0).payload.data;
      assertEquals(10, sh.widthBits);
      assertTrue(sh.extraFlag);
      // Info that was null on the way out stays null on the way back.
      assertNull(iod.getChannel(1).payload.data);
      assertEquals(1, iod.getChannel(1).getType());
   }

   /** The scene Mp4Reader makes for a video and an audio track, with a transform moved by a time sensor. */
   static byte[] scene(SliceHeader sh, Hashtable reg) {
      Record45 root = new Record45(1, sh, reg);
      // The transform and the timer are the nodes that the route and replace sections at 226 and
      // 228 refer to by id.
      ConfigBlock94 transform = new ConfigBlock94();
      ConfigBlock91 timer = new ConfigBlock91();
      root.addChild(transform);
      root.addChild(timer);
      root.addChild(new ViewNode(new ContainerNode(2)));
      transform.addChild(new PairNode(new by(new bv(1)), new bz()));
      // The timer gets id 2 and the transform id 3, and both go into reg, the same table that
      // write at 235 is given.
      for(TreeNode n : new TreeNode[]{transform, timer}) {
         n.hasId = true;
         n.id = n == timer ? 2 : 3;
         reg.put(n.id, n);
      }
      timer.slots[2] = new BoolField(true);
      SplitBlockCoderA route = new SplitBlockCoderA();
      route.info = new InfoEntry(2, 6, 3, 4, 5); // fraction_changed -> rotationAngle
      SplitBlockCoderB replace = new SplitBlockCoderB();
      replace.nodeId = 5;
      replace.info = new InfoEntry(2, 8, 3, 4, 5); // time -> rotationAngle
      // The section list starts with the scene section; the route and the replace follow in that
      // order, and sceneRoundTrip reads them back as s[1] and s[2].
      SectionList list = new SectionList(new bs(root));
      list.add(route);
      list.add(replace);
      BitStream st = new BitStream(1000);
      list.write(st, sh, reg);
      return bytes(st);
   }

   @Test
   void sceneRoundTrip() {
      SliceHeader sh = new SliceHeader(10, 10, true);
      byte[] b = scene(sh, new Hashtable());

      Hashtable reg = new Hashtable();
      // The reader needs the same SliceHeader as the writer, and a fresh registry that it fills
      // while reading.
      SectionList back = new SectionList(sh, reg);
      back.read(new BitStream(b));
      Section[] s = back.toArray();
      TreeNode root = ((bs)s[0]).body;
      assertInstanceOf(Record45.class, root);
      ValueList children = (ValueList)root.getSlot(2);
      assertEquals(3, children.size());
      TreeNode transform = (TreeNode)children.get(0);
      assertInstanceOf(ConfigBlock94.class, transform);
      assertEquals(3, transform.id);
      TreeNode shape = (TreeNode)((ValueList)transform.getSlot(2)).get(0);
      TreeNode texture = (TreeNode)((TreeNode)shape.getSlot(0)).getSlot(1);
      assertInstanceOf(bv.class, texture);
      // The 1 given to the bv constructor comes back as the first item of its slot-4 list.
      assertEquals(1, ((FlexibleValue)((ValueList)texture.getSlot(4)).get(0)).intValue);
      assertInstanceOf(bz.class, shape.getSlot(1));
      assertTrue(((BoolField)((TreeNode)children.get(1)).getSlot(2)).value);
      assertInstanceOf(ContainerNode.class, ((TreeNode)children.get(2)).getSlot(2));
      InfoEntry r = ((SplitBlockCoderA)s[1]).info;
      assertArrayEquals(new int[]{2, 6, 3, 4, 5}, new int[]{r.x, r.y, r.width, r.height, r.payload});
      r = ((SplitBlockCoderB)s[2]).info;
      assertArrayEquals(new int[]{2, 8, 3, 4, 5}, new int[]{r.x, r.y, r.width, r.height, r.payload});

      // Writing the decoded sections again, with the registry the read filled, must give b
      // exactly.
      SectionList again = new SectionList(s[0]);
      again.add(s[1]);
      again.add(s[2]);
      BitStream st = new BitStream(1000);
      again.write(st, sh, reg);
      assertArrayEquals(b, bytes(st));
   }

   @Test
   void truncatedStreamsFail() {
      SliceHeader sh = new SliceHeader(10, 10, true);
      byte[] b = scene(sh, new Hashtable());
      // Half of a valid stream: reading runs out of bits and throws DecodeException.
      assertThrows(DecodeException.class, () -> new SectionList(sh, new Hashtable()).read(new BitStream(Arrays.copyOf(b, b.length / 2))));

      // a scene whose group holds a Viewpoint, a node this 2-D player has no table for
      BitStream st = new BitStream(8);
      st.writeBits(3, 2);
      st.writeBits(0, 8); // replace scene: no names, no protos
      st.writeBits(1, 4); // a Group (SFTopNode code 1)
      st.writeBits(3, 3); // no id, mask, children given
      st.writeBits(2, 3); // not packed, a list, one more item
      st.writeBits(BitMath.index(1, 96), 7);
      // The whole 8-byte buffer is read, so the bits are there; the node itself is refused, and
      // the exception is FormatException rather than DecodeException.
      assertThrows(FormatException.class, () -> new SectionList(sh, new Hashtable()).read(new BitStream(st.buffer)));

      ChannelDescriptor od = new ChannelDescriptor(2, new DecoderConfig(255, 1, 5000, 0, 0, null), new SyncConfig());
      byte[] iod = new FrameDecoder(1, od, od).toBytes();
      // A length 3 bytes short of what toBytes wrote makes the constructor throw ParseException.
      assertThrows(ParseException.class, () -> new FrameDecoder(iod, iod.length - 3));
   }

   /** Each node class has a field table whose count and value types agree with the class's defaults. */
   @Test
   void tablesAgreeWithNodeDefaults() throws Exception {
      // Indexed by the code BitMath.size gives for a field; a code left null is not checked.
      Class[] types = new Class[16];
      types[1] = BoolField.class;
      types[3] = Vector3Field.class;
      types[5] = FloatValue.class;
      types[7] = IntValue.class;
      types[9] = Vector4.class;
      types[11] = StringValue.class;
      types[12] = DoubleValue.class;
      types[13] = FlexibleValue.class;
      types[14] = Vector2.class;
      types[15] = Vector3.class;
      int checked = 0;
      // Node classes whose names do not follow the Record<n> or ConfigBlock<n> pattern are listed
      // by hand.
      for(String name : "by bz bv PairNode ContainerNode TransformNode ViewNode LineStyleRecord56".split(" ")) {
         checked += checkDefaults((TreeNode)Class.forName("unnamed." + name).getDeclaredConstructor().newInstance(), types);
      }
      // Tries Record0 to Record119 and ConfigBlock0 to ConfigBlock119; a name with no class is
      // skipped through ClassNotFoundException.
      for(int t = 0; t < 120; ++t) {
         for(String prefix : new String[]{"Record", "ConfigBlock"}) {
            try {
               checked += checkDefaults((TreeNode)Class.forName("unnamed." + prefix + t).getDeclaredConstructor().newInstance(), types);
            } catch(ClassNotFoundException absent) {
            }
         }
      }
      // Counts each class that was found and checked, so adding or removing a node class changes
      // this number.
      assertEquals(59, checked);
   }

   private static int checkDefaults(TreeNode node, Class[] types) {
      for(int i = 0; i < node.slots.length; ++i) {
         Property p = node.getSlot(i);
         // A field that isReference marks as single must not default to a ValueList, and any other
         // field must; a null default passes either way.
         boolean single = BitMath.isReference(node.typeId, i);
         assertTrue(p == null || single != p instanceof ValueList, node.typeId + "." + i);
         // For a list, only its first item's class is compared.
         Object v = p instanceof ValueList ? ((ValueList)p).get(0) : p;
         Class expected = types[BitMath.size(node.typeId, i)];
         assertTrue(v == null || expected == null || expected == v.getClass(), node.typeId + "." + i);
      }
      // getSlot reads slots directly, so the index one past the end must throw; the node has no
      // hidden extra field.
      assertThrows(ArrayIndexOutOfBoundsException.class, () -> node.getSlot(node.slots.length));
      return 1;
   }
}
