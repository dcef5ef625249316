package com.syvinex.sdk.offlinegame.util;

import com.free.util.BytesParse;
import com.free.util.CheckSum;
import com.syvinex.sdk.offlinegame.model.ClientConfig;
import com.syvinex.sdk.offlinegame.model.LoginInfo;
import com.syvinex.sdk.offlinegame.model.ParsedResponse;
import com.syvinex.sdk.offlinegame.model.PayOrder;

/**
 * Reply layout (com.free.util framing, big-endian): version(2) + type(1) + checksum(2, CheckSum over
 * everything after these 5 bytes) + body. int = 2 bytes unsigned, str = 1-byte length + UTF-8.
 * 0x01 login:      str userId, str username, str token                                  -> LoginInfo
 * 0x02 pay:        userType(1), str orderNo (hex of its UTF-8 bytes, see OrderNoUtils),
 *                  paymentType(1)                                                      -> PayOrder
 * 0x03 enter game: int clientId, int channelId, showBBS(1), showFeeBox(1), showGameCenter(1),
 *                  str shieldPaymentType ("5#13", "" for none)                         -> ClientConfig
 * Another type gives no data; a bad checksum or a short reply throws.
 */
public class ResponseParser {

	public static ParsedResponse parse(byte[] response) {
		BytesParse in = new BytesParse(response, 2);
		byte type = in.getByte();
		if (in.getInt() != CheckSum.getInt(response, 5, response.length - 5))
			throw new IllegalArgumentException("checksum error");

		Object data = null;
		switch (type) {
		case 0x01:
			LoginInfo login = new LoginInfo();
			login.setUserId(readString(in));
			login.setUsername(readString(in));
			login.setToken(readString(in));
			data = login;
			break;
		case 0x02:
			PayOrder order = new PayOrder();
			order.setUserType(in.getByte());
			order.setOrderNo(readString(in));
			order.setPaymentType(in.getByte());
			data = order;
			break;
		case 0x03:
			ClientConfig config = new ClientConfig();
			config.setClientId(in.getInt());
			config.setChannelId(in.getInt());
			config.setShowBBS(in.getByte());
			config.setShowFeeBox(in.getByte());
			config.setShowGameCenter(in.getByte());
			config.setShieldPaymentType(readString(in));
			data = config;
			break;
		default:
			break;
		}
		return new ParsedResponse(type, data);
	}

	private static String readString(BytesParse in) {
		return in.getString(in.getByte() & 0xFF);
	}
}
