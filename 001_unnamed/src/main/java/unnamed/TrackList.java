/*
 * An ordered list of HoverLayer tracks, each owned by this list and configured from a tree node
 * property. apply rebuilds the whole list, insertItem adds one track and then reports the change,
 * and process does nothing.
 */
package unnamed;

import java.util.Vector;

public final class TrackList extends StreamGroup {

    private final Vector items;

    public ProcessingNode createItem(Property data) {

        TreeNode cd =(TreeNode) data;
        HoverLayer track = new HoverLayer(this);
        track.apply((Property)cd);
        return (ProcessingNode)track;
    }

    public TrackList(BaseNode parent, int x, int y, int align, String name) {
        super(parent, x, y, align, name);
        items = new Vector();
    }

    public void apply(Property cis) {
        ValueList trackList = (ValueList)cis;
	    // Cleared before the null check, so a null argument empties the tracks.
	    items.removeAllElements();
	    if (trackList!=null) {
	        int cnt = trackList.size();
	        for (int i = 0; i < cnt; i++) {
	            TreeNode cd = (TreeNode)trackList.get(i);
	            HoverLayer track = new HoverLayer(this);
                track.apply((Property)cd);
	            items.addElement(track);
            }
	    }
	}
	
	public void process(Source dsProt) {
	}
	
	public Vector getItems() {
		return items;
	}

    public void insertItem(int preId, int postId, HoverLayer item) {

		// preId 0 inserts at postId, which may run from 0 up to the size, 2 inserts at the head
		// and 3 at the tail. Any other code, or a postId above the size, returns without calling
		// itemsChanged; with three items, postId 3 appends and postId 4 is ignored.
		switch (preId) {
			case 0: { // add before
				if (postId > items.size()) {
					return;
				}
				else {
					items.insertElementAt(item, postId);
				}
				break;
			}
	
			case 2: { // add on the head
				items.insertElementAt(item, 0);
				break;
			}

			
			case 3: { // add at the tail
				items.addElement(item);
				break;
			}

			default: {
				return;
			}
		}
		itemsChanged();
	}

}
