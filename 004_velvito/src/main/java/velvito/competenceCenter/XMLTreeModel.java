package velvito.competenceCenter;

import org.w3c.dom.Document;

import ralridor.application.DomToTreeModelAdapter;

/**
 * The tree model of every expert's tree: the listed elements of a document,
 * each node (an AdapterNode) labelled by the first of the given attributes
 * it has (then "title", "xlink:title", "name"), else by its element name.
 */
public class XMLTreeModel extends DomToTreeModelAdapter {

    public XMLTreeModel(Document document, String[] shownElements) {
        this(document, shownElements, new String[0]);
    }

    public XMLTreeModel(Document document, String[] shownElements, String[] labelAttributes) {
        super(document, shownElements, 0);
        this.labelAttributes = new String[labelAttributes.length + 3];
        System.arraycopy(labelAttributes, 0, this.labelAttributes, 0, labelAttributes.length);
        this.labelAttributes[labelAttributes.length] = "title";
        this.labelAttributes[labelAttributes.length + 1] = "xlink:title";
        this.labelAttributes[labelAttributes.length + 2] = "name";
    }
}
