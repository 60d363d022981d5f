/*
 * Holds the texts for lesson 4 as constant string tables: LL keeps step messages and phrase
 * pieces, and HOM keeps the help headings. In each row the first entry is English and the second
 * is German. A third entry, where present, is the marker "RUSSISCH" or empty. Texts are picked by
 * row and column index, so moving a row changes which text a given index yields.
 */
package velvito.community.reiss.micro.gossen;

/**
 * Serves only as a holder for constants, whose fields are implicitly public, static and final.
 * Interpersonal implements it so that LL and HOM can be named directly.
 */
public interface InterpersonalText {

    /**
     * Row 0 has only two entries, so column 2 cannot be read there, and several rows are empty in
     * every column. From the exponent sentence on, the rows are pieces with their own leading or
     * trailing spaces; they read as a sentence only when joined, for example "If the exponent ...
     * is " + " very" + " small" + ", then the indifference curve has a " + " low slope.". The
     * comma after the last row is allowed in a Java array initializer.
     */
    String [][] LL =
    {{"Explanations for \n lesson 4:", "Erklärungen zu \n Lektion 4 "},
     {"Starting from the outcome of the last lesson we now want to examine the problem. \n"
      +"Choose OK!", "Ausgehend vom Ergebnis der letzten Lektion soll jetzt folgendes Problem untersucht  werden. \n"
      +"Wählen Sie OK!",
      "RUSSISCH"},
     {"","",""},
     {"","",""},
     {"Enter all the values. \n \n"
      +" After that  OK with the mouse."
     ,"Geben Sie alle Werte ein! Danach OK mit der Maus!",
      "RUSSISCH"},
     {"All values are right. In a second step, they have to be entered one after the other into a diagram. \n"
      +" Please enter the indicated pair!",
      "Die Werte sind richtig. Sie sollen in einem zweiten Schritt nacheinander in ein Diagramm eingetragen werden. \n"
      +" Geben Sie das gekennzeichnete Paar ein!",
      "RUSSISCH"},
     {"The marked values are wrong. Please correct them and choose OK."
      ,"Die gekennzeichneten Werte sind nicht richtig."
      +"Bitte korrigieren und  OK wählen!",
       "RUSSISCH"},
     {"?? Please enter the indicated pair of values into the diagram."
      ,"Geben Sie jeweils das gekennzeichnete Paar in das Diagramm ein! ", "RUSSISCH"},
     {"this one->", "dieses->", "RUSSISCH"},//kennzeichnete Punkt
     {"We now connect the points by an indifference curve."
      ,"Jetzt zeichnen wir durch diese Punkte eine Indifferenzkurve. ", "RUSSISCH"},
     {"Wrong! Once again, please!"
      ,"Falsch! Bitte noch einmal!", "RUSSISCH"},
     {"?? Ready! ", "Fertig! ", "RUSSISCH"},
     {"?? In the same way one can construct indifference curves to other values of utility. " ,
      "In gleicher Weise kann man Indifferenzkurven zu anderen Nutzenwerten konstruieren. ", "RUSSISCH"},
     {"Show one point at the indifference curve with utility ",
      "Zeigen Sie einen Punkt der Indifferenzkurve mit Nutzen ", "RUSSISCH"},
     {"","",""},
     {"???? The budget line is shown in the chart.",
      "Die Budgetgerade wird in der Abbildug gezeigt!", "RUSSISCH"},
     {"We now have got an indifference map. ", "Wir haben jetzt ein Indifferenzkurvensystem. ", "RUSSISCH"},
     {"At the end of the lesson you should examine the exponents and their impact on the shape of the indifference curves."
      ,"Zum Abschluß der Lektion sollen noch die Exponenten und ihre Auswirkung auf die Gestalt der Indifferenzkurven " +
                            "untersucht werden.", "RUSSISCH"},
     {"If the exponent of the first good (a_1)  relative to the exponent (a_2) is "
      ,"Wenn der Exponent des ersten Gutes (a_1) im Verhältnis zum Exponenten des zweiten Gutes (a_2) relativ ", "RUSSISCH"},
     {" very", " sehr ", "RUSSISCH"},
     {" small", " klein ",  "RUSSISCH"},
     {" large", " groß ", "RUSSISCH"},
     {", then the indifference curve has a ", "ist, dann verläuft die Indifferenzkurve ", "RUSSISCH"},
     {" low slope.", " flach.","RUSSISCH"},
     {" high slope.", " steil.","RUSSISCH"},
     {"??!!!The higher the exponent of a good relative to the other one, the more important is it for the consumer. "
      ,"Je höher der Exponent eines Gutes im Verhältnis zu dem des anderen ist, um so stärker geht dieses Gut " +
                     "in die Nutzen-funktion ein. ", "RUSSISCH"},
     {"That is the end of lesson.","Das ist das Ende der Lektion  ", "RUSSISCH"},
     {"good ", "Gut ", "RUSSISCH"},
     {"","", ""},
  };

  /**
   * Three help headings, each with the marker in its third column. Any row index of 3 or more is
   * out of range.
   */
  String [][] HOM =
  {  {"Help on problem ...","Hilfe zum Problem ...","RUSSISCH"},
     {"Aim of Lesson","Ziel der Lektion","RUSSISCH"},
     {"Help 1", "Hilfe 1", "RUSSISCH"}
  };

 }
