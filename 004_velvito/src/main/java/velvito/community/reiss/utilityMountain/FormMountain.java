/*
 * Mountain of a homogeneous polynomial in x and y whose degree is one less than the length of A;
 * no utility levels are passed, and f always returns 0.
 */
package velvito.community.reiss.utilityMountain;

public class FormMountain extends Mountain {

	// als wichtige Parameter sind zwingend notwendig:
	double a0, a1, a2; // Parameter der quadratischen fkt;
	double a3, a4;	// Parameter der quartischen fkt, kubischen;
	int degree = 4;
	
public float f (float x, float z) {
        return 0;
}
		
	
/**
 * Coefficients run from the pure x power to the pure y power: A = {1, 0, 1} gives degree 2 and x^2
 * + y^2, and degrees other than 2 to 4 give 0.
 */
public float F (float x, float y){
   if (degree==4) return (float)(a0*x*x*x*x + a1*x*x*x*y + a2*x*x*y*y + a3*x*y*y*y + a4*y*y*y*y);
   if (degree==3) return (float)(a0*x*x*x + a1*x*x*y + a2*x*y*y + a3*y*y*y );
   if (degree==2) return (float)(a0*x*x + a1 * x * y + a2 * y * y);
   return 0 ;
}

public FormMountain( int width, int height, double[] A,
		     float xmin, float xmax, float ymin, float ymax,
		     float zmin, float zmax ) {
   super(width, height, null, xmin, xmax, ymin, ymax, zmin, zmax);
   
   System.out.println(" FormMountain start ");
   degree = A.length-1;
   a0 = A[0];
   a1 = A[1];
   a2=A[2];
   if (degree>=3) a3=A[3];
   if (degree==4) a4=A[4];
	// Create mountain
   constructMountainAxis();
   constructUtilityMountain();
}
 
	 
	 
}
