package com.syvinex.sdk.offlinegame;

import android.os.Bundle;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

class ChannelPaymentListener implements SyvinexListener {
	final Syvinex owner;
	ChannelPaymentListener(final Syvinex owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int arg0, String arg1) {
		SdkLogger.log("渠道初始化失败, " + arg0 + ", " + arg1);
	}

	@Override
	public void onSuccess(Bundle arg0) {
		SdkLogger.log("渠道初始化成功");
	}
}
