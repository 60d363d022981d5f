/*
 * Provides a full-size page that hosts one QTIitem built from the node passed to init(URL,
 * Object). The constructor and init size the page from the shared frame, and begin creates the
 * item, initialises it with that node, adds it to the centre and starts it. Other calls are passed
 * on to the children: stop to every XMLComponent child before removal, checkAnswer to each
 * QTIitem's response processing, and redraw to CostRevenueFunction children. init(URL, Object)
 * must come before begin, and begin before showTopicalHelp or setParameter.
 */
package velvito.xml;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.OvPage;
import velvito.community.reiss.micro.CostRevenueFunction;
import velvito.xml.qti.QTIitem;

public class XMLPage extends XMLComponent
    implements OvPage, MouseListener, ActionListener {
    public VelviToFrame velvitoFrame;
    public int points = 0;
    public int width;
    public int height;
    public boolean soundEnabled;
    boolean isDisplayed = false;
    /**
     * Hides XMLComponent.node; init(URL, Object) sets this field, and begin passes it to the item.
     */
    protected Node node;
    public URL codeBase = VelviTo.codeBase;
    public URL lessonDirectory;
    public boolean grid = false; // shows grid
    public int jwComponentWidth;
    public int jwComponentHeight;

    protected XMLComponent xmlComponent = null;

    public XMLPage() {
        super();
        velvitoFrame = VelviToFrame.ovissframe;
        Insets insets = velvitoFrame.getInsets();
        // The page fills the frame's inner area, and the height also gives up the toolbar's
        // height.
        width = velvitoFrame.width - insets.left - insets.right;
        height = velvitoFrame.height - insets.top - insets.bottom - VelviToToolBar.height;

    }


    /**
     * Overridden as empty, so a page never collects params the way XMLComponent.init(Node) does.
     */
    public void init(Node left) {
    }

    public void init(URL lessonDirectory, Object obj)
    {
        velvitoFrame = VelviToFrame.ovissframe;
        soundEnabled = velvitoFrame.soundEnabled;
        setLayout(new BorderLayout());
        // A non-Node argument leaves node unchanged, so begin later passes whatever node held
        // before, null on a first call.
        if (obj instanceof Node) {
            node = (Node) obj;
        } else {
            System.out.println("xmlPage: not a Node");
        }
        this.lessonDirectory = lessonDirectory;
        Insets insets = velvitoFrame.getInsets();
        width = velvitoFrame.width - insets.left - insets.right;
        // The height also subtracts the status label, the menu bar and a fixed 25; frame 600, zero
        // insets, toolbar 40, label 20 and menu bar 20 give 495. Both bar heights are read from
        // current bounds.
        height = velvitoFrame.height - insets.top - insets.bottom - VelviToToolBar.height
            - VelviToStatusBar.messageLabel.getBounds().height - VelviToFrame.menuBar.getBounds().height - 25;
    }


    public void begin() {
        VelviToToolBar.okButton.addActionListener(VelviToFrame.ovissframe.toolbar);
        try {
            // init runs before add and begin so the item has its params before it starts; an
            // IllegalArgumentException from those steps is caught in the inner block, other
            // exceptions in the outer one.
            xmlComponent = new QTIitem();
            try {
                xmlComponent.init(node);
                add("Center", xmlComponent);
                xmlComponent.begin();
            } catch (IllegalArgumentException illegExc) {
                System.err.println("XMLPage begin =" + illegExc);
                illegExc.printStackTrace();
            }
        } catch (Exception exc) {
            System.err.println("begin QTIPage exI=" + exc);
            System.err.println("" + exc.getStackTrace());
            exc.printStackTrace();
        }
    }


    public boolean showSolution() {
        return false;
    }

    public void stop() {
        // Every XMLComponent child gets its stop hook before removeAll detaches all children.
        Component[] component = getComponents();
        for (int i = 0; i < component.length; i++) {
            if (component[i] instanceof XMLComponent) {
                ((XMLComponent) component[i]).stop();
            }
            component[i] = null;
        }
        removeAll();
    }


    public void actionPerformed(ActionEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void redraw(boolean grid) {
		System.out.println("XMLPage redraw");
        // Only CostRevenueFunction children are redrawn; other children are left as they are.
        Component[] component = getComponents();
        for (int i = 0; i < component.length; i++)
        {
            if (component[i] instanceof CostRevenueFunction) {
                ((CostRevenueFunction) component[i]).redraw();
            }
        }
    }

    public void drawGrid() {
    }

    public int getPoints() {
        return points;
    }


    public boolean checkAnswer() {
        System.out.println("XMLPage checkAnswer a");
        // Each QTIitem child checks its own answer, and the method returns false whatever they
        // find.
        Component[] component = getComponents();
        for (int i = 0; i < component.length; i++) {
            if (component[i] instanceof QTIitem) {
                ((QTIitem) component[i]).resprocessing.checkAnswer();
            }
        }
        return false;
    }


    public boolean showTopicalHelp() {
        // xmlComponent stays null until begin runs, so calling this earlier throws a
        // NullPointerException; the same holds for setParameter.
        return xmlComponent.showHint();
    }

    public void setParameter() {
    xmlComponent.setParameter();
    }

    /**
     * Returns the preferred dimensions for this component.
     */
    public Dimension getPreferredSize() {
        // Preferred, minimum and maximum sizes are all the computed width and height, so layouts
        // keep the page at that size.
        return new Dimension(width, height);
    }

    /**
     * Returns minimum dimensions for this component
     */
    public Dimension getMinimumSize() {
    return new Dimension(width, height);
    }

    /**
     * Returns maximum dimensions for this component
     */
    public Dimension getMaximumSize() {
    return new Dimension(width, height);
    }

    public URL getCodeBase() {
    	return VelviTo.codeBase;
    }

    public boolean isHintAvailable() {
        return false; }

    public boolean isSolutionAvailable() {
        return false; }


    public boolean isToBeAnswered() {
        return false; }

    public String getHintTitle(){
        return null;
    }

    public void up() {
    }

    public void down() {
    }
}
