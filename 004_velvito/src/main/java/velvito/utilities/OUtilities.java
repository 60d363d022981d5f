package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;

/** <p>Several utility methods for velviTo
 * <p><code>OUtilities</code> collects in its methods things that are 
 * likely to appear in a number of Algorithm or in velviTo itself.
 * For instance it can be used to display dialogs with information
 * and to control the status lamp and sound in the
 * <code>velviToToolBar</code>.
 */

public class OUtilities extends JLabel implements ImageObserver {
  /**
   * One modal dialog is shared by all result messages. Its owner is fixed on the first call, and
   * later owner arguments are ignored.
   */
  private static JDialog resultDialog;
  
  
  private OUtilities() {};
  /**
   * Controls the state of the status lamps on the toolbar.
   * @param lamp determines the color of the lamp when active.
   * @param sound is the number of the sound that is to be played
   *     if sound is enabled.
   */    
    
  public static void signalResult(int lamp, int sound) { // plays a sound and selects a lamp on the toolbar
      // Failures of sound or lamp are swallowed.
      if (VelviToFrame.soundEnabled) {
        try {VelviTo.play(sound);} catch (Exception e) {}
      }
      try {VelviToToolBar.selectLamp(lamp);}
          catch (Exception e) {};
  }
  
  public static void showResultDialog(int value) {
    // Positive and zero values show the same message 4 and differ only in background color.
    if (value>0) //means  value correct
	showResultDialog(VelviToFrame.ovissframe,
		  "<html><FONT COLOR=#000000>"+DIC.LMC(4),5,150,250,150,Color.green);
	else if (value==0) //means value not yet correct, but going into right direction
	   showResultDialog(VelviToFrame.ovissframe,
		 "<html><FONT COLOR=#000000>"+DIC.LMC(4),5,150,250,150,Color.yellow);
	else {//means into  wrong direction
	  // Negative values are turned into their magnitude. From 1 to 3 only a message is shown; from
	  // 4 on, the number is put in front and message 18 is used. For example, -7 gives "7" plus
	  // DIC.LMC(18), and -2 gives DIC.LMC(16).
	  value = -value;
	    String text = value <4 ? "" : ""+value;
	    text = text + DIC.LMC(14+Math.min(value, 4));
	    text = "<html><FONT COLOR=#000000>"+text+"<p>"+DIC.LMC(5)+"</FONT>";
	    showResultDialog(VelviToFrame.ovissframe,text,5,150,250,150,Color.red);
		
	}
 }
 
 public static void showResultDialog(String text, int x, int y, int width,
                                     int height, Color backColor) {
   showResultDialog(VelviToFrame.ovissframe, text, x, y, width, 
                    height, backColor);
 }                            
 public static void showResultDialog(Frame owner, String text, int x, int y, 
                                     int width, int height, Color backColor) {
  if (resultDialog==null)                                   
   resultDialog = new JDialog(owner, true);
  Container gCP = resultDialog.getContentPane();
  // Clears the previous text panel, because the dialog is reused.
  gCP.removeAll();
  gCP.add("Center", new JwTextPanel(text, width-10, height-60, 
                                       backColor, null));
  gCP.add("North", new JLabel(""));    
  resultDialog.setBounds(x, y, width, height);
  // The dialog is modal, so this call returns only after it is closed.
  resultDialog.setVisible(true);
 }
 
public static void showErrorMessage(String title, String text) {
  // Any exception while building the message is printed, and then no dialog appears.
  try {
    String string = "----------------------------------------------------------------\n"+
      DIC.ERROR(0)+":\n"+ text+"\nPosition:\n"+
      "oCnt: "+Location.getChapter()+"\n"+
      "ident: "+Location.getCurrentIdent()+"\n"+
      "VelviTo class: "+Location.getVelvitoApplet() +"\n"+
      "----------------------------------------------------------------\n";
    // A plain-text copy goes to the console before the HTML version is shown.
    System.out.println(string);
    string = "<html><b>" +DIC.ERROR(0)+ ":</b><br><font color=red>" + text+
       "</font><p>Position:<br><code>oCnt:</code> "+Location.getChapter()+
       "<br><code>ident:</code> "+Location.getCurrentIdent()+
       "<br><code>velvito.Applet:</code> "+Location.getVelvitoApplet();
    showErrorMessage(title, string, 10, 10, 630, 350, new Color(255, 210, 210));
    } catch (Exception ex) {ex.printStackTrace();}
  }   

public static void showErrorMessage(String title, String text, 
                                          int x, int y, int width, 
                                          int height, Color backColor) {
 // A new modal dialog is made on every call. The listener must be added before setVisible, because
 // setVisible blocks until the dialog is closed.
 final JDialog errorDialog = new JDialog(VelviToFrame.ovissframe, title, true);
 Container gCP = errorDialog.getContentPane();
 gCP.removeAll();
 gCP.setLayout(new BorderLayout());
 gCP.add("Center", new JwTextPanel(text, width-10, height-60, 
                                      backColor, null));
 gCP.add("North", new JLabel(""));
 errorDialog.setBounds(x, y, width, height);

  // closing the error dialog ends the program
  errorDialog.addWindowListener(new WindowAdapter() {
    // windowClosed arrives only once the dialog is disposed. A standalone run saves the user
    // profile before it exits; as an applet, only VelviTo is closed.
    public void windowClosed(WindowEvent e){
      if (e.getSource() == errorDialog) {
	if (!VelviTo.isApplet) {
	  VelviTo.logInOut.writeUserProfile();
	  System.exit(0);
	};	    
	 if (VelviTo.isApplet) {
	   VelviTo.closeVelviTo();
	 }
       }
    }  
  });
  
  errorDialog.setVisible(true); 
}


