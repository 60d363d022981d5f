/*
 * Draws XML tree nodes with an icon chosen by the node's shown name and, for leaves only, a
 * tooltip taken from one attribute. The constructor stores each icon's description once; every
 * render call then compares the node name against those descriptions.
 */
package velvito.competenceCenter;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
  * TreeRenderer extends DefaultTreeCellRenderer:
  * sets the icon whose description matches the node name
  * and shows the tip attribute of leafs as tool tip.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {
	private String[] description;
	private int imageNr = 0; 
	private ImageIcon[] imageIcon;
	private String tipAttribute;

	public TreeRenderer(ImageIcon[] imageIcon, String tipAttribute) {
		this.imageIcon = imageIcon;
		this.tipAttribute = tipAttribute;
		// With a null icon array, imageNr stays 0, so the icon loop never runs and only tooltips
		// are set.
		if (imageIcon == null) return;
		
		imageNr = imageIcon.length;
		description = new String[imageNr];

		for (int i=0; i<imageNr; i++) {
			description[i] = imageIcon[i].getDescription();}
		}
	
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// One renderer component is reused for every row, so a leaf's tip would otherwise
			// remain on later non-leaf rows.
			this.setToolTipText(null);
			
			String nodeName = ((XMLTreeModel.AdapterNode)value).showNodeName();
			if (leaf){
				String tipText = ((XMLTreeModel.AdapterNode)value).getAttribute(tipAttribute);
				this.setToolTipText(tipText);
				}
        
			// The first matching description wins; with no match, the icon set by the superclass
			// call stays.
			for (int i=0; i<imageNr; i++) {
				if (nodeName.equals(description[i])) {
					setIcon(imageIcon[i]);
					break;
				}
			}
			return this;
		}
}
