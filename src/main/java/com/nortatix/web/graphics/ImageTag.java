package com.nortatix.web.graphics;

import com.nortatix.core.NotFoundException;
import com.nortatix.data.InvalidDataException;
import com.nortatix.graphics.AnnotatedGraphics2D;
import com.nortatix.graphics.AnnotatedShape;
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
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpUtils;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * JSP body tag that creates a graphics context for drawing an image
 * (raster or SVG) and replaces itself with an <code>&lt;img&gt;</code>
 * or <code>&lt;embed&gt;</code> tag referring to the generated image.
 *
 * The graphics, width and height are published in the page context as
 * <code>nortatix_graphics</code>, <code>nortatix_width</code> and
 * <code>nortatix_height</code>. Annotated shapes drawn into the graphics
 * are turned into an HTML image map.
 *
 * The image is either kept in a cache entry and served by the image
 * servlet, or written to a file. When a cache time is given, a valid
 * cached entry is reused and the tag body is skipped.
 */

public class ImageTag extends ImgTag implements BodyTag {
    // img tag class variables
    /** &amp; */
    public static final String AMP =  "&amp;";
    
    // Default servlet url.
    /** The default url for DImageServlet. */
    public static final String DEFAULT_SERVLET_URL = "dimage";
    
    /** The automatic image type. */
    public static final String AUTOMATIC = "automatic";
    
    // Request headers.
    /** Name of the user agent request header. */
    protected static final String USER_AGENT =  "USER-AGENT";
    
    /** Name of the accept request header. */
    protected static final String ACCEPT =  "ACCEPT";
    
    // Page context attributes.
    /** Name of the value used to generate the image id. */
    protected static final String IMAGE_ID_SOURCE =  "image_id_source";
    
    protected static final String STREAM =  "stream";
    
    protected static final String FILE =  "file";
    
    protected static final String DEFAULT_OUTPUT = STREAM;
    
    // instance variables
    
    protected String imageType;
    
    protected Integer imageHeight;
    
    protected Integer imageWidth;
    
    protected String imageParams;
    
    protected String htmlImgTag;
    
    protected Date expiration;
    
    protected int scope;
    
    /**
     * List of annotated shapes drawn into the image.
     */
    protected List annotatedShapes;
    
    /**
     *  Graphics used for drawing the image.
     */
    protected Graphics2D g2;
    
    /**
     *  Raster image being drawn, null for SVG.
     */
    protected Image image;
    
    protected String paint;
    
    protected String bgPaint;
    
    protected String stroke;
    
    protected String font;
    
    protected boolean useWml;
    
    protected boolean skipBody;
    
    protected String servletUrl;
    
    // javax.servlet.jsp tag implementation variables
    protected SVGGraphicsContext graphicsContext;
    
    protected File outputFile;
    
    protected String outputMode;
    
    protected boolean randomParam;
    
    protected String tempDirPath;
    
    protected BodyContent bodyContent;
    
    private static int counter = 0;
    
    private static String preCounter = null;
    
    private static final Random rand = new Random();
    
    protected byte[] encodedImage;
    
    static {
	preCounter = new StringBuffer("d").append(rand.nextInt(10))
	    .append(rand.nextInt(10))
	    .append(rand.nextInt(10)).toString();
    }
    
    public ImageTag() {
	init();
    }
    
    protected String addRandomParameter(String src) {
	if (!randomParam) {
	    return src;
	}
	
	String conc = "?";
	
	if (src.indexOf("?") != -1) {
	    conc = AMP;
	}
	
	synchronized (preCounter) {
	    src = new String(new StringBuffer(src).append(conc)
			     .append(preCounter)
			     .append("=").append(counter++).toString());
	}
	
	checkRandom();
	return src;
    }
    
    private synchronized void checkRandom() {
	if (counter > 999999) {
	    counter = 0;
	    preCounter = new StringBuffer("d").append(rand.nextInt(10))
		.append(rand.nextInt(10))
		.append(rand.nextInt(10)).toString();
	}
    }
    
    protected String createEmbedTag(String source) throws InvalidDataException {
	StringBuffer buf = new StringBuffer(new StringBuffer("<embed width=\"").append(width).append("\"").toString());
	buf.append(new StringBuffer(" height=\"").append(height).append("\" ").toString());
	buf.append(new StringBuffer("src=\"").append(addRandomParameter(source)).append("\" ").toString());
	buf.append("type=\"image/svg-xml\" ");
	buf.append("pluginspage=\"http://www.adobe.com/svg/viewer/install\"");
	buf.append(getAttribute("border", border));
	buf.append(getAttribute("vspace", vspace));
	buf.append(getAttribute("hspace", hspace));
	buf.append("/>");
	return buf.toString();
    }
    
