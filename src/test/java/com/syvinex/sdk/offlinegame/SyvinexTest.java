package com.syvinex.sdk.offlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ralnetix.IAPTest_37.ISDKInitializeCallback;
import com.ralnetix.IAPTest_37.X1945PlayerActivity;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Syvinex's own calls, the activity's lifecycle through it, and GameConfig from the conf asset. */
@RunWith(RobolectricTestRunner.class)
public class SyvinexTest {
    final Context app = RuntimeEnvironment.getApplication();

    private void setSimOperator(String operator) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    @Test
    public void activityPauseAndResumeReachTheChannelPayment() throws Exception {
        ActivityController<X1945PlayerActivity> controller = Robolectric.buildActivity(X1945PlayerActivity.class).setup();
        controller.get().InitSDK(new ISDKInitializeCallback() {
            public void onSucess() {}
            public void onFail(int code, String message) {}
        }, null);
        Field field = X1945PlayerActivity.class.getDeclaredField("syvinex");
        field.setAccessible(true);
        List<String> calls = new ArrayList<String>();
        ((Syvinex) field.get(null)).channelPayment = ServerRepliesTest.recorder("channel", calls);
        controller.pause().resume();
        assertEquals("[channel onPause, channel onResume]", calls.toString());
    }

    @Test
    public void callsTheActivityDoesNotMake() throws Exception {
        X1945PlayerActivity activity = Robolectric.buildActivity(X1945PlayerActivity.class).setup().get();
        Syvinex syvinex = new Syvinex(activity, 1048, null);
        assertEquals("购买复活一次，资费1元", syvinex.getFeeTips("2"));
        assertEquals(SdkLogger.getUserNumber(activity) + "", syvinex.getUserId(activity));
        assertFalse(syvinex.showBBS(activity));
        // a channel with no channel SDK here pays through the plug-in pages
        GameConfig.useSdk = Syvinex.SY37_PAY;
        assertEquals("购买复活一次，资费1元", new Syvinex(activity, 1048, null).getFeeTips("2"));

        List<String> calls = new ArrayList<String>();
        syvinex.channelPayment = ServerRepliesTest.recorder("channel", calls);
        syvinex.defaultPayment = ServerRepliesTest.recorder("default", calls);
        syvinex.gamePause(activity);
        syvinex.onStop();
        assertEquals("[default gamePause, channel onStop]", calls.toString());
    }

    @Test
    public void configLoadsFromTheConfAsset() {
        setSimOperator("46001");
        SdkLogger.setGameId(app, 0);
        GameConfig.useSdk = 0;
        GameConfig.showResultFlag = 0;
        GameConfig.extraMap.clear();
        GameConfig.loadConfig(app);
        assertEquals(2, GameConfig.telecomType);
        assertEquals("解锁全部关卡，资费6元", GameConfig.getExtra("3"));
        assertEquals(1048, SdkLogger.getGameId(app));
        assertEquals(14, GameConfig.useSdk);
        assertEquals(1, GameConfig.showResultFlag);
        assertEquals(0, GameConfig.showSplash);
        assertEquals(0, GameConfig.pluginPayFlag);
        assertFalse(GameConfig.debugMode);
    }

    @Test
    public void simOperatorTable() {
        StringBuilder types = new StringBuilder();
        for (String code : "00 02 07 20 01 06 09 03 05 11 04".split(" ")) {
            setSimOperator("460" + code);
            types.append(GameConfig.getTelecomType(app));
        }
        assertEquals("11112223330", types.toString());
        setSimOperator("");
        assertEquals(0, GameConfig.getTelecomType(app));
    }
}
