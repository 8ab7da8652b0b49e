/*
 * Checks ExposureFilter at 1.46: 0x64 becomes 0x92 and 0x40 becomes 0x5d, 0xc8 clamps at 0xff, and
 * alpha 0x80 is kept.
 */
package colorFilter;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ExposureFilterTest {

	@Test
	public void scalesEachChannelClampsAt255AndKeepsAlpha() {
		ExposureFilter filter = new ExposureFilter();
		filter.setExposure(1.46f);
		int[] out = filter.filter(new int[] { 0x80644000, 0xffc8ff0a }, 2, 1);
		assertArrayEquals(new int[] { 0x80925d00, 0xffffff0e }, out);
	}
}