    protected String createFileSuffix() {
	String fileSuffix = null;
	if (imageType == null) {
	    fileSuffix = ".tmp";
	} else if (imageType.indexOf("vnd.nortatix.wbmp") != -1) {
	    fileSuffix = ".png";
	} else {
	    String buf = imageType.substring(imageType.lastIndexOf('/') + 1);        
	    int index = imageType.lastIndexOf('.');
	    if (index != -1) {
		fileSuffix = imageType.substring(index);
	    } else {
		fileSuffix = new StringBuffer(".").append(buf).toString();
	    }
	}
	return fileSuffix;
    }
    
    protected void createImageMap() throws IOException {
	if (id == null) {
	    return;
	}
	
	if (annotatedShapes == null && g2 instanceof AnnotatedGraphics2D) {
	    annotatedShapes = ((AnnotatedGraphics2D)g2).getAnnotatedShapes();
	}
	
	if (annotatedShapes != null) {
	    pageContext.setAttribute(id, annotatedShapes);
	} else {
	    pageContext.setAttribute(id, new ArrayList());
	}
	
	if (graphicsContext == null) {
	    // No SVG document.
	    if (annotatedShapes == null) {
		return;
	    }
	    if (annotatedShapes.isEmpty()) {
		return;
	    }
	    // No image maps for WML.
	    if (useWml) {
		return;
	    }
	    
	    // An explicit usemap other than "true" is kept as given.
	    if (usemap != null && !usemap.equalsIgnoreCase("true")) {
		return;
	    }
	    
	    usemap = new StringBuffer("#").append(id).append("map").toString();
	    StringBuffer buf = new StringBuffer();
	    buf.append(new StringBuffer("\n<map name=\"").append(id).append("map").append("\">\n").toString());
	    
	    AnnotatedShape ashape;
	    Iterator it = annotatedShapes.iterator();
	    while (it.hasNext()) {
		ashape = (AnnotatedShape)it.next();
		buf.append("   <area shape=\"poly\" ");
		
		if (ashape.getAddress() != null) {
		    buf.append(new StringBuffer("href=\"").append(ashape.getAddress()).append("\" ").toString());
		}
		if (ashape.getDescription() != null) {
		    buf.append(new StringBuffer("alt=\"").append(ashape.getDescription()).append("\" ").toString());
		}
		buf.append(new StringBuffer("coords=\"").append(getCoordsForPoly(ashape)).append("\">\n").toString());
	    }
	    buf.append("</map>\n");
	    pageContext.getOut().write(buf.toString());
	}
    }
    
    protected String createImgTag(String source) {
	StringBuffer buf =new StringBuffer(new StringBuffer("<img src=\"").append(addRandomParameter(source)).append("\"").toString());
	buf.append(super.getAttributes());
	buf.append("/>");
	return buf.toString();
    }
    
    // tag for the dynamic document just generated from a class like
    // DImageServlet
    protected String createTag() {
	String query = new StringBuffer("?id=").append(URLEncoder.encode(id)).toString();
	if (servletUrl == null) {
	    servletUrl = new StringBuffer(request.getContextPath()).append("/")
		.append(DEFAULT_SERVLET_URL).toString();
	}
	String url = new StringBuffer(servletUrl).append(query).toString();
	
	return createTag(response.encodeURL(url));
    }
    
    protected String createTag(String source) {
	String tag = null;
	if (graphicsContext != null) {
	    try {
		tag = createEmbedTag(source);
	    } catch (InvalidDataException ex) {
		System.err.println(ex.getMessage());
		System.err.println("ImageTag:printImgTag: Using normal image");
		tag = createImgTag(source);
	    }
	} else {
	    tag = createImgTag(source);
	}
	return tag;
    }
    
    protected boolean deleteFileOnExit(String outputMode) {
	return scope == PageContext.APPLICATION_SCOPE ||
	    expiration == null ||
	    scope == PageContext.SESSION_SCOPE && outputMode != null;
    }
    
    public int doAfterBody() {
	return SKIP_BODY;
    }
    
