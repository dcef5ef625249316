/*
 * Closes the splash activity once its fade-in animation ends; the start and repeat events do
 * nothing.
 */
package com.syvinex.sdk.offlinegame;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashFadeRunner runner;

	SplashAnimationListener(SplashFadeRunner runner) {
		this.runner = runner;
	}

	/**
	 * Reaches the activity through the runner that created this listener.
	 */
	public void onAnimationEnd(Animation animation) {
		this.runner.activity.finish();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
