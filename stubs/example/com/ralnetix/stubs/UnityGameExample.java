package com.ralnetix.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralnetix.IAPTest_37.IDeviceNotificationSubscriber;
import com.ralnetix.IAPTest_37.ISDKInitializeCallback;
import com.ralnetix.IAPTest_37.X1945PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not a test: the Unity game's part. Robolectric starts the app from its manifest (the
 * Application, then the launcher activity) with the stand-in servers running; the game calls InitSDK
 * and this prints what the callback reports. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    static volatile String reported;

    @Test
    public void run() throws Exception {
        StubServers.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        X1945PlayerActivity game = (X1945PlayerActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        game.InitSDK(new ISDKInitializeCallback() {
            public void onSucess() {
                reported = "InitSDK: success";
            }

            public void onFail(int errorCode, String errorMessage) {
                reported = "InitSDK: failed, " + errorCode + " " + errorMessage;
            }
        }, new IDeviceNotificationSubscriber() {
            public void OnNotification(int id) {
                System.out.println("notification " + id);
            }
        });
        for (int i = 0; i < 200 && reported == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(reported == null ? "InitSDK: no answer" : reported);
    }
}
