package velvito.community.reiss.timeSeries;

/**
 * class Calendar <BR>
 * provides methods for transforming a date jjjjmmtt into a number to make computations easier.
 * The time is measured as a running number since 1/1/1710, with 104.35625 numbers per year.
 */
public class Calendar {

   /**
    * anztag[m] is the number of days before the end of month m in a common year, so anztag[mon-1]
    * counts the days before month mon. anztag[0] stays 0, which leaves January unchanged, and
    * anztag[12] is the year length.
    */
   final static int anztag[] = new int[13];
   static {
      anztag[1] = 31;
      anztag[2] = 59;
      anztag[3] = 90;
      anztag[4] = 120;
      anztag[5] = 151;
      anztag[6] = 181;
      anztag[7] = 212;
      anztag[8] = 243;
      anztag[9] = 273;
      anztag[10] = 304;
      anztag[11] = 334;
      anztag[12] = 365;
   }

   private Calendar() {}

/**
 * datNr()
 * 
 * @param jjjjmmtt int
 * @return int
 **/
public static int datNr( int jjjjmmtt )
/*  liefert zu Datum  jjjjmmtt  die laufende Nummer (104,35625 pro Jahr) seit dem 1.1.1710  */
{
   int jahr=0, mon=0, tag=0;

   // Example: 19501231 gives jahr 1950, mon 12, tag 31.
   jahr = jjjjmmtt / 10000;
   mon = ( jjjjmmtt - 10000 * jahr ) / 100;
   tag = ( jjjjmmtt - 10000 * jahr - 100 * mon  );

   return ( datNr(jahr, mon, tag) );
}

/**
 * mon must lie in 1..12. A mon of 0 indexes anztag[-1] and throws.
 */
public static int datNr( int jahr, int mon, int tag )
/*  liefert zu Datum  jahr,mon,tag  die laufende Nummer (104,35625 pro Jahr) seit dem 1.1.1710  */
{
   int schalt=0, schalttag=0;
   double fjahr;
   int datNr;

   /* Schalttag */
   if( ( jahr % 4 == 0 ) && ( jahr % 100 !=0 || jahr % 400 == 0 ) ) {
      schalt=1;
   }
   // The leap day only shifts dates after February.
   if( schalt == 1 && mon > 2 ) {
      schalttag = 1;
   }

   /* Tagzahl innerhalb des Jahres */
   tag = tag + anztag[mon-1] + schalttag;

   /* Jahr mit Bruchteil */
   fjahr = jahr + (double)tag/(anztag[12]+schalt);

   /* 100 Jahre -> 10435,625 */
   datNr =  (int) (104.35625 * ( fjahr - 1710  ) +0.3);

   // The +0.3 makes 1.1.1710 map to 0: 104.35625/365 is about 0.286, plus 0.3 gives 0.586, which
   // truncates to 0.
   return ( datNr );
}



  //---------------------------------------------

	/** checks whether a year is a leap year */
	public boolean leapYear(int year) {
		// Since 100 is divisible by 4, jj%4 equals year%4. For century years jj is 0 and hh
		// decides, so 1900 is not a leap year and 2000 is.
		boolean leap=false;
		int jj = year % 100;
		int hh = year / 100;
		if ((jj % 4) == 0 )	{ leap = true;  }
		if ((jj     == 0) && ((hh % 4) != 0)) {leap= false; }
		return leap;
	}

	public int firstDayOfWeek(int year) {
		int jj = year % 100;
		int hh = year / 100;
		int ia = jj/4 + jj + 2 * (35 - hh) - (35 - hh)/4 + 7;
		int x = ia % 7 + (leapYear(year) ? 0 : 1);
		return x ;
	}

	/** returns the number of January 1st of the given year */
	public int nrOfJanuaryFirst(int year) {
		return (int) ( 104.356 * ( (double) year - 1710  ) ) + 1;
	}
}
