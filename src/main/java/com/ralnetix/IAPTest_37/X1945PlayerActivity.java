/*
 * Connects the Unity game to the Syvinex SDK for initialization, payment, the more-games panel,
 * exit, and music and fee-box queries, and also offers local helpers for channel id, vibration and
 * word filtering. One of the two init methods must run first. It stores the back-key subscriber,
 * builds the SDK object on the UI thread into the static field the other SDK calls use, and loads
 * the forbidden-word list from assets. Results reach the game through the callback interfaces it
 * passes in, which are invoked from the SDK listeners.
 */
package com.ralnetix.IAPTest_37;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;

import com.syvinex.sdk.offlinegame.Syvinex;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.umeng.message.PushAgent;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Bridges the Unity game to the Syvinex SDK; the SDK object is created on the UI thread and shared
 * through a static field.
 */
public class X1945PlayerActivity extends UnityPlayerActivity
{
    /**
     * Game id passed to the SDK constructor by both init methods.
     */
    private int gameId = 1048;
	/**
	 * Assigned inside a UI-thread runnable, so it can still be null just after an init method
	 * returns. onPause, onResume and exitSDK check for null. The other SDK calls assume
	 * initialization has already run.
	 */
	private static Syvinex syvinex;
    /**
     * Set by either init method and notified with code 0 when the back key is pressed.
     */
    private IDeviceNotificationSubscriber deviceNotificationSubscriber;

    // keep a list of forbidden words in memory
    ArrayList<String> forbiddenWords = new ArrayList<String>();

