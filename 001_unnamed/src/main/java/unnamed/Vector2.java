/*
 * Pair of floats written and read through FloatIo in x, y order; toArray fills the first two slots
 * of a caller's array.
 */
package unnamed;

public class Vector2 extends BaseValue
{
	public float x,y;

	public Vector2()
	{
		this.x=0;
		this.y=0;
	}

	public Vector2(float x,float y)
	{
		this.x=x;
		this.y=y;
	}

	public Vector2(BitStream b)
	{
		x=FloatIo.readFloat(b);
		y=FloatIo.readFloat(b);
	}

	public void write(BitStream b)
	{
		FloatIo.writeFloat(b,x);
		FloatIo.writeFloat(b,y);
	}

	public void toArray(float[] out)
	{
		out[0]=x;
		out[1]=y;
	}

}
