/*
 * A Serializable bean describing one payment, passed between screens as the PAY_TO intent extra.
 */
package com.dorrevik.data.to;

import java.io.Serializable;

/**
 * 一次支付的信息.
 */
public class PayTo implements Serializable {
	/**
	 * A fixed value lets a PayTo serialised into an Intent still deserialise after fields are
	 * added.
	 */
	private static final long serialVersionUID = 1L;

	/**计费点*/
	private String dcnPayCode;
	/**订单号*/
	private String transNo;
	/**商品名称*/
	private String productName;
	/**商品金额(元)*/
	private String productMoney;

	public String getDcnPayCode() {
		return dcnPayCode;
	}

	public void setDcnPayCode(String dcnPayCode) {
		this.dcnPayCode = dcnPayCode;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductMoney() {
		return productMoney;
	}

	/**
	 * Stored as text in yuan, so no numeric check or rounding happens here.
	 */
	public void setProductMoney(String productMoney) {
		this.productMoney = productMoney;
	}
}
