/*
 * Connects the XML-based experts of the competence center and routes toolbar and dialog actions to
 * them. The constructor stores three URLs in static fields, then installManagers creates the
 * trace, help, directory, content and library experts in that order. The directory expert must
 * exist before installCntManager makes the new content expert its slave, and the library and trace
 * experts in turn take the directory expert as their slave. Most button methods delegate to
 * whichever content expert installCntManager last chose for the content type. The navigation
 * dialog, which joins the library, directory and content views, is built once and then reused.
 */
package velvito.competenceCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JSplitPane;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

public class XMLCompetenceCenter extends CompetenceCenter {

    /**
     * Static, so each new instance replaces the trace expert seen by all code that reads it.
     */
    public static XMLTraceExpert xmlTraceExpert;
    static URL jwTocURL;
    static URL listOfBooksURL;

    /**
     * All three assignments write static fields, including CompetenceCenter.documentBase, so they
     * must happen before installManagers, which reads jwTocURL and listOfBooksURL.
     */
    public XMLCompetenceCenter(URL documentBase, URL jwTocURL, URL listOfBooksURL) {
        super();
        CompetenceCenter.documentBase = documentBase;
        XMLCompetenceCenter.jwTocURL = jwTocURL;
        XMLCompetenceCenter.listOfBooksURL = listOfBooksURL;
        installManagers();
    }

    /**
     * Chooses the content expert from the type string. For example, "pdf" gives a PdfCntExpert
     * with no stylesheet, "lmmltohtml" gives an HTMLCntExpert with the LMML stylesheet, and any
     * unmatched string gives a QTICntExpert.
     */
    public void installCntManager(String cntType) {
        xmlCntExpert = null;
        // The question buttons are re-enabled on every call, so switching away from FOP content
        // makes them usable again.
        VelviToToolBar.lastQuButton.setEnabled(true);
        VelviToToolBar.nextQuButton.setEnabled(true);
        VelviToToolBar.sameQuButton.setEnabled(true);
        if (xmlCntExpert != null) {
            xmlCntExpert = null;
        }
        try {
            // A null cntType throws here, and the catch below reports it, leaving xmlCntExpert
            // null.
            if (cntType.equals("lmmltofop") || cntType.equals("fop")) {
                // no content expert is installed for FOP content
                VelviToToolBar.lastQuButton.setEnabled(false);
                VelviToToolBar.nextQuButton.setEnabled(false);
                VelviToToolBar.sameQuButton.setEnabled(false);
            } else if (cntType.equals("lmmltohtml")) {
                xmlCntExpert = new HTMLCntExpert(this, "styles/LMML-ORMS-2-HTML.xsl");
            } else if (cntType.equals("pdf")) {
                xmlCntExpert = new PdfCntExpert(this, null);
            } else if (cntType.equals("html")) { // no XSL style
                xmlCntExpert = new HTMLCntExpert(this, null);
            } else { // QTI content
                xmlCntExpert = new QTICntExpert(this);
            }
        } catch (Exception ex) {
            OUtilities.showErrorMessage("Error in XMLCompetenceCenter", ex.getMessage());
        }
        // Runs even when creation failed, so the directory expert then gets a null content slave
        // in the second slot.
        xmlDirectoryManager.setSlaves(new Expert[] { null, xmlCntExpert });
    }

