/*
 * Supplies every user-visible text in English, German and French from static lookup tables,
 * choosing one language through the shared static index l. Each table is an array of rows, with
 * one row per text item and one column per language, and each table except CalcMenu has a
 * same-named static accessor that reads row item at column l. Because every accessor reads l on
 * each call, changing the index switches all later lookups at once, while texts already fetched
 * stay in their old language. The index must stay within 0 to 2 for most accessors, since only BT
 * and getLanguageString(int) handle indices outside their tables. The MN menu table has an extra
 * icon column, so its accessor shifts the language index by one.
 */
package velvito;

public class DIC {	// DIC = Dictionary

/**
 * The private constructor means no instance can be created outside this class, so all callers go
 * through the static members.
 */
private DIC() {}

// Index of the current language: 0 = English, 1 = German, 2 = French
public static int l = DIC.l;
/**
 * Returns the shared index; the field's initializer reads its own default of 0, so the index
 * starts at 0 (English) until it is reassigned.
 */
public static int getLanguage(){ return (l); }
/**
 * Maps a language code or name to a column index by its first two letters, ignoring case, so
 * "de_DE" gives 1, "FR" gives 2, and anything else, such as "es" or an empty string, falls back to
 * 0; a null argument throws NullPointerException from toLowerCase.
 */
public static int getLanguage(String language) {
// German is tested before French, but the two prefixes cannot both match, so the order does not
// change the result.
if (language.toLowerCase().startsWith("de")) return(1);
else if (language.toLowerCase().startsWith("fr")) return(2);
else return(0);
  }  
/**
 * The position of each code matches the index used by getLanguage(String) and the column order of
 * every text table, so "de" at position 1 pairs with the German column.
 */
public static final String[] LanguageStrings = { "en","de","fr" };
/**
 * Converts an index back into its two-letter code without touching the shared index, so callers
 * can look up codes for languages other than the current one.
 */
public static String getLanguageString(int l){
  // Only indices from the array's length upward are redirected; with three codes, 5 gives "en"
  // rather than failing.
  if (l < LanguageStrings.length ) 
	return (LanguageStrings[l]);
  else return(LanguageStrings[0]);
  }  
/**
 * Reads the shared index directly with no fallback, so it only works while the index is 0, 1 or 2.
 */
public static String getLanguageString(){
	// For example, after the index is set to 2 this returns "fr".
	return LanguageStrings[l];   	
    }
/**
 * Writes the one static index that every accessor in this class reads, so this call switches the
 * language for all later lookups program-wide, even though the method itself belongs to an
 * instance.
 */
public void setLanguage(int l) { DIC.l = l; }

// Column 0 of each menu entry holds the icon path, the texts start at column 1
public static String MN(int menu,int item){ return MN[menu][item][l+1]; }
/**
 * Menu texts indexed as [menu][item][column]: row 0 of each menu holds the menu title and the
 * following rows hold its items, column 0 holds an image path or an empty string, and columns 1 to
 * 3 hold the texts. MN(menu, item) adds 1 to the language index to skip the icon column, so MN(1,
 * 2) with the index at 1 returns "Deutsch". Menus differ in row count, from four rows for the
 * language menu to eleven for the help menu, so the valid item range depends on the menu.
 * Reordering rows shifts the item numbers callers use.
 */
public static final String [][][] MN={ 
 /* file_2 */
       {{"","File            ","Datei       ","Fichier       "},
         {"images/bookSearch.gif","Guide ...","Wegweiser ...","Indicateur ..."},
         {"images/new.gif","_Next section","_Nächster Abschnitt","_Leçon suivante"},
         {"images/restart.gif","_Restart section","_Neustart des Abschnitts","_Début de la même leçon"},
         {"images/lastQuestion.gif","Previous leaf","Vorheriges Blatt","Dernière feuille"},
         {"images/sameQuestion.gif","Reload leaf","Blatt neuladen ","Recharger la feuille"},
         {"images/nextQuestion.gif","Next leaf","Nächstes Blatt","Feuille suivante"},
         {"images/reload.gif","_Reload section","_Abschnitt neuladen","_Recharger la leçon"},
         {"images/printer.gif","_Print ...","_Drucken ...","_Imprimer ..."},
         {"images/blackTV.gif","_End ...","_Ende ...","_Fin ..."}
       },
 /* language_3 */
       {{"","Language      ","Sprache     ","Langue     "},
         {"images/en.gif","English","Englisch","Anglais"},
         {"images/de.gif","German","Deutsch","Allemand"},
         {"images/fr.gif","French","Französisch","Français"}
       },
 /* extras_4 */
       {{"","Tools    ","Werkzeuge ","Outils "},
         {"","Simple calculator","Standard-Rechner ","Calculateur simple "},
         {"","Scientific calculator","Wissensch. Rechner ","Calculateur scientifique"},
         {"","Matrix calculator","Matrix-Rechner ","Matrix Calculateur"},
         {"","_VelviTo-Console","_VelviTo-Konsole","_VelviTo-Console"},
         {"","_User-Profile","_Nutzer-Profil","_Profile"},
         {"","Error-Message","Fehler-Meldung","Rapport d'erreur"},
         {"","_Editor","_Editor","_Editor"}
       },
 /* settings_5 */
       {{"","Settings                 ","Einstellungen       ","Préférences    "}, 
         {"","Clock options ...","Uhr-Optionen ...","_Options d'horloge ..."},
         {"images/sound.gif","Sounds on/off","Klang an/aus","Son oui/non"},
        {"","Look and Feel ...","L&F Oberfläche ...","L&F Interface ..."}      
       },
 /* helpMN_6 */ 
      {{"","Help                ","Hilfe                ","Aide                "},
         {"","General help","Allgemeine Hilfe","Aide générale"},
         {"","Copyright","Copyright","Copyright"},
         {"","_Aim of the book","_Ziel des Buches","_But du livre"},
         { "","Author of the book", "Autor des Buches", "Auteur du livre"},
         { "","Literature", "Literatur", "Littérature"},  
         		{"images/Glossary.gif","Glossary", "Glossar", "Glossaire"},
         {"images/aim.gif","_Aim of the section","_Ziel des Abschnitts","_But de la leçon"},
         {"images/help.gif","Topical help","Aktuelle Hilfe","Aide actuelle"},
         {"images/cheat.gif","Solution","Lösung","Tricher"},
         {"","_Info","_Info","_Info"}
       },
 /* work_7 */
       {{"","Developer                ","Entwickler                ","Développement                "},
         {"","Help","Hilfe","Aide"},
		 {"", "User - Administration", "Nutzer - Verwaltung", "Utilisateur - Administration"},
		 {"", "ToDo-List", "Zu Erledigen", "Rapport de s'acquitter"},
		 {"", "_MySQL - Administration", "_MySQL - Verwaltung", "_MySQL - Administration"} ,
		 {"", "_TRIAL:JTree", "_PROBE:JTree", "_Épreuve:JTree"},
         {"","_lom","_lom","_lom"},	 
         { "","_Interactive_Super", "_Interactive_Super", "_Interactive_Super"}
         }
      };  
       
/* ============ Clock  =========  */


