/*
 * Handles the reply to an order request for one product, choosing which payment object of the
 * Syvinex instance completes it and reporting through the listener given at construction. On what
 * code 1 the reply string is turned back into bytes and parsed into a PayOrder. The order's user
 * type either ends the flow at once or leads to payment routing with the decoded order number.
 * Routing prefers the payType set on Syvinex, then the server's paymentType together with
 * GameConfig flags. Code -1 and any other code fall back to defaultPayment with a locally built
 * order number.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.model.ParsedResponse;
import com.syvinex.sdk.offlinegame.model.PayOrder;
import com.syvinex.sdk.offlinegame.util.HexUtils;
import com.syvinex.sdk.offlinegame.util.OrderNoUtils;
import com.syvinex.sdk.offlinegame.util.ResponseParser;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

class PaymentHandler extends Handler {
	private final String productId;
	private final Context context;
	private final SyvinexListener listener;
	final Syvinex syvinex;

	PaymentHandler(Syvinex syvinex, Context context, String productId,
			SyvinexListener listener) {
		this.syvinex = syvinex;
		this.context = context;
		this.productId = productId;
		this.listener = listener;
	}

	public void dispatchMessage(Message message) {
		super.dispatchMessage(message);
		PayOrder order = null;
		if (message != null && message.obj != null) {
			// The raw reply is logged whenever obj is set, before the what code is looked at.
			SdkLogger.log(message.obj.toString());
		}

		String text;
		switch (message.what) {
		case 1:
			byte[] response = null;

			try {
				// ISO-8859-1 gives one byte per char from 0 to 255, so the reply bytes come back
				// unchanged; on an exception response stays null.
				response = message.obj.toString().getBytes("ISO-8859-1");
			} catch (Exception e) {
			}
			SdkLogger.log(HexUtils.toHex(response));
			ParsedResponse parsed = null;

			try {
				parsed = ResponseParser.parse(response);
				if (parsed != null) {
					SdkLogger.log(parsed.toString());
					order = (PayOrder) parsed.getData();
				}
			} catch (Exception e) {
				SdkLogger.log("解析响应内容出错: " + e.getMessage());
			}

			// A parse exception leaves order null, so it ends in the same 203 failure as an empty
			// reply.
			if (parsed != null && order != null) {
				try {
					byte userType = order.getUserType();
					Bundle result;
					// User type 1 succeeds with an empty Bundle and type 2 fails with 204, neither
					// starting a payment; any other value goes on to routing.
					if (1 == userType) {
						result = new Bundle();
						this.listener.onSuccess(result);
					} else if (2 == userType) {
						this.listener.onFailure(204, "用户受限");
					} else {
						String orderNo = OrderNoUtils.decode(order.getOrderNo());
						byte paymentType = order.getPaymentType();
						SdkLogger.log(String.format("orderNo -> %s, paymentType: %s, set Paytype: %s", orderNo,
								Integer.valueOf(paymentType), Integer.valueOf(this.syvinex.payType)));
						// A positive payType set on Syvinex overrides the server's paymentType.
						// The Alipay or WXPAY constant goes to pluginPayment only when
						// GameConfig.pluginPayFlag is 1; every other case goes to defaultPayment
						// with type 0.
						if (this.syvinex.payType > 0) {
							if (1 == GameConfig.pluginPayFlag
									&& (Payment.PAYMENT_TYPE_ALIPAY == this.syvinex.payType
											|| Payment.PAYMENT_TYPE_WXPAY == this.syvinex.payType)) {
								this.syvinex.pluginPayment.pay(this.context, this.productId, orderNo, this.syvinex.payType,
										this.listener);
							} else {
								this.syvinex.defaultPayment.pay(this.context, this.productId, orderNo, 0, this.listener);
							}
						} else if (Payment.PAYMENT_TYPE_PLUGINPAY == paymentType && 1 == GameConfig.pluginPayFlag) {
							this.syvinex.pluginPayment.pay(this.context, this.productId, orderNo, this.syvinex.payType,
									this.listener);
						} else if (16 == paymentType) {
							if (GameConfig.useSdk != 2 && GameConfig.useSdk != 4) {
								if (GameConfig.useSdk != 13) {
									this.syvinex.channelPayment.pay(this.context, this.productId, orderNo, 0, this.listener);
								} else {
									this.syvinex.defaultPayment.pay(this.context, this.productId, orderNo, 0, this.listener);
								}
							} else {
								this.syvinex.defaultPayment.pay(this.context, this.productId, orderNo, 0, this.listener);
							}
						} else {
							// Any other server paymentType is passed unchanged to defaultPayment.
							this.syvinex.defaultPayment.pay(this.context, this.productId, orderNo, paymentType, this.listener);
						}
					}
					break;
				} catch (Exception e) {
					this.listener.onFailure(203, "支付失败，请稍后重试");
					break;
				}
			} else {
				this.listener.onFailure(203, "支付失败，请稍后重试");
				break;
			}
		case -1:
			text = "网络异常.";
			SdkLogger.log(text);
			// The order number is "NET" followed by System.currentTimeMillis(), and this pay
			// overload takes no payment type.
			this.syvinex.defaultPayment.pay(this.context, this.productId, "NET" + System.currentTimeMillis(),
					this.listener);
			break;
		// Any other what code takes the same defaultPayment fallback as -1.
		default:
			text = "网络异常.";
			SdkLogger.log(text);
			this.syvinex.defaultPayment.pay(this.context, this.productId, "NET" + System.currentTimeMillis(),
					this.listener);
		}

	}
}