    public int doEndTag() throws JspException {
	try {
	    // Creates the image map, if any.
	    createImageMap();
	    
	    if (!skipBody) {
		if (!outputMode.equals(STREAM)) {
		    htmlImgTag = saveToFile();
		} else {
		    htmlImgTag = save();
		}
	    }
	    
	    pageContext.getOut().write(htmlImgTag);
	    release();
	    return EVAL_PAGE;
	    
	} catch (Exception ex) {
	    ex.printStackTrace();
	    throw new JspException(ex.toString());
	}
    }
    
    public void doInitBody() throws JspException {
    }
    
    public int doStartTag() throws JspException {
	try {
	    if (id == null) {
		id = generateId();
	    }
	    
	    setDefaultAttributes();
	    
	    if (expiration == null) {
		initGraphics();
	    } else {
		CacheEntry cacheEntry = load();
		if (cacheEntry != null && cacheEntry.isValid()) {
		    annotatedShapes = cacheEntry.getAnnotatedShapes();
		    htmlImgTag = cacheEntry.getHtmlImgTag();
		    skipBody = true;
		    return SKIP_BODY;
		} else {
		    // image not found in cache.
		    initGraphics();
		}
	    }
	    return EVAL_BODY_TAG;
	} catch (Exception ex) {
	    ex.printStackTrace();
	    throw new JspException(ex.toString());
	}
    }
    
