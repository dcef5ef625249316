/*
 * Receives the result of initialising the channel payment, which Syvinex sets up after the default
 * payment succeeds. Both outcomes are only logged, and nothing is forwarded to the game's
 * listener.
 */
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
	public void onFailure(int code, String error) {
		SdkLogger.log("渠道初始化失败, " + code + ", " + error);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		SdkLogger.log("渠道初始化成功");
	}
}
