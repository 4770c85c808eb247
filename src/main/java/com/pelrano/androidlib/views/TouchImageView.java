/*
 * Turns pinch gestures into zoom changes by post-scaling one Matrix and setting it as the image
 * matrix. Touch events go to a ScaleGestureDetector whose ScaleListener calls scaleImage, and
 * ZoomAnimation calls scaleImage once per frame. currentZoom tracks the product of all scales
 * applied so far. A zoom asked for before layout waits in pendingZoom until onSizeChanged replays
 * it.
 */
package com.pelrano.androidlib.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView zoomed by pinch through its image matrix; ScaleListener drives the gesture.
 */
public class TouchImageView extends ImageView {

	public interface OnScaleChangedListener {
		void onScaleChanged();
	}

	OnScaleChangedListener listener;
	/**
	 * Running product of every applied scale; 1 is the unscaled image.
	 */
	float currentZoom = 1;
	float minZoom = 1;
	float maxZoom = 3;
	int viewWidth;
	int viewHeight;
	State state = State.NONE;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private ZoomRequest pendingZoom;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		// The MATRIX scale type makes the view draw with the matrix set in scaleImage instead of
		// fitting the image itself.
		setScaleType(ScaleType.MATRIX);
	}

	public void setOnScaleChangedListener(OnScaleChangedListener listener) {
		this.listener = listener;
	}

	public float getCurrentZoom() {
		return currentZoom;
	}

	void setState(State state) {
		this.state = state;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Claims every touch, so the rest of the gesture keeps reaching the detector.
		return true;
	}

	/**
	 * Multiplies the zoom by factor around the focus point, kept inside the zoom bounds. A
	 * stretching gesture may overshoot them by a quarter; ScaleListener springs it back at the end.
	 */
	void scaleImage(double factor, float focusX, float focusY, boolean stretch) {
		float lower = stretch ? minZoom * 0.75f : minZoom;
		float upper = stretch ? maxZoom * 1.25f : maxZoom;
		// Example: at zoom 2 with factor 2 and no stretch, 4 is clamped to 3; with stretch the
		// upper bound is 3.75.
		float zoom = Math.max(lower, Math.min(upper, (float) (currentZoom * factor)));
		// The matrix gets only the ratio actually reached, 1.5 in that example, which keeps it in
		// step with currentZoom.
		float applied = zoom / currentZoom;
		currentZoom = zoom;
		matrix.postScale(applied, applied, focusX, focusY);
		setImageMatrix(matrix);
	}

	void compatPostOnAnimation(Runnable runnable) {
		postOnAnimation(runnable);
	}

	/**
	 * A zoom asked for before the view has its size is kept and applied in onSizeChanged.
	 */
	public void setZoom(float zoom, float focusX, float focusY) {
		// A width of 0 means no layout yet; the request is stored, replacing any earlier one.
		if (viewWidth == 0) {
			pendingZoom = new ZoomRequest(this, zoom, focusX, focusY, getScaleType());
			return;
		}
		// The absolute zoom becomes a factor against the present zoom, with the plain bounds and
		// no stretch.
		scaleImage(zoom / currentZoom, focusX, focusY, false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		ZoomRequest request = pendingZoom;
		if (request != null) {
			// Cleared before the replay, so the request runs once.
			pendingZoom = null;
			setZoom(request.endZoom, request.focusX, request.focusY);
		}
	}
}
