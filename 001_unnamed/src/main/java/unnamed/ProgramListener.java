/*
 * Callback through which a ScaleSpec reports that it is ready.
 */
package unnamed;

public interface ProgramListener {
	void markReady(ScaleSpec attribute);
}
