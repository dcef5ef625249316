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
		// a run against a local stand-in names its server with the system property dj37.server
		HttpSender.send(System.getProperty("dj37.server", "https://sdk-server.example/api"), "POST", data, handler);
	}

}
