/*
 * Callback pair: one call when image processing starts, one with the resulting bitmap.
 */
package com.mivivel.utils;

import android.graphics.Bitmap;

public interface ImageProcessorListener {
	public void onProcessStart();
	public void onProcessEnd(Bitmap bmp);
}