  public static String CLK(int item){ return  ( CLK[item][l] ); }
  /**
   * Clock dialog texts with no icon column, so CLK(item) reads column l directly; CLK(2) with the
   * index at 0 returns "Elapsed time". Seven rows, items 0 to 6.
   */
  public static final String CLK[][] = {
     {"Clock options","Uhr-Optionen","Options d'horloge"},
     {"Select the mode for the clock!","Wählen Sie die Anzeigeart für die Uhr!","Sélectionner mode d'horloge"},
     {"Elapsed time","Abgelaufene Zeit","Temps passé"},
     {"Available time","Verfügbare Zeit","Temps disposable"},
     {"Time quota (minutes)","Zeitkontingent (Minuten):","Contingents de temps (minutes)"},
     {"Clock indicates:","Uhr zeigt:","Horloge indique:"},
     {"Processing time","Bearbeitungszeit","Temps du traitement"}
    };

/* ============ Points ========= */

  public static String POINT(int item){ return  ( POINT[item][l] ); }
  /**
   * Point dialog texts, three rows; POINT(2) with the index at 1 returns "Punkte-Stand".
   */
  public static final String POINT[][] = {
    {"Point options","Punkt-Optionen","Options de point"},
    {"Items to show","Anzuzeigen ist:","Indiquer "},
    {"Score", "Punkte-Stand", "Index des points"} 
    };

/* ============ VelviTo ========= */

