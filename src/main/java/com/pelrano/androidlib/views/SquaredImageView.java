/*
 * Image view that makes its content area square when exactly one side is fixed by its parent.
 */
package com.pelrano.androidlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

	public SquaredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquaredImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getDrawable() != null) {

			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			boolean flexibleWidth = (widthMode != MeasureSpec.EXACTLY);
			boolean flexibleHeight = (heightMode != MeasureSpec.EXACTLY);

			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
			int paddingTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();

			int measuredWidth = getMeasuredWidth();
			int measuredHeight = getMeasuredHeight();

			// Only a flexible width with an exact height, or the reverse, is adjusted. If both
			// sides are exact or both flexible, or there is no drawable, the size from ImageView
			// stands.
			if (flexibleWidth && !flexibleHeight) {
				// Example: an exact height of 200 with padding 10 top and bottom leaves content
				// 180. With 5 left and right, the width is 180 + 10 = 190.
				measuredWidth = measuredHeight - paddingTop - paddingBottom + paddingLeft + paddingRight;
				setMeasuredDimension(measuredWidth, measuredHeight);
			} else if (flexibleHeight && !flexibleWidth) {
				measuredHeight = measuredWidth - paddingLeft - paddingRight + paddingTop + paddingBottom;
				setMeasuredDimension(measuredWidth, measuredHeight);
			}
		}
	}
}
