/*
 * Turns a login reply, posted to this handler as a Message, into a callback on the listener held
 * by the Syvinex instance. A what code of 1 carries the server reply as a string in obj. That
 * string is turned back into bytes and parsed into a LoginInfo. The user id is stored through
 * SdkLogger, and token, userId and username are passed to onSuccess. Code -1 and any other code
 * end in onFailure with the network error code.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.model.LoginInfo;
import com.syvinex.sdk.offlinegame.model.ParsedResponse;
import com.syvinex.sdk.offlinegame.util.HexUtils;
import com.syvinex.sdk.offlinegame.util.ResponseParser;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

class LoginHandler extends Handler {
	private final Context context;
	final Syvinex syvinex;

	LoginHandler(Syvinex syvinex, Context context) {
		this.syvinex = syvinex;
		this.context = context;
	}

	public void dispatchMessage(Message message) {
		// The base dispatch runs first, so a callback or handleMessage still sees the message
		// before the listener is told.
		super.dispatchMessage(message);
		if (message != null) {
			switch (message.what) {
			case 1:
				byte[] response = null;

				try {
					// ISO-8859-1 maps each char from 0 to 255 to one byte, so a string holding raw
					// reply bytes converts back byte for byte; if this throws, response stays
					// null.
					response = message.obj.toString().getBytes("ISO-8859-1");
				} catch (Exception e) {
				}
				SdkLogger.log(String.format("login resp -> %s", HexUtils.toHex(response)));

				try {
					ParsedResponse parsed = ResponseParser.parse(response);
					if (parsed != null && parsed.getData() != null) {
						LoginInfo info = (LoginInfo) parsed.getData();
						String token = info.getToken();
						String userId = info.getUserId();
						String username = info.getUsername();
						SdkLogger.saveUserId(this.context, userId);
						Bundle result = new Bundle();
						result.putString("token", token);
						result.putString("userId", userId);
						result.putString("username", username);
						// the token is left out of the log
						SdkLogger.log(String.format("登录成功: {userId: %s, username: %s}", userId, username));
						this.syvinex.syvinexListener.onSuccess(result);
					} else {
						// A null parse result, or one without data, is reported as the same
						// parameter error as a parse exception.
						this.syvinex.syvinexListener.onFailure(SyvinexListener.CODE_PARAM_ERROR, "登录失败");
					}
				} catch (Exception e) {
					SdkLogger.log("解析响应内容出错: " + e.getMessage());
					this.syvinex.syvinexListener.onFailure(SyvinexListener.CODE_PARAM_ERROR, "登录失败");
				}
				break;
			case -1:
				SdkLogger.log("网络异常.");
				this.syvinex.syvinexListener.onFailure(SyvinexListener.CODE_NET_ERROR, "网络异常");
				break;
			default:
				SdkLogger.log("访问服务器异常.");
				this.syvinex.syvinexListener.onFailure(SyvinexListener.CODE_NET_ERROR, "网络异常");
			}
		}

	}
}
