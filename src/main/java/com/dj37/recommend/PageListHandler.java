/*
 * Delivers an app-page result on the handler's thread: message 1 hands the response bytes to
 * RecommendApi.parseResponse, and message -1 becomes onError with code 203.
 */
package com.dj37.recommend;

import android.os.Handler;
import android.os.Message;

class PageListHandler extends Handler {
	
	private final RecommendCallback callback;
	
	PageListHandler(RecommendCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch( msg.what ){
		case 1:
			//成功
			RecommendApi.parseResponse((byte[])msg.obj,callback);
			break;
		case -1:
			//失败
			callback.onError(203, (String)msg.obj);
			break;
		}
	}
	
}
