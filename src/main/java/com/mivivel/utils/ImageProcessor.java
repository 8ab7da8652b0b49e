package com.mivivel.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the bitmap being edited and runs commands on it away from the UI thread.
 */
public class ImageProcessor {

	private static ImageProcessor instance;
	private Bitmap bitmap;

	public static synchronized ImageProcessor getInstance() {
		if (instance == null)
			instance = new ImageProcessor();
		return instance;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Tells the listener of the start, processes the bitmap on a worker thread, then on the UI
	 * thread makes the result the bitmap and hands it to the listener.
	 */
	public void runCommand(final ImageProcessingCommand command, final ImageProcessorListener listener) {
		listener.onProcessStart();
		final Bitmap source = bitmap;
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Bitmap result = command.process(source);
				uiHandler.post(new Runnable() {
					public void run() {
						bitmap = result;
						listener.onProcessEnd(result);
					}
				});
			}
		}.start();
	}
}
