package unnamed;

/** A decoded YUV 4:2:0 picture: luma, Cr and Cb planes, rows packed at the strides the decoder reports. */
public class DecodedFrame {

   public byte[] plane0;
   public byte[] plane1;
   public byte[] plane2;
}
