package unnamed;

/** A node that needs the engine of the temporal groups. */
public interface Resource {

   void setEngine(Engine engine);
}
