/*
 * Starts the app as the manifest declares it and checks that the launcher activity's InitSDK
 * reports success exactly once, with the game center set up from the conf along the way.
 */
package com.ralnetix.IAPTest_37;

import static org.junit.Assert.assertEquals;

import com.dj37.recommend.RecommendPrefs;
import com.syvinex.sdk.offlinegame.SyvinexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsAndInitSdkSucceeds() throws Exception {
        // Robolectric creates the manifest's Application, so this checks that the manifest names
        // SyvinexApplication.
        assertEquals(SyvinexApplication.class, RuntimeEnvironment.getApplication().getClass());
        X1945PlayerActivity activity = TestApp.launch();

        final List<String> results = new ArrayList<String>();
        activity.InitSDK(new ISDKInitializeCallback() {
            public void onSucess() { results.add("success"); }
            public void onFail(int code, String message) { results.add("fail " + code); }
        }, null);
        // Init finishes in the background; until idles the main looper for up to 10 s while
        // results is empty.
        TestApp.until(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        // the game center was initialised with the conf's game id on the way
        assertEquals(1048, RecommendPrefs.getAppId(activity));
    }
}
