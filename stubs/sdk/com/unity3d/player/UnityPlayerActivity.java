// Stand-in for Unity's UnityPlayerActivity: a plain Activity, no Unity player.
// Its onCreate/onPause/onResume are Activity's own protected ones.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
