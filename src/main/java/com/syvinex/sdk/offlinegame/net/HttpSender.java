package com.syvinex.sdk.offlinegame.net;

import android.os.Handler;
import android.os.Message;

import com.free.util.HttpProxy;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.net.HttpURLConnection;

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
					HttpProxy http = new HttpProxy(url);
					http.setMethod("POST");
					http.setBody(EntityUtils.toByteArray(entity));
					http.exec();
					msg.what = http.getResponseCode();
					if (msg.what == HttpURLConnection.HTTP_OK) {
						msg.what = 1;
						msg.obj = new String(http.getResponseData(), "ISO-8859-1");
					}
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
