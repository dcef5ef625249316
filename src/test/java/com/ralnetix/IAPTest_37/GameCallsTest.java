/*
 * Exercises the calls a game makes on X1945PlayerActivity, each test on a freshly launched
 * activity. Most tests first run initSdk. It starts InitSDK with the shared callback and a second
 * listener whose ids go to notes, waits for the result and requires success. The tests then check
 * words, settings, vibration, key handling and exit.
 */
package com.ralnetix.IAPTest_37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game's calls on the launcher activity, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    X1945PlayerActivity activity;
    final List<String> results = new ArrayList<String>();
    final List<Integer> notes = new ArrayList<Integer>();
    /**
     * Shared by every InitSDK call; success or the fail code is appended to results, which until
     * polls.
     */
    final ISDKInitializeCallback callback = new ISDKInitializeCallback() {
        public void onSucess() { results.add("success"); }
        public void onFail(int code, String message) { results.add("fail " + code); }
    };

    @Before
    public void launch() throws Exception {
        activity = TestApp.launch();
    }

    private void initSdk() throws Exception {
        activity.InitSDK(callback, id -> notes.add(id));
        TestApp.until(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
    }

    @Test
    public void chinaTeleInitLogsInAndFailsOnTheHiddenServer() throws Exception {
        activity.InitChinaTeleSDK(callback, null);
        TestApp.until(() -> !results.isEmpty());
        // InitChinaTeleSDK reports failure code 201 through the same callback, not success.
        assertEquals("[fail 201]", results.toString());
    }

    @Test
    public void wordsAreCheckedAgainstTheShippedList() throws Exception {
        initSdk();
        assertFalse(activity.isWordLegal("you shit"));
        assertFalse(activity.isWordLegal("我是管理员"));
        // fails too if the list holds an empty line
        assertTrue(activity.isWordLegal("good game"));
    }

    @Test
    public void smallCallsAnswerTheGame() throws Exception {
        initSdk();
        assertFalse(activity.showBBS());
        assertTrue(activity.isMusicEnabled());
        assertEquals("dangle", activity.getChannelId());
        assertTrue(activity.showFeeInfoBox());
        activity.vibrate(300);
        // The shadow vibrator records the duration of the last vibration, here the 300 ms passed
        // in.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void backKeyGoesToTheSubscriberOthersTakeTheDefault() throws Exception {
        initSdk();
        // a whole press, as the window delivers it: the default would close the activity on release
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // Only the back press reached the listener, as a single note 0; KEYCODE_A returned false
        // and noted nothing.
        assertEquals("[0]", notes.toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        initSdk();
        activity.exitSDK();
        // exitSDK finishes the activity at once, since this is checked without running the looper.
        assertTrue(activity.isFinishing());
    }
}
