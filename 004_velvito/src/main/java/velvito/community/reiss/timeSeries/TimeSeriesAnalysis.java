package velvito.community.reiss.timeSeries;

public class TimeSeriesAnalysis {
   
   private TimeSeriesAnalysis() {}
   
   /**
    * Returns {min, max}; an empty array throws ArrayIndexOutOfBoundsException.
    */
   public static double[] analyseSeries(double []ts) {
      double tsi;
      double min = ts[0]; 
      double max = ts[0];
      
      for(int i=1; i<ts.length; i++) {
	 tsi = ts[i];
	 if (tsi>max) max=tsi;
	 if (tsi<min) min=tsi;
      }
      return (new double[] {min, max}); 
   }
   
   /* Values of kurs in the interval from j1 to j2 which lie strictly between
    * the limits "Schranke1" and "Schranke2" are either removed, the remaining
    * values being moved to the front (delete), or substituted by the value
    * in front.
    */
   public void purge(double[] kurs, int j1, int j2, double Schranke1, double Schranke2, boolean delete) {
      
      double kurswert;
      int i,j;
      
      // Kept values are packed to the front of [j1, j2); slots after the last kept one are left
      // unchanged.
      if (delete) {					// behalte nur die Werte
		// unter Schranke 1 und über
	 i = j1; 				// Schranke 2
	 j = i;
	 while( j<j2) {
	    kurswert = kurs[j];
	    if ( kurswert > Schranke2 ||
		 kurswert < Schranke1 ) {
	       kurs[i] =  kurswert;
	       i++;
	    }
	    j++;
	 }
	 j2 = i-1;
	 return;
      } else {
	 // Starts at j1+1 so kurs[j-1] exists; since earlier slots may already be replaced, a whole
	 // run takes the last value outside the limits.
	 i =0;				// laufen und ersetze durch
	 j = j1+1;			// letzten dataswert.
	 while( j<j2) {
	    kurswert = kurs[j];
	    if ( kurswert < Schranke2 && kurswert > Schranke1 ) {      
	       kurs[j] =  kurs[j-1];
	       i++;
	    }
	    j++;
	 }
	 return;
      }
   }
   
   
   /*
    * ersetzt Daten durch Zuwächse
    */
   static void Differenz( double[] kurs, int j1, int j2, boolean relative ) {
      
      int i;
      
      // Runs backward from j2 so each step subtracts the still unchanged previous value; kurs[j1]
      // itself stays as is.
      j1++;
      if (!relative) {  			// absolute Wert verlangt
	 for( i=j2; i>=j1; i--) {
	    kurs[i]-=kurs[i-1];
	 }
	 return;
      } else {
	 for( i=j2; i>=j1; i--) {
	 	kurs[i]-=kurs[i-1];
	 };
	 return;
      }
      
      
      
   }
   
   
   
}
