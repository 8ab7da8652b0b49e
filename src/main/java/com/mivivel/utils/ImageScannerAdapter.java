package com.mivivel.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands saved images to Android's media scanner so that galleries list them.
 */
public class ImageScannerAdapter {

	private final Context context;

	public ImageScannerAdapter(Context context) {
		this.context = context;
	}

	public void scanImage(String path) {
		MediaScannerConnection.scanFile(context, new String[] { path },
				new String[] { "image/jpeg" }, null);
	}
}
