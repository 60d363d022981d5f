/*
 * Utility mountain for K·ln(R·x^(a0·r)·y^(a1·r) + B) with a1 = 1 - a0 and B left at 1. F gives the
 * height at (x, y), and f gives the y at which the height is z. The constructor reads A = {a0, r,
 * R, K}, precomputes the exponents, then builds the axes and the mountain.
 */
package velvito.community.reiss.utilityMountain;

import static java.lang.Math.log;
import static java.lang.Math.pow;

public class CRMountain extends Mountain {

	// als wichtige Parameter sind zwingend notwendig:
	double K;	// CONSTRUCT PARAMETER
	
	double a0, a1, r, rho;
					// a0 Gewicht der involvierten Unabhängigen
	double a0r, a1r, a0_a1, I_a1r, I_a0r, R = 1;
	double e, B = 1;
	
/**
 * Inverts F: y = ((e^(z/K) - B)/R)^(1/(a1·r)) / x^(a0/a1).
 */
public float f (float x, float z) {
   return (float)(pow( pow(Math.E,(z/K)) -B ,I_a1r) / ( pow(R,I_a1r) * pow(x,a0_a1 )));
}
		
	
public float F (float x, float y){
   // Gibt Utility: K * ln(R * CD Fkt + B)
   return (float) (K * log( R * pow(x,a0r) * pow(y,a1r) + B));
} 	
	 
     public CRMountain( int width, int height, double[] A, double[] Utility,
		     float xmin, float xmax, float ymin, float ymax,
		     float zmin, float zmax ) {

	  super(width, height, Utility, xmin, xmax, ymin, ymax, zmin, zmax);
	  
		 	  
	  a0 = A[0];
	  a1 = 1-a0;
	  r = A[1];
	  R=A[2];
	  K=A[3];
	  

	  a0r = a0 * r;	  
	  a1r = a1 * r;
	  a0_a1 = a0/a1;
	  I_a1r = 1/ (r * a1);
	  I_a0r = 1/ (r * a0);
	  e = 2.718281828459045;
	  
	// Create mountain
	  
	 System.out.println("Ende CRUtilityMountain");
	 constructMountainAxis();
	 constructUtilityMountain();
	  	
	}
}
