/*
 * Interpolates linearly from the zoom at construction to the target over DURATION_MS, reposting
 * itself on each animation frame until the time is used up. The view is marked ANIMATE_ZOOM while
 * it runs and NONE after the last step.
 */
package com.pelrano.androidlib.views;

import android.os.SystemClock;

/**
 * Moves a TouchImageView's zoom to a target over a short time, one step per animation frame.
 */
class ZoomAnimation implements Runnable {

	static final float DURATION_MS = 300;

	final TouchImageView view;
	final float startZoom;
	final float targetZoom;
	final float focusX;
	final float focusY;
	final boolean stretch;
	final long startTime;

	ZoomAnimation(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretch) {
		this.view = view;
		this.startZoom = view.currentZoom;
		this.targetZoom = targetZoom;
		this.focusX = focusX;
		this.focusY = focusY;
		this.stretch = stretch;
		this.startTime = SystemClock.uptimeMillis();
		view.setState(State.ANIMATE_ZOOM);
	}

	@Override
	public void run() {
		// The zoom follows the elapsed share of the duration.
		float t = Math.min(1, (SystemClock.uptimeMillis() - startTime) / DURATION_MS);
		// Example: from 1 to 3, at 150 ms t is 0.5 and zoom is 2.
		float zoom = startZoom + t * (targetZoom - startZoom);
		// Passing the ratio to the view's present zoom means a step clamped by scaleImage is
		// corrected toward the interpolated value on the next frame.
		view.scaleImage(zoom / view.currentZoom, focusX, focusY, stretch);
		if (t < 1) {
			view.compatPostOnAnimation(this);
		} else {
			view.setState(State.NONE);
		}
	}
}
