/*
 * Runs ChartFactory.main as a command line with a fixed argument list, then checks the pixels of
 * the PNG, the text of the SVG and the header of the GIF it writes. The heights helper finds, for
 * each horizontal run of columns that contain a colour, how far that colour reaches up, so bar
 * sizes can be compared without knowing the chart layout. Other tests check the output of
 * ChartXMLDataBuffer's main, the open file handles left by SVGGraphicsContext, charts whose axes
 * have no render attributes, and column ids read from an H2 result set.
 */
package com.nortatix.graphics.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortatix.data.FloatType;
import com.nortatix.data.TupleType;
import com.nortatix.data.stream.DataBuffer;
import com.nortatix.data.stream.JoinedDataBuffer;
import com.nortatix.data.stream.ListDataBuffer;
import com.nortatix.graphics.SVGGraphicsContext;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Jobs 1 to 4: ChartFactory's main draws lists, a data XML file and SVG;
 * ChartXMLDataBuffer's main prints the channels; the SVG context closes the file it writes.
 */
public class ChartFactoryTest
{
	private static final String XML = "examples/chartdata.xml";
	private static final int DARKRED = 0x8b0000, LIGHTBLUE = 0xadd8e6;

	private static File draw(String mime, String type, String... data) throws Exception
	{
		// The file suffix follows the mime type: .png for image/png and .svg for anything else.
		File file = File.createTempFile("chart", mime.endsWith("png")? ".png": ".svg");
		file.deleteOnExit();
		// The fixed arguments come first, starting with mime type, output path, chart type, width
		// 400 and height 300, followed by the other drawing settings; the data arguments are
		// appended after them.
		String[] args = { mime, file.getPath(), type, "400", "300", "{.value}", "white", "thin",
			"0", "0", "0", "white", "thin", "SansSerif-plain-12" };
		String[] all = new String[args.length + data.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(data, 0, all, args.length, data.length);
		ChartFactory.main(all);
		return file;
	}

	/** Heights of the runs of columns holding the colour, left to right. */
	static String heights(BufferedImage image, int rgb)
	{
		StringBuilder runs = new StringBuilder();
		int run = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			// top starts at the image height, which marks a column where the colour does not
			// appear.
			int top = image.getHeight();
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == rgb) { top = y; break; }
			// A run's height is taken from the colour's highest pixel down to the image bottom,
			// keeping the largest over the run; the first column without the colour appends the
			// run, so a run still open at the right edge is never reported.
			if (top < image.getHeight()) run = Math.max(run, image.getHeight() - top);
			else if (run > 0) { runs.append(run).append(' '); run = 0; }
		}
		return runs.toString();
	}

	@Test
	public void testBarsFollowTheValues() throws Exception
	{
		// The first channel 3 5 2 4 should give four dark red bars. The bars for 5 and 3 differ by
		// two units, so a unit is half that gap: heights 120 and 160 give a unit of 20, and the
		// bars for 2 and 4 must then be near 100 and 140.
		String[] h = heights(ImageIO.read(draw("image/png", "bar", "3 5 2 4", "2 3 1.5 2.5", "Q1 Q2 Q3 Q4")), DARKRED).trim().split(" ");
		assertEquals(4, h.length);
		int unit = (Integer.parseInt(h[1]) - Integer.parseInt(h[0])) / 2;
		assertTrue(unit > 10);
		// A tolerance of 2 pixels allows for rounding when the bars are drawn.
		assertEquals(Integer.parseInt(h[0]) - unit, Integer.parseInt(h[2]), 2);
		assertEquals(Integer.parseInt(h[0]) + unit, Integer.parseInt(h[3]), 2);
	}

	@Test
	public void testScatterAndLegend() throws Exception
	{
		BufferedImage scatter = ImageIO.read(draw("image/png", "scatter", "3 5 2 4", "2 3 1.5 2.5"));
		// the first channel's area is highest at its second value (5), lowest at its third (2)
		int w = scatter.getWidth(), a = 0, b = 0, c = 0;
		while ((scatter.getRGB(w / 6, a) & 0xffffff) != DARKRED) a++;
		while ((scatter.getRGB(w / 3, b) & 0xffffff) != DARKRED) b++;
		while ((scatter.getRGB(w * 2 / 3, c) & 0xffffff) != DARKRED) c++;
		// A smaller y is higher in the image, so the second value's top lies above the first
		// value's and the third value's lies below it.
		assertTrue(b < a && c > a);
		BufferedImage legend = ImageIO.read(draw("image/png", "legend", "3 5 2 4", "2 3 1.5 2.5", "Q1 Q2 Q3 Q4"));
		int keys = 0;
		// Counts each pixel at x = 20 that is black while the one above is not, that is each black
		// band, and expects four of them.
		for (int y = 3; y < legend.getHeight() - 3; y++)
			if ((legend.getRGB(20, y) & 0xffffff) == 0 && (legend.getRGB(20, y - 1) & 0xffffff) != 0) keys++;
		assertEquals(4, keys);
	}

	@Test
	public void testDataFileToPngAndSvg() throws Exception
	{
		BufferedImage image = ImageIO.read(draw("image/png", "bar", XML));
		assertEquals(4, heights(image, DARKRED).trim().split(" ").length);
		assertEquals(4, heights(image, LIGHTBLUE).trim().split(" ").length);
		// The same data file written as SVG must contain the root element and both colours as
		// rgb() values.
		String svg = new String(Files.readAllBytes(draw("image/svg-xml", "bar", XML).toPath()), "US-ASCII");
		assertTrue(svg.contains("<svg") && svg.contains("rgb(139,0,0)") && svg.contains("rgb(173,216,230)"));
	}

	@Test
	public void testSvgContextClosesTheFileItWrites() throws Exception
	{
		File file = File.createTempFile("context", ".svg");
		file.deleteOnExit();
		SVGGraphicsContext svg = new SVGGraphicsContext();
		svg.getGraphics().drawLine(0, 0, 10, 10);
		svg.write(file.getPath());
		// /proc/self/fd lists the process's open descriptors; none may resolve to the written
		// file, which shows that write closed it.
		File[] open = new File("/proc/self/fd").listFiles();
		for (int i = 0; i < open.length; i++)
			assertFalse(open[i].getCanonicalPath(), open[i].getCanonicalFile().equals(file.getCanonicalFile()));
	}

	@Test
	public void testDataBufferMainPrintsChannels() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(bytes));
		try {
			// main's output is captured by swapping System.out, which finally restores even if
			// main throws.
			ChartXMLDataBuffer.main(new String[] { XML });
		} finally {
			System.setOut(out);
		}
		String text = bytes.toString();
		assertTrue(text, text.contains("<column id=\"Costs\"") && text.contains("<element>1.5</element>") && text.contains("<element>Q4</element>"));
	}

	private static ChartData values(String list) throws Exception
	{
		// Wraps a single float list in a joined buffer that has no name and no column names.
		return new ChartData(new JoinedDataBuffer(null, new DataBuffer[] { new ListDataBuffer(new FloatType("value"), list, ' ') }, null));
	}

	@Test
	public void testPlainChannelIsNoSeries() throws Exception
	{
		assertFalse(values("3 5 2 4").isSeries(0));
	}

	@Test
	public void testAxesWithoutRenderAttributes() throws Exception
	{
		// Only the two axes are passed; their render attributes are then cleared, and each chart
		// must still be encoded.
		ChartAxes axes = new ChartAxes(null, null, null, null, null, null, null, null, null, null, new ChartAxis(), new ChartAxis());
		for (int i = 0; i < 2; i++) {
			axes.getAxis(i).setRender(null);
			axes.getAxis(i).setTitleText("axis" + i);
		}
		for (String type : new String[] { "bar", "scatter" }) {
			File file = File.createTempFile("chart", ".gif");
			file.deleteOnExit();
			// The axes are duplicated for each chart, so each chart gets its own copy.
			ChartFactory.getFactory(type).createChart(values("3 5 2 4"), new ChartObjectAttributes(200, 100, null, null,
				(ChartAxes)axes.dup(), null, null, null, null, null, "image/gif", null, type)).putImage(file.getPath());
			// the full constructor keeps the encoder type
			assertEquals("GIF8", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
		}
	}

	@Test
	public void testResultSetColumnsInQueryOrder() throws Exception
	{
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:chart");
		try {
			Statement statement = connection.createStatement();
			statement.execute("create table t (\"Quarter\" varchar(2), \"Sales\" double, \"Costs\" double, \"Profit\" double)");
			statement.execute("insert into t values ('Q1', 3, 2, 1)");
			// The expected ids are the quoted column names in lower case, in the order of the
			// select.
			TupleType type = (TupleType)new ChartXMLDataBuffer(null, statement.executeQuery("select * from t")).getType();
			assertEquals("quarter sales costs profit", type.getId(0) + " " + type.getId(1) + " " + type.getId(2) + " " + type.getId(3));
		} finally {
			connection.close();
		}
	}
}
