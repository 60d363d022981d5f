/*
 * Holds one decoded node: either a reference that carries only an id, or a typed node whose slots
 * hold Property values, with per-type defaults standing in for absent slots. readNode picks the
 * concrete class from a type index decoded by TreeCodec, builds it with its no-argument
 * constructor and lets readFrom fill in the id, name and slots. Ids go into the shared registry as
 * nodes are read or constructed with an id. write emits the reference flag, the type code and the
 * id, then only the slots that differ from their defaults. context supplies the id width, so it
 * must be set before writing.
 */
package unnamed;

import java.util.Hashtable;

    /**
    * A TreeNode is a complex object that
    * contains Properties.
    */
public class TreeNode extends BaseValue {
    public SliceHeader context;
    public Hashtable registry;
	private TreeNode parent;
    public int parentIndex;
    public int typeId;
    
    /**
     * A reference node gets no slots array; it carries only referenceId, written with
     * context.widthBits bits.
     */
    public boolean isReference;
	private int referenceId;
    public boolean hasId;
    public int id;
	private String name;

    /**
     * slots and defaults are indexed in parallel by slot number, and slotCount comes from
     * TreeCodec.bitCount(typeId).
     */
    private int slotCount;
    private Property[] defaults;
    public Property[] slots;

    public static TreeNode readNode(BitStream _stream, SliceHeader _context, Hashtable _registry, 
                                    TreeNode _parent, int _parentIndex) throws FormatException {
        // A leading flag marks a reference, which is only an id of context.widthBits bits; the
        // reference is not resolved against the registry here.
        boolean isRef = _stream.readBoolean();
        if (isRef) {
            TreeNode n = new TreeNode(_stream.readBits(_context.widthBits), _context, _registry, 
                                      _parent, _parentIndex);
            return n;
        }
        // The type index is decoded with _parentIndex as the parent bits, so the same bits can
        // give different types under different parent slots.
        int typeIndex = TreeCodec.findFirstSlot(_stream, _parentIndex);
		Class c = null;
		try {
			// A type index with no case, or a class that fails to load or instantiate, falls back
			// to a generic TreeNode with that type id and no defaults.
			switch (typeIndex) {
				case 0: c = Class.forName("unnamed.Record0"); break;
				case 1: c = Class.forName("unnamed.Record1"); break;
				case 2: c = Class.forName("unnamed.by"); break;
				case 3: c = Class.forName("unnamed.Record3"); break;
				case 4: c = Class.forName("unnamed.Record4"); break;
				case 5: c = Class.forName("unnamed.Record5"); break;
				case 6: c = Class.forName("unnamed.Record6"); break;
				case 7: c = Class.forName("unnamed.Record7"); break;
				case 8: c = Class.forName("unnamed.ContainerNode"); break;
				case 9: c = Class.forName("unnamed.Record9"); break;
				case 11: c = Class.forName("unnamed.Record11"); break;
				case 13: c = Class.forName("unnamed.bz"); break;
				case 15: c = Class.forName("unnamed.Record15"); break;
				case 17: c = Class.forName("unnamed.Record17"); break;
				case 18: c = Class.forName("unnamed.Record18"); break;
				case 21: c = Class.forName("unnamed.Record21"); break;
				case 24: c = Class.forName("unnamed.Record24"); break;
				case 26: c = Class.forName("unnamed.Record26"); break;
				case 27: c = Class.forName("unnamed.Record27"); break;
				case 31: c = Class.forName("unnamed.Record31"); break;
				case 43: c = Class.forName("unnamed.Record43"); break;
				case 44: c = Class.forName("unnamed.Record44"); break;
				case 45: c = Class.forName("unnamed.Record45"); break;
				case 46: c = Class.forName("unnamed.TransformNode"); break;
				case 48: c = Class.forName("unnamed.Record48"); break;
				case 50: c = Class.forName("unnamed.Record50"); break;
				case 51: c = Class.forName("unnamed.Record51"); break;
				case 53: c = Class.forName("unnamed.Record53"); break;
				case 55: c = Class.forName("unnamed.Record55"); break;
				case 56: c = Class.forName("unnamed.LineStyleRecord56"); break;
				case 57: c = Class.forName("unnamed.Record57"); break;
				case 59: c = Class.forName("unnamed.Record59"); break;
				case 60: c = Class.forName("unnamed.bv"); break;
				case 64: c = Class.forName("unnamed.Record64"); break;
				case 66: c = Class.forName("unnamed.Record66"); break;
				case 68: c = Class.forName("unnamed.Record68"); break;
				case 71: c = Class.forName("unnamed.Record71"); break;
				case 73: c = Class.forName("unnamed.ConfigBlock73"); break;
				case 74: c = Class.forName("unnamed.ConfigBlock74"); break;
				case 77: c = Class.forName("unnamed.ConfigBlock77"); break;
				case 78: c = Class.forName("unnamed.ConfigBlock78"); break;
				case 80: c = Class.forName("unnamed.PairNode"); break;
				case 82: c = Class.forName("unnamed.ViewNode"); break;
				case 86: c = Class.forName("unnamed.ConfigBlock86"); break;
				case 87: c = Class.forName("unnamed.ConfigBlock87"); break;
				case 88: c = Class.forName("unnamed.ConfigBlock88"); break;
				case 89: c = Class.forName("unnamed.ConfigBlock89"); break;
				case 90: c = Class.forName("unnamed.ConfigBlock90"); break;
				case 91: c = Class.forName("unnamed.ConfigBlock91"); break;
				case 92: c = Class.forName("unnamed.ConfigBlock92"); break;
				case 94: c = Class.forName("unnamed.ConfigBlock94"); break;
				case 95: c = Class.forName("unnamed.Record95"); break;
				case 99: c = Class.forName("unnamed.ConfigBlock99"); break;
				case 110: c = Class.forName("unnamed.Record110"); break;
				case 112: c = Class.forName("unnamed.ConfigBlock112"); break;
				case 113: c = Class.forName("unnamed.ConfigBlock113"); break;
				case 114: c = Class.forName("unnamed.ConfigBlock114"); break;
				case 118: c = Class.forName("unnamed.Record118"); break;
				case 119: c = Class.forName("unnamed.Record119"); break;
			}
		} catch (Exception e) {}
		TreeNode n = null;
		if (c != null) {
			try {
				n = (TreeNode)c.newInstance();
			} catch (Exception e) {}
		}
		if (n == null) n = new TreeNode(typeIndex, null);
        // readFrom registers the node's id before it decodes any child slot.
        n.readFrom(_stream, _context, _registry, _parent, _parentIndex);
        return n;
    }

