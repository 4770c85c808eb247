/*
 * bindViews runs inside this constructor, before a subclass's own field initializers are assigned.
 */
package com.core.common.ui.holders;

import android.app.Activity;

/**
 * Binds a screen's views from its activity.
 */
public abstract class ActivityViewHolder {

	public ActivityViewHolder(Activity activity) {
		bindViews(activity);
	}

	public abstract void bindViews(Activity activity);
}
