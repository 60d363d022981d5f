package velvito.xml.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviToGraphics;
import velvito.utilities.XMLUtilities;
import velvito.xml.XMLComponent;

/**
 * Table of variable values (matrix) from item file.
 */
public class TableOfValues extends JPanel implements FocusListener {

  /**
   * Compile-time switch; the console output in this class does not check it.
   */
  public static final boolean DEBUG = false;

  /**
   * Stored (expected) values, one Vector per row, indexed in parallel with the text fields in X.
   */
  public Vector[]       x;
  /**
   * Grid of text fields built by constructTable; its column count is taken from the first row of
   * displayed.
   */
  public JTextField[][] X;

  public JLabel[] ColLabels, RowLabels;

  public String[] ColLabelStrings, RowLabelStrings;

  /**
   * Width of each cell text field in columns.
   */
  private int tfl = 3;
  private int focusRow =0;
  private int focusCol =0; // store row and column of recent focus

  private String tableTitle = null;

  private Color borderColor = Color.black;
  private Color cellborder = Color.lightGray;

  // contains the strings displayed in the cells
  private String [][] displayed;

  /**
   * Border style code passed to MatrixBorder (0 to 5, see readMatrix).
   */
  private int type = 0;

  private int thickness = 3;

  /**
   * Empty panel with no cells; X and x stay null, so the cell methods must not be called on it.
   */
  public TableOfValues(){
    setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    setSize(0, 0);
  }

  /**
   * Constructor for Matrix or other table (e.g., from determinant).
   * @param item matrix element or item root element
   */

  public TableOfValues(Element item){
      System.out.println("TableOfValues 2:"+item.getNodeName());
    // A bare matrix element is read directly; any other element is treated as a whole item with
    // presentation and resprocessing parts.
    if(item.getNodeName().equals("matrix")){
      readMatrix(item);
    }else{
      readItem(item);
    }

  }

