/*
 * Turns the MM purchase SDK's OnPurchaseListener into InitListener for Purchase.init. onInitFinish
 * passes true to the listener whatever code it receives, and the other callbacks are empty.
 */
package com.dorrevik.sms;

import com.dorrevik.InitListener;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

final class MmInitCallback implements OnPurchaseListener {
	private final InitListener listener;

	MmInitCallback(InitListener listener) {
		this.listener = listener;
    }

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(String code, HashMap<String, Object> infoMap) {
		
	}

	@Override
	public void onInitFinish(String code) {
		// A null listener is skipped.
		if(listener!=null) {
			listener.onInitFinish(true);
		}
	}

	@Override
	public void onQueryFinish(String code, HashMap<String, Object> infoMap) {
		
	}

	@Override
	public void onUnsubscribeFinish(String code) {
		
	}
}
