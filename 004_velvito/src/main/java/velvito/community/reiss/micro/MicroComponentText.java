package velvito.community.reiss.micro;

/**
 * All texts necessary for information ...
 * This for getting multifold language versions 
 *
 */
public interface  MicroComponentText 
{

		/** Available labels.
		 * Every line represents the text in different languages:
		 * first English, second German, third Russian.
		 */	
		public final String LE[][] = {{ "      OK      ",
			                                  "      OK      ",
			                                  "RUSSISCH"},  /* 0 */
			                                 {"CANCEL",
			                                  "ABBRUCH",
			                                  "RUSSISCH"}, /*1 */
			                                 {"HELP",
			                                  "HILFE",
			                                  "RUSSISCH"}, /* 2 */
			                                 {"NEXT LESSON ",
			                                  "NÄCHSTE LEKTION ",
			                                  "RUSSISCH"}, /* 3 */
			                                 {"Size of window",
			                                  "Fenstergröße",
			                                  "RU Fenstergröße"}, /* 4 */
			                                 {"Width",
			                                  "Weite",
			                                  "RU Weite"}, /* 5 */
			                                 {"Height",
			                                  "Höhe",
			                                  "RU Höhe"}, /* 6 */
			                                 {"Select a Lesson!",
			                                  "Wählen Sie eine Lektion!",
			                                  "RUSSISCH"}, /*7*/
			                                 {"Topical Help",
			                                  "Aktuelle Hilfe",
			                                  "RUSSISCH"},/*8*/
			                                 {"Help to Problem...",
			                                  "Hilfe zum Problem ...",
			                                  "RUSSISCH"}, /*9*/
                                       {"Choose OK! ",
                                        "Wählen Sie OK!",
                                        "RUSSISCH"}, /*10*/
                                       {"Choose 'Next section'!",
                                        "Wählen Sie 'Nächster Abschnitt'!",
                                        "RUSSISCH"}, /*11*/
                                       {"Do you really want to finish?",
                                        "Wollen Sie wirklich aufhören?",
                                        "RUSSISCH"}, /*12*/
                                       {"That is right. ",
                                        "Das ist richtig. ",
                                        "RUSSISCH"}, /*13*/
                                       {"That is not  right. ",
                                        "Das ist nicht richtig. ",
                                        "RUSSISCH"}, /*14*/
                                       {"That is the right point. ",
                                        "Das ist der richtige Punkt. ",
                                        "RUSSISCH"}, /*15*/
                                       {"That is the wrong point. ",
                                        "Der Punkt ist falsch. ",
                                        "RUSSISCH"}, /*16*/
                                       {"Please try again! ",
                                        "Bitte noch einmal!",
                                        "RUSSISCH"}, /*17*/      
                                       {"Keep on trying!",
                                        "Bitte noch einmal! ",
                                        "RUSSISCH"}, /*18*/
                                       {"This can hardly be right. ",
                                        "Das kann kaum richtig sein. ",
                                        "RUSSISCH"}, /*19*/
                                       {"That is the right point. ",
                                        "Das ist der richtige Punkt. ",
                                        "RUSSISCH"}, /*20*/
                                       {"That is the wrong point. ",
                                        "Der Punkt ist falsch. ",
                                        "RUSSISCH"}, /*21*/
                                       {"Scrutinize your solution and try again!",
                                        "Überprüfen Sie Ihre Lösung und wählen Sie noch einmal.",
                                        "RUSSISCH"}, /*22*/
                                       {"That is not  wrong. ",
                                        "Das ist nicht falsch. ",
                                        "RUSSISCH"}, /*23*/
                                       {"Do that and try again! ",
                                        "Beenden Sie Ihre Berechnung und wählen Sie noch einmal!",
                                        "RUSSISCH"}, /*24*/
                                       {"This can hardly be right. ",
                                        "Das kann kaum richtig sein. ",
                                        "RUSSISCH"}, /*25*/
                                       {"Those are the right values:",
                                        "Das sind die richtigen Werte:",
                                        "RUSSISCH"},/*26*/
                                       {"That is the end of this section.",
                                        "Das ist das Ende dieses Abschnitts.",
                                        "RUSSISCH"},/*27*/
                                       {"That is the right solution. \nClick it with the mouse! ",
                                        "Das ist die richtige Lösung. \nKlicken Sie sie darauf mit der Maus!",
                                        "RUSSISCH"},/*28*/
                                       {"Please enter a valid number!",
                                        "Tragen Sie bitte eine gültige Zahl ein!",
                                        "RUSSISCH"},/*29*/
                                       {"That is the end of program.",
                                        "Das ist das Ende des Programms.",
                                        "RUSSISCH"},/*30*/ 
                                       {"Information on Games",
                                        "Information zu den Spielen",
                                        "RUSSISCH"},/*31*/
                                       {"After each completely solved lesson "
                                        + "you will have the opportunity to play a game",
                                        "Nach jeder vollständig bearbeiteten Lektion "
                                        + "wird Ihnen die Möglichkeit zu einem Spiel",
                                        "RUSSISCH"},/*32*/
                                       {"(with a certain economic background). A granted "
                                        + "opportunity to play will continue to exist",
                                        "(mit gewissem ökonomischem Hintergrund) "
                                        +"eröffnet. Eine einmal eröffnete Möglichkeit",
                                        "RUSSISCH"},/*33*/
                                       {" - at the moment however not after leaving " 
                                        + "the program.The menu GAMES " 
                                        + "will be changed appropriately.",
                                        "für ein Spiel  bleibt  bestehen "
                                        + "(im Augenbick nur bis zum "
                                        + "Programmende). Das Menü SPIELE "
                                        + "wird entsprechend verändert.",
                                        "RUSSISCH"},/* 34*/
                                         {"A moment please! We prepare the diagram!",
                                        "Einen Moment bitte, das Diagramm wird vorbereitet!",
                                        "RU"},/*35*/
                                       {"The diagram is complete.",
                                        "Das Diagramm ist fertig.",
                                        "RU"},/*36*/
                                        {"Attention",
                                        "Achtung",
                                        "RU"},/*37*/
                                        {"By clicking the button 'Grid' you can ask for grid lines. By that "
                                        +"it can be easier to find points in the figure.",
                                        "Durch Klicken auf die Schaltfläche 'Gitter' können Sie ein Gitternetz in die Zeichnung einblenden. \n"
                                        + "Damit sind die folgenden Schätzungen einfacher.",
                                        "RU"},/*38*/
                                        {"You can input decimal numbers with a decimal point "
                                        +"as well as with a decimal number",
                                        "Dezimalzahlen können mit Dezimalpunkt oder mit Dezimalkomma eingegeben werden.",
                                        "RU"},/*39*/
                                       {"Click 'Next' to close this box",
                                        "Mit <i>Weiter</i> schließen Sie diesen Hinweis.",
                                        "RU"},/*40*/
                                        {"Parameter",
                                        "Parameter",
                                        ""},/*41*/
                                        {"Set the parameters!",
                                        "Wählen Sie die Parameter!",
                                        ""},/*42*/
                                       {"Choose 'Next Question'!",
                                        "Wählen Sie die nächste Frage!",
                                        "RUSSISCH"} /* 43 */};
    /** 
     * The questionnaires: 
     * first English, second German,
     * third Russian
     */
     String QU [][] 
      = {{"Questionnaire regarding lesson","Fragebogen zur Lektion","RUSSISCH"},/* 0 */
              {"Please answer completely the following questions "
               +"(input of text is optional):",
               "Bitte beantworten Sie vollständig die folgenden Fragen "
               +"(Textangaben optional):", "RUSSISCH"},/* 1 */
              {"The contents of the lesson were","Der Stoff der Lektion war mir","RUSSISCH"},/* 2*/
              {"completely","vollständig","RUSSISCH"},/* 3*/
              {"mostly","im wesentlichen","RUSSISCH"},/* 4*/
              {"partly","teilweise","RUSSISCH"},/* 5*/
              {"not at all","gar nicht","RUSSISCH"},/* 6*/
              {"known to me","bekannt.","RUSSISCH"},/* 7*/
              {"The advance was","Die Vorgehensweise war","RUSSISCH"},/* 8*/
              {"nowhere","nirgendwo","RUSSISCH"},/* 9*/
              {"rarely","an wenigen Stellen","RUSSISCH"},/* 10*/
              {"mostly","meistens","RUSSISCH"},/* 11*/
              {"everywhere","überall","RUSSISCH"},/* 12*/
              {"to fast.","zu schnell.","RUSSISCH"},/* 13*/
              {"Where to fast:","wo z.B. zu schnell","RUSSISCH"},/* 14*/
              {"to slow.","zu langsam.","RUSSISCH"},/* 15*/
              {"Where to slow:","wo z.B. zu langsam","RUSSISCH"},/* 16*/
              {"The help system was","Die Hilfestellung war","RUSSISCH"},/* 17*/
              {"insufficient.","zu knapp.","RUSSISCH"},/* 18*/
              {"Where insufficient:","wo z.B. zu knapp","RUSSISCH"},/* 19*/
              {"The contents were","Ich habe den Inhalt","RUSSISCH"},/* 20*/
	            {"completely","vollständig","RUSSISCH"},/* 21*/
              {"mostly","im wesentlichen","RUSSISCH"},/* 22*/
              {"partly","teilweise","RUSSISCH"},/* 23*/
              {"not at all","gar nicht","RUSSISCH"},/* 24*/
              {"grasped by me.","verstanden.","RUSSISCH"},/* 25*/
              {"What wasn´t grasped:","Was haben Sie nicht verstanden:","RUSSISCH"},/* 26*/
              {"I found the solutions by","Die Lösungen der Aufgaben habe ich durch",
              "RUSSISCH"},/* 27*/
              {"guessing","Raten","RUSSISCH"},/* 28*/
              {"consideration","Nachdenken","RUSSISCH"},/* 29*/
              {"consideration & guessing","Raten und Nachdenken","RUSSISCH"},/* 30*/
              {"","gefunden.","RUSSISCH"},/* 31*/
              {"Further remarks (spelling, style, language, missing terms and areas etc.):",
               "Weitere Bemerkungen zur Lektion (z. B.  Rechtschreibung, Stil, Sprache, "
               +"vermißte Gebiete und Begriffe ):",
                "RUSSISCH"},/* 32*/ 
            {"Please answer completely the following questions (input of text is optional):",
                "Bitte beantworten Sie vollständig die folgenden "
                + "Fragen (Textangaben optional):",
                "RUSSISCH"}};/*33*/