  public void readMatrix(Element matrix){

      // A missing border element or a bad colour throws here and is swallowed, so the remaining
      // border settings keep their defaults.
      try{
      // evaluate border color etc.
        Element border = (Element)matrix.getElementsByTagName("border").item(0);
        String attribute = border.getAttribute("color");
        if(! attribute.equals(""))
            borderColor = VelviToGraphics.stringToColor(attribute);

        attribute = border.getAttribute("cellborder");
        if(! attribute.equals(""))
            cellborder = VelviToGraphics.stringToColor(attribute);

        // border type codes as understood by MatrixBorder
        attribute = border.getAttribute("type");
        // An unknown type string leaves type unchanged.
        if(attribute.equals(""))
            type = 0;
        else if(attribute.equals("roundedmatrix"))
            type = 1;
        else if(attribute.equals("angularmatrix"))
            type = 2;
        else if(attribute.equals("determinant"))
            type = 3;
        else if(attribute.equals("rectangle"))
            type = 4;
        else if(attribute.equals("roundedrectangle"))
            type = 5;

        // Empty or non-numeric thickness keeps the default of 3.
        try{
          thickness = Integer.valueOf(border.getAttribute("thickness")).intValue();
        }
        catch(NumberFormatException e){}
      }catch(Exception e){}

    // Label for table
    try{
      // If there is no label, the exception is swallowed and tableTitle stays null, so no title
      // row is shown.
      tableTitle = XMLUtilities.elementToString(XMLComponent.getFirstChildTag(matrix, "label")).toString();
      tableTitle = XMLComponent.cleanClosingTag(tableTitle);
    }catch(Exception e){}


    ColLabelStrings = null;

    // Labels for columns
    Element columns = (Element)matrix.getElementsByTagName("columns").item(0);
    // Without a columns element ColLabelStrings stays null and the grid gets no label row.
    if(columns != null){
      // will display column labels
      NodeList colTitles = columns.getElementsByTagName("label");
      ColLabelStrings = new String[colTitles.getLength()];
      for(int i=0; i<colTitles.getLength(); i++){
        Node node = colTitles.item(i); // copies the contents of label into a string
        ColLabelStrings[i] = "<html>" + XMLComponent.cleanClosingTag(XMLUtilities.elementToString((Element)node));
      } // End of for: label
    } // End of if: columns

    // nodeList of Rows in the matrix
    NodeList rowList = matrix.getElementsByTagName("matrixrow");
    int numberOfRows = rowList.getLength();
    // store wich fields are editable:
    boolean [][] editable = new boolean [numberOfRows][];

    // Unlike readItem, the stored values here come from the same matrix that is displayed.
    x = new Vector[numberOfRows];

    // initialize the array for display of initial text if provided:
    displayed = new String [numberOfRows][];

    RowLabelStrings = new String[numberOfRows];
    boolean rowLabelStringsAreEmpty = true;
    for(int i=0; i< numberOfRows; i++){
      Element row = (Element)rowList.item(i);
      Element title = XMLComponent.getFirstChildTag(row, "label");
      if(title != null){
        rowLabelStringsAreEmpty = false;  // not empty if at least one
        RowLabelStrings[i] = "<html>" + XMLComponent.cleanClosingTag(XMLUtilities.elementToString(title));
      }
      NodeList elementList = row.getElementsByTagName("cn");

      int laenge = elementList.getLength();
      x[i] = new Vector();

      editable[i] = new boolean[laenge];
      // initialize the array:
      displayed [i] = new String [laenge];

  // lese Initialwert
      Element el;
      for(int j=0; j<laenge; j++){
        el = (Element)elementList.item(j);
        // Only the exact text "false" (surrounding blanks ignored, case-sensitive) makes a cell
        // read-only; absent or any other value leaves it editable.
        editable[i][j] = ! el.getAttribute("editable").trim().equals("false");
        Object  object;
  // typabhaengig
        try{
          object = valueOf(el);
        }catch(NumberFormatException exc){object = "-1000.0";} // default after exception: filler
        x[i].add(object);

        // initialize the array for display of initial text if provided,
        // otherwise just take the number:
        String show = el.getAttribute("show");
        // A show attribute overrides the cell text, so a cell can display text other than its
        // stored value.
        if (show.equals(""))
          displayed [i] [j] = (object == null) ? "" : object.toString();
        else
          displayed [i] [j] = el.getAttribute("show");
      } // end of for each row entry
    } // end of for each row

    // The row-label column is added only if at least one row has a label; rows without one get a
    // blank label.
    if(rowLabelStringsAreEmpty)
        RowLabelStrings = null;

    constructTable();

    // Must run after constructTable, which creates X.
    for(int i=0; i<editable.length; i++)
      for(int j=0; j<editable[i].length; j++)
        X[i][j].setEditable( editable[i][j] );
  }

