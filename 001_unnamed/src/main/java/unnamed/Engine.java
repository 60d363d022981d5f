package unnamed;

/**
 * The engine that runs the temporal groups of a scene; the scene manager loads it by name ("iz").
 * No implementation exists: the groups' timed children (TemporalTransform, a ScaleSpec) have no
 * node class, the version 2 nodes can't be decoded (BitMath.maxDepth is 1), and Joint, GraphSolver
 * and Edge look like the missing engine's constraint network. So the lookup finds nothing and
 * TemporalGroups stay idle.
 */
public interface Engine {

   void register(ContainerNode3 group);

   void unregister(ContainerNode3 group);

   void setRate(double rate);

   void stop();
}
