package com.free.util;

/**
 * 16-bit checksum: the sum of the bytes as unsigned values.
 */
public class CheckSum {

	public static int getInt(byte[] data, int offset, int length) {
		int sum = 0;
		for (int i = offset; i < offset + length; i++) {
			sum += data[i] & 0xFF;
		}
		return sum & 0xFFFF;
	}

	public static int getInt(byte[] data) {
		return getInt(data, 0, data.length);
	}
}
