package com.dj37.recommend;

import android.content.Context;
import android.content.SharedPreferences;

public class RecommendPrefs {

	public static int getAppId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		return preferences.getInt("appid", 0);
	}
	
	public static void setAppId(Context context, int value) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("appid", value);
		editor.commit();
	}
	
	public static int getClientId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		return preferences.getInt("clientID", 0);
	}
	
	public static void setClientId(Context context, int value) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("clientID", value);
		editor.commit();
	}
	
	public static int getAppChannel(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		return preferences.getInt("appchannel", 0);
	}
	
	public static void setAppChannel(Context context, int value) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("appchannel", value);
		editor.commit();
	}
	
	public static int getSdkVersion(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		return preferences.getInt("sdk_version", 0);
	}
	
	public static void setSdkVersion(Context context, int value) {
		SharedPreferences preferences = context.getSharedPreferences(
				"sq_danji_recommend", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sdk_version", value);
		editor.commit();
	}
}
