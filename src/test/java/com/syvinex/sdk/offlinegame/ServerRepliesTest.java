package com.syvinex.sdk.offlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.dj37.gamecenter.ABService;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.to.PayTo;
import com.free.util.ByteUtils;
import com.free.util.CheckSum;
import com.ralnetix.IAPTest_37.TestApp;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The SDK server's replies, built in the layout ResponseParser reads, through the handlers. */
@RunWith(RobolectricTestRunner.class)
public class ServerRepliesTest {
    Activity activity;
    Syvinex syvinex;
    final List<String> got = new ArrayList<String>();
    final SyvinexListener listener = new SyvinexListener() {
        public void onSuccess(Bundle b) {
            got.add(b.isEmpty() ? "ok" : "ok " + b.getString("token") + " " + b.getString("userId") + " " + b.getString("username"));
        }
        public void onFailure(int code, String error) { got.add("fail " + code); }
    };

    @Before
    public void setUp() throws Exception {
        activity = TestApp.launch();
        syvinex = new Syvinex(activity, 1048, null);
        syvinex.syvinexListener = listener;
    }

    /** A Payment that records the calls it gets (method, and order number and type for pay). */
    static Payment recorder(final String tag, final List<String> calls) {
        return (Payment) Proxy.newProxyInstance(Payment.class.getClassLoader(), new Class<?>[] {Payment.class},
                (p, m, a) -> {
                    calls.add(tag + " " + m.getName() + (a != null && a.length == 5 ? " " + a[2] + " " + a[3] : ""));
                    return null;
                });
    }

    /** version + type + checksum + body; Integer = 2 bytes, Byte = 1, String = length byte + UTF-8. */
    static byte[] reply(int type, Object... parts) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof String) {
                byte[] s = ByteUtils.str2UTF8Bytes((String) p);
                body.write(s.length);
                body.write(s);
            } else if (p instanceof Byte) {
                body.write((Byte) p);
            } else {
                body.write(ByteUtils.int2Bytes((Integer) p, 2));
            }
        }
        byte[] b = body.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteUtils.int2Bytes(100, 2));
        out.write(type);
        out.write(ByteUtils.int2Bytes(CheckSum.getInt(b), 2));
        out.write(b);
        return out.toByteArray();
    }

    static Message message(byte[] reply) throws Exception {
        Message m = Message.obtain();
        m.what = 1;
        m.obj = new String(reply, "ISO-8859-1");
        return m;
    }

    private void pay(int userType, String orderHex, int paymentType) throws Exception {
        new PaymentHandler(syvinex, activity, "2", listener)
                .dispatchMessage(message(reply(2, (byte) userType, orderHex, (byte) paymentType)));
    }

    @Test
    public void loginReplyGivesTheUserAndStoresTheId() throws Exception {
        new LoginHandler(syvinex, activity).dispatchMessage(message(reply(1, "u42", "bob", "tok9")));
        assertEquals("[ok tok9 u42 bob]", got.toString());
        assertEquals("u42", syvinex.getUserId(activity));
    }

    @Test
    public void payReplyChoosesThePayment() throws Exception {
        List<String> calls = new ArrayList<String>();
        syvinex.channelPayment = recorder("channel", calls);
        syvinex.defaultPayment = recorder("default", calls);
        syvinex.pluginPayment = recorder("plugin", calls);
        pay(1, "", 16);
        pay(2, "", 16);
        assertEquals("[ok, fail 204]", got.toString());

        GameConfig.pluginPayFlag = 1;
        pay(0, "4e31", 19);
        GameConfig.pluginPayFlag = 0;
        pay(0, "4e31", 19);
        pay(0, "4e31", 16);
        GameConfig.useSdk = 13;
        pay(0, "4e31", 16);
        // a pay type set by the game goes before the reply's
        syvinex.payType = Payment.PAYMENT_TYPE_ALIPAY;
        GameConfig.pluginPayFlag = 1;
        pay(0, "4e31", 16);
        assertEquals("[plugin pay N1 0, default pay N1 19, channel pay N1 0, default pay N1 0, plugin pay N1 4]",
                calls.toString());
        assertEquals(2, got.size());
    }

    @Test
    public void channelPaymentGetsTheDecodedOrderNumber() throws Exception {
        pay(0, "e8aea2e58d9537", 16);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), started.getComponent().getClassName());
        PayTo payTo = (PayTo) started.getSerializableExtra("PAY_TO");
        assertEquals("订单7", payTo.getTransNo());
        assertEquals("2", payTo.getDcnPayCode());
    }

    @Test
    public void enterGameReplySetsTheClientConfig() throws Exception {
        ResponseHandler handler = new ResponseHandler(syvinex);
        handler.dispatchMessage(message(reply(3, 1, 77, (byte) 1, (byte) 0, (byte) 1, "5#13")));
        assertEquals(1, SdkLogger.getClientId(activity));
        assertEquals(Integer.valueOf(77), SdkLogger.getChannelId(activity));
        assertTrue(syvinex.showBBS(activity));
        assertFalse(syvinex.showFeeInfoBox());
        assertEquals("[5, 13]", GameConfig.shieldPayTypes.toString());
        assertEquals(ABService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        handler.dispatchMessage(message(reply(3, 1, 77, (byte) 0, (byte) 1, (byte) 0, "")));
        assertFalse(syvinex.showBBS(activity));
        assertTrue(syvinex.showFeeInfoBox());
        assertEquals("[]", GameConfig.shieldPayTypes.toString());
        assertEquals(ABService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals("[ok, ok]", got.toString());
    }

    @Test
    public void badRepliesTakeTheErrorPaths() throws Exception {
        byte[] badSum = reply(1, "u42", "bob", "tok9");
        badSum[4]++;
        new LoginHandler(syvinex, activity).dispatchMessage(message(badSum));
        // a string longer than the reply
        new LoginHandler(syvinex, activity).dispatchMessage(message(reply(1, (byte) 9)));
        // a reply of another type holds no login
        new LoginHandler(syvinex, activity).dispatchMessage(message(reply(9)));
        assertEquals("[fail 202, fail 202, fail 202]", got.toString());
        assertEquals("", SdkLogger.getStoredUserId(activity));

        got.clear();
        byte[] badPay = reply(2, (byte) 1, "", (byte) 16);
        badPay[3]++;
        new PaymentHandler(syvinex, activity, "2", listener).dispatchMessage(message(badPay));
        assertEquals("[fail 203]", got.toString());

        // init still succeeds, the config stays as it was
        got.clear();
        byte[] badConfig = reply(3, 1, 77, (byte) 1, (byte) 0, (byte) 1, "5#13");
        badConfig[4]++;
        new ResponseHandler(syvinex).dispatchMessage(message(badConfig));
        assertEquals("[ok]", got.toString());
        assertEquals(0, SdkLogger.getClientId(activity));
        assertTrue(syvinex.showFeeInfoBox());
    }
}
