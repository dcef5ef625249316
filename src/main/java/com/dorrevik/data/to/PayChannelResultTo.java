/*
 * Holds the product subject, price and channel list of a channel query; it has only getters, so
 * the fields stay null or 0 until whatever builds it fills them.
 */
package com.dorrevik.data.to;

import java.util.List;

/**
 * getPayChannels 接口返回: 商品信息和支付通道列表.
 */
public class PayChannelResultTo {
	private String subject;
	private String price;
	private List<PayChannelTo> paychannels;
	/**2000表示成功*/
	private int msg_code;
	private String msg_desc;

	public String getSubject() {
		return subject;
	}

	public String getPrice() {
		return price;
	}

	public List<PayChannelTo> getPaychannels() {
		return paychannels;
	}

	/**
	 * Check for 2000 before trusting the subject, price or channel list.
	 */
	public int getMsg_code() {
		return msg_code;
	}

	public String getMsg_desc() {
		return msg_desc;
	}
}
