/*
 * Shows the comparison bitmap from SharingFinal_Image. On start it offers a dialog that can open
 * ImageEditorActivity on that bitmap through the ImageProcessor singleton. A RESULT_OK return
 * replaces both the shown image and the stored comparison bitmap. A short press on save writes the
 * comparison image through SaveToStorageUtil and the media scanner. A long press lets the person
 * pick among the original, ageing and comparison images to write as JPEGs under Aging_Booth on
 * external storage. Back asks before exiting; confirming shows the interstitial ad if loaded and
 * returns to MainMenuActivity. A banner ad is added only when online, on screens larger than
 * 480x320, and when preferences allow ads.
 */
package com.sytenia.funfaceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.mivivel.utils.ImageProcessor;
import com.mivivel.utils.ImageScannerAdapter;
import com.mivivel.utils.SaveToStorageUtil;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileOutputStream;

public class FinalImageActivity extends Activity implements AdListener {

	/**
	 * Request code for the editor; onActivityResult matches it to apply the edited bitmap.
	 */
	private static final int ACTIVITY_Editor = 1;
	ImageView img;
	private ImageButton share_btn, save_btn;

	/**
	 * Set only in onCreate; onActivityResult updates the view and SharingFinal_Image but not this
	 * field.
	 */
	public Bitmap final_bitmap;

	/**
	 * Path from the last short-press save, or null when that write failed.
	 */
	String savedImagePath;
	int _screenHeight, _screenWidth;

	Preferences preferences;
	public InterstitialAd interstitial;
	RelativeLayout compareImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

		setContentView(R.layout.finalimage_screen);
		preferences = new Preferences(this.getApplicationContext());

		AdRequest adRequest = new AdRequest();
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
		// Every AdListener callback below is empty, so ad events change nothing on this screen.
		interstitial.setAdListener(this);

		// Loaded at creation so it may be ready by the time the exit dialog is confirmed.
		interstitial.loadAd(adRequest);

		save_btn = (ImageButton) findViewById(R.id.savebtnId);
		share_btn = (ImageButton) findViewById(R.id.sharebtnId);

		img = (ImageView) findViewById(R.id.imgView);

		// Must already be set by ChooseImageActivity, which stores it just before opening this
		// screen.
		final_bitmap = SharingFinal_Image.getComparisionBitmap();

		
		WindowManager mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		_screenHeight = mWinMg.getDefaultDisplay().getHeight();
		_screenWidth = mWinMg.getDefaultDisplay().getWidth();
		

		img.setImageBitmap(final_bitmap);

