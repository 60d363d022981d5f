/*
 * Logs a person into the application and keeps a per-user XML profile. The constructor finds and
 * parses the users.xml list, and showLoginPanel builds a dialog that is given this object and the
 * name doLogin. doLogin either checks the credentials through searchUser or, when the new-user box
 * is ticked, validates the input and calls createUser. A match or a creation sets the static
 * userName, loads or builds the profile DOM and starts the application. readUserProfile and
 * createUserProfile set the static session, locations and qti elements, so one of them must run
 * before writeUserProfile fills and saves them.
 */
package velvito.user;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToPointButton;
import velvito.competenceCenter.XMLExpert;
import velvito.utilities.AnimatedLabel;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;
import velvito.utilities.XMLUtilities;

/**
 * Registered as the change listener of the new-user check box so that the confirm-password row
 * appears and disappears with it.
 */
public class LogInOut implements ChangeListener{
   /**
    * Returns null until searchUser or createUser has succeeded, because those are the only places
    * that assign userName.
    */
   public static String getUserName(){
      return userName;
   }
   /**
    * DOM of the logged-in user's profile, replaced by readUserProfile, createUserProfile,
    * createUser and createUserListDir.
    */
   private static Document userProfile;
   /**
    * Parsed users.xml, where each user element holds the name, pw, profile and email attributes.
    */
   private static Document listOfUsers;
   /**
    * Timestamp written as the start attribute of new sessions; the constructor resets it, so it
    * marks when the login object was built.
    */
   private static Date startDate = new Date();
   /**
    * Session element of the current run; writeUserProfile adds end time, look-and-feel, language,
    * locations and scores to it.
    */
   public static Element session;
   private static Element mailoptions;
   private Element user;
   private static Element qti;
   private static Element locations;
   /**
    * Locations element of the newest stored session; writeUserProfile falls back to its chapter
    * when Location reports none.
    */
   private static Element lastLocations;
   private static File profileFile;
   private static File userListFile;
   private JTextField name;
   private JPasswordField pw;
   private JPasswordField pw2;
   /**
    * Counts failed logins for the error message only.
    */
   private int loginTrials = 0;
   private JCheckBox newUserCheckBox;
   private static Element lastSession;
   private static String userName = null;
   private static String fromAddress ="";
   public String defaultName  ="";
   public String defaultPW  ="";
   /**
    * Holds the trimmed password that matched in searchUser.
    */
   public static String password ="";
   private static String defaultBooklist = Location.defaultBooklist;
   public static Element scores;
   public static VelviToDialog loginDialog;
   public static JPanel loginPanel;
   private JLabel reenterLabel;
   /************************************************************************************************
    *    public LogInOut()
    ***********************************************************************************************/
   public LogInOut(String defaultName, String defaultPW){
      // These defaults prefill the fields every time showLoginPanel runs and are the credentials
      // doImmediateLogin tries.
      this.defaultName = defaultName;
      this.defaultPW = defaultPW;
      startDate = new Date();
      // First tries userListFilePath as a plain directory path.
      userListFile = new File(VelviTo.userListFilePath+"/users.xml");
      if(!userListFile.exists()){
         try{
            // If no file exists there, the path is read as a URL and its file part is used; if it
            // is not a valid URL, a new list directory is created under the user's home.
            userListFile = new File(new URL(VelviTo.userListFilePath+"/users.xml").getFile());
            System.err.println("ffffff File "+ userListFile+ " exist:"+userListFile.exists());
         }
         catch(MalformedURLException e){
            System.err.println("xxxLogInOut() " + e);
            createUserListDir(VelviTo.userListFilePath, "userWeg", "userPW","user@mail.example");
         }
      }
      // A null result means the list could not be parsed, so the same URL and creation fallback is
      // tried once more before a second parse.
      listOfUsers = XMLExpert.setElements(userListFile + "", false);
      if(listOfUsers==null){
         try{
            userListFile = new File(new URL(VelviTo.userListFilePath+"/users.xml").getFile());
            System.err.println("File "+ userListFile+ " exist:"+userListFile.exists());
         }
         catch(MalformedURLException e){
            System.err.println("yyyLogInOut() " + e);
            createUserListDir(VelviTo.userListFilePath, "userWeg", "userPW","user@mail.example");
         }
         listOfUsers = XMLExpert.setElements(userListFile + "", false);
      }
      // The fields are created once here and reused by every dialog that showLoginPanel builds.
      name = new JTextField("", 4);
      pw = new JPasswordField("", 4);
      pw2 = new JPasswordField("", 4);
   }
   /**************************************************************************************************************
    *   getUserProfile
    **************************************************************************************************************/
   static public Document getUserProfile(){
      return userProfile;
   }
   /**************************************************************************************************************
    * private void createUserListDir()
    **************************************************************************************************************/
   private static void createUserListDir(String dirName, String userName, String userPW, String email){
      // dirName is resolved under the user's home directory, not against the working directory,
      // and userListFile is repointed to the new list.
      String homeDirectory = System.getProperty("user.home");
      File userListFilePath = new File(homeDirectory+"/"+dirName);
      // The results of mkdir and createNewFile are ignored; saveDom below writes the files in
      // either case.
      userListFilePath.mkdir();
      userListFile = new File(userListFilePath + "/users.xml");
      try{
         userListFile.createNewFile();
      }
      catch(IOException e){
      }
      new File(userListFilePath + "/" + userName).mkdir();
      profileFile = new File(userListFilePath + "/" + userName + "/" + userName + ".xml");
      // Seeds the directory with one account: a profile file in a subfolder named after the user
      // and a list whose single entry holds the hashed password.
      userProfile = createUserProfile(userName);
      XMLUtilities.saveDom(profileFile, userProfile);
      XMLUtilities.saveDom(userListFile, createUserList(userName, userPW, email));
   }//createUserListDir
   /**************************************************************************************************************
    * public void validateNewUserInputs()
    **************************************************************************************************************/
   public void validateNewUserInputs(){
      // The checks run in a fixed order and the first failure reopens the panel with first=true,
      // which keeps the new-user box ticked and the confirm field visible. For example, "anna"
      // fails on length before any other check runs.
      try{
         String nameInput = name.getText().trim();
         if(nameInput.length() < 5){
            showLoginPanel("<html><font color=red>" + DIC.LOGIN(4) +DIC.LOGIN(7) , true);
            return;
         }
         // Rejects any name whose bytes include one above 127, so only ASCII names pass.
         int h = getHighChar(nameInput);
         if(h >= 0){
            showLoginPanel("<html><font color=red>" + DIC.LOGIN(1) +": "+  DIC.LOGIN(14)+ nameInput.substring(h, h+1), true);
            return;
         }
         NodeList ul = listOfUsers.getElementsByTagName("user");
         // Names are compared after trimming on both sides, so " alice" clashes with a stored
         // "alice".
         for(int i = 0; i < ul.getLength(); i++){
            Element user = (Element) ul.item(i);
            if(user.getAttribute("name").trim().equals(nameInput)){
               showLoginPanel("<html><font color=red>" + DIC.LOGIN(13), true);
               return;
            }
         }
         String passWord = pw.getText().trim();
         h = getHighChar(passWord);
         if(h >= 0){
            showLoginPanel("<html><font color=red>" + DIC.LOGIN(2) +": " +  DIC.LOGIN(14)+ passWord.substring(h, h+1), true);
            return;
         }
         if(pw.getText().trim().length() < 5){
            showLoginPanel("<html><font color=red>" + DIC.LOGIN(5) +DIC.LOGIN(7), true);
            return;
         }
         // The confirmation field is compared untrimmed, so a trailing space typed only there
         // makes the two passwords differ.
         if(!pw.getText().trim().equals(pw2.getText())){
            showLoginPanel("<html><font color=red>" + DIC.LOGIN(6), true);
            return;
         }
         createUser(name.getText().trim(), pw.getText().trim());
      }
      catch(Exception ex){
         ex.printStackTrace();
      }
   }
   /***************************************************************************************************************
    *    private void createUser()
    ***************************************************************************************************************/
   private void createUser(String nameString, String pwString){
      // The list is saved before the profile directory exists, so a failure after this point still
      // leaves the account listed.
      Element user = listOfUsers.createElement("user");
      user.setAttribute("name", nameString);
      // Only the salted hash is written to the list, never the typed password.
      user.setAttribute("pw", hash(pwString, null));
      user.setAttribute("profile", nameString + "/" + nameString + ".xml");
      // The email comes from the static fromAddress, which is "" unless something else in the
      // class changes it.
      user.setAttribute("email", fromAddress);
      listOfUsers.getDocumentElement().appendChild(user);
      XMLUtilities.saveDom(userListFile, listOfUsers);
      userProfile = createUserProfile(nameString);
      final File userPath = new File(VelviTo.userListFilePath+"/" + nameString);
      userPath.mkdir();
      profileFile = new File(VelviTo.userListFilePath + "/" + nameString + "/" + nameString + ".xml");
      // A new user starts with look-and-feel 0 and the default book location, and any error while
      // setting the location is ignored so that startup goes on.
      Properties.setLookAndFeelNr(0);
      XMLUtilities.saveDom(profileFile, userProfile);
      userName = nameString;
       try{
           Location.setBookTocChapterItem(Location.defaultBooklist, Location.defaultToc, Location.defaultCnt, "");
       }catch(Exception e){
       };
       VelviTo.startVelviTo();
   }// createUser
   /**************************************************************************************************
    *  public static int getHighChar(String s)
    **************************************************************************************************/
   public static int getHighChar(String s){
      // Returns the index of the first byte of the string, in the platform's default encoding,
      // whose value is negative, meaning 0x80 or higher; "abc" gives -1.
      byte[] bb = s.getBytes();
      for(int i = 0; i < bb.length; i++){
         if(bb[i]<0){
            return i;
         }
      }
      return -1;
   }
   /**************************************************************************************************************
    * public void doLogin()
    **************************************************************************************************************/
   public void doLogin(){
      try{
         // With the box ticked the input is treated as a registration and no credential lookup
         // happens.
         if(newUserCheckBox.isSelected()){
            validateNewUserInputs();
            return;
         }
         boolean found = searchUser(name.getText().trim(), pw.getText().trim());
         if(found){return;}
         loginTrials++;
         // On a failed lookup the dialog is rebuilt with first=false, so the registration row
         // stays hidden and the attempt count appears, for example "(2. ...)" after the second
         // miss.
         showLoginPanel("<html><font color=red>" + DIC.LOGIN(11) + " (" + loginTrials + ". " + DIC.LOGIN(12) +")", false);
      }
      catch(Exception e){e.printStackTrace();}
   }
   /**************************************************************************************************************
    * public void doImmediateLogin()
    **************************************************************************************************************/
   public void doImmediateLogin(){
      // If the default credentials do not match, they are registered without the checks in
      // validateNewUserInputs.
      if( !searchUser(defaultName.trim(), defaultPW.trim())){
         createUser(defaultName, defaultPW);
      }
   }
   /**************************************************************************************************************
    * public boolean searchUser()
    **************************************************************************************************************/
   public boolean searchUser(String name, String pw){
      NodeList ul = listOfUsers.getElementsByTagName("user");
      name = name.trim();
      pw = pw.trim();
      for(int i = 0; i < ul.getLength(); i++){
         Element user = (Element) ul.item(i);
         String stored = user.getAttribute("pw").trim(); // salt$hash, or the password itself in a list written before
         // stored.split on "$" yields the salt, because Base64 never contains "$"; hashing the
         // typed password with that salt must reproduce the whole stored string. An entry without
         // "$" gives its whole text as the salt and can then match only through the direct
         // comparison.
         if((user.getAttribute("name").trim()).equals(name) && (stored.equals(hash(pw, stored.split("\\$")[0])) || stored.equals(pw))){
            password = pw;
            // The profile attribute is a path relative to userListFilePath, for example
            // "alice/alice.xml", and it gets the same URL fallback as the list.
            profileFile = new File(VelviTo.userListFilePath + "/" + user.getAttribute("profile").trim());
            if(!profileFile.exists()){
               try{
                  profileFile = new File(new URL(VelviTo.userListFilePath + "/" + user.getAttribute("profile").trim()).getFile());
               }
               catch(MalformedURLException e){System.err.println(""+ e);}
            }
            userName = name;
            try{
               // If reading the profile throws, a fresh in-memory profile replaces it and the
               // login still succeeds.
               readUserProfile();
            }
            catch(Exception e){
               e.printStackTrace();
               userProfile = createUserProfile(name);
            }
            // Returns true only after the application has been started; the first matching entry
            // wins.
            VelviTo.startVelviTo();
            return true;
         }
      }
      return false;
   }//searchUser

