package com.dj37.recommend;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device values sent in the recommend request header. None returns null: "" when the device
 * gives nothing.
 */
public class DeviceInfo {

	public static String getMac(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String mac = wifi.getConnectionInfo().getMacAddress();
		return mac == null ? "" : mac;
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = null;
		try {
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			// no READ_PHONE_STATE, or refused by the system
		}
		return id == null ? "" : id;
	}
}