     /**
     * Help topics for the components.
     * First dimension references the lesson number,
     * second dimension the single help points of that lesson,
     * third dimension the language: English, German, Russian.
     */
	String HO[][][]
	       ={/*Lesson 0 is just a dummy*/
	       
	         {  {"",
	         	  "",
	         	  ""}                                       // 0
	         	  
	         },
	         	
	         /*Lesson 1 */
	         { {"Aim of Lesson", 
	         	  "Ziel der Lektion",
	         	  "RUSSISCH"},                               // 0
	         	  
	         {"On Cobb-Douglas utility function",
	          "Zur Cobb-Douglas Nutzenfunktion",
	          "RUSSISCH"},                                  // 1
	     
	         {"On the construction of indifference curves",
	          "Zur Bestimmung von Indifferenzkurven",
	          "RUSSISCH"}, // 2
	          {"The construction of an indifference curve for the "
	           +"Cobb-Douglas utility function",
	           "Die Bestimmung der Indifferenzkurve einer Cobb-Douglas Nutzenfunktion",
	           "RUSSISCH"
	          } // 3
	       },
	          
	          
	         /*Lesson 2 */
	         { {"Aim of Lesson", 
	         	  "Ziel der Lektion",
	         	  "RUSSISCH"},     		// 0
	         	  
	         {"On table of values",
	          "Zur Bestimmung der Wertetabelle",
	          "RUSSISCH"}, // 1
	     
	         {"On indifference curves with utility u <>1",
	          "Zu Indifferenzkurven mit einem Nutzen von  u<>1",
	          "RUSSISCH"} //2
	       
	       },
	       
	       /*Lesson 3 */
	         { {"Aim of Lesson", 
	         	  "Ziel der Lektion",
	         	  "RUSSISCH"},     // 0
	         	  
	         {"On budget line",
	          "Zur Budgetgeraden",
	          "RUSSISCH"},// 1
	     
	         {"On optimum",
	          "Zum Optimum",
	          "RUSSISCH"},// 2
	          
	         {"On determining the price ratio for a budget line",
	         "Zur Ermittlung des Preisverhältnisses einer Budgetgeraden",
	         "RUSSISCH"},// 3
	         
	         {"On Offer curve",
	          "Zur Tauschkurve",
	          "RUSSISCH"},
	          
	         {"On the procedure to calculate a demand function ",
	          "Zur Vorgehensweise bei der rechnerischen Bestimmung der Nachfragefunktion",
	          "RUSSISCH"},
	          
	         {"On the analytical derivation of the demand function.",
	          "Zur rechnerischen Bestimmung der Nachfragefunktion.",
	          "RUSSISCH"}
	         	
	      },
	      
	       /*Lesson 4 */
	         { {"Aim of Lesson", 
	         	  "Ziel der Lektion",
	         	  "RUSSISCH"},
	         	  
	          {"On intrapersonal comparison of utility",
	          "Zum intrapersonalen Nutzenvergleich",
	          "RUSSISCH"},
	          
	         {"On the resource endowments of the consumer",
	          "Zur Güterausstattung der Konsumenten",
	          "RUSSISCH"},
	         {"On size of the Edgeworth box",
              "Zur Größe der Edgeworth-Box",
              "RUSSISCH"}
	        },
	        
	       /*Lesson 5 */
	         { {"Aim of Lesson", 
	         	  "Ziel der Lektion",
	         	  "RUSSISCH"},
	         {"On better sets",
	         	              "Zu Bessermengen",
	         	              "RUSSISCH"},
	         	              
     	     {"On Pareto improvements",
	         	 "Zu Pareto-Verbesserungen",
	         	 "RUSSISCH"},
	         	 
	         {"On Pareto-optima",
	              "Zu Pareto-Optima",
	              "RUSSISCH"},
	              
	         {"On contract curve",
	         "Zur Kontraktkurve",
	         "RUSSISCH"},
	         
	         {"On the method to determine analytically the contract curve",
	          "Zur Vorgehensweise bei der analytischen Bestimmung der Kontraktkurve",
	          "RUSSISCH"},
	          
	         {"On the first step to calculate the contract curve",
	          "Zum ersten Schritt bei der Berechnung der Kontraktkurve",
	          "RUSSISCH"},
	          
	         {"On the second step to calculate the contract curve (I/II)",
	          "Zum zweiten Schritt bei der Berechnung der Kontraktkurve (II/II)",
	          "RUSSISCH"},
	          
	         {"On the second step to calculate the contract curve (II/II)",
	         	          "Zum zweiten Schritt bei der Berechnung der Kontraktkurve (II/II)",
	         	          "RUSSISCH"},
	         	          
	        {"On the third step to calculate the contract curve (I/II)",
	         	        "Zum dritten Schritt bei der Berechnung der Kontraktkurve (I/II)",
	         	        "RUSSISCH"},
	        
	        {"On the forth step to calculate the contract curve (II/II)",
	        	      "Zum vierten Schritt bei der Berechnung der Kontraktkurve (II/II)",
	        	      "RUSSISCH"},
	        
	        {"On the course of the contract curve",
	        	            "Zum Verlauf der Kontraktkurve",
	        	            "RUSSISCH"},
	        {"Zu Pareto-Optima und Verteilungsgerechtigkeit",
	        "Zu Pareto-Optima und Verteilungsgerechtigkeit",
	        "RUSSISCH"}
	       
	        },
	      
	      /*Lesson 6 */
	        { {"Aim of Lesson", 
	        	  "Ziel der Lektion",
	        	  "RUSSISCH"},
	          {"On excess demand",
	          "Zur Übernachfrage",
	          "RUSSISCH"},
	          
	         {"On price changes",
	          "Zu Preis&auml;nderungen",
	          "RUSSISCH"},
	          
	         {"On equilibrium prices",
	          "Zu Gleichgewichtspreisen",
	          "RUSSISCH"}
	        },
	      /*Lesson 7 */
	        { {"Aim of Lesson", 
	        	  "Ziel der Lektion",
	        	  "RUSSISCH"},
	        	  
	          {"The model",
	          "DasModell",
	          "RUSSISCH"},
	          
	         {"On Numeraire",
	          "Zum Numeraire-Gut",
	          "RUSSISCH"},
	          
	         {"On Tâtonnement",
	          "Zum Tâtonnement",
	          "RUSSISCH"}
	       },
	           /*Lesson 8 */
	         {  {"",
	         	  "",
	         	  ""}                                       // 0
	         	  
	         }	      
	    };


}
