/*
 * A JList whose items are moved by drag and drop through a Swing TransferHandler. A drag exports
 * the selected item as a string and remembers its index. A drop inserts that string into the
 * target list's model. When the export ends as a move, the old entry is deleted from the source.
 * The model must be a DefaultListModel, because both the insert and the removal cast to it.
 */
package velvito.xml;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import velvito.Location;

/**
 * A list whose items (HTML strings) are dragged to another DNDList
 * or to another place in the same list.
 */
public class DNDList extends JList {

    public DNDList() {
        setCellRenderer(new BaseCellRenderer(Location.getOCntDirectory()));
        setDragEnabled(true);
        setDropMode(DropMode.INSERT);
        setTransferHandler(new TransferHandler() {
            private int removeIndex = -1;

            public int getSourceActions(JComponent c) {
                return MOVE;
            }

            protected Transferable createTransferable(JComponent c) {
                // The index is saved here because the item is removed only in exportDone, after
                // the drop has already changed the model.
                removeIndex = getSelectedIndex();
                return new StringSelection((String) getSelectedValue());
            }

            public boolean canImport(TransferSupport support) {
                return support.isDataFlavorSupported(DataFlavor.stringFlavor);
            }

            public boolean importData(TransferSupport support) {
                try {
                    DNDList target = (DNDList) support.getComponent();
                    // With DropMode.INSERT the index is the gap the item goes before; it can equal
                    // the list size, which means the end.
                    int index = ((JList.DropLocation) support.getDropLocation()).getIndex();
                    ((DefaultListModel) target.getModel()).add(index,
                            support.getTransferable().getTransferData(DataFlavor.stringFlavor));
                    // Example: the item at 3 is dropped at 1 in the same list. The insert shifts
                    // the old entry to 4, so removeIndex becomes 4 and exportDone deletes the
                    // right one. A drop at an index above 3 leaves it at 3.
                    if (target == DNDList.this && index <= removeIndex) {
                        removeIndex++; // moved up within this list
                    }
                    return true;
                } catch (Exception exc) {
                    // A failed import makes Swing end the export with NONE instead of MOVE, so the
                    // source item is not removed.
                    return false;
                }
            }

            protected void exportDone(JComponent source, Transferable data, int action) {
                if (action == MOVE && removeIndex >= 0) {
                    ((DefaultListModel) getModel()).remove(removeIndex);
                }
                removeIndex = -1;
            }
        });
    }
}
