/*
 * Runnable that starts SplashActivity from the stored context when run; run does not use the
 * Syvinex reference it keeps.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.content.Intent;

class SplashLauncher implements Runnable {
	final Syvinex syvinex;
	private final Context context;

	SplashLauncher(Syvinex syvinex, Context context) {
		this.syvinex = syvinex;
		this.context = context;
	}

	public void run() {
		this.context.startActivity(new Intent(this.context, SplashActivity.class));
	}
}