   /**************************************************************************************************************
    * static String hash(): the stored form of a password, salt$PBKDF2 of it (a new random salt if salt is null)
    **************************************************************************************************************/
   static String hash(String pw, String salt){
      try{
         if(salt == null){
            // A new 16-byte random salt is Base64-encoded to 24 characters; the UTF-8 bytes of
            // that text, not the raw random bytes, go into PBKDF2.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = Base64.getEncoder().encodeToString(bytes);
         }
         // PBKDF2 with HMAC-SHA256, 10000 iterations and a 256-bit key gives 32 bytes, or 44
         // Base64 characters, so a stored value is 24+1+44 = 69 characters long.
         byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
               .generateSecret(new PBEKeySpec(pw.toCharArray(), salt.getBytes("UTF-8"), 10000, 256)).getEncoded();
         return salt + "$" + Base64.getEncoder().encodeToString(hash);
      }
      catch(Exception e){
         // Any failure, including a null password, is rethrown unchecked, which aborts the caller.
         throw new IllegalStateException(e);
      }
   }
   /**************************************************************************************************************
    * public void showLoginPanel()
    ***************************************************************************************************/
   public void showLoginPanel(String message, boolean first){
      // Resetting the fields to the defaults discards anything typed before this call.
      name.setText(defaultName);
      pw.setText(defaultPW);
      JPanel mainPanel = new JPanel(new BorderLayout(15, 0));
      AnimatedLabel label = new AnimatedLabel("");
      label.setIcon("images/minerva.gif");
      mainPanel.add("West", label);
      String copyRight = "<html><hr>VelviTo version 0.1,<br><font size=\"-2\">Copyright (C) 2002, Jane Doe\n" +
                                 "VelviTo comes with ABSOLUTELY NO WARRANTY.";
      mainPanel.add("South", new JLabel(copyRight));
      // Four rows of two cells: the two captions, the name and password fields, the check box with
      // an empty cell, and the confirm caption with its field.
      loginPanel = new JPanel(new GridLayout(4, 2, 0, 0));
      loginPanel.add(new JLabel(DIC.LOGIN(1)));
      loginPanel.add(new JLabel(DIC.LOGIN(2)));
      loginPanel.add(name);
      loginPanel.add(pw);
      reenterLabel = new JLabel(DIC.LOGIN(9));
      newUserCheckBox = new JCheckBox(DIC.LOGIN(3));
      // The listener is added before setSelected, so selecting the box here already fires
      // stateChanged; the explicit visibility calls below set the same state either way.
      newUserCheckBox.addChangeListener(this);
      newUserCheckBox.setSelected(first);
      loginPanel.add(newUserCheckBox);
      loginPanel.add(new JLabel());
      loginPanel.add(reenterLabel);
      loginPanel.add(pw2);
      pw2.setText(defaultPW);
      pw2.setVisible(first);
      reenterLabel.setVisible(first);
      mainPanel.add("Center", loginPanel);
      // A new dialog is built on each call and stored in the static loginDialog, replacing the
      // previous reference.
      loginDialog = new VelviToDialog(this, message, new JScrollPane(mainPanel), 10, 20, 455, 260, "Login-"+DIC.getLanguageString()+".oHelp", "doLogin");
      loginDialog.setTitle(DIC.OV(6));
      loginDialog.setVisible(true);
   }// showLoginPanel
   /**************************************************************************************************************
    * public void readUserProfile()
    **************************************************************************************************************/
   public void readUserProfile(){
      NodeList nl;
      try{
         // A missing or unparsable profile leads to a new profile built in memory and an early
         // return, which skips restoring the session.
         userProfile = XMLExpert.setElements(profileFile + "", false);
         nl = userProfile.getElementsByTagName("user");
      }
      catch(Exception ex){
         System.err.println("ex"+ex);
         userProfile = createUserProfile(userName);
         return;
      }
      user = (Element) nl.item(0);
      NodeList ml = user.getElementsByTagName("mailoptions");
      mailoptions = (Element) ml.item(0);
      NodeList sl = user.getElementsByTagName("session");
      // Counting from the end, the first pass takes the newest session, sl.getLength()-1.
      int lastCorrectSess = 0;
      boolean exists = false;
      do{
         lastCorrectSess++;
         int sessNR = sl.getLength() - lastCorrectSess;
         // With no sessions the index is -1 and item returns null, so the next line throws and the
         // catch path applies.
         lastSession = (Element) sl.item(sessNR);
         try{
            lastLocations = (Element) lastSession.getElementsByTagName("locations").item(0);
            Location.setBookTocChapterItem(lastLocations.getAttribute("books"),  lastLocations.getAttribute("toc"),  lastLocations.getAttribute("chapter"), lastLocations.getAttribute("item"));
            exists = true;
         }
         catch (Exception ex) {
            String text = DIC.LMC(21);
            // Setting sessNR to -1 sends control to the default-location branch, which sets
            // exists; a pass that finishes sets exists either way, so the loop ends after one
            // pass.
            sessNR = -1;
            OUtilities.showErrorMessage("Error in class LogInOut", "<html>" + ex.getMessage() + text, 30, 30, 500, 300, Color.white);
            ex.printStackTrace();
         }
         if (sessNR < 0) {
            try{
                Location.setBookTocChapterItem(Location.defaultBooklist, Location.defaultToc, Location.defaultCnt, "");
            }catch(Exception e){}
            exists = true;
         }
         // lastLocations can still hold a value from an earlier call if this session lacked a
         // locations element.
         if(lastLocations != null){
            Location.setCntType(lastLocations.getAttribute("cntType"));
         }
      }
      while (!exists);
    if (lastSession != null) {
      // Missing or non-numeric lookAndFeelNr or language attributes make Integer.valueOf throw
      // NumberFormatException out of this method.
      Properties.setLookAndFeelNr(Integer.valueOf(lastSession.getAttribute("lookAndFeelNr")).intValue());
      scores = (Element) lastSession.getElementsByTagName("scores").item(0);
      DIC.l = Integer.valueOf(lastSession.getAttribute("language")).intValue();
    }
      VelviTo.jwTocPath = "";
      // A fresh session with empty locations and qti children is appended to the user element and
      // remains the target that writeUserProfile fills.
      session = userProfile.createElement("session");
      session.setAttribute("start", startDate + "");
      locations = userProfile.createElement("locations");
      session.appendChild(locations);
      qti = userProfile.createElement("qti");
      session.appendChild(qti);
      user.appendChild(session);
   }// readUserProfile
   /***************************************************************************************************
    * public void writeUserProfile()
    *****************************************************************************************************/
   public void writeUserProfile(){
      // Requires session, locations and qti from readUserProfile or createUserProfile; with none
      // set, the first line throws NullPointerException.
      session.setAttribute("end", new Date() + "");
      session.setAttribute("lookAndFeelNr", Properties.getLookAndFeelNr() + "");
      session.setAttribute("language", DIC.l + "");
      String itemName = null, fName = null;
      try{
         // Each location attribute is written separately so that one failing getter only blanks
         // its own attribute.
         locations.setAttribute("books", Location.getBookListUrl() + "");
      }
      catch(Exception e){
         locations.setAttribute("books", "");
      }
      try{
         locations.setAttribute("toc", Location.getTocURL() + "");
      }
      catch(Exception e){
         locations.setAttribute("toc", "");
      }
      try{
         fName = Location.getChapter();
         if(fName == null){
            // Without a current chapter the stored one is kept; a null lastLocations lands in the
            // catch and writes "".
            fName = lastLocations.getAttribute("chapter");
         }
         locations.setAttribute("chapter", fName);
      }
      catch(Exception e){
         locations.setAttribute("chapter", "");
      }
      try{
         itemName = Location.getCurrentIdent();
         locations.setAttribute("item", itemName);
      }
      catch(Exception e){
         locations.setAttribute("item", "");
      }
      try{
         locations.setAttribute("cntType", Location.getCntType());
      }
      catch(Exception e){
         locations.setAttribute("cntType", "");
      }
      // An empty qti element is dropped so that saved sessions carry it only when it has content.
      if(!qti.hasChildNodes()){
         session.removeChild(qti);
      }
      session.appendChild(VelviToPointButton.getScores());
      // Each call appends the score element again, so calling twice adds two scores children to
      // the same session.
      XMLUtilities.saveDom(profileFile, userProfile);
   }//writeUserProfile
   /**************************************************************************************************************
    *public createUserList()
    *****************************************************************************************************************/
   public static Document createUserList(String userName, String userPW, String email){
      Document document = null;
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try{
         DocumentBuilder builder = factory.newDocumentBuilder();
         // On ParserConfigurationException the document stays null and the createElement call that
         // follows throws NullPointerException.
         document = builder.newDocument();
      }
      catch(ParserConfigurationException spe){
         System.err.println("createUserList Exc "+spe);
      }
      Element userlist = document.createElement("userlist");
      Element user = document.createElement("user");
      user.setAttribute("name", userName);
      // The seed account's password goes through the same salted hash as the passwords of
      // registered users.
      user.setAttribute("pw", hash(userPW, null));
      user.setAttribute("profile", userName + "/" + userName + ".xml");
      user.setAttribute("email", email);
      userlist.appendChild(user);
      document.appendChild(userlist);
      return document;
   }//createUserList
   /**************************************************************************************************************
    *  public createUserProfile
    *****************************************************************************************************************/
   public static Document createUserProfile(String name){
      Document document = null;
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try{
         DocumentBuilder builder = factory.newDocumentBuilder();
         document = builder.newDocument();
      }
      catch(ParserConfigurationException spe){
         System.err.println("createUserProfile Exc "+spe);
      }
      // The profile tree is userprofile, user, then mailoptions and session, where session holds
      // locations, qti and scores in that order.
      Element userprofile = document.createElement("userprofile");
      Element user = document.createElement("user");
      user.setAttribute("name", name);
      //----------------------------------------
      mailoptions = document.createElement("mailoptions");
      mailoptions.setAttribute("login","");
      mailoptions.setAttribute("password","");
      mailoptions.setAttribute("fromAddress",fromAddress);
      mailoptions.setAttribute("mailServerIn", "");
      mailoptions.setAttribute("mailServerOut", "");
      user.appendChild(mailoptions);
      //----------------------------------------
      session = document.createElement("session");
      // The first session gets equal start and end times and 0 for both look-and-feel and
      // language, so readUserProfile can parse them.
      session.setAttribute("start", startDate + "");
      session.setAttribute("end", startDate + "");
      session.setAttribute("lookAndFeelNr", 0 + "");
      session.setAttribute("language", 0 + "");
      //--------------------------------------------------
      locations = document.createElement("locations");
      locations.setAttribute("books", defaultBooklist);
      locations.setAttribute("toc", VelviTo.codeBase + "/Documentation/Demo/Demo-1.oToc");
      locations.setAttribute("chapter", VelviTo.codeBase + "Documentation/Demo/Demo-1.oCnt");
      locations.setAttribute("item", "");
      session.appendChild(locations);
      //---------------------------------------------------
      scores = document.createElement("scores");
      // Scores start with NR and SCORE both set to 0.
      scores.setAttribute("NR","0");
      scores.setAttribute("SCORE","0");
      //-------------------------------------------------
      qti = document.createElement("qti");
      session.appendChild(qti);
      user.appendChild(session);
      session.appendChild(scores);
      userprofile.appendChild(user);
      document.appendChild(userprofile);
      return document;
   }//createUserProfile
   /**************************************************************************************************************
    ChangeListener  von NewUserCheckBox
    **************************************************************************************************************/
   public void stateChanged(ChangeEvent e){
      // Only events from the current check box count; the label and confirm field follow its
      // selected state.
      if(e.getSource() == newUserCheckBox){
         reenterLabel.setVisible(newUserCheckBox.isSelected());
         pw2.setVisible(newUserCheckBox.isSelected());
      }
   }// stateChanged

}// LogInOut
