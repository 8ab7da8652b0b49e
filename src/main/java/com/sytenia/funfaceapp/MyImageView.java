package com.sytenia.funfaceapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the photo at its own size with two eye markers that a finger can drag. swapface() puts
 * the face mask between the markers; once swapped, the markers are no longer drawn or moved.
 */
public class MyImageView extends ImageView {

	/** A face is about this many eye distances wide. */
	private static final float MASK_WIDTH_IN_EYES = 2.5f;
	final PointF[] eyes = { new PointF(), new PointF() };
	private int count;
	private boolean swap;
	private PointF dragged;
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		markerPaint.setColor(Color.RED);
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(4);
	}

	/**
	 * Places the eyes eyeDistance apart around (x, y), on a line turned by angle degrees.
	 */
	public void setDisplayPoints(int x, int y, int count, int angle, int eyeDistance) {
		this.count = count;
		float dx = (float) Math.cos(Math.toRadians(angle)) * eyeDistance / 2;
		float dy = (float) Math.sin(Math.toRadians(angle)) * eyeDistance / 2;
		eyes[0].set(x - dx, y - dy);
		eyes[1].set(x + dx, y + dy);
		invalidate();
	}

	public boolean isSwap() {
		return swap;
	}

	public void setSwap(boolean swap) {
		this.swap = swap;
		invalidate();
	}

	/**
	 * Draws the mask onto a copy of the photo: centred between the eyes, as wide as the face their
	 * distance gives, and turned with the line through them.
	 */
	public void swapface() {
		Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.face_mask);
		Bitmap face = ((BitmapDrawable) getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		float dx = eyes[1].x - eyes[0].x, dy = eyes[1].y - eyes[0].y;
		float scale = MASK_WIDTH_IN_EYES * (float) Math.hypot(dx, dy) / mask.getWidth();

		Matrix matrix = new Matrix();
		matrix.postTranslate(-mask.getWidth() / 2f, -mask.getHeight() / 2f);
		matrix.postScale(scale, scale);
		matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)));
		matrix.postTranslate((eyes[0].x + eyes[1].x) / 2, (eyes[0].y + eyes[1].y) / 2);
		new Canvas(face).drawBitmap(mask, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		setImageBitmap(face);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (swap || count == 0)
			return;
		for (PointF eye : eyes)
			canvas.drawCircle(eye.x, eye.y, 12, markerPaint);
	}

	/**
	 * A touch takes the nearer marker and a drag moves it, until the swap is done.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (swap || count == 0)
			return false;
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragged = Math.hypot(x - eyes[0].x, y - eyes[0].y) <= Math.hypot(x - eyes[1].x,
					y - eyes[1].y) ? eyes[0] : eyes[1];
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && dragged != null) {
			dragged.set(x, y);
			invalidate();
		}
		return true;
	}
}