  /**
   * Cell text comes from presentation/matrix, while stored values in x come from
   * resprocessing/matrix; the two are read in separate passes.
   */
  public void readItem(Element item){
    Element presentation = (Element)item.getElementsByTagName("presentation").item(0);
    Element matrix = (Element)presentation.getElementsByTagName("matrix").item(0);

    try{
      // evaluate border color etc.
        Element border = (Element)matrix.getElementsByTagName("border").item(0);
        String attribute = border.getAttribute("color");
        if(! attribute.equals(""))
            borderColor = VelviToGraphics.stringToColor(attribute);

        attribute = border.getAttribute("cellborder");
        if(! attribute.equals(""))
            cellborder = VelviToGraphics.stringToColor(attribute);

        // border type codes as understood by MatrixBorder
        attribute = border.getAttribute("type");
        if(attribute.equals(""))
            type = 0;
        else if(attribute.equals("roundedmatrix"))
            type = 1;
        else if(attribute.equals("angularmatrix"))
            type = 2;
        else if(attribute.equals("determinant"))
            type = 3;
        else if(attribute.equals("rectangle"))
            type = 4;
        else if(attribute.equals("roundedrectangle"))
            type = 5;

        try{
          thickness = Integer.valueOf(border.getAttribute("thickness")).intValue();
        }
        catch(NumberFormatException e){}
      }catch(Exception e){}

    // Label for table
    try{
      tableTitle = "" + XMLUtilities.elementToString(
          XMLComponent.getFirstChildTag(matrix, "label")
      );
      tableTitle = XMLComponent.cleanClosingTag(tableTitle);
      System.out.println("tableTitle:"+tableTitle);
    }catch(Exception e){}

    ColLabelStrings = null;

    // Labels for columns
    Element columns = (Element)matrix.getElementsByTagName("columns").item(0);
    if(columns != null){
      // will display column labels
      NodeList colTitles = columns.getElementsByTagName("label");
      ColLabelStrings = new String[colTitles.getLength()];
      for(int i=0; i<colTitles.getLength(); i++){
        Node node = (Node)colTitles.item(i); // copies the contents of label into a string
        ColLabelStrings[i] = "<html>"
            + XMLComponent.cleanClosingTag(
                XMLUtilities.elementToString(
                    (Element)node
                )
            );
        System.out.println(" ColLabelStrings[i]:"+ColLabelStrings[i]);
      } // End of for: label
   
    } // End of if: columns

    // nodeList of Rows in the matrix
    NodeList rowList = matrix.getElementsByTagName("matrixrow");
    int numberOfRows = rowList.getLength();
    // store wich fields are editable:
    boolean [][] editable = new boolean [numberOfRows][];

    x = new Vector[numberOfRows];

    // initialize the array for display of initial text if provided:
    displayed = new String [numberOfRows][];

    RowLabelStrings = new String[numberOfRows];
    boolean rowLabelStringsAreEmpty = true;
    for(int i=0; i< numberOfRows; i++){
      Element row = (Element)rowList.item(i);
      Element title = XMLComponent.getFirstChildTag(row, "label");
      if(title != null){
        rowLabelStringsAreEmpty = false;  // not empty if at least one
        RowLabelStrings[i] = "<html>"
            + XMLComponent.cleanClosingTag(
                XMLUtilities.elementToString(title)
            );
        System.out.println(" RowLabelStrings[i]:"+RowLabelStrings[i]);
      }
      NodeList elementList = row.getElementsByTagName("cn");

      int laenge = elementList.getLength();

      editable[i] = new boolean[laenge];
      // initialize the array:
      displayed [i] = new String [laenge];

  // lese Initialwert
      Element el;
      for(int j=0; j<laenge; j++){
        el = (Element)elementList.item(j);
        editable[i][j] = ! el.getAttribute("editable").trim().equals("false");
        Object  object;
 // cn-content maybe <cn>zahl</cn>
        String resp = "";
        Node node = (Node)(el.getChildNodes().item(0));

        // resp is only printed; the value is read again by valueOf.
        if(node!=null)
          resp = el.getChildNodes().item(0).getNodeValue().trim();
        else
          resp = "";

      System.out.println("resp="+resp);

        // check value for filling with value or empty display:
        try{
          object = valueOf(el);
        }catch(NumberFormatException exc){object = "-1000.0";}
        // empty, if no valid value
        if (object != null){
          Node no = el.getChildNodes().item(0);
          if (no!=null)
            displayed [i] [j] = no.getNodeValue(); // take the given text
          else
            displayed [i] [j] = ""; // no display of text
        }
        else
            displayed [i] [j] = ""; // no display of text
      } // end of for each row entry
    } // end of for each row

    if(rowLabelStringsAreEmpty)
        RowLabelStrings = null;

    // Must run before setEditable, because it creates X.
    constructTable();

    for(int i=0; i<editable.length; i++)
      for(int j=0; j<editable[i].length; j++)
        X[i][j].setEditable( editable[i][j] );


    // jetzt Responses einlesen
    Element resprocessing = (Element)item.getElementsByTagName("resprocessing").item(0);
    // x[i] is only created in this loop, so resprocessing must have at least as many matrixrow
    // elements as presentation, or later display and compare calls throw NullPointerException.
    matrix = (Element)resprocessing.getElementsByTagName("matrix").item(0);
    rowList = matrix.getElementsByTagName("matrixrow");
    numberOfRows = rowList.getLength();
    for(int i=0; i< numberOfRows; i++){
      Element row = (Element)rowList.item(i);
      NodeList elementList = row.getElementsByTagName("cn");

      int laenge = elementList.getLength();
      x[i] = new Vector();

  // lese Responses
      Element el;
      for(int j=0; j<laenge; j++){
        el = (Element)elementList.item(j);
        Object  object;
  // typabhaengig
        try{
          object = valueOf(el);
        }catch(NumberFormatException exc){object = "-1000.0";}
        x[i].add(object);
      } // end of for each row entry
    } // end of for each row
  }

