package unnamed;

import java.util.Hashtable;

/**
 * A data section (kind 3) holding a node
 * tree and an optional info block.
 */
public class bs extends Section {
    public TreeNode body;
    private InfoBlock info;

    public bs() {
        super(3);
    }

    public bs(TreeNode _body) {
        super(3);

        body = _body;
    }

    /**
     * Writes the body of the data to the provided
     * bitstream.
     */
    public void writeBody(BitStream _stream, SliceHeader _sh, Hashtable _registry) {
        // Parent index 27 matches the value readBody passes to readNode, so the type code encodes
        // the same way.
        body.setParent(null, 27);
        _stream.writeBits(0, 8);
        body.write(_stream);

        if (info == null)
            _stream.writeBoolean(false);
        else {
            _stream.writeBoolean(true);
            info.write(_stream, _sh, _registry);
        }
    }
    public int getInfoCount() {
        if (info == null) return 0;
        return info.count;
    }
    /**
     * Returns null, and getInfoCount returns 0, when no info block was read.
     */
    public InfoEntry[] getInfoEntries() {
        if (info == null) return null;
        return info.entries;
    }

    public void readBody(BitStream s, SliceHeader sh, Hashtable _registry) throws FormatException { 
        // Each data section starts an empty id registry, so ids from earlier sections do not
        // resolve here.
        _registry.clear();
        // 6 bits that are read and not kept
        s.readBits(6);
        sh.compact = s.readBoolean();
        new HeaderValidator(s, sh);
        // Read with no parent and parent index 27, as writeBody expects.
        body = TreeNode.readNode(s, sh, _registry, null, 27);
        boolean w1 = s.readBoolean();
        if (w1) {
            info = new InfoBlock(s, sh, _registry);
        } else info = null;
    }
}
