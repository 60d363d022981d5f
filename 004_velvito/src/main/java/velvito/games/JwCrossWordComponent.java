/*
 * Builds a crossword from the "QQ" parameter rows and runs it as a keyboard and mouse game. init
 * fills three grids of the same size: Solution holds the letters, with a space marking a blocked
 * cell; Structure holds the clue numbers at word starts; Trial holds what the user types. init
 * also joins the clue texts into a TextArea, and begin shows that TextArea in a dialog.
 * mousePressed sets the cursor cell (ix, iy) and the selected word's range (xStart..xEnd or
 * yStart..yEnd), then shows that word's clue in a floating TextField. keyTyped writes into Trial
 * and moves the cursor. paint draws everything from these shared fields and from the three
 * toggles.
 */
package velvito.games;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

/**
 * This class implements a crossword puzzle.
 *
 */
public class JwCrossWordComponent extends XMLComponent implements KeyListener, MouseListener {

  // CrossWord
  private Font font14 = new Font("TimesRoman", Font.PLAIN, 14);
  private Font font10 = new Font("TimesRoman", Font.PLAIN, 10);
  String WordsHori = "HORIZONTAL";
  String WordsVerti = "VERTIKAL";
  String HorizontalClues[] = new String[20];
  String VerticalClues[] = new String[20];
  char Solution[][] ;
  char Trial[][];
  byte Structure[][];
  byte wordNR = 0;              // Number of a word

  int columns;
  int rows;
  int colWidth = 19;
  int rowHeight = 19;
  int upMargin = 2;
  int leftMargin = 1;
  int horizWordsHeight;
  int verticWordsHeight;

  int ix = 0;
  int iy = 0;
  int yStart = 0;             // Begin of word vertical
  int yEnd = 0;               // End of word vertical
  int xStart = 0;             // Begin of word horizontal
  int xEnd = 0;
  public boolean showSolution = false;
  public boolean showTip = false;
  public boolean checkSolution = false;
  boolean horizontal = true;

  TextField clue;
  int l;
  TextArea horizVerticWords;
  VelviToDialog jwD;
  int key;
  int incorrectFields = 0;
  String QQ[][];

    /**
     * Called when the component needs to be initialized.
     */
  @Override
  public void init(Node node) {
      super.init(node);
      this.node = node;
      System.out.println("  JWCrossWordComponent constructor start ");
      l = DIC.l;

      setBackground(Color.white);
      addMouseListener(this);
      setLayout(null);                           // Take own layout
      setBackground(Color.white);
      add(clue = new TextField("Wort"));
      clue.setBackground(Color.cyan);

      QQ = paramListToArrayOfStrings("QQ"); // one param a row: header rows, size row, then column|row|number|word|clue
      int NrOfQuestions = 200;
      int numberOfQuestions = 100;
      // Index of the size row; the word rows follow it, one per word.
      int listStart = 8;                  // List start without header information
      // number of question = size  = the last index +1 - the index of the first question
      numberOfQuestions = QQ.length - (listStart + 1);             // QQ.length is the last index +1
      // Column 0 of the size row gives the grid's rows and column 1 its columns, so every later
      // access indexes as [row][column].
      int NrOfRows = Integer.parseInt(QQ[listStart][0]);
      int NrOfCols = Integer.parseInt(QQ[listStart][1]);
      System.out.println("NrOfCols "+NrOfCols+" NrOfRows "+NrOfRows);
      Solution = new char[NrOfRows][NrOfCols];
      Structure = new byte[NrOfRows][NrOfCols];
      Trial = new char[NrOfRows][NrOfCols];
      // Every cell starts blocked, and placing words below turns cells into letters; Structure
      // stays 0 (no number) wherever no word starts.
      for (int j = 0; j < NrOfRows; j++) {
          for (int i = 0; i <  NrOfCols; i++) {
              Solution[j][i] = ' ';
          }
      }

      int i = 1;
      try {
      for (i = 1; i <= numberOfQuestions; i++) {

          int X = Integer.parseInt(QQ[i+listStart][1]);
          int Y = Integer.parseInt(QQ[i+listStart][0]);
          int clueNR = Integer.parseInt(QQ[i+listStart][2]);
          String wort = QQ[i+listStart][3];
          int wrtl = wort.length();
          // A negative clue number marks a vertical word and its absolute value is stored; for
          // example, -3 with "ROT" at row 2, column 5 fills [2][5], [3][5] and [4][5]. A crossing
          // word placed later overwrites the shared cell.
          if (clueNR < 0) {
              WordsVerti = WordsVerti + "\n" + -clueNR +" "+ QQ[i+listStart][4];
              Structure[X][Y] = (byte)-clueNR;
              for (int j = 0; j < wrtl; j++) {
                  //  Assume: Index 0 is the top of the 2-d array, and Index 1 is the left.
                  Solution[X+j][Y] = wort.charAt(j);
              }
          } else {
              // A zero or positive number marks a horizontal word, which is written rightward from
              // its start cell.
              WordsHori = WordsHori + "\n" + clueNR +" "+QQ[i+listStart][4];
              Structure[X][Y] = (byte)clueNR;
              for (int j = 0; j < wrtl; j++) {
                  Solution[X][Y+j] = wort.charAt(j);
              }
          }
      }
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        System.err.println("Exception"+e);
      }
      catch (NumberFormatException e) {

      }

      columns = Solution[0].length;
      rows = Solution.length;
      for (int j = 0; j < rows; j++) {
          for (i = 0; i <  columns; i++) {
              // Trial starts as all spaces, so letter cells count as wrong until typed, while
              // blocked cells always match.
              Trial[j][i] = ' ';
              // Letters above '^' are shifted down by 32, for example 'a' (97) to 'A' (65), the
              // same shift keyTyped applies, so the comparison in paint is case-insensitive.
              if (Solution[j][i] > '^') {
                Solution[j][i] = (char)(Solution[j][i] -32);
              }
          }
      }
      // Built after parsing, so it holds every clue line; begin hands it to the dialog, which
      // means init must run first.
      horizVerticWords = new TextArea(WordsHori+"\n"+WordsVerti, 10, 20);
      repaint();
  }



