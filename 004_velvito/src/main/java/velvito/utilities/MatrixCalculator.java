/*
 * Provides a tabbed matrix calculator panel built on the Jama library, with tabs for addition,
 * multiplication, inversion, determinant, eigenvalues and vectors, and solving linear systems.
 * Each tab pairs a north row of size fields and a resize button with a centre panel of editable
 * TableOfValues grids. Every button reports to actionPerformed, which either computes a result
 * from the current grids or rebuilds a tab's centre panel at new sizes. The grid fields are shared
 * state: each construct method replaces them, and the do methods always read whichever grids are
 * currently shown. begin must run before any event, because it builds all panels and registers the
 * listeners.
 */
package velvito.utilities;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.xml.Applet;
import velvito.xml.components.TableOfValues;

public class MatrixCalculator  extends Applet
							implements ActionListener {

	/**
	 * Grids for the multiplication tab, holding A (l×m), B (m×n) and the product C (l×n); they are
	 * replaced whenever that tab is rebuilt.
	 */
	private TableOfValues table_a;
	private TableOfValues table_b;
	private TableOfValues table_c;
	
	private TableOfValues a_add;
	private TableOfValues b_add;
	private TableOfValues c_add;

	private TableOfValues a_eigen;
	private TableOfValues b_eigen;
	private TableOfValues c_eigen;

	private TableOfValues a_solution;
	private TableOfValues b_solution;
	private TableOfValues c_solution;
	
	/**
	 * Each of these compute buttons is a single instance that is moved into each rebuilt panel, so
	 * its listener is registered once in begin. Adding a component to a new parent detaches it
	 * from the old one.
	 */
	private JButton additionButton      = new JButton("=");
	private JButton multiplicationButton     = new JButton("=");
	private JButton invertationButton	= new JButton("=");
	/**
	 * Unlike the other compute buttons, this one is recreated, with its own listener, by every
	 * constructDeterminantPanel call.
	 */
	private JButton determinantButton;
    private JButton eigenButton  	= new JButton("Eigen");
    private JButton solutionButton  	= new JButton("=");

	private JPanel additionPanel;
	private JPanel multiplicationPanel;
	private JPanel determinantPanel;
	private JPanel inversionPanel;
	private JPanel eigenPanel;
	private JPanel solutionPanel;

	private TableOfValues table_toInv;
	private TableOfValues table_inv;
	private TableOfValues table_toDeterminant;
	
	/**
	 * This initial field is replaced by the one constructDeterminantPanel creates, and
	 * doDeterminant writes to whichever instance is current.
	 */
	private JTextField determinant = new JTextField(4);

	private JButton additionResizeButton    = new JButton(DIC.CALC(3));
	private JButton multiplicationResizeButton   = new JButton(DIC.CALC(3));
	private JButton invSizeButton    = new JButton(DIC.CALC(3));
	private JButton determinantSizeButton    = new JButton(DIC.CALC(3));
	private JButton eigenResizeButton   = new JButton(DIC.CALC(3));
	private JButton solutionResizeButton   = new JButton(DIC.CALC(3));

	private JPanel determinantBorderPanel;
	private JPanel invBorderPanel;
	private JPanel multiplicationBorderPanel;
	private JPanel additionBorderPanel;
	private JPanel eigenBorderPanel;
	private JPanel solutionBorderPanel;
    
    private JTextField addition_A_r_TextField;
    private JTextField addition_A_c_TextField;
    private JTextField multiplication_A_r_TextField;
    private JTextField multiplication_A_c_TextField;
    private JTextField multiplication_B_c_TextField;
    private JTextField invResizeTextField;
    private JTextField detResizeTextField;
    private JTextField eigenResizeTextField;
    private JTextField solution_l_TextField;
    private JTextField solution_m_TextField;
    private JTextField solution_n_TextField;
    
    /**
     * Eigenvalue and eigenvector labels sized to the current eigen matrix, rebuilt in
     * constructEigenPanel and reused by doEigen for the result grids.
     */
    private String[] l_Labels;
    private String[] c_Labels;

	public void init(Node node) {
		this.node = node;
		// Only records the node here; the visible content is built later by begin.
		setSize(20, 20);

	}

	public Dimension getPreferredSize() {
		return(new Dimension(600, 400));
	}

	/**
	 * Parses both operand grids, adds them with Jama and swaps in a new result grid. Because c_add
	 * is the last child of the FlowLayout panel, removing it and appending the replacement keeps
	 * the on-screen order A + B = C.
	 */
	private void doAddition() {
		  Matrix aMatrix, bMatrix, cMatrix;
		  aMatrix = new Matrix(valueOfTableOfValues(a_add));
		  bMatrix = new Matrix(valueOfTableOfValues(b_add));
		  cMatrix = aMatrix.plus(bMatrix);
		  additionPanel.remove(c_add);
		  c_add = new TableOfValues(cMatrix.getArray(), null, null, 4);
		  c_add.setCaretPosition(0);
		  additionPanel.add(c_add);
		  additionPanel.validate();
	}

	/**
	 * Copies the text of each cell of t.X into a double array of the same shape. The grid is
	 * assumed rectangular with at least one row, since the column count comes from row 0. Text
	 * that is not a number makes Double.valueOf throw NumberFormatException, which propagates to
	 * the caller.
	 */
	private double[][] valueOfTableOfValues(TableOfValues t) {
			JTextField[][] fields = t.X;
			double[][] values = new double[fields.length][fields[0].length];
			for (int i = 0; i < fields.length; i=i+1) {
				for (int j = 0; j <fields[0].length; j=j+1) 
				values[i][j] = Double.valueOf(fields[i][j].getText()).doubleValue();
			}
			return values;
	}

	/**
	 * Same pattern as doAddition. Jama's times needs A's column count to equal B's row count,
	 * which holds for grids built by constructMultiplicationPanel.
	 */
	private void doMultiplication() {
		Matrix aMatrix, bMatrix, cMatrix;
		aMatrix = new Matrix(valueOfTableOfValues(table_a));
		bMatrix = new Matrix(valueOfTableOfValues(table_b));
		cMatrix = aMatrix.times(bMatrix);
		multiplicationPanel.remove(table_c);
		table_c = new TableOfValues(cMatrix.getArray(), null, null, 4);
		table_c.setCaretPosition(0);
		multiplicationPanel.add(table_c);
		multiplicationPanel.validate();
	}

	/**
	 * Computes X with A·X = C using Jama's solve, which solves exactly for square A and in the
	 * least-squares sense otherwise. A is l×m and C is l×n, so X is m×n.
	 */
	private void doSolution() {
		Matrix aMatrix, bMatrix, cMatrix;
		aMatrix = new Matrix(valueOfTableOfValues(a_solution));
		cMatrix = new Matrix(valueOfTableOfValues(c_solution));
		bMatrix = aMatrix.solve(cMatrix);
		// X sits in the middle of the FlowLayout row (A, *, X, =, C). Removing only X and
		// appending it would move it to the end. So the button and C are also removed and all
		// three are re-appended in order.
		solutionPanel.remove(solutionButton);
		solutionPanel.remove(b_solution);
		solutionPanel.remove(c_solution);
		b_solution = new TableOfValues(bMatrix.getArray(), null, null, 4);
		b_solution.setCaretPosition(0);
		b_solution.setEnabled(false);
		b_solution.showColumn(0, true, Color.red,Color.white);
		solutionPanel.add(b_solution);
		solutionPanel.add(solutionButton);
		solutionPanel.add(c_solution);
		solutionPanel.validate();
	}

	/**
	 * Runs Jama's eigenvalue decomposition and prints the real parts, imaginary parts and the
	 * eigenvector matrix V to standard output for inspection.
	 */
	private void doEigen() {
		Matrix aMatrix;
		aMatrix = new Matrix(valueOfTableOfValues(a_eigen));
		EigenvalueDecomposition eigen = aMatrix.eig();
		double[] val = eigen.getRealEigenvalues();
		double[] i_val = eigen.getImagEigenvalues();
		boolean isComplex=false;
		for  (int i=0; i<val.length; i++) System.out.print(" re["+i+"]="+val[i]);
		System.out.println();
		for  (int i=0; i<i_val.length; i++)  {
			System.out.print(" im["+i+"]="+i_val[i]);
			// A single nonzero imaginary part means at least one complex conjugate pair, so the
			// one-row real eigenvalue display would be incomplete.
			if (i_val[i]!=0.) isComplex=true;
		}
		System.out.println("\nis comlex = "+isComplex);
		double[][] vec = eigen.getV().getArray();
		for (int i=0; i<vec.length; i++) {
			System.out.print("\n"+i+"[ ");
			for (int j=0;j<vec[0].length;j++) System.out.print(" "+vec[i][j]);
			System.out.println("]\n");
		}
		// Children are A, button, values, vectors. Removing and appending the values grid and then
		// the vectors grid restores that order: after the first step it is A, button, vectors,
		// values, and after the second it is A, button, values, vectors.
		eigenPanel.remove(b_eigen);
		if (isComplex) {
			System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++V=\n");
			eigen.getD().print(6, 2);
			// In the complex case the grid shows Jama's block-diagonal D, where a pair re±i·im
			// appears as the 2×2 block [[re, im], [-im, re]]. For example, [[0,-1],[1,0]] has
			// eigenvalues ±i and D = [[0,1],[-1,0]].
			b_eigen = new TableOfValues(eigen.getD().getArray(), null, null, 3);
		} else {
			// Real case: one row of eigenvalues, each column labelled λ with its index.
			b_eigen = new TableOfValues(new double[][]{val}, l_Labels, null, 3);
		}
		b_eigen.setCaretPosition(0);
		eigenPanel.add(b_eigen);
		eigenPanel.remove(c_eigen);
		// The columns of V are the eigenvectors, so each column is labelled c with its index,
		// matching the eigenvalue at the same position.
		c_eigen = new TableOfValues(vec,c_Labels, null, 5);
		c_eigen.setCaretPosition(0);
		eigenPanel.add(c_eigen);
		validate();
	}

	/**
	 * Jama computes the determinant, and the value is written as plain text into the field next to
	 * the button. The caret is reset to 0 so the start of a long number stays visible.
	 */
	private void doDeterminant() {
		Matrix matrix;
		matrix = new Matrix(valueOfTableOfValues(table_toDeterminant));
		double det = matrix.det();
		determinant.setText(""+det);
		determinant.setCaretPosition(0);
		validate();
	}

	/**
	 * The old result grid is removed only after inverse succeeds. When Jama throws, for example on
	 * a singular or non-square matrix, the previous result stays on screen and the exception
	 * message is shown in an error dialog and printed.
	 */
	private void doInversion() {
		Matrix matrix, iMatrix = null;
		matrix = new Matrix(valueOfTableOfValues(table_toInv));
		try {
			iMatrix = matrix.inverse();
			inversionPanel.remove(table_inv);
			double[][] inverse = iMatrix.getArray();
			table_inv = new TableOfValues(inverse, null, null, 5);
			table_inv.setCaretPosition(0);
			inversionPanel.add(table_inv);
			inversionPanel.validate();
		} catch (Exception ex) {
			OUtilities.showErrorMessage("Matrixinversion",ex.getMessage());
			System.out.println(""+ex.getMessage()); 
		}
		validate();
	}


	/**
	 * Dispatches on the event source. The first six checks run a computation, and the remaining
	 * checks rebuild one tab at the sizes typed in its north row. Each branch returns, so at most
	 * one action runs per event.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(multiplicationButton)) {
			doMultiplication();
			return;
		} 
		if (e.getSource().equals(additionButton)) {
			doAddition();
			return;
		} 
   		if (e.getSource().equals(invertationButton)) {
   			doInversion();
   			return;
   		}	   		
   		if (e.getSource().equals(determinantButton)) {
   			doDeterminant();
   			return;
   		}	   		
    		if (e.getSource().equals(eigenButton)) {
    			doEigen();
    			return;
    		}	   		
    		if (e.getSource().equals(solutionButton)) {
    			doSolution();
    			return;
    		}	   		

   		// The resize branches all follow one order: detach the old centre panel, parse the size
   		// fields, build a new panel (which also replaces the shared grid fields), and add it back
   		// in the BorderLayout centre. trim is needed because the size fields are created with
   		// leading spaces, for example "  3", which Integer.valueOf would reject.
   		if (e.getSource().equals(eigenResizeButton)) {

   			int size;
   			eigenBorderPanel.remove(eigenPanel);
   			eigenBorderPanel.validate();
   			size  = Integer.valueOf(eigenResizeTextField.getText().trim()).intValue() ;
   			eigenPanel = constructEigenPanel(size);            
   			eigenBorderPanel.add("Center", eigenPanel);
   			this.validate();
   			return;
   		}	   		
   		if (e.getSource().equals(determinantSizeButton)) {
   			int size;
   			determinantBorderPanel.remove(determinantPanel);
   			determinantBorderPanel.validate();
   			size  = Integer.valueOf(detResizeTextField.getText().trim()).intValue() ;
   			determinantPanel = constructDeterminantPanel(size);            
   			determinantBorderPanel.add("Center", determinantPanel);
   			this.validate();
   			return;
   		}	   		
   		if (e.getSource().equals(invSizeButton)) {
   			int size;
   			invBorderPanel.remove(inversionPanel);
   			invBorderPanel.validate();
   			size  = Integer.valueOf(invResizeTextField.getText().trim()).intValue() ;
   			inversionPanel = constructInversePanel(size);            
   			invBorderPanel.add("Center", inversionPanel);
   			this.validate();
   			return;
   		}	   		
   		if (e.getSource().equals(multiplicationResizeButton)) {
   			int size_A_r;
   			int size_A_c;
   			int size_B_c;
   			multiplicationBorderPanel.remove(multiplicationPanel);
   			multiplicationBorderPanel.validate();
   			size_A_r  = Integer.valueOf(multiplication_A_r_TextField.getText().trim()).intValue() ;
   			size_A_c  = Integer.valueOf(multiplication_A_c_TextField.getText().trim()).intValue() ;
   			size_B_c  = Integer.valueOf(multiplication_B_c_TextField.getText().trim()).intValue() ;
   			multiplicationPanel = constructMultiplicationPanel(size_A_r, size_A_c, size_B_c);            
   			multiplicationBorderPanel.add("Center", multiplicationPanel);
   			this.validate();
   			return;
   		}	   		
   		if (e.getSource().equals(additionResizeButton)) {
   			int size_A_r;
   			int size_A_c;
   			additionBorderPanel.remove(additionPanel);
   			additionBorderPanel.validate();
   			size_A_r  = Integer.valueOf(addition_A_r_TextField.getText().trim()).intValue() ;
   			size_A_c  = Integer.valueOf(addition_A_c_TextField.getText().trim()).intValue() ;
   			additionPanel = constructAdditionPanel(size_A_r, size_A_c);            
   			additionBorderPanel.add("Center", additionPanel);
   			this.validate();
   			return;
   		}	   		
   		if (e.getSource().equals(solutionResizeButton)) {
   			System.out.println("solutionResizeButton"); 
   			int size_l;
   			int size_m;
   			int size_n;
   			solutionBorderPanel.remove(solutionPanel);
   			solutionBorderPanel.validate();
   			size_l  = Integer.valueOf(solution_l_TextField.getText().trim()).intValue() ;
   			size_m  = Integer.valueOf(solution_m_TextField.getText().trim()).intValue() ;
   			size_n  = Integer.valueOf(solution_n_TextField.getText().trim()).intValue() ;
   			solutionPanel = constructSolutionPanel(size_l, size_m, size_n);            
   			solutionBorderPanel.add("Center", solutionPanel);
   			this.validate();
   			return;
   		}	   		
   		
	}

	
	/**
	 * Builds the row A (l×m) * B (m×n) = C (l×n) with all cells zero. The shared inner dimension m
	 * guarantees that A and B can be multiplied; the defaults in begin are l=2, m=3, n=2.
	 */
	private JPanel constructMultiplicationPanel(int a_rows,int a_cols, int b_cols) {
	   	JPanel panel = new JPanel(new FlowLayout()); 
		double[][] mult_a = new double[a_rows][a_cols];
		double[][] mult_b = new double[a_cols][b_cols];
		double[][] mult_c = new double[a_rows][b_cols];

		table_a = new TableOfValues(mult_a, null, null, 3);
		panel.add(table_a);
		// The disabled, borderless button acts only as an operator symbol between the grids.
		JButton relationButton = new JButton("<html><font size=+1>*"); 
		relationButton.setEnabled(false);
		relationButton.setBorder(null);
		panel.add(relationButton);
		table_b = new TableOfValues(mult_b,  null, null, 3);
		panel.add(table_b);
		panel.add(multiplicationButton);
		table_c = new TableOfValues(mult_c,  null, null, 3);
		panel.add(table_c);
		return panel;
	}

	/**
	 * Wraps the determinant panel with a north row holding the size field and resize button; any
	 * exception is printed and null is returned instead.
	 */
	private JPanel constructDeterminantBorderPanel(int rows) {
		try {
	    	JPanel panel = new JPanel(new BorderLayout()); 
			determinantPanel = constructDeterminantPanel(rows);
			panel.add("Center",determinantPanel);
			JPanel northPanel = new JPanel(new FlowLayout());
			northPanel.add(new JLabel(DIC.MATCALC(4)));
			detResizeTextField = new JTextField("  "+rows);
			northPanel.add(detResizeTextField);
			northPanel.add(determinantSizeButton);
			panel.add("North",northPanel);
			return panel;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Same layout as the determinant wrapper, for the inverse tab.
	 */
	private JPanel constructInverseBorderPanel(int rows) {
		try {
	    	JPanel panel = new JPanel(new BorderLayout()); 
			inversionPanel = constructInversePanel(rows);
			panel.add("Center",inversionPanel);
			JPanel northPanel = new JPanel(new FlowLayout());
			northPanel.add(new JLabel(DIC.MATCALC(4)));
			invResizeTextField = new JTextField("  "+rows);
			northPanel.add(invResizeTextField);
			northPanel.add(invSizeButton);
			panel.add("North",northPanel);
			return panel;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}


	/**
	 * Builds the multiplication tab, with size fields for l, m and n in the north row, read back
	 * by the matching resize branch in actionPerformed.
	 */
	private JPanel constructMultiplicationBorderPanel(int a_rows, int a_cols,int b_cols) {
		try {
	    	JPanel panel = new JPanel(new BorderLayout()); 
			multiplicationPanel = constructMultiplicationPanel(a_rows, a_cols, b_cols);
			panel.add("Center",multiplicationPanel);
			JPanel northPanel = new JPanel(new FlowLayout());
			northPanel.add(new JLabel("<html>"+DIC.MATCALC(3)+"B<sub>m,n</sub> &nbsp; &nbsp; l="));
			multiplication_A_r_TextField = new JTextField("  "+a_rows);
			northPanel.add(multiplication_A_r_TextField);
			northPanel.add(new JLabel(" m="));
			multiplication_A_c_TextField = new JTextField("  "+a_cols);
			northPanel.add(multiplication_A_c_TextField);
			northPanel.add(new JLabel(" n= "));
			multiplication_B_c_TextField = new JTextField("  "+b_cols);
			northPanel.add(multiplication_B_c_TextField);
			northPanel.add(multiplicationResizeButton);
			panel.add("North",northPanel);
			return panel;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the addition tab. A single row and column count applies to all three grids, since
	 * addition needs equal shapes.
	 */
	private JPanel constructAdditionBorderPanel(int rows, int cols) {
		try {
	    	JPanel panel = new JPanel(new BorderLayout()); 
			additionPanel = constructAdditionPanel(rows, cols);
			panel.add("Center",additionPanel);
			JPanel northPanel = new JPanel(new FlowLayout());
			northPanel.add(new JLabel(DIC.MATCALC(0)));
			addition_A_r_TextField = new JTextField("  "+rows);
			northPanel.add(addition_A_r_TextField);
			northPanel.add(new JLabel(DIC.MATCALC(1)));
			addition_A_c_TextField = new JTextField("  "+cols);
			northPanel.add(addition_A_c_TextField);
			northPanel.add(new JLabel(DIC.MATCALC(2)+"        "));
			northPanel.add(additionResizeButton);
			panel.add("North",northPanel);
			return panel;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills a rows×cols array with ones where the row and column index match and zeros elsewhere.
	 * For a non-square shape it is not a true identity; for example, 2×3 gives [[1,0,0],[0,1,0]].
	 */
	private double[][] constructUnitMatrix(int rows, int cols)  {
		double[][] mat = new double[rows][cols];
		for (int i=0;i<rows;i++) {
			for (int j=0;j<cols;j++) {
				if (i == j) mat[i][j] = 1.;
				else mat[i][j] = 0.;
			}
		}
		return mat;
	}

	private JPanel constructDeterminantPanel(int rows)  {
		try {
      // Starting from the identity makes the first determinant 1 and keeps the matrix nonsingular
      // until the user edits it.
      table_toDeterminant = new TableOfValues(constructUnitMatrix(rows, rows),  null, null, 3);
	   	determinantPanel = new JPanel(new FlowLayout()); 
			determinantPanel.add(table_toDeterminant);
			// A fresh button and field are created and wired on every rebuild, so the shared
			// fields always refer to the ones currently in the panel.
			if (determinantButton != null) determinantButton=null;
   		determinantButton    = new JButton(" Det =");
   		determinantButton.addActionListener(this);
			determinant = new JTextField(4);
			determinantPanel.add(determinantButton);
			determinantPanel.add(determinant);
			return determinantPanel;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private JPanel constructInversePanel(int rows) {
    
		JPanel panel = new JPanel(new FlowLayout()); 
    // Both the input and the result grid start as the identity, which is its own inverse, so the
    // first display is already consistent.
    table_toInv = new TableOfValues(constructUnitMatrix(rows, rows),  null, null, 3);
    panel.add(table_toInv);
    JButton relationButton = new JButton("<html><font size=+1>-1<br><p><br>"); 
    relationButton.setEnabled(false);
    relationButton.setBorder(null);
    panel.add(relationButton);
    panel.add(invertationButton);
    table_inv = new TableOfValues(constructUnitMatrix(rows, rows),  null, null, 3);
    panel.add(table_inv);
	return panel;
	}

	/**
	 * All three grids are zero-filled rows×cols arrays, so plus always receives matching shapes.
	 */
	private JPanel constructAdditionPanel(int rows, int cols) {
    JPanel panel = new JPanel(new FlowLayout()); 
    a_add = new TableOfValues(new double[rows][cols],  null, null, 3);
	panel.add(a_add);
	JButton relationButton = new JButton("<html><font size=+1>+"); 
    relationButton.setEnabled(false);
    relationButton.setBorder(null);
    panel.add(relationButton);
	b_add = new TableOfValues(new double[rows][cols],  null, null, 3);
    panel.add(b_add);
    panel.add(additionButton);
    c_add = new TableOfValues(new double[rows][cols],  null, null, 3);
    panel.add(c_add);
	return panel;
	}

	/**
	 * The matrix starts as the identity, whose eigenvalues are all 1, so the eigenvalue row is
	 * prefilled with ones and the vector grid with the identity, matching what doEigen would
	 * compute. For example, with rows=3 the labels are λ0..λ2 and c0..c2.
	 */
	private JPanel constructEigenPanel(int rows) {
		JPanel panel = new JPanel(new FlowLayout());
		a_eigen = new TableOfValues(constructUnitMatrix(rows, rows), null, null, 3);
		panel.add(a_eigen);
		panel.add(eigenButton);
		double[][] b = new double[1][rows];
		l_Labels = new String[rows];
		c_Labels = new String[rows];
		for (int i=0;i<rows;i++) {
			b[0][i] = 1.;
			l_Labels[i] = "<html>&#955;<sub>"+i+"</sub>";
			c_Labels[i] = "<html><b>c</b><sub>"+i+"</sub>";
		}
		b_eigen = new TableOfValues(b,l_Labels,null, 3);
		panel.add(b_eigen);
		c_eigen = new TableOfValues(constructUnitMatrix(rows, rows),c_Labels,null, 3);
		panel.add(c_eigen);
		return panel;
	}

	private JPanel constructEigenBorderPanel(int rows) {
		JPanel panel = new JPanel(new BorderLayout()); 
		eigenPanel = constructEigenPanel(rows);
		panel.add("Center",eigenPanel);
		JPanel northPanel = new JPanel(new FlowLayout());
		northPanel.add(new JLabel("<html>"+DIC.MATCALC(5)+" &#955;<sub>i</sub>, "+DIC.MATCALC(6)+" <b>c</b><sub>i</sub> "+DIC.MATCALC(7)+" A<sub>n,n</sub> mit n= "));
		eigenResizeTextField = new JTextField("  "+rows);
		northPanel.add(eigenResizeTextField);
		northPanel.add(eigenResizeButton);
		panel.add("North",northPanel);
		return panel;
	}

	/**
	 * Builds A (l×m, ones on the diagonal) * X (m×n) = C (l×n). X is disabled because it is the
	 * output of doSolution, while A and C are the inputs.
	 */
	private JPanel constructSolutionPanel(int l, int m, int n) {
		
    	JPanel panel = new JPanel(new FlowLayout()); 
		a_solution = new TableOfValues(constructUnitMatrix(l, m), null, null, 3);
	    panel.add(a_solution);
	    JButton relationButton = new JButton("<html><font size=+1>*"); 
	    relationButton.setEnabled(false);
	    relationButton.setBorder(null);
	    panel.add(relationButton);
	    b_solution = new TableOfValues(new double[m][n],  null, null, 3);
	    b_solution.setEnabled(false);
	    panel.add(b_solution);
	    panel.add(solutionButton);
	    c_solution = new TableOfValues(new double[l][n],  null, null, 3);
	    panel.add(c_solution);
		return panel;
	}

	/**
	 * Builds the solution tab; its north row carries separate fields for l, m and n, read by the
	 * solutionResizeButton branch.
	 */
	private JPanel constructSolutionBorderPanel(int l, int m, int n) {

		JPanel panel = new JPanel(new BorderLayout());
		solutionPanel = constructSolutionPanel(l, m, n);
		panel.add("Center",solutionPanel);
		JPanel northPanel = new JPanel(new FlowLayout());
		northPanel.add(new JLabel("<html>"+"Loesung des Gleichungssystems  A<sub>l,m</sub> X<sub>m,n</sub> = B<sub>l,n</sub>  mit l= "));
		solution_l_TextField = new JTextField("  "+l);
		northPanel.add(solution_l_TextField);
		northPanel.add(new JLabel("<html>"+"und m= "));
		solution_m_TextField = new JTextField("  "+m);
		northPanel.add(solution_m_TextField);
		northPanel.add(new JLabel("<html>"+"und n= "));
		solution_n_TextField = new JTextField("  "+n);
		northPanel.add(solution_n_TextField);
		northPanel.add(solutionResizeButton);
		panel.add("North",northPanel);
		return panel;
	}

	/**
	 * Builds all six tabs with their default sizes, installs the tabbed pane, and then registers
	 * this object on every reused button. The determinant button is left out here because
	 * constructDeterminantPanel registers it.
	 */
	public void begin() {
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setSize(200, 200);
		additionBorderPanel = constructAdditionBorderPanel(3, 3);
		tabbedPane.add("Addition", additionBorderPanel);
    multiplicationBorderPanel = constructMultiplicationBorderPanel(2, 3, 2);
    tabbedPane.add("Multiplikation", multiplicationBorderPanel);
		invBorderPanel = constructInverseBorderPanel(5);
		tabbedPane.add("Inverse", invBorderPanel);
		determinantBorderPanel = constructDeterminantBorderPanel(5);
		tabbedPane.add("Determinante", determinantBorderPanel);
		eigenBorderPanel = constructEigenBorderPanel(3);
    tabbedPane.add("Eigenwerte/vektoren", eigenBorderPanel);
    solutionBorderPanel = constructSolutionBorderPanel(4,3,1);
    tabbedPane.add("Gleichungssytem", solutionBorderPanel);
		
		this.setLayout(new BorderLayout());
		this.add("Center",tabbedPane);

		multiplicationButton.addActionListener(this);
		additionButton.addActionListener(this);
		invertationButton.addActionListener(this);
		determinantSizeButton.addActionListener(this);
		invSizeButton.addActionListener(this);		
		eigenResizeButton.addActionListener(this);		
		multiplicationResizeButton.addActionListener(this);		
		additionResizeButton.addActionListener(this);		
		eigenButton.addActionListener(this);
		solutionResizeButton.addActionListener(this);			
		solutionButton.addActionListener(this);
	}
	
}
