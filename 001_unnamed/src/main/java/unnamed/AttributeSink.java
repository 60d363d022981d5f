/*
 * Indexed attribute store; setting an attribute may throw SecurityException.
 */
package unnamed;

public interface AttributeSink
{
  void setAttribute(int i,Object obj)
    throws SecurityException;
  AttributeValue getAttribute(int i);
}
