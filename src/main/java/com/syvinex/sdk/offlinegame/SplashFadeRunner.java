/*
 * Fades the splash image in from 10% to full opacity over three seconds, then attaches a listener
 * that finishes the activity when the fade ends.
 */
package com.syvinex.sdk.offlinegame;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class SplashFadeRunner implements Runnable {
	final SplashActivity activity;
	private final ImageView view;

	SplashFadeRunner(SplashActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
		animation.setDuration(3000L);
		this.view.startAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));
	}
}
