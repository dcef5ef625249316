/*
 * Callbacks the host app implements for payment outcomes; onPaySms hands SMS billing to the host
 * along with an operator code.
 */
package com.dorrevik;

import android.app.Activity;

import com.dorrevik.data.to.PayTo;

/**
 * 支付结果回调.
 */
public interface ResultListener {
    void paySuccess(PayTo payTo);

    void payFailed(PayTo payTo, String message);

    /**
     * 网关返回了短信计费信息, 由接入方发起短信支付.
     */
    void onPaySms(Activity activity, PayTo payTo, String payInfo, int operatorCode);
}