    public TreeNode(int _referenceId, SliceHeader _context, Hashtable _registry, 
                    TreeNode _parent, int _parentIndex) {
        isReference = true;
		referenceId = _referenceId;
		// id mirrors referenceId, but hasId stays false, so lookups that require hasId do not
		// match a reference.
		id = _referenceId;
        context = _context;
        registry = _registry;
		parent = _parent;
        parentIndex = _parentIndex;
    }

    public TreeNode(int _typeId, Property[] _defaults) {
        isReference = false;
        typeId = _typeId;
        hasId = false;
        slotCount = TreeCodec.bitCount(typeId);
        slots = new Property[slotCount];
        defaults = _defaults;
    }

    public TreeNode(int _typeId, Property[] _defaults, int _id, SliceHeader _context, Hashtable _registry) {
        isReference = false;
        typeId = _typeId;
        hasId = true;
        id = _id;
        slotCount = TreeCodec.bitCount(typeId);
        slots = new Property[slotCount];
        defaults = _defaults;
        context = _context;
		registry = _registry;
        // Registering here makes a node built in code with an id findable just like a decoded one;
        // a later node with the same id replaces it in the Hashtable.
        registry.put(new Integer(id), this);
    }

    public void write(BitStream _stream) {
        _stream.writeBoolean(isReference);
        if (isReference) {
			_stream.writeBits(referenceId, context.widthBits);
			return;
        }
        // The type code is written with parentIndex as the parent bits, mirroring
        // findFirstSlot(_stream, _parentIndex) in readNode. parentIndex must therefore be set
        // through readFrom, setContext or setParent before writing.
        TreeCodec.writeSlots(_stream, parentIndex, typeId);
        _stream.writeBoolean(hasId);
        if (hasId) _stream.writeBits(id, context.widthBits);
        boolean compact = true;
        _stream.writeBoolean(compact);
        // Each slot that exists for the type gets one flag, true followed by the value when the
        // slot differs from its default; readFrom's first branch reads this same sequence.
        if (compact) {
            for( int i = 0; i < slotCount; i++ ) {
                if (TreeCodec.hasSlot(typeId, i)) {
                    if (isChanged(i)) {
                        _stream.writeBoolean(true);
                        // The width passed as parent index is the same value readFrom used when
                        // decoding this slot, so nested nodes encode their type code against the
                        // same parent bits.
                        int w = TreeCodec.slotWidthAt(typeId, i);
                        slots[i].write(_stream, this, w);
                    } else {
                        _stream.writeBoolean(false);
                    }
                }
            }
        } else {
            for( int i = 0; i < slotCount; i++ ) {
                if (TreeCodec.hasSlot(typeId, i) && isChanged(i)) {
                    TreeCodec.writeField(_stream, typeId, 0, i);
                    _stream.writeBoolean(false);
                    int w = TreeCodec.slotWidthAt(typeId, i);
                    slots[i].write(_stream, this, w);
                }
            }
            _stream.writeBoolean(true);
        }
    }

