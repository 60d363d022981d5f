/*
 * Holds a byte array and writes it to a BitStream as a 5-bit width, then the length in that many
 * bits, then the raw bytes; the BitStream constructor reads the same layout back.
 */
package unnamed;

public class ByteArrayField extends BaseValue
{
    private int length;
    public byte[] data;
    
    public ByteArrayField(final byte[] data) {
        this.length = data.length;
        this.data = data;
    }
    
    public ByteArrayField(final BitStream bitStream) {
        this.length = bitStream.readBits(bitStream.readBits(5));
        bitStream.readBytes(this.data = new byte[this.length], 0, this.length);
    }
    
    @Override
    public void write(final BitStream bitStream) {
        // smallest bit count that can hold the length
        int bits = 0;
        // For length 5 the loop stops at bits 3, since 8 > 5; length 0 leaves bits at 0, giving a
        // zero-width length field.
        while (1 << bits <= this.length) {
            ++bits;
        }
        bitStream.writeBits(bits, 5);
        bitStream.writeBits(this.length, bits);
        bitStream.writeBytes(this.data, 0, this.length);
    }
}
