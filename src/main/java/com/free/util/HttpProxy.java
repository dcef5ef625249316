/*
 * Wraps one HttpURLConnection call. exec blocks and has to run before the getters, which return 0
 * and null until then, so callers run it off the main thread.
 */
package com.free.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request: exec() sends the body (if any) and keeps the response code and, on 200, the
 * response bytes.
 */
public class HttpProxy {
	private final String url;
	private String method = "GET";
	private byte[] body;
	private int responseCode;
	private byte[] responseData;

	public HttpProxy(String url) {
		this.url = url;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void exec() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			responseCode = conn.getResponseCode();
			// Only 200 reads the body; any other code, even 201 or 204, leaves responseData
			// untouched.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					data.write(buf, 0, n);
				}
				in.close();
				responseData = data.toByteArray();
			}
		} finally {
			// Runs after success and after exceptions alike, releasing the connection either way.
			conn.disconnect();
		}
	}

	public int getResponseCode() {
		return responseCode;
	}

	public byte[] getResponseData() {
		return responseData;
	}
}
