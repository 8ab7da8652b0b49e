package colorFilter;

/**
 * Multiplies each colour channel by the exposure, clamped to 255; alpha is kept.
 */
public class ExposureFilter {

	private float exposure = 1f;

	public void setExposure(float exposure) {
		this.exposure = exposure;
	}

	public int[] filter(int[] argb, int width, int height) {
		int[] out = new int[width * height];
		for (int i = 0; i < out.length; i++) {
			int p = argb[i];
			out[i] = (p & 0xff000000) | expose(p >> 16) << 16 | expose(p >> 8) << 8 | expose(p);
		}
		return out;
	}

	private int expose(int channel) {
		return Math.min(255, (int) ((channel & 0xff) * exposure));
	}
}
