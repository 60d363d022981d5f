package unnamed;

/**
 * The BIFS coding tables (ISO/IEC 14496-1, version 1) behind TreeCodec.
 * Node types are numbered in the alphabetical order of the version 1 node
 * list (0 Anchor .. 99 WorldInfo; 110-119 are version 2 nodes that have node
 * classes); node data types (NDT) in the alphabetical order of their names
 * (0 SF2DNode, 2 SFAppearanceNode, ... 27 SFTopNode, 30 SFWorldNode).
 * The grouping nodes shared with 3-D scenes (Anchor, Group, OrderedGroup,
 * Switch) take SF3DNode children, the others SF2DNode children; SF3DNode
 * holds the 2-D children nodes as well.
 */
public final class BitMath {

   /**
    * The fields of each node type with a node class, in field order: kind
    * (f field, e exposedField, i eventIn, o eventOut), * for an MF field,
    * the type letter (see TYPES) and for node fields the NDT.
    */
   private static final String[] FIELDS = {
      "0 i*n1 i*n1 e*n1 es e*s e*u ib", // Anchor
      "1 eb ef et et e*u ot ob", // AnimationStream
      "2 en20 en25 en26", // Appearance
      "3 eb ef et et e*n3 fi f*i ef ot ob", // AudioBuffer
      "4 es eb ef et et e*u ot ob", // AudioClip
      "5 i*n3 i*n3 e*n3 et fi f*i", // AudioDelay
      "6 i*n3 i*n3 e*n3 es es e*f fi f*i", // AudioFX
      "7 i*n3 i*n3 e*n3 ei e*f fi f*i", // AudioMix
      "8 i*n3 i*n3 e*n3 e*u ef ef et et fi f*i", // AudioSource
      "9 i*n3 i*n3 e*n3 e*i fi f*i", // AudioSwitch
      "11 ib ec e*u ob", // Background2D
      "13 e2", // Bitmap
      "15 ef", // Circle
      "17 e*c", // Color
      "18 if e*f e*c oc", // ColorInterpolator
      "21 ib ib ek ob", // Conditional
      "24 e*2", // Coordinate2D
      "26 if e*f e*2 o*2", // CoordinateInterpolator2D
      "27 en7 ef e*i", // Curve2D
      "31 eb eb ef ef ef ob of o2", // DiscSensor
      "43 f*s fb f*s fs fb ff ff fs fb", // FontStyle
      "44 i*n0 i*n0 e*n0 e2 e*i e*s e*i", // Form
      "45 i*n1 i*n1 e*n1", // Group
      "46 e*u fb fb", // ImageTexture
      "48 i*i i*i i*i en6 en7 en24 f*i fb fb f*i f*i", // IndexedFaceSet2D
      "50 i*i i*i en6 en7 f*i fb f*i", // IndexedLineSet2D
      "51 e*u", // Inline
      "53 i*n0 i*n0 e*n0 e2 en4 en28", // Layer2D
      "55 i*n0 i*n0 e*n0 eb e2 eb e*s eb eb ef eb eb eb ef", // Layout
      "56 ec ei ef", // LineProperties
      "57 ib eb er e3 fs ot ob", // ListeningPoint
      "59 ec eb en19 ef", // Material2D
      "60 eb ef et et e*u fb fb ot ob", // MovieTexture
      "64 i*n1 i*n1 e*n1 e*f", // OrderedGroup
      "66 em fb fb", // PixelTexture
      "68 eb eb e2 e2 e2 ob o2 o2", // PlaneSensor2D
      "71 en6 en7", // PointSet2D
      "73 if e*f e*2 o2", // PositionInterpolator2D
      "74 e2 e2 eb ob o2 of ot ot", // ProximitySensor2D
      "77 e2", // Rectangle
      "78 if e*f e*f of", // ScalarInterpolator
      "80 en2 en18", // Shape
      "82 ef e2 en3 fb", // Sound2D
      "86 e*n1 ei", // Switch
      "87 it ei oi", // TermCap
      "88 e*s e*f en17 ef", // Text
      "89 e*2", // TextureCoordinate
      "90 e2 ef e2 e2", // TextureTransform
      "91 et eb eb et et ot of ob ot", // TimeSensor
      "92 eb o3 o3 o2 ob ob ot", // TouchSensor
      "94 i*n0 i*n0 e*n0 e2 ef e2 ef e2", // Transform2D
      "95 ib ic i*c if i*f ii i*i ir i*r is i*s it i2 i*2 i3 i*3 ob oc o*c of o*f oi o*i or o*r os o*s ot o2 o*2 o3 o*3 ef ef ef ef ef ef ef ef eb", // Valuator
      "99 f*s fs", // WorldInfo
      "110 eb eb ec ef ef ef", // MaterialKey
      "112 i*n0 i*n0 e*n0 e*u et et eb ef e2 e*i e*i et ot", // TemporalTransform
      "113 i*n0 i*n0 e*n0 eb eb eb e*f ob oi", // TemporalGroup
      "114 ib eb e*u es", // ServerCommand
      "118 e*u et et ef eb eb eb eb ob", // MediaControl
      "119 e*u ot ot ot ob o*s", // MediaSensor
   };

