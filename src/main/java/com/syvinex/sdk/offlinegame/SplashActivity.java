/*
 * Full-screen activity that shows a splash image. It finds the syvinex_splash layout and image
 * view by name through SdkLogger.getResourceId, then posts a SplashFadeRunner holding them. Any
 * error while loading the layout is logged and finishes the activity.
 */
package com.syvinex.sdk.offlinegame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvinex.sdk.offlinegame.util.SdkLogger;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why the layout is set
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 设置splash图片.
		try {
			SdkLogger.log("splash view id: " + SdkLogger.getResourceId("syvinex_splash", "layout", this.getPackageName(), this));
			SdkLogger.log("splash imageview id: " + SdkLogger.getResourceId("syvinex_splash", "", this.getPackageName(), this));
			setContentView(SdkLogger.getResourceId("syvinex_splash", "layout", this.getPackageName(), this));
			
			ImageView imageView = (ImageView) findViewById(SdkLogger.getResourceId("syvinex_splash", "", this.getPackageName(), this));
			SdkLogger.log("splash imageview is null ? " + (imageView == null));
			
			// Posting defers the fade runner until after onCreate returns, on the thread that
			// created the Handler.
			new Handler().post(new SplashFadeRunner(this, imageView));
		} catch(Exception e) {
			SdkLogger.log("SplashActivity error: " + e.getMessage());
			finish();
		}
	}
}
