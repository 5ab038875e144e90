package com.nortatix.graphics.codec;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

public interface ImageDecoder {
  /*************************************************************************
   *
   * Decode data from the specified InputStream, and return an
   * <code>Image</code> instance.
   *
   * @param inStream Input stream to decode
   *
   * @return <code>Image</code> instance containing the decoded data
   *
   * @exception IOException I/O error in reading data
   *
   ************************************************************************/
  Image decode(InputStream inStream)
    throws IOException;

  /***************************************************************************
   *
   * Return the file signatures associated with the class
   *
   * @return Array of signatures
   *
   ***************************************************************************/
  byte[][] getSignatures();
}
