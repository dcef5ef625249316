package com.syvinex.sdk.offlinegame;

import android.os.Bundle;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

class PluginPaymentListener implements SyvinexListener {
	final Syvinex owner;
	PluginPaymentListener(final Syvinex owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int arg0, String arg1) {
		SdkLogger.log("" + arg0 + "" + arg1);
	}

	@Override
	public void onSuccess(Bundle arg0) {
		SdkLogger.log("");
	}
}
