/*
 * Application subclass that prepares the SDK before any activity starts. attachBaseContext
 * installs Helper. onCreate loads GameConfig, reads appId, appKey and merchatId from the
 * channelConf JSON to initialise Dorrevik with SMS pay, and loads the MM libraries when mmConfig
 * is non-empty.
 */
package com.syvinex.sdk.offlinegame;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.Dorrevik;
import com.dorrevik.sms.DorrevikSms;
import com.syvinex.sdk.offlinegame.util.SdkLogger;
import com.secneo.mmb.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class SyvinexApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Running in attachBaseContext puts the install ahead of onCreate and any other
		// application code.
		Helper.install(SyvinexApplication.this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 加载配置文件. 当乐、咪咕参数配置.
		GameConfig.loadConfig(this);
		
		try {
			JSONObject channelConf = SdkLogger.parseJson(GameConfig.channelConf);
			SdkLogger.log("channelConf -> " + (channelConf != null ? "loaded" : null));
			// A missing key throws JSONException, which is logged and skips the rest of this
			// block, including the MM libraries.
			Dorrevik.init(this, channelConf.getString("appId"), channelConf.getString("appKey"), channelConf.getString("merchatId"));
			Dorrevik.getInstance().setSupportSmsPay(true);
			DorrevikSms.init(this);

			if(!TextUtils.isEmpty(GameConfig.mmConfig)) {
				JSONObject mmConf = SdkLogger.parseJson(GameConfig.mmConfig);
				DorrevikSms.loadMMLibs(this, mmConf.getString("appid"), mmConf.getString("appkey"));
			}
		} catch(JSONException e) {
			SdkLogger.log("SyvinexApplication当乐初始化失败!");
		}
	}
}
