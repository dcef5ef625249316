/*
 * Builds the signed request URLs the SDK sends to its gateway: one for game initialization, one
 * for looking up pay channels and one for a pay request on a caller-given path. Device values
 * (screen size, library version, device stats) and the application context sit in static fields
 * that init fills, so init must run before any builder or those query values are still null. Both
 * payment URLs share a common parameter block and add an encrypted info value. They end with a
 * par_sig computed over the same values the query carries.
 */
package com.dorrevik.data;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dorrevik.Dorrevik;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.util.CarrierOperatorUtils;
import com.dorrevik.util.DialogUtils;
import com.dorrevik.util.SignUtil;
import com.dorrevik.util.SoDownloader;

public final class GameServerUrls {
    private static final String httpBaseUrl = "http://sdk-gateway.example";

    private static final String httpsBaseUrl = "https://sdk-gateway.example";

    private static String platformTag = "dj";

    private static String platformId = "1";

    private static String osName = "android";

    private static String soVersion;

    private static String deviceHash;

    private static String deviceStats;

    public static String screenSize;

    private static Context appContext = null;

    /**
     * Public and mutable, and read on every build, so a change affects only URLs built after it.
     */
    public static boolean httpsEnabled = true;
    
    private static String baseUrl() {
        return httpsEnabled ? httpsBaseUrl : httpBaseUrl;
    }

    public static String buildPayChannelsUrl(String payCode) {
        Uri.Builder builder = Uri.withAppendedPath(Uri.parse(baseUrl()), "getPayChannels").buildUpon();
        appendCommonParams(builder);
        // The info value encrypts uniqueId and payCode joined by '&'; for user u1 and code 007 the
        // plaintext is u1&007. The same ciphertext is sent as info and fed to par_sig, so the
        // signature covers it.
        String info = DatabaseUtil.sdkEncrypt(Dorrevik.uniqueId + "&" + payCode);
        builder.appendQueryParameter("info", info);
        builder.appendQueryParameter("point", payCode);
        builder.appendQueryParameter("operator", String.valueOf(CarrierOperatorUtils.getOperatorCode(appContext)));
        builder.appendQueryParameter("par_sig", DatabaseUtil.buildParamSig("1.0.2", Dorrevik.cid, screenSize, platformId, Dorrevik.dcnAppId,
                soVersion, deviceStats, info));
        return builder.toString();
    }

    public static String buildInitGameUrl() {
        Uri.Builder builder = Uri.withAppendedPath(Uri.parse(baseUrl()), "initGame").buildUpon();
        builder.appendQueryParameter("version", "1.0.2");
        builder.appendQueryParameter("cid", Dorrevik.cid);
        builder.appendQueryParameter("userid", Dorrevik.uniqueId);
        builder.appendQueryParameter("pf", platformId);
        builder.appendQueryParameter("appid", Dorrevik.dcnAppId);
        // Unlike the payment URLs, initGame skips the common block. Its sig covers appId, appKey
        // and uniqueId, while the key itself goes only into the signature input and is not sent as
        // a parameter.
        builder.appendQueryParameter("sig", SignUtil.sign(Dorrevik.dcnAppId + "|" + Dorrevik.dcnAppKey + "|" + Dorrevik.uniqueId));
        return builder.toString();
    }

    public static String buildPayUrl(String path, String channelId, String payCode, String transNo) {
        Uri.Builder builder = Uri.withAppendedPath(Uri.parse(baseUrl()), path).buildUpon();
        appendCommonParams(builder);
        // A third '&'-joined field carries the transaction number, so this info differs from the
        // channel lookup's for the same user and code.
        String info = DatabaseUtil.sdkEncrypt(Dorrevik.uniqueId + "&" + payCode + "&" + transNo);
        builder.appendQueryParameter("info", info);
        builder.appendQueryParameter("point", payCode);
        builder.appendQueryParameter("pcServiceId", channelId);

        builder.appendQueryParameter("operator", String.valueOf(CarrierOperatorUtils.getOperatorCode(appContext)));
        
        builder.appendQueryParameter("par_sig", DatabaseUtil.buildParamSig("1.0.2", Dorrevik.cid, screenSize, platformId, Dorrevik.dcnAppId,
                soVersion, deviceStats, info));
        return builder.toString();
    }
    
    /**
     * Appends the parameters shared by both payment URLs; this sig covers only appId and appKey.
     * Callers keep appending to the same builder after it returns.
     */
    private static String appendCommonParams(Uri.Builder builder) {
        builder.appendQueryParameter("version", "1.0.2");
        builder.appendQueryParameter("cid", Dorrevik.cid);
        builder.appendQueryParameter("ss", screenSize);
        builder.appendQueryParameter("pf", platformId);
        builder.appendQueryParameter("appid", Dorrevik.dcnAppId);
        builder.appendQueryParameter("sig", SignUtil.sign(Dorrevik.dcnAppId + "|" + Dorrevik.dcnAppKey));
        builder.appendQueryParameter("sov", soVersion);
        builder.appendQueryParameter("server_id", null);
        builder.appendQueryParameter("sinfo", deviceStats);
        // nfc is 1 or 0 from the package manager's feature check, and is left out entirely while
        // appContext is null, that is before init.
        if(appContext != null)
        	builder.appendQueryParameter("nfc", appContext.getPackageManager().hasSystemFeature("android.hardware.nfc")?"1":"0");
        return builder.toString();
    }

    /**
     * sdk初始化参数
     */
    public static void init(Context ctx) {
    	Dorrevik.isLoadSo = true;
    	appContext = ctx;
        int widthPixels = DialogUtils.getScreenWidth(ctx);
        int heightPixels = DialogUtils.getScreenHeight(ctx);
        // Stored as width x height in pixels and sent as ss; 1080 and 1920 give 1080x1920.
        screenSize = widthPixels + "x" + heightPixels;
        deviceHash = DatabaseUtil.hashDeviceInfo(ctx);

        soVersion = SoDownloader.getSoVersion(ctx);
        deviceStats = DatabaseUtil.getDeviceStats(ctx);
    }
    
    public static void logSafeConnectFailed() {
        Log.d("net---", "safe connect failed");
    }
}
