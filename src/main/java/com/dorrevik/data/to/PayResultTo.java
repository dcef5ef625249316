/*
 * Getter-only pay result: status code, plugin info and message, null or 0 until filled.
 */
package com.dorrevik.data.to;

/**
 * pay/ 下各支付接口返回: 支付信息.
 */
public class PayResultTo {
	/**2000表示成功*/
	private int code;
	/**交给支付插件的支付信息*/
	private String info;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	public String getMsg() {
		return msg;
	}
}
