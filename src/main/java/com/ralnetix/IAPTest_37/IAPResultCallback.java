package com.ralnetix.IAPTest_37;

/**
 * Callback Interface for IAP ( in app purchase )
 */
public interface IAPResultCallback {
    /**
     * Receives the same item id that was passed to RequestPay, so the caller can match the result
     * to its request.
     */
    public void onSucess(String productId);
    public void onFail(String productId, String errorCode, String errorMessage);
}
