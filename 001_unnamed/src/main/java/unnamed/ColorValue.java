package unnamed;

/** An SFColor value: red, green and blue from 0 to 1. */
public interface ColorValue extends Source {

   float[] getValues();
}