    protected boolean findOutputFile() {
	String fname = new String(outputMode);
	File folder = null;
	String namePart = null;
	
	if (fname.startsWith("/")) {
	    int i;
	    for (i = 1; i < fname.length(); i++) {
		if (fname.charAt(i) != '/') {
		    fname = new StringBuffer("/").append(fname.substring(i)).toString();
		    i = fname.length();
		}
	    }
	    
	    int pos = fname.lastIndexOf("/");
	    if (!fname.endsWith("/") && pos != 0) {
		namePart = fname.substring(pos + 1);
		fname = fname.substring(0, pos);
	    }
	    
	    String rpath = pageContext.getServletContext().getRealPath(fname);
	    if (rpath != null) {
		folder = new File(rpath);
		tempDirPath = fname;
		if (!tempDirPath.endsWith("/")) {
		    tempDirPath = new StringBuffer(tempDirPath).append("/").toString();
		}
	    } else {
		folder = null;
		namePart = null;
	    }
	} else if (fname.length() > 0) {
	    namePart = fname;
	}
	
	// Default to the directory of the current page.
	if (folder == null) {
	    String spaths = request.getServletPath();
	    spaths = spaths.substring(0, spaths.lastIndexOf('/'));
	    
	    folder = new File(pageContext.getServletContext().
			      getRealPath(spaths));
	}
	
	// folder should always be not null now.
	try {
	    if (namePart == null) {
		outputFile = File.createTempFile("nortatix", createFileSuffix(), folder);
	    } else {
		fname = new StringBuffer(folder != null ? new StringBuffer(folder.getPath()).append("/").toString() : "").append(namePart).toString();
		outputFile = new File(fname);
		outputFile.createNewFile();
	    }
	    if (deleteFileOnExit(namePart)) {
		outputFile.deleteOnExit();
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	
	return namePart == null;
    }
    
    protected String generateId() {
	String pservletPath = ((HttpServletRequest) pageContext.getRequest()).getServletPath().replace('/', '_');
	int ind = pservletPath.lastIndexOf('.');
	if (ind != -1) {
	    pservletPath = pservletPath.substring(1, ind);
	}
	
	Integer sourceValue =
	    (Integer)pageContext.getAttribute(IMAGE_ID_SOURCE);
	if (sourceValue == null) {
	    sourceValue = new Integer(1);
	    pservletPath = new StringBuffer(pservletPath).append(0).toString();
	} else {
	    pservletPath = new StringBuffer(pservletPath).append(sourceValue.toString()).toString();
	    sourceValue = new Integer(sourceValue.intValue() + 1);
	}
	pageContext.setAttribute(IMAGE_ID_SOURCE, sourceValue);
	return pservletPath;
    }
    
    public static URL getContextUrl(HttpServletRequest req)
	throws MalformedURLException {
	String requestUrl = HttpUtils.getRequestURL(req).toString();
	URL parent_uri = null;
	requestUrl = requestUrl.substring(0, (requestUrl.lastIndexOf("/") + 1));
	try {
	    parent_uri = new URL(requestUrl);
	} catch (MalformedURLException ex) {
	    // Fall back to an http URL on the same server for https requests.
	    if(requestUrl.startsWith("https")) {
		requestUrl = requestUrl.substring(requestUrl.indexOf('/',8));
		parent_uri = new URL("http",req.getServerName(),requestUrl);
	    }
	}
	return parent_uri;
    }
    
    protected String getCoordsForPoly(Shape s) {
	PathIterator it = s.getPathIterator(null, 0.8);
	float[] c = new float[6];
	
	StringBuffer buf = new StringBuffer();
	String coma = "";
	while (!it.isDone()) {
	    if (it.currentSegment(c) < 2) {
		buf.append(coma);
		buf.append((int)c[0]).append(',').append((int)c[1]);
		coma = ",";
	    }
	    it.next();
	}
	return buf.toString();
    }
    
    protected File getJspPage() {
	String path = request.getServletPath();
	path = pageContext.getServletContext().getRealPath(path);
	if (path != null) {
	    return new File(path);
	}
	return null;
    }
    
    private void init() {
	bgPaint  =  null;
	expiration  =  null;
	font     =  null;
	g2               =  null;
	graphicsContext  =  null;
	image            =  null;
	imageHeight      =  null;
	imageParams      =  null;
	imageType        =  null;
	imageWidth       =  null;
	outputFile       =  null;
	outputMode       =  DEFAULT_OUTPUT;
	paint            =  null;
	scope            =  PageContext.SESSION_SCOPE;
	skipBody         =  false;
	stroke           =  null;
	tempDirPath      =  null;
	useWml		      =  false;
	htmlImgTag	      =  null;
	randomParam       = true;
	encodedImage      = null;
    }
    
    protected void initGraphics() throws Exception {
	if (imageType.equalsIgnoreCase("image/svg-xml")) {
	    graphicsContext = new SVGGraphicsContext();
	    g2 = new AnnotatedGraphics2D(graphicsContext.getGraphics());
	    image = null;
	} else {
	    image = ImageFactory.createBufferedImage(imageWidth, imageHeight,
						     imageParams);
	    g2 = new AnnotatedGraphics2D((Graphics2D)image.getGraphics());
	}
	
	if (bgPaint != null) {
	    g2.setPaint(PaintType.createPaint(bgPaint, null,
					       getContextUrl(request)));
	}
	if (imageWidth != null && imageHeight != null) {
	    g2.fillRect(0, 0, imageWidth.intValue(),
			imageHeight.intValue());
	}
	if (font != null) {
	    g2.setFont(FontType.createFont(font));
	}
	if (paint != null) {
	    g2.setPaint(PaintType.createPaint(paint, null,
					       getContextUrl(request)));
	}
	if (stroke != null) {
	    g2.setStroke(StrokeType.createStroke(stroke));
	}
	
	pageContext.setAttribute(ImageTEI.GRAPHICS_VAR, g2);
	pageContext.setAttribute(ImageTEI.WIDTH_VAR, imageWidth);
	pageContext.setAttribute(ImageTEI.HEIGHT_VAR, imageHeight);
    }
    
    protected static boolean isWapDevice(HttpServletRequest req) {
        boolean found = false;
        String acceptTypes = req.getHeader(ACCEPT);
        
        if (acceptTypes != null && acceptTypes.indexOf("application/vnd.wap.wml") != -1) { 
            found = true; 
        }
        return found;
    }
    
    protected CacheEntry load() {
	Object obj = pageContext.getAttribute(id, scope);
	if (obj == null) {
	    obj = pageContext.findAttribute(id);
	}
	
	if (obj instanceof CacheEntry) {
	    return (CacheEntry)obj;
	}
	return null;
    }
    
    public void release() {
	super.release();
	init();
    }
    
    protected String save() {
	Object data = null;
	if (graphicsContext != null) {
	    data = graphicsContext;
	} else if(encodedImage != null) {
	    data = encodedImage;
	} else {
	    data = image;
	}
	String htmlImgTag = createTag();
	CacheEntry cacheEntry = new CacheEntry(data,
					       expiration, imageType, imageParams,
					       annotatedShapes, getJspPage(),
					       htmlImgTag);
	pageContext.setAttribute(id, cacheEntry, scope);
	return htmlImgTag;
    }
    
    protected synchronized String saveToFile() throws IOException,
	NotFoundException {
	boolean orphanFile = findOutputFile();
	
	String fileUrl = outputFile.getName();
	if (tempDirPath != null) {
	    fileUrl = new StringBuffer(request.getContextPath()).append(tempDirPath)
		.append(fileUrl).toString();
	}
	String htmlImgTag = createTag(fileUrl);
	
	BufferedOutputStream out =
	    new BufferedOutputStream(new FileOutputStream(outputFile));
	
	if (graphicsContext  !=  null) {
	    // SVG document
	    graphicsContext.write(out);
	} else if(encodedImage != null) {
	    out.write(encodedImage);
	} else {
	    CodecFactory.getImageEncoder(imageType, imageParams)
		.encode(CodecFactory.createBufferedImage(image), out);
	}
	out.close();
	
	CacheEntry cacheEntry =
	    new FileCacheEntry(outputFile, expiration, imageType, imageParams,
			       annotatedShapes, getJspPage(), htmlImgTag, orphanFile);
	pageContext.setAttribute(id, cacheEntry, scope);
	
	return htmlImgTag;
    }
    
    /**
     * Set the background paint for this image.
     * @param bgPaint  The background paint as defined in
     * PaintType.
     */
    public void setBgPaint(String bgPaint) {
	if (HTMLTag.isValidString(bgPaint)) {
	    this.bgPaint = bgPaint;
	}
    }
    
    /**
     * Set the background paint for this image.
     * This method is the same that setBgPaint and is used
     * by the bean property method to set the attribute of the
     * JSP tag.
     * @param bgPaint  The background paint as defined in
     * PaintType.
     */
    public void setBgpaint(String bgPaint) {
	setBgPaint(bgPaint);
    }
    
    /**
     *	Set the body content
     */
    public void setBodyContent(BodyContent bodyContent) {
	this.bodyContent = bodyContent;
    }
    
    /** Set the default cache time in seconds.
     *  @param seconds The duration of the cache expiration.
     */
    public void setCacheTime(String seconds) {
	if (HTMLTag.isValidInteger(seconds)) {
	    long ms = 1000 * Long.parseLong(seconds);
	    if (ms > 0) {
		expiration = new Date(System.currentTimeMillis() + ms);
	    }
	} else {
	    expiration = CacheEntry.getExpirationDate(seconds);
	}
    }
    
    /**
     * Set the default cache time in seconds.
     * Same as setCacheTime.
     * @param seconds The duration of the cache expiration.
     */
    public void setCachetime(String seconds) {
	setCacheTime(seconds);
    }
    
    /**
     * Set the paint of the main stroke.
     * This method is the same that setPaint and is used
     * by the bean property method to set the attribute of the
     * JSP tag.
     * @param paint  The paint as defined in
     * PaintType.
     */
    public void setColor(String paint) {
	setPaint(paint);
    }
    
    protected void setDefaultAttributes() {
	useWml = isWapDevice(request);
	if (imageType == null) {
	    if (useWml) {
		imageType = "image/vnd.wap.wbmp";
	    } else {
		imageType = "image/png";
	    }
	}
	
	if (this.border == null && !useWml) {
	    this.border = "0";
	}
	
	if (this.imageWidth == null) {
	    this.imageWidth = this.width;
	}
	
	if (this.imageHeight == null) {
	    this.imageHeight = this.height;
	}
    }
    
    /**
     * Set the font of this image.
     * @param font The font as defined in
     * FontType.
     */
    public void setFont(String font) {
	if (HTMLTag.isValidString(font)) {
	    this.font = font;
	}
    }
    
    /**
     * Set the id of this image.
     * @param id The id of the image.
     */
    public void setId(String id) {
	this.id = id;
    }
    
    /**
     * Set the height of this image.
     * @param height The image height.
     */
    public void setImageHeight(int height) {
	imageHeight = new Integer(height);
    }
    
    /**
     * Set the height of this image.
     * @param height The image height.
     */
    public void setImageHeight(String height) {
	imageHeight = new Integer(height);
    }
    
    /**
     * Set the parameters of this image.
     * @param imageParams The image parameters.
     */
    public void setImageParams(String imageParams) {
	if (HTMLTag.isValidString(imageParams)) {
	    this.imageParams = imageParams;
	}
    }
    
    /**
     * Set the type of this image.
     * @param imageType The image MIME type.
     */
    public void setImageType(String imageType) {
	if (HTMLTag.isValidString(imageType) &&
	    !imageType.equalsIgnoreCase(AUTOMATIC)) {
	    this.imageType = imageType;
	}
    }
    
    /**
     * Set the width of this image.
     * @param width The image width.
     */
    public void setImageWidth(int width) {
	imageWidth = new Integer(width);
    }
    
    /**
     * Set the width of this image.
     * @param width The image width.
     */
    public void setImageWidth(String width) {
	imageWidth = new Integer(width);
    }
    
    /**
     * Set the parameters of this image.
     * This method is the same that setImageParams and is used
     * by the bean property method to set the attribute of the
     * JSP tag.
     * @param imageParams The image parameters.
     */
    public void setImageparams(String imageParams) {
	setImageParams(imageParams);
    }
    
    /**
     * Set the type of this image.
     * This method is the same that setImageType and is used
     * by the bean property method to set the attribute of the
     * JSP tag.
     * @param imageType The image MIME type.
     */
    public void setImagetype(String imageType) {
	setImageType(imageType);
    }
    
    /**
     * Set the output mode for the tag.
     * Mode can be: "stream" (default), "file", or a path
     * for the output file.
     */
    public void setOutput(String outputBase) {
	if (outputBase == null) {
	    outputMode = DEFAULT_OUTPUT;
	} else {
	    outputBase = outputBase.trim();
	    if (outputBase.equalsIgnoreCase(STREAM)) {
		return;
	    }
	    if (outputBase.equalsIgnoreCase(FILE)) {
		outputMode = "";
	    } else {
		outputMode = outputBase;
	    }
	}
    }
    
    /**
     * Set the page context for this tag.
     * Reads the output mode and the servlet url from the context
     * init parameters 'output' and 'servletUrl'.
     */
    public void setPageContext(PageContext pageContext) {
	super.setPageContext(pageContext);
	setOutput(pageContext.getServletContext().getInitParameter("output"));
	setServletUrl(pageContext.getServletContext().getInitParameter("servletUrl"));
    }
    
    /**
     * Set the paint of the main stroke.
     * @param paint The paint as defined in
     * PaintType.
     */
    public void setPaint(String paint) {
	if (HTMLTag.isValidString(paint)) {
	    this.paint = paint;
	}
    }
    
    /** Should the image name have a random parameter appended */
    public void setRandomParam(String option) {
	setRandomParam(new Boolean(option).booleanValue());
    }
    
    /** Should the image name have a random parameter appended */
    public void setRandomParam(boolean option) {
	randomParam = option;
    }
    
    /**
     * Set the cache scope.
     */
    public void setScope(String scope) {
	if (!HTMLTag.isValidString(scope)) {
	    return;
	}
	scope = scope.trim().toLowerCase();
	if (scope.equals("application")) {
	    this.scope = PageContext.APPLICATION_SCOPE;
	} else {
	    this.scope = PageContext.SESSION_SCOPE;
	}
    }
    
    public void setServletUrl(String url) {
	servletUrl = url;
    }
    
    /**
     * Set the stroke of this image.
     * @param stroke The stroke as defined in
     * StrokeType.
     */
    public void setStroke(String stroke) {
	if (HTMLTag.isValidString(stroke)) {
	    this.stroke = stroke;
	}
    }
    
    // Cache entry for an image written to a file; deletes the file when
    // unbound if it is a temporary file.
    protected class FileCacheEntry extends CacheEntry
	implements HttpSessionBindingListener {
	protected boolean fileCacheRemoves;
	
	FileCacheEntry(File file, Date expiration,
		       String imageType, String params,
		       List annotatedShapes, File jspPage,
		       String htmlImgTag, boolean fileCacheRemoves) {
	    super(file, expiration, imageType, params, annotatedShapes,
		  jspPage, htmlImgTag);
	    super.created = file.lastModified();
	    this.fileCacheRemoves = fileCacheRemoves;
	}
	
	public boolean isValid() {
	    if (super.expiration != null &&
		System.currentTimeMillis() > super.expiration.getTime()) {
		return false;
	    }
	    if (jspPage != null && jspPage.lastModified() > super.created) {
		return false;
	    }
	    return data != null && ((File)data).exists();
	}
	
	public void setData(Object data) {
	    if (data instanceof File) {
		super.data = data;
	    }
	}
	
	public void valueBound(HttpSessionBindingEvent ev) {
	}
	
	public void valueUnbound(HttpSessionBindingEvent ev) {
	    if (fileCacheRemoves) {
		try {
		    ((File)data).delete();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	}
    }
}
