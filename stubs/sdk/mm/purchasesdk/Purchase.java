// Stand-in for China Mobile MM IAP's Purchase: init always succeeds; an order is cancelled
// unless a test has called answerPaid(true).
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	// 1030000 is one of the codes MmSmsPay takes as paid; CANCELLED is none of them
	static final String PAID = "1030000";
	static final String CANCELLED = "1030001";
	static final String INIT_OK = "0";

	private static final Purchase instance = new Purchase();
	private static boolean paid;

	public static void answerPaid(boolean paid) {
		Purchase.paid = paid;
	}

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int type) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int quantity, String tradeId, boolean monthly,
			OnPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(CANCELLED, null);
			return;
		}
		HashMap<String, Object> infoMap = new HashMap<String, Object>();
		infoMap.put("Paycode", payCode);
		infoMap.put("TradeID", tradeId);
		listener.onBillingFinish(PAID, infoMap);
	}

	public static String getReason(String code) {
		return PAID.equals(code) ? "paid" : CANCELLED.equals(code) ? "cancelled" : "unknown code " + code;
	}
}
