/*
 * Represents a dense matrix of doubles and provides element-wise addition, scaling, products,
 * transposes, minors, cofactor-expansion determinants, adjugates, inverses and a Frobenius norm.
 * Public instance and static methods mostly delegate to private static helpers that work on raw
 * double[][] arrays, with determinant and adjoint calling minor and determinant recursively.
 * Indices passed to getValueAt and minor are 1-based, while the arrays inside are 0-based.
 * Operations build their results as new Matrix objects rather than altering their arguments.
 */
package velvito.community.reiss.analyse;

import java.util.Vector;

/**
 * Matrix
 * <p/>
 * Matrix class for matrix calculations
 */

public class Matrix {
    /**
     * Every constructor sets rows and columns to the dimensions of values; add, multiply, norm and
     * toString loop over these counts, while minor, determinant, adjoint and transpose read the
     * array lengths instead.
     */
    public int rows;
    public int columns;
    private double[][] values;

    /**
     * Creates a [rows x columns] matrix
     */
    public Matrix(int r, int c) {
        rows = r;
        columns = c;
        values = new double[rows][columns];
    }

    /**
     * Creates a matrix with given values
     */
    public Matrix(double[][] d) {
        // The given array is kept as is, not copied, so later changes to it show in this matrix;
        // the column count comes from the first row, so an empty outer array throws
        // ArrayIndexOutOfBoundsException.
        rows = d.length;
        columns = d[0].length;
        values = d;
    }

