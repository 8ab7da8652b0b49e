/*
 * Loads the original image from SharingFinal_Image, scaled to leave margins and room for the ready
 * button, and shows it in MyImageView. The Android face detector then places markers on it.
 * Pressing ready shows a progress dialog and renders the view into a bitmap, swapping faces first
 * if the view has not done so. A daemon thread brightens the rendered bitmap with an exposure
 * filter and posts the result to the UI thread, which stores it as the ageing bitmap. A second
 * thread waits out a minimum delay and the filter thread, then closes the dialog and opens
 * ChooseImageActivity. The static screen size must be set in onCreate before openBitmap and scaleX
 * use it.
 */
package com.sytenia.funfaceapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import colorFilter.AndroidUtils;
import colorFilter.ExposureFilter;

public class FaceswapActivity extends Activity {

	private static String TAG = "TutorialOnFaceDetect";

	// maximum number of faces to be detected by builtin calculation
	private static final int MAX_FACES = 10;
	static final int PICTURE_ADD_DURATION = 500;
	static boolean isInteractive = true;
	/**
	 * Static and public; set in onCreate before openBitmap and setFace read them, directly or
	 * through scaleX.
	 */
	public static int screenWidth, screenHeight;
	private Bitmap mFaceBitmap;

	/**
	 * Replaced by openBitmap with the scaled bitmap's size, since the FaceDetector is built with
	 * these dimensions and must match the bitmap it searches.
	 */
	private int mFaceWidth = 200;
	private int mFaceHeight = 200;
	private MyImageView mIV;
	/**
	 * Left at 0 here, which makes setFace look at one face; only values above 2 are used as the
	 * face count.
	 */
	int numberOfMask = 0;
	int facecount = 0;
	View progressBar = null;
	WindowManager mWinMg;
	Bitmap finalBitmap;
	int[] mColors;
	Button readyTogo;
	/**
	 * Twice the ready button image's height, reserved below the picture by openBitmap.
	 */
	int hg;
	// The exposure filter's thread, watched by the splash thread.
	volatile Thread filterThread;

