/*
 * Places three image views in a column, each showing the same 200 by 100 bitmap, and prints sizes
 * and zoom after layout. The TouchImageView gets setZoom(2) before it has a size, so it only
 * stores the request. The first print is taken before layout and the second after the looper
 * idles.
 */
package com.pelrano.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.LinearLayout;

import com.pelrano.androidlib.views.SquaredImageView;
import com.pelrano.androidlib.views.StretchyImageView;
import com.pelrano.androidlib.views.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The image views laid out in an activity, showing a 200x100 image.
@RunWith(RobolectricTestRunner.class)
public class ImageViewsExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		StretchyImageView stretchy = new StretchyImageView(activity);
		stretchy.setImageBitmap(image);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		column.addView(stretchy, -1, -2);
		SquaredImageView squared = new SquaredImageView(activity, null);
		squared.setImageBitmap(image);
		column.addView(squared, -2, 100);
		TouchImageView touch = new TouchImageView(activity);
		touch.setImageBitmap(image);
		touch.setZoom(2, 0, 0);
		column.addView(touch, -1, 200);
		// Still 1 here, since the view has no width yet and the zoom waits in pendingZoom.
		System.out.println("zoom before layout: " + touch.getCurrentZoom());
		activity.setContentView(column);
		shadowOf(Looper.getMainLooper()).idle();
		// By now onSizeChanged can have replayed the request; 2 lies inside the bounds 1 to 3, so
		// it is applied unclamped.
		System.out.println("stretchy height " + stretchy.getHeight() + ", squared width " + squared.getWidth() + ", zoom " + touch.getCurrentZoom());
	}
}
