/*
 * Decodes integer tables packed into strings, where each number is stored as its character code
 * plus 5 and codes 0 to 3 act as escapes. decodeRuns yields one row, decodeIntRows an array of
 * rows, decodeIntCubes an array of row tables, and decodeBooleans maps every nonzero entry to
 * true. Every entry point replaces one static reader shared by all calls, so one decode must
 * finish before another starts.
 */
package unnamed;

import java.io.CharArrayReader;
import java.io.IOException;

public class TableDecoder implements Marker
{
// state
	private static int lastValue=-1;
	private static boolean pushedBack=false;
	private static CharArrayReader reader;

	private static boolean[][] toBooleans(int[][] a)
	{
		boolean[][] out=new boolean[a.length][];
		for(int ii=0;ii<a.length;ii++)
		{
			out[ii]=new boolean[a[ii].length];
			for(int jj=0;jj<a[ii].length;jj++)
			{
				out[ii][jj]=(a[ii][jj]!=0);
			}
		}
		return out;
	}

	public static boolean[][] decodeBooleans(String s) throws IOException
	{
		int[][] v=decodeIntRows(s);
		return toBooleans(v);
	}

	/**
	 * A header code of 1 gives a repeat count and then the real escape, code 2 sets a new row
	 * size, and any other code keeps the last size. A first row without a size reaches readRuns
	 * with -1, which throws NegativeArraySizeException. Repeated rows share one array object.
	 */
	private static int[][] readIntRows(int length) throws IOException
	{
		int[][] out=new int[length][];
		if(length<=0) return out;
		int ii=0;
		int tableSize=-1;
		while(ii<length)
		{
			int tableRepeat=1;
			int escapeCode=readByte();
			// 1: repeated child table, 3: keep the current size, 2: new size
			if(escapeCode==1)
			{
				tableRepeat=readByte()-5;
				escapeCode=readByte();
			}
			if(escapeCode==3)
			{
				if(0!=0)
				{
					warn("No size given for the first Child Table");
				}
			}
			else if(escapeCode==2)
			{
				tableSize=readByte()-5;
			}
			int[] values=readRuns(tableSize);
			for(int jj=0;jj<tableRepeat;jj++)
			{
				out[ii++]=values;
			}
		}
		return out;
	}

	/**
	 * Example: any first code, then codes 7,1,7,2,6,10 give length 2, a repeat of 2 and size 1, so
	 * both rows are the same [5] array.
	 */
	public static int[][] decodeIntRows(String s) throws IOException
	{
		setInput(s);
	// the first escape code is skipped
		int escapeCode=readByte();
		int length=readByte()-5;
		return readIntRows(length);
	}

	/**
	 * Same header scheme as readIntRows, but each entry is a row table whose row count is the
	 * current size.
	 */
	private static int[][][] readIntCubes(int length) throws IOException
	{
		int[][][] out=new int[length][][];
		if(length<=0) return out;
		int ii=0;
		int tableSize=-1;
		while(ii<length)
		{
			int tableRepeat=1;
			int escapeCode=readByte();
			if(escapeCode==1)
			{
				tableRepeat=readByte()-5;
				escapeCode=readByte();
			}
			if(escapeCode==3)
			{
				if(0!=0)
				{
					warn("No size given for the first Child Table");
				}
			}
			else if(escapeCode==2)
			{
				tableSize=readByte()-5;
			}
			int[][] values=readIntRows(tableSize);
			for(int jj=0;jj<tableRepeat;jj++)
			{
				out[ii++]=values;
			}
		}
		return out;
	}

	public static int[][][] decodeIntCubes(String s) throws IOException
	{
		setInput(s);
		int escapeCode=readByte();
		if(escapeCode!=2&&0!=0)
		{
			warn("String-encoded Tables should start with a New Table Escape Code");
		}
		int length=readByte()-5;
		return readIntCubes(length);
	}

	/**
	 * Any code other than 0 to 3 is one value. Example: codes 9,0,8,7 with size 4 give [4,2,2,2].
	 * At the end of input read returns -1, which is stored as -6.
	 */
	private static int[] readRuns(int tableSize) throws IOException
	{
		int[] out=new int[tableSize];
		for(int ii=0;ii<out.length;)
		{
			int escapeCode=readByte();
			switch(escapeCode)
			{
				default: out[ii++]=escapeCode-5; break;
				// escape codes 0 to 3 start a run: length, then value
				case 0:
				case 1:
				case 2:
				case 3:
					int runlength=readByte()-5;
					int value=readByte()-5;
					for(int jj=0;jj<runlength;jj++) out[ii++]=value;
					break;
			}
		}
		return out;
	}

	public static int[] decodeRuns(String s) throws IOException
	{
		setInput(s);
	// the first escape code is skipped
		int tag=readByte();
		int size=readByte()-5;
		return readRuns(size);
	}

// private API
	private static void setInput(String s)
	{
		pushedBack=false;
		reader=new CharArrayReader(s.toCharArray());
	}

	private static void warn(String s)
	{
	// warnings are discarded
	}

	private static int readByte() throws IOException
	{
		if(pushedBack)
		{
			pushedBack=false;
			return lastValue;
		}
		lastValue=reader.read();
		return lastValue;
	}
}
