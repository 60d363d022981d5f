/*
 * Builds and shows a Swing window for one QTI item, then turns what the user entered back into an
 * item_result XML string. The constructor takes material and responses from the presentation's
 * flow if there is one, otherwise from the presentation itself. It fills two parallel vectors, one
 * of response idents and one of component lists, and getResult later walks both by the same index.
 * The evaluateItem and evaluateTest buttons send their action events to the given QTICntManager,
 * which reads the answers through getResult.
 */
package ralridor.application;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import ralridor.QTIDataModel.QTIflow;
import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.QTImaterial;
import ralridor.QTIDataModel.QTImattext;
import ralridor.QTIDataModel.QTIpresentation;
import ralridor.QTIDataModel.QTIresponse_label;
import ralridor.QTIDataModel.QTIresponse_lid;

/**
 * The harness's view of one item: its material, a button per choice of a
 * render_choice response and a text field for any other response, and the
 * buttons evaluateItem and evaluateTest, which the QTICntManager handles.
 */
public class PresentationPanel extends JFrame {

    /**
     * The item's ident, used both as the window title and as the ident_ref of the item_result that
     * getResult writes.
     */
    private String ident;

    /** response idents, and for each the components holding its values */
    private Vector responseIdents = new Vector();
    /**
     * Index i here belongs to the same response as index i in responseIdents; addResponses appends
     * to both in one step so the two stay aligned.
     */
    private Vector responseComponents = new Vector();

    public PresentationPanel(QTICntManager manager, QTIitem item) {
        super(item.getIdent().toString());
        ident = item.getIdent().toString();
        JPanel panel = new JPanel(new GridLayout(0, 1));
        QTIpresentation presentation = item.getPresentation();
        QTIflow flow = presentation.getFlow();
        // When a flow is present, any material or responses placed directly on the presentation
        // are not shown.
        if (flow != null) {
            addMaterial(panel, flow.getMaterial());
            // The three response arrays go through one varargs call and are each handled as
            // QTIresponse_lid, so every response kind gets the same treatment.
            addResponses(panel, flow.getResponse_lid(), flow.getResponse_str(), flow.getResponse_num());
        } else {
            addMaterial(panel, presentation.getMaterial());
            addResponses(panel, presentation.getResponse_lid(), presentation.getResponse_str(),
                    presentation.getResponse_num());
        }
        JPanel buttons = new JPanel();
        // A JButton's action command defaults to its text, so the manager receives "evaluateItem"
        // or "evaluateTest".
        String[] actions = { "evaluateItem", "evaluateTest" };
        for (int i = 0; i < actions.length; i++) {
            JButton button = new JButton(actions[i]);
            button.addActionListener(manager);
            buttons.add(button);
        }
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack sizes the window to the grid before it is made visible; the window appears as soon
        // as it is constructed.
        pack();
        setVisible(true);
    }

    /**
     * Concatenates every mattext of every material with no separator; null arrays are skipped and
     * no text at all gives "".
     */
    private static String text(QTImaterial[] material) {
        String text = "";
        for (int i = 0; material != null && i < material.length; i++) {
            QTImattext[] mattext = material[i].getMattext();
            for (int j = 0; mattext != null && j < mattext.length; j++)
                text += mattext[j].getText();
        }
        return text;
    }

    /**
     * A null array adds nothing, while an empty array still adds an empty label.
     */
    private static void addMaterial(JPanel panel, QTImaterial[] material) {
        if (material != null)
            panel.add(new JLabel(text(material)));
    }

    /**
     * Each response gets one component list: for a render_choice, one button per response_label;
     * for any other render, a single text field placed after a label showing the ident.
     */
    private void addResponses(JPanel panel, QTIresponse_lid[]... responses) {
        for (int k = 0; k < responses.length; k++) {
            for (int i = 0; responses[k] != null && i < responses[k].length; i++) {
                QTIresponse_lid response = responses[k][i];
                Vector components = new Vector();
                if (response.getRender_choice() != null) {
                    // String.valueOf turns a missing rcardinality into "null", which does not
                    // match, so the response gets check boxes. "single" is matched ignoring case.
                    boolean single = "Single".equalsIgnoreCase(String.valueOf(response.getRcardinality()));
                    // Only radio buttons join the group, which lets at most one of them be
                    // selected. Check boxes stay independent.
                    ButtonGroup group = new ButtonGroup();
                    QTIresponse_label[] labels = response.getRender_choice().getResponse_label();
                    for (int j = 0; j < labels.length; j++) {
                        String label = text(labels[j].getMaterial());
                        AbstractButton button = single ? new JRadioButton(label) : new JCheckBox(label);
                        // The label's ident, not its text, is what getResult writes when this
                        // button is selected.
                        button.setActionCommand(labels[j].getIdent().toString());
                        if (single)
                            group.add(button);
                        components.add(button);
                    }
                } else {
                    panel.add(new JLabel(response.getIdent() + ":"));
                    components.add(new JTextField());
                }
                for (int j = 0; j < components.size(); j++)
                    panel.add((JComponent) components.get(j));
                responseIdents.add(response.getIdent().toString());
                responseComponents.add(components);
            }
        }
    }

    /** the answers given, as an item_result */
    public String getResult() {
        // For example, a choice response R1 on item Q1 with label A selected gives <item_result
        // ident_ref="Q1"><response
        // ident_ref="R1"><response_value>A</response_value></response></item_result>.
        StringBuilder result = new StringBuilder("<item_result ident_ref=\"" + ident + "\">");
        for (int i = 0; i < responseIdents.size(); i++) {
            result.append("<response ident_ref=\"" + responseIdents.get(i) + "\">");
            Vector components = (Vector) responseComponents.get(i);
            for (int j = 0; j < components.size(); j++) {
                Object component = components.get(j);
                // "&" is escaped first so that the "&" inside the entities added for "<" and ">"
                // is not escaped a second time. A text field always writes a value, even an empty
                // one, while unselected buttons write nothing, so a choice with nothing picked
                // gives an empty response element.
                if (component instanceof JTextField)
                    result.append("<response_value>" + ((JTextField) component).getText().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</response_value>");
                else if (((AbstractButton) component).isSelected())
                    result.append("<response_value>" + ((AbstractButton) component).getActionCommand() + "</response_value>");
            }
            result.append("</response>");
        }
        return result.append("</item_result>").toString();
    }
}
