/*
 * A Swing label that can load its icon by resource name through this class's class loader.
 */
package velvito.utilities;

import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class AnimatedLabel extends JLabel implements ImageObserver {
    private ImageIcon icon;
    public AnimatedLabel(String text, ImageIcon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }
    public AnimatedLabel(String text) {
        super(text);
    }
    public AnimatedLabel(String text, String iconName) {
        super(text);
        setIcon(iconName);
    }
    /**
     * The name is resolved on the class path and also becomes the icon's description; the icon is
     * kept in a field.
     */
    public void setIcon(String iconName) {
        ClassLoader cl = getClass().getClassLoader();
        icon = new ImageIcon(cl.getResource(iconName), iconName);
        setIcon(icon);
    }
}
