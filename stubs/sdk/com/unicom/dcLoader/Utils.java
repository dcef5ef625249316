// Stand-in for China Unicom WoStore's Utils: a payment is cancelled (result 3; the callers take
// 1 as paid, 2 as unsupported) unless a test has called answerPaid(true).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static final Utils instance = new Utils();
	private static boolean paid;

	public interface UnipayPayResultListener {
		void PayResult(String orderId, int requestCode, int rspCode, String message);
	}

	public static void answerPaid(boolean paid) {
		Utils.paid = paid;
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void payOnline(Context context, String payCode, String type, String orderId, UnipayPayResultListener listener) {
		int result = paid ? 1 : 3;
		listener.PayResult(orderId, result, result, paid ? "paid" : "cancelled");
	}
}
