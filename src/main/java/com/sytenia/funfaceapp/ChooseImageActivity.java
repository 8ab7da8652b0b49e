/*
 * Shows, on creation, a single-choice dialog that the person can't cancel, offering the original,
 * ageing or comparison image. Confirming stores the chosen bitmap as the comparison bitmap in
 * SharingFinal_Image, opens FinalImageActivity and finishes this screen. Cancel returns to
 * MainMenuActivity instead. For the comparison choice, the screen size read in onCreate scales
 * both images to full width and half height, and combineImages stacks them. The crash-reporting
 * session opens in onCreate and closes in onDestroy, while analytics start in onStart and stop in
 * onStop.
 */
package com.sytenia.funfaceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;

public class ChooseImageActivity extends Activity {

	/**
	 * Screen size in pixels, read once in onCreate; the comparison images and canvas are sized
	 * from it.
	 */
	int _screenHeight, _screenWidth;
	/**
	 * Index of the selected dialog item; starts at 2 to match the item preselected in
	 * setSingleChoiceItems, so pressing ok without touching the list yields the comparison image.
	 */
	int check=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.choose_image_scr);
		WindowManager mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Read before the dialog opens because the ok handler sizes the comparison bitmaps from
		// these values.
		_screenHeight = mWinMg.getDefaultDisplay().getHeight();
		_screenWidth = mWinMg.getDefaultDisplay().getWidth();
		chooseImageDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BugSenseHandler.closeSession(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	
	void chooseImageDialog() {

		final CharSequence[] items = { "Normal image","Aging image","Comparison image" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Which Image You Want To See");
		
		// Back and outside touches can't dismiss the dialog; only cancel or ok close it, and both
		// leave this screen.
		builder.setCancelable(false);
		builder.setSingleChoiceItems(items,2,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int item) {
						check=item;
					}
				});
		builder.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ChooseImageActivity.this.finish();
						Intent intent = new Intent(ChooseImageActivity.this,
								MainMenuActivity.class);
						// CLEAR_TOP removes any activities above an existing MainMenuActivity in
						// the task instead of stacking a new copy on top.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
		builder.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// check holds a single index, so at most one of these three branches runs
						// per press.
						if(check==0)
						{
							
							SharingFinal_Image
							.setComparisionBitmap(SharingFinal_Image
									.getOriginalBitmap());
							Intent mainIntent = new Intent(ChooseImageActivity.this,
									FinalImageActivity.class);
							startActivity(mainIntent);
							ChooseImageActivity.this.finish();
							
						}
						
						if(check==1)
						{
							SharingFinal_Image
							.setComparisionBitmap(SharingFinal_Image
									.getAgeingbitmap());

							Intent mainIntent = new Intent(ChooseImageActivity.this,
									FinalImageActivity.class);
							startActivity(mainIntent);
							ChooseImageActivity.this.finish();
							
						}
						
						if(check==2)
						{

							int width = _screenWidth;
							// Example: on a 480x800 screen each image becomes 480x400, and the two
							// exactly fill the 480x800 canvas; with an odd height such as 801,
							// each half is 400 and the bottom row stays transparent.
							int height = _screenHeight/2;
							Bitmap bit1 = Bitmap.createScaledBitmap(SharingFinal_Image
									.getOriginalBitmap(), width, height, true);
							Bitmap bit2 = Bitmap.createScaledBitmap(SharingFinal_Image
									.getAgeingbitmap(), width, height, true);

							SharingFinal_Image
									.setComparisionBitmap(combineImages(bit1,
											bit2));

							Intent mainIntent = new Intent(ChooseImageActivity.this,
									FinalImageActivity.class);
							startActivity(mainIntent);
							ChooseImageActivity.this.finish();
							
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/*
	 * draws the second image below the first one on a screen-sized bitmap
	 */
	public Bitmap combineImages(Bitmap bitmap1, Bitmap bitmap2) {
		Bitmap cs = Bitmap.createBitmap(_screenWidth, _screenHeight,
				Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);

		comboImage.drawBitmap(bitmap1, 0f, 0f, null);
		// The second image starts at the first image's height; anything reaching past the
		// screen-sized canvas is clipped.
		comboImage.drawBitmap(bitmap2, 0f, bitmap1.getHeight(), null);

		return cs;
	}
}
