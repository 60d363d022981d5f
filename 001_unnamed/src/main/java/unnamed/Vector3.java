/*
 * Three floats written and read through FloatIo in x, y, z order; toArray fills the first three
 * slots of a caller's array.
 */
package unnamed;

public class Vector3 extends BaseValue
{
	public float x,y,z;
	public Vector3(float x,float y,float z)
	{
		this.x=x;
		this.y=y;
		this.z=z;
	}

	public Vector3(BitStream b)
	{
		x=FloatIo.readFloat(b);
		y=FloatIo.readFloat(b);
		z=FloatIo.readFloat(b);
	}

	public void write(BitStream b)
	{
		FloatIo.writeFloat(b,x);
		FloatIo.writeFloat(b,y);
		FloatIo.writeFloat(b,z);
	}

	public void toArray(float[] out)
	{
		out[0]=x;
		out[1]=y;
		out[2]=z;
	}
}
