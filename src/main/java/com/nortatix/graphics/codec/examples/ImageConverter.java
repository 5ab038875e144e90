package com.nortatix.graphics.codec.examples;

import com.nortatix.core.NotFoundException;
import com.nortatix.graphics.codec.CodecFactory;

import java.awt.Image;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class provides a simple file-to-file transcoding utility using
 * the CodecFactory image codecs.  The usage is:
 *
 * <pre>
 * java com.nortatix.graphics.codec.examples.ImageConverter [input file] [output file] [output MIME type]
 * </pre>
 *
 * <p>The MIME type is optional; if it is not specified, it is
 * built as "image/" followed by the file extension
 * of the output file.</p>
 */
public class ImageConverter
{
	public static void main(String[] args)
	{
		try { // Open input file
			FileInputStream in = new FileInputStream(args[0]);

			String mime = null;
			if (args.length < 3) { // Determine output MIME type
				String ext = null;
				StringTokenizer st = new StringTokenizer(args[1],".");
				while (st.hasMoreTokens())
					ext = st.nextToken();
				mime = new StringBuffer("image/").append(ext).toString();
			}
			else mime = args[2];

			Image image = null; // Read, decode and close input file
			try { image = CodecFactory.getImage(in); in.close(); }
			catch (IOException e)
			{
				System.err.println(new StringBuffer("ImageConverter failed: ")
					.append(e.getMessage()).toString());
				System.exit(1);
			}

			FileOutputStream out = new FileOutputStream(args[1]); // Open output file once the input is decoded
			try { // Encode and write, and close output file
				CodecFactory.putImage(image,out,mime);
				out.close();
			}
			catch (NotFoundException e)
			{
				System.err.println(new StringBuffer("ImageConverter failed: no encoder for MIME type ")
					.append(mime).toString());
				out.close();
				System.exit(1);
			}
		}
		catch (IOException e)
		   { System.err.println("ImageConverter failed:");
		     e.printStackTrace(); System.exit(1); }
		catch (Exception e)
			{ System.out.println("ImageConverter usage:");
		      System.out.println("java com.nortatix.graphics.codec.examples.ImageConverter [input file] [output file] [output MIME type]");
			  System.out.println();
		      e.printStackTrace(); System.exit(1); } // Quit
		System.exit(0); // End program
	}
}
