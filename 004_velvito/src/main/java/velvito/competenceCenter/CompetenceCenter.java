package velvito.competenceCenter;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JPanel;

import velvito.utilities.VelviToDialog;

/**
 * Subclasses supply every navigation and display action below; the shared experts are held in
 * static fields.
 */
public abstract class CompetenceCenter
{

    /**
     * Static, so every instance of every subclass sees the same document base.
     */
    public static URL documentBase; // the document base URL

    public static XMLDirectoryExpert xmlDirectoryManager; // the directory
    // manager

    public static XMLCntExpert xmlCntExpert; // the cnt managing expert

    public static XMLTraceExpert jwTraceExpert; // the cnt trace file expert

    /**
     * Unlike the other experts this one is an instance field, so each instance holds its own
     * library expert.
     */
    public XMLLibraryExpert xmlLibraryExpert; // the library expert

    public static XMLGlossaryExpert xmlGlossaryExpert; // the glossary
    // expert

    public static XMLHelpExpert xmlHelpExpert; // the help expert

    /**
     * Stays null until some code assigns a bibliography expert.
     */
    public static XMLBibliographyExpert bibliographyExpert = null; // the
    // expert of the bibliography

    JPanel libraryView = new JPanel(new BorderLayout()); // the sub panel for
    // displaying the library

    JPanel directoryView = new JPanel(new BorderLayout()); // the sub panel
    // for displaying the directory

    JPanel cntView = new JPanel(new BorderLayout()); // the sub panel for
    // handling the cnt

    // the Dialog to have more space to show lists
    public VelviToDialog ovD = null;

    public abstract void constructNavigationBoard();

    public abstract void checkAnswer();

    public abstract void loadLesson();

    public abstract void loadNextLesson();

    public abstract void firstQuestion();

    public abstract void showListOfLessons();

    public abstract void selectLastQuestion();

    public abstract void selectSameQuestion();

    public abstract void selectNextQuestion();

    public abstract void showListOfQuestions();

    public abstract void showNavigationBoard();

    public abstract void showGlossary();

    public abstract void showHelpSystem();

    public abstract void chooseBooklist();

    public abstract void showTrace();

    public abstract void showListOfHelps();

    public abstract void showTopicalHelp();

    public abstract void setParameter();

    public abstract void changeLanguage();

    public abstract void redraw();
}