  /**
   * Parses a cn element by its type attribute. Example: <cn type="real"> 2.5 </cn> gives Double
   * 2.5. Empty content or an unknown type gives "", and an unparsable number gives null.
   */
  private Object valueOf(Element el){
    String type = el.getAttribute("type");
// cn-content maybe <cn>zahl</cn>
        String resp = "" + (el.getFirstChild() == null ? null : el.getFirstChild().getNodeValue()); // its text (a text node's toString is "[#text: ...]"); +"" to prevent null pointer exception
        resp = resp.trim();
    try{
      if(resp == null)
        return "";
      else if (resp.equals("null"))
        return "";
      else if(type.equals("real"))
        return Double.valueOf(resp);
      else if(type.equals("integer"))
        return Integer.valueOf(resp);
      else if(type.equals("string"))
        return resp;
      else
        return "";
    }catch(NumberFormatException exc){return null;}
  }

  /** Constructor for Table without title.
   * @param x values (from response word)
   * @param ColLabelStrings column titles (or null)
   * @param RowLabelStrings row titles
   */
  public TableOfValues(Vector[] x, String[] ColLabelStrings, String[] RowLabelStrings) {
    this(x, ColLabelStrings, RowLabelStrings, 3);
  }

  /** Constructor for Table without title.
   * @param x values (from response word)
   * @param ColLabelStrings column titles (or null)
   * @param RowLabelStrings row titles
   * @param tfl number of columns in JTextField
   */

  public TableOfValues(Vector[] x, String[] ColLabelStrings, String[] RowLabelStrings,
                       int tfl){
    this.x = x;
    this.ColLabelStrings = ColLabelStrings;
    this.RowLabelStrings = RowLabelStrings;
    this.tfl = tfl;

    displayed = new String [x.length][];
    for(int i=0; i< x.length; i++){
      displayed [i] = new String [x[i].size()];
      for(int j=0; j < x[i].size(); j++)
        displayed [i] [j] = "" + x[i].elementAt(j);
    }

    constructTable();
  }

  /** Constructor for given values view instead of structured data.
   * @param values values stored as double
   * @param ColLabelStrings column titles (or null)
   * @param RowLabelStrings row titles
   * @param tfl number of columns in JTextField
   */
  public TableOfValues(double[][] values, String[] ColLabelStrings,
                       String[] RowLabelStrings, int tfl){


    int numberOfRows = values.length;

    x = new Vector[values.length];

    // initialize the array for display
    displayed = new String [numberOfRows][];

    for(int i=0; i< values.length; i++){

      x[i] = new Vector();
      int laenge = values[i].length;
      // initialize the array:
      displayed [i] = new String[laenge];

      for(int j=0; j < laenge; j++){
        x[i].add(new Double(values[i][j]));
        // Example: 2.0 is shown as "2.0".
        displayed [i] [j] = "" + values[i][j];

      } // end of for j laenge
     } // end of for i     values.length;


    this.ColLabelStrings = ColLabelStrings;
    this.RowLabelStrings = RowLabelStrings;
    this.tfl = tfl;

    constructTable();
  }


