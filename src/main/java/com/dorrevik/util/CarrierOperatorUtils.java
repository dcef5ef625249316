/*
 * Maps the SIM's operator code to a small carrier number.
 */
package com.dorrevik.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CarrierOperatorUtils {

    /**
     * SIM卡运营商: 0移动, 1联通, 2电信, 100无卡或其他.
     */
    public static int getOperatorCode(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // Only MCC 460 codes are mapped and the next two digits are the MNC; "46001" gives mnc
        // "01" and returns 1.
        if (operator != null && operator.length() >= 5 && operator.startsWith("460")) {
            String mnc = operator.substring(3, 5);
            if ("00".equals(mnc) || "02".equals(mnc) || "07".equals(mnc) || "20".equals(mnc)) {
                return 0;
            } else if ("01".equals(mnc) || "06".equals(mnc) || "09".equals(mnc)) {
                return 1;
            } else if ("03".equals(mnc) || "05".equals(mnc) || "11".equals(mnc)) {
                return 2;
            }
        }
        // Also the result for null, short codes, other countries and any MNC not listed.
        return 100;
    }
}
