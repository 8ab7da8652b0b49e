/*
 * Declares a step that has an id and turns one bitmap into another.
 */
package com.mivivel.utils;

import android.graphics.Bitmap;

public interface ImageProcessingCommand {
	public String getId();
	public Bitmap process(Bitmap bmp);
}