    /**
     * Called when the component starts.
     */
  @Override
  public void begin() {
    addKeyListener(this);
    VelviToToolBar.solutionButton.setEnabled(true);
    // The dialog is stored in jwD, which setParameter and cleanUp use, so begin must have run
    // before either of them.
    jwD = new VelviToDialog(velvitoFrame, this, "Clues", "",
                          horizVerticWords, 300, 20,
                          340, 450, "Mikro_Dialog-" + DIC.l + ".html#cdIndiff_ParameterDialog", "setValues");
    jwD.setVisible(true);
    jwD.removeButtonsAndLabel();
    VelviToStatusBar.messageLabelConfigure("setParameter", "Hide List of Clues", "L", VelviToToolBar.repaintIcon, true);
  }


    /**
     * It is called when the applet has to repaint the crossword.
     */
  @Override
  public void paint(Graphics g) {
    g.setFont(font14);
    g.setColor(Color.white);
    g.fillRect(leftMargin, upMargin, columns * colWidth, rows * rowHeight);

    // The count is rebuilt on each paint and only while checkSolution is on.
    incorrectFields = 0;
    if (checkSolution) {
        g.setColor(Color.orange.brighter());

        for (int j = 0; j < rows; j++) {
            for (int i = 0; i <  columns; i++) {
                // Cells that differ from the solution are marked orange before the grid lines and
                // letters are drawn on top of them.
                if (Solution[j][i] != Trial[j][i]) {
                    incorrectFields++;

                    g.fillRect(leftMargin + i * colWidth,
                               upMargin + j * rowHeight,
                               colWidth, rowHeight);
                }
            }
        }
    }
    g.setColor(Color.black);

    // Uses <= so that the closing edge is drawn too, giving columns + 1 vertical lines.
    for (int i = 0; i <= columns; i++) {
      int pos = leftMargin + (i * colWidth);
      g.drawLine(pos, upMargin, pos, upMargin + (rows * rowHeight));
    }
    for (int i = 0; i <= rows; i++) {
      int pos = upMargin + (i * rowHeight);
      g.drawLine(leftMargin, pos, leftMargin + (columns * colWidth), pos);
    }
    g.setColor(Color.lightGray);
    // Greys the selected word: cells xStart..xEnd on row iy, or yStart..yEnd on column ix.
    if (horizontal) {
        for (int i = xStart; i <= xEnd; i++) {
            g.fillRect(leftMargin + i * colWidth + 1,
                       upMargin + iy * rowHeight + 1,
                       colWidth - 1, rowHeight - 1);
        }
    }
    else {
        for (int i = yStart; i <= yEnd; i++) {
            g.fillRect(leftMargin + ix * colWidth + 1,
                       upMargin + i * rowHeight + 1,
                       colWidth - 1, rowHeight - 1);
        }
    }
    g.setColor(Color.yellow);
    // A click past the grid's right or bottom edge gives an index outside the grid, so the cursor
    // is only drawn when it lies inside.
    if (ix < columns && iy < rows) {
        g.fillRect(leftMargin + ix * colWidth + 1,
               upMargin + iy * rowHeight + 1,
               colWidth - 1, rowHeight - 1);
   }
    g.setColor(Color.black);
    if (showTip) g.drawChars(Solution[iy], ix, 1, leftMargin + ix * colWidth+6,
                        upMargin + iy * rowHeight + 18);

    for (int j = 0; j < rows; j++) {
        for (int i = 0; i <  columns; i++) {
            // Blocked cells are filled black after the highlights, so a selection never shows
            // through them.
            if (Solution[j][i] == ' ') {
                g.fillRect(leftMargin + i * colWidth,
                           upMargin + j * rowHeight,
                           colWidth, rowHeight);
            }
            else {
                if (showSolution) {
                    g.drawChars(Solution[j], i, 1, leftMargin + i * colWidth+6,
                                upMargin + j * rowHeight + 18);
                }
                else {
                    g.drawChars(Trial[j], i, 1, leftMargin + i * colWidth+6,
                                upMargin + j * rowHeight + 18);
                }
            }
        }
    }

    // Clue numbers are drawn last, small and red, in the top-left corner of the cell, so letters
    // do not cover them.
    g.setFont(font10);
    g.setColor(Color.red);
    for (int j = 0; j < rows; j++) {
        for (int i = 0; i <  columns; i++) {
            if (Structure[j][i] > 0) {
                g.drawString(""+Structure[j][i], leftMargin + i * colWidth + 2,
                           upMargin + j * rowHeight + 8);
            }
        }
    }
  }


