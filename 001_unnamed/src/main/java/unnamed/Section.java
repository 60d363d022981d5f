/*
 * Decodes a section by reading a 2-bit kind and, for kinds 0 to 2, a 2-bit sub kind, mapping the
 * pair to a class loaded by name, building it with its no-argument constructor and letting it read
 * its own body. Encoding writes the same header from the kind and subKind fields and then the
 * subclass body. A subclass must pass the kind and sub kind that readSection maps to its own
 * class, or its output decodes as a different section.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A section is a typed block of a message,
 * identified by a 2-bit kind.
 */
public abstract class Section {
    // section kind, written as 2 bits
    private int kind;
    // section sub kind, written as 2 bits unless the kind is 3
    private int subKind;

    public Section(int _kind) {
        this(_kind, 0);
    }
    public Section(int _kind, int _subKind) {
        kind = _kind;
        subKind = _subKind;
    }

	/**
	* Creates a section based on the type reported by
	* the stream.
	*/
    public static Section readSection(BitStream s, SliceHeader sh, Hashtable _registry) throws FormatException {
		Section ret = null;
		Class cls = null;
		int sectionType = s.readBits(2);
		try{
			// Example: kind 2 with sub kind 1 selects InterCoderC; kind 0 or 1 with sub kind 1 is
			// rejected, and kind 3 reads no sub kind at all.
			switch (sectionType) {
				case 0:
				switch (s.readBits(2)) {
					case 0: cls = Class.forName("unnamed.NodeReference"); break;
					case 1: throw new FormatException();
					case 2: cls = Class.forName("unnamed.InterBlockCoderA"); break;
					case 3: cls = Class.forName("unnamed.SplitBlockCoderA"); break;
				}
				break;
				case 1:
				switch (s.readBits(2)) {
					case 0: cls = Class.forName("unnamed.IntraCoderA"); break;
					case 1: throw new FormatException();
					case 2: cls = Class.forName("unnamed.InterBlockCoderB"); break;
					case 3: cls = Class.forName("unnamed.IntraCoderB"); break;
				}
				break;
				case 2:
				switch (s.readBits(2)) {
					case 0: cls = Class.forName("unnamed.MacroCoderA"); break;
					case 1: cls = Class.forName("unnamed.InterCoderC"); break;
					case 2: cls = Class.forName("unnamed.InterBlockCoderC"); break;
					case 3: cls = Class.forName("unnamed.SplitBlockCoderB"); break;
				}
				break;
				case 3:
				cls = Class.forName("unnamed.bs");
				break;
			}
		} catch (Exception e) {}
		// If the class lookup or newInstance fails, ret stays null and the method reports
		// FormatException instead of a reflection error.
		if (cls != null) {
			try {
				ret = (Section)cls.newInstance();
			} catch (Exception e) {}
		}
        if (ret == null) throw new FormatException();
        // The body is read only after the header bits are consumed, so the subclass starts exactly
        // at its own data.
        ret.readBody(s, sh, _registry);
        return ret;
    }

	// also writes section body
	public void writeSection(BitStream s, SliceHeader sh, Hashtable _registry) throws FormatException {
		s.writeBits(kind, 2);
		// Kind 3 carries no sub kind on the wire, matching readSection, which reads none for it.
		if (kind != 3)
			s.writeBits(subKind, 2);
		writeBody(s, sh, _registry);
	}

    public abstract void writeBody(BitStream s, SliceHeader sh, Hashtable _registry) throws FormatException;
    public abstract void readBody(BitStream s, SliceHeader sh, Hashtable _registry) throws FormatException;
}
