/*
 * Reads an InputStream one bit at a time, most significant bit of each byte first, and packs runs
 * of bits into an int of up to 32 bits or a long of up to 64; bytesRead counts every byte fetched
 * from the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class BitReader
{
	
	private InputStream input;

	private int currentByte;

	/**
	 * -1 means no byte is loaded, so the next readBit fetches a fresh one.
	 */
	private int bitIndex = -1;

	public int bytesRead;

	public BitReader()
	{
	}

	public BitReader(InputStream input)
	{
		this.input = input;
		this.bytesRead = 0;
	}

	public void reset()
	{
		// Drops the unread bits of the current byte, so the next read starts on a new byte.
		bitIndex = -1;
	}

	public int readBit() throws IOException
	{
		if (bitIndex < 0)
		{
		    bitIndex = 7;
			currentByte = input.read();
			bytesRead++;
		}

		return (currentByte>>bitIndex--)&1;
	}

	public boolean readBoolean() throws IOException
	{
		return (readBit()==1);
	}

	public int readBits(int length) throws IOException
	{
		if (length < 0 || length > 32)
		{
			throw new IllegalArgumentException();
		}

		int ret = 0;

		for (int i=length-1; i>=0; i--)
		{
		    // Bits arrive high to low: reading 3 bits 1,0,1 gives 4|0|1 = 5.
		    ret |= readBit() << i;
		}

		return ret;
	}

	public long readLongBits(int length) throws IOException
	{
		if (length < 0 || length > 64)
		{
			throw new IllegalArgumentException();
		}

		long ret = 0;

		for (int i=length-1; i>=0; i--)
		{
		    ret |= ((long)readBit()) << i;
		}

		return ret;
	}
}
