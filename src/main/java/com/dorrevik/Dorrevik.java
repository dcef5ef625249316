package com.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.GameServerUrls;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.util.R;

/**
 * 支付SDK入口: 参数, 支付成功页.
 */
public class Dorrevik {
    public static boolean isLoadSo = false;
    public static String uniqueId;
    public static String cid;
    public static String dcnAppId;
    public static String dcnAppKey;

    private static Dorrevik instance;

    private boolean supportSmsPay;

    public static Dorrevik getInstance() {
        if (instance == null) {
            instance = new Dorrevik();
        }
        return instance;
    }

    public static void init(Context context, String appId, String appKey, String merchantId) {
        dcnAppId = appId;
        dcnAppKey = appKey;
        cid = merchantId;
        uniqueId = DatabaseUtil.hashDeviceInfo(context);
        GameServerUrls.init(context);
    }

    public void setSupportSmsPay(boolean supportSmsPay) {
        this.supportSmsPay = supportSmsPay;
    }

    public boolean isSupportSmsPay() {
        return supportSmsPay;
    }

    /**
     * 打开支付成功页.
     */
    public static void paySuccess(Activity activity, PayTo payTo) {
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("KEY_POSITION", 2);
        intent.putExtra("PAY_TO", payTo);
        activity.startActivity(intent);
    }

    /**
     * 短信支付成功: 关闭支付页, 通知回调, 再打开支付成功页.
     */
    public static void payYiDongSuccess(Activity activity, PayTo payTo) {
        activity.finish();
        if (ConstantsListener.resultListener != null) {
            ConstantsListener.resultListener.paySuccess(payTo);
        }
        paySuccess(activity, payTo);
    }

    public static void showPayInitFailHint(Activity activity) {
        Toast.makeText(activity, activity.getString(R.string.dcn_pay_initchannel_fail), Toast.LENGTH_SHORT).show();
    }
}
