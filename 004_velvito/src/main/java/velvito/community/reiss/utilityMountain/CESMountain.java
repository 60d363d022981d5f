/*
 * Builds the wire model of the CES utility (a0·x^rho + a1·y^rho)^(r/rho) with a1 = 1 - a0. It
 * draws lines along x at fixed y spaced 0.1, then lines along y at fixed x, then one contour per
 * entry of Utility, each made of vertices from addVert passed pairwise to add. Near-zero rho
 * switches to the Cobb-Douglas form x^(r·a0)·y^(r·a1), and rho at or below -99.999 switches to the
 * kinked form min(x/a0, y/a1)^r. The constructor reads A = {a0, r, rho}, then calls
 * constructMountainAxis and constructCESUtilityMountain in that order.
 */
package velvito.community.reiss.utilityMountain;

import static java.lang.Math.abs;
import static java.lang.Math.pow;

import java.awt.Color;

/**
 * This class is intended to represent the contours and the mountain of a CES utility function.
 * @see   Mountain
 */
public class CESMountain extends Mountain {
		// als wichtige Parameter sind zwingend notwendig:
   private double a0;	// Gewicht
   /**
    * Always 1 - a0, set by the constructor.
    */
   private double a1;    // Gewicht
   private double r;	// Skalenparameter r größer null (r<1 fallend)
   private double rho;   // Substitutionsparamter    
   