    /**
     * Creates a [rows x columns] matrix
     * with all values set to <tt>fill</tt>
     */
    public Matrix(int r, int c, double fill) {
        rows = r;
        columns = c;
        values = new double[rows][columns];
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < columns; j++)
                values[i][j] = fill;
    }

    /**
     * Returns the values
     */
    public double[][] getValues() {
        // Returns the internal array itself, so writes to it change this matrix.
        return values;
    }

    /**
     * Returns value at (<tt>row,col</tt>)
     */
    public double getValueAt(int row, int column) {
        // Indices are 1-based: getValueAt(1, 1) reads values[0][0].
        return values[row - 1][column - 1];
    }

    /**
     * Returns a clone of the matrix
     */
    static public Matrix clone(Matrix m) {
        // Clones each row so the copy shares no row arrays with m.
        double[][] d = new double[m.values.length][];
        for (int i = 0; i < d.length; i++)
            d[i] = m.values[i].clone();
        return new Matrix(d);
    }

    /**
     * Builds a identity matrix with dim <tt>rows</tt>
     */
    static public Matrix identity(int rows) {
        double[][] values = new double[rows][rows];
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < rows; j++)
                if (i == j)
                    values[i][j] = 1;
                else
                    values[i][j] = 0;
        return new Matrix(values);
    }

    /**
     * Builds a matrix from the string representation
     * TODO ERROR Handling
     */
    public Matrix(String s) {
        // row collects one Vector of token strings per finished row; col gathers the tokens of the
        // row being read.
        Vector row = new Vector(), col = new Vector();
        // The appended " ;" flushes the last token and ends the last row even when the input has
        // no trailing delimiter.
        s = s + " ;";
        int i = s.length(), rowCounter = 0, colCounter = 0;
        String sData = new String("");
        Double fl = 0.0;
        for (int j = 0; j < i; j++) {
            char sChar = s.charAt(j);
            // Space, comma, tab, semicolon, CR and LF end a token; only the last three can also
            // end a row.
            if (sChar == ' ' || sChar == ',' || sChar == '\t'
                    || sChar == ';' || sChar == '\r' || sChar == '\n') {
                fl = new Double(0);
                try {
                    boolean testSpace = true;
                    int ii = 0;
                    // sData never holds spaces, because only digits, '.' and '-' are appended to
                    // it, so this test is true only for an empty token, which is then skipped.
                    while (ii < sData.length()) {
                        testSpace &= (sData.charAt(ii) == ' ');
                        ii++;
                    }
                    if (!testSpace) {
                        // Parsing here only validates the token; the string is stored and parsed
                        // again when values is filled. A token that fails to parse, such as "-" or
                        // "1.2.3", is dropped by the catch below.
                        fl = new Double(sData);
                        col.addElement((Object) sData);
                    }
                    sData = new String("");
                } catch (Exception e) {
                    sData = new String("");
                }
                // Empty rows, for example from CR followed by LF or from the appended ";", are
                // skipped. For "1 2; 3 4" this branch fires twice, giving rowCounter 2 and
                // colCounter 2.
                if ((sChar == ';' || sChar == '\r' || sChar == '\n') && !col.isEmpty()) {
                    row.addElement((Object) col);
                    rowCounter++;
                    sData = new String("");
                    colCounter = col.size();
                    col = new Vector();
                }
            } else {
                // Every other character is ignored, so a token such as "1e3" is read as 13.
                if (Character.isDigit(sChar) || sChar == '.' || sChar == '-') {
                    sData += sChar;
                }
            }
        }
        rows = rowCounter;
        // The column count comes from the last row read; earlier rows with fewer tokens leave
        // their trailing entries at 0.
        columns = colCounter;
        values = new double[rows][columns];
        col = new Vector();
        Double d = new Double(0);
        for (int j = 0; j < rows; j++) {
            col = (Vector) row.elementAt(j);
            for (i = 0; i < col.size(); i++) {
                d = new Double((String) col.elementAt(i));
                values[j][i] = d.doubleValue();
            }
        }
    }

    /**
     * Calculates the <tt>row</tt>,<tt>col</tt> minor-matrix
     */
    static private double[][] minor(double[][] values, int row, int col) {
        // Convert the 1-based row and column to 0-based indices.
        row--;
        col--;
        int i, j, rows = values.length, columns = values[0].length;
        if (row < 0 | col < 0 | row > rows | col > columns)
            return null;
        // The result drops one row and one column: the (1, 1) minor of {{1,2,3},{4,5,6},{7,8,9}}
        // is {{5,6},{8,9}}.
        double[][] elem = new double[rows - 1][columns - 1];
        int ii = 0, jj;
        for (i = 0; i < rows; i++)
            if (i != row) {
                jj = 0;
                for (j = 0; j < columns; j++) {
                    if (j != col) {
                        elem[ii][jj] = values[i][j];
                        jj++;
                    }
                }
                // ii advances only for kept rows, so rows below the removed one move up by one.
                ii++;
            }
        return elem;
    }

    /**
     * Calculates the <tt>row</tt>,<tt>col</tt> minor-matrix
     */
    static public Matrix minor(Matrix a, int row, int col) {
        return new Matrix(minor(a.values, row, col));
    }

    /**
     * Calculates the Determinate
     * implemented by recursively calculating the
     * determinate of the minor matrices
     */
    static private double determinant(double[][] values)
            throws IllegalArgumentException {
        // Expands along the first row with alternating signs, recursing on each minor until a 1x1
        // matrix remains, so the work grows with the factorial of the size. For {{3,2},{4,5}}: 3*5
        // - 2*4 = 7.
        int rows = values.length, columns = values[0].length;
        if (rows != columns)
            throw new IllegalArgumentException("Not a quadratic matrix");
        if (rows == 1) {
            return values[0][0];
        } else {
            double d = 0;
            int i, sign = 1;
            for (i = 0; i < rows; i++) {
                // minor takes 1-based indices, hence row 1 and column i + 1.
                d += sign * values[0][i] * determinant(minor(values, 1, i + 1));
                sign *= -1;
            }
            return d;
        }
    }

    /**
     * Calculates the Determinate
     * implemented by recursively calculating the
     * determinate of the minor matrices
     */
    static public double determinant(Matrix a)
            throws IllegalArgumentException {
        return determinant(a.values);
    }

    /**
     * calculates the determinate
     */
    public double determinant() throws IllegalArgumentException {
        return determinant(values);
    }

    /**
     * Calculates the adjoint matrix
     */
    static private double[][] adjoint(double[][] values, double factor)
            throws IllegalArgumentException {
        // Each entry is factor times (-1)^(i+j) times the determinant of the (i+1, j+1) minor;
        // sign flips once per row and sign_j once per column to produce that pattern.
        int i, j, rows = values.length, columns = values[0].length;
        if (rows != columns)
            throw new IllegalArgumentException("Not a quadratic matrix");
        double[][] inv = new double[rows][columns];
        int sign = 1, sign_j;
        //here we calculate the transpose of the adjoint matrix (adj)
        for (i = 0; i < rows; i++) {
            sign_j = sign;
            for (j = 0; j < columns; j++) {
                inv[i][j] = factor * sign_j * determinant(minor(values, i + 1, j + 1));
                sign_j *= -1;
            }
            sign *= -1;
        }
        //thats why we transpose the inverse at the end
        return transpose(inv);
    }

    /**
     * Calculates the adjoint matrix
     */
    static public Matrix adjoint(Matrix a)
            throws IllegalArgumentException {
        return new Matrix(adjoint(a.values, 1));
    }

    /**
     * Calculates the inverse matrix
     */
    static public Matrix inverse(Matrix a)
            throws IllegalArgumentException {
        // The adjugate is scaled by 1/det. For a singular matrix the double division 1/0 gives
        // Infinity, so the entries become infinite or NaN and no exception is thrown.
        return new Matrix(adjoint(a.values, 1 / determinant(a)));
    }

    /**
     * Calculates the transpose of a matrix
     */
    static private double[][] transpose(double[][] values) {
        int i, j, rows = values.length, columns = values[0].length;
        // An [r x c] input gives a [c x r] result.
        double[][] elem = new double[columns][rows];
        for (i = 0; i < rows; i++) {
            for (j = 0; j < columns; j++) {
                elem[j][i] = values[i][j];
            }
        }
        return elem;
    }

    /**
     * Calculates the transpose of a matrix
     */
    static public Matrix transpose(Matrix a) {
        return new Matrix(transpose(a.values));
    }

    /**
     * Calculates the transpose of the object
     */
    public Matrix transpose() {
        return new Matrix(transpose(values));
    }

    /**
     * Adds two m with same dimensions
     */
    static public Matrix add(Matrix m1, Matrix m2) {
        // When the dimensions differ the loop is skipped and a zero matrix shaped like m1 is
        // returned.
        Matrix m = new Matrix(m1.rows, m1.columns);
        if (m1.rows == m2.rows && m1.columns == m2.columns) {
            for (int i = 0; i < m.rows; i++)
                for (int j = 0; j < m.columns; j++)
                    m.values[i][j] = m1.values[i][j] + m2.values[i][j];
        }
        return m;
    }

    /**
     * Multiplies a matrix with a <tt>double</tt>
     */
    static public Matrix multiply(double d, Matrix m1) {
        Matrix m = new Matrix(m1.rows, m1.columns);
        for (int i = 0; i < m.rows; i++)
            for (int j = 0; j < m.columns; j++)
                m.values[i][j] = d * m1.values[i][j];
        return m;
    }

    /**
     * Multiplies two m
     */
    static public Matrix multiply(Matrix m1, Matrix m2) {
        Matrix m = null;
        // Row-by-column product: a 2x3 times a 3x1 gives a 2x1; sum is reset after each entry.
        if (m1.columns == m2.rows) {
            double sum = 0;
            int i, j, k = 0;
            m = new Matrix(m1.rows, m2.columns);
            for (i = 0; i < m.rows; i++) {
                for (k = 0; k < m2.columns; k++) {
                    for (j = 0; j < m1.columns; j++)
                        sum += m1.values[i][j] * m2.values[j][k];
                    m.values[i][k] = sum;
                    sum = 0;
                }
            }
        } else if (m1.columns == 1 && m1.rows == 1) {
            // If the inner sizes differ but m1 is 1x1, its single entry scales m2; any other
            // mismatch returns null.
            m = new Matrix(m2.rows, m2.columns);
            for (int i = 0; i < m.rows; i++)
                for (int j = 0; j < m.columns; j++)
                    m.values[i][j] = m1.values[0][0] * m2.values[i][j];
        }
        return m;
    }

    /**
     * Calculates the Norm of a Matrix
     */
    static public double norm(Matrix a) {
        // Square root of the sum of all squared entries: {{3, 4}} gives 5.
        double norm = 0;
        for (int i = 0; i < a.rows; i++)
            for (int j = 0; j < a.columns; j++)
                norm += a.values[i][j] * a.values[i][j];
        return Math.pow(norm, 0.5);
    }

    /**
     * Gives a text representation of the matrix
     */
    public String toString() {
        // Each value is followed by a tab, including the last in a row, and each row by the
        // platform line separator.
        String newln = System.getProperty("line.separator"), outPut = new String();
        int i, j;
        for (i = 0; i < rows; i++) {
            for (j = 0; j < columns; j++)
                outPut += values[i][j] + "\t";
            outPut += newln;
        }
        return outPut;
    }
}