   /** type letter at the index of its code (BaseValue.readProperty): Bool, CommandBuffer, Color, Float, Image, Int32, Node, Rotation, String, Time, URL, Vec2f, Vec3f */
   private static final String TYPES = " bkc fminr stu23";
   /** the field kinds with an id in each mode: 0 DEF, 1 IN, 2 OUT */
   private static final String[] MODES = {"fe", "ei", "eo"};

   /** version 1 node types of each NDT */
   private static final int[][] NDT = {
      {0, 1, 11, 18, 21, 26, 31, 44, 45, 51, 53, 54, 55, 64, 68, 73, 74, 76, 78, 79, 80, 82, 86, 87, 91, 92, 94, 95, 99},
      {0, 1, 10, 11, 12, 16, 18, 21, 25, 26, 29, 30, 31, 35, 42, 44, 45, 51, 52, 53, 54, 55,
       57, 61, 63, 64, 65, 67, 68, 69, 72, 73, 74, 75, 76, 78, 79, 80, 81, 82, 84, 85, 86, 87, 91, 92, 93, 94, 95, 96, 97, 99},
      {2}, {3, 4, 5, 6, 7, 8, 9}, {11}, {10}, {17}, {24}, {23}, {33}, {39}, {40}, {41}, {36}, {37}, {38}, {42}, {43},
      {13, 14, 15, 22, 27, 28, 32, 34, 47, 48, 49, 50, 70, 71, 77, 83, 88},
      {56}, {58, 59}, {61}, {62}, {1, 4, 8, 51, 60}, {89}, {19, 20, 46, 60, 66}, {90}, {45, 53, 54, 64}, {96}, {98},
      null,
   };
   private static final int NODE_COUNT = 100;

   private static final int[][] type = new int[120][];
   private static final int[][] ndt = new int[120][];
   private static final boolean[][] single = new boolean[120][];
   private static final int[][][] id = new int[120][3][];
   private static final int[][][] field = new int[120][3][];

   static {
      NDT[30] = new int[NODE_COUNT];
      for(int i = 0; i < NODE_COUNT; ++i) {
         NDT[30][i] = i;
      }
      for(int n = 0; n < FIELDS.length; ++n) {
         String[] f = FIELDS[n].split(" ");
         int node = Integer.parseInt(f[0]);
         int count = f.length - 1;
         type[node] = new int[count];
         ndt[node] = new int[count];
         single[node] = new boolean[count];
         for(int m = 0; m < 3; ++m) {
            id[node][m] = new int[count];
            field[node][m] = new int[count];
         }
         int[] ids = new int[3];
         for(int i = 0; i < count; ++i) {
            String t = f[i + 1];
            single[node][i] = t.charAt(1) != '*';
            int k = single[node][i] ? 1 : 2;
            type[node][i] = TYPES.indexOf(t.charAt(k));
            ndt[node][i] = t.length() > k + 1 ? Integer.parseInt(t.substring(k + 1)) : -1;
            for(int m = 0; m < 3; ++m) {
               boolean has = MODES[m].indexOf(t.charAt(0)) >= 0;
               id[node][m][i] = has ? ids[m] : -1;
               if(has) {
                  field[node][m][ids[m]++] = i;
               }
            }
         }
         for(int m = 0; m < 3; ++m) {
            field[node][m] = java.util.Arrays.copyOf(field[node][m], ids[m]);
         }
      }
   }

   /** The NDT of a node field. */
   public static int offset(int node, int field) {
      return ndt[node][field];
   }

   /** The id of a field in a mode, -1 if it has none. */
   public static int offset(int node, int field, int mode) {
      return id[node][mode][field];
   }

   /** The type code of a field. */
   public static int size(int node, int field) {
      return type[node][field];
   }

   /** The field with an id in a mode. */
   public static int size(int node, int id, int mode) {
      return field[node][mode][id];
   }

   /** True for a single-value (SF) field. */
   public static boolean isReference(int node, int field) {
      return single[node][field];
   }

   /** The number of fields of a node type; a type without a table cannot be decoded. */
   public static int bitCount(int node) {
      if(node < 0 || node >= type.length || type[node] == null) {
         throw new FormatException();
      }
      return type[node].length;
   }

   /** The bits of the field ids of a mode. */
   public static int fieldBits(int node, int mode) {
      return bitsFor(field[node][mode].length - 1);
   }

   /** The code (from 1) of a node type in an NDT, -1 if it is not there. */
   public static int index(int ndt, int node) {
      int i = java.util.Arrays.binarySearch(NDT[ndt], node);
      return i < 0 ? -1 : i + 1;
   }

   /** The node type of a code in an NDT. */
   public static int value(int version, int ndt, int code) {
      return NDT[ndt][code - 1];
   }

   /** The bits of the node codes of an NDT: code 0 escapes to the next version. */
   public static int bits(int version, int ndt) {
      return bitsFor(NDT[ndt].length);
   }

   /** The number of NDTs in a version. */
   public static int slotCount(int version) {
      return NDT.length;
   }

   /** The number of node types up to a version. */
   public static int slotWidth(int version) {
      return NODE_COUNT;
   }

   public static int maxDepth() {
      return 1;
   }

   private static int bitsFor(int max) {
      int bits = 0;
      while(1 << bits <= max) {
         ++bits;
      }
      return bits;
   }
}
