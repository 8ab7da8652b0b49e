package com.sytenia.funfaceapp;

import android.graphics.Bitmap;

/**
 * The bitmaps handed from screen to screen: the picked photo, its ageing image and the image
 * chosen for the final screen.
 */
public class SharingFinal_Image {

	private static Bitmap originalBitmap, ageingbitmap, comparisionBitmap;

	public static Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	public static void setOriginalBitmap(Bitmap bitmap) {
		originalBitmap = bitmap;
	}

	public static Bitmap getAgeingbitmap() {
		return ageingbitmap;
	}

	public static void setAgeingbitmap(Bitmap bitmap) {
		ageingbitmap = bitmap;
	}

	public static Bitmap getComparisionBitmap() {
		return comparisionBitmap;
	}

	public static void setComparisionBitmap(Bitmap bitmap) {
		comparisionBitmap = bitmap;
	}
}
