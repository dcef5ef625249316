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
		Helper.install(SyvinexApplication.this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 加载配置文件. 当乐、咪咕参数配置.
		GameConfig.loadConfig(this);
		
		try {
			JSONObject tmp = SdkLogger.parseJson(GameConfig.channelConf);
			SdkLogger.log("tmp -> " + (tmp != null ? "loaded" : null));
			Dorrevik.init(this, tmp.getString("appId"), tmp.getString("appKey"), tmp.getString("merchatId"));
			Dorrevik.getInstance().setSupportSmsPay(true);
			DorrevikSms.init(this);

			if(!TextUtils.isEmpty(GameConfig.mmConfig)) {
				JSONObject tmp2 = SdkLogger.parseJson(GameConfig.mmConfig);
				DorrevikSms.loadMMLibs(this, tmp2.getString("appid"), tmp2.getString("appkey"));
			}
		} catch(JSONException e) {
			SdkLogger.log("SyvinexApplication当乐初始化失败!");
		}
	}
}
