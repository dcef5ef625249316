package com.dorrevik.sms;

import android.app.Activity;
import android.app.Application;

import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.CarrierOperatorUtils;
import com.unicom.dcLoader.Utils;

/**
 * 短信支付.
 */
public class DorrevikSms {

	/**
	 * 短信支付.
	 * @param activity 上下文.
	 * @param paymentTo 支付信息实体.
	 * @param payCode 计费点.
	 * @param accessType 短信通道类型 {@link EgameSmsPay}.
	 * @see EgameSmsPay#pay(Activity, PayTo, String, int).
	 */
	public static void paySms(Activity activity, PayTo paymentTo, String payCode, int accessType) {
		EgameSmsPay.pay(activity, paymentTo, payCode, accessType);
	}

	/**
	 * 联通短信支付初始.
	 * @param application 初始化 {@link Utils}.
	 */
	public static void init(Application application) {
		int operatorCode = CarrierOperatorUtils.getOperatorCode(application);
		switch (operatorCode) {
			case 1:
				Utils.getInstances().initSDK(application, new Utils.UnipayPayResultListener() {
					public final void PayResult(String orderId, int requestCode, int rspCode, String message) {
					}
				});
				break;

			default:
				break;
		}
		
	}
	
	/**
	 * 初始化mm支付库.
	 * @param appId mm后台提供的计费appid
	 * @param appKey mm后台提供的计费appkey
	 */
	public static void loadMMLibs(Application application, String appId, String appKey) {
		MmSmsPay.init(application, appId, appKey);
	}
}
