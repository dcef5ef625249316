package com.free.util;

import java.nio.charset.Charset;

/**
 * Big-endian number and UTF-8 string encoding for the binary messages.
 */
public class ByteUtils {

	/**
	 * The low length bytes of value, most significant first.
	 */
	public static byte[] int2Bytes(int value, int length) {
		byte[] bytes = new byte[length];
		for (int i = length - 1; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>= 8;
		}
		return bytes;
	}

	public static byte[] str2UTF8Bytes(String s) {
		return s.getBytes(Charset.forName("UTF-8"));
	}
}
