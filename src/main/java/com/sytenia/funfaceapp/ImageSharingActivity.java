/*
 * Has no layout: onCreate saves the current bitmap as a JPEG, starts the share chooser with a file
 * URI to it and finishes at once, or shows a toast and finishes when the save gave null.
 */
package com.sytenia.funfaceapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mivivel.utils.ImageProcessor;
import com.mivivel.utils.SaveToStorageUtil;

import java.io.File;

/**
 * Writes ImageProcessor's bitmap to storage and offers it to the system's share chooser.
 */
public class ImageSharingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = SaveToStorageUtil.save(ImageProcessor.getInstance().getBitmap(), this);
		// Null means the file could not be written, so there is nothing to share.
		if (path == null) {
			Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		startActivity(Intent.createChooser(share, "Share image"));
		finish();
	}
}
