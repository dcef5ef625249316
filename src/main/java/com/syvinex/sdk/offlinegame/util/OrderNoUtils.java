package com.syvinex.sdk.offlinegame.util;

import java.io.UnsupportedEncodingException;

public class OrderNoUtils {

	/** The pay reply carries the order number as the hex digits of its UTF-8 bytes ("4e31" = "N1"). */
	public static String decode(String hex) throws UnsupportedEncodingException {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return new String(bytes, "UTF-8");
	}
}