   public void constructCESUtilityMountain(double a, double r, double rho){
      
      partialxColor = Color.red;
      contourColor = Color.green;
	
      // These locals shadow the fields as floats, and a0 comes from the argument rather than the
      // field.
      float a0 = (float) a;
      float a1 = 1 - a0;
      float a1Inv = 1/ a1;
      float a0_a1 = a0 * a1Inv;
      int nVert=0 ;
      float x, y;
      
      
      if (abs(rho)<0.001) {
	 // herstellen der Indifferenzkurven:  
	 float dx = 0.02f;
	 for(y=0; y<=ymax; y+=.1f ) {
	    x = 0;
	    
	    nVert = addVert(x,y,(float)(pow(x,r*a0)*pow(y,r*a1)) );
	    for(x=x+dx; x<=xmax; x+=dx ) {
	       nVert = addVert(x,y, (float) (pow(x,r*a0) * pow(y,r*a1)));
	       add(nVert-1,nVert);
	    } 
	 }
	 
	 // ncon here marks the end of the fixed-y lines; nPartiellX below marks the end of the fixed-x
	 // lines.
	 nUtilities = ncon;
	 
	 float dy = 0.02f;
	   
	 for(x = 0; x<=xmax; x+=.1f ){
	    y = 0;
	    nVert = addVert(x,y,(float)(pow(x,r*a0)*pow(y,r*a1)) );
	    for(y=y+dy; y<=ymax; y+=dy ) {
	       nVert = addVert(x,y, (float) (pow(x,r*a0) * pow(y,r*a1)));
	       add(nVert-1,nVert);
	    }
	      
	 }
	 
	 nPartiellX = ncon;
	 // Herstellen der Utility Hügel //; 
	 dx = 0.05f;
	 for(int i=0; i<Utility.length; i++) {
	    float utility = (float)Utility[i];
	    int nstore = ncon;
	    // Solving u = x^(r·a0)·y^(r·a1) for y gives y = u^(1/(r·a1)) / x^(a0/a1). The start x is
	    // where that y equals ymax, so each contour runs from the top edge to xmax.
	    double uExp = pow(utility,a1Inv/r);		  
	    x = (float) (pow(utility,1/(a0*r))/pow(ymax,a1/a0));
	    y =	(float) (uExp/pow(x,a0_a1));
	    nVert = addVert(x,y,utility);
	    for(x=x+dx; x<=xmax; x+=dx ) {
	       y =	(float) (uExp/pow(x,a0_a1));
	       nVert = addVert(x,y,utility);
	       add(nVert-1,nVert);
	    }
		  
	    // Index halfway through this contour: nstore 100 and ncon 141 after it give 120.
	    uLabPos[i]= nstore + ((ncon-nstore)>>1);
	 }
		  
      } else if (rho<=-99.999) {
	
	 // At fixed y the height rises as (x/a0)^r up to the kink x = y·a0/a1 and stays at (y/a1)^r
	 // from there to xmax.
	 for(y=0; y<=ymax; y+=.1f ) {
	    nVert = addVert(0,y,(float) 0 );
	    float xx = a0_a1 * y;
	    float dx = 0.02f;
	    for(x=0+dx; x<=xx; x+=dx ) {
	       nVert = addVert(x,y, (float) pow((x/a0),r));
	       add(nVert-1,nVert);
	    } 
	    nVert = addVert(xx,y, (float) pow((y/a1),r) );
	    add(nVert-1,nVert);
	    nVert = addVert(xmax,y, (float) pow((y/a1),r) );
	    add(nVert-1,nVert);
	 }
	 
	 nUtilities = ncon;
	 
	 for(x = 0; x<=xmax; x+=.1f ){
	    nVert = addVert(x,0,(float)0 );
	    float yy = x / a0_a1;
	    float dy = 0.02f;
	    for(y=0+dy; y<=yy; y+=dy ) {
	       nVert = addVert(x,y, (float) pow((y/a1),r));
	       add(nVert-1,nVert);
	    } 
	    nVert = addVert(x,yy, (float) pow((x/a0),r) );
	    add(nVert-1,nVert);
	    nVert = addVert(x,ymax, (float) pow((x/a0),r) );
	    add(nVert-1,nVert);	 
	 }	 
		  nPartiellX = ncon;
		  
		  for(int i=0; i<Utility.length; i++) {
			float utility = (float)Utility[i];
			int nstore = ncon;
			double uE1_r = pow(utility,1/r);
			// Each contour is an L of three vertices: down from ymax at x = a0·u^(1/r) to y =
			// a1·u^(1/r), then across to xmax.
			x= (float) (a*uE1_r);
			nVert = addVert(x,ymax,utility);
			y=  (float) (a1*uE1_r);
			nVert = addVert(x,y,utility);
			add(nVert-1,nVert); 
			nVert = addVert(xmax,y,utility);
			add(nVert-1,nVert); 
			
			uLabPos[i]= nstore + ((ncon-nstore)>>1);
		  }
		
	   } else {

		  // herstellen der Indifferenzkurven: 
		  float dx = 0.02f;
		  for(y=0; y<=ymax; y+=.1f ) {
			x = 0;
			
		nVert = addVert(x,y,(float) pow((a0 * pow(x,rho) + a1 * pow(y,rho)),r/rho ) );
			for(x=x+dx; x<=xmax; x+=dx ) {
		  nVert = addVert(x,y, (float)  pow((a0 * pow(x,rho) + a1 * pow(y,rho)),r/rho  ));
				add(nVert-1,nVert);
				} 
		  }
		  
		  nUtilities = ncon;
		  
		  float dy = 0.02f;
		   
		  for(x = 0; x<=xmax; x+=.1f ){
			y=0;
		nVert = addVert(x,y,(float)  pow((a0 * pow(x,rho) + a1 * pow(y,rho)),r/rho ));
			for(y=y+dy; y<=ymax; y+=dy ) {
		  nVert = addVert(x,y, (float) pow((a0 * pow(x,rho) + a1 * pow(y,rho)),r/rho ));
				add(nVert-1,nVert);
				}
			 
		  }
		  
		  nPartiellX = ncon;
		  // Herstellen der Utility Hügel //
		  
		  dx = 0.025f ;// Schrittweite DIskretisierung
		  for(int i=0; i<Utility.length; i++) {
			float utility = (float)Utility[i];
			int nstore = ncon;
			// Solving the CES form for y gives y = (A - (a0/a1)·x^rho)^(1/rho) with this A; at
			// x_extr the bracket is zero.
			float A = (float)  pow(utility,rho/r) / a1;
			
			// berechne die x-Koordinate, bei der x ein Maximum annimmt und mach von dort an weiter
			double x_extr = pow(utility, 1/r) / pow(a0, 1/rho);
			// bzw. die kleinste x-Koordinate, die auf einer der Grenzen liegt.
		double x_0 = pow  ( (  pow(utility,rho/r) - a1 * pow(ymax,rho) ) / a0 , 1/rho );
			
			// If x_0 is too small for a
			// functional relationship, then x_0 is set equal zero.
			Double X_0 = new Double(x_0);
			// A NaN from a negative base, or a negative x_0, starts the contour at x = 0.
			if (X_0.isNaN()) x_0 = 0.0;
			if (x_0<0) x_0 = 0;


			// x is the starting x coordinate
			double x_stop; // the x coordinate for which the utility hill must stop.
			double yHill;
			// For negative rho the contour starts at x_extr, where y is infinite or NaN and is
			// clamped to ymax, and runs to xmax. For positive rho it starts at x_0, where y =
			// ymax, and stops one step before x_extr, where y falls to zero.
			if (rho<0.0){
			   x=(float) x_extr;
			   x_stop=xmax;
			}
			else {
			   x=(float) x_0;
			   x_stop=Math.min(  x_extr-dx, xmax);
			}

			yHill =	pow  ((A - a0_a1 * pow(x,rho)), 1./rho );
			Double Y = new Double(yHill);
			if (Y.isNaN()) yHill = ymax;		  
			yHill = Math.min(yHill, ymax);
			nVert = addVert(x,(float) yHill,utility);
			for(x=x+dx; x<=x_stop; x+=dx){
			yHill =	pow((A - a0_a1 * pow(x,rho)), 1/rho );
			yHill = Math.min(yHill, ymax);
			nVert = addVert(x,(float) yHill,utility);
			add(nVert-1,nVert);
			}
			uLabPos[i]= nstore + ((ncon-nstore)>>1);
		  }
		  
		 }
		 
		 // xw becomes the largest of the three extents, and xfac scales it to 70% of the smaller
		 // of width and height per unit: 600 by 400 with xw 10 gives xfac 28.
		 if (yw>xw) xw = yw;
		 if (zw>xw) xw = zw;
		 float f1 = width/xw;
		 float f2 = height/xw;
		 xfac = .7f * (f1<f2 ? f1 : f2);
     }

