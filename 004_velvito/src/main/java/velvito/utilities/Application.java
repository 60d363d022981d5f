/*
 * Opens a document in an external program chosen by type. init reads the href and texttype params,
 * resolving href against Location.getOCntDirectory(). Under Web Start it copies the document out
 * of the jar into a working file under the user directory. begin then passes that working file, or
 * otherwise the URL text, to Settings.execute in mode 0, so texttype is matched against the mime
 * attribute. paint only draws a note naming the type and file.
 */
package velvito.utilities;

import java.awt.Graphics;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.Location;
import velvito.VelviTo;
import velvito.user.Settings;
import velvito.xml.XMLComponent;

public class Application extends XMLComponent {
    private String fileName = null;
    private String texttype = null;
    private URL url = null;
    private FileOutputStream outputStream = null;
    private InputStream inputStream;
    private String workingFileName;

    public void init(Node node) {
        Element element = (Element)node;
        paramList = element.getElementsByTagName("param");
        try { 
            fileName = getParameter("href"); 
            url = new URL(Location.getOCntDirectory(), fileName);
        } catch(Exception exc) { exc.printStackTrace(); }
        // Falls back to "xls" when the texttype param cannot be read.
        try { texttype = getParameter("texttype"); }
        catch(Exception exc) { texttype = "xls"; }
        if (VelviTo.isWebStart) {
            // using jar: copy the file out of the jar into a working file
            try {
                ClassLoader cl = getClass().getClassLoader();
                // The part after "jar!/" is the entry path inside the jar; for example,
                // "jar:file:/a.jar!/docs/x.xls" yields "docs/x.xls".
                String applInJar = url + "";
                int pos = applInJar.indexOf("jar!/");
                applInJar = applInJar.substring(pos + 5);
                inputStream = cl.getResourceAsStream(applInJar);
                // Mirrors the entry path under a JWS folder in the user directory.
                workingFileName = makeDirs(VelviTo.userListFilePath, "JWS/" + applInJar);
                System.out.println("workingFileName=" + workingFileName);
                File workingFile = new File(workingFileName);
                outputStream = new FileOutputStream(workingFile);
                int c;
                // Copies byte by byte until read returns -1 at end of stream.
                while ((c = inputStream.read()) != -1) {
                    outputStream.write(c);
                }
                inputStream.close();
                outputStream.close();
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * Creates each directory named on the path except the last token, which is the file name, and
     * returns the full file path. For example, dirName "/u" with path "JWS/docs/x.xls" creates
     * /u/JWS and /u/JWS/docs and returns "/u/JWS/docs/x.xls". A missing root is only reported.
     */
    private static String makeDirs(String dirName, String path) {
        System.out.println("makeDirs path=" + path);
        File dir = new File(dirName);
        if (!dir.exists()) System.out.println("rootdir: " + dirName + " does not exist");
        StringTokenizer sT = new StringTokenizer(path, "/");
        // jj is the token count minus one, leaving the final token for the return value.
        for (int j = 0, jj = sT.countTokens() - 1;  j < jj ; ++j) {
            String token = sT.nextToken();
            dirName = dirName + "/" + token;
            File file = new File(dirName);
            if (!file.exists()) file.mkdir();
        }
        return dirName + "/" + sT.nextToken();
    }

    /**
     * Under Web Start the working file name is passed in double quotes; otherwise the URL text is
     * passed and any exception is ignored.
     */
    public void begin() {
        if (VelviTo.isWebStart) {
            System.out.println("tttttttt tempFileName" + workingFileName);
            Settings.execute(texttype, "\"" + workingFileName +"\"", 0);
        }
        else {
            try { 
                Settings.execute(texttype, url + "", 0);
            } catch(Exception e) { }
        }
    }

    public void paint(Graphics g) {
        g.drawString("Zu diesem Blatt gehört ein zusätzliches Fenster mit einer ", 10, 30);
        g.drawString("Anwendung vom Typ: " + texttype, 10, 60);
        g.drawString("zur Datei: " + fileName, 10, 90);
    }

    public void cleanUp() {
        System.out.println("Application cleanUp()");
    }
}
