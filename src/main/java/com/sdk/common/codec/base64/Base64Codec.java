/*
 * Decodes with Android's default Base64 flags, turning the platform's IllegalArgumentException for
 * bad input into a checked Base64FormatException.
 */
package com.sdk.common.codec.base64;

import android.util.Base64;

public class Base64Codec {
	public static byte[] decode(String text) throws Base64FormatException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64FormatException();
		}
	}
}
