package com.mivivel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class SaveToStorageUtil {

	/**
	 * Writes the bitmap as a JPEG named Image<current milliseconds>.jpg into Aging_Booth on
	 * external storage; returns its path, or null when it could not be written.
	 */
	public static String save(Bitmap bitmap, Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "Aging_Booth");
		dir.mkdirs();
		File file = new File(dir, "Image" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