 /**
  * Enables or disables the toolbar OK button and the status message label together.
  */
 public static void okEnable(boolean b) {
   VelviToToolBar.okButton.setEnabled(b);
   VelviToStatusBar.messageLabel.setEnabled(b);
   VelviToStatusBar.messageLabel.repaint();
 }
 
 /** Transfers the content of a file to a string.
  *
  * @param      inputFile is the File object for the file to be worked with.
  * @return     String object.
  * @exception   IOException in case of problems with the File object.
  */   
  public static String fileToString(File inputFile) throws IOException {
  // returns a String containg the text of a textfile
  // throws Exception if something goes wrong

    int c;
    // FileReader decodes with the platform default charset. An empty file gives an empty string.
    FileReader in = new FileReader(inputFile);
    StringBuffer sb = new StringBuffer(); //contains text of textfile
    while ((c=in.read()) != -1) //goes through character by character
      sb.append((char) c); //adds all chars to stringbuffer
    in.close();
    return sb.toString();
  }
  
  /** Copies a file.
  * @param      inputFile is a File object with the file to be copies.
  * @param      outputFile is a File object for the file to be copies
  * @exception   IOException in case of problems with the File objects.
  */   
   
  public static void copyFile(File inputFile, File outputFile) throws IOException {
    int c;
    FileInputStream in = new FileInputStream(inputFile);
    // Copies byte by byte. An existing output file is overwritten.
    FileOutputStream out = new FileOutputStream(outputFile);
    while ((c=in.read()) != -1)
      out.write(c);
    in.close();
    out.close();
  }
      
  public static void copyUrlToFile(URL url, File outputFile) throws IOException {
    int c;
    InputStream in = url.openStream();
    // Same byte copy as copyFile, but reading from the URL's stream.
    FileOutputStream out = new FileOutputStream(outputFile);
    while ((c=in.read()) != -1)
      out.write(c);
    in.close();
    out.close();
  }
  
  public static void copyAllFiles(String inputFileDirectory, String outputFileDirectory) 
  throws IOException {
    File inDirectory = new File(inputFileDirectory);
    File[] allFiles = inDirectory.listFiles();
    // listFiles gives null when the path is not a readable directory.
    if (allFiles==null) {
      System.err.println(inputFileDirectory+"is not a directory");
      return;
    }
  	File outDirectory = new File(outputFileDirectory);
    // mkdir creates only the last directory level.
    if (!outDirectory.exists()) 
      outDirectory.mkdir();
    for (int i=0; i<allFiles.length; i++) {
      // Only files directly in the directory are copied; subdirectories are skipped.
      if (!allFiles[i].isDirectory()) {
        copyFile(allFiles[i], new File(outDirectory, allFiles[i].getName()));
      }
    }
  }

