// Stand-in for China Mobile MM IAP's purchase callback.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(String code, HashMap<String, Object> infoMap);

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap<String, Object> infoMap);

	void onUnsubscribeFinish(String code);
}
