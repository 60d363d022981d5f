/*
 * Converts planar YCbCr images with 2x2-subsampled chroma into opaque packed 0xAARRGGBB pixels,
 * with one overload for byte planes and one for int planes. Both read static lookup tables holding
 * the chroma terms and use clamps that pack each channel straight into its bit position. Each 2x2
 * luma block reuses one chroma sample. Separate passes then finish an odd last row, an odd last
 * column and the bottom-right corner. The output uses width as its row stride.
 */
package unnamed;

public class YuvConverter extends PixelConverter
{
	private final static int[] crToR=new int[256];
	private final static int[] cbToG=new int[256];
	private final static int[] crToG=new int[256];
	private final static int[] cbToB=new int[256];

	/**
	 * The index is the chroma sample 0..255, offset by -128, so R = Y + crToR[Cr], G = Y +
	 * cbToG[Cb] + crToG[Cr] and B = Y + cbToB[Cb]. Casts truncate toward zero: crToR[255] =
	 * (int)(1.402*127) = 178 and crToR[0] = (int)(1.402*-128) = -179.
	 */
	static
	{
		for(int ii=0,jj=-128;ii<256;ii++,jj++)
		{
			crToR[ii]=(int)(1.402*jj);
			cbToG[ii]=(int)(-0.34414*jj);
			crToG[ii]=(int)(-0.71414*jj);
			cbToB[ii]=(int)(1.772*jj);
		}
	}

	/**
	 * Any bit above the low eight means v is outside 0..255: a negative value becomes 0 and any
	 * other out-of-range value becomes 255. For example 300 gives 255, -5 gives 0 and 100 stays
	 * 100.
	 */
	private final static int clampByte(int v)
	{
		return ((v&~0xff)!=0)?(v<0)?0:255:v;
	}

	/**
	 * Same clamp, but the result lands in bits 16-23: 300 gives 0x00ff0000 and 100 gives 100<<16.
	 */
	private final static int clampRed(int v)
	{
		return ((v&~0xff)!=0)?(v<0)?0:0x00ff0000:v<<16;
	}

	private final static int clampGreen(int v)
	{
		return ((v&~0xff)!=0)?(v<0)?0:0x0000ff00:v<<8;
	}

	public void convert(int yStride,int uvStride,int width,int height,byte[] y,byte[] cb,byte[] cr,int[] out)
	{
		int[] crToR=YuvConverter.crToR;
		int[] cbToG=YuvConverter.cbToG;
		int[] crToG=YuvConverter.crToG;
		int[] cbToB=YuvConverter.cbToB;
		int yPtr1;
		int yPtr2;
		int cbPtr=0;
		int crPtr=0;
		int outPtr1;
		int outPtr2;
		int crv;
		int cbu;
		int ruv;
		int guv;
		int buv;
		int yy;

		// Chroma rows are uvStride apart, while wx and h2 count the whole 2x2 blocks across and
		// down. out needs width*height entries.
		int hh=uvStride;
		int wx=width>>1;
		int w2=wx<<1;
		int h2=height>>1;

		yPtr1=0;
		yPtr2=yStride;
		outPtr1=0;
		outPtr2=width;
		int yStep=yStride<<1;
		int oStep=width<<1;

		// chroma is subsampled 2x2; an odd last column or row is handled after the main loop
		for(int ii=0;ii<h2;ii+=1)
		{
			for(int jj=0;jj<wx;jj+=1)
			{
				// Java bytes are signed, so the 0xff mask turns each sample into a table index
				// 0..255.
				crv=cr[crPtr]&0xff;
				cbu=cb[cbPtr]&0xff;
				ruv=crToR[crv];
				guv=cbToG[cbu]+crToG[crv];
				buv=cbToB[cbu];
				crPtr++;
				cbPtr++;
				yy=y[yPtr1++]&0xff;
				// Alpha is always 0xff, and blue sits in the low byte through clampByte. Example:
				// Y 200 with Cr 255 gives red 200+178 = 378, which clamps to 255.
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr1++]&0xff;
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr2++]&0xff;
				out[outPtr2++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr2++]&0xff;
				out[outPtr2++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
			}
			// Each luma and output pointer has moved w2 along its row, so adding the doubled
			// stride less w2 reaches the next row pair. Chroma has moved wx and steps one row per
			// two luma rows.
			yPtr1+=yStep-w2;
			yPtr2+=yStep-w2;
			outPtr1+=oStep-w2;
			outPtr2+=oStep-w2;
			crPtr+=hh-wx;
			cbPtr+=hh-wx;
		}

