/*
 * Mutable holder for client settings: ids, a shielded-payment-type string and display flags. The
 * fee box flag starts at 1 while the other ints start at 0. toString prints all six fields.
 */
package com.syvinex.sdk.offlinegame.model;

public class ClientConfig {
	private int clientId;
	private String shieldPaymentType;
	private int channelId;
	private int showGameCenter;
	private int showBBS;
	/**
	 * Defaults to 1, so the fee box flag is on until set otherwise.
	 */
	private int showFeeBox = 1;

	public ClientConfig() {
	}

	public int getShowFeeBox() {
		return this.showFeeBox;
	}

	public void setShowFeeBox(int showFeeBox) {
		this.showFeeBox = showFeeBox;
	}

	public void setShieldPaymentType(String shieldPaymentType) {
		this.shieldPaymentType = shieldPaymentType;
	}

	public int getShowBBS() {
		return this.showBBS;
	}

	public void setShowBBS(int showBBS) {
		this.showBBS = showBBS;
	}

	public int getShowGameCenter() {
		return this.showGameCenter;
	}

	public void setShowGameCenter(int showGameCenter) {
		this.showGameCenter = showGameCenter;
	}

	public int getChannelId() {
		return this.channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getClientId() {
		return this.clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getShieldPaymentType() {
		return this.shieldPaymentType;
	}

	/**
	 * Wraps the ints in Integer for the %s placeholders; a null shieldPaymentType prints as
	 * "null".
	 */
	public String toString() {
		return String
				.format("{clientId: %s, shiledPaymentType: %s, channelId: %s, showGameCenter: %s, showBBS: %s, showFeeBox: %s}",
						new Object[] { Integer.valueOf(this.clientId), this.shieldPaymentType,
								Integer.valueOf(this.channelId), Integer.valueOf(this.showGameCenter),
								Integer.valueOf(this.showBBS), Integer.valueOf(this.showFeeBox) });
	}
}
