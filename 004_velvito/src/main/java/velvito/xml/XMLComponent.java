/*
 * Base Swing component for content described by an XML node. init(Node) collects the node's
 * descendant param elements into paramList, and the parameter methods read name/value pairs from
 * that list, some splitting values on "|". Applet-style services (code base, document base,
 * images, audio, status text) are routed to the shared frame and status bar. The lifecycle hooks
 * begin, start, stop, cleanUp and destroy toggle isDisplayed and active for subclasses to extend.
 * Static DOM helpers pick child elements and flatten content, and storeResults appends a
 * timestamped record to the logged-in user's profile document.
 */
package velvito.xml;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.user.LogInOut;
import velvito.utilities.VelviToDialog;
import velvito.utilities.XMLUtilities;

/**
 * Subclasses must call init(Node) before any parameter lookup, because every lookup returns null
 * while paramList is still null.
 */
public abstract class XMLComponent extends JComponent implements ActionListener {

    /**
     * Default size; width and height are read here only by getMinimumSize.
     */
    protected int width = 500;
    protected int height = 150;
    protected Node node = null;
    protected VelviToFrame velvitoFrame;
    protected XMLPage owner = null;
    protected JPanel controlJPanel;

    // flag for checking if an object is displayed
    protected boolean isDisplayed = false;

    protected int FrWidth = 10;
    protected int FrHeight = 10;

    protected int cheatLevel = 3;
    protected int correctPoints = 5;
    protected int wrongPoints = -2;

    public VelviToDialog paramDialog;
    /**
     * Holds every descendant param element of the init node, including those of nested elements,
     * in document order; it stays null until init(Node) receives an Element.
     */
    protected NodeList paramList = null;
    public boolean solved = false;
    protected boolean active = false;

    public XMLComponent() {
        // Reads the static frame once, so a later change to VelviToFrame.ovissframe is not seen by
        // this component.
        velvitoFrame = VelviToFrame.ovissframe;
    }

    public void init(Node node) {
        // A non-Element node leaves paramList null and skips init(), so all parameter methods
        // return null afterwards.
        if (!(node instanceof Element)) {
            return;
        }
        paramList = ((Element) node).getElementsByTagName("param");
        init();
    }

    public void init() {
    }


    public URL getCodeBase() {
        return VelviTo.codeBase;
    }

    public URL getDocumentBase() {
        return Location.getOCntDirectory();
    }

    /**
     * Resolves file relative to baseURL, so a base ending in "/img/" with file "a.gif" gives
     * ".../img/a.gif"; a malformed URL is printed and null is returned.
     */
    public Image getImage(URL baseURL, String file) {
        try {
            URL url = new URL(baseURL, file);
            return getToolkit().getImage(url);
        } catch (Exception exc) {
            System.err.println("XMLComponent.getImage " + exc);
        }
        return null;
    }

    public boolean isActive() {
        return active;
    }

    // associates applet with audio clip
    public void play(URL URL) {
        // Unlike the two-argument overload, this one has no try block, so any exception from
        // creating or playing the clip reaches the caller.
        AudioClip auClip = Applet.newAudioClip(URL);
        auClip.play();	// plays clip once
    }

    // associates applet with audio clip; errors are ignored
    public void play(URL codeBaseURL, String file) {
        try {
            URL URL = new URL(codeBaseURL, file);
            AudioClip auClip = Applet.newAudioClip(URL);
            auClip.play();	// plays clip once
        } catch (Exception exc) {
        }
    }

    @Override
    public synchronized void addMouseListener(MouseListener listener) {
        super.addMouseListener(listener);
    }


    public void actionPerformed(ActionEvent event) {
    }

    public JPanel getControlJPanel() {
        return controlJPanel;
    }

    public void showStatus(String string) {
        VelviToStatusBar.messageLabel.setText(string);
    }

    public void begin() {
        // Marks the component as shown but not yet active; cleanUp and destroy clear isDisplayed
        // again.
        active = false;
        isDisplayed = true;
    }