    /**
     * Toggles showing the solution in the crossword grid.
     */
  @Override
  public boolean showSolution() {
    // Only flips the flag; paint then draws either Solution or Trial.
    showSolution = ! showSolution;
    repaint();
    return true;
  }

  // the QTI page's OK asks for the result: check the answer, as DNDComponent does
  public String getResult() {
    // Each call flips the checking view, so a second call turns the orange marks off again.
    checkAnswer();
    return "#AssessmentDone#";
  }

  public boolean checkAnswer() {
    System.out.println("JwCrossWordPage checkAnswer ");
    // No result is computed here; paint marks the wrong cells while the flag is on.
    checkSolution = ! checkSolution;
    repaint();
    return true;
  }

  public void mouseReleased(MouseEvent e) {
    System.out.println("mouseReleased  e.getX() "+e.getX()+"  e.getY()"+e.getY());
    // Both the tip and the clue field are hidden on release, so they show only while the button is
    // held.
    showTip = false;
    clue.setVisible(false);
    repaint();
  }

  public void mouseExited(MouseEvent e) { }

  public void mouseEntered(MouseEvent e) { }

  public void mouseClicked(MouseEvent e) { }

  public void mousePressed(MouseEvent e) {
    // Keyboard focus is needed so that keyTyped receives the letters typed into the chosen cell.
    requestFocus();
    // Integer division maps a pixel to a cell; x = 45 gives (45 - 1) / 19 = 2.
    ix = (e.getX() - leftMargin) / colWidth;
    iy = (e.getY() - upMargin) / rowHeight;
    System.out.println("mousePressed e.getX() "+e.getX()+"e.getY()"+e.getY());
    System.out.println("mousePressed ix "+ix+"iy "+iy);
    // A Ctrl-click only reveals the solution letter at the cursor and keeps the current word
    // selection.
    if ((e.getModifiers() & InputEvent.CTRL_MASK) !=0) {
        showTip = true;
        repaint();
    }
    else {
        // The word is taken as horizontal when Shift is not held and there is a letter left or
        // right of the cell; otherwise it is taken as vertical.
        if ((e.getModifiers() & InputEvent.SHIFT_MASK) == 0 &&
            ((ix > 0 && Solution[iy][ix-1] != ' ') || (ix + 1 < columns && Solution[iy][ix+1] != ' '))) {

            // Horizontal word
            horizontal = true;
            int xTemp = ix;
            xEnd = xTemp;
            try {
                // Scans right until a blank cell or the array's end, where the exception ends the
                // scan; for row " CAT " clicked at 2, the scan stops at 4, so xEnd = 3.
                do {
                    xTemp++;
                } while (Solution[iy][xTemp] != ' ');
            }
            catch (ArrayIndexOutOfBoundsException e1) { }
            xEnd = xTemp - 1;
            xTemp = ix;
            xStart = xTemp;
            try {
                do {
                    xTemp--;
                } while (Solution[iy][xTemp] != ' ');
            }
            catch (ArrayIndexOutOfBoundsException e1) { }
            // Scanning left in the same row stops at 0, so xStart = 1, the cell that holds the
            // clue number.
            xStart = xTemp + 1;
            // The clue field is placed one row above yStart.
            yStart = iy;
            wordNR = Structure[iy][xStart];
        }
        else {
            // Vertical word
            horizontal = false;
            int yTemp = iy;
            yEnd = yTemp;
            try {
                do {
                    yTemp++;
                } while (Solution[yTemp][ix] != ' ');
            }
            catch (ArrayIndexOutOfBoundsException e1) { }
            yEnd = yTemp - 1;
            yTemp = iy;
            yStart = yTemp;
            try {
                do {
                    yTemp--;
                } while (Solution[yTemp][ix] != ' ');
            }
            catch (ArrayIndexOutOfBoundsException e1) { }
            xStart = ix;
            yStart = yTemp + 1;
            // The vertical scan works the same way down and up column ix, and the number is read
            // from the top cell.
            wordNR = Structure[yStart][ix];
        }
        // The clue is read from row wordNR + 8, so number n must sit in the nth word row.
        clue.setText(QQ[wordNR+8][4]);
        // Wortlänge berechnen
        FontMetrics fm = this.getFontMetrics(clue.getFont());
        int Wortl = fm.stringWidth(QQ[wordNR+8][4]);
        System.out.println("Wortl "+fm.stringWidth(QQ[wordNR+8][4]));
        // The field starts one row above the word's first cell and is 25 pixels wider than the
        // clue text.
        clue.setBounds(leftMargin + xStart * colWidth,upMargin + (yStart - 1) * rowHeight - 3,
                        Wortl+25, rowHeight);
        clue.setVisible(true);
        validate();
        repaint();
    }
  }

