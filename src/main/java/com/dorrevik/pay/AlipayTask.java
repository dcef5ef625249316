/*
 * Runs an Alipay SDK payment off the main thread and reports the outcome on the UI thread. run()
 * passes the order string to PayTask.pay and waits for its result string, then posts the parsing
 * step to the fragment's activity. Status "9000" closes the activity and notifies both the
 * listener and Dorrevik of success, "8000" shows a "pending" toast, and every other status is
 * ignored.
 */
package com.dorrevik.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.data.AlipayResult;

final class AlipayTask implements Runnable {
	private final String	payInfo;
	final PaymentFragment fragment;

	AlipayTask(PaymentFragment fragment, String payInfo) {
		this.fragment = fragment;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(fragment.getActivity());
		// 调用支付接口，获取支付结果
		final String result = alipay.pay(payInfo);

		// Result handling is posted to the UI thread because it finishes the activity and shows
		// toasts.
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlipayResult payResult = new AlipayResult(result);
				payResult.parse();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”时按支付成功处理
				if (TextUtils.equals(resultStatus, "9000")) {
					fragment.finishActivity();
					if (ConstantsListener.resultListener != null) {
						ConstantsListener.resultListener.paySuccess(fragment.payTo);
					}
					Dorrevik.getInstance();
					Dorrevik.paySuccess(fragment.getActivity(), fragment.payTo);
				} else {
					// “8000”时提示支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(fragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
