package com.syvinex.sdk.offlinegame.util;

public class HexUtils {

	/** Lower-case hex of the bytes, "" for null. */
	public static String toHex(byte[] data) {
		if (data == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(String.format("%02x", b & 0xFF));
		return sb.toString();
	}
}