  /** Construct the Table from properties set before. */
  private void constructTable(){
    String[] COLLabelStrings = new String[displayed[0].length];
    String[] ROWLabelStrings = new String[displayed.length];


    X = new JTextField[displayed.length] [displayed[0].length];

    JPanel displayPanel = new JPanel();

    // Example: 2 rows by 3 columns with both label kinds gives a 3 by 4 grid.
    displayPanel.setLayout(
        new GridLayout(
            displayed.length + ((ColLabelStrings != null)? 1 : 0),
            displayed[0].length + ((RowLabelStrings != null)? 1 : 0),
            0, 0 // hgap, vgap
        )
    );

    // Labels einbauen
    if(ColLabelStrings != null){
      // Fills the top-left corner above the row labels so the column labels line up.
      if(RowLabelStrings != null)
        displayPanel.add(new JLabel(""));

      try{
        // With more labels than columns, arraycopy throws before copying, so all column labels
        // come out blank; with fewer, the missing ones are null.
        System.arraycopy(ColLabelStrings, 0, COLLabelStrings, 0, ColLabelStrings.length);
      }catch(Exception exc){System.err.println("constructTable: " + exc);}

      ColLabels = new JLabel[displayed[0].length];
      for(int j=0; j< displayed[0].length; j++){
        try{
          ColLabels[j] = baseLabel(COLLabelStrings[j].trim(), JLabel.CENTER, Location.getOCntDirectory());
          displayPanel.add(ColLabels[j]);
        }catch(NullPointerException exc){displayPanel.add(ColLabels[j] = new JLabel());}
      }
    }

    if(RowLabelStrings != null){
      RowLabels = new JLabel[displayed.length];
      try{
        // With more row labels than rows nothing is copied and all row labels are blank.
        System.arraycopy(RowLabelStrings, 0, ROWLabelStrings, 0, RowLabelStrings.length);
      }catch(ArrayIndexOutOfBoundsException e){}
    }

    for(int i=0; i<displayed.length; i++){
      if(RowLabelStrings != null){
        RowLabels[i] = baseLabel(ROWLabelStrings[i], JLabel.CENTER, Location.getOCntDirectory());
        displayPanel.add(RowLabels[i]);
      }

      for(int j=0; j<displayed[0].length; j++){
        displayPanel.add(X[i][j] = new JTextField(displayed[i][j], tfl));

        // focusGained parses this "row|col" name back into indices, e.g. "2|5"; the two must
        // change together.
        X[i][j].setName(i + "|" + j);
        X[i][j].addFocusListener(this);

        // line around each cell:
        X[i][j].setBorder(
            BorderFactory.createLineBorder(cellborder)
        );

      } // end of for j
    } // end of for i

    // Replaces the FlowLayout; the grid is placed West inside a North panel so it keeps its
    // preferred size instead of stretching.
    setLayout(new BorderLayout());
    JPanel DisplayPanel = new JPanel(new BorderLayout());
    displayPanel.setBorder(new MatrixBorder(type, borderColor, thickness));

    if(tableTitle != null)
      DisplayPanel.add("North",
          baseLabel(
              "<html>" + tableTitle,
              JLabel.CENTER,
              Location.getOCntDirectory() )
      );

    DisplayPanel.add("West", displayPanel);
    add("North", DisplayPanel);
  } // end constructTable()

  private static JLabel baseLabel(String text, int alignment, URL base){
    JLabel label = new JLabel();
    label.setHorizontalAlignment(alignment);
    // Swing resolves relative links in HTML label text against the "html.base" property, so it
    // must be set before setText builds the HTML view.
    label.putClientProperty("html.base", base);
    label.setText(text);
    return label;
  }


  /**
   * Overrides JPanel.setEnabled but only affects the cells, not the panel itself.
   */
  public void setEnabled(boolean cond){
    for(int i=0; i<X.length; i++)
      for(int j=0; j<X[0].length; j++)
	    X[i][j].setEnabled(cond);
  }

  public void enableRow(int row, boolean cond){
    // Only the upper bound is checked; a negative row throws.
    if(row >= X.length) return;
    for(int j=0; j<X[0].length; j++)
      X[row][j].setEnabled(cond);
  }

  public void enableCol(int col, boolean cond){
    if(col >= X[0].length) return;
    for(int i=0; i<X.length; i++)
      X[i][col].setEnabled(cond);
  }

  public void show(boolean cond, Color foreground, Color background){
    // Unlike show(boolean), this also enables every cell.
    setEnabled(true);

    for(int i=0; i<X.length; i++)
      showRow(i, cond, foreground, background);
  }

  /**
   * Leaves the enabled state unchanged and uses black on white.
   */
  public void show(boolean cond){
    for(int i=0; i<X.length; i++)
      showRow(i, cond, Color.black, Color.white);
  }

  /**
   * Sets the caret position for the textfields in the table.
   * @param pos the caret position
   */
  public void setCaretPosition(int pos){

    for(int i=0; i<X.length; i++)
      for(int j=0; j< X[i].length; j++){
        X[i][j].setCaretPosition(pos);
      }

  }



