/*
 * Editor screen over ImageProcessor's shared bitmap: each button runs one entry of EFFECTS through
 * ImageProcessor, which replaces its bitmap with the result, so effects stack on one another. A
 * progress view shows while a command runs, and the preview then shows the result. The bitmap
 * present at onCreate is kept so that back can restore it, while Done leaves the last result in
 * ImageProcessor for the caller to take.
 */
package com.sytenia.funfaceapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivivel.utils.ExposureCommand;
import com.mivivel.utils.ImageProcessingCommand;
import com.mivivel.utils.ImageProcessor;
import com.mivivel.utils.ImageProcessorListener;

/**
 * Applies effects to ImageProcessor's bitmap. Done returns RESULT_OK with the edited bitmap in
 * ImageProcessor; back puts back the bitmap the editor opened with.
 */
public class ImageEditorActivity extends Activity {

	/**
	 * Shared by every editor instance; each button's label is the command id.
	 */
	private static final ImageProcessingCommand[] EFFECTS = {
			new ExposureCommand("Brighter", 1.3f), new ExposureCommand("Darker", 0.7f) };
	ImageView preview;
	View progress;
	Bitmap openedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_editor_screen);
		preview = (ImageView) findViewById(R.id.previewImg);
		progress = findViewById(R.id.progress);
		// Kept so onBackPressed can undo every effect applied on this screen.
		openedBitmap = ImageProcessor.getInstance().getBitmap();
		preview.setImageBitmap(openedBitmap);

		final ImageProcessorListener listener = new ImageProcessorListener() {
			public void onProcessStart() {
				progress.setVisibility(View.VISIBLE);
			}

			// Called through ImageProcessor's main-looper handler, so touching views here is
			// allowed.
			public void onProcessEnd(Bitmap bmp) {
				progress.setVisibility(View.GONE);
				preview.setImageBitmap(bmp);
			}
		};
		LinearLayout effectsLayout = (LinearLayout) findViewById(R.id.effectsLayout);
		for (final ImageProcessingCommand command : EFFECTS) {
			Button button = new Button(this);
			button.setText(command.getId());
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ImageProcessor.getInstance().runCommand(command, listener);
				}
			});
			effectsLayout.addView(button);
		}

		findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		ImageProcessor.getInstance().setBitmap(openedBitmap);
		super.onBackPressed();
	}
}