    /**
     * A slot counts as changed only when it is set and not equal to its default. Equality is
     * whatever the Property subclass's equals defines, which is identity if it has no override.
     */
    private boolean isChanged(int _index) {
        if (slots[_index] == null) return false;
        return !slots[_index].equals(defaults[_index]);
    }

    /**
     * Falls back to the type default when the slot was never set; the result is null when both are
     * null.
     */
    public Property getSlot(int _index) {
        if (slots[_index] != null) return slots[_index];
        return defaults[_index];
    }

    /*
     * Initializes the node by reading its id and slots from the stream.
     */
    public void readFrom(BitStream _stream, SliceHeader _context, Hashtable _registry, 
                         TreeNode _parent, int _parentIndex) throws FormatException {
        context = _context;
		registry = _registry;
		parent = _parent;
        parentIndex = _parentIndex;


        // Read order: id flag, an id of widthBits bits, a name string only when context.compact is
        // set, then a form flag.
        hasId = _stream.readBoolean();


        if (hasId) {
            id = _stream.readBits(_context.widthBits);
            // store the id and object to the registry
            registry.put(new Integer(id), this);
			if (context.compact) {
				name = _stream.readString();
			}
        }
        // w2 chooses between the per-slot flag form and a listed form of slot index and value
        // pairs that ends with a true flag.
        boolean w2 = _stream.readBoolean();
        if (w2) {
            // read slots in order
            for( int i = 0; i < slotCount; i++ ) {
                // check if we have this slot
                if (TreeCodec.hasSlot(typeId, i)) {
                    // does this slot have a value?
                    boolean hasValue = _stream.readBoolean();
                    if (hasValue) {
                        int w = TreeCodec.slotWidthAt(typeId, i);
                        // Mind the argument order: w is passed as the parent index and i as the
                        // slot bits, which readProperty uses with this node's typeId to choose
                        // between a single value and a list.
                        slots[i] = Property.readProperty(_stream, _context, registry, this, w, i);
                    }
                }
            }
        } else {
            // read indexed slot values
            // until the end flag is set
            boolean endList = _stream.readBoolean();
            while (!endList) {
                // A slot index outside 0 to slotCount-1 throws ArrayIndexOutOfBoundsException, and
                // a repeated index overwrites the earlier value.
                int slot = TreeCodec.readIndex(_stream, typeId, 0);
                int w = TreeCodec.slotWidthAt(typeId, slot);
                slots[slot] = Property.readProperty(_stream, _context, registry, this, w, slot);

                endList = _stream.readBoolean();
            }
        }
    }

    /**
     * Used when a node is attached under a new parent after decoding, as IndexedNode does, so
     * later writes use that parent's context and slot width.
     */
    public void setContext(SliceHeader _context, Hashtable _registry, TreeNode _parent, int _parentIndex) {
		context = _context;
        registry = _registry;
		parent = _parent;
        parentIndex = _parentIndex;
    }

    /**
     * Leaves context and registry unchanged; bs and by call it before writing or storing a child.
     */
    public void setParent(TreeNode _parent, int _parentIndex) {
        parent = _parent;
        parentIndex = _parentIndex;
    }
}
