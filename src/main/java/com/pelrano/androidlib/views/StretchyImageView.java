/*
 * Image view that sizes its flexible side from the drawable's aspect ratio when the parent fixes
 * the other side, so the image keeps its proportions. If both sides are exact or both flexible, or
 * there is no drawable, ImageView's own measure stands.
 */
package com.pelrano.androidlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StretchyImageView extends ImageView {

	public StretchyImageView(Context context) {
		super(context);
	}

	public StretchyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StretchyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getDrawable() != null) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int intrinsicWidth = getDrawable().getIntrinsicWidth();
			int intrinsicHeight = getDrawable().getIntrinsicHeight();

			// A non-positive intrinsic size, as reported by drawables that have none, counts as 1
			// so the ratio never divides by zero.
			intrinsicWidth = (intrinsicWidth > 0) ? intrinsicWidth : 1;
			intrinsicHeight = (intrinsicHeight > 0) ? intrinsicHeight : 1;
			final float aspectRatio = (float) intrinsicWidth / (float) intrinsicHeight;

			final boolean flexibleWidth = (widthMode != MeasureSpec.EXACTLY);
			final boolean flexibleHeight = (heightMode != MeasureSpec.EXACTLY);

			final int paddingLeft = getPaddingLeft();
			final int paddingRight = getPaddingRight();
			final int paddingTop = getPaddingTop();
			final int paddingBottom = getPaddingBottom();

			int measuredWidth = getMeasuredWidth();
			int measuredHeight = getMeasuredHeight();

			if (flexibleWidth && !flexibleHeight) {
				// The content height is scaled by width over height and truncated by the int cast,
				// then horizontal padding is added.
				measuredWidth = (int) ((measuredHeight - paddingTop - paddingBottom) * aspectRatio) + paddingLeft + paddingRight;
				setMeasuredDimension(measuredWidth, measuredHeight);
			} else if (flexibleHeight && !flexibleWidth) {
				// Example: a 400 by 200 drawable gives a ratio of 2.0. An exact width of 320 with
				// 10 padding on each side leaves 300, so the height is 150 plus the vertical
				// padding.
				measuredHeight = (int) ((measuredWidth - paddingLeft - paddingRight) / aspectRatio) + paddingTop + paddingBottom;
				setMeasuredDimension(measuredWidth, measuredHeight);
			}
		}
	}
}
