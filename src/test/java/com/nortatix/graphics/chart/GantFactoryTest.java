package com.nortatix.graphics.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Gantt: each task's bar runs from its start to its stop.
 */
public class GantFactoryTest
{
	/** Lowest and highest row holding the colour. */
	private static int[] rows(BufferedImage image, int rgb)
	{
		int[] rows = { image.getHeight(), -1 };
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xffffff) == rgb) {
					rows[0] = Math.min(rows[0], y);
					rows[1] = Math.max(rows[1], y);
				}
		return rows;
	}

	@Test
	public void testBarsFollowStartAndStop() throws Exception
	{
		File file = File.createTempFile("gantt", ".png");
		file.deleteOnExit();
		ChartFactory.main(new String[] { "image/png", file.getPath(), "gant", "400", "300", "", "white", "thin",
			"0", "0", "0", "white", "thin", "SansSerif-plain-10", "0 0", "0 0", "Design Build", "red blue", "red blue",
			"Jan 1, 2024, 9:00:00 AM|Jan 10, 2024, 9:00:00 AM", "Jan 8, 2024, 5:00:00 PM|Jan 20, 2024, 5:00:00 PM" });
		BufferedImage image = ImageIO.read(file);
		int[] design = rows(image, 0xff0000), build = rows(image, 0x0000ff);
		// Build starts (Jan 10) after Design stops (Jan 8): its bar lies wholly above
		assertTrue(build[1] < design[0]);
		// 248 hours against 176 hours
		assertEquals(248.0 / 176.0, (double)(build[1] - build[0]) / (design[1] - design[0]), 0.05);
	}
}
