// Stand-in for China Telecom Egame's EgamePay: a payment is cancelled unless a test has called answerPaid(true).
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;

public class EgamePay {
	private static boolean paid;

	public static void answerPaid(boolean paid) {
		EgamePay.paid = paid;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payCancel(params);
		}
	}
}
