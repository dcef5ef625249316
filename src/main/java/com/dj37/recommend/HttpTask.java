/*
 * Runnable that POSTs prebuilt request bytes to the fixed API endpoint, so that the blocking send
 * runs off the caller's thread.
 */
package com.dj37.recommend;

import android.os.Handler;

class HttpTask implements Runnable{
	
	private final byte[] data;
	
	private final Handler handler;
	
	HttpTask(byte[] data,Handler handler) {
		this.data = data;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpSender.send("http://sdk-server.example/api", "POST", data, handler);
	}

}
