package com.dj37;

import android.content.Context;
import android.content.Intent;

import com.dj37.gamecenter.ABService;
import com.dj37.recommend.RecommendPrefs;

/**
 * Entry point of the floating game center: stores the values the recommend requests send and
 * starts or stops the service that shows the floating button.
 */
public class Danji37 {
	private static Danji37 instance;

	public static Danji37 getInstance() {
		if (instance == null) {
			instance = new Danji37();
		}
		return instance;
	}

	public void initGameCenter(Context context, int versionCode, int gameId, int userNumber, Integer channelId) {
		RecommendPrefs.setSdkVersion(context, versionCode);
		RecommendPrefs.setAppId(context, gameId);
		RecommendPrefs.setClientId(context, userNumber);
		RecommendPrefs.setAppChannel(context, channelId == null ? 0 : channelId);
	}

	public void showGameCenter(Context context) {
		context.startService(new Intent(context, ABService.class));
	}

	/**
	 * ABService.onDestroy removes the floating button and the panel.
	 */
	public void hideGameCenter(Context context) {
		context.stopService(new Intent(context, ABService.class));
	}
}
