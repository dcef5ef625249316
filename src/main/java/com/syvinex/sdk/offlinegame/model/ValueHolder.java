/*
 * Holds a single String, null until set.
 */
package com.syvinex.sdk.offlinegame.model;

public class ValueHolder {
    private String value;

    public ValueHolder() {
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
