/*
 * Holds the SDK settings as static fields shared by the whole SDK. loadConfig fills them once from
 * the "conf" properties file, the SIM operator and the stored channel id, and is called from
 * SyvinexApplication.onCreate before any Syvinex is built. The fee-rate and extra strings are
 * split into maps that getFeeRate and getExtra read later, for example when pay prices a point.
 * Any field missing from the file keeps the default set in the matching ternary, not the field
 * initialiser.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.widget.Toast;

import com.dj37.recommend.DeviceInfo;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class GameConfig {

	public static int appVersion = 100;
	public static boolean debugMode = false;//调试模式.
	/**
	 * This field is set by getTelecomType.
	 */
	public static int telecomType = 1;//1移动 2联通 3电信, 0未知

	public static int payMode = 0;
	public static String appCode = "";
	public static String mmConfig = "";
	public static String serverConf = "";
	public static String syvinexConf = "";
	public static String channelConf = "";
	public static String extraConf = "";
	public static String provider = "";
	public static int maxRetry = 3;
	public static int uiMode = 0;//界面样式 int
	public static String uiConfig = "";//界面样式配置
	public static int showResultFlag = 1;//是否显示结果 int
	

	public static int loginMode = 0;
	public static List<Integer> pluginIds = new ArrayList<Integer>();
	/**
	 * This list is filled by ResponseHandler from the server reply and cleared on each reply that
	 * parses.
	 */
	public static List<Integer> shieldPayTypes = new ArrayList<Integer>();
	public static Map<String, Float> feeRateMap = new HashMap<String, Float>();
	public static Map<String, String> extraMap = new HashMap<String, String>();
	
	public static String userTag = "";
	public static int showSplash = 0;
	public static int useSdk = 0;
	public static int pluginPayFlag = 0;
	public static int gameMode = 0;
	public static int mode = 0;

	/**
	 * Returns 0 for a point with no rate, so pay sends a fee value of 0 for unknown points.
	 */
	public static float getFeeRate(final String pmtPoint) {
		if (feeRateMap.isEmpty() || !feeRateMap.containsKey(pmtPoint)) {
			return 0f;
		}
		
		return feeRateMap.get(pmtPoint);
	}

	public static void loadConfig(final Context context) {

		telecomType = getTelecomType(context);
		
		Properties properties = SdkLogger.loadProperties(context, "conf");
		// A stored channel id other than 100 becomes appVersion. A missing id, or an id of exactly
		// 100, falls back to the default app version.
		if(SdkLogger.getChannelId(context) != null && 100 != SdkLogger.getChannelId(context))
			appVersion = SdkLogger.getChannelId(context);
		else
			appVersion = SdkLogger.getDefaultAppVersion(context);
		
		if(null != properties) {
			
			// Debug mode is only switched on here, never off, so an earlier true value stays true.
			if (properties.getProperty("debug") != null && "1".equals(properties.getProperty("debug")))
				GameConfig.debugMode = true;
			
			payMode = properties.getProperty("") == null ? 0 : Integer.parseInt(properties.getProperty(""));
			mmConfig = properties.getProperty("") == null ? "" : properties.getProperty("");
			appCode = properties.getProperty("") == null ? "" : properties.getProperty("");
			serverConf = properties.getProperty("") == null ? "" : properties.getProperty("");
			syvinexConf = properties.getProperty("") == null ? "" : properties.getProperty("");
			channelConf = properties.getProperty("channelConf") == null ? "" : properties.getProperty("channelConf");
			extraConf = properties.getProperty("") == null ? "" : properties.getProperty("");
			provider = properties.getProperty("provider") == null ? "" : properties.getProperty("provider");
			loginMode = properties.getProperty("") == null ? 0 : Integer.parseInt(properties.getProperty(""));
			// Integer.parseInt throws on a non-numeric value, and loadConfig does not catch it, so
			// every field after a bad one keeps its old value.
			showSplash = properties.getProperty("showSplash") == null ? 0 : Integer.parseInt(properties.getProperty("showSplash"));
			uiMode = properties.getProperty("uiMode") == null ? 0 : Integer.parseInt(properties.getProperty("uiMode"));
			uiConfig = properties.getProperty("uiConfig") == null ? "" : properties.getProperty("uiConfig");
			showResultFlag = properties.getProperty("showResultFlag") == null ? 1 : Integer.parseInt(properties.getProperty("showResultFlag"));
			useSdk = properties.getProperty("useSdk") == null ? 0 : Integer.parseInt(properties.getProperty("useSdk"));
			pluginPayFlag = properties.getProperty("pluginPayFlag") == null ? 0 : Integer.parseInt(properties.getProperty("pluginPayFlag"));
			gameMode = properties.getProperty("gameMode") == null ? 0 : Integer.parseInt(properties.getProperty("gameMode"));
			mode = properties.getProperty("mode") == null ? 0 : Integer.parseInt(properties.getProperty("mode"));
			
			// The device IMEI is fetched only when mmConfig is set and no IMEI is stored yet. A
			// null or empty id is saved as an empty string, so the fetch is tried again on the
			// next load.
			if(!"".equals(mmConfig) && "".equals(SdkLogger.getStoredImei(context))) {
				try {
					String imei = DeviceInfo.getDeviceId(context);
					SdkLogger.setStoredImei(context, imei != null && !"".equals(imei) ? imei : "");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			if(null != properties.getProperty("")) {
				parseFeeRates(SdkLogger.decodeValue(properties.getProperty("")));
			}
			// The feepoint string becomes extraMap. For example, "p1#tip1|p2#tip2" maps p1 to tip1
			// and p2 to tip2.
			if(null != properties.getProperty("feepoint")) {
				parseExtras(properties.getProperty("feepoint"));
			}
			// The decoded gameId is stored here before Syvinex.init runs. init only writes its own
			// gameId when the stored one is 0, so this value wins.
			if(null != properties.getProperty("gameId")) {
				SdkLogger.setGameId(context, Integer.parseInt(SdkLogger.decodeValue(properties.getProperty("gameId"))));
			}
		}
		
		SdkLogger.log(String.format("telecom: %s", telecomType));
	}

	/**
	 * simOper holds MCC followed by MNC, and substring(3, 5) takes the two MNC digits. For
	 * example, "46001" gives "01", which maps to 2 in the scheme noted on telecomType. Codes not
	 * listed stay 0.
	 */
	public static int getTelecomType(final Context context) {
		int retval = 0;
		String simOper = null;

		// If the lookup throws, simOper stays null and the method falls through to the toast
		// branch.
		try {
			simOper = SdkLogger.getSimOperator(context);
		} catch (Exception e) {}
		
		if (simOper != null && simOper.length() >= 5) {
			
			String type = simOper.substring(3, 5);
			if ("00".equals(type) || "02".equals(type) || "07".equals(type) || "20".equals(type)) {
				retval = 1;
			} else if ("01".equals(type) || "06".equals(type) || "09".equals(type)) {
				retval = 2;
			} else if ("03".equals(type) || "05".equals(type) || "11".equals(type)) {
				retval = 3;
			}
		} else {
			// A null operator or one shorter than five characters shows a toast and returns 0.
			Toast.makeText(context, "", Toast.LENGTH_LONG).show();
		}
		
		return retval;
	}
	
	/**
	 * Returns an empty string rather than null for a key that is absent.
	 */
	public static String getExtra(String key) {
		if(extraMap.isEmpty() || !extraMap.containsKey(key)) {
			return "";
		} else {
			return extraMap.get(key);
		}
	}

	/**
	 * Null or empty input returns before clear(), so the previous map survives. Both parsers lock
	 * on the GameConfig class.
	 */
	private synchronized static void parseExtras(String str) {
		if(null == str || str.length() <= 0)
			return;
		
		extraMap.clear();
		String[] fees = str.split("\\|");
		for (String fee : fees) {
			try {
				// An entry with no "#" throws ArrayIndexOutOfBounds and is skipped. For a
				// duplicate pointId, the later entry wins.
				String[] feeParts = fee.split("#");
				String pointId = feeParts[0];
				String tip = feeParts[1];

				extraMap.put(pointId, tip);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same format as parseExtras, with a float value. For example, "a#2.5|b#x" stores a=2.5, and b
	 * is skipped because parseFloat throws.
	 */
	private synchronized static void parseFeeRates(String str) {
		if(null == str || str.length() <= 0)
			return;
		
		feeRateMap.clear();
		String[] fees = str.split("\\|");
		for (String fee : fees) {
			try {
				String[] feeParts = fee.split("#");
				float rateVal = Float.parseFloat(feeParts[1]);
				String rateId = feeParts[0];

				feeRateMap.put(rateId, rateVal);
			} catch (Exception e) {
			}
		}
	}
}
