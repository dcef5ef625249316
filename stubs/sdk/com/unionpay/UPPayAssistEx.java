// Stand-in for UnionPay's UPPayAssistEx (jar mode): the pay activity answers "cancel" for request 10
// unless a test has called answerPaid(true) (then "success").
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	private static boolean paid;

	public static void answerPaid(boolean paid) {
		UPPayAssistEx.paid = paid;
	}

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity).putExtra("pay_result", paid ? "success" : "cancel");
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
