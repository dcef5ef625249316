package com.syvinex.sdk.offlinegame.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dj37.recommend.Logger;
import com.free.util.ByteUtils;
import com.free.util.CheckSum;
import com.syvinex.sdk.offlinegame.Syvinex;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Random;

/**
 * The SDK's utilities: log, stored values, device info, request building, config.
 *
 * Requests (com.free.util framing, big-endian): version(2, Syvinex.VERSION_CODE) + type(1)
 * + checksum(2, CheckSum over the body) + body. Numbers 2 bytes unless said, str = 1-byte length + UTF-8.
 * 0x01 login:      gameId, str type, str data
 * 0x02 pay:        device part, str orderId, feeValue (cents), str pointId
 * 0x03 enter game: device part, str imei
 * device part:     userNumber, str model, str simOperator, gameId, networkType(1, ConnectivityManager
 *                  type, 0xFF offline), channelId (0 when unset)
 */
public class SdkLogger {
	private static final String TAG = "Syvinex";
	private static final String PREFS = "syvinex_sdk";

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static int getResourceId(String name, String type, String pkg, Context context) {
		return Logger.getResourceId(name, type, pkg, context);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	private static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getStoredUserId(Context context) {
		return prefs(context).getString("userId", "");
	}

	public static void saveUserId(Context context, String userId) {
		putString(context, "userId", userId);
	}

	/** This install's user number, made once (it fits the 2-byte fields of the requests). */
	public static int getUserNumber(Context context) {
		int number = prefs(context).getInt("userNumber", 0);
		if (number == 0) {
			number = new Random().nextInt(65535) + 1;
			putInt(context, "userNumber", number);
		}
		return number;
	}

	public static int getGameId(Context context) {
		return prefs(context).getInt("gameId", 0);
	}

	public static void setGameId(Context context, int gameId) {
		putInt(context, "gameId", gameId);
	}

	public static Integer getChannelId(Context context) {
		SharedPreferences prefs = prefs(context);
		return prefs.contains("channelId") ? Integer.valueOf(prefs.getInt("channelId", 0)) : null;
	}

	public static void setChannelId(Context context, int channelId) {
		putInt(context, "channelId", channelId);
	}

	public static int getClientId(Context context) {
		return prefs(context).getInt("clientId", 0);
	}

	public static void setClientId(Context context, int clientId) {
		putInt(context, "clientId", clientId);
	}

	public static int getShowBBS(Context context) {
		return prefs(context).getInt("showBBS", 0);
	}

	public static void setShowBBS(Context context, int showBBS) {
		putInt(context, "showBBS", showBBS);
	}

	public static String getStoredImei(Context context) {
		return prefs(context).getString("imei", "");
	}

	public static void setStoredImei(Context context, String imei) {
		putString(context, "imei", imei);
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	public static String getSimOperator(Context context) {
		try {
			String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	/** The active network's ConnectivityManager type, -1 when offline. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static int getDefaultAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Reads assets/name as UTF-8 properties; null if it can't. */
	public static Properties loadProperties(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			Properties properties = new Properties();
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
			return properties;
		} catch (IOException e) {
			return null;
		}
	}

	/** The shipped conf holds plain values: they are given back as they are. */
	public static String decodeValue(String value) {
		return value;
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static byte[] buildLoginRequest(Context context, String type, String data) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(ByteUtils.int2Bytes(getGameId(context), 2));
			writeString(body, type);
			writeString(body, data);
			return pack(0x01, body);
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] buildPayRequest(int userNumber, String model, String simOperator, int gameId,
			int networkType, Integer channelId, String orderId, int feeValue, String pointId) {
		try {
			ByteArrayOutputStream body = devicePart(userNumber, model, simOperator, gameId, networkType, channelId);
			writeString(body, orderId);
			body.write(ByteUtils.int2Bytes(feeValue, 2));
			writeString(body, pointId);
			return pack(0x02, body);
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] buildEnterGameRequest(int userNumber, String model, String simOperator, int gameId,
			int networkType, Integer channelId, String imei) {
		try {
			ByteArrayOutputStream body = devicePart(userNumber, model, simOperator, gameId, networkType, channelId);
			writeString(body, imei);
			return pack(0x03, body);
		} catch (IOException e) {
			return null;
		}
	}

	private static ByteArrayOutputStream devicePart(int userNumber, String model, String simOperator, int gameId,
			int networkType, Integer channelId) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(ByteUtils.int2Bytes(userNumber, 2));
		writeString(body, model);
		writeString(body, simOperator);
		body.write(ByteUtils.int2Bytes(gameId, 2));
		body.write(networkType);
		body.write(ByteUtils.int2Bytes(channelId == null ? 0 : channelId, 2));
		return body;
	}

	private static void writeString(ByteArrayOutputStream out, String value) throws IOException {
		byte[] bytes = ByteUtils.str2UTF8Bytes(value);
		out.write(bytes.length);
		out.write(bytes);
	}

	private static byte[] pack(int type, ByteArrayOutputStream body) throws IOException {
		byte[] data = body.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(ByteUtils.int2Bytes(Syvinex.VERSION_CODE, 2));
		out.write(type);
		out.write(ByteUtils.int2Bytes(CheckSum.getInt(data), 2));
		out.write(data);
		return out.toByteArray();
	}
}
