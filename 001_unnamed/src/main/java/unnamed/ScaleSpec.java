package unnamed;

/** A node that sets the rate of media time: scaleValue while scaleToggle is set. */
public abstract class ScaleSpec extends BaseNode implements Resource {

   public ProgramListener controller;
   public ToggleAttribute scaleToggle;
   public FloatProperty scaleValue;
}
