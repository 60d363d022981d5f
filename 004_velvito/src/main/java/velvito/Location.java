/*
 * Holds the reader's current position (book list, table of contents, chapter and item) in static
 * fields shared by the whole program, so any constructor or setter changes what every caller sees.
 * gotoLocation compares requested values with the stored ones and asks the library and directory
 * experts to select each changed level, top down, and then always selects the item.
 * setBookTocChapterItem resolves the book list and table of contents URLs by launch mode and opens
 * connections to check they can be reached.
 */
package velvito;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JTextPane;

import velvito.competenceCenter.CompetenceCenter;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;

public class Location {
  /**
   * Every field here is static; the instance constructors and setters write these shared fields
   * too, so building a new Location moves the global position.
   */
  private static String chapter = null; // Starts with TOC - CPTR verweis ->
                                    // chapter; ->openTutor
  private static URL oCntDirectory = null;
  private static String currentIdent = "";
  private static URL tocURL = null; // URL of the .oToc file

  private static URL bookListUrl = null; // URL of the .oBooks file

  private static String
      booklist, // .oBooks file name
      toc, item = "" ,
      velvitoApplet = "";

  private static String cntType = "qti";

  public static String
      defaultBooklist = "Documentation/Demo/Books.oBooks",
      defaultToc = "Documentation/Demo/Demo-"+DIC.l+".oToc",
      defaultCnt = "Demo-"+DIC.l+".oCnt",
      defaultItem="";

  private static String nextItemTitle = ""; // title in one of courses the toc jumps
  private static String itemTitle = "";

  private JTextPane jTextPane1 = new JTextPane();

