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

    private static String systemVersion;

    private static String deviceHash;

    private static String deviceStats;

    public static String screenSize;

    private static Context appContext = null;

    public static boolean httpsEnabled = true;
    
    private static String baseUrl() {
        return httpsEnabled ? httpsBaseUrl : httpBaseUrl;
    }

    public static String buildPayChannelsUrl(String extraEncryptedPart) {
        Uri.Builder builder = Uri.withAppendedPath(Uri.parse(baseUrl()), "getPayChannels").buildUpon();
        appendCommonParams(builder);
        String info = DatabaseUtil.sdkEncrypt(new StringBuilder(String.valueOf(Dorrevik.uniqueId)).append("&")
                .append(extraEncryptedPart).toString());
        builder.appendQueryParameter("info", info);
        builder.appendQueryParameter("point", extraEncryptedPart);
        builder.appendQueryParameter("operator", new StringBuilder(String.valueOf(CarrierOperatorUtils.getOperatorCode(appContext))).toString());
        extraEncryptedPart = DatabaseUtil.buildParamSig("1.0.2", Dorrevik.cid, screenSize, platformId, Dorrevik.dcnAppId,
                systemVersion, deviceStats, info);
        builder.appendQueryParameter("par_sig", extraEncryptedPart);
        return builder.toString();
    }

    public static String buildInitGameUrl() {
        Uri.Builder builder = Uri.withAppendedPath(Uri.parse(baseUrl()), "initGame").buildUpon();
        builder.appendQueryParameter("version", "1.0.2");
        builder.appendQueryParameter("cid", Dorrevik.cid);
        builder.appendQueryParameter("userid", Dorrevik.uniqueId);
        builder.appendQueryParameter("pf", platformId);
        builder.appendQueryParameter("appid", Dorrevik.dcnAppId);
        builder.appendQueryParameter("sig", SignUtil.sign(new StringBuilder(String.valueOf(Dorrevik.dcnAppId))
                .append("|").append(Dorrevik.dcnAppKey).append("|").append(Dorrevik.uniqueId).toString()));
        return builder.toString();
    }

    public static String buildPayUrl(String path, String pcServiceId, String tradeNo, String extraEncryptedPart) {
        Uri.Builder builder = Uri.withAppendedPath(Uri.parse(baseUrl()), path).buildUpon();
        appendCommonParams(builder);
        String info = DatabaseUtil.sdkEncrypt(new StringBuilder(String.valueOf(Dorrevik.uniqueId)).append("&")
                .append(tradeNo).append("&").append(extraEncryptedPart).toString());
        builder.appendQueryParameter("info", info);
        builder.appendQueryParameter("point", tradeNo);
        builder.appendQueryParameter("pcServiceId", pcServiceId);

        builder.appendQueryParameter("operator", new StringBuilder(String.valueOf(CarrierOperatorUtils.getOperatorCode(appContext))).toString());
        
        pcServiceId = DatabaseUtil.buildParamSig("1.0.2", Dorrevik.cid, screenSize, platformId, Dorrevik.dcnAppId,
                systemVersion, deviceStats, info);
        builder.appendQueryParameter("par_sig", pcServiceId);
        return builder.toString();
    }
    
    private static String appendCommonParams(Uri.Builder builder) {
        builder.appendQueryParameter("version", "1.0.2");
        builder.appendQueryParameter("cid", Dorrevik.cid);
        builder.appendQueryParameter("ss", screenSize);
        builder.appendQueryParameter("pf", platformId);
        builder.appendQueryParameter("appid", Dorrevik.dcnAppId);
        builder.appendQueryParameter("sig", SignUtil.sign(new StringBuilder(String.valueOf(Dorrevik.dcnAppId))
                .append("|").append(Dorrevik.dcnAppKey).toString()));
        builder.appendQueryParameter("sov", systemVersion);
        builder.appendQueryParameter("server_id", null);
        builder.appendQueryParameter("sinfo", deviceStats);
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
        screenSize = new StringBuilder(String.valueOf(String.valueOf(widthPixels))).append("x").append(String.valueOf(heightPixels)).toString();
        deviceHash = DatabaseUtil.hashDeviceInfo(ctx);

        systemVersion = SoDownloader.getSoVersion(ctx);
        deviceStats = DatabaseUtil.getDeviceStats(ctx);
    }
    
    public static void logSafeConnectFailed() {
        Log.d("net---", "safe connect failed");
    }
}