  public void showRow(int row, boolean cond, Color foreground, Color background){
    if(row >= X.length) return;

    if(foreground != null)
      for(int j=0; j<X[0].length; j++)
        X[row][j].setForeground(foreground);

    if(background != null)
      for(int j=0; j<X[0].length; j++)
        X[row][j].setBackground(background);

    if(cond)
      for(int j=0; j<X[0].length; j++)
      	X[row][j].setText("" + x[row].elementAt(j));
    else
      for(int j=0; j<X[0].length; j++)
      	X[row][j].setText("");
  }

  public String toString(){
    // Example: rows [1, 2] and [3] give "\n[ 1 , 2]\n[ 3]\n"; with no rows the result is "\n".
    StringBuffer stringbuffer = new StringBuffer("\n[ ");
    for(int i=0; i < x.length; i++){
      int je = x[i].size();
      for(int j=0; j < je; j++){
        stringbuffer.append(x[i].elementAt(j));
        if(j < je-1)
          stringbuffer.append(" , ");
      }
      stringbuffer.append("]\n[ ");
    }
    stringbuffer.deleteCharAt(stringbuffer.length() - 1); // " "
    stringbuffer.deleteCharAt(stringbuffer.length() - 1); // "["

    return stringbuffer.toString();
  }



  /** Gives access to stored values.
   * @param row  first index
   * @param col  second index
   * @return Object, typically Double or Integer
   * @throws ArrayIndexOutOfBoundsException if index does not exist.
   * @see TableOfValues#getdoubleValue(int, int)
   */
  public Object getValue(int row, int col)
      throws ArrayIndexOutOfBoundsException {
    return x[row].elementAt(col);
  }


  /** Gives access to stored values with cast to returned double value.
   * @throws ArrayIndexOutOfBoundsException if index does not exist.
   * @throws NullPointerException if there is no value for that position
   * (stored sample value empty or symbolic)
   * @throws ClassCastException if no number. (Symbolic stored value)
   * @see TableOfValues#getEntry(int, int)
   * @see TableOfValues#getValue(int, int)
   */
  public double getdoubleValue(int row, int col)
      throws ArrayIndexOutOfBoundsException {
    // Only Double entries work; Integer entries from type="integer" throw ClassCastException.
    return  ((Double)(x[row].elementAt(col))).doubleValue();
  }

  /** Gives access to entered values.
   * @throws ArrayIndexOutOfBoundsException if index does not exist.
   * @see TableOfValues#getdoubleValue(int, int)
   */
  public double getEntry(int row, int col)
      throws ArrayIndexOutOfBoundsException {
    // A comma is accepted as decimal separator, e.g. "3,5" gives 3.5; empty or non-numeric text
    // throws NumberFormatException.
    return  Double.valueOf(X[row][col].getText().trim().replace(',', '.')).doubleValue();
  }

  /** Set stored values and display them if not initialization.
   * @param x vector for row entries
   * @param status true if not initialization (values set)
   */
  public void setValues(Vector[] x, boolean status){
    // Stored by reference; the new rows must match the size of the existing grid, which is not
    // rebuilt.
    this.x = x;
    if(status){
      for(int i=0; i<X.length; i++)
        for(int j=0; j<X[0].length; j++){
          X[i][j].setText("" + x[i].elementAt(j));
          X[i][j].setCaretPosition(0);
        }
    }


  }

  public void showColumn(int col, boolean values, Color foreground, Color background){
    if(col >= X[0].length) return;
    if(foreground != null)
      for(int i=0; i<X.length; i++)
        X[i][col].setForeground(foreground);

    if(background != null)
      for(int i=0; i<X.length; i++)
        X[i][col].setBackground(background);

    if(values)
      for(int i=0; i<X.length; i++){
        X[i][col].setText("" + x[i].elementAt(col));
        X[i][col].setCaretPosition(0);
      }
    else
      for(int i=0; i<X.length; i++)
        X[i][col].setText("");

    // Moves focus to the top cell, so getFocus then reports row 0 of this column.
    X[0][col].requestFocus();
  }

