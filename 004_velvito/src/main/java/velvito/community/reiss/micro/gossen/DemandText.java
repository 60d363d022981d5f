/*
 * Holds the lesson texts as constant string tables: LL keeps the step messages and HOM the help
 * headings. Each row is one text. In most rows the second entry is German, the first is English or
 * empty, and the third holds only a marker, "RU" in LL and "RUSSISCH" in HOM. A text is picked by
 * a row index and a column index, so inserting or removing a row changes which text every later
 * index yields.
 */
package velvito.community.reiss.micro.gossen;

/**
 * Declares no methods. A class that implements it can name LL and HOM directly. Both fields are
 * implicitly public, static and final, but their array elements can still be reassigned.
 */
public interface DemandText {

    /**
     * The first two rows have only two entries, so reading column 2 from them throws
     * ArrayIndexOutOfBoundsException; every other row has three. Rows 2 to 5 and the long run at
     * the end are empty in both text columns, yet they still take up indices. Texts embed "\n"
     * where a line break is wanted inside a message.
     */
    String [][] LL =
    {
    {"EE",
     "Wir gehen aus von der Funktion \n"+
     "U(x1,x2) = sqrt(x1,x2)"+
     "         x1>0 ,x2>0 \n"
     +" \n"+
     " aus und wollen diese Funktion graphisch darstellen."},

    {"EE! \n"+
     "Danach OK!" ,
     "Vergegenwärtigen Sie sich Ihre Kenntnisse zu Funktionen von mehreren Variablen und partiellen Ableitungen! (Wählen Sie ev. Hilfe!) \n"+
     "Danach OK!"},
    {"","","RU"},{"","","RU"},{"","","RU"},{"","","RU"},
    {"base b","Basis b","RU"},
    {"invalid input", "unzulässige Eingabe", "RU" },
    {"Attention", "Achtung", "RU" },
    {"","Durch Klicken auf die Schaltfläche 'Gitter' können Sie ein Gitternetz in die Zeichnung einblenden. \n"
     +"Damit sind die folgenden Schätzungen einfacher.","RU"},
    {"",
     " \n"+
     "Dezimalzahlen können mit Dezimalpunkt oder mit Dezimalkomma eingegeben werden. \n \n"+
     " Mit OK schließen Sie diesen Hinweis."
     ,"RU"},
    {"","Bestimmen Sie jeweils für die in der Tabelle angegebenen Werte von x den Logarithmus log10(x) "
         +"und geben Sie die Werte in die entsprechenden Felder ein. Danach OK!","RU"},
    {"", "Das sind die richigen Werte. \nClicken Sie irgenwo mit der Maus!", "RU"},
    {"", "Alle Eingaben sind richtig. ", "RU"},
    {"","Bestimmen Sie jetzt jeweils den Grenznutzen U'(x) und geben Sie die Werte in die entsprechenden Felder ein. (ÜBERSPRINGEN SIE NICHT-DEFINIERTE WERTE!) ","RU"},
    {"","(Genauigkeit: eine Nachkommastelle)","RU"},
    {"","Danach OK!","RU"},
    {"","Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. Tragen Sie jetzt jeweils den Nutzen durch Mausklick in das obere Koordinatensystem ein."
    ,"RU"},
    {"", "Das ist richtig! Tragen Sie jetzt bitte die nächsten (farbig gekennzeichneten Werte ein!", "RU"},
    {"", "Das ist nicht richtig. Bitte noch einmal!", "RU"},
    {"", "Damit sind alle Punkte eingetragen! \nWählen Sie OK", "RU"},
    {"", "Damit ist die Nutzenkurve bestimmt. Tragen Sie jetzt jeweils den Grenznutzen durch Mausklick in das untere Koordinatensystem ein.","RU"},
    {"", "Damit ist die Ableitung gezeichnet. \nErfüllt die Funktion das erste Gossensche Gesetz und ist sie damit als Nutzenfunktion geeignet? Wählen Sie ev. Hilfe! \nDanach OK","RU"},
    {"", "WEG Erfüllt die Funktion das erste Gossensche Gesetz und ist sie damit als Nutzenfunktion geeignet? Wählen Sie ev. Hilfe! \nDanach OK","RU"},
    {"", "Im Folgenden soll die Nutzen- und Grenznutzenkurve für verschiedene Werte von x2 gezeigt werden. \n"
     +"Geben Sie dazu im Eingabefeld für x2 verschiedene Werte zwischen 0.1 und 5 ein! Wählen Sie jeweils 'Neu Zeichnen' \nDanach OK","RU"},
    {"", "Das ist das Ende der Lektion. Gehen Sie mit OK zur nächsten Lektion !","RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"},
    {"", "", "RU"}

    };

    /**
     * Six help headings. Rows 0 and 1 are general labels and the rest name topics of the lesson.
     * Row 5 has an empty first entry, so reading column 0 there yields an empty string.
     */
    String [][] HOM =
    {  {"Help on problem ...","Hilfe zum Problem ...","RUSSISCH"},
       {"Aim of Lesson","Ziel der Lektion","RUSSISCH"},
       {"Nutzenfunktionen in Abhängigkeit von mehreren Variablen.",
        "Nutzenfunktionen in Abhängigkeit von mehreren Variablen.",
        "RUSSISCH"},
       {"Die Bestimmung des Verlaufs der Funktion.",
        "Die Bestimmung des Verlaufs der Funktion in Abhängigkeit von x1.", "RUSSISCH"},
       {"The derivation of the logarithmic function",
        "Die partiellen Ableitungen der Funktion", "RUSSISCH"},
       {"",
        "Die Nutzenfunktion und Erstes Gossensches Gesetz.","RUSSISCH"}
  };


}
