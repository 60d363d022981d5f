/*
 * Holds the look-and-feel index as static state shared with LogInOut and applies it through
 * Swing's UIManager.
 */
package velvito.user;

import javax.swing.UIManager;

public class Properties {
   public static UIManager.LookAndFeelInfo[] lfInfo;
   public static int lookAndFeelNr=0;

   public static int getLookAndFeelNr() {
       return lookAndFeelNr;
   }

   public static void setLookAndFeelNr(int lookAndFeel) {
       lookAndFeelNr = lookAndFeel;
   }

   /**
    * An index of -1 selects the system look-and-feel. Other values are capped at the last
    * installed one, so 7 with 4 installed becomes 3. Returns false if applying fails.
    */
   public static boolean setJwLookAndFeel(){
      lfInfo=UIManager.getInstalledLookAndFeels();
      try {
         if(lookAndFeelNr !=-1){
            lookAndFeelNr=Math.min(lookAndFeelNr,lfInfo.length - 1);
            UIManager.setLookAndFeel(lfInfo[lookAndFeelNr].getClassName());
         }
         else{
           UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         }
         return true;
      }
      catch (Exception exc) {
         System.err.println("Error loading L&F: " + exc);
         return false;
      }
   }//setJwLookAndFeel
}//Properties
