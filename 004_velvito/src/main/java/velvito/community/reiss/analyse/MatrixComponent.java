/*
 * Shows a tabbed pane with three empty tabs and, when begin runs, exercises Matrix by printing
 * sample matrices with their minors, determinants, adjugates and inverses to standard output.
 */
package velvito.community.reiss.analyse;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.w3c.dom.Node;

import velvito.xml.Applet;

public class MatrixComponent extends Applet {
    /**
     * Stores the node in the inherited field and fills the component with the tabbed pane; the tab
     * panels hold no content.
     */
    public void init(Node node) {
        System.out.println("  MatrixComponent init A");
        this.node = node;
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add("Addition", new JPanel());
        tabbedPane.add("Multiplikation", new JPanel());
        tabbedPane.add("Inverse", new JPanel());
        setLayout(new BorderLayout());
        add("Center", tabbedPane);
        System.out.println("  MatrixComponent init Z");
    }

    public void begin() {
        //3x3
        double[][] d = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}};
        // This matrix is singular: 1*(45-48) - 2*(36-42) + 3*(32-35) = -3 + 12 - 9 = 0.
        Matrix matrix = new Matrix(d);
        System.out.println(" matrix=\n" + matrix.toString());
        Matrix minor11 = Matrix.minor(matrix, 1, 1);
        System.out.println(" minor11=\n" + minor11.toString());
        Matrix minor22 = Matrix.minor(matrix, 2, 2);
        System.out.println(" minor22=\n" + minor22.toString());
        double det = Matrix.determinant(matrix);
        System.out.println(" Determinant=\n" + det);
        System.out.println("=================================================");
        //2x2
        matrix = new Matrix(new double[][]{{3, 2}, {4, 5}});
        System.out.println(" matrix=\n" + matrix.toString());
        det = Matrix.determinant(matrix);
        System.out.println(" Determinant=\n" + det);
        System.out.println("=================================================");
        //3x3 non diagonal var 1
        d = new double[][]{{1, 2, 0}, {1, 0, 3}, {2, 1, 1}};
        matrix = new Matrix(d);
        System.out.println(" matrix=\n" + matrix.toString());
        det = Matrix.determinant(matrix);
        System.out.println(" Determinant=\n" + det);
        System.out.println("=================================================");
//5x5 non diagonal var 1
        d = new double[][]{{1, 0, 2, 0, 0}, {1, 0, 0, 3, 1}, {1, 2, 0, 0, 1}, {0, 1, 4, -1, 0}, {0, 0, 0, -2, -2}};
        matrix = new Matrix(d);
        System.out.println(" matrix=\n" + matrix.toString());
        det = Matrix.determinant(matrix);
        System.out.println(" Determinant=\n" + det);
        calculateInverse(new double[][]{{1, 2, 0}, {1, 0, 3}, {2, 1, 1}});
        // Its determinant is 2*3 - 1*(-15) + 3*(-7) = 0, so the inverse printed for it holds
        // non-finite entries.
        calculateInverse(new double[][]{{2, 1, 3}, {1, 4, 9}, {3, 5, 12}});
        // Determinant 4*(-7) - 2*7 + 5*11 = 13, so this one gets a finite inverse.
        calculateInverse(new double[][]{{4, 2, 5}, {3, 8, 7}, {2, 9, 7}});
        matrix = new Matrix(new double[][]{{0, 0, 4, 8, 1}, {0, 0, 2, 4, 1}, {4, 2, 1, 2, 3}, {8, 4, 3, 4, 2}, {1, 1, 4, 2, 1}});
        System.out.println("============================================================");
        System.out.println(" matrix=\n" + matrix.toString());
        System.out.println(" Determinante = " + Matrix.determinant(matrix));
    }

    /**
     * Prints every minor using 1-based indices, as Matrix.minor expects, then the determinant,
     * adjugate and inverse; determinant, adjoint and inverse throw IllegalArgumentException for a
     * non-square array.
     */
    void calculateInverse(double[][] d) {
        Matrix minor, matrix = new Matrix(d);
        System.out.println("============================================================");
        System.out.println(" matrix=\n" + matrix.toString());
        for (int i = 1; i <= d.length; i++)
            for (int j = 1; j <= d[0].length; j++) {
                minor = Matrix.minor(matrix, i, j);
                System.out.println(" minor[" + i + "][" + j + "]=\n" + minor.toString());
            }
        System.out.println(" Determinante = " + Matrix.determinant(matrix));
        System.out.println(" Adjunkte=\n" + Matrix.adjoint(matrix));
        System.out.println(" Inverse=\n" + Matrix.inverse(matrix));
    }
}
