package com.zallador.commons.xml;

import java.io.OutputStream;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class for SAX handlers that write their output to an output stream.
 *
 * @see org.xml.sax.ContentHandler
 *
 */
public abstract class WriterContentHandler extends DefaultHandler {

  /**
   * Sets the output stream this handler writes to.
   *
   * @param anS the output stream
   */
  public abstract void setOutputStream(OutputStream anS);

} // WriterContentHandler