  public static String OV(int item){ return  ( OV[item][l] ); }
  /**
   * General status and prompt texts; the last row, item 7, holds an empty string in each language.
   * Some French entries write accented characters as Unicode escapes, while others use the
   * characters directly; both compile to the same text.
   */
  public static final String OV[][] = {
     {"Please, choose a page!","Bitte, klicken Sie auf das Buch!","Veuillez choisir une page!"},
     {"Please wait while the window comes up...","Bitte warten Sie, die Datei wird geladen!","Veuillez patienter pendant que le fichier est chargé"},
     {"Please, do not close this application!","Bitte, schließen Sie diese Anwendung nicht, verfolgen Sie keine Links von dieser Seite und laden Sie keine neuen Inhalte!", "Ne pas fermer la fen\u00EAtre."}, 
     {"Now you may close this window","Jetzt können Sie das Fenster schließen.","Maintenant vous pouvez fermer la fenêtre."},
     {"Start with first lesson","Start mit Lektion 1","Commencer avec la leçon 1"},
     {"Select a section","Wahl des Abschnitts","Sélectionner la leçon"},
     {"Login, please!","Bitte anmelden!","Connecter, s'il vous pla\u00EEt!"},
     {"","",""}
     };

/* ============ Buttons ========= */

  // Unknown indices yield an empty text
  public static String BT(int item){ try {return  ( BT[item][l] );} catch(Exception e) {return("");} }
  /**
   * Button and label texts, 53 rows numbered 0 to 52, with numbers 32 to 49 marked inline. Unlike
   * the other accessors, BT catches any exception, so an item past the table, such as BT(60), or
   * an index outside 0 to 2 returns an empty string instead of throwing. Appending rows keeps
   * existing item numbers stable, but inserting a row shifts every later number.
   */
  public static final String BT[][] = {
	    {" OK "," OK ","OK"},
	    {"Cancel","Abbruch","Annuler"},
	    {"Help","Hilfe","Aide"},
	    {"Next section ","Nächster Abschnitt ","Leçon  suivante"},
	    {"Gridlines","Gitter","Grille"},
	    {"Redraw","Neuzeichnen","Dessiner à nouveau"},
	    {"Solution","Lösung","Tricher"},
	    {"Aim of the section","Ziel des Abschnitts","But de la leçon"},
	    {"Topical help","Aktuelle Hilfe","Aide actuelle"},
	    {"Help to Problem...","Hilfe zum Problem ...","Aide à propos de..."},
	    {"Toggle sound","Klang ein/aus","Son oui/non"},
	    {"Restart section","Neustart des Abschnitts ","Recommencer la leçon"},
	    {"Select section", "Wähle Abschnitt", "Sélectionner leçon"},
	    {"Select leaf","Wähle Blatt", "Sélectionner feuille"},
	    {"Next leaf","Nächstes Blatt", "Feuille suivante"},
	    {"Clock/ set options","Uhr/ setze Optionen", "Horloge/ choisir options"},
	    {"NOW YOU MAY CLOSE THIS WINDOW","JETZT DÜRFEN SIE DAS FENSTER SCHLIESSEN", "MAINTENANT VOUS POUVEZ FERMER LA FENÊTRE"},
	    {"Width","Breite", "Largeur"},
	    {"Height","Höhe", "Hauteur"},
	    {"Do you really want to stop?","Wollen Sie wirklich aufhören?","Voulez-vous arrêter vraiment?"},
	    {"Size of window","Fenstergröße","Taille de la fenêtre"},
	    {"Select a section!","Wählen Sie eine Abschnitt!","Sélectionner une leçon"},
	    {"Next","Weiter", "Autre"},
	    {"List of sections. ","Liste der Abschnitte. ","Liste des leçons"},
	    {"Points","Punkte","Points"},
	    {"Sum","Summe","Somme"},
	    {"Parameter","Parameter","Paramètre"},
	    {"Time has run out!","Die Zeit ist abgelaufen!","Le temps a coulé"},
	    {"System time","Systemzeit","Temps du système"},
	    {"Resume","Fortfahren","Continuer"},
	    {"Stop","Beenden","Terminer"},
	    {"Points/set options","Punkte/Modus setzen","Points/ Choisir mode"},
	 /* 32 */ {"Glossary","Glossar","Glossaire"},
	 /* 33 */ {"Guide","Wegweiser","Choisir livre"},
	 /* 34 */ {"WEG Clock indicates","WEG Uhr zeigt","WEG L\'horloge montre"},
	 /* 35 */ {"Operating instructions","Bedienungsanleitung", "Instructions"},
	 /* 36 */ {"List of books","List der Bücher","Liste de livres"},
	 /* 37 */ {"Select a book!","Wählen Sie ein Buch!","Liste des livres"},
	 /* 38 */ {"Recent course","Verlauf","Suite"},
	 /* 39 */ {"Revisit a leaf!","Wählen Sie einen der bereits besuchten Blätter!", "Choissisez une des feuilles déjà visitées!"},
	 /* 40 */ {"Trace","Spur","Trace"},
	 /* 41 */ {"Related tasks","Verwandte Aufgaben","Tâches similaires"},
	 /* 42 */ {"Related helps","Verwandte Hilfen","Aide similaire"},
	 /* 43 */ {"Back in trace","Zurück in der Spur","De retour dans la trace"},
	 /* 44 */ {"Close","Schließen","Fini"},
	 /* 45 */ {"Back","Zurück", "De retour"},
	 /* 46 */ {"Forward","Vorwärts", "En avant"},
	 /* 47 */ {"Location","Adresse", "Adresse"},
	 /* 48 */ {"Previous leaf","Voheriges Blatt", "Dernière feuille"},
	 /* 49 */ {"Reload leaf","Blatt neuladen", "Recharger la feuille"},
	    {"Accept","Übernehmen", "Accepter"},
	    {"Print","Drucken", "Imprimer"},
	    {"Print preview","Druck-Vorschau", "prévision d'imprimer"}
	  };

/* ============ Messages ========= */

