package velvito.competenceCenter;

import java.awt.event.ActionListener;
import java.net.URL;

import org.w3c.dom.NodeList;

import velvito.OvPage;

/**
 * This abstract class implements content (bar) experts in VelviTo. In particular it 
 * provides a
 * (1) navigational tree (dialog) and
 * (2) question selection events.
 */
public abstract class XMLCntExpert extends XMLExpert implements ActionListener {
	
	URL lessonDirectory;
	String nodeName = ""; // for navigationtree tree selection 

	NodeList nt;// NodeList from XML-file: NodeList of items
	
	/**
	 * Two pages used alternately: one on screen while the other is prepared.
	 */
	static OvPage[] displayPanel = new OvPage[2];
	
	/**
	 * These statics are shared by every instance. QTICntExpert declares its own private fields
	 * with the same names, which hide these inside that class.
	 */
	public static int VonNr = 0;
	public static int BisNr = 100;
	/**
	 * Used as the last valid item index in QTICntExpert, not as a count.
	 */
	public static int numberOfQuestions = 0;
	public static int solvedQuestions = 0;
	public static int nextNr;
	public static int Nr;
	public String directoryName;
	/** to de/or activate addition to brailleTrace */
	public boolean addToTrace = true;

	/**
	 * Start the expert with all elements; register a listener for status bar
	 */
	public abstract void start();
	
	/** answer is to prepare, mark as unanswered ... 
	 * @param nr = Nr in velvito.Nr
	 */
    public abstract void prepareQuestion(int nr);
    
    /** set entgültig / voraufig points in VelviToPointButton */
   public static void setPoints(int points) {

   		}
	
 /**
 * Displays the question for the indexString 
 */
	public abstract void selectQuestion();
/**
 * Shows the topical help of the current question
 */
public abstract boolean showTopicalHelp();

/**
 * redraw method for redrawing the question with all values
 */
public abstract boolean redraw();

/**
 * checkAnswer method for correct questions
 */
public abstract boolean checkAnswer();

/**
 * setParameter procedure for dialogreturn
 */
public abstract boolean setParameter();

/**
 * Displays the next question
 */
public abstract void selectNextQuestion();

	 /**
	  * Publishes the navigation tree (for all available questions)
	  * with all elements (leafs) via DialogBox
	  */
	protected abstract void publishListOfElements();

	/** 
	 * * Displays the question for the indexString
	 * @param ii - Index to choosenQuestions
	*/
	
	public abstract void selectQuestion(int ii);
	/**
	 * Displays the question for the indexString indexString ~ level1Topic.level2Topic.level3Topic
	 * @param quName 
	 */
	public abstract void selectQuestion(String quName);
    
	/**
	 * Displays the precedding question in the Test section
	 */
	public abstract void selectLastQuestion();
	
	/** selectFollowingQuestion
	 * Descendent classes may override this method, when they want to 
	 * make use of the original Vector of questionsInDB
	 */
	public abstract void selectFollowingQuestion();
	
	/* Displays the actual question from the Test section again */
	public abstract void selectSameQuestion();
	
		
	/**
	 * The default does nothing; subclasses may override it to persist state after a selection.
	 */
	protected void saveToCache() {
	}
	
		}
