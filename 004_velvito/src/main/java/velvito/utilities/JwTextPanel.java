/*
 * A fixed-size panel that shows either HTML text in an HTMLScrollPane or an image in a label, and
 * flashes while the mouse is pressed. Pressing sets buttonClicked, switches the text area to blue
 * and scrolls it to the bottom; releasing restores the colour given at construction. The panel
 * and, in text mode, its inner editor pane send mouse events to the same handlers. The setEnabled
 * override only switches these handlers on and off, and both preferred and minimum size report the
 * constructor's width and height.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

import velvito.Location;

public class JwTextPanel extends JPanel implements MouseListener {

        /**
         * Null when the panel was built from an icon, which the mouse handlers catch as
         * NullPointerException.
         */
        public JComponent textPane;
        int width = 200;
        int height = 100;
        String text = "";
        //Strings
        String fontName = "TimesRoman";
        DefaultStyledDocument doc = new DefaultStyledDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        //booleans
        public boolean buttonClicked = false;
        private boolean isEnabled = true;
        //Colors
        private Color BackgroundColor = Color.white; //ggf. vom Programmierer veraendern
        /**
         * Blue is shown while the mouse is pressed; storeBackgroundColor holds the constructor's
         * colour that release brings back.
         */
        private Color tempBackgroundColor = Color.blue,
                storeBackgroundColor;
        //int
        int fontSize;
        /**
         * True only for the text constructor; setBackground uses it to colour the inner editor
         * pane instead of the scroll pane.
         */
        boolean isHTML = false;

        /**@param text HTML text to display.
                                  @param BackgroundColor background default Color.white  */
        public JwTextPanel(String text, int width, int height, Color BackgroundColor, URL lessonDirectory) {
                this.text  = text;
                this.width = width;
                this.height = height;
                this.BackgroundColor = BackgroundColor;
                storeBackgroundColor = BackgroundColor;
                addMouseListener(this);
                setLayout(new BorderLayout());
                // Relative links in the text resolve against Location.getOCntDirectory().
                add(textPane = new velvito.utilities.HTMLScrollPane(text,
                        BackgroundColor, Location.getOCntDirectory()),
                        BorderLayout.CENTER);
                ((velvito.utilities.HTMLScrollPane)textPane).html.addMouseListener(this);
                isHTML = true;
        } //TextPanel()

        /**Constructor that displays an ImageIcon;
                           @param icon icon to display*/
        public JwTextPanel(ImageIcon icon, int width, int height, Color BackgroundColor) {
                this.width = width;
                this.height = height;
                this.BackgroundColor = BackgroundColor;
                storeBackgroundColor = BackgroundColor;
                addMouseListener(this);
                // textPane is still null, so this overridden call only stores the colour in the
                // field.
                setBackground(BackgroundColor);
                JLabel iconLabel = new JLabel(icon, SwingConstants.RIGHT);
                add(iconLabel);
                iconLabel.setBackground(Color.red);
                iconLabel.validate();
                repaint();
        }//JwTextPanel

        public void insertIcon(Icon icon) {
          // Inserts only when textPane is a scroll pane whose view is a JTextPane; otherwise
          // nothing happens.
          if (textPane instanceof JScrollPane
                  && ((JScrollPane)textPane).getViewport().getView() instanceof JTextPane) {
            ((JTextPane)((JScrollPane)textPane).getViewport().getView()).insertIcon(icon);
          }
        }

        /**Highlights the panel and scrolls the text to the end */
        public void mousePressed(MouseEvent e) {
                // In icon mode textPane is null, so only the stored colour changes.
                if (isEnabled) {
                        buttonClicked = true;
                        try {
                                textPane.setBackground(tempBackgroundColor);
                                JScrollBar sb = ((JScrollPane)textPane).getVerticalScrollBar();
                                // Setting the value to the maximum scrolls to the end; the scroll
                                // bar's model clamps it to maximum minus the visible extent.
                                if (sb != null)  sb.setValue(sb.getMaximum());

                        }
                        catch (NullPointerException exc) {
                                BackgroundColor = tempBackgroundColor;
                        }
                        repaint();
                }
        } // mousePressed

        /**Restores the stored background color */
        public void mouseReleased(MouseEvent e) {
                if (isEnabled) {
                        try {
                                textPane.setBackground(storeBackgroundColor);
                        }
                        catch (NullPointerException exc) {
                                BackgroundColor = storeBackgroundColor;
                        }
                        // Asks for a repaint within 200 milliseconds.
                        repaint(200);
                }
        } // mouseReleased

        public void mouseEntered(MouseEvent e){
        }
        public void mouseExited(MouseEvent e) {
        }




        /** @param BackgroundColor new color */
        @Override
        public void setBackground(Color BackgroundColor) {
                // In text mode the visible colour belongs to the inner editor pane, so that pane
                // is recoloured rather than the scroll pane.
                this.BackgroundColor = BackgroundColor;// in any case
                if (textPane != null) {
                        if (isHTML) {
                                ((HTMLScrollPane)textPane).html.setBackground(BackgroundColor);
                                textPane.repaint();
                        }
                        else textPane.setBackground(BackgroundColor);
                }
        } // setBackground



        @Override
        public void setEnabled(boolean enabled) {
                // Only the local flag changes; the panel's own enabled state is left as it was.
                isEnabled = enabled;
        }


        public void mouseClicked(MouseEvent e) {
        }
        @Override
        public Dimension getPreferredSize() {
                // Fixed at the constructor's size regardless of content, so layouts cannot grow
                // the panel to fit long text.
                return new Dimension(width, height);
        }
        @Override
        public Dimension getMinimumSize() {
                return new Dimension(width, height);
        }
}
