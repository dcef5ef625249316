// Stand-in for Alipay's PayTask: the result string says cancelled (6001) unless a test has called
// answerPaid(true) (then 9000, paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	public static void answerPaid(boolean paid) {
		PayTask.paid = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={paid};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}
