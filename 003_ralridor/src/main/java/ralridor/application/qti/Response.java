/*
 * Declares a one-method contract for objects that supply their result as a String.
 */
package ralridor.application.qti;

public interface Response {
  public String getResult();	
}
