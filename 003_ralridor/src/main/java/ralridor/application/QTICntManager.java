/*
 * Drives the QTI tool interactively with Swing windows on top of one shared QTIBase. start loads
 * the test named by the first argument, parses the returned XML into a DOM and shows its "test"
 * and "item" elements as a tree. Picking a node, by double click or the "get" button, fetches that
 * item's XML and shows it in a PresentationPanel. Every button goes to actionPerformed, which
 * dispatches on the button text ignoring case: evaluateItem scores the panel's answer,
 * evaluateTest scores a stored answer file, Weiter reopens the tree and End exits. Frames,
 * buttons, the QTIBase and the current selection are static, so all instances share them.
 */
package ralridor.application;

import com.zallador.commons.xml.XMLException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import ralridor.QTIDataModel.QTIitem;
import ralridor.util.exception.ConfigurationException;

public class QTICntManager implements ActionListener {
    /** debug */
    public static final boolean DEBUG = false;

    /**
     * okButton and htmlButton are created in showResult; their text names the next action, which
     * actionPerformed reads back.
     */
    private static JButton okButton = null;

    private static JButton htmlButton = null;

    /**
     * Created in start; it must exist before showResult first builds the HTML frame, which places
     * it at the top.
     */
    private static JButton endButton = null;

    private static JFrame jframe;

    private static JFrame htmlframe;

    private static JFrame treeFrame;

    private static JTextArea textfield;

    private static HTMLScrollPane pane;

    /**
     * Set once in start; every evaluation and item lookup goes through this instance and the
     * container it holds.
     */
    private static QTIBase qtibase;

    static Hashtable attributes = new Hashtable();

    /**
     * Identifier of the item fetched on "get" or double click; the tree's selection listener
     * overwrites it, and this initial value is used when nothing has been selected yet.
     */
    private static String selectedItem = "IMS_V01_I_QTIExample001";

    /**
     * Set by presentItem and cleared after each item evaluation; getResult reads the answer from
     * it.
     */
    private PresentationPanel presentationPanel;

    /**
     * DOM of the test presentation, kept so the Weiter button can rebuild the tree.
     */
    private static Document testlist = null;

    QTICntManager() { // Elementary Constructor
    };

