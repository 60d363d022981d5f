package velvito;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JSpinner.DefaultEditor;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import velvito.xml.FileComponent;

/**
 * <p>Description: <br>
 * A toolbar with navigation buttons for FileComponent and
 * an editable field for the current page number
 * and buttons for rotating and scaling:<br>
 * <ul>
 <li>UP: rewind 1 page
 <li>DOWN: forward 1 page
 <li>FASTUP: rewind 10 pages
 <li>FASTDOWN: fast forward 10 pages

 * </ul>
 */
class FileToolBar extends JToolBar {
  /**
   * Stays null until setFileComponent; until then the OK button and page changes reach no
   * component.
   */
  private FileComponent FC;
  /**
   * 1-based; kept between 1 and nrOfPages by the clamping in the navigation listeners.
   */
  private int currentPage = 1;
  int nrOfPages;
  private JButton back, start, fback
              , forward, fforward, end  // Navigation buttons
              , rotationButton; // OK button to set scaling and rotation
  private JTextField pageCounter; // Field for the page number
  private JLabel pageLabel = new JLabel(" of "); //Text after the page number
  private JSpinner spinner;
  private JSpinner rotSpinner;

  private Color color = new Color(210, 230, 255);
  public void setFileComponent(FileComponent FC, int nrOfPages) {
    this.FC = FC;
    currentPage = 1; // Always start with the first page
    this.nrOfPages = nrOfPages;
    pageLabel.setText(" /" + nrOfPages);  // Renew the page number label
    // The page field is not rewritten here, only the buttons' enabled state.
    enableButtons();
    // Make the buttons work
    // from the beginning

  }



  /**
   * nrOfPages is still 0 here, so the label reads " /0" and every navigation button stays enabled
   * until setFileComponent runs.
   */
  public FileToolBar() {
    setBackground(color);
    setRollover(true);
    setBorder(null);
    setPreferredSize(new Dimension(170,22));
    setMaximumSize(new Dimension(230,22));

    // -100000 only has to exceed any page count: the listener clamps it, e.g. from page 7 the step
    // becomes 1 - 7 = -6.
    add(start = createNavigationButton(
        "/images/upS.gif", "Rewind to page 1", -100000));

    add(fback = createNavigationButton(
        "/images/upp.gif", "Rewind 10 pages", -10));

    add(back = createNavigationButton(
        "/images/up.gif", "Rewind one page", -1));

    pageCounter = new JTextField("" + currentPage, 3);
    pageCounter.setBackground(color);
    add(pageCounter);

    pageLabel.setText(" /" + nrOfPages);
    add(pageLabel);

    addSeparator();

   add(forward = createNavigationButton(
        "/images/down.gif", "forward 1 page", 1));

    add(fforward = createNavigationButton(
        "/images/ddown.gif", "Fast forward 10 pages", 10));

    // Clamped like the start button, so it lands exactly on nrOfPages.
    add(end = createNavigationButton(
        "/images/downE.gif", "Fast forward to last page", 100000));

    // Spinner to set the scaling
    int initialValue = 100;
    SpinnerModel model = new SpinnerNumberModel(initialValue, //initial value
        10, //min
        400, //max
        5); //step
    spinner = new JSpinner(model);
    JComponent editor = spinner.getEditor();
    editor.setBorder(null);
    ( (DefaultEditor) editor).getTextField().setColumns(2);
    ( (DefaultEditor) editor).getTextField().setBackground(color);
    add(spinner);

    // Spinner to set the rotation angle
    SpinnerModel rotModel = new SpinnerNumberModel(0, //initial value
        0, //min
        270, //max
        90); //step
    rotSpinner = new JSpinner(rotModel);
    editor = rotSpinner.getEditor();
    editor.setBorder(null);
    rotSpinner.setBackground(color);
    ( (DefaultEditor) editor).getTextField().setColumns(2);
    ( (DefaultEditor) editor).getTextField().setBackground(color);
    add(rotSpinner);

    rotationButton = new JButton("OK");
    rotationButton.setBorder(null);
    rotationButton.setToolTipText("set scaling and rotation");
    add(rotationButton);
    // Set the scaling and rotation
    rotationButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object value =spinner.getValue();
        // The model was built from int arguments, so the value is an Integer and the cast holds.
        int scalePercent = ( (Integer) value).intValue();
        value =rotSpinner.getValue();
        int rotation = ( (Integer) value).intValue();
        if (FC != null) {
          // Percent becomes a factor (150 -> 1.5); rotation is 0, 90, 180 or 270. Nothing is
          // applied until OK is pressed.
          FC.setPageParameters( (float) scalePercent / 100, currentPage, rotation);
        }
      }
    }); // ------------end of anonymous inner class - rotationButton listener

  }

  /**
   * A navigation button
   * @param imageLocation Location of the image
   * @param toolTipText the hint
   * @param n   the direction and the number of pages to navigate
   * @return the configured button
   */
  private JButton createNavigationButton(String imageLocation, String toolTipText, int n) {
    JButton button = new JButton();
    button.setBackground(color);
    button.setBorderPainted(false);
    button.setMargin(new Insets(0, 0, 0, 0));

    // The image must be on the classpath; a missing one makes getResource return null and building
    // the button fails.
    java.net.URL imageURL = getClass().getResource(imageLocation);
    button.setIcon(new ImageIcon(imageURL));
    button.setToolTipText(toolTipText);

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.out.println("Clicking on: " + toolTipText);

        // Turns the requested step into one that stays in range, e.g. page 5 of 8 with n = 10
        // gives nr = 3.
        int nr = n;
        if (currentPage + n < 1)
          nr = 1 - currentPage; //One has rewinded to the first page
        if (currentPage + n > nrOfPages)
          nr = nrOfPages - currentPage; // The last page
        changePage(nr);
      }
    });

    return button;
  }

  /**
   * nr is relative, and FC receives the same delta, so FC and currentPage move together;
   * currentPage still moves when FC is null.
   */
  private void changePage(int nr) {
    currentPage += nr;  // nr: number of pages
    if (FC != null) FC.changePage(nr);

    pageCounter.setText("" + currentPage);
    enableButtons();
  }

  /**
   * Must run after every change of currentPage or nrOfPages.
   */
  private void enableButtons() {
    // Disable navigation buttons if not needed
    System.out.println("enableButtons");
    boolean pageNotEq1 = (currentPage != 1);
    boolean pageNotEqLast = (currentPage < nrOfPages);
    back.setEnabled(pageNotEq1);
    start.setEnabled(pageNotEq1);
    // A 10-page rewind is offered only when it cannot pass page 1.
    fback.setEnabled(currentPage > 10);

    forward.setEnabled(pageNotEqLast);
    end.setEnabled(pageNotEqLast);
    // With 25 pages, fast forward is enabled up to page 15.
    fforward.setEnabled(currentPage <= nrOfPages - 10);
  }
}