    @SuppressLint({"HandlerLeak", "HandlerLeak"})
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Enables push first and then reports the app start, once per activity creation.
        PushAgent.getInstance(this).enable();
        PushAgent.getInstance(this).onAppStart();

    }

    protected void onPause(){
    	super.onPause();
    	// Lifecycle events can arrive before any init method has created the SDK object, hence the
    	// null check.
    	if (syvinex != null)
    		syvinex.onPause();
    }
    
    protected void onResume(){
    	super.onResume();
    	if (syvinex != null)
    		syvinex.onResume();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean ret = false;
        // Back is always consumed by returning true and is forwarded to the game as notification
        // 0, so the default back behavior never runs. Every other key goes to Unity's handler.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            ret = true;

            if (deviceNotificationSubscriber != null)
                deviceNotificationSubscriber.OnNotification(0);
        }
    	else
    	{
            ret = super.onKeyDown(keyCode, event);
    	}
    	return ret;
    }

    /**
     * Initialize 37sdk communication channel
     *
     * @param callback  an instance of ISDKInitializeCallback Interface
     */
    public void InitSDK(final ISDKInitializeCallback callback, IDeviceNotificationSubscriber deviceNotificationSubscriber)
    {
        this.deviceNotificationSubscriber = deviceNotificationSubscriber;

        Log.d("x1945", "request 37sdk initialization....");

        // The SDK object is built on the UI thread, while the word list below loads on the calling
        // thread without waiting for it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syvinex = new Syvinex(X1945PlayerActivity.this, gameId, new SyvinexListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.d("x1945", "37sdk initialize sucess....");

                        callback.onSucess();
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Log.d("x1945", "37sdk initialize fail....");

                        callback.onFail(errorCode, msg);
                    }

                });
            }
        });

        // Loaded whatever the SDK outcome, and possibly before the runnable has run.
        initializeForbiddenWords();
    }

    /**
     * Like InitSDK, but success also needs a login after initialization. onSucess fires only when
     * both steps succeed, and onFail reports the code from whichever step failed.
     */
    public void InitChinaTeleSDK(final ISDKInitializeCallback callback, IDeviceNotificationSubscriber deviceNotificationSubscriber){
        this.deviceNotificationSubscriber = deviceNotificationSubscriber;

        Log.d("x1945", "request 37sdk initialization....");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syvinex = new Syvinex(X1945PlayerActivity.this, gameId, new SyvinexListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.d("x1945", "37sdk initialize sucess....");
                        syvinex.login(X1945PlayerActivity.this, new SyvinexListener() {
                            public void onSuccess(Bundle bundle) {
                                Log.d("x1945", "37sdk-chinaTele login sucess....");
                                callback.onSucess();
                            }

                            public void onFailure(int code, String msg) {
                                Log.d("x1945", "37sdk-chinaTele login fail....");
                                callback.onFail(code, msg);
                            }
                        });
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Log.d("x1945", "37sdk initialize fail....");

                        callback.onFail(errorCode, msg);
                    }

                });
            }
        });

        initializeForbiddenWords();
    }
    
    /**
     * Request a payment for a specific IAP item
     *  
     * @param iapItemId IAP Item Id
     * @param point pay point passed to 37sdk
     * @param callback an instance of IAPResultCallback interface 
     */
	public void RequestPay(final String iapItemId, final String point, final IAPResultCallback callback)
	{
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("x1945", String.format("request pay with iapItem:%s, point:%s", iapItemId, point));

                // The item id is not sent to the SDK. It is only echoed back in the callbacks so
                // the game can match results, and the error code reaches the game as a string.
                syvinex.pay(X1945PlayerActivity.this, point, "游戏充值", 0, new SyvinexListener() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        callback.onFail(iapItemId, String.valueOf(errorCode), msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        callback.onSucess(iapItemId);
                    }

                });
            }
        });
	}
	
	/**
	 * Show more games panel
	 */
	public void moreGame(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opened on the UI thread and relies on an earlier init.
                syvinex.moreGame(X1945PlayerActivity.this);
            }
        });
	}
	
	/**
	 * Check that the input word contains none of the forbidden words
	 * 
	 * @param keyword word to check 
	 * @return a boolean value indicates the check result
	 */
	public boolean isWordLegal(String keyword){
		boolean ret = true; 
		
		// Case-sensitive substring test that stops at the first match. For example, an entry "ab"
		// rejects "xaby". An empty list accepts every word, while an empty line in the asset
		// rejects every word because contains("") is true.
		for(int i = 0; i < forbiddenWords.size(); i++){
			if(keyword.contains(forbiddenWords.get(i))){
				ret = false;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Whether to show the BBS button
	 * @return always false
	 */
	public boolean showBBS(){
		return false;
	}

	/**
	 * Whether to enable or disable music
	 * 
	 * @return true to enable, false not
	 */
	public boolean isMusicEnabled(){
		// Queried on the caller's thread, with the result logged before it is returned.
		boolean ret = syvinex.isMusicEnable();
        Log.d("x1945", String.format("syvinex.isMusicEnable get {%b}", ret));
        return ret;
	}
	
	public String getChannelId(){
		String channelId = "defaultChannel";
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest has no meta-data at all, metaData is null and this throws; a missing
			// key keeps the default.
			channelId = applicationInfo.metaData.getString("CHANNEL_ID", channelId);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Returns "defaultChannel" when the package lookup fails or the key is absent.
		return channelId;
	}

    public void vibrate(long milliseconds){
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for the given number of milliseconds.
        v.vibrate(milliseconds);
    }

    public boolean showFeeInfoBox(){
        // Passes the SDK's answer straight through on the caller's thread.
        return syvinex.showFeeInfoBox();
    }

    /**
     * Exit 37SDK communication
     */
    public void exitSDK(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(syvinex != null){
                    // The activity finishes only when the SDK reports a successful exit; on
                    // failure it stays open.
                    syvinex.exit(X1945PlayerActivity.this, new SyvinexListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            finish();
                        }
                        @Override
                        public void onFailure(int errorCode, String msg) {
                        }

                    });
                }
            }
        });
    }

    void initializeForbiddenWords(){
        InputStream ins = null;
        BufferedReader reader = null;
        try{
            // Reads the asset as UTF-8, one entry per line with line endings stripped. Each call
            // appends to the existing list, and on an IOException the lines read so far remain and
            // the error is logged.
            ins = getAssets().open("forbidden_words.txt");
            reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
            String line = "";
            while((line = reader.readLine()) != null){
                forbiddenWords.add(line);
            }
            reader.close();
        } catch (IOException e){
            Log.e("x1945", e.getMessage(), e);
        }
    }
}
