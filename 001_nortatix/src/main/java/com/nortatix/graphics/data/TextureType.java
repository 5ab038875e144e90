package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.URLFactory;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.data.Type;
import com.nortatix.graphics.codec.CodecFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A texture used to paint, i.e. fill, an area in the AWT.
 */
public
class
TextureType
	extends PaintType
{
/**
 * Tag naming this type.
 */
public static final String          TAG       = "TEXTURE";



/**
 * Cache mapping lower case name tokens to soft references to their decoded
 * textures.
 */
private static Hashtable TEXTURES = new Hashtable();



/**
 * Mapping between lower-case texture names and serializations in the RGB
 * color model, as read from the {@code textures} resource bundle.
 */
private static Hashtable DATA      = new Hashtable();
/**
 * Prefix of a comment running to the end of the line in texture data.
 */
private static final char        IMAGEDATA  = 35;
private static final char        IMAGEFILE  = '/';
static{
    try{
    	Type.CLASS = Class.forName("java.awt.Image");



	String name = "textures";
        ResourceBundle bundle =
            ResourceBundle.getBundle("com.nortatix.graphics.data." + name,
                                     Locale.getDefault()
                                    );
        Enumeration names = bundle.getKeys();
        while (names.hasMoreElements()){
            String texture = (String)names.nextElement();
            String data = bundle.getString(texture);
	    texture = texture.toLowerCase();
            try{DATA.put(texture, data);}
            catch(Exception exception){
                System.err.println("TextureType:init:Texture '" + texture +
                                   "' loading with texture data '" + data +
                                   "' failed:"
                                  );
                exception.printStackTrace();
            }
        }
    }
    catch(Exception exception){
        System.err.println("TextureType:static initializer:");
        exception.printStackTrace();
    }
}



/**
 * Copy of the given type.
 */
public
TextureType(TextureType type){super(type);}



/**
 * Instance for the given texture description.
 */
public
TextureType(String description){this(description, null);}



/**
 * Instance for the given texture description and context URL.
 */
public
TextureType(String description, URL authority){super(TAG, description, authority);}



/**
 * Retrieve the texture.
 */
public static
BufferedImage
decode(String data, ParsePosition position, URL authority)
    throws InvalidDataException
{if (data == null) return null;
    int offset = 0;
    if (position != null){
        offset = position.getIndex();
        data = data.substring(offset);
    }
    String texture = data.toLowerCase();



    BufferedImage image = null;
    synchronized(TEXTURES){
        Reference reference = (Reference)TEXTURES.get(texture);
        if (reference != null){image = (BufferedImage)reference.get();}
    }
    if (image != null){
        if (position != null){position.setIndex(offset);}
        return image;
    }



    String alias = (String)DATA.get(texture);
    if (alias != null){
        image = decode(alias, null, null);
	if (image != null){putTexture(texture, image);}
    }
    else{
        String delimiters = " \t\n\r\f";
        StringTokenizer tokenizer =
            new StringTokenizer(data, delimiters, true);
        boolean head = false;
        boolean resolutionX = false;
        boolean resolutionY = false;
        int color = 0;
	int height = 0;
	int index = 0;
	int length = 0;
	int row = 0;
	int[] sample = new int[3];
	int width = 0;
	while (tokenizer.hasMoreTokens()){
	    String token = tokenizer.nextToken(delimiters);
	    if (delimiters.indexOf(token) < 0){
		if (token.charAt(0) == IMAGEDATA){
		    if (!tokenizer.hasMoreTokens()){
			if (position != null){position.setErrorIndex(offset);}
			throw new InvalidDataException(
			    "TextureType:decode:Unexpected trailing comment:" + data
			);
		    }
		    length += token.length();
		    token = tokenizer.nextToken("\n");
		}
                else if (!head){
		    if (!token.equals("P3")){
                        InputStream source = null;
			try{
                            source = ClassLoader.getSystemResourceAsStream(
                                "com/neuslab/graphics/data/textures/" + token
                            );


                            // Same resource, named with the platform's file separator.
                            if (source == null){
                                String separator = System.getProperty("file.separator");
                                if (separator == null){separator = "\\";}
                                source = ClassLoader.getSystemResourceAsStream(
                                    "com" + separator + "neuslab" + separator +
                                    "graphics" + separator + "data" + separator +
                                    "textures" + separator + token
                                );
                            }



                            // Local file, else URL in the context of the authority.
                            if (source == null){
                                File file = new File(token);
                                if (file.canRead()){source = new FileInputStream(file);}
                                else{
                                    URL address = URLFactory.create(token, authority);
                                    source = address.openStream();
                                }

                                return CodecFactory.createBufferedImage(
                                    CodecFactory.getImage(source)
                                );
                            }



                            StringBuffer serialization = new StringBuffer();
                            byte[] bytes = new byte[100];
                            for (int count = source.read(bytes);
                                 count > 0;
                                 count = source.read(bytes)
                                ){
                                serialization.append(
                                    new String(bytes, 0, count)
                                );
                            }
			    return decode(serialization.toString(), position, authority);
                        }
                        catch(Exception exception){
                            if (position != null){position.setErrorIndex(offset);}
                            throw new InvalidDataException("TextureType:decode:" +
                                                           "Loading for token '" + token + "' failed:" +
                                                           exception.getMessage()
                                                          );
                        }
                        finally{
                            try{if (source != null){source.close();}}
                            catch(Exception exception){
                                System.err.println("TextureType:decode:External resource for '" + token +
                                                   "' did not close normally:" +
                                                   exception.getMessage()
                                                  );
                            }
                        }


                    }
                    head = true;
                }
		else if (!resolutionY){
		    if (!resolutionX){
			width = Integer.parseInt(token);
			resolutionX = true;
		    }
		    else{
			height = Integer.parseInt(token);
			resolutionY = true;
			image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
		    }
		}
		else{
		    sample[index++] = Integer.parseInt(token);
		    if (index == 3){
			image.setRGB(row, color, sample[0] | (sample[1] << 8) | (sample[2] << 16));
			index = 0;
			row++;
			if (row == width){
			    row = 0;
			    color++;
			    if (color == height){
                                return image;
			    }
			}
		    }
		}
	    }
	    offset += token.length();
	}
	if (position != null){position.setErrorIndex(offset);}
	throw new InvalidDataException(
	    "TextureType:decode:Unexpected end of texture data:" + data
	);
    }

    return image;
}



/**
 * Clone the attributes.
 */
public
Dupable
dup(){return new TextureType(this);}



/**
 * Extend {@code super} to compare tagged class.
 * @param object Object being compared.
 * @return {@code True} if this object is equivalent in value to the specified
 * object.
 */
public
boolean
equals(Object object){
    return super.equals(object) && (object instanceof TextureType);
}



/**
 * Catalog of currently cached textures.
 */
public static Hashtable
getCache(){return TEXTURES;}



/**
 * SQL type code for the type.
 */
public
int
getSQLCode(){return Types.BLOB;}



/**
 * SQL name for the type.
 */
public
String
getSQLName(){return "BLOB";}



/**
 * Catalog of currently pre-loaded textures.
 */
public static Hashtable
getTextures(){
    return DATA;
}



/*
 * Confidence test.
 */
public static void main(String[] argv){
    System.out.println();
    System.out.println("Textures:");
    System.out.println("---------");
    for (Object alias : DATA.keySet()){
        String name = alias.toString();
        String data = (String)DATA.get(name);
        System.out.print(name + " = ");
        System.out.flush();
        try{
            decode(name, null, null);
            System.out.println(data);
        }
        catch(Exception exception){
            System.out.println("FAILED");
            exception.printStackTrace();
        }
    }


    System.out.println();
    System.out.println("Loaded:");
    System.out.println("-------");
    for (Object alias : TEXTURES.keySet()){
	String name = alias.toString();
	boolean loaded =
	    (((Reference)TEXTURES.get(name)).get() != null);
	System.out.println(name + " = " + loaded);
    }


    System.out.println();
    System.out.print("Exhausting memory ... ");
    System.out.flush();
    try{
        Vector hog = new Vector();
        while(true) hog.add(new byte[1024 * 1024]);
    }
    catch (OutOfMemoryError meh){
        System.out.println("done.");


        System.out.println();
        System.out.println("Loaded after GC:");
        System.out.println("----------------");
        for (Object alias : TEXTURES.keySet()){
	    String name = alias.toString();
	    boolean loaded =
	        (((Reference)TEXTURES.get(name)).get() != null);
	    System.out.println(name + " = " + loaded);
        }
    }
}



/**
 * Register the given image as a reference-softened cache entry under the
 * specified texture name.
 */
public static
void
putTexture(String name, BufferedImage image){
    synchronized(TEXTURES){
        if (image != null) TEXTURES.put(name, new SoftReference(image));
        else TEXTURES.remove(name);
    }
}



/**
 * Register the given texture data under the specified texture name and
 * remove any reference-softened cache entry associated with the name.
 */
public static
void
putTexture(String name, String data){
    synchronized(DATA){
        if (data != null) DATA.put(name, data);
        else DATA.remove(name);
    }
    putTexture(name, (BufferedImage)null);
}



/**
 * Convert the object to data value form.
 * @param object Object to be converted.
 * @return The data value representation of the object.
 * @exception InvalidDataException The object could not be converted.
 */
public
DataValue
toData(Object object) throws InvalidDataException {
    if (object == null) throw new NullDataException("TextureType:toData");
    if (object instanceof BufferedImage)
	return new TextureData(this, (BufferedImage) object, -1, -1, true);
    return toData(object.toString(), null);
}



/**
 * Convert the unparsed string to data value form.
 * @param unparsed Unparsed data description.
 * @param position Optional position in the data which the conversion was to
 * start at. If not {@code null} then its index field will be updated upon
 * return to indicate the position of the parsing error, or of where to start
 * for the next parse.
 * @return A data value for the object corresponding to the description.
 * @exception InvalidDataException The description does not properly represent
 * an instance of the class.
 */
public
DataValue
toData(String unparsed, ParsePosition position)
    throws InvalidDataException {
    return new TextureData(this, unparsed, position);
}



public
DataValue
toData(CallableStatement resource, int index)
    throws SQLException{
    return new TextureData(this, resource.getBlob(index));
}



public
DataValue
toData(ResultSet resultset, int column)
    throws SQLException{
    return new TextureData(this, resultset.getBlob(column));
}
}
