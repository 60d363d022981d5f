/*
 * Holds a raster image that is read from and written to a bit stream as a 12-bit width and height,
 * a truecolor flag, an alpha flag, then the pixels. Each pixel is packed as an ARGB int. A grey
 * sample is copied into all three colour bytes, and alpha is forced opaque when the stream has
 * none. The constructor and write walk the rows in the same order, so a written image reads back
 * in the same place.
 */
package unnamed;

public class ImageData extends BaseValue {
	public int width;
	public int height;
	public boolean truecolor;
	public boolean hasAlpha;
	private int[] pixels;

	public ImageData(final BitStream bitStream) {
		// Twelve bits cap the width and height at 4095 each.
		this.width = bitStream.readBits(12);
		this.height = bitStream.readBits(12);
		this.truecolor = bitStream.readBoolean();
		this.hasAlpha = bitStream.readBoolean();
		// A 4095 by 4095 image needs 16,769,025 ints. A zero width or height gives an empty array
		// and reads no pixels.
		this.pixels = new int[this.width * this.height];
		// Rows are stored bottom-up.
		for (int y = this.height - 1; y >= 0; --y) {
			final int n = y * this.width;
			for (int x = 0; x < this.width; ++x) {
				int pixel;
				if (this.truecolor) {
					// Three 8-bit samples become red, green and blue; for example 0x12, 0x34 and
					// 0x56 give 0x123456 before alpha is added.
					pixel = (bitStream.readBits(8) << 16 & 0xFF0000 | bitStream
							.readBits(8) << 8 & 0xFF00 | bitStream.readBits(8)
							& 0xFF);
				} else {
					final int n2 = bitStream.readBits(8) & 0xFF;
					// A grey sample of 0x80 becomes 0x808080.
					pixel = (n2 | (n2 << 8 | n2 << 16));
				}
				if (this.hasAlpha) {
					pixel |= bitStream.readBits(8) << 24;
				} else {
					// -16777216 is 0xFF000000, a fully opaque alpha byte.
					pixel |= -16777216;
				}
				this.pixels[n + x] = pixel;
			}
		}
	}

	@Override
	public void write(final BitStream bitStream) {
		bitStream.writeBits(this.width, 12);
		bitStream.writeBits(this.height, 12);
		bitStream.writeBoolean(this.truecolor);
		bitStream.writeBoolean(this.hasAlpha);
		for (int y = this.height - 1; y >= 0; --y) {
			final int n = y * this.width;
			for (int x = 0; x < this.width; ++x) {
				final int n2 = this.pixels[n + x];
				if (this.truecolor) {
					bitStream.writeBits(n2 >> 16 & 0xFF, 8);
					bitStream.writeBits(n2 >> 8 & 0xFF, 8);
					bitStream.writeBits(n2 & 0xFF, 8);
				} else {
					// Only the low byte is written for grey, which reads back as the same grey
					// value.
					bitStream.writeBits(n2 & 0xFF, 8);
				}
				if (this.hasAlpha) {
					bitStream.writeBits(n2 >> 24 & 0xFF, 8);
				}
			}
		}
	}

	public final int getChannelCount() {
		// Counts one grey or blue channel, plus two for truecolor and one for alpha: truecolor
		// with alpha gives 4, grey without alpha gives 1.
		return 1 + (this.hasAlpha ? 1 : 0) + (this.truecolor ? 2 : 0);
	}

	public int[] getPixels() {
		// Returns a copy, so callers cannot change the stored pixels.
		final int[] array = new int[this.pixels.length];
		System.arraycopy(this.pixels, 0, array, 0, this.pixels.length);
		return array;
	}
}
