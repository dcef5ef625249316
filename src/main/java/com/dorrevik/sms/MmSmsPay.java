/*
 * Drives the MM SMS purchase flow. init stores the app id and key and installs Helper when the
 * operator code is 0, and pay then places an order, first initializing the Purchase SDK if that
 * has not yet succeeded. Initialization reports through an MmInitCallback to an InitListener; on
 * success the order is placed and the static flag is set, so later payments skip init. Until then
 * pay starts initialization only for operator code 0 and otherwise returns without ordering.
 */
package com.dorrevik.sms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.CarrierOperatorUtils;
import com.dorrevik.util.R;
import com.secneo.mmb.Helper;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public final class MmSmsPay {

	/**
	 * Set only after a successful init callback and never reset here; a failed init leaves it
	 * false, so the next pay tries again.
	 */
	private static boolean initialized = false;

	/**
	 * Written by init and read when setting app info, so init must come before the first pay.
	 */
	public static String appId = "";
	public static String appKey = "";
	private static boolean isInitialized() {
		return MmSmsPay.initialized;
	}

	public static void init(Application application, String appId, String appKey) {
    	MmSmsPay.appId = appId;
    	MmSmsPay.appKey = appKey;
        int operatorCode = CarrierOperatorUtils.getOperatorCode(application);
        switch (operatorCode) {
            case 0:
            	Helper.install(application);
            	break;
        }
	}
	public static void pay(final Activity activity, final PayTo to,
			final String payCode) {
		if(isInitialized()) {
			placeOrder(activity, to, payCode);
		} else {
			InitListener listener = new InitListener() {

				@Override
				public void onInitFinish(boolean success) {
					// The order is placed before the flag is set. A false result, including the
					// one sent when Purchase.init throws, places no order.
					if(success) {
						placeOrder(activity, to, payCode);
						MmSmsPay.initialized = true;
					}
				}
			};
			int operatorCode = CarrierOperatorUtils.getOperatorCode(activity);
	        switch (operatorCode) {
	            case 0:
	                try {
	                    // A failure to set app info is only logged, and init is still attempted.
	                    Purchase.getInstance().setAppInfo(appId, MmSmsPay.appKey, 3);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                try {
	                    Purchase.getInstance().init(activity, new MmInitCallback(listener));
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    listener.onInitFinish(false);
	                    Toast.makeText(activity, activity.getString(R.string.dcn_pay_initchannel_fail), Toast.LENGTH_SHORT).show();
	                }
	                break;
	        }
		}
	}

	/**
	 * Same initialization sequence as the uninitialized branch of pay, taking a Context instead of
	 * an Activity.
	 */
	private static void initPurchase(Context activity, InitListener listener) {
		int operatorCode = CarrierOperatorUtils.getOperatorCode(activity);
        switch (operatorCode) {
            case 0:
                try {
                    Purchase.getInstance().setAppInfo(appId, MmSmsPay.appKey, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Purchase.getInstance().init(activity, new MmInitCallback(listener));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onInitFinish(false);
                    Toast.makeText(activity, activity.getString(R.string.dcn_pay_initchannel_fail), Toast.LENGTH_SHORT).show();
                }
                break;
        }
	}

	private static void placeOrder(final Activity activity, final PayTo to,
			final String payCode) {
		try {
			String transNo = to.getTransNo();
			// Order numbers are fitted to 16 characters: longer values keep their last 16, and
			// shorter ones get 'd' and then zeros prepended. ABC becomes d, 12 zeros, then ABC,
			// and null uses a fixed fallback string.
			if(transNo==null) {
				transNo = "d01234567890123456789012";
			} else if(transNo.length()>16) {
				transNo = transNo.substring(transNo.length()-16, transNo.length());
			} else if(transNo.length()<16) {
				int count = 16-transNo.length();
				String temp = "";
				for(int i=0; i<count; i++) {
					if(i==0) {
						temp += "d";
					} else {
						temp += "0";
					}
				}
				transNo = temp+transNo;
			}
			Purchase.getInstance().order(activity, payCode, 1,
					transNo, false, new OnPurchaseListener() {
						public void onBillingFinish(String code,
								HashMap<String, Object> infoMap) {
							String rs = "订购结果：订购成功";
							// Three result codes count as success, and compareTo returning 0 means
							// the strings are equal. The success notice is sent only when infoMap
							// is non-null, after the optional fields are added to the local
							// summary text.
							if (code.compareTo("1030000") == 0
									|| code.compareTo("1020000") == 0
									|| code.compareTo("1090003") == 0) {
								if (infoMap != null) {
									String LeftDay = (String) infoMap
											.get("LeftDay");
									if (LeftDay != null
											&& LeftDay.trim().length() != 0) {
										rs = rs + ",剩余时间 ： " + LeftDay;
									}
									String OrderID = (String) infoMap
											.get("OrderId");
									if (OrderID != null
											&& OrderID.trim().length() != 0) {
										rs = rs + ",OrderID ： " + OrderID;
									}
									String Paycode = (String) infoMap
											.get("Paycode");
									if (Paycode != null
											&& Paycode.trim().length() != 0) {
										rs = rs + ",Paycode:" + Paycode;
									}
									String TradeID = (String) infoMap
											.get("TradeID");
									if (TradeID != null
											&& TradeID.trim().length() != 0) {
										rs = rs + ",tradeID:" + TradeID;
									}
									String ORDERTYPE = (String) infoMap
											.get("OrderType");
									if (TradeID != null
											&& TradeID.trim().length() != 0) {
										rs = rs + ",ORDERTYPE:" + ORDERTYPE;
									}
									Dorrevik.payYiDongSuccess(activity, to);
								}
							} else {
								// Any other code builds the reason text from Purchase.getReason
								// and reports nothing to Dorrevik.
								rs = "订购结果：" + Purchase.getReason(code);
							}
						}

						public void onQueryFinish(String code,
								HashMap<String, Object> infoMap) {
						}

						public void onUnsubscribeFinish(String code) {
						}

						public void onInitFinish(String code) {
						}

						public void onBeforeApply() {

						}

						public void onAfterApply() {

						}

						public void onBeforeDownload() {

						}

						public void onAfterDownload() {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while fitting the number or starting the order shows the init-failure
			// hint instead.
			Dorrevik.showPayInitFailHint(activity);
		}
	}

}
