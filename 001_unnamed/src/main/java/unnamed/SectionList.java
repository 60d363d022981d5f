/*
 * Collects the sections of one message. read decodes sections until a continuation flag is false.
 * write first merges NodeReference sections into the node trees of other sections, then writes
 * each remaining section followed by a flag that says whether another one follows. Reading uses
 * the owner header and registry given at construction, while write takes its own. Because the
 * merge removes sections and adds nodes to trees, write changes both this list and the trees it
 * holds.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A section list is used for reading multiple sections from a message.
 */
public class SectionList {
    private Vector sections;
    public long length;
    private SliceHeader owner;
    public Hashtable table;

    public SectionList() {
        sections = new Vector();
    }

    public SectionList(Section _head) {
        sections = new Vector();
        add(_head);
    }

    public SectionList (SliceHeader _owner, Hashtable _registry) {
        sections = new Vector();
        owner = _owner;
        table = _registry;
    }

    public void add(Section _section) {
        sections.addElement(_section);
    }
	
	/**
	 * Each NodeReference is matched against the trees of every NodeReference and bs section by
	 * searching for a node whose id equals nodeId, and its node is attached there. An attached
	 * reference is removed so it is not also written as its own section; a reference with no
	 * matching target stays in the list.
	 */
	private void resolveLinks() {
		// link together sections into one tree
		for (int A = 0; A < sections.size(); A++) {
			Section s = (Section)sections.elementAt(A);
			// a NodeReference section attaches its node to the node with the target id
			if (s instanceof NodeReference) {
                TreeNode obj = ((NodeReference)s).node;
                int targetId = ((NodeReference)s).nodeId;
				for (int B = 0; B < sections.size(); B++) {
					Section pSec = (Section)sections.elementAt(B);
					// the tree held by this section, if any
					TreeNode pObj = null;
					if (pSec instanceof NodeReference)
						pObj = ((NodeReference)pSec).node;
					else if (pSec instanceof bs)
						pObj = ((bs)pSec).body;

                    if (pObj != null) {
                        // find the node with ID == targetId
                        TreeNode parent = findNodeById(pObj, targetId);
                        if (parent != null) {
							// Mode 0 inserts at the stored index, mode 2 inserts at the front and
							// any other mode appends; the target node must be an IndexedNode or
							// the cast throws ClassCastException.
							int insertType = ((NodeReference)s).mode;
							if (insertType == 0) {
								int insertIndex = ((NodeReference)s).index;
								((IndexedNode)parent).addChildAt(obj, insertIndex);
							} else if (insertType == 2) {
								((IndexedNode)parent).addChildAt(obj, 0);
							} else {
	    	                    ((IndexedNode)parent).addChild(obj);
							}
        	                // Removing element A shifts later sections down, so A is decremented
        	                // to visit the same position again; the break ends the inner search
        	                // because s is no longer in the list.
        	                sections.removeElementAt(A);
            	            A--;
							// found parent; break out of search
                	        break;
                    	}
                	}
				}
				
			}
		}
	}

    /**
     * Any earlier sections are cleared, and at least one section is always read because the flag
     * is checked after each one.
     */
    public void read(BitStream s) throws FormatException {
        sections.removeAllElements();
        boolean next;
        do {
            sections.addElement(Section.readSection(s, owner, table));
            next = s.readBoolean();
        } while (next);
    }

    public void write(BitStream s, SliceHeader sh, Hashtable _registry) throws FormatException {
		resolveLinks();
		
        int ls = sections.size();
        int ls1 = ls-1;
        for (int x = 0; x < ls; x++) {
            Section sub = (Section)sections.elementAt(x);
            sub.writeSection(s, sh, _registry);
            // The flag is true after every section except the last, which matches the loop in
            // read; an empty list writes nothing.
            s.writeBoolean(x != ls1);
        }
    }

    /**
     * Depth-first search that checks the node itself, then each slot in index order through
     * getSlot, so default values are searched too. It descends into nodes held directly in a slot
     * or inside a ValueList. A node matches only when hasId is set.
     */
    private TreeNode findNodeById(TreeNode _parent, int _targetId) {
        if (_parent.hasId && _parent.id == _targetId) return _parent;
		TreeNode thisObject = _parent;
        int count = TreeCodec.bitCount(_parent.typeId);
        for( int i = 0; i < count; i++ ) {
			Property s = _parent.getSlot(i);
             if (s instanceof ValueList) {
                // object is a ValueList with content
                ValueList vl = ((ValueList)s);
                int ls = vl.size();
                for ( int v = 0; v < ls; v++ ) {
                    BaseValue n = vl.get(v);
                    if ( n instanceof TreeNode ) {
                        TreeNode possMatch = findNodeById((TreeNode)n, _targetId);
                        if (possMatch != null) return possMatch;
                    }
                }
            } else if (s instanceof TreeNode) {
				TreeNode possMatch = findNodeById((TreeNode)s, _targetId);
			   if (possMatch != null) return possMatch;
			}
        }
        return null;
    }

    /**
     * Returns a new array, so later changes to the list do not affect it, though the Section
     * objects in it are shared.
     */
    public Section[] toArray() {
        Section[] ret = new Section[sections.size()];
        sections.copyInto(ret);
        return ret;
    }
}