  public static String LMC(int item){ return  ( LMC[item][l] ); }
  /**
   * Messages, 26 rows numbered 0 to 25, some marked by trailing comments. Several entries contain
   * line breaks written as \n, and item 21 is an HTML fragment with a list and line breaks, so it
   * only renders as intended where the text is shown as HTML. Its German version lists three
   * reasons while the English and French versions list two.
   */
  public static final String LMC[][] = {
     {"Topical help","Aktuelle Hilfe","Aide actuelle"},//00
     {"The the right solution is shown in green. \nPlease click 'GO ON' for the next question!",
        "Die richtige Lösung ist grün hinterlegt. \nWählen Sie 'WEITER' für die nächste Frage!","Le résultat correct est indiqué en vert. \nChoissisez 'Autre' pour la question suivante!"},
     {"Here you will find explanations for the question.","Hier stehen Erläuterungen zur Frage.","Ici vous trouvez des explications sur la question"},
     {"Click GO ON to load the file of questions! " +
        "\n\nATTENTION! \nLoading can take some moments.",
        "Klicken Sie WEITER um die Fragen zu laden. " +
        "\n\n     ACHTUNG! " +
        "\nEs kann einige Momente dauern.", "Cliquer sur AUTRE pour charger les questions! "+
        "\n\nATTENTION! \nCela peut durer quelques moments."},//03
      {"That is right. Please choose the next section!","Das ist richtig! Wählen Sie den nächsten Abschnitt!","C'est correct! Choisissez la prochaine section."},
      {"Please choose again!","Wählen Sie noch einmal!","Choisissez encore une fois!"},//05
      {"The answers shown in red are not correct! Please try again!",
          "Die rot hinterlegten Antworten sind nicht richtig! Versuchen Sie es noch einmal!",
          "Les réponses indiquées en rouge ne sont pas correctes! Essayez encore une fois!"},
      {"Please select the next section!","Wählen Sie bitte den nächste Abschnitt!","Veuillez sélectionner la section suivante!"},//07
      {"List of Sections","Liste der Abschnitte","Liste des sections"},//08
      {"Select a section","Wählen Sie einen Abschnitt!","Sélectionner une section!"},
      {"Random selection","Zufallsauswahl","Choix au hasard"},
      {"Allow cheating","Mogeln erlaubt","Permission de tricher"},
      {"From","Von","De"},// 12
      {"Until","Bis","Jusque'à"},
      {"The correct solution is shown!","Das richtige Ergebnis wird gezeigt!","Le résultat correct est indiqué!"}, 
      {"That is not correct! ", "Das ist nicht richtig!", "Ce n'est pas correct!" },
      {" That too is not correct! ", "Auch das ist nicht richtig! ", "Ce n'est pas correct non plus!" },
      {" You missed it once again! ","Das ist schon wieder nicht richtig! ","Ce n'est pas encore correct!"}, 
      {"th time, that you are wrong! ",". mal falsch! "," fois faux"},
      {"Please try again!","Versuchen Sie noch einmal!","Essayer encore une fois!" },
      //---------
      {"You reached the end of the book. Please select again!",
             "Das Ende des Buches wurde erreicht. Wählen Sie bitte neu!",
             "You reached the end of the book. Please select again!"},
      {"<br> <br>Possible reasons are:<ol type=a><li>The volume or the Internet could not be accessed,"+
         "<li>the file has been deleted.</ol>"+
         "Closing this window opens the VelviTo-Introduction. Choose the Guide in order to switch to the "+
         "requested contents or to choose another booklist.",
         "<br> <br>Der Grund könnte sein:<ol type=a><li>Auf den Datenträger bzw. das Internet konnte nicht zugegriffen werden,"+
         "<li>die Datei wurde gelöscht,"+
         "<li>das Programm wurde bei der ersten Ausführung irregulär beendet.</ol>  Sobald Sie dieses Fenster schließen, öffnet sich die VelviTo-Einführung. Wählen Sie anschließend den Wegweiser, um zu den gewünschten Inhalten bzw. einer anderen Bücherliste zu gelangen.",
         "<br> <br>Possible reasons are:<ol type=a><li>The volume or the Internet could not be accessed,"+
         "<li>the file has been deleted.</ol>"+
         "Closing this window opens the VelviTo-Introduction. Choose the Guide in order to switch to the "+
         "requested contents or to choose another booklist."},
      {"Leaf","Blatt","Feuille"},
      {"WEG Just a moment, it can take some seconds.","WEG Einen Moment bitte, es kann einige Sekunden dauern.","Just a moment, it can take some seconds."},
      {"Please complete all fields with admissible values.","Bitte vollständig mit zulässigen Zahlenwerten ausfüllen.",
        "Remplir totes les terrains de valeurs admissible, s , s.v.p."},
      {"Find","Suchen","Chercher"} };
        
/* ========= Fehlermeldungen ========== */
    