		effectDialog();
		
		
		CheckInternetConnectio _checkInternetConnection = new CheckInternetConnectio(
				this.getApplicationContext());
		// Both size tests are strict: a 480x800 screen passes (800>480, 480>320), while a 320x480
		// screen gets no banner.
		if ((_checkInternetConnection.checkInterntConnection()
				&& _screenHeight>480 && _screenWidth>320) && preferences.getaddEnable()) {


			RelativeLayout admobad = (RelativeLayout) findViewById(R.id.add_view_id);
			
			admobad.setVisibility(View.VISIBLE);
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			AdRequest newAdReq = new AdRequest();
			adView.loadAd(newAdReq);
			admobad.addView(adView);
		}
		
		
		save_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveFinalBitmapImage();
			}
		});
		// A long press lets the person choose which images to save.
		save_btn.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				saveSetting();
				return true;
			}
		});

		share_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flurryBtnAppCount("image_share_btn");
				Intent intent = new Intent(FinalImageActivity.this,
						ImageSharingActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * Writes the comparison bitmap held in SharingFinal_Image, then passes the path to the media
	 * scanner so galleries can list it. A failed write is reported and nothing is scanned.
	 */
	private void saveFinalBitmapImage() {
		Bitmap myBitmap = SharingFinal_Image.getComparisionBitmap();

		savedImagePath = SaveToStorageUtil.save(myBitmap, this);
		if (savedImagePath == null) {
			Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
			return;
		}
		ImageScannerAdapter adapter = new ImageScannerAdapter(this);
		adapter.scanImage(savedImagePath);

		Toast.makeText(this, "Image Save on..." + savedImagePath, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BugSenseHandler.closeSession(this);
	}

	/**
	 * setCancelable(false) means back or an outside touch won't close this dialog; only Yes or No
	 * will.
	 */
	public void exitDialogBox() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setTitle("Do you want to exit");
		
		
		alertDialogBuilder
				.setMessage("Click yes to exit!")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Shown only if loading has finished; otherwise the exit continues
								// without an ad.
								if (interstitial.isReady()) {
									interstitial.show();
								}

								Intent intent = new Intent(
										FinalImageActivity.this,
										MainMenuActivity.class);
								// Clears any activities above an existing MainMenuActivity so the
								// menu is returned to, not stacked again.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);

								FinalImageActivity.this.finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back only opens the exit dialog; its buttons decide whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialogBox();
			return true;
		}
		// Keys other than back keep their default handling.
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

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {

	}

	public void flurryBtnAppCount(String btnName) {
	}

	/**
	 * Both buttons hand final_bitmap to ImageProcessor; only the resume button then starts the
	 * editor for a result.
	 */
	public void effectDialog() {
		final Dialog dialog = new Dialog(FinalImageActivity.this,
				R.style.FullHeightDialog);
		dialog.setContentView(R.layout.effect_dialog);

		ImageButton cancelDialog = (ImageButton) dialog
				.findViewById(R.id.dialog_quit_id);
		ImageButton efectDialog = (ImageButton) dialog
				.findViewById(R.id.dialog_resume_id);

		cancelDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// Set even when skipping the editor, so ImageProcessor holds the current image
				// either way.
				ImageProcessor.getInstance().setBitmap(final_bitmap);

			}
		});
		efectDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ImageProcessor.getInstance().setBitmap(final_bitmap);
				Intent intent = new Intent(FinalImageActivity.this, ImageEditorActivity.class);
				// The result arrives in onActivityResult under ACTIVITY_Editor.
				startActivityForResult(intent, ACTIVITY_Editor);

			}
		});
		dialog.show();
	}

	/**
	 * Draws bitmap2 starting at bitmap1's height on a screen-sized ARGB canvas; anything past the
	 * screen height is clipped.
	 */
	public Bitmap combineImages(Bitmap bitmap1, Bitmap bitmap2) {
		Bitmap cs = Bitmap.createBitmap(_screenWidth, _screenHeight, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);

		comboImage.drawBitmap(bitmap1, 0f, 0f, null);
		comboImage.drawBitmap(bitmap2, 0f, bitmap1.getHeight(), null);

		return cs;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful edit replaces the displayed image, and the comparison bitmap that save
		// writes.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case ACTIVITY_Editor:
				System.gc();
				// Reads back the bitmap held by the ImageProcessor singleton, which effectDialog
				// filled before starting the editor.
				img.setImageBitmap(ImageProcessor.getInstance().getBitmap());
				SharingFinal_Image.setComparisionBitmap(ImageProcessor.getInstance().getBitmap());

				break;
			}

		}
	}

	/**
	 * The local check array holds the selection; the multi-choice listener keeps it in step with
	 * the boxes the ok handler reads.
	 */
	void saveSetting() {

		final CharSequence[] items = { "Normal image", "Aging image",
				"Comparison image" };

		final boolean[] check = new boolean[3];
		// Only the comparison image starts checked, matching what a short press on save writes.
		check[2] = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Save to sdcard");
		builder.setMultiChoiceItems(items, check,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						check[which] = isChecked;
					}
				});
		builder.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String root = Environment.getExternalStorageDirectory()
						.toString();
				File myDir = new File(root + "/Aging_Booth");
				if (!myDir.exists()) {
					// mkdir creates only the last path element, under the external storage root.
					myDir.mkdir();
				}
				

				// Shown before any file is written, so it appears even if every write then fails.
				Toast.makeText(FinalImageActivity.this, "Image Save on..." + myDir, Toast.LENGTH_SHORT).show();
				if (check[0]) {
					// Name pattern: Image, Aging or Comparison, then the current milliseconds and
					// .jpg, so images written in the same millisecond do not overwrite each other.
					String tmpImg = String.valueOf(System.currentTimeMillis())
							+ ".jpg";
					String fname = "Image" + tmpImg;
					File file = new File(myDir, fname);
					try {
						Bitmap myBitmap = SharingFinal_Image.getOriginalBitmap();

						FileOutputStream out = new FileOutputStream(file);
						// JPEG at quality 90; flush and close then finish the file before the next
						// checked image.
						myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

						out.flush();
						out.close();
						
					} catch (Exception e) {
						// A failed image is logged and reported, and the remaining checked images
						// are still written.
						e.printStackTrace();
						Toast.makeText(FinalImageActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
					}
				}
				// The ageing bitmap comes from FaceswapActivity.setModifyView; if it is null,
				// compress throws and the catch below reports it.
				if (check[1]) {
					String tmpImg = String.valueOf(System.currentTimeMillis())
							+ ".jpg";
					String fname = "Aging" + tmpImg;
					File file = new File(myDir, fname);
					try {
						Bitmap myBitmap = SharingFinal_Image.getAgeingbitmap();

						FileOutputStream out = new FileOutputStream(file);
						myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

						out.flush();
						out.close();
						
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FinalImageActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
					}

				}
				// Writes the same comparison bitmap a short press saves, but directly to
				// Aging_Booth without the media scanner.
				if (check[2]) {
					String tmpImg = String.valueOf(System.currentTimeMillis())
							+ ".jpg";
					String fname = "Comparison" + tmpImg;
					File file = new File(myDir, fname);
					try {
						Bitmap myBitmap = SharingFinal_Image.getComparisionBitmap();

						FileOutputStream out = new FileOutputStream(file);
						myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

						out.flush();
						out.close();
						
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FinalImageActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
					}

				}

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

}
