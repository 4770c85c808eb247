// Stands in for the Fabric SDK entry point: keeps the kits it is given and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	static Kit[] kits;

	/**
	 * Only keeps the kits, unlike Fabric.with, which starts each kit and returns the Fabric
	 * instance.
	 */
	public static void with(Context context, Kit... kits) {
		Fabric.kits = kits;
	}
}
