/*
 * The matrix and scale fields track the current transform together: fit resets both, a pinch
 * multiplies both, and a drag only translates the matrix. Every touch first goes to the scale
 * detector. The switch then handles one-finger drags, with lastX and lastY holding the previous
 * finger position.
 */
package com.evreren.urdunews.clicks;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture is fitted whole and centred (zoom 1), zoomed by pinching (between 1 and
 * maxZoom) and moved by dragging one finger.
 */
public class TouchImageView extends ImageView {
	private Matrix matrix = new Matrix();
	/**
	 * Zoom relative to the fitted picture; 1 means fitted.
	 */
	private float scale = 1f;
	private float maxZoom = 3f;
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamped to the range from 1 to maxZoom; e.g. scale 2.5 pinched by 1.6 gives 4.0,
				// capped at 3.
				float newScale = Math.max(1f, Math.min(maxZoom, scale * detector.getScaleFactor()));
				// Reaching 1 refits instead of scaling, which also recentres the picture and
				// undoes any drag.
				if (newScale == 1f) {
					fit();
					return true;
				}
				// Step relative to the current zoom, applied about the pinch centre; e.g. going
				// from 2 to 3 scales by 1.5.
				float factor = newScale / scale;
				scale = newScale;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/**
	 * The value is not checked. Lowering it below the current zoom takes effect at the next pinch,
	 * which clamps to the new maximum.
	 */
	public void setMaxZoom(float max) {
		maxZoom = max;
	}

	/** Scales the picture to fit the view whole, centred, once both have their size: zoom 1. */
	private void fit() {
		Drawable drawable = getDrawable();
		// Before layout, width and height are 0. onSizeChanged calls fit again once they are
		// known.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Every new picture starts at fitted zoom, centred.
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Skips moving during a pinch or with several fingers, so only the scale gesture
			// changes the picture then.
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			// Updated even when no drag happened, so the next move does not jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Continues the drag from a finger that stays down: if index 0 lifts, index 1 is used,
			// otherwise index 0.
			lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
			break;
		}
		// Returning true claims the whole gesture, so move events keep arriving.
		return true;
	}
}