   /**
    * Returns the y on the contour of height z at x in the general CES form, whatever the value of
    * rho.
    */
   public float f (float x, float z) {
	try{
	   double A = (float) pow(z,rho/r) / a1;
	   return  (float) pow((A - a0/a1 * pow(x,rho)), 1/rho );
	} catch (ArithmeticException e) { }
	
	return -1.0E31f;
     }

/**
 * Uses the general CES form even when the constructor's rho selected one of the limit shapes.
 */
public float F (float x, float y) 
{
   	// Gibt Utility ; für CESfkt mit x,y !=0
   	return (float) pow( a0*pow(x,rho)+(1-a0)*pow(y,rho), r/rho) ;
}

   public CESMountain( int width, int height, double[] A, double[] Utility,
		     float xmin, float xmax, float ymin, float ymax,
		     float zmin, float zmax ) {

	  super(width, height, Utility, xmin, xmax, ymin, ymax, zmin, zmax);
	  System.out.println("CESMountain constructor init Width=" +width) ;

	  a0 = A[0];
	  a1 = 1-a0;
	  r = A[1];
	  rho = A[2];
	     
	  constructMountainAxis();

	  constructCESUtilityMountain( a0, r, rho);
	 
	 repaint();
	   
	  	
	  
   }
   
   }
