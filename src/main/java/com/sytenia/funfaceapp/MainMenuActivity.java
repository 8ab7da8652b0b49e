package com.sytenia.funfaceapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;

/**
 * The launcher: picks a photo with the system picker, keeps it as the original bitmap and opens
 * FaceswapActivity.
 */
public class MainMenuActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		findViewById(R.id.pickBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Ignores other requests, a cancelled picker and a result without data.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || intent == null)
			return;
		// Stays null when the stream can't be opened or BitmapFactory can't decode it, such as for
		// a text file; both cases reach the toast below.
		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			Toast.makeText(this, "Not a readable image", Toast.LENGTH_SHORT).show();
			return;
		}
		SharingFinal_Image.setOriginalBitmap(bitmap);
		startActivity(new Intent(this, FaceswapActivity.class));
	}
}
