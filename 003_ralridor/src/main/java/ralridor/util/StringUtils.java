/*
 * Static string helpers that split on a literal separator into a Vector, compare two strings as
 * doubles, and format the current time as a compact timestamp. The four comparison methods return
 * false for a null or unparsable operand instead of throwing.
 */
package ralridor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class StringUtils {

	
	
	
	
	/**
	 * Converts a string to a vector using the specified separator to break the vector
	 * @param sString
	 * @param sSeparator
	 * @return Vector
	 */
	public static Vector stringToVector(String sString, String sSeparator) {
		// Null or empty input yields an empty Vector. Splitting uses a literal indexOf, not a
		// regex, and keeps empty pieces: "a,,b" with a null separator gives a, an empty string and
		// b, and "a," gives a and an empty string.
		Vector oVector = new Vector();

	   if (sString != null && ! sString.equalsIgnoreCase("")) {
	       int ii = 0, ini = 0;
	       String sSub;
		   if (sSeparator == null || sSeparator.equalsIgnoreCase(""))
				sSeparator = ",";
                       
                        ii=sString.indexOf(sSeparator);
                        if(ii == -1){
                            oVector.addElement(sString);
                            return oVector;
                        }

			while (ii != -1)
		   {
			sSub = sString.substring(ini, ii);
		    oVector.addElement(sSub);
			// Steps past the whole separator, so with "::" no colon leaks into the next piece.
			ini = ii + sSeparator.length();
			ii = sString.indexOf(sSeparator, ini);
		   }
		   oVector.addElement(sString.substring(ini));
	   }
	   return oVector;
	}
        
        
        
        /**
         * Compares with Double.compareTo, which orders NaN above every number and -0.0 below 0.0,
         * so "-0" is less than "0" here.
         */
        public static boolean isLessThan(String one,String two){
            if(one!=null && two!=null){
                Double done,dtwo;
                try{
                    done=new Double(one);
                    dtwo=new Double(two);
                }catch(NumberFormatException e){
                    return false;
                    
                }
                if(done.compareTo(dtwo)<0)
                    return true;
                else
                    return false;
            }else{
                return false;
            }
        }
        
        /**
         * Returns false only when the first value compares greater, so "2" against "2.0" gives
         * true. Nulls and parse failures still give false.
         */
        public static boolean isLessThanOrEquals(String one,String two){
            if(one!=null && two!=null){
                Double done,dtwo;
                try{
                    done=new Double(one);
                    dtwo=new Double(two);
                }catch(NumberFormatException e){
                    return false;
                    
                }
                if(done.compareTo(dtwo)>=0 && done.compareTo(dtwo)!=0) {
                    return false;
                }
                else
                   return true;
            }else{
                return false;
            }
        }
        
         public static boolean isGreatherThan(String one,String two){
            if(one!=null && two!=null){
                Double done,dtwo;
                try{
                    done=new Double(one);
                    dtwo=new Double(two);
                }catch(NumberFormatException e){
                    return false;
                    
                }
                if(done.compareTo(dtwo)>0)
                    return true;
                else
                    return false;
            }else{
                return false;
            }
        }
         
         /**
          * Mirror of isLessThanOrEquals: it returns false only when the first value compares
          * smaller.
          */
         public static boolean isGreatherThanOrEquals(String one,String two){
            if(one!=null && two!=null){
                Double done,dtwo;
                try{
                    done=new Double(one);
                    dtwo=new Double(two);
                }catch(NumberFormatException e){
                    return false;
                    
                }
                 if(done.compareTo(dtwo)<=0 && done.compareTo(dtwo)!=0) {
                    return false;
                }
                else
                   return true;
            }else{
                return false;
            }
        }
         
        /**
         * Formats in the JVM default time zone as fourteen digits: year, month, day, 24-hour hour,
         * minute and second. Strings from the same zone therefore sort in time order.
         */
        public static String getTimeSystem(){
            TimeZone.getDefault();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date currentTime = new Date();
            String dateString = formatter.format(currentTime);
            return dateString;
        }

}