  public Location() {
    booklist = "Documentation/Demo/Books.oBooks";
    toc="Documentation/Demo/Demo-0.oToc";
    try{tocURL = new URL(toc);}
    catch(Exception ex){ex.printStackTrace();}

    chapter = "";
    item    = "";
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The this. qualifiers still reach the static fields, so these arguments replace the position
   * for all code.
   */
  public Location(String booklist,String toc,String chapter,String item) {
    this.booklist = booklist;
    this.toc = toc;
    try{tocURL = new URL(toc);}
    catch(Exception ex){ex.printStackTrace();}
    this.chapter = chapter;
    this.item = item;
  }


  public static String getNextItemTitle() {return nextItemTitle;}


  /**
   * An empty string for any argument means "keep the current value"; a null argument throws
   * because equals is called on it.
   */
  public static void gotoLocation(String new_booklist,String new_toc
                         ,String new_chapter,String new_item) {
    boolean bookListWasChanged=false;
    boolean tocWasChanged=false;
    boolean chapterWasChanged=false;
    // Book list
    booklist="" + bookListUrl;
    // The single & evaluates both equals calls; with booleans the result matches &&.
    if (!new_booklist.equals("") & !new_booklist.equals(booklist)) {
      try {
        // -- code to be tried
        VelviTo.cC.xmlLibraryExpert.selectBooklist( new_booklist);
        bookListWasChanged = true;
      }
      catch (Exception ex) {
        // --- code that executes if an exception occurs
        OUtilities.showErrorMessage("Error in class Location",
                                    new_booklist +
                                    "<br>Die Bücherliste wurde nicht gefunden.",
                                    60, 80, 300, 120, new Color(255, 120, 120));
        ex.printStackTrace();
      }
    }
    //Book Content
    toc=tocURL.toString();
    if (!new_toc.equals("") &  !new_toc.equals(toc)) {
      try {
        // -- code to be tried
        VelviTo.cC.xmlLibraryExpert.selectElement( new_toc);
        tocWasChanged = true;
      }
      catch (Exception ex) {
        // --- code that executes if an exception occurs
        OUtilities.showErrorMessage("Error in class Location",
                                    new_toc +
                                    "<br>Das Buch ist nicht verfügbar.",
                                    60, 80, 300, 120, new Color(255, 120, 120));
        ex.printStackTrace();
      }
    }
    // ---------------------------------------- CPTR -----------------
    // ---------------- select a new item ----------------------------
    if (!new_chapter.equals("") & !new_chapter.equals(chapter)) {
        try {
          CompetenceCenter.xmlDirectoryManager.selectElement(new_chapter);
          chapterWasChanged = true;
        }
        catch (Exception ex) {
          OUtilities.showErrorMessage("Error in class Location",
                                      "Der Abschnitt existiert nicht.",
                                      60, 80, 300, 120, new Color(255, 120, 120));
          // toc still holds the previous table of contents text, so this restores the old book
          // before returning without selecting any item.
          if (tocWasChanged){
            VelviTo.cC.xmlLibraryExpert.selectElement( toc);
          }
          ex.printStackTrace();
          return;
        }
    }
    // Runs whenever the chapter step succeeded or was skipped, even for an empty item and when
    // nothing else changed.
    try {
      CompetenceCenter.xmlCntExpert.selectQuestion(new_item);
    }
    catch (Exception ex) {
      OUtilities.showErrorMessage("Error in class Location",
                                  "Das Blatt kann nicht gezeigt werden.",
                                  60, 80, 300, 120, new Color(255, 120, 120));
      ex.printStackTrace();
    }
  }

 public static void setNextItemTitle(String _nextItemTitle) {
    nextItemTitle = _nextItemTitle;
  }
  public static String getItemTitle() {
    return itemTitle;
  }

  public static void setItemTitle(String _itemTitle) {
    itemTitle = _itemTitle;
  }

  public static String getToc() {
   return toc;
  }


  public static void setToc(String _toc) {
    toc = _toc;
  }

  public String getBooklist() {
    return booklist;
  }

  public static String getVelvitoApplet() {
      return velvitoApplet;
    }

  public static void setVelvitoApplet(String name){
      velvitoApplet=name;
    }

  public void setBooklist(String booklist) {
    this.booklist = booklist;
  }


  public static String getChapter() {
    return chapter;
  }


  public static void setChapter(String _chapter) {
    chapter = _chapter;
  }

  public static URL getBookListUrl() { // Book list
    return bookListUrl;
  }

  public static void setBookListUrl(URL _bookListUrl) {
    bookListUrl = _bookListUrl;
  }

  public static URL getTocURL() { // Book
    return tocURL;
  }


  public static void setTocURL(URL _tocURL) {
    tocURL = _tocURL;
  }

  public static String getCurrentIdent() { // Tutor Item Ident see directoryManager
    return currentIdent;
  }

  public static void setCurrentIdent(String _currentIdent) {
    currentIdent = _currentIdent;
  }

  public static String getCntType() {
    return cntType;
  }

  public static void setCntType(String _cntType) {
    cntType = _cntType;
  }

  public static URL getOCntDirectory() {
    return oCntDirectory;
  }

  public static void setOCntDirectory(URL _oCntDirectory) {
    oCntDirectory = _oCntDirectory;
  }

  /**
   * Read .oBooks, .oToc
   * to update  the five parameters of this class
   * @param books
   * @param _toc
   * @param _chapter
   * @param item
   */
  public static void setBookTocChapterItem( String books, String _toc
      , String _chapter, String item) throws Exception {
    // Under Web Start, a jar:file: location is used as given; any other name is looked up through
    // the class loader.
    if (VelviTo.isWebStart) {
      if (books.startsWith("jar:file:")) {
        bookListUrl = new URL( books);
      }
      else {
        bookListUrl = VelviTo.cl.getResource(books);
      }
      chapter = _chapter; // nur in Webstart
      // Test if the resource exists
      try {
        // Only creates the connection object; an IOException here is printed and execution
        // continues.
        URLConnection connection = bookListUrl.openConnection();
      }
      catch (java.io.IOException ex) {
      ex.printStackTrace();
      }
      setTocURL (new URL(_toc));
    } else { // Applet or Application
      // Applet or application mode resolves both names relative to the code base.
      bookListUrl= new URL(VelviTo.codeBase, books);
      setTocURL (new URL( VelviTo.codeBase, _toc));
    }
    // Test that the resources can be reached
    URLConnection conn = bookListUrl.openConnection();
    conn.connect();

    // chapter is set in both modes here; the earlier assignment under Web Start happens before the
    // reachability checks.
    chapter = _chapter;
    URLConnection conn1 = getTocURL().openConnection();
    conn1.connect();
    // No base URL is supplied, so the chapter must be an absolute URL string.
    URL url = new URL(chapter);
    URLConnection conn2 = url.openConnection();
    conn2.connect();

    // The item argument goes into currentIdent, not into the item field.
    currentIdent = item;

    VelviTo.jwTocPath="";
  }

  /**
   * Reports the shared static state, so every instance prints the same text.
   */
  public String toString() {
    return ( "LOCATION:" +
            "\n" + "currentIdent  =" + currentIdent +
            "\n" + "tocURL        =" + tocURL +
            "\n" + "toc           =" + toc +
            "\n" + "bookListUrl   =" + bookListUrl +
            "\n" + "booklist      =" + booklist +
            "\n" + "item          =" + item +
            "\n" + "nextItemTitle =" + nextItemTitle +
            "\n" + "itemTitle     =" + itemTitle
           );
  }

  private void jbInit() throws Exception {
    jTextPane1.setText("jTextPane1");
  }

  /**
   * Public and static, starting as null until other code assigns it.
   */
  public static XMLComponent xmlComponent=null;
}
