package velvito;

import java.net.URL;

/**
 * Contract for a visualized page that the toolbar and frame drive. The constant grid below is
 * implicitly static and final like any interface field, so implementations cannot change it and it
 * is always false.
 */
public interface OvPage {

  /**
   * Whether a grid is available
   */
  public static final boolean grid = false;

  /**
   * Init an VelviTo package to visualize the object to the world
   */
  public void init(URL classPath,
                   Object velvito
                  );

  /**
   * Start the VelviTo package
   *
   */
  public void begin();

  /**
   * Check the answer of the Challenge of this Visualization
   *
   */
  public boolean checkAnswer();

  /**
   * Stop the VelviTo package
   *
   */
  public void stop();

  /**
   * [Show and] Solve/Tell the solution of the Challenge of this Visualization
   */
  public boolean showSolution();

  /**
   * Set the parameters of this Visualization
   */
  public void setParameter();

  /**
   * Prints the currently visualized information
   *
   */
  public boolean print();

  /**
   * Show a Description of the topic
   */
  public boolean showTopicalHelp();

  /**
   * Checks, if the loaded component has a task
   */
  public boolean isToBeAnswered();

  /**
   * Checks, if a hint is available
   */
  public boolean isHintAvailable();
  /** Returns the title of the hint */
  public String getHintTitle();
  /**
   * Checks, if a solution is available
   */
  public boolean isSolutionAvailable();

  /**
   * Moves in the Hierarchie one level up
   */
   public void up();

  /**
   * Move in the Hierarchie one level down
   */
  public void down();
}
