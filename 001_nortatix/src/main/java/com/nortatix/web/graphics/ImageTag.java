package com.nortatix.web.graphics;

import com.nortatix.data.InvalidDataException;
import com.nortatix.graphics.ImageFactory;
import com.nortatix.graphics.SVGGraphicsContext;
import com.nortatix.graphics.codec.CodecFactory;
import com.nortatix.graphics.data.FontType;
import com.nortatix.graphics.data.PaintType;
import com.nortatix.graphics.data.StrokeType;
import com.nortatix.web.html.HTMLTag;
import com.nortatix.web.html.ImgTag;

import java.awt.Graphics2D;
import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpUtils;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * Generates html code for images and maps.  This class implements
 * the BodyTag interface.  Code in the tag body is evaluated and the
 * results can be used to initialize the image.  The body also
 * can contain ImageAreaTags to specify sections of the image with links to
 * other pages.
 * <p>
 * 
 * This tag gets an instance of java.awt.Graphics2D and stores in the
 * pageContext under the name "graphics".  This Graphics2d instance
 * can then be used to draw to the image.<br>
 *
 * <img align="center" src="../../../doc-files/grident.gif">
 *
 *
 * <p>An example of this would 
 * be to specify a paint for the image with ImageTag.setPaint() and
 * then use the RoundRectTag to draw a rounded rectangle to
 * which the current paint is applied.
 * <blockquote><pre><tt>
 *	    &lt;dv:image id="idx1"
 *		       imagetype="image/gif"  
 *		       imageheight="100"
 *		       imagewidth="400"
 *		       width="400" 
 *		       height="100"
 *		       paint="Gradient
 *		              (4  0 #28347F
 *		               When #96B1ED
 *		              400 0 #28347F)
 *		              "&#062;
 *		  &lt;dv:roundrect x="1" y="1" 
 *		       width="398" 
 *		       height="98" 
 *		       arcwidth="20" 
 *		       archeight="20"/&#062;
 *	      &lt;/dv:image&#062;
 *</tt></pre></blockquote>
 *
 * <br> Scope information: (relative to JSP Specification V 1.1) <br>
 * The image is passed to the user via a servlet (actually a
 * filter).  The output of this servlet is given the
 * same scope as the page containing the image tag and set 
 * the id attribute.  The different attribute
 * must therefore be different for more than one image to be used.
 * Initially set to PageContext.SESSION_SCOPE.
 * <ul><li>PageContext.PAGE_SCOPE: Not used</li>
 *     <li>PageContext.REQUEST_SCOPE: Stored in request scope - change last
 *	modified time on the jsp page. </li>
 *     <li>PageContext.SESSION_SCOPE: Stored in session scope - same
 *	as REQUEST_SCOPE</li>
 *     <li>PageContext.APPLICATION_SCOPE: Stored in application scope - same
 *	as REQUEST_SCOPE</li>
 * </ul>
 *
 * <br> Output to files instead of streams:<br>
 * As explained above, images are converted to streams, set in the servlet
 * context and sent to the user via a servlet that is run automatically. 
 * It is also possible to save the image into a physical file on the server
 * and set a pathname in the img tag of the generated page to point to this
 * file.
 * <p>
 * This attribute is called <tt>output</tt>.  The possible values for this 
 * attribute are:
 * <ul><li>"stream": The generated image is stored in the pageContext and
 *  	imgtag is added to the page. </li>
 *     <li>"file": The generated image is stored on the server in a file in the 
 *		temp directory. The file will be deleted on pageContext.session end.</li>
 *     <li>"/path/filename": The generated image is stored in the file 
 *			"/path/filename"  path is        relative to the root servlet
 *		directory. The file will be kept after the session. </li>
 * </ul>
 *<br>
 *
 * 
 * @see ImageAreaTag
 * @see CacheEntry
 */

public class ImageTag extends ImgTag implements BodyTag {
    public final static String AMP = "&amp;";

    /**
     * Name to use for servlet that dynamically creates images.
     */
    public final static String SERVLET_NAME = "dimage";

    /**
     * Indication that the image type should be automatically selected
     * based on the client device type.
     */
    public final static String AUTOMATIC = "automatic";

    protected String dataRef;

    protected String chartType;

    protected String attributesRef;

    protected String imageType;

    protected int imageHeight = 0;

    protected int imageWidth = 0;

    protected String imageParams;

    protected Date expiration = null;

    protected int scope = PageContext.SESSION_SCOPE;

    protected List imageAreas; // Holds image areas collected from the tag body

    protected Graphics2D g2;

    protected Image image; //For raster graphics

    protected String paint;

    protected String bgPaint;

    protected String stroke;

    protected String font;

    protected BodyContent bodyContent;

    protected boolean useWml = false;

    protected boolean skipBody = false;

    protected ImageArea[] imageArea;

    protected String servletUrl;

    protected static String USER_AGENT = "USER-AGENT";

    protected static String ACCEPT = "ACCEPT";

    protected SVGGraphicsContext graphicsContext;

    protected File outputFile = null;

    protected String outputMode = "stream";

    protected String tempDirPath = null;

    /**
     * Key for obtaining image id source from the page context.
     */
    protected final static String IMAGE_ID_SOURCE = "image_id_source";
    
    private String map = null;
    private static int counter = 0;
    private static String preCounter = null;
    private final static Random rand = new Random();
    static {
        preCounter = new StringBuffer("d")
                                .append(rand.nextInt(10))
                                .append(rand.nextInt(10))
                                .append(rand.nextInt(10)).toString();
    }

    private synchronized void checkRandom() {
        if (counter > 999999) {
            counter = 0;
            preCounter = new StringBuffer("d")
                                 .append(rand.nextInt(10)) 
                                 .append(rand.nextInt(10))
                                 .append(rand.nextInt(10)).toString();
        }
    }

    protected String createEmbedTag(String url) throws InvalidDataException {
		StringBuffer embedTag = new StringBuffer(
			       new StringBuffer("<embed width=\"").append(width).append("\"").toString());

		embedTag.append(
				     new StringBuffer(" height=\"").append(height).append("\" ").toString());
		synchronized(preCounter) {
			embedTag.append(
					      new StringBuffer("src=\"")
					      .append(url)
					      .append("?").append(preCounter).append("=").append(counter++).append("\" ").toString());
		}

		embedTag.append("type=\"image/svg-xml\" ");

		embedTag.append("pluginspage=\"http://www.adobe.com/svg/viewer/install\"");

		embedTag.append(getAttribute("border", border));
		embedTag.append(getAttribute("vspace", vspace));
		embedTag.append(getAttribute("hspace", hspace));

		embedTag.append("/>");
		checkRandom();
		return embedTag.toString();
	}

    protected String createFileSuffix() {
		if (imageType == null) {
			return ".tmp";
		} else if (imageType.indexOf("png") != -1 || imageType.indexOf("vnd.nortatix.wbmp") != -1) {
			return ".png";
		} else if (imageType.indexOf("jpeg") != -1 || imageType.indexOf("jpg") != -1) {
			return ".jpg";
		} else if (imageType.indexOf("vnd.wap.wbmp") != -1) {
			return ".wbmp";
		} else if (imageType.indexOf("svg") != -1) {
			return ".svg";
		} else if (imageType.indexOf("gif") != -1) {
			return ".gif";
		} else {
			return ".tmp";
		}
	}

    /**
     * Create html "img" tag.
     */
    protected String createImgTag(String url) {
		StringBuffer	tagString;
		Object	dummy = null;

		synchronized(preCounter) {
			tagString = new StringBuffer(
				new StringBuffer( "<img src=\"").append( url ).append( "?" ).append( preCounter ).append( "=" ).append(counter++).append( "\"" ).toString());

		}

		tagString.append( getAttributes() );
		
		tagString.append( "/>" );
		checkRandom();
		return tagString.toString();
    }

    /**
     * Determine if an output image file should be deleted on exit.
     * This is the case for application scope, for images without
     * expiration and for fixed filenames in session scope.
     */
    protected boolean deleteFileOnExit(String staticPath) {
	    return (scope == PageContext.APPLICATION_SCOPE ||
		    expiration == null ||
		    (scope == PageContext.SESSION_SCOPE &&
		     staticPath != null));
    }

    /**
     * Implement the bodytag interface.
     */
    public int doAfterBody() { return SKIP_BODY;}

    /**
     * Implement the bodytag interface.
     */
    public int doEndTag() throws JspException {
		try {
			if (!skipBody) {
				initImageArea();

				//if there are image areas, then generate val for usemap
				testUseMap();
									
				if (graphicsContext != null)
					save(graphicsContext);
				else
					save(image);
			} else {
				//if there are image areas, then generate val for usemap
				testUseMap();
			}
			if (!outputMode.equals("stream"))
				printImgTagForFile();
			else {
				String dim = new StringBuffer("id=").append(id).toString();
				printImgTag(dim);
			}
			printImgMap();
			
			if (imageArea == null)
				pageContext.setAttribute(new StringBuffer(String.valueOf(id)).append("Areas").toString(),new ImageArea[0]);
			else {
				pageContext.setAttribute(new StringBuffer(String.valueOf(id)).append("Areas").toString(),imageArea);
			}
			 
			release();
			return (EVAL_PAGE);

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new JspException(ex.toString());
		}
    }

    /**
     * Implement the bodytag interface.
     */
    public void doInitBody() throws JspException { }

    /**
     * Implement the bodytag interface.
     * An attribute called "graphics" is placed into the pagecontext.
     * This attribute is an instance of Graphics2D and can be
     * used for drawing directly.
     *
     * @see com.nortatix.web.graphics.ImageAreaTag
     */
    public int doStartTag() throws JspException {
		try {
			if (id == null)
			   id = generateId();

			imageAreas = new ArrayList();
			setDefaultAttributes();
			if (expiration == null) {
				initGraphics();
			} else {
				CacheEntry entry = load();

				if (entry != null && entry.isValid()) {
					imageArea = entry.getImageArea();
					width = entry.getWidth();
					height = entry.getHeight();
					skipBody = true;
					return (SKIP_BODY);
				} else {
					initGraphics();
				}
			}

			return (EVAL_BODY_BUFFERED);

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new JspException(ex.toString());
		}
  
	}


    /**
     * Check the mode and also if the file is fixed or automatic.
     */
    protected boolean findOutputFile() {
		String outpath = new String(outputMode);
		String filename = null;
		File dir = null;

		if (outpath.startsWith("/")) {
			//find pure directory path
			int length = outpath.length();
			for (int i = 1; i < length; i++) {
				if (outpath.charAt(i) != '/') {
					outpath = new StringBuffer("/").append(outpath.substring(i)).toString();
					i = length;
					length = outpath.length();
				}
			}

			int lastSlash = outpath.lastIndexOf("/");

			if (!outpath.endsWith("/") && lastSlash != 0) {
				filename = outpath.substring(lastSlash+1);
				outpath = outpath.substring(0,lastSlash);
			}

			dir = new File(pageContext.getServletContext().getRealPath(outpath));

			if (dir.mkdirs() || dir.exists()) {
				tempDirPath = outpath;
				if (!tempDirPath.endsWith("/"))
					tempDirPath = new StringBuffer(String.valueOf(tempDirPath)).append("/").toString();
			} else {
				dir = null;
				filename = null;
			}

		} else {
			if (outpath.length() > 0) {
				filename = outpath;
			}
		}
	
		if (dir == null) { //use the directory of the current page
			String contextPath = request.getServletPath();
			int end = contextPath.lastIndexOf('/');
			contextPath = contextPath.substring(0, end);

			dir = new File(pageContext.getServletContext().getRealPath(contextPath));
		}

		try {
			if (filename == null) {
				outputFile = File.createTempFile("nortatix", createFileSuffix(), dir);
			} else {
				outputFile = new File(new StringBuffer((dir != null ? new StringBuffer(dir.getPath()).append("/").toString() : ""))
						      .append(filename).toString());

				outputFile.createNewFile();
			}

			if (deleteFileOnExit(filename))
				outputFile.deleteOnExit();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return (filename == null);
    }

    /**
     * Generate an automatic id to be used if the id is not set.
     * The automatic ID is retrieved from the page context.  If the
     * id does not exist, an id 0 is used.
     */
    protected String generateId() {
        String name = ((HttpServletRequest)pageContext.getRequest()).getServletPath();
        name = name.replace('/', '_');

        Integer idSource = (Integer)pageContext.getAttribute(IMAGE_ID_SOURCE);
        Integer nextIdSource;
        String newId;
        if (idSource == null) {
            newId = new StringBuffer(String.valueOf(name)).append(0).toString();
            nextIdSource = new Integer(1);
        } else {
            newId = new StringBuffer(String.valueOf(name)).append(idSource.toString()).toString();
            nextIdSource = new Integer(idSource.intValue() + 1);
        }
        pageContext.setAttribute(IMAGE_ID_SOURCE, nextIdSource);

        return newId;
    }

    /**
     * Get the base URL of the current request.  If an https URL cannot
     * be created, an http URL on the same server is returned instead.
     */
    public static URL getContextUrl(HttpServletRequest request)
	throws MalformedURLException {
	String url = HttpUtils.getRequestURL(request).toString();
	String baseUrl =
	    url.substring(0, url.lastIndexOf("/") + 1);

	try {
	    return new URL(baseUrl);
	} catch (MalformedURLException e) {
	    if (baseUrl.startsWith("https")) {
		String httpBaseUrl =
		    baseUrl.substring(baseUrl.indexOf('/', 8));
		return new URL("http",
			       ((ServletRequest)request).getServerName(),
			       httpBaseUrl);
	    } else {
		return null;
	    }
	}
    }

    /**
     * Get the actual page this ImageTag is in. This is used for automatic reload
     */
    protected File getJspPage() {
		String newContextPath = request.getServletPath();
		String realpath = pageContext.getServletContext().getRealPath(newContextPath);
		if (realpath != null)
			return new File(realpath);
		return null;
    }

    /**
     * Initialize instances of graphics and paint.
     */
    protected void initGraphics() throws Exception {
		if (imageType.equalsIgnoreCase("image/svg-xml")) {
			graphicsContext = new SVGGraphicsContext();
			g2 = graphicsContext.getGraphics();
			image = null;
		} else {
			image = ImageFactory.createBufferedImage(imageWidth, imageHeight, imageParams);
			g2 = (Graphics2D)image.getGraphics();
		}
		if (bgPaint != null)
			g2.setPaint(PaintType.create(bgPaint, getContextUrl(request)));

		g2.fillRect(0,0, imageWidth, imageHeight);

		if (font != null)
			g2.setFont(FontType.create(font));

		if (paint != null)
			g2.setPaint(PaintType.create(paint, getContextUrl(request)) );

		if (stroke != null)
			g2.setStroke(StrokeType.create(stroke));

		pageContext.setAttribute("graphics", g2);
		pageContext.setAttribute("width", new Integer(imageWidth));
		pageContext.setAttribute("height", new Integer(imageHeight));
    }

    /**
     * Get all static image areas that were included inside this
     * image tag.
     */
    protected void initImageArea() {
        if (imageAreas.isEmpty())
            return;
	    if (usemap != null && !usemap.equalsIgnoreCase("true"))
		    return;
            
        imageArea = (ImageArea [])imageAreas.toArray(new ImageArea[0]);
    }

    protected static boolean isWapDevice(HttpServletRequest request) {
	String accept = request.getHeader(ACCEPT);
	String userAgent = request.getHeader(USER_AGENT);

	if (accept != null && accept.indexOf("application/vnd.wap.wml") != -1)
	    return true;

	return false;
    }


    protected CacheEntry  load() {


		Object e = pageContext.getAttribute(id, scope);

		if (e instanceof CacheEntry)
			return (CacheEntry)e;
    
		return null;

    }

    /**
     * Print the attributes of the <map>.
     */
    protected void printImgMap() throws IOException {
		//if this is a wml device then no imagemap
		if (useWml)
			return;

		if (imageArea == null)
			return;

		if (graphicsContext == null) {
			StringBuffer toWrite = new StringBuffer(
					    new StringBuffer("\n<map name=\"").append( map ).append("map").append("\">\n").toString());
							     
			int i = 0;
			while (i < imageArea.length) {
				toWrite.append(
							  new StringBuffer("<area shape=\"").append( imageArea[i].getShapeName() ).toString());
				toWrite.append(
							  new StringBuffer("\" coords=\"").append( imageArea[i].getCoords() ).toString());

				if (imageArea[i].getName() != null)
					toWrite.append(
								      new StringBuffer("\" alt=\"").append( imageArea[i].getName() ).toString());

				toWrite.append(
							  new StringBuffer("\" href=\"").append( imageArea[i].getUrl() ).append( "\">\n" ).toString());
				i++;
			}

			toWrite.append("</map>\n");
			pageContext.getOut().write(toWrite.toString());
		}

    }

    protected void printImgTag( String ref) throws IOException {
		// Finds the current URL we are at
		String url;
		if (servletUrl != null) {
			url = new StringBuffer(String.valueOf(servletUrl)).append("?").append(ref).toString();
		} else {
			url = new StringBuffer(String.valueOf(request.getContextPath())).append("/").append(SERVLET_NAME).append("?").append(ref).toString();
		}
		String fullTag = null;

		if (graphicsContext != null) {
			try {
				fullTag = createEmbedTag(response.encodeURL( url ));
			} catch (InvalidDataException e) {
				System.out.println(e.getMessage());
				System.out.println("ImageTag:printImgTag: Using normal image");
				fullTag = createImgTag(response.encodeURL( url ));
			}
		} else
			fullTag = createImgTag(response.encodeURL( url ));

		pageContext.getOut().write(fullTag);
	}

    protected void printImgTagForFile() throws IOException {
		FileCacheEntry e = (FileCacheEntry) load();
		pageContext.getOut().write(e.getHTMLTag());
    }
    
	/**
	 * @see javax.servlet.jsp.tagext.Tag#release()
	 */
	public void release() {
		super.release();
		g2 = null;
		image = null;
		paint = null;
		bgPaint = null;
		stroke = null;
		font = null;
		scope = PageContext.SESSION_SCOPE;
		imageHeight = 0;
		imageWidth = 0;
		imageType = null;
		imageAreas = null;
		useWml = false;
		skipBody = false;
		imageArea = null;
		servletUrl = null;
		imageParams = null;
		graphicsContext = null;
		outputFile = null;
		tempDirPath = null;
		expiration = null;
		map = null;
		outputMode = "stream";
	}

    /**
     * Save the image to the session and add an image=id parameter
     * to the response page.	<br>outputMode can be:
     * <ul><li>"stream": The generated image is stored in the pageContext and
     *	 	imgtag is added to the page. </li>
     *       <li>"file": The generated image is stored on the server in a file in the
     *			temp directory. The file will be deleted on pageContext.session end.</li>
     *       <li>"/path/filename": The generated image is stored in the file
     *			"/path/filename"  path is        relative to the root servlet directory.
     *		The file will be kept after the session. </li>
     *</ul>
     */
    protected void save(Object image) {
		if (id == null)
			id = generateId();

		if (!outputMode.equals("stream"))
			saveToFile(image);
		else {
			final CacheEntry cacheEntry = new CacheEntry(image, imageType, expiration, imageArea, width, height, imageParams, getJspPage());
			pageContext.setAttribute(id, cacheEntry, scope);
		}
    }


    /**
     * Saves the image to file in the temporary directory. The file remains
     * only for the duration of the pageContext.session. Warning: If the caching ImageTag
     * is used to show the same static image to many people in different sessions there could 
     * be problems with the image being temporarily unavailable or old images being cached.
     */

    protected synchronized void saveToFile(Object image) {

		try {
			boolean automatic = findOutputFile();
			FileCacheEntry e;
			String path = null;
			String filename = outputFile.getName();
		
			if (tempDirPath != null)
				filename = new StringBuffer(String.valueOf(request.getContextPath())).append(tempDirPath).append(filename).toString();
		
			OutputStream stream = new BufferedOutputStream((
									   new FileOutputStream(outputFile)));

			if (image instanceof Image) {
				CodecFactory.getImageEncoder(imageType, imageParams)
						.encode(CodecFactory.createBufferedImage((Image)image), stream);
		
				path = createImgTag(filename);
			} else if (image instanceof SVGGraphicsContext) {
				((SVGGraphicsContext)image).write(stream);
				path = createEmbedTag(filename);
			}
		
			stream.close();
			e = new FileCacheEntry(outputFile, 
					       path, expiration, scope, automatic);
			pageContext.setAttribute(id, e, scope);
		} catch (Exception ex) {
		        ex.printStackTrace();
		}
    }

    public void setBgPaint(String bgPaint) {
        if (HTMLTag.isValidString(bgPaint))
            this.bgPaint = bgPaint;
    }

    public void setBgpaint(String bgPaint) {
        setBgPaint(bgPaint);
    }

    /**
     * Implement the bodytag interface.
     */
    public void setBodyContent(BodyContent bodyContent) {
        this.bodyContent = bodyContent;
    }

    /**
     * Specify how long to cache this image.  Possible values are
     * a number of seconds or a value understood by
     * CacheEntry.getExpirationDate.
     */
    public void setCacheTime(String cacheTime) {
		if (HTMLTag.isValidInteger(cacheTime)) {
			long time = Long.parseLong(cacheTime);

			time *= 1000;
			if (time > 0) {
				expiration = new Date(System.currentTimeMillis()+time);
			}
	
    	} else 
	    	expiration = CacheEntry.getExpirationDate(cacheTime);
    }

    public void setCachetime(String cacheTime) {
        setCacheTime(cacheTime);
    }

    public void setColor(String paint) {
        setPaint(paint);
    }

    protected void setDefaultAttributes() {
        if (alt == null)
            alt = "image";
        if (imageWidth == 0)
            imageWidth = width;
        if (imageHeight == 0)
            imageHeight = height;

        if (imageType == null) {
            useWml = isWapDevice(request);

            if (useWml == true)
                imageType = "image/vnd.wap.wbmp";
            else
                imageType = "image/png";
        }
    }

    public void setFont(String font) {
        if (HTMLTag.isValidString(font))
            this.font = font;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Specify height of image in pixels.
     */
    public void setImageHeight(String value) {
        if (HTMLTag.isValidString(value))
            setImageHeight(Integer.parseInt(value));
    }

    public void setImageParams(String imageParams) {
        if (HTMLTag.isValidString(imageParams))
            this.imageParams = imageParams;
    }

    public void setImageType(String imageType) {
        if (HTMLTag.isValidString(imageType)) {
            if (!imageType.equalsIgnoreCase(AUTOMATIC))
                this.imageType = imageType;
        }
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Specify width of image to make in pixels.
     */
    public void setImageWidth(String value) {
		if (HTMLTag.isValidString(value))
			setImageWidth(Integer.parseInt(value));
    }

    public void setImageheight(int imageHeight) {
        setImageHeight(imageHeight);
    }

    public void setImageparams(String imageParams) {
        setImageParams(imageParams);
    }

    public void setImagetype(String imageType) {
        setImageType(imageType);
    }

    public void setImagewidth(int imageWidth) {
        setImageWidth(imageWidth);
    }

    /**
     * Set the output mode.  The possible values are "stream",
     * "file" and "/path/filename".  Defaults to "stream".
     */
    public void setOutput(String outMode) {
		String newmode = outMode.trim();
		if (!newmode.equals("stream"))
			if (newmode.equals("file"))
				outputMode = "";
			else
				outputMode = newmode;
    }

    public void setPaint(String paint) {
        if (HTMLTag.isValidString(paint))
            this.paint = paint;
    }

    /**
     * Set the scope attribute.  Possible values are:
     * <ul><li>application: PageContext.APPLICATION_SCOPE</li>
     * <li>default: PageContext.SESSION_SCOPE</li>
     * </ul>
     */
    public void setScope(String scopeName) {
		if (!HTMLTag.isValidString(scopeName))
			return;

		if (scopeName.trim().toLowerCase().equals("application")) {
			scope = PageContext.APPLICATION_SCOPE;
		} else { //default
			scope = PageContext.SESSION_SCOPE;
		}
    }

    public void setServletUrl(String url) {
        servletUrl = url;
    }

    public void setStroke(String stroke) {
        if (HTMLTag.isValidString(stroke))
            this.stroke = stroke;
    }
    
    /**
     * Set the usemap value when image areas are present.
     */
    private void testUseMap() {	
		if (imageArea != null) {
			String contextPath = ((HttpServletRequest)pageContext.getRequest()).getServletPath();
			map = contextPath.substring(contextPath.lastIndexOf('/') + 1);
			usemap = new StringBuffer("#").append(map).append("map").toString();
		} else
			usemap = null;

		if (useWml == true)
			usemap = null;	
	}	

    /**
     * Class to save images via the filecache.
     */
    protected class FileCacheEntry extends CacheEntry
    implements HttpSessionBindingListener{
        protected String htmlTag;

        /**
         * Whether the file is deleted when this entry is unbound; set when
         * the filename was generated automatically.
         */
        protected boolean fileCacheRemoves;

        FileCacheEntry(File data, String tag, Date age, int scope,
		       boolean autoFileName) {
	        super(data, age);
			super.created = data.lastModified();

			htmlTag = tag;
	        super.scope = scope;
	        super.jspPage = ImageTag.this.getJspPage();
	        fileCacheRemoves = autoFileName;
        }

        /**
     	 * Get the pregenerated html tag that represents this image cache.
     	 */
        String getHTMLTag() { return htmlTag; }

        /**
     	 * The entry is valid if the age is ok and the data exists.
     	 */
        public boolean isValid() {
			if (super.expiration != null && System.currentTimeMillis() > super.expiration.getTime())
				return false;

			if (super.jspPage != null && super.jspPage.lastModified() > super.created)
				return false;

			return ((super.data != null && ((File)super.data).exists()));
	    
        }

        /**
     	 * Set the data object that this cache entry will manage.
     	 * The data must be a file or it is ignored.
     	 */
        public void setData(Object data) {
			if (data instanceof File)
	    		super.data = data;
		
        }

        public void valueBound(HttpSessionBindingEvent e) {}

        /**
     	 * When this entry is unbound, it deletes the file if the filename
     	 * was generated automatically.
     	 */
        public void valueUnbound(HttpSessionBindingEvent e) {
			if (fileCacheRemoves) {
				try {
				    ((File)data).delete();
				} catch (Exception ex) { ex.printStackTrace(); }
			}
        }
    } //FileCacheEntry
}
