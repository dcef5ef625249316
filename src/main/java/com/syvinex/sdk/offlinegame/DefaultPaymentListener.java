/*
 * Receives the result of initialising the default payment. A failure is logged and passed to the
 * owner's game listener when one is set; success continues the startup chain through
 * owner.initAfterDefaultPayment.
 */
package com.syvinex.sdk.offlinegame;

import android.os.Bundle;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

class DefaultPaymentListener implements SyvinexListener {

	final Syvinex owner;

	DefaultPaymentListener(final Syvinex owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int code, String error) {
		SdkLogger.log("" + code + ""+ error);
		if (null != owner.syvinexListener) {
			owner.syvinexListener.onFailure(code, error);
		}
	}

	@Override
	public void onSuccess(Bundle bundle) {
		SdkLogger.log("");
		// Only this success path leads on to the plugin and channel setup and the enter-game
		// request.
		owner.initAfterDefaultPayment();
	}
}