    /**
     * Requires StartApplication.createSettings to have set codeBase, since args[0] is resolved
     * against it into OCntDirectory. On a malformed URL the trace is printed and start still runs
     * with args[0].
     */
    QTICntManager(String[] args) {

        System.out.println("QTICntManager [constructor(String[] args)] args[0]"
                + args[0]);

        try {
            StartApplication.OCntDirectory = new URL(StartApplication.codeBase,
                    args[0]);
            System.out.println("documentURL="
                    + StartApplication.OCntDirectory);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        start(args);

    }

    public void start(String[] arguments) {
        // endButton is made first because constructHTMLFrame, reached later through showResult,
        // adds it to the HTML frame.
        endButton = new JButton("End");
        endButton.addActionListener(this);

        try {
            qtibase = new QTIBase();
        } catch (ConfigurationException e) {

            e.printStackTrace();
        }

        Hashtable oTable = new Hashtable();

        // The first argument is a class-path resource name read by QTIBase.readFile; the parameter
        // table passed with it is empty.
        String qtiFile = arguments[0];
        String res = qtibase.getQTIPerformance(qtiFile, oTable);
        // The returned test XML is parsed without validation and kept in testlist.
        testlist = createDocument(res, false);
        showListOfElements(testlist);

    }

    private void evaluateItem(String result) {

        try {

            // getBytes uses the platform default charset, while getQTIAssessment turns each byte
            // back into one char.
            InputStream buffer = new ByteArrayInputStream(result.getBytes());

            // false selects item mode: the answer is one item_result, and the reply is that item's
            // first feedback or its result XML.
            String res = qtibase.getQTIAssessment(buffer, false);

            showResult("EvaluateItem", res, "weiter");

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    private void evaluateItemFromFile(String result) {

        try {
            InputStream buffer = getInputStreamFromFileName(result);

            String res = qtibase.getQTIAssessment(buffer, false);

            showResult("EvaluateItem", res, "weiter");

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    private void evaluateTest(String fileName) {
        try {

            // true selects test mode: the file holds the answers for the whole test, and the reply
            // is the scoring comment; its next action "END" reaches the End branch and exits.
            InputStream buffer = getInputStreamFromFileName(fileName);

            String res = qtibase.getQTIAssessment(buffer, true);
            showResult("evaluateTest", res, "END");

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Shows the reply in an HTMLScrollPane. htmlButton, assigned by showResult just before this
     * call, sits at the bottom, and the shared endButton at the top.
     */
    private static JFrame constructHTMLFrame(JButton button, String message) {

        htmlframe = new JFrame();

        htmlframe.setBounds(50, 50, 990, 700);

        htmlframe.getContentPane().setLayout(new java.awt.BorderLayout());
        pane = new HTMLScrollPane(message, null);
        htmlframe.getContentPane().add("Center", pane);
        pane.setVisible(true);
        htmlframe.getContentPane().add("South", htmlButton);
        htmlframe.getContentPane().add("North", endButton);

        htmlframe.setVisible(true);
        return htmlframe;
    }

    /**
     * Shows the reply as plain text, with okButton, assigned by showResult just before this call,
     * at the bottom.
     */
    private static JFrame constructFrame(JButton button, String message) {

        jframe = new JFrame();

        jframe.setBounds(0, 0, 990, 700);

        jframe.getContentPane().setLayout(new java.awt.BorderLayout());

        textfield = new JTextArea(message);

        JScrollPane scrollPane = new JScrollPane(textfield);

        jframe.getContentPane().add("Center", scrollPane);

        jframe.getContentPane().add("South", okButton);

        jframe.setVisible(true);

        return jframe;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {

        // Both result frames are hidden before dispatch, whichever button was pressed.
        if (e.getSource() instanceof JButton) {
            if (jframe != null)
                jframe.setVisible(false);
            if (htmlframe != null)
                htmlframe.setVisible(false);
            String action = ((JButton) e.getSource()).getText();
            String result;

            // Texts are compared ignoring case, so "weiter" and "END", set by showResult, reach
            // the Weiter and End branches. The evaluateTest branch reads TestAntworten.xml through
            // the class loader kept by StartApplication.
            if (action != null && action.equalsIgnoreCase("evaluateItem")) {
                // The answer is read from the panel before the panel is hidden and dropped, so the
                // next item evaluation needs a newly presented item.
                result = getResult();
                System.out
                        .println("*+*+*+********************************************************\n"
                                + result);
                evaluateItem(result);

                if (presentationPanel != null) {
                    presentationPanel.setVisible(false);
                    presentationPanel = null;
                }

            } else if (action != null && action.equalsIgnoreCase("evaluateTest"))
                evaluateTest(StartApplication.cl.getResource("TestAntworten.xml").toString());
            else if (action != null && action.equalsIgnoreCase("End"))
                System.exit(0);
            else if (action != null && action.equalsIgnoreCase("Weiter"))
                showListOfElements(testlist);
            else if (action != null && action.equalsIgnoreCase("get")) {
                // Same as a double click in the tree: fetch and present selectedItem, then close
                // the tree window.
                selectElement();
                treeFrame.dispose();
            }
        }

    }


    /**
     * fileName must be a complete URL string; on any failure the trace is printed and null is
     * returned.
     */
    private static InputStream getInputStreamFromFileName(String fileName) {

        InputStream is = null;

        try {
            URL url = new URL(fileName);

            is = url.openStream();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return is;
    }

    private void showResult(String action, String res, String nextAction) {

        // Both result frames are built together on first use only, so checking htmlframe covers
        // jframe too; the initial "GET" labels are replaced right below.
        if (htmlframe == null) {
            okButton = new JButton("GET");

            okButton.addActionListener(this);
            constructFrame(okButton, "");

            htmlButton = new JButton("GET");

            htmlButton.addActionListener(this);
            constructHTMLFrame(htmlButton, "");
        }

        okButton.setText(nextAction);// only at the end appear END

        textfield.setText(res);
        jframe.setTitle(action);
        htmlframe.setTitle("HTML: " + action);
        jframe.setVisible(true);
        htmlButton.setText(nextAction);// only at the end appear END

        // The same reply fills both the plain-text view and the HTML view.
        pane.setText(res);
        htmlframe.setVisible(true);

    }

    /**
     * Erzeugt ein org.w3c.dom.Document Objekt aus einem InputStream.
     * 
     * @param xmlInput
     *            Der InputStream, der geparst werden soll.
     * @param doValidate
     *            ob beim Parsen validiert wird
     * @return Das org.w3c.dom Objekt enthaelt das gesamte Dokument und ist der
     *         Startknoten zur Navigation durch das Baummodell des geparsten
     *         XML-Dokuments.
     */
    public static Document createDocument(InputStream xmlInput, boolean doValidate) {

        // Any parser or I/O exception, including an unsupported feature in setFeature, is printed
        // and null is returned; the message shows the stream object rather than its content.
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
                .newInstance();

        docBuilderFactory.setValidating(doValidate);

        try {
            // no external general entities
            docBuilderFactory.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

            return docBuilder.parse(xmlInput);
        }

        catch (Exception ex) {
            System.err.println(": Exception: " + ex);
            ex.printStackTrace();

            System.out.println("Parse of InputStream  \"" + xmlInput + "\" with"
                    + (doValidate ? "" : "out") + " validation  failed");

            return null;
        }
    }

    public static Document createDocument(String content, boolean doValidate) {
        // getBytes uses the platform default charset; errors are handled as in the stream
        // overload, without the extra message.
        ByteArrayInputStream stream = new ByteArrayInputStream(content
                .getBytes());

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
                .newInstance();

        docBuilderFactory.setValidating(doValidate);

        try {
            // no external general entities
            docBuilderFactory.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

            return docBuilder.parse(stream);
        }

        catch (Exception ex) {
            System.err.println(": Exception: " + ex);
            ex.printStackTrace();

            return null;
        }
    }

    /**
     * Fetches the XML of selectedItem from the loaded test through QTIBase and shows it.
     */
    public void selectElement() {
        String res = qtibase.getQTIPerformance(selectedItem);

        presentItem(res);
    }

    protected void showListOfElements(Document elementCollection) {
        String[] treeElementNames = { "test", "item" };

        int showFlag = 0;
        {

            // Each call opens a new tree window; it is disposed again when an item is picked.
            treeFrame = new JFrame();

            JTree tree = new JTree(new DomToTreeModelAdapter(elementCollection,
                    treeElementNames, showFlag));

            tree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    TreePath p = e.getNewLeadSelectionPath();

                    if (p != null) {

                        DomToTreeModelAdapter.AdapterNode adpNode = (DomToTreeModelAdapter.AdapterNode) p
                                .getLastPathComponent();
                        // The node's text is taken as the item identifier that selectElement
                        // passes to getQTIPerformance.
                        selectedItem = (String) adpNode.toString();

                    }

                }
            });

            tree.addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {
                    // A double click does the same as the get button.
                    if (e.getClickCount() == 2) {

                        selectElement();
                        treeFrame.dispose(); //   free resources

                        System.out.println("doubleclicked");
                    }
                }

            });

            JScrollPane treeView = new JScrollPane(tree);

            // TODO: Add a panel showing the text info on a single selected
            // node as well
            // TODO: Add the panel for editing changes of the selected node
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                    treeView, null);

            splitPane.setContinuousLayout(true);

            // setBounds takes width before height, so the window is 372 pixels wide and 550 tall.
            int hh = 372;
            int ww = 550;

            treeFrame.setBounds(0, 0, hh, ww);

            treeFrame.getContentPane().setLayout(new java.awt.BorderLayout());
            treeFrame.getContentPane().add("Center", splitPane);
            JButton treeButton = new JButton("get");
            treeButton.addActionListener(this);

            treeFrame.getContentPane().add("South", treeButton);

            treeFrame.setVisible(true);

        }

    }

    private void presentItem(String document) {
        System.out
                .println("**************** begin presentation ***********************");

        try {
            // The item XML is parsed into a QTIitem for the panel; on XMLException the previous
            // panel reference stays.
            QTIitem itemToPresent = new QTIitem();
            itemToPresent.fromXML(document);
            presentationPanel = new PresentationPanel(this, itemToPresent);
        } catch (XMLException e) {
            e.printStackTrace();
        }

        System.out
                .println("**************** end presentation ***********************");
    }

    public String getResult() {
        // Needs a presented item: presentationPanel is null before the first presentation and
        // after each item evaluation.
        return presentationPanel.getResult();
    }

}