    public static String ERROR(int item){ return ( ERROR[item][l] ); }
    /**
     * Error-message texts, eight rows; item 0 is the heading word, and the last row, item 7, is
     * empty in each language.
     */
    public static final String ERROR[][] = {
    	    {"Error","Fehler","Erreur"},
    	    {"Normally the user can not repair this error. Please inform the VelviTo-master about this error.",
    	       "In aller Regel kann der Nutzer diesen Fehler nicht beheben. Informieren Sie den VelviTo-Verantwortlichen über diesen Fehler.",
    	       "FRANZ: In aller Regel kann der Nutzer diesen Fehler nicht beheben. Informieren Sie den VelviTo-Verantwortlichen über diesen Fehler."},
    	    {"Possible reasons are","Mögliche Gründe sind","Les causes possible sont"},
    	    {"The required classes was incorrectly spelled in the content-file",
    	       "Die benötigte Klasse wurde in der Inhalts-Datei (*.oCnt) falsch geschrieben",
    	       "FRANZ Die benötigte Klasse wurde in der Inhalts-Datei"},
    	    {"The required jar-Datei was not loaded.","Die benötigte jar-Datei wurde nicht geladen.",
    	       "FRANZ Die benötigte jar-Datei wurde nicht geladen."},
    	    {"An essential parameter is missing:","Eine wesentliche Parameterangabe fehlt:",
    	       "FRANZ An essential parameter is missing:"},
    	    {"Java 3D(TM) > 1.3.1 is not installed on the machine",
    	       "Java 3D(TM) > 1.3.1 ist nicht auf Ihrem Rechner installiert",
    	       "FRANZ Java 3D(TM) > 1.3.1 is not installed on the machine"},
    	    {"","",""}
    	  };
    
/* ======= EXPERT ========= */

