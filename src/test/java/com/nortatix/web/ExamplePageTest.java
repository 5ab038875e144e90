/*
 * Starts Jetty once for the whole class, serving the webapp under src/main/webapp at /nortatix,
 * and fetches index.jsp and its images over HTTP. The regex patterns pull image, cached-image,
 * file and embed URLs out of the page. get and read make the requests, find extracts one URL, and
 * checkImages fetches every ImageServlet image and checks its content type and size. Each test
 * starts with a fresh cookie store, that is, a new session; the last tests call tag and CacheEntry
 * code directly.
 */
package com.nortatix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nortatix.web.chart.DataTag;
import com.nortatix.web.chart.XmlTag;
import com.nortatix.web.graphics.CacheEntry;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.jsp.tagext.Tag;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the example page (src/main/webapp) in Jetty on localhost
 * and fetches its images from ImageServlet.
 */
public class ExamplePageTest
{
	/**
	 * IMG's groups are the ImageServlet URL and the width and height in the same tag; find returns
	 * only the last group, or the whole tag for CACHED, which has none.
	 */
	private static final Pattern IMG = Pattern.compile("<img src=\"(/nortatix/dimage[^\"]+)\"[^>]*? width=\"(\\d+)\" height=\"(\\d+)\"");
	private static final Pattern CACHED = Pattern.compile("<img src=\"[^\"]*id=cached[^>]*>");
	private static final Pattern CACHED_SRC = Pattern.compile("src=\"(/nortatix/dimage[^\"]*id=cached[^\"]*)\"");
	private static final Pattern FILE = Pattern.compile("<img src=\"(nortatix[^\"]+)\"");
	private static final Pattern EMBED = Pattern.compile("<embed [^>]*src=\"([^\"]+)\"");

	private static Server server;
	private static String base;