 /**
  * The String object given as a parameter should contain a number.
  * If the number is followed by a "%" sign, the double value of the 
  * number divided by hundred, multiplied with the double parameter
  * will be returned. (E.g. 10% of the double parameter will be returned
 * if the number is followed by %.)
  * Otherwise, if no % sign is appended, the value of the number contained in
  * the string will be returned.
  *
  * @param   size  a String which should contain a number, that may
  *                be followed by a %-sign. 
  * @param ref The base for percent calculation.
  * @exception  Exception  if the String does not contain the
  *          representation of a number.
  *              
  */
  public static double percentOrAbsolute(String size, double ref) throws Exception {
    // For example, " 25% " with ref 200 gives 50.0, and "12" gives 12.0. A lone "%" or any other
    // non-number throws NumberFormatException, and a null size throws NullPointerException.
    size = size.trim(); 
    double value;
    if (size.endsWith("%")) {
      size = size.substring(0,size.length()-1);
      double percent = Double.valueOf(size).doubleValue()/100;
      value=percent*ref;
    }
    else value = Double.valueOf(size).doubleValue();
    return value;
  }
   
 /**
  * Darkens a Color object by multiplaying it's RGB values with the double
  * parameter. If it is less than 1 the Color will be darkened,
  * else brightened.
  *
  * @param   color is the color to be changed.
  * @param FACTOR is the value that will be multiplied with the RGB values.
  * @return Color .              
  */
 public static Color darker(Color color, double FACTOR) {
                // Each channel is truncated and clamped to 0..255. For example, (200,100,50) with
                // 0.5 gives (100,50,25), and 200 with 1.5 gives 255. Alpha is not carried over.
                return new Color(Math.min(Math.max((int)(color.getRed()*FACTOR), 0), 255),
                                      Math.min(Math.max((int)(color.getGreen()*FACTOR), 0), 255),
                                      Math.min(Math.max((int)(color.getBlue()*FACTOR), 0), 255));
            }  
 /**
  * Returns an instance of a class with name given as a parameter.
  *
  * @param code is a String with the name of the class to be instantiated.
  * @return Object instance of the class
  */
  public static Object instantiateClass(String code) {
    Class windowClassObject;
    try {
      // The class needs an accessible no-argument constructor. On failure the error dialog is
      // shown and null is returned.
      windowClassObject = Class.forName(code);
    } catch (ClassNotFoundException ex) {
      showErrorMessage("Error with "+
                               "OUtilies- instantiateClass",
                               "Couldn't find class "+ code);
      return null;
    }
    try { //Creates new instance of the class
      return windowClassObject.newInstance();
    } catch (Exception ex) {
      showErrorMessage("Error with "+
                       "OUtilies- instantiateClass",
                       ex+"");
    }
    return null;
  }
  
 /** Allows the user to search a file and returns the absolute
  * path of it if it exists.
  *
  * @param  file is the filename of the file to be searched.
  * @param   startDir is the directory, where the search has to start.
  * @param   message is a message shown by the find accessory.
  * @return String with the absolute path of the file.
  */
  public static String findFile(String file, String startDir, String message, int maxHits) {
    String fileName = null;
    JFileChooser chooser = new JFileChooser();
    FindAccessory accessory = new FindAccessory(chooser);
    accessory.setMaxFindHits(maxHits);
    accessory.setNameField(file);
    accessory.setMessage(message);
    chooser.setAccessory(accessory);
    chooser.setCurrentDirectory(new File(startDir));

    // Returns null if the user cancels or closes the chooser.
    int returnVal = chooser.showOpenDialog(VelviToFrame.ovissframe);
    if(returnVal == JFileChooser.APPROVE_OPTION) {
        fileName = chooser.getSelectedFile().getAbsolutePath();
    }
    return fileName;
  }
  
  public static String findFile(String file, String startDir, String message) {
    return findFile(file, startDir, message, 1);
  }
}
