package com.dorrevik.data.to;

/**
 * getPayChannels 返回的一个支付通道.
 */
public class PayChannelTo {
	/**通道ID: 5银行卡 6支付宝 8信用卡 10NFC 12微信 13短信*/
	private String id;
	private String name;
	private String remark;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}
}
