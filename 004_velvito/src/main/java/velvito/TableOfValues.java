package velvito;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

  /**
  * This class implements a class, that can be used like
  * a table.
  * You can set the labels of the columns and the rows
  * and you can get the entered values (text in the cells).
  *
  */

public class TableOfValues extends JPanel implements FocusListener {
  
  // value array // Wertetabelle
  public double [][] x;
  // textfield array // Textfelder
  public JTextField [][] X;
  // column labels // Spaltenüberschriften
  public JLabel [] ColLabels;
  // row labels // Zeilenüberschriften
  public JLabel [] RowLabels;

  // column labels as strings  // Spaltenüberschriften als Strings
  public String[] ColLabelStrings;
  // row labels as strings //  Zeilenüberschriften als Strings
  public String[] RowLabelStrings;
  
  // the input field length
  // Länge der Eingabefelder
  private int tfl  = 3;

  /**
   * Last cell that gained focus, as row and column. It stays 0,0 until a cell is focused and is
   * set only in focusGained.
   */
  private int focusRow = 0,focusCol = 0;
  
  /**
  * Constructor which creates the table.
  *
  * @param x  -  array with the values
  *              (array of array of double)
  * @param ColLabelStrings  - declaration of the column labels
  *                           (array of strings)
  * @param RowLabelStrings  - declaration of the row labels
  *                           (array of strings)
  */
  public TableOfValues(double[][]x,
		       String[] ColLabelStrings,
		       String[] RowLabelStrings) {
    // The cells default to a width of 3 columns.
    this(x,ColLabelStrings,RowLabelStrings,3);
  }
  
  /**
  * Constructor which creates the table.
  *
  * @param x  -  array with the values
  *              (array of array of double)
  * @param ColLabelStrings  - declaration of the column labels
  *                           (array of strings)
  * @param RowLabelStrings  - declaration of the row labels
  *                           (array of strings)
  * @param tfl - width of the textfields in cells
  */
  public TableOfValues(double[][]x,
		       String[] ColLabelStrings,String[] RowLabelStrings,
		       int tfl) {
    // The array reference is kept, not copied, so later changes to the caller's array show up in
    // showRow, compare and the other methods.
    this.x = x;
    this.ColLabelStrings  = ColLabelStrings;
    this.RowLabelStrings  = RowLabelStrings;
		this.tfl=tfl;
    constructTable();
  }
  
  /**
   * The grid gets one extra row for column labels and one extra column for row labels. Example:
   * 2x3 values with both label arrays give a 3x4 grid. x needs at least one row, and every row is
   * taken to be as long as x[0].
   */
  private void constructTable() {
    // The copies are sized to the table, so missing labels stay null.
    String[] COLLabelStrings = new String[x[0].length];
    String[] ROWLabelStrings = new String[x.length];
    X = new JTextField[x.length][x[0].length];
    JPanel displayPanel = new JPanel();
    displayPanel.setLayout(new GridLayout(x.length+
					  (ColLabelStrings!=null ? 1 : 0),
					  x[0].length+
					  (RowLabelStrings!=null ? 1 : 0),1,1));
    if (ColLabelStrings!=null) {
      // A blank corner label keeps the column labels above their columns when row labels are
      // present.
      if (RowLabelStrings!=null)
	displayPanel.add(new JLabel(""));
      try {
	// More labels than columns make the copy throw before anything is copied, so then every column
	// label ends up empty.
	System.arraycopy(ColLabelStrings,0,COLLabelStrings,0,
			 ColLabelStrings.length);
      } catch (Exception exc) {System.err.println("constructTable: "+exc);}
      ColLabels = new JLabel[x[0].length];
      for (int j=0;j<x[0].length;j++)   
	try {// Spaltenüberschriften
	  // A null entry throws on trim(), and that column gets an empty label.
	  displayPanel.add(ColLabels[j] = new JLabel(COLLabelStrings[j].trim(),
						     JLabel.CENTER));
	}
	catch (NullPointerException exc) {
	  displayPanel.add(ColLabels[j] = new JLabel());
	  System.err.println(""+exc);

	}
    }
    if (RowLabelStrings!=null) {
      RowLabels = new JLabel[x.length];
      try {
	// As with the column labels, extra row labels stop the copy and are silently ignored. Row
	// labels are not trimmed.
	System.arraycopy(RowLabelStrings,0,ROWLabelStrings,0,
			 RowLabelStrings.length);
      }
      catch (ArrayIndexOutOfBoundsException e) {}
    }
    for (int i=0;i<x.length;i++) {
      if (RowLabelStrings!=null) 
	displayPanel.add(RowLabels[i] = new JLabel(ROWLabelStrings[i],
						   JLabel.CENTER));
      for (int j=0;j<x[0].length;j++) {
	String ss = ""+x[i][j];
	// Whole numbers are shown without ".0", so 2.0 shows as "2" and 2.5 stays "2.5". Only the
	// first display does this; the show and set methods write "2.0".
	if (ss.endsWith(".0")) ss = ss.substring(0,ss.length()-2);
	displayPanel.add(X[i][j] = new JTextField(ss,tfl));
	// the name "row|col" is parsed again in focusGained
	X[i][j].setName(""+i+"|"+j);
	X[i][j].addFocusListener(this);
      }
    }
    // display
    setLayout(new BorderLayout());
    // The grid is placed West inside a panel at North, so it keeps its preferred size at the top
    // left instead of stretching.
    JPanel DisplayPanel = new JPanel();
    DisplayPanel.setLayout(new BorderLayout());
    DisplayPanel.add("West",displayPanel);
    add("North",DisplayPanel);
  }
  
