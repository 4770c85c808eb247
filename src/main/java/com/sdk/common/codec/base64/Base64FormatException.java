/*
 * Checked exception with no message, thrown by Base64Codec.decode for malformed input.
 */
package com.sdk.common.codec.base64;

public class Base64FormatException extends Exception {
}
