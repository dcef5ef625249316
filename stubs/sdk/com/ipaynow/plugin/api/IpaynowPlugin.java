// Stand-in for the ipaynow plug-in: the pay activity answers respCode "02" (cancelled) for request 0
// unless a test has called answerPaid(true) (then "00", paid).
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class IpaynowPlugin {
	private static boolean paid;

	public static void answerPaid(boolean paid) {
		IpaynowPlugin.paid = paid;
	}

	public static void pay(Activity activity, String payData) {
		Intent intent = new Intent(activity, PayActivity.class).putExtra("respCode", paid ? "00" : "02");
		activity.startActivityForResult(intent, 0);
	}
}