  public static String EXPERT(int item){ return ( EXPERT[item][l] ); }
  /**
   * Texts for tree editing and book selection, 14 rows numbered 0 to 13 in the inline markers. The
   * table is private, so other classes reach it only through EXPERT(item).
   */
  private final static String EXPERT[][] ={
    /* 0 */ {"Glossary","Glossar","Glossaire"},
    /* 1 */ {"Add new Element to the Element of type:","Hinzufügen eines neuen Elements zum Element des Typs:","Add new Element to the Element of type: FR"},
    /* 2 */ {"Change Element of type:","Ändern des Elements vom Typ:","Change Element of type: FR"},
    /* 3 */ {"Change Element Dialog","Dialog zum Ändern von Elementen", "Change Element Dialog FR"},
    /* 4 */ {"Tree","Baum","Arbre"},
    /* 5 */ {"Select Booklist","Wähle Bücherliste","Choisir liste des livres"},
    /* 6 */ {"Guide","Wegweiser","Indicateur"},
    /* 7 */ {"Available books","Verfügbare Bücher","Les livres disponibles"},
    /* 8 */ {"Chapters and sections of the selected book","Kapitel und Abschnitte des gewählten Buchs","Sections du livre choisi"},
    /* 9 */ {"Leafs of the selected section", "Blätter des gewählten Abschnitts","Feuilles de la section sélectionnez"},
    /* 10 */ {"Print Preview","Druckvorschau","Print Preview"},
    /* 11 */ {"Address","Adresse","Adresse"},
    /* 12 */ {"Bibliography","Bibliographie","Bibliography"},
    /* 13 */ {"Search locally","lokale Suche","search locally"}
  };

/* ======= LOGIN ========= */ 
  public static String LOGIN(int item){ return ( LOGIN[item][l] ); }
  /**
   * Login and user-profile texts, 19 rows, private behind LOGIN(item). Item 7 begins with a space
   * and parentheses, and item 12 is a single word, so both read as pieces to join with other text
   * rather than full sentences.
   */
  private static final String [][] LOGIN = {
     {"Please enter name and password!", "Bitte geben Sie Namen und Passwort ein!", "Veuillez entrer le nom et le mot de passe!"},
     {"Name","Name","Nom"},
     {"Password","Passwort","Mot de passe"},
     {"Login as new user","Anmeldung als neuer Nutzer","Connecter en tant que nouvel utilisateur"},
     {"Please enter a name","Bitte Namen eingeben","Veuillez entrer votre nom"},
     {"Please enter a password","Bitte Passwort eingeben","Veuillez entrer le mot de passe"},
     {"Passwords differ! Please reenter!","Passwörter sind unterschiedlich! Bitte neu eingeben!","Les mots de passe sont differents. Veuillez entrer à nouveau!"},
     {" (five or more letters)"," (fünf oder mehr Buchstaben)","( cinq lettres ou plus)"},
     {"Please enter the correct password","Bitte korrekte Email-Adresse eingeben","Veuillez entrer votre adresse d'émail correcte."},
     {"Reenter the password","Wiederholung des Passwortes","Répétition du mot de passe"},
     {"Email address","E-Post","Adresse email"},
     {"No user with that name/password not. Please retry or create new user!",
           "Kein Nutzer mit dem Namen/Passwort. Korrigieren oder neu anlegen!",
           "Nom et/ou mot de passe non correct. Veuillez essayer encore und fois."},
     {"trial","Versuch","Essai"},
     {"There is already a user with that name. Please choose another one!", 
           "Der gewünschte Name ist schon vergeben. Bitte wählen Sie einen anderen",
           "Le nom souhaité est déjà reparti. Veuillez choisir un autre. "},
     {"Do not input any umlauts etc! Not permitted is: ",
           "Bitte keine Umlaute, Akzente etc. eingeben! Nicht erlaubt:","Bitte keine Umlaute, Akzente etc. eingeben! Nicht erlaubt: FR"},
     {"Error with LDAP-Connection","Fehler bei der LDAP-Anmeldung","Fehler bei der LDAP-Anmeldung FR"},
     {"Unknown Host:","Server nicht gefunden:","Server nicht gefunden: FR"},
     {"You can work only offline!","Nur lokales Arbeiten möglich!","Nur lokales Arbeiten möglich! FR"},
     {"Save profile","Profile sichern","Nur lokales Arbeiten möglich! FR Save profile"}
  };

 /**
  * Calculator menu texts indexed as [menu][item][language], with row 0 of each menu holding its
  * title. Unlike MN there is no icon column, so the language index selects the column without
  * adding 1, and no accessor is declared for this table. There are three menus, with five, three
  * and three rows.
  */
 public static final String [][][] CalcMenu={
     /* calc_1 */
    {{"Edit  ","Bearbeiten","Edition"},
       {"Clear","Löschen","éteindre"},
       {"Precision +","Genauigkeit +","Précision +"},
       {"Precision -","Genauigkeit -","Précision -"},
       {"Quit","Beenden","Quitter"}
    },
    /* view_2 */
    {{"View","Ansicht","Vue"},
      {"Standard Calculator","Standard-Rechner","Calculateur simple"},
      {"Scientific Calculator","Wissenschaftlicher Rechner","Calculateur scientifique"}
    },
    /* helpCalc_3 */
    {{"Help ","Hilfe","Aide"},
       {"Instructions","Anleitung","Instruction"},
       {"About","Info","A propos"}
    }
 };
  
/* ========= CALC ========= */

