/*
 * Searches the file chooser's current directory and every folder below it, on a background thread,
 * for files whose names contain the typed text, and lists what it finds so the user can pick one.
 * The Find button starts a search, or stops the running one by clearing searching. Each search
 * thread walks the folders depth first through search, which calls reportProgress after every
 * file. Hits and progress reach the Swing components only through invokeLater, so the list model
 * and labels change only on the event thread. searchThread marks the current search, and an older
 * thread that has been replaced stops at its next file.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A file chooser accessory that finds files whose names contain a text,
 * searching below the chooser's current directory; a found file is
 * selected in the chooser by clicking it.
 */
public class FindAccessory extends JPanel implements FindFilterFactory, FindProgressCallback {
    private JFileChooser chooser;
    private JTextField nameField = new JTextField(12);
    private JLabel messageLabel = new JLabel(), progressLabel = new JLabel(" ");
    private DefaultListModel<File> hits = new DefaultListModel<File>();
    private JButton findButton = new JButton("Find");
    private int maxFindHits = 100;
    /**
     * Both fields are written on the event thread and read by the search thread, so they are
     * volatile.
     */
    private volatile boolean searching;
    private volatile Thread searchThread;

    public FindAccessory(JFileChooser chooser) {
        super(new BorderLayout());
        this.chooser = chooser;
        JPanel north = new JPanel(new GridLayout(3, 1));
        north.add(messageLabel);
        north.add(nameField);
        north.add(findButton);
        add(north, BorderLayout.NORTH);
        JList<File> hitList = new JList<File>(hits);
        hitList.addListSelectionListener(e -> {
            File f = hitList.getSelectedValue();
            if (f != null) {
                chooser.setCurrentDirectory(f.getParentFile());
                chooser.setSelectedFile(f);
            }
        });
        JScrollPane hitPane = new JScrollPane(hitList);
        hitPane.setPreferredSize(new Dimension(200, 150));
        add(hitPane, BorderLayout.CENTER);
        add(progressLabel, BorderLayout.SOUTH);
        findButton.addActionListener(e -> {
            if (searching) {
                searching = false;
                return;
            }
            hits.clear();
            searching = true;
            findButton.setText("Stop");
            FindFilter filter = createFindFilter();
            // The filter and the start directory are taken here, on the event thread, before the
            // worker thread starts.
            File start = chooser.getCurrentDirectory();
            Thread t = new Thread(() -> {
                search(start, filter, new long[2]);
                // Only the thread that is still current resets the button: after Stop and a quick
                // new Find, the old thread must not mark the new search as done.
                if (searchThread == Thread.currentThread()) {
                    searching = false;
                    SwingUtilities.invokeLater(() -> findButton.setText("Find"));
                }
            });
            searchThread = t;
            t.start();
        });
    }

    public void setMaxFindHits(int maxFindHits) {
        this.maxFindHits = maxFindHits;
    }

    public void setNameField(String name) {
        nameField.setText(name);
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    /** a filter for the names containing the name field's text (ignoring case) */
    public FindFilter createFindFilter() {
        String text = nameField.getText().toLowerCase();
        return (f, fpc) -> f.getName().toLowerCase().contains(text);
    }

    public boolean reportProgress(FindFilter filter, File file, long files, long matchedFiles) {
        SwingUtilities.invokeLater(() -> progressLabel.setText(files + " / " + matchedFiles));
        // Returning false ends the search, either after Stop or once the hits reach maxFindHits,
        // e.g. at the 100th hit with the default of 100.
        return searching && matchedFiles < maxFindHits;
    }

    /** counts[0] files searched, counts[1] found; false when the search is to end */
    private boolean search(File dir, FindFilter filter, long[] counts) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder it cannot list, and then this level is skipped.
        for (int i = 0; files != null && i < files.length; i++) {
            counts[0]++;
            if (filter.accept(files[i], this)) {
                counts[1]++;
                File hit = files[i];
                SwingUtilities.invokeLater(() -> hits.addElement(hit));
            }
            // A false from a subfolder is passed up through every level, which ends the whole
            // walk.
            if (searchThread != Thread.currentThread()
                    || !reportProgress(filter, files[i], counts[0], counts[1])
                    || files[i].isDirectory() && !search(files[i], filter, counts)) {
                return false;
            }
        }
        return true;
    }
}
