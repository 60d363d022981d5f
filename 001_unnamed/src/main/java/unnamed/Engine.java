package unnamed;

/** The engine that runs the temporal groups of a scene; the scene manager loads it by name. */
public interface Engine {

   void register(ContainerNode3 group);

   void unregister(ContainerNode3 group);

   void setRate(double rate);

   void stop();
}
