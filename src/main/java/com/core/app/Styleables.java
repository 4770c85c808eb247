/*
 * Republishes the generated UserAvatar attribute array under this class.
 */
package com.core.app;

import com.novagecko.boxpursuit.R;

public class Styleables {

	public static final int[] UserAvatar = R.styleable.UserAvatar;
}