    private void installManagers() {
        try {
            // A failure is only logged, so installation carries on without a trace expert.
            xmlTraceExpert = new XMLTraceExpert(this);
        } catch (Exception e) {
            System.err.println("XMLCompetenceCenter installTraceExpert: " + e);
        }
        xmlHelpExpert = new XMLHelpExpert();
        try {
            // The help file is resolved relative to VelviTo.velvitoDocumentation, with the
            // language value inserted into its name.
            xmlHelpExpert.start(VelviToFrame.ovissframe, new URL(VelviTo.velvitoDocumentation, "HelpSystem-" + DIC.l + ".oHelp"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        xmlDirectoryManager = new XMLDirectoryExpert();
        boolean doValidate = false;
        xmlDirectoryManager.start(this, jwTocURL, doValidate);
        // The content expert is installed before selectElement so that the selected element has a
        // content slave to receive it.
        installCntManager(Location.getCntType());
        try {
            xmlDirectoryManager.selectElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            xmlLibraryExpert = new XMLLibraryExpert();
            xmlLibraryExpert.start(this, VelviTo.documentBase, listOfBooksURL);
        } catch (Exception e) {
            System.err.println("AAA XMLCompetenceCenter installLibraryManager: " + e);
        }
        xmlLibraryExpert.setSlaves(new Expert[] { null, xmlDirectoryManager });
        xmlTraceExpert.setSlaves(new Expert[] { null, xmlDirectoryManager });
        // The main frame is shown only after every expert has been created and linked.
        VelviToFrame.ovissframe.setVisible(true);
    }

    @Override
    public void constructNavigationBoard() {
        // Once the dialog exists, later calls only show it again.
        if (ovD != null) {
            ovD.setVisible(true);
            return;
        }
        // Returns without building anything until all three views have been set.
        if (cntView == null || libraryView == null || directoryView == null) return;
        libraryView.setPreferredSize(new Dimension(240, 440));
        cntView.setPreferredSize(new Dimension(240, 440));
        directoryView.setPreferredSize(new Dimension(240, 440));
        // Library on the left, directory in the middle; the outer split adds the content view on
        // the right.
        JSplitPane splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, libraryView, directoryView);
        splitPane1.setContinuousLayout(true);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPane1, cntView);
        // The dialog is placed at 5,50 and sized 790 by 480; the last argument names
        // acceptNavigation, defined below.
        ovD = new VelviToDialog(VelviToFrame.ovissframe, this, DIC.EXPERT(6), null, splitPane, 5, 50, 790, 480, "InternalHelp-" + DIC.getLanguageString() + ".oHelp#wegweiser", "acceptNavigation");
        ovD.setVisible(false);
        ovD.addButton(DIC.EXPERT(5), "West", "chooseBooklist");
        ovD.okButton.setEnabled(false);
    }


    ///////////////////////////////////////////////////////////////////////////
////////////////////// Buttons ////////////////////////////////////
///////////////////////////////////////////////////////////////////////////

    public void acceptNavigation() {
        // Uses the current content expert, which is null after a FOP content type was installed.
        xmlCntExpert.selectQuestion();
    }

    @Override
    public void firstQuestion() {

        // Index 0 selects the first question.
        xmlCntExpert.selectQuestion(0);
    }

    @Override
    public void loadLesson() {
        xmlDirectoryManager.selectElement();
    }

    @Override
    public void loadNextLesson() {
        xmlDirectoryManager.selectNextElement();
    }

    @Override
    public void showListOfLessons() {
        xmlDirectoryManager.showListOfElements();
    }

    @Override
    public void showListOfHelps() {
        // Shows the same directory list as showListOfLessons.
        xmlDirectoryManager.showListOfElements();
    }

    @Override
    public void redraw() {
        xmlCntExpert.redraw();
        System.out.println("XMLCompetenceCenter redraw");
    }

    @Override
    public void showTopicalHelp() {
        xmlCntExpert.showTopicalHelp();
    }

    @Override
    public void selectLastQuestion() {
        xmlCntExpert.selectLastQuestion();
    }

    @Override
    public void checkAnswer() {
        xmlCntExpert.checkAnswer();
    }

    @Override
    public void selectSameQuestion() {
        xmlCntExpert.selectSameQuestion();
    }

    @Override
    public void selectNextQuestion() {
        // The next-question button maps to selectFollowingQuestion.
        xmlCntExpert.selectFollowingQuestion();
    }

    @Override
    public void showListOfQuestions() {
        // intentionally does nothing
    }

    @Override
    public void showGlossary() {
        xmlGlossaryExpert.showListOfElements();
    }

    @Override
    public void showHelpSystem() {
        xmlHelpExpert.showListOfElements();
    }

    @Override
    public void chooseBooklist() {
        try {
            // Any exception from choosing a booklist is ignored.
            xmlLibraryExpert.chooseBooklist();
        } catch (Exception e) {
        }
    }

    @Override
    public void showTrace() {
        xmlTraceExpert.showListOfElements();
    }

    @Override
    public void setParameter() {
        System.out.println("XMLCompetenceCenter parameterButton clicked");
        xmlCntExpert.setParameter();
    }

    @Override
    public void showNavigationBoard() {
        System.out.println("XMLCompetenceCenter.showNavigationBoard() ovD=" + ovD);
        // Assumes constructNavigationBoard has already created ovD.
        ovD.setVisible(true);
    }

    @Override
    public void changeLanguage() {
        // The library view is emptied first so that republishing does not add the entries a second
        // time.
        libraryView.removeAll();
        xmlLibraryExpert.publishListOfElements();
        String text = "You changed the language. Be aware that the choice of the language of the programme has no influence on the language of the contents. In case the contents should be displayed in a different language, the corresponding book must be chosen from the guide.";
        OUtilities.showErrorMessage("Error in class XMLCompetenceCenter", text, 50, 100, 380, 200, Color.white);
        // Clearing the help dialog lets the start call below build it again for the newly chosen
        // language.
        xmlHelpExpert.ovD = null;
        try {
            xmlHelpExpert.start(VelviToFrame.ovissframe, new URL(VelviTo.velvitoDocumentation, "HelpSystem-" + DIC.l + ".oHelp"));
        } catch (MalformedURLException ex) {

        }
    }
}
