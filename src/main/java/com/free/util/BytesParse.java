package com.free.util;

import java.nio.charset.Charset;

/**
 * Reads a binary message in order, big-endian. Reading past the end throws
 * IndexOutOfBoundsException.
 */
public class BytesParse {
	private final byte[] data;
	private int pos;

	public BytesParse(byte[] data, int offset) {
		this.data = data;
		this.pos = offset;
	}

	public byte getByte() {
		return data[pos++];
	}

	/**
	 * A 2-byte unsigned number.
	 */
	public int getInt() {
		int value = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
		pos += 2;
		return value;
	}

	/**
	 * length bytes as UTF-8.
	 */
	public String getString(int length) {
		String s = new String(data, pos, length, Charset.forName("UTF-8"));
		pos += length;
		return s;
	}
}
