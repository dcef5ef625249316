package com.syvinex.sdk.offlinegame.api.pay;

/**
 * 插件支付(支付宝/微信): 同一套支付页面, 用户在页面上选择通道.
 */
public class PluginPayment extends DangleChannelPayment {
}