  /**
   * Makes the whole table enabled or not
   *
   * @param cond - if true: enables the whole table.
   */
  public void setEnabled(boolean cond) {
    // Only the text fields are switched; the labels and the panel itself are left as they are.
    for (int i=0;i<X.length;i++)
      for (int j=0;j<X[0].length;j++)
        X[i][j].setEnabled(cond);
  }
  
  /**
   * The whole row in the table is enabled or not
   *
   * @param row  -  the row in the table
   * @param cond -  if true: enables the row.
   */
  public void enableRow(int row,boolean cond){
    // Only the upper bound is checked; a negative row throws.
    if (row>=X.length) return;
    for (int j=0;j<X[0].length;j++)
      X[row][j].setEnabled(cond);
  }
  
  /**
   * The whole column in the table is enabled or not
   *
   * @param col  -  the column in the table
   * @param cond -  if true: enables the column.
   */
  public void enableCol(int col,boolean cond){
    if (col>=X[0].length) return;
    for (int i=0;i<X.length;i++) X[i][col].setEnabled(cond);
  }
  
  /**
   * Sets the values in the row and/or gives a color to the row.
   *
   * @param row  -  the row in the table
   * @param values -  if true: the values are set
   * @param foreground - a color or null
   * @param background - a color or null
   */
  public void showRow(int row,boolean values,
		      Color foreground,Color background){
    if (row>=X.length) return;
    if (foreground!=null)
      for (int j=0;j<X[0].length;j++)
	X[row][j].setForeground(foreground);
    if (background!=null)
      for (int j=0;j<X[0].length;j++)
	X[row][j].setBackground(background);
    if (values)
      for (int j=0;j<X[0].length;j++) {
	// Double's own text is used here, so 2.0 appears as "2.0".
	X[row][j].setText(x[row][j]+"");
      }
    else
      for (int j=0;j<X[0].length;j++) X[row][j].setText("");
  }
  
  /**
   * Returns a value from this table.
   *
   * @param row  -  the row in the table
   * @param col  -  the column in the table
   * 
   * @return  the value in the table
   * @exception ArrayIndexOutOfBoundsException 
   */
  public double getValue(int row,int col) throws ArrayIndexOutOfBoundsException {
    return x[row][col];
  }
  
  /**
   * Returns the value out of the specified cell.
   * (It work 's the same way as Double.valueOf()).
   *
   * @param row  -  the row in the table
   * @param col  -  the column in the table
   * 
   * @return  the value in the table
   * @exception ArrayIndexOutOfBoundsException, NumberFormatException 
   */
  public double getEntry(int row,int col) throws ArrayIndexOutOfBoundsException {
    // A comma is taken as the decimal point, so "3,5" gives 3.5. Empty or other text throws
    // NumberFormatException.
    return Double.valueOf(X[row][col].getText().trim().replace(',','.'));
  }
  
  /**
   * Sets all values of the table.
   *
   * @param x - new value array with same dimension that the initial
   * @param show - if true: the values are displayed
   * @exception ArrayIndexOutOfBoundsException - No check for length!
   */
  public void setValues(double[][] x,boolean show) {
    // The new array must cover the table's size, or reading it throws. When show is false the
    // cells keep their old text, but comparisons already use the new values.
    this.x = x;
    if (show) {
      for (int i=0;i<X.length;i++)
	for (int j=0;j<X[0].length;j++) {
	  X[i][j].setText(x[i][j]+"");
	  // Putting the caret at the start keeps the beginning of a long number visible in a narrow
	  // field.
	  X[i][j].setCaretPosition(0);
	}
    }
  }
    
