/*
 * Runs DorrevikSms.paySms against shadowed operator SDKs and checks what each SDK was asked for.
 * The three nested shadows replace the MM, Unicom and Egame pay methods so that each only appends
 * its order id or parameter map to the static list asked. A test then compares that list as one
 * string. setUp builds a fresh activity and clears both asked and the toast record, so every test
 * starts from nothing.
 */
package com.dorrevik.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.dorrevik.data.to.PayTo;
import com.ralnetix.IAPTest_37.TestApp;
import com.unicom.dcLoader.Utils;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** What the SMS pay classes ask of each operator's SDK (the SDKs only record it here). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { SmsPayTest.Mm.class, SmsPayTest.Unicom.class, SmsPayTest.Egame.class },
        instrumentedPackages = { "mm.purchasesdk", "com.unicom.dcLoader", "cn.egame.terminal.paysdk" })
public class SmsPayTest {
    // Static because Robolectric, not the test, creates the shadow instances; entries keep the
    // order in which the SDKs were called.
    static final List<Object> asked = new ArrayList<Object>();

    @Implements(Purchase.class)
    public static class Mm {
        @Implementation
        protected void order(Context c, String code, int n, String tradeId, boolean monthly, OnPurchaseListener l) {
            asked.add(tradeId);
        }
    }

    @Implements(Utils.class)
    public static class Unicom {
        @Implementation
        protected void payOnline(Context c, String code, String type, String orderId, Utils.UnipayPayResultListener l) {
            asked.add(orderId);
        }
    }

    @Implements(EgamePay.class)
    public static class Egame {
        @Implementation
        protected static void pay(Activity a, HashMap<String, String> params, EgamePayListener l) {
            asked.add(params);
        }
    }

    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        asked.clear();
        ShadowToast.reset();
    }

    // Every order carries the money "4.5"; the Egame test expects it to reach the SDK as
    // toolsPrice "4".
    static PayTo payTo(String transNo) {
        PayTo payTo = new PayTo();
        payTo.setTransNo(transNo);
        payTo.setProductMoney("4.5");
        return payTo;
    }

    @Test
    public void transNoIsFittedToTheOperatorsLength() {
        // MmSmsPay sets the MM SDK up only on a China Mobile SIM
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        // Each transNo goes to the MM path (0) and then to the Unicom path (1), so asked
        // alternates MM, Unicom. NET12 is left-padded to 16 characters for MM (d, ten zeros,
        // NET12) and to 24 for Unicom (d, eighteen zeros, NET12). The 28-character number keeps
        // only its last 16 or 24 characters.
        for (String transNo : new String[] { "NET12", "NET1234567890123456789012345" }) {
            DorrevikSms.paySms(activity, payTo(transNo), "1", 0);
            DorrevikSms.paySms(activity, payTo(transNo), "1", 1);
        }
        assertEquals("[d0000000000NET12, d000000000000000000NET12, 0123456789012345, 234567890123456789012345]",
                asked.toString());
    }

    @Test
    public void egameChecksItsChannelWaitsForInitAndAsksByAliasOrMoney() throws Exception {
        Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
        meta.putInt("EGAME_CHANNEL", 80010161);
        DorrevikSms.paySms(activity, payTo("NET12"), "1", 2);
        // The first channel value is refused with this toast and nothing is asked, as the empty
        // list below also shows.
        assertEquals("请正确填写电信渠道号！", ShadowToast.getTextOfLatestToast());
        meta.putInt("EGAME_CHANNEL", 80010160);
        // Clearing the flag makes this pay run the Egame init first. The ask arrives only after
        // init, so asked is still empty right after the call, and until waits for it.
        EgameSmsPay.initialized = false;
        DorrevikSms.paySms(activity, payTo("NET12"), "7", 2);
        assertTrue(asked.isEmpty());
        TestApp.until(() -> !asked.isEmpty());
        DorrevikSms.paySms(activity, payTo("NET12"), "net", 2);
        HashMap<String, String> alias = new HashMap<String, String>();
        alias.put("toolsAlias", "7");
        alias.put("priority", "sms");
        HashMap<String, String> money = new HashMap<String, String>();
        money.put("toolsPrice", "4");
        money.put("cpParams", "NET12");
        // Code 7 is asked by alias with sms priority; code net is asked by price, with the transNo
        // as cpParams.
        assertEquals("[" + alias + ", " + money + "]", asked.toString());
    }
}
