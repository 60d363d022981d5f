/*
 * Keeps a per-user XML file of external application entries, each with mime, program, path and
 * command attributes, and starts them as operating-system processes. Loading happens once: the
 * constructor reads the file under VelviTo.userListFilePath, or builds and saves a default one.
 * All state is static and shared by every method: the document, its applications element and a
 * live list of its application elements. execute finds an entry by one of three attributes, adding
 * a placeholder if none matches, then runs its path. If that fails, it asks for the program file,
 * stores and saves the new path, and retries once.
 */
package velvito.user;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.VelviTo;
import velvito.competenceCenter.XMLExpert;
import velvito.utilities.OUtilities;
import velvito.utilities.XMLUtilities;

public class Settings {

    /**
     * Holds the process started last; the private execute destroys it before starting another, so
     * only one launched program is tracked at a time.
     */
    private static Process process = null;

    private static Document settingsDocument;
    private static Element applications;
    private static NodeList appList;
    /**
     * Appended to VelviTo.userListFilePath, so the file lives in the user list directory.
     */
    private static final String settingsFile = "/settings.xml";

    /**
     * An instance exists only to trigger loading; execute stores it in VelviTo.settings so later
     * calls skip reloading.
     */
    public Settings () {
        readSettings();
    }

    /**
     * Row 0 of the table names the attributes and each later row becomes one application element;
     * the finished document replaces whatever file is on disk.
     */
    private static Document createSettings() {
        String applValues[][] = {
                {"mime", "program", "path", "command"},
                {"msexcel", "Excel", "C:/Programme/Microsoft Office/excel.exe", "excel.exe"},
                {"msword", "Word", "C:/Programme/Microsoft Office/WINWORD.EXE", "WINWORD.EXE"},
                {"text/html", "Mozilla", "C:/Programme/mozilla.org/Mozilla/mozilla.exe", "mozilla.exe"}
            };
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            settingsDocument = builder.newDocument();
        } catch (ParserConfigurationException spe) {
            System.err.println("createSettings Exc " + spe);
        }

        Element settings = settingsDocument.createElement("settings");
        applications = settingsDocument.createElement("applications");
        // Starts at 1 because row 0 holds attribute names, not values.
        for (int i = 1 ; i < applValues.length ; ++i) {
            Element application = settingsDocument.createElement("application");
            for (int j = 0 ; j < applValues[i].length ; ++j) {
                application.setAttribute(applValues[0][j], applValues[i][j]);
            }
            applications.appendChild(application);
        }
        settings.appendChild(applications);
        // Per the DOM standard the list is live, so elements appended later by addApplication are
        // seen by getApplication.
        appList = applications.getElementsByTagName("application");
        settingsDocument.appendChild(settings);
        File file = new File(VelviTo.userListFilePath + settingsFile);
        XMLUtilities.saveDom(file, settingsDocument);
        return settingsDocument;
    }

    /**
     * Mode 0 matches task against mime, 1 against program, 2 against command. An unmatched task
     * becomes a placeholder with path "C:/"; for example, execute("xls", f, 0) adds (xls, unknown
     * program, C:/, UNKNOWN.EXE). That path fails to start, which leads into the file search. The
     * placeholder reaches disk only through a later save.
     */
    public static Process execute(String task, String parameters, int mode) {
        // Lazy load, so callers need not construct Settings first.
        if (VelviTo.settings == null) VelviTo.settings = new Settings();
        Element el = null;
        switch(mode) {
            case 0:
                el = getApplication("mime", task);
                if (el == null) el = addApplication(task, "unknown program", "C:/", "UNKNOWN.EXE");
                break;
            case 1:
                el = getApplication("program", task);
                if (el == null) el = addApplication("unknown mime", task, "C:/", "UNKNOWN.EXE");
                break;
            case 2:
                el = getApplication("command", task);
                if (el == null) el = addApplication("unknown mime", "unknown program", "C:/", task);
                break;
        }
        process = execute(el, parameters);
        return process;
        
    }

    /**
     * The path and parameters go to exec as a two-element array, so parameters reach the program
     * as one argument and are not split at spaces.
     */
    private static Process execute(Element el, String parameters) {
        if (VelviTo.settings == null) VelviTo.settings = new Settings();
        if (process != null) process.destroy();
        // The directory where the interactive file search starts.
        String startDirectory = "C:/Programme/Microsoft Office/";
        String path = el.getAttribute("path");
        try {
            process = Runtime.getRuntime().exec(new String[] {path, parameters});
        } catch (IOException e) { 
            System.err.println(e.getMessage());
            String command = el.getAttribute("command");
            // The prompt passed to findFile includes the command name, so the user knows which
            // program to locate.
            path = OUtilities.findFile(command, startDirectory, 
                                         "<html><font color=red>Find program for application<p>" + command);
            // Records the chosen path on the entry with this command and saves it, so later runs
            // start directly.
            setApplicationPath(command, path);
            try {
                process = Runtime.getRuntime().exec(new String[] {path, parameters});
            } catch (IOException ex) { 
                System.err.println(ex.getMessage());
            }
        }
        return process;
    }

    /**
     * A file that fails to parse is deleted and replaced by defaults. Otherwise the first
     * applications element becomes the parent for added entries.
     */
    private void readSettings() {
        File file = new File(VelviTo.userListFilePath + settingsFile);
        if (file.exists()) {
            NodeList nl;
            try {
                settingsDocument = XMLExpert.setElements(VelviTo.userListFilePath + settingsFile, false);
                nl = settingsDocument.getElementsByTagName("applications");
            } catch(Exception ex) {
                System.err.println("ex" + ex);
                file.delete();
                createSettings();
                return;
            }
            applications = (Element)nl.item(0);
            appList = applications.getElementsByTagName("application");
        } else {
            createSettings();
        }
    }

    /**
     * Appends only in memory; nothing is written until saveSettings runs.
     */
    private static Element addApplication(String mime, String program, String path, String command) {
        Element application = settingsDocument.createElement("application");
        application.setAttribute("mime", mime);
        application.setAttribute("program", program);
        application.setAttribute("path", path);
        application.setAttribute("command", command);
        applications.appendChild(application);
        return application;
    }

    /**
     * Overwrites the settings file with the whole current document.
     */
    public static void saveSettings() { 
        File file = new File(VelviTo.userListFilePath + settingsFile);
        System.out.println("settingsDocument=" + settingsDocument);
        XMLUtilities.saveDom(file, settingsDocument);
    }

    /**
     * Returns the first element whose attribute exactly equals task, case-sensitive, or null when
     * none does.
     */
    private static Element getApplication(String attrName, String task) {
        for (int i = 0 ; i < appList.getLength() ; ++i) {
            Element el = (Element)appList.item(i);
            String st = el.getAttribute(attrName);
            if (st.equals(task)) return el;
        }
        return null;
    }

    /**
     * Changes only the first entry with a matching command and saves at once; with no match it
     * neither changes nor saves anything.
     */
    private static void setApplicationPath(String command, String path) {
        for (int i = 0 ; i < appList.getLength() ; ++i) {
            Element el = (Element)appList.item(i);
            String st = el.getAttribute("command");
            if (st.equals(command)) {
                el.setAttribute("path", path);
                saveSettings();
                return;
            }
        }
    }
}
