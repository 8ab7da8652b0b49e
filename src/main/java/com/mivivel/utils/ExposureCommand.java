/*
 * Wraps ExposureFilter as an image command: process reads the bitmap's pixels, scales each colour
 * channel by the fixed exposure and returns a new ARGB_8888 bitmap, leaving the given one
 * unchanged.
 */
package com.mivivel.utils;

import android.graphics.Bitmap;

import colorFilter.AndroidUtils;
import colorFilter.ExposureFilter;

/**
 * Brightens (exposure above 1) or darkens (below 1) the bitmap.
 */
public class ExposureCommand implements ImageProcessingCommand {

	private final String id;
	private final float exposure;

	public ExposureCommand(String id, float exposure) {
		this.id = id;
		this.exposure = exposure;
	}

	public String getId() {
		return id;
	}

	public Bitmap process(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// A new filter per call shares no state between runs; at 1.3 a channel of 200 gives 260,
		// clamped to 255.
		ExposureFilter filter = new ExposureFilter();
		filter.setExposure(exposure);
		int[] pixels = filter.filter(AndroidUtils.bitmapToIntArray(bmp), width, height);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
