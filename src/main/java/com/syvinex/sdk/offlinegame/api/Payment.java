/*
 * Interface that every payment backend implements. It defines numeric payment-type codes,
 * fee-config keys, status codes, and the lifecycle, login and pay calls. PaymentHandler compares
 * server and client types against these codes and calls pay with or without an explicit type.
 */
package com.syvinex.sdk.offlinegame.api;

import android.content.Context;

public interface Payment {
	/**
	 * PaymentHandler passes 0, this normal type, in several routing branches.
	 */
	public final static int PAYMENT_TYPE_NORMAL = 0;
	public final static int PAYMENT_TYPE_MM = 1;
	public final static int PAYMENT_TYPE_UNICOM = 2;
	public final static int PAYMENT_TYPE_TELECOM = 3;
	public final static int PAYMENT_TYPE_ALIPAY = 4;
	public final static int PAYMENT_TYPE_LETU = 10;
	public final static int PAYMENT_TYPE_ANDGAME = 14;
	/**
	 * 16 matches the literal PaymentHandler uses to route to channel or default payment.
	 */
	public final static int PAYMENT_TYPE_CHANNEL = 16;
	public final static int PAYMENT_TYPE_WXPAY = 18;
	public final static int PAYMENT_TYPE_PLUGINPAY = 19;

	public final static int PAYMENT_TYPE_EHOOPAY = 5;

	public final static String KEY_FEE_CONF_TELECOM = "telepay_fee";
	public final static String KEY_FEE_CONF_UNICOM = "wopay_fee";

	public final static String PAY_FAILD = "支付失败";

	/**
	 * Status values run from 0 to 3.
	 */
	public final static int STATUS_DEFAULT = 0;
	public final static int STATUS_FAILED = 1;
	public final static int STATUS_SUCCESS = 2;
	public static final int STATUS_CANCEL = 3;

	/**
	 * PaymentHandler calls this form for routed payments and the four-argument form for its
	 * network-failure fallback.
	 */
	void pay(Context context, String productId, String orderNo, int paymentType, SyvinexListener listener);

	void pay(Context context, String productId, String orderNo, SyvinexListener listener);

	boolean init(Context context, SyvinexListener listener);

	boolean isInit();

	void exit(Context context, SyvinexListener listener);

	// 登陆
	void login(Context context, SyvinexListener syvinexListener);

	// 更多游戏
	void moreGame(Context context);

	// 获取费用节点
	String getFeeTips(String key);

	Boolean isMusicEnable();

	// 获取用户ID
	String getUserId(Context context);

	void onPause();

	void onStop();

	void onResume();
	
	void gamePause(Context context);

}
