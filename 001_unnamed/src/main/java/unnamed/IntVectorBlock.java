/*
 * A box whose payload is a list of values stored one byte each: readData reads size bytes from the
 * stream, and writeData writes each value back as 8 bits.
 */
package unnamed;

import java.util.Vector;

public class IntVectorBlock extends Box{
	private Vector values;
	
	public IntVectorBlock()
	{
		super(6);
		
		values = new Vector();
	}
	
	public IntVectorBlock(BitStream input) throws ParseException
	{
		super(input, 6);
	}

	public void readData() throws ParseException
	{
		// size comes from the Box base and sets how many bytes are read.
		int docID = size;
		
		values = new Vector();
		
		for(int i=0; i<docID; i++)
		{
			Integer val = new Integer( stream.readBits(8) );
			values.addElement( val );
		}
	}
	
	public void writeData()
	{
		for(int i=0; i<values.size(); i++)
		{
			int val = ((Integer)values.elementAt(i)).intValue();
			
			stream.writeBits(val, 8);
		}
	}
	
	public int size()
	{
		return values.size();
	}
}
