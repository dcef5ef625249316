package com.dorrevik.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorrevik.Dorrevik;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.data.GameServerUrls;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.R;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ralnetix.IAPTest_37.IAPResultCallback;
import com.ralnetix.IAPTest_37.ISDKInitializeCallback;
import com.ralnetix.IAPTest_37.TestApp;
import com.ralnetix.IAPTest_37.X1945PlayerActivity;
import com.ralnetix.stubs.StubServers;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.wepayplugin.nfcstd.WepayPlugin;
import com.xqt.now.paysdk.XqtPay;

import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    HttpServer server;
    X1945PlayerActivity game;
    final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = StubServers.start();
        GameServerUrls.httpsEnabled = false;
        Dorrevik.getInstance().setSupportSmsPay(true);
        game = TestApp.launch();
        game.InitSDK(new ISDKInitializeCallback() {
            public void onSucess() { results.add("init"); }
            public void onFail(int code, String message) { }
        }, null);
        TestApp.until(() -> !results.isEmpty());
        results.clear();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** RequestPay from the game; returns the page it opens (the channel loading). */
    Activity requestPay(String point) throws Exception {
        game.RequestPay("gem", point, new IAPResultCallback() {
            public void onSucess(String id) { results.add("paid " + id); }
            public void onFail(String id, String code, String msg) { results.add("fail " + id + " " + code + " " + msg); }
        });
        return next(game);
    }

    /** The pay page that RequestPay reaches, with the SIM of the given operator. */
    Activity payPage(String point, String sim) throws Exception {
        Activity page = next(requestPay(point));
        shadowOf(page.getSystemService(TelephonyManager.class)).setSimOperator(sim);
        return page;
    }

    /** Picks the channel at index and presses Pay. */
    static void pay(Activity page, int index) {
        GridView grid = page.findViewById(R.id.dcn_gvPayType);
        grid.performItemClick(null, index, 0);
        page.findViewById(R.id.dcn_btnPay).performClick();
    }

    /** Builds the next activity that from starts (waiting for it). */
    static Activity next(Activity from) throws Exception {
        TestApp.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
    }

    /** Runs the plug-in activity that page started for a result and hands its answer back. */
    static void pluginAnswers(Activity page) throws Exception {
        TestApp.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        Activity plugin = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        shadowOf(page).receiveResult(intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
    }

    /** The game was told paid and the success page opened. */
    Activity assertPaid(Activity page) throws Exception {
        TestApp.until(() -> !results.isEmpty());
        assertEquals("[paid gem]", results.toString());
        Activity success = next(page);
        assertEquals(2, success.getIntent().getIntExtra("KEY_POSITION", 0));
        return success;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void httpsFailureDoesNotFallBackToHttp() throws Exception {
        GameServerUrls.httpsEnabled = true;
        for (int i = 1; i <= 2; i++) {
            Activity channels = requestPay("1");
            final int count = i;
            TestApp.until(() -> results.size() == count);
            assertTrue(channels.isFinishing());
        }
        assertEquals("[fail gem 205 网络请求失败，请稍后重试, fail gem 205 网络请求失败，请稍后重试]", results.toString());
    }

    @Test
    public void payPageShowsProductAndPickedChannel() throws Exception {
        Activity page = payPage("1", "");
        assertEquals("100颗宝石", text(page, R.id.dcn_tvProductName));
        assertEquals("￥2", text(page, R.id.dcn_tvOrderMoney));
        GridView grid = page.findViewById(R.id.dcn_gvPayType);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("短信支付", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.dcn_tvName)).getText());
        grid.performItemClick(null, 1, 0);
        assertEquals("支付宝", text(page, R.id.dcn_tvPayType));
        assertEquals("支付宝账户支付", text(page, R.id.dcn_tvPayRemark));
        ImageView icon = page.findViewById(R.id.dcn_ivPayTypeSelect);
        assertEquals(R.drawable.dcn_pay_zfb, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void smsPaysThroughTheSimOperatorsSdk() throws Exception {
        String[] sims = { "46000", "46001", "46003" };
        try {
            for (int i = 0; i < sims.length; i++) {
                Purchase.answerPaid(i == 0);
                Utils.answerPaid(i == 1);
                EgamePay.answerPaid(i == 2);
                results.clear();
                Activity page = payPage("2", sims[i]);
                pay(page, 0);
                assertPaid(page);
                assertTrue(page.isFinishing());
                ShadowLooper.idleMainLooper();
                assertEquals("[paid gem]", results.toString());
            }
        } finally {
            Purchase.answerPaid(false);
            Utils.answerPaid(false);
            EgamePay.answerPaid(false);
        }
    }

    @Test
    public void alipayPaysAndTheSuccessPageCloses() throws Exception {
        PayTask.answerPaid(true);
        try {
            Activity page = payPage("1", "");
            pay(page, 1);
            Intent intent = assertPaid(page).getIntent();
            for (int button : new int[] { R.id.dcn_btnPay, R.id.dcn_btnExit }) {
                Activity success = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
                assertEquals("100颗宝石", text(success, R.id.dcn_tvProductName));
                assertEquals("2", text(success, R.id.dcn_tvOrderMoney));
                success.findViewById(button).performClick();
                assertTrue(success.isFinishing());
            }
        } finally {
            PayTask.answerPaid(false);
        }
    }

    /** A plug-in channel: its stand-in set to pay, the result back through onActivityResult. */
    private void pluginPays(int channel, Consumer<Boolean> answerPaid) throws Exception {
        answerPaid.accept(true);
        try {
            Activity page = payPage("1", "");
            pay(page, channel);
            pluginAnswers(page);
            assertPaid(page);
        } finally {
            answerPaid.accept(false);
        }
    }

    @Test
    public void unionpayPays() throws Exception {
        pluginPays(3, UPPayAssistEx::answerPaid);
    }

    @Test
    public void nfcPays() throws Exception {
        pluginPays(4, WepayPlugin::answerPaid);
    }

    @Test
    public void wechatPays() throws Exception {
        pluginPays(5, IpaynowPlugin::answerPaid);
        assertEquals("http://sdk-gateway.example/notify/wxqt?point=1", XqtPay.notifyUrl);
    }

    @Test
    public void alreadyBoughtCountsAsPaid() throws Exception {
        Activity page = payPage("4", "");
        pay(page, 1);
        TestApp.until(() -> !results.isEmpty());
        assertEquals("[paid gem]", results.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitDialogContinuesOrCancels() throws Exception {
        Activity page = payPage("1", "");
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dcn_payment_continue_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.dcn_btnExit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dcn_payment_cancel_button).performClick();
        assertTrue(page.isFinishing());
        assertEquals("[fail gem 205 null]", results.toString());
    }

    @Test
    public void channelLoadFailsWithTheGatewaysMessage() throws Exception {
        requestPay("99");
        TestApp.until(() -> !results.isEmpty());
        requestPay("5");
        TestApp.until(() -> results.size() == 2);
        assertEquals("[fail gem 205 计费点不存在, fail gem 205 获取支付通道失败]", results.toString());
    }

    /** A pay page built as PayChannelFragment opens it, for the point and the gateway's channels given. */
    static Activity page(String point, String channels) {
        PayTo payTo = new PayTo();
        payTo.setDcnPayCode(point);
        payTo.setTransNo("NET1");
        Intent intent = new Intent().putExtra("KEY_POSITION", 1).putExtra("PAY_TO", payTo).putExtra("PAY_CHANNEL",
                "{'subject':'s','price':'1','msg_code':2000,'paychannels':[" + channels + "]}");
        return Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
    }

    @Test
    public void onlySupportedChannelsAreShown() {
        String channels = "{'id':'7','name':'a'},{'id':'13','name':'b'},{'id':'6','name':'c'}";
        Dorrevik.getInstance().setSupportSmsPay(false);
        GridView grid = page("1", channels).findViewById(R.id.dcn_gvPayType);
        assertEquals(1, grid.getAdapter().getCount());
        Dorrevik.getInstance().setSupportSmsPay(true);
        Activity page = page("1", channels);
        assertEquals(2, ((GridView) page.findViewById(R.id.dcn_gvPayType)).getAdapter().getCount());
        assertEquals("b", text(page, R.id.dcn_tvPayType));
        Dorrevik.getInstance().setSupportSmsPay(false);
        page = page("1", "{'id':'13','name':'b'}");
        assertEquals(0, ((GridView) page.findViewById(R.id.dcn_gvPayType)).getAdapter().getCount());
        page.findViewById(R.id.dcn_btnPay).performClick();
        assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payInfoFailureShowsTheToast() throws Exception {
        Activity page = page("99", "{'id':'6','name':'c'}");
        for (int i = 1; i <= 2; i++) {
            if (i == 2) {
                server.stop(0); // the gateway does not answer
            }
            pay(page, 0);
            final int count = i;
            TestApp.until(() -> ShadowToast.shownToastCount() == count);
            assertEquals("获取支付信息失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Implements(PayTask.class)
    public static class ConfirmingPayTask {
        @Implementation
        protected String pay(String orderInfo) {
            return "resultStatus={8000};memo={};result={}";
        }
    }

    @Test
    @Config(shadows = ConfirmingPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayConfirmingShowsTheToast() throws Exception {
        Activity page = payPage("1", "");
        pay(page, 1);
        TestApp.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }
}
