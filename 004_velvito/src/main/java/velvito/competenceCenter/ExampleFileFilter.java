/*
 * Accepts directories and files whose text after the last dot equals an added extension, ignoring
 * case; a name whose only dot comes first, like ".profile", has no extension.
 */
package velvito.competenceCenter;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and the files with one of the added extensions.
 */
public class ExampleFileFilter extends FileFilter {
    private ArrayList<String> extensions = new ArrayList<String>();
    private String description = "";

    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean accept(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return f.isDirectory() || dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
    }

    public String getDescription() {
        // For example, "XML" with "xml" and "oToc" added reads "XML (*.xml, *.otoc)".
        return description + " (*." + String.join(", *.", extensions) + ")";
    }
}
