/*
 * Builds request values: Base64 of text, MD5 signatures over "|"-joined fields, and device
 * descriptors.
 */
package com.dorrevik.db;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.dorrevik.util.SignUtil;

import java.nio.charset.Charset;

/**
 * 请求参数的编码、签名和设备信息.
 */
public final class DatabaseUtil {

    public static String sdkEncrypt(String text) {
        // NO_WRAP keeps the output on one line; "ab" encodes to "YWI=".
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 参数签名: 各参数以"|"连接后的MD5.
     */
    public static String buildParamSig(String version, String cid, String screenSize, String platformId, String appId,
            String sov, String deviceStats, String info) {
        // Changing the field order or the separator changes every signature; a null argument is
        // joined as the text "null".
        return SignUtil.sign(version + "|" + cid + "|" + screenSize + "|" + platformId + "|" + appId + "|" + sov + "|"
                + deviceStats + "|" + info);
    }

    /**
     * 设备唯一标识: ANDROID_ID、厂商和型号的MD5.
     */
    public static String hashDeviceInfo(Context context) {
        // ANDROID_ID may be null, which then enters the hash as "null".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return SignUtil.sign(androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL);
    }

    /**
     * 设备概况: 型号|SDK版本|系统版本.
     */
    public static String getDeviceStats(Context context) {
        // A device with model "M1" on API 30 running 11 gives "M1|30|11".
        return Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE;
    }
}
