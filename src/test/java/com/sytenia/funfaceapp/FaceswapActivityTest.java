/*
 * Tests FaceswapActivity on a flat 300 by 400 photo in which no face is found: the screen falls
 * back to markers placed in code, which touch can move, and Ready puts the mask on, brightens the
 * result, stores it as the ageing bitmap and moves on to ChooseImageActivity.
 */
package com.sytenia.funfaceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The face screen: markers and Ready. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceswapActivityTest {

	static final int PHOTO = 0xff848284;
	FaceswapActivity screen;
	MyImageView view;

	@Before
	public void openWithPhoto() {
		Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		SharingFinal_Image.setOriginalBitmap(photo);
		screen = Robolectric.buildActivity(FaceswapActivity.class).setup().get();
		view = (MyImageView) screen.findViewById(R.id.myImgView);
	}

	@Test
	public void fallbackPlacesMarkersThatAFingerDrags() {
		assertEquals("face not found Adjust Markers...", ShadowToast.getTextOfLatestToast());
		// The fallback puts both markers on a level line at half the screen width and a quarter of
		// its height, scaleX(20) apart.
		int eyeDistance = screen.scaleX(20), x = FaceswapActivity.screenWidth / 2;
		int y = FaceswapActivity.screenHeight / 4;
		assertEquals(new PointF(x - eyeDistance / 2, y), view.eyes[0]);
		assertEquals(new PointF(x + eyeDistance / 2, y), view.eyes[1]);
		// The marker ring has radius 12, so this pixel is the right edge of the right marker's red
		// circle.
		assertEquals(Color.RED, snapshot().getPixel(x + eyeDistance / 2 + 12, y));

		// The press lands 5 right of the midpoint, so eyes[1] is the nearer marker and the move
		// drags it while eyes[0] stays put.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 5, y + 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 50, y + 60, 0));
		assertEquals(new PointF(x - eyeDistance / 2, y), view.eyes[0]);
		assertEquals(new PointF(x + 50, y + 60), view.eyes[1]);
	}

	@Test
	public void readyPutsMaskOnAndStoresBrighterImage() throws Exception {
		// The PointF object itself is held, so it gives where the marker was when Ready ran.
		PointF eye = view.eyes[1];
		screen.findViewById(R.id.readyBtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent next = null;
		// Ready works off the main thread: poll up to 100 times at 50 ms, idling the main looper
		// so posted work runs, until an activity start is recorded.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		assertEquals(ChooseImageActivity.class.getName(), next.getComponent().getClassName());
		Bitmap ageing = SharingFinal_Image.getAgeingbitmap();
		// The mask colour E040FB brightened 1.46 times, where the marker ring was.
		assertEquals(0xffff5dff, ageing.getPixel((int) eye.x + 12, (int) eye.y));
		assertTrue(Color.green(ageing.getPixel(2, 2)) > Color.green(PHOTO));
	}

	private Bitmap snapshot() {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
