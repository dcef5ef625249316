package com.dj37.recommend;

import android.os.Handler;
import android.os.Message;

import com.free.util.HttpProxy;

import java.net.HttpURLConnection;

public class HttpSender {
	/**
	 * 请求
	 * 
	 * @param url
	 * @param method
	 * @param body
	 * @param handler
	 */
	public static void send(String url, String method, byte[] body, Handler handler) {
		byte[] responseData = null;
		try {
			HttpProxy httpRequest = new HttpProxy(url);
			httpRequest.setBody(body);
			httpRequest.setMethod(method);
			httpRequest.exec();

			int httpCode = httpRequest.getResponseCode();
			responseData = httpRequest.getResponseData();

			Logger.log(1, "请求回应码：" + httpCode);
			Message message;
			if (httpCode == HttpURLConnection.HTTP_OK) {
				message = new Message();
				message.what = 1;
				message.obj = responseData;
				if (handler != null)
					handler.sendMessage(message);
			} else {
				message = new Message();
				message.what = -1;
				message.obj = "请求失败";
				if (handler != null)
					handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = -1;
			message.obj = "请求失败";
			if (handler != null)
				handler.sendMessage(message);
		}
	}
}