    /**
     * Concatenates direct children in order: element children are serialized through
     * XMLUtilities.elementToString, other nodes add their node value, and comment nodes are
     * skipped.
     */
    public static String getElementContent(Element element) {
        NodeList nl = element.getChildNodes();
        // collect all child nodes except comments
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < nl.getLength()) {
            if (!nl.item(i).getNodeName().equals("#comment")) {
                sb.append(nl.item(i) instanceof Element ? XMLUtilities.elementToString((Element) nl.item(i)) : nl.item(i).getNodeValue());
            }
            i++;
        }
        return sb.toString();
    }


    /**
     * Skips text and whitespace nodes; returns null for a null node or when the node has no
     * element child.
     */
    public static Element getFirstElementChild(Node node) {
        if (node == null) {
            return null;
        }
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }


    /**
     * Returns only direct element children, not deeper descendants; the result is an empty Vector
     * when none exist and null for a null element.
     */
    public static Vector getChildElements(Element element) {
        if (element == null) {
            return null;
        }
        NodeList nl = element.getChildNodes();
        Vector elementList = new Vector();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element) {
                elementList.add(n);
            }
        }
        return elementList;
    }


    /**
     * Splits the value on "|" without trimming the tokens, e.g. "a| b||c" gives {"a", " b", "c"},
     * because StringTokenizer drops empty tokens; a missing parameter gives null.
     */
    public String[] parameterToArrayOfStrings(String string) {
        if (paramList == null) {
            return null;
        }
        String parameter = getParameter(string);
        if (parameter == null ){
            return null;
        }
        StringTokenizer tokenizer = new StringTokenizer( parameter, "|");
        String[] strings = new String[tokenizer.countTokens()];
        for (int k = 0; k < strings.length; k++) {
            strings[k] = tokenizer.nextToken();
        }
        return strings;
    }


    // returns the trimmed value of the first param with the given name
    public String getParameter(String parameterName) {
        if (paramList == null) {
            return null; // not defined in .xml file
        }
        // if no parameter is found
        String value = null;
        // search for parameter in local paramList
        for (int it = 0; it < paramList.getLength(); it++) {
            // The cast holds because getElementsByTagName returns only elements; both the name and
            // the value are trimmed before use.
            Element elem = (Element) paramList.item(it);
            String str = elem.getAttribute("name");
            str = str.trim();
            if (parameterName.equals(str)) {
                value = elem.getAttribute("value");
                value = value.trim();
                // Stops at the first match, so a repeated parameter name yields only its first
                // value in document order.
                break;	// no further search
            }
        }
        return value; // return value of parameter
    }

    /**
     * Collects the trimmed values of every param with this name, in document order; the result is
     * an empty Vector when the name is absent and null before init.
     */
    public Vector getParameterList(String paramName) {
        if (paramList == null) {
            return null; // if paramList does not exist
        }
        Vector valueList = new Vector();
        // search for parameter in local table
        for (int i = 0; i < paramList.getLength(); i++) {
            Element elem = (Element) paramList.item(i);
            String name = elem.getAttribute("name");
            name = name.trim();
            if (paramName.equals(name)) // compare name attributes
            {
                String value = elem.getAttribute("value");
                value = value.trim();
                valueList.add(value);
            }
        }
        return valueList;
    }

    /**
     * Builds one row per matching param and trims each token, e.g. values " x | y " and "z" give
     * {{"x","y"},{"z"}}; rows may differ in length.
     */
    public String[][] paramListToArrayOfStrings(String name) {
        String[][] strings = null;
        try {
            Vector vector = getParameterList(name);
            if (vector == null) {
                return null;
            }
            if (vector != null) {
                strings = new String[vector.size()][];
                for (int i = 0; i < vector.size(); i++) {
                    StringTokenizer tokenizer = new StringTokenizer(
                            (String) vector.elementAt(i), "|");
                    int number = tokenizer.countTokens();
                    strings[i] = new String[number];
                    for (int j = 0; j < number; j++) {
                        strings[i][j] = tokenizer.nextToken().trim();
                    }
                }
                return strings;
            }
        } catch (ArrayIndexOutOfBoundsException exc) {
            exc.printStackTrace();
        }
        return strings;
    }


    public boolean print() {
        // Delegates printing to the shared frame and reports false whatever happens there.
        VelviToFrame.ovissframe.print();
        return false;
    }


    public boolean showHint() {
        return false;
    }


    public void redraw() {
		System.out.println("XMLComponent redraw");
    }


    // remove the slash of each />
    public static String cleanClosingTag(String string) {
        return cleanClosingTag(new StringBuffer(string));
    }


    /**
     * Deletes the slash of each "/>" in place, so "<br/><hr/>" becomes "<br><hr>"; the caller's
     * buffer is modified too.
     */
    public static String cleanClosingTag(StringBuffer textB) {
        int index = textB.indexOf("/>");
        while (index >= 0) {
            textB.deleteCharAt(index);
            index = textB.indexOf("/>");
        }
        return textB.toString();
    }

    // substitute space with %20
    public static String substituteSpace(String string) {
        // Each pass rescans from the start, which terminates because "%20" adds no spaces: "a b c"
        // becomes "a%20b%20c".
        StringBuffer textB = new StringBuffer(string);
        int index = textB.indexOf(" ");
        while (index >= 0) {
            textB.replace(index, index + 1, "%20");
            index = textB.indexOf(" ");
        }
        return textB.toString();
    }


    public void cleanUp() {
        // stop() runs first so subclass overrides of stop see the component while it is still
        // marked as displayed.
        stop();
        isDisplayed = false;
    }


    public void start() {
    }


    public void stop() {
        System.out.println("XMLComponent stop()");
    }


    public void destroy() {
        isDisplayed = false;
    }


    public Dimension getPreferredSize() {
        return new Dimension(400, 600);
    }


    public Dimension getMinimumSize() {
        // With the defaults this is 250 by 75.
        return new Dimension(width / 2, height / 2);
    }


    public Dimension getMaximumSize() {
        return new Dimension(400, 600);
    }

    // return first child element matching the tag name
    static public Element getFirstChildTag(Element element, String sTag) {
        if (element == null) {
            return null;
        }
        NodeList nl = element.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            if (node instanceof Element) {
                if (node.getNodeName().equals(sTag)) {
                    return (Element) node;
                }
            }
        }
        return null;
    }


    public boolean showSolution() {
        return false;
    }


    public void setParameter() {
        System.out.println("XMLComponent setParameter");
    }


    /**
     * Builds an element named after view with user, date and ident attributes, then appends it
     * under the first qti of the last session of the first user element; any missing step throws,
     * which is caught and printed, so nothing is stored.
     */
    public static void storeResults(String view, String itemIdent, Node answer) {
        try {
            Document href;

            href = LogInOut.getUserProfile(); // returned document
            // create object
            Element root = href.createElement(view);
            // set value of attribute of current tag
            root.setAttribute("user", LogInOut.getUserName());
            Calendar rightNow = Calendar.getInstance();
            Timestamp timestamp = new java.sql.Timestamp(
                    rightNow.getTimeInMillis());
            // The timestamp is written in Timestamp.toString form, e.g. "2000-01-02 03:04:05.678".
            root.setAttribute("date", timestamp + "");
            root.setAttribute("ident", itemIdent);
            // Passing false to importNode copies only the answer node itself and not its children
            // or text.
            Node temp = href.importNode(answer, false);

            root.appendChild(temp);
            NodeList list = href.getElementsByTagName("user");
            // get first "user" tag in document
            Element ocnt = (Element) list.item(0);
            list = ocnt.getElementsByTagName("session");
            // The last session is chosen, so results go to the newest session; with no session,
            // item(-1) returns null and the next call throws into the catch.
            ocnt = (Element) list.item(list.getLength() - 1);
            list = ocnt.getElementsByTagName("qti");
            ocnt = (Element) list.item(0);
            // append root element to qti element of the last session
            ocnt.appendChild(root);
        } catch (Exception exc) {
            System.err.println("Errror in storeResults \n" + exc);
        }
    }


    /**
     * Unlike the Node variant, the element is always named "feedback", view becomes an attribute,
     * the answer is stored as a text node and a null profile is reported explicitly.
     */
    public static void storeResults(String view, String itemIdent,
                                    String answer) {
        try {
            Document href = null;

            href = LogInOut.getUserProfile(); // returned document
            // create object
            Element root = null;
            if (href != null) {
                root = href.createElement("feedback");
                root.setAttribute("view", view);
                // set value of attribute of current tag
                Calendar rightNow = Calendar.getInstance();
                Timestamp timestamp = new java.sql.Timestamp(
                        rightNow.getTimeInMillis());
                root.setAttribute("date", timestamp + "");
                root.setAttribute("ident", itemIdent);
                Node temp = href.createTextNode(answer);
                root.appendChild(temp);

                NodeList list = href.getElementsByTagName("user");
                // get first "user" tag in document
                Element ocnt = (Element) list.item(0);
                list = ocnt.getElementsByTagName("session");
                ocnt = (Element) list.item(list.getLength() - 1);
                list = ocnt.getElementsByTagName("qti");
                ocnt = (Element) list.item(0);
                // append root element to qti element of the last session
                ocnt.appendChild(root);
            } else {
                System.err.println("profile does not exist.");
            }
        } catch (Exception exc) {
            System.err.println("Errror in storeResults \n" + exc);
        }
    }

    // hook for subclasses
    public void doSomething(Object o) {
    }

    public String getResult() {
        String res = "";
        return res;
    }


    /**
     * Offscreen images are created by the shared frame rather than by this component.
     */
    public Image createImage(int width, int height) {
        return VelviToFrame.ovissframe.createImage(width, height);
    }
}
