/*
 * Decodes Base64 text with the standard alphabet into bytes. A static 256-entry table maps each
 * letter, digit, '+' and '/' to its 6-bit value. All other characters, including '=', map to -1
 * and are skipped. decode buffers bits and emits a byte each time eight or more are held.
 */
package cn.callalin.android.common.util;

public final class Base64Decoder {

	private static char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
	private static byte[] DECODE_TABLE;
	static {
		DECODE_TABLE = new byte[256];
		for (int i = 0; i < 256; ++i) {
			DECODE_TABLE[i] = (byte) -1;
		}
		for (int i = 65; i <= 90; ++i) {
			DECODE_TABLE[i] = (byte) (i - 65);
		}
		for (int i = 97; i <= 122; ++i) {
			DECODE_TABLE[i] = (byte) (i + 26 - 97);
		}
		for (int i = 48; i <= 57; ++i) {
			DECODE_TABLE[i] = (byte) (i + 52 - 48);
		}
		DECODE_TABLE[43] = (byte) 62;
		DECODE_TABLE[47] = (byte) 63;
	}

	public static byte[] decode(char[] source) {
		// Each 4 characters give at most 3 bytes, minus one per trailing '='. For example, "TWE="
		// gives (4+3)/4*3 = 3, then 2 after the padding check.
		int estimatedLength = (source.length + 3) / 4 * 3;
		if (source.length > 0) {
			char lastChar = source[source.length - 1];
			if (lastChar == '=') {
				--estimatedLength;
			}
		}
		if (source.length > 1) {
			char lastChar = source[source.length - 2];
			if (lastChar == '=') {
				--estimatedLength;
			}
		}
		byte[] result = new byte[estimatedLength];
		int bits = 0;
		int resultIndex = 0;
		int workBits = 0;
		for (int i = 0; i < source.length; ++i) {
			char currentChar = source[i];
			// Tracing "TWE=": T=19 sets bits to 6. W=22 makes workBits 1238 and bits 12, so one
			// byte is emitted, 1238>>4 = 77, leaving 4 bits. E=4 makes workBits 79236, emitting
			// (79236>>2)&255 = 97. '=' is skipped.
			byte code = DECODE_TABLE[currentChar & 255];
			if (code >= 0) {
				bits += 6;
				workBits = (workBits << 6) | code;
				if (bits >= 8) {
					bits -= 8;
					result[resultIndex++] = (byte) ((workBits >> bits) & 255);
				}
			}
		}
		// Skipped characters such as line breaks, or missing padding, make the estimate too large;
		// the result is then cut to the bytes produced.
		if (resultIndex != result.length) {
			result = java.util.Arrays.copyOf(result, resultIndex);
		}
		return result;
	}

}