	public static int mFilterBitmap;
	public static int currentAngle = 0;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.facechange_screen);
		mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenHeight = mWinMg.getDefaultDisplay().getHeight();
		screenWidth = mWinMg.getDefaultDisplay().getWidth();

		mIV = (MyImageView) findViewById(R.id.myImgView);
		readyTogo = (Button) findViewById(R.id.readyBtn);
		Bitmap readyBit = BitmapFactory.decodeResource(getResources(),
				R.drawable.ready_unpressed);
		// Computed before openBitmap because that method subtracts hg from the screen height.
		hg = readyBit.getHeight() + readyBit.getHeight();
		// openBitmap catches its own exceptions; if scaling fails, mFaceBitmap stays null and the
		// face size keeps its 200x200 defaults.
		try {

			openBitmap();
		} catch (Exception e) {

		}

		setFace();

		readyTogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialogBox();

			}
		});
		mIV.invalidate();
	}

	public void progressDialogBox() {

		 progressBar = findViewById(R.id.progressBar);

		final Dialog alertbox = new Dialog(this, R.style.FullHeightDialog);
		alertbox.setContentView(R.layout.progress_dialog_screen);

		alertbox.setCancelable(true);
		alertbox.show();

		// 1 s sleeps until at least 2500 ms have passed and the exposure filter has finished, so the
		// ageing bitmap is stored first. The finally block then always closes the dialog and opens
		// ChooseImageActivity, even if interrupted.
		Thread splashTread = new Thread() {
			public void run() {

				int waited = 0;
				try {

					// The || reads filterThread only once waited reaches 2500, after three 1 s
					// sleeps (0, 1000, 2000), so the shortest wait is 3000 ms; filterThread is
					// assigned later in this method, after this thread starts.
					while (waited < 2500 || filterThread.isAlive()) {

						sleep(1000);
						waited += 1000;
					}
				} catch (InterruptedException e) {
				} finally {
					alertbox.dismiss();

					FaceswapActivity.this.finish();
					Intent mainIntent = new Intent(FaceswapActivity.this,
							ChooseImageActivity.class);
					startActivity(mainIntent);

				}
			}
		};
		splashTread.start();

		// Calls swapface only while the view reports no swap yet, then records the swap through
		// setSwap(true).
		if (!mIV.isSwap())
			mIV.swapface();
		mIV.setSwap(true);
		// Rendered on the UI thread before the filter thread starts; width and height are captured
		// as finals so the thread and the posted runnable use the same size.
		finalBitmap = saveFinalBitmapImage();
		final int width = finalBitmap.getWidth();
		final int height = finalBitmap.getHeight();
		mColors = AndroidUtils.bitmapToIntArray(finalBitmap);
		Thread thread = new Thread() {
			@Override
			public void run() {
				ExposureFilter filter = new ExposureFilter();
				// getValue(146) gives an exposure of 1.46.
				filter.setExposure(getValue(146));
				// mColors is replaced by the filtered pixels on this thread, then read by the
				// runnable posted to the UI thread.
				mColors = filter.filter(mColors, width, height);

				FaceswapActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						setModifyView(mColors, width, height);
					}
				});
			}
		};
		thread.setDaemon(true);
		filterThread = thread;
		thread.start();
	}


	public void setFace() {
		FaceDetector fd;
		// Entries stay null for faces the detector does not find.
		FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
		PointF eyescenter = new PointF();
		int fpx = 0;
		int fpy = 0;
		int eyedist = 0;
		int count = 0;
		try {
			// Built with the dimensions openBitmap recorded, so it matches mFaceBitmap.
			fd = new FaceDetector(mFaceWidth, mFaceHeight, MAX_FACES);
			fd.findFaces(mFaceBitmap, faces);
			// Example: numberOfMask 0 gives count 1; 3 would give 3 passes.
			count = (numberOfMask > 2) ? numberOfMask : 1;
			if (count>0){
				for (int i = 0; i < count; i++) {
					try { // try to get landmarks for location to place masks
						// When fewer faces were found than i+1, faces[i] is null, and the
						// exception sends this pass to the fallback position.
						faces[i].getMidPoint(eyescenter);
						fpx = (int) eyescenter.x;
						fpy = (int) eyescenter.y;
						// Each pass overwrites fpx, fpy and eyedist, so only the last pass's
						// values reach setDisplayPoints.
						eyedist = (int) faces[i].eyesDistance();

						Toast.makeText(this, "Adjust Markers...", Toast.LENGTH_SHORT).show();
					} catch (Exception e) { // if that fails fall back to a default position
						Toast.makeText(this,
								"face not found Adjust Markers...", Toast.LENGTH_SHORT).show();
						// Fallback example on a 480x800 screen: x 240, y 200, eye distance
						// scaleX(20) = 96.
						fpx = screenWidth / 2;
						fpy = screenHeight / 4;
						eyedist = scaleX(20);
					}
				}} 
		} catch (Exception e) {
			// A detector failure returns before setDisplayPoints, so no markers are placed.
			Log.e(TAG, "setFace(): " + e.toString());
			return;
		}

		// now we have the face locations so lets place the markers
		mIV.setDisplayPoints(fpx, fpy, count, 0, eyedist);
	}

	private void openBitmap() {
		try {
			Bitmap b = SharingFinal_Image.getOriginalBitmap();
			// Example: 480x800 screen with a 60 px button image gives hg 120 and scaleX(20) 96, so
			// the bitmap is 384 by 800-(120+96) = 584.
			b = Bitmap.createScaledBitmap(b, screenWidth-scaleX(20), screenHeight-(hg+scaleX(20)), true);
			// FaceDetector.findFaces accepts only RGB_565 bitmaps, hence this mutable copy in that
			// format.
			mFaceBitmap = b.copy(Bitmap.Config.RGB_565, true);
			b.recycle();
			
			mFaceWidth = mFaceBitmap.getWidth();
			mFaceHeight = mFaceBitmap.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the view is given mFaceBitmap even after a failure, when it may
		// still be null.
		mIV.setImageBitmap(mFaceBitmap);	
		

	}
	/**
	 * Draws the view at its current on-screen size, so the view must already be laid out; a zero
	 * width or height makes createBitmap throw.
	 */
	private Bitmap saveFinalBitmapImage() {
		Bitmap bitmap = Bitmap.createBitmap(mIV.getWidth(), mIV.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		mIV.draw(canvas);
		return bitmap;
	}

	
	protected void setModifyView(int[] mColor, int scrwidth, int scrheight) {
		// mColor is read row by row with a stride equal to the width, matching the array built by
		// bitmapToIntArray.
		finalBitmap = Bitmap.createBitmap(mColor, 0, scrwidth, scrwidth,
				scrheight, Bitmap.Config.ARGB_8888);
		// This is the ageing bitmap that ChooseImageActivity later reads.
		SharingFinal_Image.setAgeingbitmap(finalBitmap);
	
		
	}

	
	/**
	 * Turns a percentage into a fraction: 146 becomes 1.46.
	 */
	private float getValue(int value){
		return value / 100.0f;
	}
	

	/**
	 * Percentage of screen width, multiplied before dividing so small ratios don't truncate to 0;
	 * 480*20/100 = 96, and 375*20/100 = 75 after integer division.
	 */
	public int scaleX(int proportion) {
		return (screenWidth * proportion) / 100;
	}


}