		if((height&1)!=0)
		{
			// The last luma row is h2*2 and its chroma row is h2; with height 5 that is luma row 4
			// and chroma offset 2*uvStride.
			yPtr1=yStride*(h2<<1);
			outPtr1=width*(h2<<1);
			cbPtr=crPtr=hh*(h2<<1)/2;
			for(int jj=0;jj<wx;jj+=1)
			{
				crv=cr[crPtr]&0xff;
				cbu=cb[cbPtr]&0xff;
				ruv=crToR[crv];
				guv=cbToG[cbu]+crToG[crv];
				buv=cbToB[cbu];
				crPtr++;
				cbPtr++;
				yy=y[yPtr1++]&0xff;
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr1++]&0xff;
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
			}
		}

		if((width&1)!=0)
		{
			// The last column w2 reads chroma column wx, stepping two luma and output rows for
			// each chroma row.
			yPtr1=w2;
			yPtr2=w2+yStride;
			outPtr1=w2;
			outPtr2=w2+width;
			cbPtr=crPtr=w2/2;
			for(int ii=0;ii<h2;ii+=1)
			{
				crv=cr[crPtr]&0xff;
				cbu=cb[cbPtr]&0xff;
				ruv=crToR[crv];
				guv=cbToG[cbu]+crToG[crv];
				buv=cbToB[cbu];
				yy=y[yPtr1]&0xff;
				out[outPtr1]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr2]&0xff;
				out[outPtr2]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yPtr1+=yStep;
				yPtr2+=yStep;
				outPtr1+=oStep;
				outPtr2+=oStep;
				crPtr+=hh;
				cbPtr+=hh;
			}
		}

		if((height&1)!=0&&(width&1)!=0)
		{
			// height-1 is even here, so (height-1)/2 is the bottom chroma row and w2/2 its last
			// column.
			yPtr1=yStride*(height-1)+w2;
			outPtr1=width*height-1;
			cbPtr=crPtr=hh*(height-1)/2+w2/2;
			crv=cr[crPtr]&0xff;
			cbu=cb[cbPtr]&0xff;
			ruv=crToR[crv];
			guv=cbToG[cbu]+crToG[crv];
			buv=cbToB[cbu];
			yy=y[yPtr1]&0xff;
			out[outPtr1]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
		}
	}

	/**
	 * Same walk as the byte overload, but samples are used unmasked, so each chroma value must lie
	 * in 0..255 to index the tables; luma enters the sum as given, and only the sum is clamped.
	 */
	public void convert(int yStride,int uvStride,int width,int height,int[] y,int[] cb,int[] cr,int[] out)
	{
		int[] crToR=YuvConverter.crToR;
		int[] cbToG=YuvConverter.cbToG;
		int[] crToG=YuvConverter.crToG;
		int[] cbToB=YuvConverter.cbToB;
		int yPtr1;
		int yPtr2;
		int cbPtr=0;
		int crPtr=0;
		int outPtr1;
		int outPtr2;
		int crv;
		int cbu;
		int ruv;
		int guv;
		int buv;
		int yy;

		int hh=uvStride;
		int wx=width>>1;
		int w2=wx<<1;
		int h2=height>>1;

		yPtr1=0;
		yPtr2=yStride;
		outPtr1=0;
		outPtr2=width;
		int yStep=yStride<<1;
		int oStep=width<<1;

		for(int ii=0;ii<h2;ii+=1)
		{
			for(int jj=0;jj<wx;jj+=1)
			{
				crv=cr[crPtr];
				cbu=cb[cbPtr];
				ruv=crToR[crv];
				guv=cbToG[cbu]+crToG[crv];
				buv=cbToB[cbu];
				crPtr++;
				cbPtr++;
				yy=y[yPtr1++];
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr1++];
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr2++];
				out[outPtr2++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr2++];
				out[outPtr2++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
			}
			yPtr1+=yStep-w2;
			yPtr2+=yStep-w2;
			outPtr1+=oStep-w2;
			outPtr2+=oStep-w2;
			crPtr+=hh-wx;
			cbPtr+=hh-wx;
		}

		if((height&1)!=0)
		{
			yPtr1=yStride*(h2<<1);
			outPtr1=width*(h2<<1);
			cbPtr=crPtr=hh*(h2<<1)/2;
			for(int jj=0;jj<wx;jj+=1)
			{
				crv=cr[crPtr];
				cbu=cb[cbPtr];
				ruv=crToR[crv];
				guv=cbToG[cbu]+crToG[crv];
				buv=cbToB[cbu];
				crPtr++;
				cbPtr++;
				yy=y[yPtr1++];
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr1++];
				out[outPtr1++]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
			}
		}

		// Odd-column pass, stepping as in the byte overload.
		if((width&1)!=0)
		{
			yPtr1=w2;
			yPtr2=w2+yStride;
			outPtr1=w2;
			outPtr2=w2+width;
			cbPtr=crPtr=w2/2;
			for(int ii=0;ii<h2;ii+=1)
			{
				crv=cr[crPtr];
				cbu=cb[cbPtr];
				ruv=crToR[crv];
				guv=cbToG[cbu]+crToG[crv];
				buv=cbToB[cbu];
				yy=y[yPtr1];
				out[outPtr1]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yy=y[yPtr2];
				out[outPtr2]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
				yPtr1+=yStep;
				yPtr2+=yStep;
				outPtr1+=oStep;
				outPtr2+=oStep;
				crPtr+=hh;
				cbPtr+=hh;
			}
		}

		// Bottom-right corner when both width and height are odd, as in the byte overload.
		if((height&1)!=0&&(width&1)!=0)
		{
			yPtr1=yStride*(height-1)+w2;
			outPtr1=width*height-1;
			cbPtr=crPtr=hh*(height-1)/2+w2/2;
			crv=cr[crPtr];
			cbu=cb[cbPtr];
			ruv=crToR[crv];
			guv=cbToG[cbu]+crToG[crv];
			buv=cbToB[cbu];
			yy=y[yPtr1];
			out[outPtr1]=0xff000000|clampRed(yy+ruv)|clampGreen(yy+guv)|clampByte(yy+buv);
		}
	}
}