	@BeforeClass
	public static void startJetty() throws Exception
	{
		server = new Server();
		// No port is set, so the connector binds a free one, and getLocalPort after start supplies
		// it for base.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		WebAppContext context = new WebAppContext("src/main/webapp", "/nortatix");
		// The Jasper initializer, the instance manager and the initializer starter let Jetty
		// compile and run the JSP. Parent loader priority makes the webapp use the test class
		// path, and a startup failure is thrown instead of leaving the context unavailable.
		context.setAttribute("org.eclipse.jetty.containerInitializers",
			Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		context.addBean(new ServletContainerInitializersStarter(context), true);
		context.setParentLoaderPriority(true);
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + connector.getLocalPort();
	}

	/** Each test in its own session: cached images are kept per session. */
	@Before
	public void newSession()
	{
		// CookieHandler.setDefault applies to every HttpURLConnection in this JVM, so replacing it
		// drops the previous test's session cookie.
		CookieHandler.setDefault(new CookieManager());
	}

	@AfterClass
	public static void stopJetty() throws Exception
	{
		server.stop();
	}

	private static HttpURLConnection get(String path, String accept) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(base + path).openConnection();
		if (accept != null)
			conn.setRequestProperty("Accept", accept);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws Exception
	{
		// Any status other than 200 fails the test with the URL as its message; the body is then
		// read as US-ASCII.
		assertEquals(conn.getURL().toString(), 200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; )
			out.write(buf, 0, n);
		in.close();
		return out.toString("US-ASCII");
	}

	private static String find(Pattern pattern, String page)
	{
		Matcher m = pattern.matcher(page);
		assertTrue(page, m.find());
		// &amp; is turned back into &, so the extracted attribute can be requested as a URL.
		return m.group(m.groupCount()).replace("&amp;", "&");
	}

	/** Fetches the page and checks that each of its ImageServlet images decodes at the size its tag asked for; returns the page. */
	private static String checkImages(String accept, String mimeType, int images) throws Exception
	{
		String page = read(get("/nortatix/index.jsp", accept));
		Matcher m = IMG.matcher(page);
		int count = 0;
		// Each matched tag is fetched with the same Accept header, must have exactly the given
		// content type, and must decode at its width and height; count must end up equal to
		// images.
		for (; m.find(); count++)
		{
			String src = m.group(1).replace("&amp;", "&");
			HttpURLConnection conn = get(src, accept);
			assertEquals(src, 200, conn.getResponseCode());
			assertEquals(src, mimeType, conn.getContentType());
			BufferedImage image = ImageIO.read(conn.getInputStream());
			assertNotNull(src, image);
			assertEquals(src, Integer.parseInt(m.group(2)), image.getWidth());
			assertEquals(src, Integer.parseInt(m.group(3)), image.getHeight());
		}
		assertEquals(images, count);
		return page;
	}

	@Test
	public void pageImagesAndMap() throws Exception
	{
		// This first fetch in the session creates the cached image, and the page fetched again
		// inside checkImages must contain the identical tag.
		String page = read(get("/nortatix/index.jsp", null));
		assertTrue(page, page.contains("<area shape=\"poly\" href="));
		// cacheTime: the next fetch reuses the cached image tag, random parameter and all
		assertEquals(find(CACHED, page), find(CACHED, checkImages(null, "image/png", 6)));
		// the cached drawing shows its number in a colour other than its background
		BufferedImage cached = ImageIO.read(get(find(CACHED_SRC, page), null).getInputStream());
		// The image must not be a single colour, so at least one pixel has to differ from the
		// top-left one.
		boolean drawn = false;
		for (int x = 0; x < cached.getWidth(); x++)
			for (int y = 0; y < cached.getHeight(); y++)
				drawn |= cached.getRGB(x, y) != cached.getRGB(0, 0);
		assertTrue(drawn);
	}

	@Test
	public void fileOutputAndSvgChart() throws Exception
	{
		String page = read(get("/nortatix/index.jsp", null));
		// FILE matches a relative src, so the context path is put in front; that image must be 50
		// by 30, and the embed URL must serve SVG markup.
		BufferedImage image = ImageIO.read(get("/nortatix/" + find(FILE, page), null).getInputStream());
		assertEquals(50, image.getWidth());
		assertEquals(30, image.getHeight());
		String svg = read(get(find(EMBED, page), null));
		assertTrue(svg, svg.contains("<svg"));
	}

	@Test
	public void wapClientGetsWbmp() throws Exception
	{
		// With an Accept header that names WML types, all six images must come back as WBMP.
		checkImages("text/vnd.wap.wml, application/vnd.wap.wml, image/vnd.wap.wbmp", "image/vnd.wap.wbmp", 6);
	}

	@Test
	public void unknownIdFails() throws Exception
	{
		// An id the servlet does not know must answer with status 500.
		assertEquals(500, get("/nortatix/dimage?id=nosuchimage", null).getResponseCode());
	}

	@Test
	public void emptyXmlTagHandsOnNothing() throws Exception
	{
		// An XmlTag with a DataTag parent and no body must still return EVAL_PAGE so that the page
		// goes on.
		XmlTag xml = new XmlTag();
		xml.setParent(new DataTag());
		xml.doStartTag();
		assertEquals(Tag.EVAL_PAGE, xml.doEndTag());
	}

	/** The expiration (plus its one millisecond) for a cacheTime asked at 10:00 on the given day of January 2024. */
	private static long expires(String cacheTime, int day)
	{
		return CacheEntry.getExpirationDate(cacheTime, new GregorianCalendar(2024, 0, day, 10, 0).getTime()).getTime() + 1;
	}

	@Test
	public void cacheTimeSkipsToTheNextListedWeekday() throws Exception
	{
		// Monday only, asked on Wednesday the 10th: Monday the 15th, though 12:00 is still to come today
		assertEquals(new GregorianCalendar(2024, 0, 15, 12, 0).getTimeInMillis(), expires("0 12 2 en_US", 10));
		// Sunday only, asked on Saturday the 13th where weeks start on Monday: the next day
		assertEquals(new GregorianCalendar(2024, 0, 14, 12, 0).getTimeInMillis(), expires("0 12 1 de_DE", 13));
	}
}
