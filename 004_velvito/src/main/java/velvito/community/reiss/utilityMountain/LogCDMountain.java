/*
 * Mountain of the base-B logarithm of x^a0·y^a1, with A = {a0, r, B} and a1 = 1 - a0. F gives the
 * height, and f gives the y on the contour of height z at x.
 */
package velvito.community.reiss.utilityMountain;

import static java.lang.Math.log;
import static java.lang.Math.pow;

public class LogCDMountain extends Mountain {

	// als wichtige Parameter sind zwingend notwendig:
	double a0, a1; 	// Gewichte
					
	double r,B ;// B: Basis des Logarithmus
	
/**
 * Follows from z·ln B = a0·ln x + a1·ln y.
 */
public float f (float x, float z) {
   return (float) (pow(B,z/a1) / pow(x,a0/a1));
}
		
	
public float F (float x, float y)
{
   return  (float) ( (a0*log(x) + (1-a0)*log(y) )/log(B) );
}

public LogCDMountain( int width, int height, double[] A, double[] Utility,
		     float xmin, float xmax, float ymin, float ymax,
		     float zmin, float zmax ) {
   super(width, height, Utility, xmin, xmax, ymin, ymax, zmin, zmax);
   
   System.out.println(" LogCDUtilityMountain start ");

   a0 = A[0];
   a1 = 1-a0;
   r = A[1];
   B=A[2];
	// Create mountain
   constructMountainAxis();
   constructUtilityMountain();
	  	
	}
}