    /**
     * Stores the code of the pressed key.
     */
    public void keyPressed(KeyEvent e) {
        // keyTyped overwrites this value with the typed character.
        key = e.getKeyCode();
    }

    public void keyReleased(KeyEvent e) { }

    public void keyTyped(KeyEvent e) {
        // Characters above 94 are shifted by 32, for example 'e' (101) to 'E' (69), to match the
        // uppercase Solution.
        key = e.getKeyChar() > 94 ? e.getKeyChar() - 32 : e.getKeyChar();
        Trial[iy][ix] = (char)key;
        System.out.println("Trial.length "+Trial.length+" Trial[0].length "+Trial[0].length+" Trial["+iy+"]["+ix+"]= "+Trial[iy][ix]);
        System.out.println("Solution.length "+Solution.length+" Solution[0].length "+Solution[0].length+" Solution["+(iy+1)+"]["+ix+"]= "+(iy + 1 < rows ? Solution[iy+1][ix] : ' '));
        // The old cell is repainted before the cursor moves and the new cell after, so both
        // redraw.
        repaint(leftMargin + ix * colWidth, upMargin + iy * rowHeight, colWidth, rowHeight);
        // Shift moves down and no Shift moves right, but only onto a letter cell, so the cursor
        // stops at the word's end.
        if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
            if (iy + 1 < rows && Solution[iy+1][ix] != ' ') {
                iy++;
            }
        }
        else if (ix + 1 < columns && Solution[iy][ix+1] != ' ') {
            ix++;
        }
        repaint(leftMargin + ix * colWidth, upMargin + iy * rowHeight, colWidth, rowHeight);
    }


  @Override
  public void cleanUp() {
    jwD.dispose();
  }

  @Override
  public void setParameter() {
    // The label then names the next action: hiding the list makes it read "Show".
    boolean isVisible = jwD.isVisible();
    jwD.setVisible(!isVisible);
    VelviToStatusBar.messageLabelConfigure("setParameter", (isVisible?"Show":"Hide")+" List of Clues", "L", VelviToToolBar.repaintIcon, true);
  }




    /**
     * Focus is traversable.
     *
     * @return true
     */
  @Override
  public boolean isFocusTraversable(){
    // Lets the component accept keyboard focus, which requestFocus in mousePressed depends on.
    return true;
  }


}
