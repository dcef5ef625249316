// Stand-in for Xqt's XqtPay (WeChat pay through ipaynow): Transit hands the listener the pay string
// made from the fields, or an error naming the first field left empty.
package com.xqt.now.paysdk;

import android.app.Activity;

public class XqtPay {
	public static String consumerId;
	public static String mhtOrderName;
	public static String mhtOrderAmt;
	public static String mhtOrderDetail;
	public static String notifyUrl;
	public static String superid;
	public static String mhtOrderNo;
	public static String payChannelType;
	public static String sign;

	public interface XqtPayListener {
		void success(String payString);

		void error(String message);
	}

	public static void Transit(Activity activity, XqtPayListener listener) {
		String[][] fields = { { "consumerId", consumerId }, { "mhtOrderName", mhtOrderName },
				{ "mhtOrderAmt", mhtOrderAmt }, { "mhtOrderDetail", mhtOrderDetail }, { "notifyUrl", notifyUrl },
				{ "superid", superid }, { "mhtOrderNo", mhtOrderNo }, { "payChannelType", payChannelType },
				{ "sign", sign } };
		StringBuilder payString = new StringBuilder();
		for (String[] field : fields) {
			if (field[1] == null || field[1].length() == 0) {
				listener.error(field[0] + " is missing");
				return;
			}
			if (payString.length() > 0) {
				payString.append('&');
			}
			payString.append(field[0]).append('=').append(field[1]);
		}
		listener.success(payString.toString());
	}
}
