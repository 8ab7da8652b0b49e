/*
 * Starts from the package's launch intent, checks it resolves to MainMenuActivity, then feeds the
 * pick request two results: a text file, which must give the toast and start nothing, and a 60 by
 * 40 PNG, which must open FaceswapActivity with that picture as the original bitmap.
 */
package com.sytenia.funfaceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Starts the app from the manifest's launcher entry, then picks a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuActivityTest {

	@Test
	public void launcherPicksPhotoAndOpensFaceScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sytenia.funfaceapp");
		assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
		MainMenuActivity menu = (MainMenuActivity) Robolectric.buildActivity(MainMenuActivity.class,
				launch).setup().get();
		menu.findViewById(R.id.pickBtn).performClick();
		Intent pick = shadowOf(menu).getNextStartedActivity();
		assertEquals("image/*", pick.getType());

		// Five bytes of text decode to no bitmap, which takes the toast branch in
		// onActivityResult.
		File notImage = new File(menu.getCacheDir(), "notes.txt");
		new FileOutputStream(notImage).write("hello".getBytes());
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
		assertEquals("Not a readable image", ShadowToast.getTextOfLatestToast());
		// Null confirms FaceswapActivity was not started for the unreadable file.
		assertNull(shadowOf(menu).getNextStartedActivity());

		File png = new File(menu.getCacheDir(), "photo.png");
		// A blank 60 by 40 bitmap written as PNG is enough for BitmapFactory to decode.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(png));
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertEquals(FaceswapActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The width shows the newly decoded picture, not an earlier one, was stored.
		assertEquals(60, SharingFinal_Image.getOriginalBitmap().getWidth());
	}
}
