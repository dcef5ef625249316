/*
 * Callback that reports whether an initialisation step ended in success.
 */
package com.dorrevik;

public interface InitListener {
    void onInitFinish(boolean success);
}
