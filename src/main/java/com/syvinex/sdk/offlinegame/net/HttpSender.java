package com.syvinex.sdk.offlinegame.net;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpSender {

	/**
	 * POSTs the entity on a background thread. The handler gets what = 1 with the reply bytes as an
	 * ISO-8859-1 String in obj, -1 when the request fails, or the HTTP status when it is not 200.
	 */
	public static void post(final String url, final HttpEntity entity, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					entity.writeTo(out);
					out.close();
					msg.what = conn.getResponseCode();
					if (msg.what == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream reply = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int n;
						while ((n = in.read(buffer)) != -1)
							reply.write(buffer, 0, n);
						in.close();
						msg.what = 1;
						msg.obj = new String(reply.toByteArray(), "ISO-8859-1");
					}
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