  /** Display the stored value (if "set") in cell [row][col] in color "foreground" and background "background"
   * */
  public void showCell(int row, int col, boolean set, Color foreground, Color background){
    // Only the column is range-checked; row is not.
    if(col >= X[0].length) return;
    if(foreground != null)
        X[row][col].setForeground(foreground);

    if(background != null)
        X[row][col].setBackground(background);

    if(set)
    {
        X[row][col].setText("" + x[row].elementAt(col));

    }
    else
        X[row][col].setText("");
    X[row][col].setCaretPosition(0);

  }

  public boolean compareColumn(int col, double eps, Color eq, Color une){
    // A column outside the grid counts as matching.
    if(col >= X[0].length) return true;

    double x_ein, value;
    boolean status = true;

    for(int i=0; i<X.length; i++){
      try{// value of students entry
        x_ein = Double.valueOf(X[i][col].getText().trim().replace(',', '.')).doubleValue();
      }catch(NumberFormatException e){x_ein = - 1E31;}
      // The stored value must be numeric as text; a string or empty stored value throws
      // NumberFormatException.
      value = Double.valueOf(x[i].elementAt(col).toString()).doubleValue();

      if(Math.abs(x_ein - value) > eps)
      {
        status= false;
        // background for unequal values
        X[i][col].setBackground(une);

          X[i][col].setText(X[i][col].getText());

      }
      else // background for equal values
      {
        X[i][col].setBackground(eq);
        X[i][col].setText(X[i][col].getText());
      }
    }
    return status;
  }

  /** Compare the stored value and the entered value of the TextField X.
   * @param valueobj stored value
   * @param X text field with the entered value
   * @param eps   accuracy
   */


  public boolean isEqual(Object valueobj, JTextField X, double eps){

    double x_ein, value;
    String t = X.getText().trim().replace(',', '.');

    String x_eins;
    // A null stored value comes from a cn whose content did not parse, and such cells always pass.
    if(valueobj == null) // attention: no value given
    { // accept as true
      System.out.println("ATTENTION:\nno value given to compare with. Accepted as true!");
      return true;
    }
    else if(valueobj instanceof String){
      // String values must match exactly after trimming, and the comma-to-dot replacement applies
      // here too, so an entry "a,b" is compared as "a.b".
      x_eins = t;
      String values = (String)valueobj;
      if(values.equals(x_eins))
        return true;
        else
      return false;
    }else
    {

      // Example: stored 2.5, entry "2,505", eps 0.01 gives a difference of 0.005, which counts as
      // equal.
      value = Double.valueOf(valueobj.toString()).doubleValue();

      try{// value of students entry
        x_ein = Double.valueOf(t).doubleValue();
      }catch(NumberFormatException e){x_ein = - 1E301;}

      if(Math.abs(x_ein - value) > eps)
      {
        return false;
      }

    return true;
    }

  } // end of boolean isEqual(Object , TextField, eps)




  public boolean compare(double eps, Color eq, Color une, boolean correct){

    boolean status = true;

    // Every cell is checked with no early exit, so all mismatches get coloured.
    for(int i=0; i<X.length; i++)
      for(int j=0; j<X[0].length; j++){

        if(! isEqual(x[i].elementAt(j), X[i][j], eps)) {

          status = false;

          X[i][j].setBackground(une);
          // With correct set, a wrong cell is overwritten with its stored value.
          if(correct)
            X[i][j].setText("" + x[i].elementAt(j));
          else
            X[i][j].setText(X[i][j].getText());

        }else if(! X[i][j].isEnabled() ){ // correct
          X[i][j].setBackground(eq);
          X[i][j].setText(X[i][j].getText());
        }

      } // end for j loop

    return status;
  } // end method


  /**
   * Records the most recently focused cell; relies on the "row|col" names set in constructTable.
   */
  public void focusGained(FocusEvent event) {
    String componentName = event.getComponent().getName();
    int pos = componentName.indexOf('|');
    focusRow = Integer.valueOf( componentName.substring(0, pos) ).intValue();
    focusCol = Integer.valueOf( componentName.substring(pos + 1, componentName.length()) ).intValue();
  }

  public void focusLost(FocusEvent event) {;}

  public int[] getFocus(){
        // Returns a new array of {row, col}, which is {0, 0} until some cell gains focus.
        return new int[]{focusRow, focusCol};
  }
}
