/*
 * Forwards failures unchanged to the wrapped listener and reports each success with a new, empty
 * bundle in place of the one it receives.
 */
package com.syvinex.sdk.offlinegame;

import android.os.Bundle;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;

class SyvinexListenerWrapper implements SyvinexListener {
	final Syvinex syvinex;
	private final SyvinexListener listener;

	SyvinexListenerWrapper(Syvinex syvinex, SyvinexListener listener) {
		this.syvinex = syvinex;
		this.listener = listener;
	}

	public void onFailure(int code, String error) {
		this.listener.onFailure(code, error);
	}

	public void onSuccess(Bundle bundle) {
		// the received bundle is not passed on, only an empty one
		bundle = new Bundle();
		this.listener.onSuccess(bundle);
	}
}
