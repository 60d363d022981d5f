package com.sun.image.codec.jpeg;

import java.io.InputStream;

/**
 * Stand-in for the JDK's removed com.sun JPEG codec (com.sun.image.codec.jpeg, gone since Java 7):
 * the factory of {@link JPEGImageDecoder}s, which decode through javax.imageio.
 */
public class JPEGCodec {

   public static JPEGImageDecoder createJPEGDecoder(InputStream src) {
      return new JPEGImageDecoder(src);
   }
}
