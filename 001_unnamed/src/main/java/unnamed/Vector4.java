/*
 * Four floats written and read through FloatIo in x, y, z, w order; toArray fills out[0] to out[3]
 * of a caller's array, which needs four or more slots.
 */
package unnamed;

public class Vector4 extends BaseValue
{
	public float x,y,z,w;
	public Vector4(float x,float y,float z,float w)
	{
		this.x=x;
		this.y=y;
		this.z=z;
		this.w=w;
	}

	public Vector4(BitStream b)
	{
		x=FloatIo.readFloat(b);
		y=FloatIo.readFloat(b);
		z=FloatIo.readFloat(b);
		w=FloatIo.readFloat(b);
	}

	public void write(BitStream b)
	{
		FloatIo.writeFloat(b,x);
		FloatIo.writeFloat(b,y);
		FloatIo.writeFloat(b,z);
		FloatIo.writeFloat(b,w);
	}

	public void toArray(float[] out)
	{
		out[0]=x;
		out[1]=y;
		out[2]=z;
		out[3]=w;
	}

}
