// Stand-in for the Wepay NFC plug-in: the pay activity answers "cancel" for request reqCod unless a
// test has called answerPaid(true) (then "success").
package com.wepayplugin.nfcstd;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class WepayPlugin {
	public static int reqCod = 1;

	private static final WepayPlugin instance = new WepayPlugin();
	private static boolean paid;

	public static void answerPaid(boolean paid) {
		WepayPlugin.paid = paid;
	}

	public static WepayPlugin getInstance() {
		return instance;
	}

	public void genWepayPayRequestJar(Activity activity, String orderJson, boolean jarMode) {
		Intent intent = new Intent(activity, PayActivity.class).putExtra("result", paid ? "success" : "cancel");
		activity.startActivityForResult(intent, reqCod);
	}
}
