package unnamed;

/** A route target outside the scene graph that is told of field changes. */
public interface GraphNode {

   void update(int field, ProcessingNode source);
}
