package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the JDK's removed com.sun JPEG codec (com.sun.image.codec.jpeg, gone since Java 7):
 * decodes a JPEG stream with the JPEG reader of javax.imageio.
 */
public class JPEGImageDecoder {

   private final InputStream src;

   JPEGImageDecoder(InputStream src) {
      this.src = src;
   }

   public BufferedImage decodeAsBufferedImage() throws IOException {
      Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg");
      // Without a JPEG reader, next() throws NoSuchElementException.
      ImageReader reader = readers.next();
      try (ImageInputStream in = ImageIO.createImageInputStream(this.src)) {
         reader.setInput(in);
         return reader.read(0);
      } finally {
         reader.dispose();
      }
   }
}
