package com.syvinex.sdk.offlinegame.model;

/** A parsed server reply: its message type and the model it carries. */
public class ParsedResponse {
	private final int type;
	private final Object data;

	public ParsedResponse(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public Object getData() {
		return this.data;
	}

	public String toString() {
		return String.format("{type: %s, data: %s}", this.type, this.data);
	}
}
