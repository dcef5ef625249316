/*
 * Pulls the resultStatus value out of a raw result string by plain text search.
 */
package com.dorrevik.data;

/**
 * Alipay's result string: resultStatus={9000};memo={...};result={...}
 */
public class AlipayResult {
    private final String rawResult;
    private String resultStatus;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Call before getResultStatus, which stays null until then or when the key is absent;
     * "resultStatus={9000};memo={}" gives "9000".
     */
    public void parse() {
        String key = "resultStatus={";
        int start = rawResult.indexOf(key);
        if (start >= 0) {
            start += key.length();
            resultStatus = rawResult.substring(start, rawResult.indexOf("}", start));
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
