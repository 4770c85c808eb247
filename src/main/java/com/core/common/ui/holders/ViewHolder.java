/*
 * Keeps the root view before calling bindViews, so getContext already works while binding.
 * bindViews still runs before a subclass's field initializers are assigned.
 */
package com.core.common.ui.holders;

import android.content.Context;
import android.view.View;

/**
 * Binds a screen's views from its root view.
 */
public abstract class ViewHolder {

	private final View rootView;

	public ViewHolder(View rootView) {
		this.rootView = rootView;
		bindViews(rootView);
	}

	public abstract void bindViews(View rootView);

	/** The root view's context. */
	public Context getContext() {
		return rootView.getContext();
	}
}
