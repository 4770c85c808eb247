/*
 * Both text and key are taken as UTF-8 bytes. NO_WRAP keeps the encoded result on one line with no
 * trailing newline. A fresh Mac is made on every call, so calls share no state.
 */
package com.sdk.common.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signer {
	/**
	 * HmacSHA256 of the text under the key, in Base64; null if the platform lacks the algorithm.
	 */
	public static String sign(String text, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}
}