  public static String CALC(int item){ return ( CALC[item][l] ); }
  /**
   * Calculator window texts, four rows; item 2 is padded with spaces in each language. The table
   * is private behind CALC(item).
   */
  private static final String [][] CALC = {
    {"Scientific Calculator","Wissenschaftlicher Rechner","Calculateur scientifique"},
    {"Standard Calculator","Standard Rechner","Calculateur normal"},
    {"    End     ","  Ende   ","Fin"},
    {"resize","anpassen","ajuster"}
    };
  
/* ====== MatCalc =========== */

  public static String MATCALC(int item){ return ( MATCALC[item][l] ); }
  /**
   * Matrix calculator text pieces: item 0 opens an html tag and ends in "m=", and item 1 ends in
   * "n=", so they read as fragments with numbers placed after them. Items 0 and 3 use sub tags for
   * subscripts, which only render as subscripts where the combined text is shown as HTML. Eight
   * rows, items 0 to 7.
   */
  private static final String [][] MATCALC = {
    {"<html>Addition of matrix A<sub>m,n</sub> and matrix B<sub>m,n</sub>with m=",
         "<html>Addition der Matrix A<sub>m,n</sub> und der Matrix B<sub>m,n</sub>mit m=",
          "<html>Addition du matrix A<sub>m,n</sub> et matrix B<sub>m,n</sub>avec m="},
    {" rows and n="," Zeilen und n="," rows and n="},
    {"columns","Spalten","columns"},
    {"Multiplicstion of matrix A<sub>l,m</sub> with matrix ",
         "Multiplikstion der Matrix A<sub>l,m</sub> mit Matrix ",
         "Multiplicstion du matrix A<sub>l,m</sub> avrc matrix "},
    {"Nr of Rows"," Zeilenzahl","Nr of Rows"},
    {"eigenvalues","Eigenwerte","eigenvalues"},
    {"eigenvectors"," Eigenvektoren","eigenvectors"},
    {" of matrix"," der Matrix"," of matrix"}
    };

    /* ====== INFO =========== */

  public static String INFO(int item){ return ( INFO[item][l] ); }
  /**
   * Info dialog texts, 14 rows numbered 0 to 13 in the inline markers. Item 13 contains an HTML
   * line break, so it only renders as two lines where the text is shown as HTML. Items 12 and 13
   * repeat the English text in the French column, and item 13 repeats it in all three columns.
   */
  private static final String [][] INFO = {
     /* 0*/ {"Open Virtual Study System","Offenes Virtuelles Studien System","Open Virtual Study System"},
     /* 1*/ {"Info","Info","Info"},
     /* 2*/ {"Version","Version","Version"},
     /* 3*/ {"Settings","Einstellungen","Ajustements"},
     /* 4*/ {"Build","Erzeugt","Build"},
     /* 5*/ {"User","Nutzer","Usager"},
     /* 6*/ {"Values","Werte","Valeurs"},
     /* 7*/ {"System","System","Système"},
     /* 8*/ {"List of Books","Bücherliste","Liste des livres"},
     /* 9*/ {"Table of content","Inhaltsverzeichnis","Table des matières"},
     /* 10*/ {"Chapter","Kapitel","Chapitre"},
     /* 11*/ {"Leaf","Blatt","feuille"},
     /* 12*/ {"VelviTo comes with ABSOLUTELY NO WARRANTY.",
                        "VelviTo gibt ABSOLUT KEINE GEWÄHRLEISTUNG.",
                        "VelviTo comes with ABSOLUTELY NO WARRANTY."},
      /* 13*/ {"This is free software, and you are welcome to redistribute it under certain conditions.<br>"+
                        "For details see the item 'Copyright' from the 'Help'-menu.",
                        "This is free software, and you are welcome to redistribute it under certain conditions.<br>"+
                        "For details see the item 'Copyright' from the 'Help'-menu.",
                        "This is free software, and you are welcome to redistribute it under certain conditions.<br>"+
                        "For details see the item 'Copyright' from the 'Help'-menu."}
     };

}
