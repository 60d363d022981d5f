package unnamed;

/** Told by the render loop when the scene size or the metrics setting changes. */
public interface LoopListener {

   void setSceneSize(int width, int height);

   void setMetrics(boolean value);
}
