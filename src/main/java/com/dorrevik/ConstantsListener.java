/*
 * A single static slot, so setting it replaces any earlier listener; readers check it for null
 * before use.
 */
package com.dorrevik;

/**
 * 当前支付的结果回调.
 */
public class ConstantsListener {
    public static ResultListener resultListener;
}
