/*
 * Handles the server reply to the enter-game request posted by Syvinex.inGame. A what==1 message
 * carries the reply as a string, which is turned back into bytes and parsed into a ClientConfig.
 * The ClientConfig fills SdkLogger's stored ids, the owner's showFeeBox and
 * GameConfig.shieldPayTypes. Whatever the message, even a null one or one whose parsing failed,
 * the owner's listener then gets onSuccess.
 */
package com.syvinex.sdk.offlinegame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dj37.Danji37;
import com.syvinex.sdk.offlinegame.model.ParsedResponse;
import com.syvinex.sdk.offlinegame.model.ClientConfig;
import com.syvinex.sdk.offlinegame.util.HexUtils;
import com.syvinex.sdk.offlinegame.util.ResponseParser;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

class ResponseHandler extends Handler {
	
	final Syvinex owner;
	
	ResponseHandler(final Syvinex owner) {
		this.owner = owner;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		
		if (null != msg) {
			switch (msg.what) {
			case 1:
				byte[] resp = null;
				try {
					// ISO-8859-1 maps each char below 256 to one byte of the same value, so the
					// string becomes raw bytes. If encoding fails, resp stays null.
					resp = msg.obj.toString().getBytes("ISO-8859-1");
				} catch (Exception e1) {
				}
				SdkLogger.log(HexUtils.toHex(resp));
				
				try {
					ParsedResponse parsedResponse = ResponseParser.parse(resp);
					
					// The list is cleared only when a reply parses with data, so a failed parse
					// keeps the previous shielded types.
					if (null != parsedResponse && null != parsedResponse.getData()) {
						// 处理进入游戏请求的响应结果.
						GameConfig.shieldPayTypes.clear();
						SdkLogger.log(parsedResponse.toString());
						
						ClientConfig config = (ClientConfig)parsedResponse.getData();
						SdkLogger.setClientId(owner.context, config.getClientId());
						SdkLogger.setChannelId(owner.context, config.getChannelId());
						SdkLogger.setShowBBS(owner.context, config.getShowBBS());
						owner.showFeeBox = config.getShowFeeBox();

						try {
			 				// A value of 1 shows the game center and 0 hides it. Any other value
			 				// leaves it as it is, and errors are ignored.
			 				if (1 == config.getShowGameCenter())
			 					Danji37.getInstance().showGameCenter(owner.context);
			 				else if (config.getShowGameCenter() == 0)
			 					Danji37.getInstance().hideGameCenter(owner.context);
						} catch (Exception e) {}
						
						// The types are "#"-separated integers, so "3#7" gives [3, 7]. A
						// non-number throws to the outer catch, which keeps the types already
						// added.
						if (config.getShieldPaymentType() != "" && config.getShieldPaymentType().length() > 0) {
							String[] shieldTypes = config.getShieldPaymentType().split("#");
							for (String str : shieldTypes) {
								GameConfig.shieldPayTypes.add(Integer.parseInt(str));
							}
							SdkLogger.log("shield pmt: " + GameConfig.shieldPayTypes.toString());
						}
					}
				} catch (Exception e) {
					SdkLogger.log("解析响应内容出错: " + e.getMessage());
				}
				break;
				
			case -1:
				SdkLogger.log("");
				break;
				
			default:
				SdkLogger.log("");
				break;
			}
		}
		
		// This runs after the switch for every message, so startup reports success even when the
		// reply is empty or unreadable.
		if (null != owner.syvinexListener) {
			owner.syvinexListener.onSuccess(new Bundle());
		}
	}
}
