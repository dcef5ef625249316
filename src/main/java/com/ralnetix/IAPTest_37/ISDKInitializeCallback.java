/*
 * Defines the result callback for SDK setup, reporting success or an integer error.
 */
package com.ralnetix.IAPTest_37;

public interface ISDKInitializeCallback {
    public void onSucess();
    public void onFail(int errorCode, String errorMessage);
}
