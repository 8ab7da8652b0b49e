/*
 * Drives ChooseImageActivity's dialog under Robolectric: choose opens a fresh screen, picks a row,
 * presses a button and returns what SharingFinal_Image then holds as comparison bitmap. Rows 0 and
 * 1 give the original and ageing bitmaps themselves, row 2 a new image with the original above the
 * ageing one; the negative button goes back to MainMenuActivity.
 */
package com.sytenia.funfaceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The choice of the image to see. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseImageActivityTest {

	ChooseImageActivity screen;

	@Test
	public void eachChoiceSetsTheComparisonBitmapAndCancelGoesBackToMenu() {
		Bitmap original = solid(Color.RED), ageing = solid(Color.BLUE);
		SharingFinal_Image.setOriginalBitmap(original);
		SharingFinal_Image.setAgeingbitmap(ageing);
		assertSame(original, choose(0, AlertDialog.BUTTON_POSITIVE));
		assertSame(ageing, choose(1, AlertDialog.BUTTON_POSITIVE));
		Bitmap both = choose(2, AlertDialog.BUTTON_POSITIVE);
		// The red sample lies in the upper quarter and the blue one in the lower quarter, so the
		// check holds whatever the combined height is.
		assertEquals(Color.RED, both.getPixel(10, both.getHeight() / 4));
		assertEquals(Color.BLUE, both.getPixel(10, both.getHeight() * 3 / 4));

		choose(2, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(MainMenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity()
				.getComponent().getClassName());
	}

	private Bitmap choose(int row, int button) {
		// A new activity per call, so each choice starts from the dialog shown on creation.
		screen = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(row);
		FinalImageActivityTest.click(dialog, button);
		if (button == AlertDialog.BUTTON_POSITIVE)
			assertEquals(FinalImageActivity.class.getName(), shadowOf(screen).getNextStartedActivity()
					.getComponent().getClassName());
		return SharingFinal_Image.getComparisionBitmap();
	}

	static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
