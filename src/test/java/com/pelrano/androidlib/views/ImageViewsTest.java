/*
 * Measures the two image views that size one side from the other, and drives a pinch gesture
 * through the zoomable image view. measure applies fixed padding and an exact or unspecified spec
 * per side; pinch builds a two-pointer touch event. The zoom test shows that setZoom before layout
 * is held until the view is attached and the main looper runs, and that a pinch overshoot is
 * animated back to the limit.
 */
package com.pelrano.androidlib.views;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest implements TouchImageView.OnScaleChangedListener {

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Counts onScaleChanged callbacks; the zoom test only requires it above zero.
	 */
	int scaleChanges;

	public void onScaleChanged() { scaleChanges++; }

	// 10 px padding all round; a size of 0 leaves that side free.
	static String measure(ImageView view, int width, int height) {
		view.setPadding(10, 10, 10, 10);
		view.measure(makeMeasureSpec(width, width > 0 ? EXACTLY : UNSPECIFIED), makeMeasureSpec(height, height > 0 ? EXACTLY : UNSPECIFIED));
		return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
	}

	@Test
	public void flexibleSideFollowsTheFixedOneOnlyWithAnImage() {
		SquaredImageView squared = new SquaredImageView(activity, null);
		// With no drawable the free width is padding alone: 10 + 10 = 20, height fixed at 100.
		assertEquals("20x100", measure(squared, 0, 100));
		squared.setImageDrawable(new BitmapDrawable(null, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		// With a 200x100 bitmap the squared view matches its width to the fixed height: 100x100.
		assertEquals("100x100", measure(squared, 0, 100));
		StretchyImageView stretchy = new StretchyImageView(activity);
		stretchy.setImageDrawable(squared.getDrawable());
		// Width fixed at 320 leaves 300 for content; the 2:1 image then needs 150, plus 20 padding
		// gives 170.
		assertEquals("320x170", measure(stretchy, 320, 0));
	}

	static void pinch(TouchImageView view, int action, float span) {
		PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
		PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
		props[1].id = 1;
		// Pointer 0 stays at x = 0 and pointer 1 sits at x = span, so span is the finger distance
		// the scale detector sees.
		coords[1].x = span;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void earlyZoomWaitsForLayoutAndPinchSpringsBackToMax() {
		TouchImageView view = new TouchImageView(activity);
		view.setOnScaleChangedListener(this);
		view.setZoom(2, 0, 0);
		// Before layout the requested zoom is not applied; it stays 1.
		assertEquals(1, view.currentZoom, 0);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, view.currentZoom, 0.001);
		pinch(view, ACTION_DOWN, 400);
		pinch(view, ACTION_MOVE, 500);
		// The span jumps from 500 to 5000, a far larger scale step than allowed, so zoom is
		// clamped.
		pinch(view, ACTION_MOVE, 5000);
		pinch(view, ACTION_UP, 5000);
		// Capped at 1.25 * maxZoom, then animated back.
		assertEquals(3.75, view.currentZoom, 0.001);
		assertEquals(State.ANIMATE_ZOOM, view.state);
		// One second of main-looper time finishes the spring-back: 3.75 / 1.25 = 3, the final
		// zoom, and state returns to NONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, view.currentZoom, 0.001);
		assertTrue(view.state == State.NONE && scaleChanges > 0);
	}
}