  /**
   * The column will be displayed and/or get a color
   *
   * @param col  -  the column
   * @param values - if true: the values are set
   */
  public void showColumn(int col,boolean values,
			 Color foreground,Color background) {
    if (col>=X[0].length) return;
    if (foreground!=null)
      for (int i=0;i<X.length;i++) X[i][col].setForeground(foreground);
    if (background!=null)
      for (int i=0;i<X.length;i++) X[i][col].setBackground(background);
    if (values)
      for (int i=0;i<X.length;i++) {
	X[i][col].setText(x[i][col]+"");
	X[i][col].setCaretPosition(0);
      }
    else
      for (int i=0;i<X.length;i++) X[i][col].setText("");
    // Focusing the top cell also updates getFocus through focusGained.
    X[0][col].requestFocus();
  }
  
  /**
   * A cell is displayed and/or get a color.
   *
   * @param row  - the row in the table
   * @param col  -  the column in the table
   * @param values - if true: the values are set
   *
   */
  public void showCell(int row,int col,boolean values,
		       Color foreground,Color background) {
    // The row is not checked.
    if (col>=X[0].length) return;
    if (foreground!=null) X[row][col].setForeground(foreground);
    if (background!=null) X[row][col].setBackground(background);
    if (values) X[row][col].setText(x[row][col]+"");
    else  X[row][col].setText("");
    X[row][col].setCaretPosition(0);
  }

  /**
   * In a column in the table the value of a cell will be compared
   * with value in the table. 
   * If it is within a interval the cell gets one color, otherwise the other color.
   *
   * @param col  -  the column
   * @param distance - a double value unequal 0.0
   * @param equalColor - a color which is shown if the value is near enough
   * @param unequColor  - a color which is shown if the
   *                      values are too far away
   *
   * @return boolean  -  all the values in the textfields are
   *                     near enough (true).
   *
   */
  public boolean compareColumn(int col,double distance,
			       Color equalColor,Color unequColor) {
    // An out-of-range column counts as fully matching.
    if (col>=X[0].length) return true;
    double x_ein;
    boolean result = true;
    for (int i=0;i<X.length;i++) {
      try {
	x_ein = Double.valueOf(X[i][col].getText().trim().replace(',','.'));
      } catch (NumberFormatException e) {x_ein = -1.0E31;}// unparsable input counts as far off
      // Only a difference larger than distance fails. Example: value 2, distance 0.5 and input 2.5
      // give 0.5, which still counts as equal.
      if (Math.abs(x_ein-x[i][col])>distance) {
	result = false;
	X[i][col].setBackground(unequColor);
	X[i][col].setText(X[i][col].getText());
      }
      else {
	X[i][col].setBackground(equalColor);
	X[i][col].setText(X[i][col].getText());
      }
    }
    return result;
  }
  
  /**
   * In the table the cell 's values are compared to the values
   * in the table. If they are within a interval, the cell gets a color.
   * Otherwise it gets the other color.
   * The value can be displayed instead the input.
   *
   * @param distance - a double value unequal 0.0
   * @param equalColor - a color which is shown if the value is near enough
   * @param unequColor  - a color which is shown if the
   *                      values are too far away
   * @param improve  -  the input value is replaced by the
   *                    correct one.
   *
   * @return boolean  -  all the values in the textfields are
   *                     the same.
   */
  public boolean compare(double distance,
			 Color equalColor,Color unequColor,boolean improve ) {
    double x_ein;
    boolean result = true;
    for (int i=0;i<X.length;i++) {
      for (int j=0;j<X[0].length;j++) {
	try {
	  x_ein = Double.valueOf(X[i][j].getText().trim().replace(',','.'));
	} catch (NumberFormatException e) {x_ein = -1.0E301;}// unparsable input counts as far off
	if (Math.abs(x_ein-x[i][j])>distance) {
	  result = false;
	  X[i][j].setBackground(unequColor);
	  // The stored value is written in Double form, such as "2.0".
	  if (improve) X[i][j].setText(""+x[i][j]);
          else X[i][j].setText(X[i][j].getText());
	}
	else {
	  X[i][j].setBackground(equalColor);
	  X[i][j].setText(X[i][j].getText());
	}
      }
      
    }
    return result;
  }

  public void focusGained(FocusEvent e) {
    String componentName = e.getComponent().getName();
    int pos = componentName.indexOf('|');
    // This parses the "row|col" name set in constructTable. The listener is only added to those
    // cells.
    focusRow=Integer.valueOf(componentName.substring(0,pos));
    focusCol=Integer.valueOf(componentName.substring(pos+1,componentName.length()));
  }

  public void focusLost(FocusEvent e) {
  }

  /**
   * A new array is returned on each call, so callers may change it.
   */
  public int[] getFocus() { return new int[] {focusRow,focusCol}; }
}
