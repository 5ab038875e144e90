/*
 * Wraps an already-encoded image as bytes, with no Graphics2D or Image behind it. All putImage
 * variants write the stored bytes unchanged and ignore any requested image format. Copying another
 * chart encodes it once through that chart's putImage.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Strings;

import java.awt.Graphics2D;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.io.OutputStream;

public class ByteArrayChart extends Chart
{

protected byte[] M_encodedImage;

protected ByteArrayChart()
	{
	super();
	}

public ByteArrayChart(int width,int height,ChartFactory factory,ChartAttributes attributes,byte[] data)
	{
	super(width,height,factory,attributes,null,null,null,null);
	M_encodedImage=data;
	}

public ByteArrayChart(Chart chart)
	{
	super(chart.M_width,chart.M_height,null,null,chart.M_annotatedShapes,null,null,null);
	// Another ByteArrayChart shares its byte array; any other chart is encoded into memory.
	if(chart instanceof ByteArrayChart) M_encodedImage=((ByteArrayChart)chart).M_encodedImage;
	else
		{
		try
			{
			ByteArrayOutputStream stream=new ByteArrayOutputStream();
			chart.putImage(stream);
			M_encodedImage=stream.toByteArray();
			}
		catch(IOException exception)
			{
			// An in-memory stream should not fail, so an IOException is rethrown as an Error
			// instead of being declared.
			throw new Error("ByteArrayChart:IOException while writing to a ByteArrayOutputStream:"+Strings.toString(exception));
			}
		}
	}

/**
 * Each call returns a fresh stream over the same array, so callers can read it independently.
 */
public InputStream getEncodedImage()
	{
	return new ByteArrayInputStream(M_encodedImage);
	}

public Graphics2D getGraphics()
	{
	return null;
	}

public Image getImage()
	{
	return null;
	}

public void putImage(OutputStream stream) throws IOException
	{
	stream.write(M_encodedImage);
	}

public void putImage(OutputStream stream,String image) throws IOException
	{
	putImage(stream);
	}

public void putImage(String file) throws IOException
	{
	OutputStream stream=new FileOutputStream(file);
	stream.write(M_encodedImage);
	stream.close();
	}

public void putImage(String file,String image) throws IOException
	{
	putImage(file);
	}

/**
 * Serialization writes this object itself.
 */
protected Object writeReplace() throws ObjectStreamException
	{
	return this;
	}
}
