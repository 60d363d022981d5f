/*
 * Wraps BitMath to encode and decode the variable-width codes that select a node's type and a
 * slot's index. A type code is spread over depth levels: at each depth a field of slotDefault bits
 * is read, a zero means go one depth deeper, and a nonzero value is mapped by slotValue to the
 * result. writeSlots mirrors this by writing zeros until the index falls below slotWidth at that
 * depth. Callers in TreeNode and BaseValue pass a node's typeId as the argument named _depth for
 * the slot helpers, and several helpers throw IllegalArgumentException above maxDepth.
 */
package unnamed;

/**
 * Static helpers that read and write slot indices and field widths.
 */
public class TreeCodec implements TreeCodecSpec {
    public static int readField(BitStream s, int _depth, int _slot) {
        int size = fieldBits(_depth, _slot);
        return s.readBits(size);
    }


    /**
     * Reads a field of fieldBits(_depth, _slot) bits and maps the raw offset through the
     * three-argument BitMath.size to a slot index; TreeNode calls this with typeId and 0 when it
     * reads listed slots.
     */
    public static int readIndex(BitStream s, int _depth, int _slot) {
        int size = fieldBits(_depth, _slot);
        int offset = s.readBits(size);
        int index = getSizeFor(_depth, offset, _slot);
        return index;
    }

    /**
     * A zero field at depth d means the value lies deeper, so reading goes on at d+1 with that
     * depth's width. Example: a zero at depth 1 followed by a nonzero k at depth 2 returns
     * slotValue(2, parentBits, k). Going past maxDepth throws.
     */
    private static int findSlot(int _depth, BitStream s, int _parentBits) {
        if( _depth > maxDepth())
            throw new IllegalArgumentException();

        int size = slotDefault(_depth, _parentBits);
        int bitValue = s.readBits(size);
        if (bitValue == 0)
            return findSlot(_depth+1, s, _parentBits);
        return slotValue(_depth, _parentBits, bitValue);
    }

    public static int findFirstSlot(BitStream s, int _parentBits) {
		return findSlot(1, s, _parentBits);
    }

    public static void writeField(BitStream s, int _depth, int _parentBits, int _slot) {
        // The width uses _parentBits where readIndex uses its last argument, so TreeNode passes 0
        // in both places to keep reading and writing aligned.
        int width = fieldBits(_depth, _parentBits);
        int offset = computeOffset(_depth, _slot, _parentBits);
        s.writeBits(offset, width);
    }

    private static void writeSlot(int _depth, BitStream s, int _parentBits, int _slotIndex) {
		if (_depth > maxDepth())
            throw new IllegalArgumentException();
		// An index at or beyond this depth's width is pushed down. A zero of slotDefault bits is
		// written, which findSlot reads as 'go deeper', and the next depth is tried.
		if (_slotIndex >= slotWidth(_depth)) {
			int bi = 0;
			bi = slotDefault(_depth, _parentBits);
			s.writeBits(0, bi);
			writeSlot(_depth+1, s, _parentBits, _slotIndex);
			return;
		}
		int bits = slotBits(_depth, _parentBits);
        int bi = bitIndex(_depth, _parentBits, _slotIndex);
		// -1 from bitIndex means the index has no code at this depth.
		if (bi == -1)
			throw new IllegalArgumentException();
		s.writeBits(bi, bits);
    }

	public static void writeSlots(BitStream _stream, int _parentBits, int _slotIndex) {
        writeSlot(1, _stream, _parentBits, _slotIndex);
	}

	public static int slotOffset(int _depth, int _index) {
        return BitMath.offset(_depth, _index);
	}

	public static int computeOffset(int _depth, int _bits, int _parentBits) {
        return BitMath.offset(_depth, _bits, _parentBits);
	}

	public static int getSize(int _depth, int _bits) {
		return BitMath.size(_depth, _bits);
	}

	public static int getSizeFor(int _depth, int _bits, int _parentBits) {
		return BitMath.size(_depth, _bits, _parentBits);
	}

	public static int slotWidthAt(int _depth, int _index) {
        return slotOffset(_depth, _index);
	}

    public static int bitIndex(int _depth, int _parentBits, int _slotIndex) {
        if (_depth > maxDepth())
            throw new IllegalArgumentException();
        return BitMath.index(_parentBits, _slotIndex);
    }

    public static int slotValue(int _depth, int _parentBits, int _fieldBits) {
        if (_depth > maxDepth())
            throw new IllegalArgumentException();
        return BitMath.value(_depth, _parentBits, _fieldBits);
    }

    public static int slotBits(int _depth, int _parentBits) {
        if (_depth > maxDepth())
            throw new IllegalArgumentException();
        return BitMath.bits(_depth, _parentBits);
    }

    /**
     * The width of a level field is slotBits when _parentBits is a valid slot at this depth and 0
     * otherwise, but depth 2 always gets at least 1 bit. Example: at depth 2 with an out-of-range
     * parent, d becomes 1; at depth 1 with the same parent, d stays 0.
     */
    public static int slotDefault(int _depth, int _parentBits) {
		int d = 0;
		boolean validSlot = (_parentBits >= 0) && (_parentBits < slotCount(_depth));
		if (validSlot)
			d = slotBits(_depth, _parentBits);
		else if (_depth == 2)
			d = 1;
		if ( _depth == 2 && d == 0)
			d = 1;
        return d;
    }
    public static int fieldBits(int _depth, int _parentBits) {
        return BitMath.fieldBits(_depth, _parentBits);
    }
    public static int bitCount(int _depth) {
        return BitMath.bitCount(_depth);
    }
    public static int slotCount(int _depth) {
        if (_depth > maxDepth())
            throw new IllegalArgumentException();
        return BitMath.slotCount(_depth);
    }
    public static int slotWidth(int _depth){
        if (_depth > maxDepth())
            throw new IllegalArgumentException();
        return BitMath.slotWidth(_depth);
    }
    public static int maxDepth() {
        return BitMath.maxDepth();
    }

	/**
	 * A slot exists for a type when computeOffset with parent bits 0 is not -1; the per-slot flag
	 * form in TreeNode reads and writes flags only for such slots.
	 */
	public static boolean hasSlot(int _depth, int _index) {
		return computeOffset(_depth, _index, 0) != -1;
	}

    /**
     * Tells, per parent type and slot, whether Property.readProperty decodes a single value rather
     * than a ValueList.
     */
    public static boolean isReference(int _depth, int _index) {
        return BitMath.isReference(_depth, _index);
    }
}
