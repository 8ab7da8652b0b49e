/*
 * Exercises FinalImageActivity on a 480 by 800 dp screen with solid red, blue and grey bitmaps as
 * original, ageing and comparison images. Opening the screen shows an effects offer whose buttons
 * either close it or open ImageEditorActivity, whose result the screen takes back from
 * ImageProcessor. Other tests cover plain and checked-list saving, sharing, storage made
 * unwritable, the banner and the exit confirmation, awaiting background work by idling the main
 * looper.
 */
package com.sytenia.funfaceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivivel.utils.ImageProcessor;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The final screen: effects offer, edit, save, save a choice, share, ads, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class FinalImageActivityTest {

	FinalImageActivity screen;
	Dialog offer;

	@Before
	public void open() {
		SharingFinal_Image.setOriginalBitmap(ChooseImageActivityTest.solid(Color.RED));
		SharingFinal_Image.setAgeingbitmap(ChooseImageActivityTest.solid(Color.BLUE));
		SharingFinal_Image.setComparisionBitmap(ChooseImageActivityTest.solid(Color.GRAY));
		screen = Robolectric.buildActivity(FinalImageActivity.class).setup().get();
		offer = ShadowDialog.getLatestDialog();
	}

	@Test
	public void effectsOfferShowsAtOnceAndNoThanksClosesIt() {
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.dialog_quit_id).performClick();
		assertFalse(offer.isShowing());
		// After closing, ImageProcessor holds the screen's own bitmap, the one the editor and the
		// share screen start from.
		assertSame(screen.final_bitmap, ImageProcessor.getInstance().getBitmap());
	}

	@Test
	public void editorAppliesEffectsAndDoneBringsTheEditBack() throws Exception {
		offer.findViewById(R.id.dialog_resume_id).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, edit).setup().get();
		// Grey is the comparison bitmap's colour, so the first effect must already move the
		// sampled pixel away from it.
		int before = Color.GRAY;
		for (int button = 1; button <= 2; button++) {
			int after = applyEffect(editor, button);
			assertNotEquals(before, after);
			before = after;
		}
		editor.findViewById(R.id.doneBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// Delivers the editor's OK to the screen, which then shows ImageProcessor's bitmap and
		// stores it as the comparison bitmap.
		shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
		assertSame(ImageProcessor.getInstance().getBitmap(), shown(screen.img));
		assertSame(ImageProcessor.getInstance().getBitmap(), SharingFinal_Image.getComparisionBitmap());

		editor = Robolectric.buildActivity(ImageEditorActivity.class, edit).setup().get();
		applyEffect(editor, 1);
		// Back puts the bitmap the editor opened with back into ImageProcessor, undoing the
		// effect, and that is the comparison bitmap stored above.
		editor.onBackPressed();
		assertSame(SharingFinal_Image.getComparisionBitmap(), ImageProcessor.getInstance().getBitmap());
	}

	private static int applyEffect(ImageEditorActivity editor, int button) throws InterruptedException {
		((LinearLayout) editor.findViewById(R.id.effectsLayout)).getChildAt(button).performClick();
		// onProcessStart runs synchronously inside runCommand, so progress is visible before any
		// work finishes.
		assertEquals(View.VISIBLE, editor.progress.getVisibility());
		// Waits at most 100 rounds of 20 ms for the worker's result to be posted and progress
		// hidden.
		for (int i = 0; i < 100 && editor.progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shown(editor.preview).getPixel(5, 5);
	}

	@Test
	public void saveWritesScansAndTellsThePath() {
		screen.findViewById(R.id.savebtnId).performClick();
		String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		assertEquals("Image Save on..." + path, ShadowToast.getTextOfLatestToast());
		// The grey comparison bitmap, not the original or ageing one, is what a plain save writes.
		assertEquals(Color.GRAY, BitmapFactory.decodeFile(path).getPixel(5, 5));
	}

	@Test
	public void longPressOnSaveWritesTheCheckedImages() {
		screen.findViewById(R.id.savebtnId).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save to sdcard", shadowOf(dialog).getTitle());
		shadowOf(dialog).clickOnItem(0);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// listFiles gives no order, so names are sorted to put Comparison before Image.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Aging_Booth").listFiles();
		Arrays.sort(saved);
		assertEquals(2, saved.length);
		assertTrue(saved[0].getName().startsWith("Comparison"));
		assertTrue(saved[1].getName().startsWith("Image"));
	}

	@Test
	public void shareSendsTheImageThroughTheChooser() {
		// Closing the offer first leaves the screen's bitmap in ImageProcessor, which
		// ImageSharingActivity saves.
		offer.findViewById(R.id.dialog_quit_id).performClick();
		screen.findViewById(R.id.sharebtnId).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		ImageSharingActivity sharing = Robolectric.buildActivity(ImageSharingActivity.class, open).setup().get();
		// The started intent is the chooser; the send intent travels inside it as EXTRA_INTENT.
		Intent send = shadowOf(sharing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(BitmapFactory.decodeFile(image.getPath()));
		assertTrue(sharing.isFinishing());
	}

	@Test
	public void savesAndShareReportUnwritableStorage() throws Exception {
		// A plain file named Aging_Booth keeps mkdirs from making the folder, so writing into it
		// fails and SaveToStorageUtil returns null.
		new File(Environment.getExternalStorageDirectory(), "Aging_Booth").createNewFile();
		screen.findViewById(R.id.savebtnId).performClick();
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
		screen.findViewById(R.id.savebtnId).performLongClick();
		// Confirming the long-press dialog without clicking any row also ends in the failure
		// toast.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
		offer.findViewById(R.id.dialog_quit_id).performClick();
		assertTrue(Robolectric.buildActivity(ImageSharingActivity.class).setup().get().isFinishing());
	}

	@Test
	public void bannerShowsOnlyWhenOnline() {
		// With the default network state the banner is visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.add_view_id).getVisibility());
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		screen = Robolectric.buildActivity(FinalImageActivity.class).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.add_view_id).getVisibility());
	}

	@Test
	public void backAsksAndOnlyYesLeaves() {
		pressBack();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit", shadowOf(dialog).getTitle());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		pressBack();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity()
				.getComponent().getClassName());
	}

	/**
	 * Sends both key events so the activity's back handling runs as for a real key press.
	 */
	private void pressBack() {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Idles the main looper after the click so work the dialog posts has run before the caller
	 * asserts.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
