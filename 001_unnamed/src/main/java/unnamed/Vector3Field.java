/*
 * Three floats written to a BitStream in x, y, z order through FloatIo; the BitStream constructor
 * reads them back in the same order.
 */
package unnamed;

public class Vector3Field extends BaseValue
{
    public float x;
    public float y;
    public float z;
    
    public Vector3Field(final float x, final float y, final float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public Vector3Field(final BitStream bitStream) {
        this.x = FloatIo.readFloat(bitStream);
        this.y = FloatIo.readFloat(bitStream);
        this.z = FloatIo.readFloat(bitStream);
    }
    
    @Override
    public void write(final BitStream bitStream) {
        FloatIo.writeFloat(bitStream, this.x);
        FloatIo.writeFloat(bitStream, this.y);
        FloatIo.writeFloat(bitStream, this.z);
    }
    
    /**
     * Fills the first three elements, so the array needs a length of at least 3.
     */
    public void toArray(final float[] array) {
        array[0] = this.x;
        array[1] = this.y;
        array[2] = this.z;
    }
}
