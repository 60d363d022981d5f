/*
 * Builds XMLTreeModel over demo documents parsed by XMLExpert.setElements, using each expert's
 * tree element names and a language array. It walks the result through the TreeModel methods and
 * checks node names, labels, leaf state and child indexes.
 */
package velvito.competenceCenter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The trees of a book's table of contents and of a booklist, as their experts build them. */
class XMLTreeModelTest {

    /**
     * Casts getChild's Object result, so it fails if the model returns anything other than an
     * AdapterNode.
     */
    static XMLTreeModel.AdapterNode child(XMLTreeModel model, Object parent, int i) {
        return (XMLTreeModel.AdapterNode) model.getChild(parent, i);
    }

    @Test
    void tableOfContentsTree() {
        XMLTreeModel model = new XMLTreeModel(
                XMLExpert.setElements(getClass().getResource("/Documentation/Demo/Demo-1.oToc"), false),
                new XMLDirectoryExpert().treeElementNames, new String[] { "de" });
        // The root's first child is the table of contents element, and that element's first child
        // is the chapter.
        XMLTreeModel.AdapterNode chapter = child(model, child(model, model.getRoot(), 0), 0);
        assertEquals("chapter", chapter.showNodeName());
        assertEquals(2, model.getChildCount(chapter));
        XMLTreeModel.AdapterNode lesson = child(model, chapter, 1);
        // toString gives the label, here the German "Lektion" chosen with the "de" entry of the
        // language array.
        assertEquals("Lektion", lesson.toString());
        assertEquals("Lesson.oCnt", lesson.getAttribute("xlink:href"));
        assertTrue(model.isLeaf(lesson));
        assertEquals(1, model.getIndexOfChild(chapter, lesson));
    }

    @Test
    void booklistTreeIsLabelledInTheUsersLanguage() {
        XMLTreeModel model = new XMLTreeModel(
                XMLExpert.setElements(getClass().getResource("/Documentation/Demo/Books.oBooks"), false),
                new XMLLibraryExpert().treeElementNames, new String[] { "de", "xlink:title" });
        Object book = model.getRoot();
        // Four steps down through first children reach the first multilingual book.
        for (int depth = 0; depth < 4; depth++) {
            book = model.getChild(book, 0); // oBooks, library, bookshelf, multilingualbook
        }
        assertEquals("multilingualbook", ((XMLTreeModel.AdapterNode) book).showNodeName());
        assertEquals("Demo", child(model, book, 0).toString()); // the English book: no "de" label
        assertEquals("Demo (Deutsch)", child(model, book, 1).toString());
    }
}
