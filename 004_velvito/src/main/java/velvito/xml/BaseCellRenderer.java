package velvito.xml;

import java.awt.Component;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A really simple list cell renderer
 */
class BaseCellRenderer extends JLabel implements ListCellRenderer {
   private URL base;

   /**
    * The constructor
    */
   public BaseCellRenderer(URL base) {
      this.base = base;
   }

   /**
    * Returns the component which desires to paint this object.
    *
    * @param list the JList we're painting
    * @param value the value off the list
    * @param index the index of the cell being painted
    * @param isSelected true if the cell is selected
    * @param cellHasFocus true if the cell has the focus.
    * @return the component for this cell
    */
   public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {

      // Set the BASE of this component (so imgs, etc have correct URLs)
      putClientProperty("html.base", base);
      // value must not be null. Its text is rendered with html.base set, so relative image paths
      // resolve against base.
      setText(value.toString());

      // The cell will change size, so we need to repaint
      revalidate();

      // The same label is returned for every cell, so each call must set all the state it shows.
      return this;
   }
}
