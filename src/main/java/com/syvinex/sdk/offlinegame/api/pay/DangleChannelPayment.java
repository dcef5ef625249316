/*
 * Payment that sends every purchase to SdkActivity from com.dorrevik and turns that library's pay
 * callbacks into SyvinexListener calls. pay first puts a result listener in a static field of
 * ConstantsListener and then starts the activity with a PayTo, so the listener is in place before
 * the pay page can report. init and exit report success at once, login does nothing, and the other
 * methods read stored values or config, open the game center, or do nothing.
 */
package com.syvinex.sdk.offlinegame.api.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dj37.Danji37;
import com.dorrevik.ConstantsListener;
import com.dorrevik.ResultListener;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.sms.DorrevikSms;
import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

/**
 * 当乐支付: 打开 com.dorrevik 的支付页面.
 */
public class DangleChannelPayment implements Payment {

	private boolean initialized = false;

	@Override
	public void pay(Context context, String productId, String orderNo, int paymentType, SyvinexListener listener) {
		// The paymentType argument is dropped, so both overloads start the same pay page.
		pay(context, productId, orderNo, listener);
	}

	@Override
	public void pay(Context context, String productId, String orderNo, final SyvinexListener listener) {
		// The listener is global, so each pay call replaces the one set by the call before it and
		// only the latest SyvinexListener hears results.
		ConstantsListener.resultListener = new ResultListener() {

			@Override
			public void paySuccess(PayTo payTo) {
				listener.onSuccess(new Bundle());
			}

			@Override
			public void payFailed(PayTo payTo, String message) {
				listener.onFailure(SyvinexListener.CODE_PAY_FAILURE, message);
			}

			@Override
			public void onPaySms(Activity activity, PayTo payTo, String payInfo, int operatorCode) {
				// SMS payments are passed on to DorrevikSms with the activity, PayTo, pay info and
				// operator code that the library supplies.
				DorrevikSms.paySms(activity, payTo, payInfo, operatorCode);
			}
		};
		// The point code and the order number reach SdkActivity only inside this PayTo, sent as an
		// extra next to position 0.
		PayTo payTo = new PayTo();
		payTo.setDcnPayCode(productId);
		payTo.setTransNo(orderNo);
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("KEY_POSITION", 0);
		intent.putExtra("PAY_TO", payTo);
		context.startActivity(intent);
	}

	@Override
	public boolean init(Context context, SyvinexListener listener) {
		// The flag is set before the listener runs, so isInit is already true inside onSuccess.
		initialized = true;
		listener.onSuccess(new Bundle());
		return true;
	}

	@Override
	public boolean isInit() {
		return initialized;
	}

	@Override
	public void exit(Context context, SyvinexListener listener) {
		listener.onSuccess(new Bundle());
	}

	@Override
	public void login(Context context, SyvinexListener syvinexListener) {
		// Syvinex logs in through its own server.
	}

	@Override
	public void moreGame(Context context) {
		Danji37.getInstance().showGameCenter(context);
	}

	@Override
	public String getFeeTips(String key) {
		// Fee tips come from GameConfig extras under the same key, not from this payment.
		return GameConfig.getExtra(key);
	}

	@Override
	public Boolean isMusicEnable() {
		return true;
	}

	@Override
	public String getUserId(Context context) {
		// Gives "" until saveUserId has stored an id.
		return SdkLogger.getStoredUserId(context);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void gamePause(Context context) {
	}
}
