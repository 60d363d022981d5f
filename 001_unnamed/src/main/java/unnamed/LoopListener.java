package unnamed;

/** Told by the render loop when the scene size or visibility changes. */
public interface LoopListener {
}
