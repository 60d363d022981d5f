/*
 * Static helpers that read and write one float through BitStream's own float methods.
 */
package unnamed;

public class FloatIo
{
    public static float readFloat(final BitStream bitStream) {
        return bitStream.readFloat();
    }
    
    public static void writeFloat(final BitStream bitStream, final float value) {
        bitStream.writeFloat(value);
    }
}
