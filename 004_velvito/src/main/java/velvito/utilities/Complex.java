/*
 * A mutable complex number held as two doubles. The instance methods plus, minus and divide change
 * this object in place, while the static add and divide return new objects. The modulus and
 * argument come from sqrt and atan2, and pow works in polar form.
 */
package velvito.utilities;

import java.util.StringTokenizer;

public class Complex {
    private double real;
    private double imaginary;

    public Complex(double x, double y) {
        real = x;
        imaginary = y;
    }

    /**
     * Parses "re|im" with spaces trimmed; "3 | -4" gives 3 - 4i. A missing part throws
     * NoSuchElementException and a non-number throws NumberFormatException.
     */
    public Complex (String s) {
        StringTokenizer sT = new StringTokenizer(s, "|");
        real = Double.valueOf(sT.nextToken().trim()).doubleValue();
        imaginary = Double.valueOf(sT.nextToken().trim()).doubleValue();
    }

    public void plus(Complex z) {
        real += z.real;
        imaginary += z.imaginary;
    }

    public static double getReal(Complex z) { return z.real; }

    public double getReal() { return real; }

    public static double getIm(Complex z) { return z.imaginary; }

    public double getIm() { return imaginary; }

    public static Complex add(Complex y, Complex z) { 
        return new Complex(getReal(y) + getReal(z), getIm(y) + getIm(z)); 
    }

    public void minus(Complex z) {
        real -= z.real;
        imaginary -= z.imaginary;
    }

    public static double getMode(Complex z) {
        double real = z.real;
        double imaginary = z.imaginary;
        return Math.sqrt(real * real + imaginary * imaginary);
    }

    public double getMode() {
        return Math.sqrt(real * real + imaginary * imaginary);
    }

    /**
     * atan2 yields an angle between -π and π; for example, real -1 and imaginary 0 give π.
     */
    public static double getArg(Complex z) {
        double real = getReal(z);
        double imaginary = getIm(z);
        double r = Math.sqrt(real * real + imaginary * imaginary);
        double phi = Math.atan2(imaginary, real);
        return phi;
    }

    public double getArg() {
        double r = Math.sqrt(real * real + imaginary * imaginary);
        double phi = Math.atan2(imaginary, real);
        return phi;
    }

    /**
     * Raises the argument z, not this, to the real power x by taking the modulus to x and
     * multiplying the angle by x. For z = i and x = 2 that gives modulus 1 and angle π, so about
     * -1 + 0i.
     */
    public Complex pow(Complex z, double x) {
        double r = Math.pow(getMode(z), x);
        double phi = getArg(z) * x;
        return new Complex(r * Math.cos(phi), r * Math.sin(phi));
    }

    /**
     * Multiplies by z's conjugate over |z|²: for (1+2i)/(1+i), d = 0.5, real 1.5, imaginary 0.5.
     * Locals keep the old real for the imaginary step. A zero z makes d infinite.
     */
    public void divide(Complex z) {
        double d = 1/(z.real * z.real + z.imaginary * z.imaginary);
        double real = d * (this.real * z.real + this.imaginary * z.imaginary);
        double imaginary = d * (this.imaginary * z.real - this.real * z.imaginary);
        this.real = real;
        this.imaginary = imaginary;
    }

    public static Complex divide(Complex y, Complex z) {
        double d = 1/(z.real * z.real + z.imaginary * z.imaginary);
        double real = d * (y.real * z.real + y.imaginary * z.imaginary);
        double imaginary = d * (y.imaginary * z.real - y.real * z.imaginary);
        return new Complex(real, imaginary);
    }

    /**
     * Prints, for example, "1.5 + 0.5*i"; a negative imaginary part appears as "+ -4.0*i".
     */
    public String toString() {
        return real + " + " + imaginary + "*i"; 
    }
}
