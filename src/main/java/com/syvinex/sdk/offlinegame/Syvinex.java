/*
 * Entry point the game holds. Construction stores the gameId, can launch the splash, initialises
 * the game center, picks the payment objects and starts the default payment's init. Startup
 * continues through callbacks: DefaultPaymentListener calls initAfterDefaultPayment, which sets up
 * the plugin and channel payments and posts the enter-game request. ResponseHandler applies that
 * reply, then reports success to syvinexListener. login and pay build request bodies through
 * SdkLogger and post them to URL_SERVER with their own handlers. Lifecycle and exit calls go to
 * channelPayment when it exists, otherwise to defaultPayment.
 */
package com.syvinex.sdk.offlinegame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dj37.Danji37;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.api.pay.DangleChannelPayment;
import com.syvinex.sdk.offlinegame.api.pay.PluginPayment;
import com.syvinex.sdk.offlinegame.net.HttpSender;
import com.syvinex.sdk.offlinegame.util.SdkLogger;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class Syvinex
{
    public static final int ANZHI = 10;
    public static int VERSION_CODE = 100;
    public static final int UC = 5;
    public static final int SY37_TESTPAY = 0;
    public static final int SY37_PAY = 1;

    public static final String URL_SERVER = "";

    public static final String KEY_LOGIN_BUNDLE_TOKEN = "token";
    public static final String KEY_LOGIN_BUNDLE_USERNAME = "username";

    public static final String MSG_TYPE_INIT = "init";
    public static final String MSG_TYPE_PAY = "pay";
    public static final String MSG_TYPE_PAY_RESULT = "pay_result";
    public static final String KEY_LOGIN_BUNDLE_USERID = "userId";

    /**
     * The handlers read this context, and login replaces it.
     */
    Context context;
    /**
     * This stays null with the two-argument constructor until login sets it, so callers test for
     * null.
     */
    SyvinexListener syvinexListener;

    int payType = Syvinex.SY37_TESTPAY;
    /**
     * A value of 1 shows the fee box. ResponseHandler overwrites it from the server config.
     */
    int showFeeBox = 1;
    public static final int S360 = 11;
    public static final int COOLPAD = 12;
    public static final int DANGLE = 14;
    public static final int VIVO = 15;
    public static final int LENOVO = 16;
    public static final int HTC = 17;
    public static final int MI = 6;
    public static final int JINLI =3;
    public static final int YYH = 7;
    public static final int NUBIA = 18;
    public static final int OPPO = 19;
    public static final int S4399 = 8;
    public static final int KUWO = 13;
    public static final int BAIDU = 2;
    public static final int KUGOO = 4;
    public static final int JINLIAORUAN = 9;
    
    /**
     * defaultPayment is the same object as channelPayment when a channel SDK is chosen.
     * pluginPayment is always a separate instance made after the default payment succeeds.
     */
    Payment defaultPayment, channelPayment, pluginPayment;

    /**
     * SDK构造方法.
     * 
     * @param context
     * @param gameId
     */
    public Syvinex(Context context, int gameId) {
        this.context = context;
        try {
            init(context, gameId);
        } catch (Exception e) {
            e.printStackTrace();
            // 初始化出错.
            if (null != syvinexListener)
                syvinexListener.onFailure(SyvinexListener.CODE_INIT_ERROR, "");
        }
    }

    /**
     * SDK构造方法.
     * 
     * @param context
     * @param gameId
     * @param syvinexListener
     */
    public Syvinex(Context context, int gameId, SyvinexListener syvinexListener)
    {
        this.context = context;
        // The listener is stored before init because the asynchronous startup callbacks read
        // owner.syvinexListener.
        this.syvinexListener = syvinexListener;

        try {
            init(context, gameId);
        } catch (Exception e) {
            e.printStackTrace();
            // 初始化出错.
            this.syvinexListener.onFailure(SyvinexListener.CODE_INIT_ERROR, "初始化出错了");
        }
    }

    public void exit(Context context, final SyvinexListener listener) {
        SdkLogger.log("");
        // 游戏退出接口.
        if (null != channelPayment) {
            // The wrapper only logs before forwarding, so the listener passed to exit must be
            // non-null.
            channelPayment.exit(context, new SyvinexListener() {

                @Override
                public void onFailure(int code, String error)
                {
                    SdkLogger.log("");
                    listener.onFailure(code, error);
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    SdkLogger.log("");
                    listener.onSuccess(bundle);
                }
            });
        } else {
            defaultPayment.exit(context, new SyvinexListener() {

                @Override
                public void onFailure(int code, String error) {
                    SdkLogger.log("");
                    listener.onFailure(code, error);
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    SdkLogger.log("");
                    listener.onSuccess(bundle);
                }
            });
        }
    }

    /**
     * 调用游戏暂停.
     * 
     * @param context
     */
    public void gamePause(Context context) {
        SdkLogger.log("调用游戏暂停");
        // defaultPayment already is channelPayment when one exists, so only one object is paused.
        if (null != defaultPayment) {
            defaultPayment.gamePause(context);
        }
    }

    /**
     * 获取计费具体内容.
     * 
     * @param key
     * @return
     */
    public String getFeeTips(String key) {
        SdkLogger.log("");

        // This needs defaultPayment, which is set only once init reaches the payment selection.
        return defaultPayment.getFeeTips(key);
    }

    /**
     * 获取游戏用户ID.
     * 
     * @param context
     * @return
     */
    public String getUserId(Context context) {

        // The stored user id is preferred. Otherwise the user number is returned as a decimal
        // string.
        String userId = SdkLogger.getStoredUserId(context);
        if (null == userId || userId.length() == 0) {
            userId = SdkLogger.getUserNumber(context) + "";
        }
        SdkLogger.log("");

        return userId;
    }

    /**
     * 音乐是否可用.
     * 
     * @return
     */
    public Boolean isMusicEnable() {
        SdkLogger.log("调用isMusicEnable");
        return true;
    }

    /**
     * 用户登录账号.
     * 
     * @param context
     * @param syvinexListener
     */
    public void login(Context context, SyvinexListener syvinexListener) {
        SdkLogger.log("");

        // Replacing the context and listener also redirects any startup callbacks still pending to
        // the new listener.
        this.context = context;
        this.syvinexListener = syvinexListener;

        JSONObject loginData = new JSONObject();
        try {
            loginData.put("userId",  SdkLogger.getUserNumber(context) + "");
        } catch (Exception e) {
        }

        byte[] body = SdkLogger.buildLoginRequest(context, "100",
                loginData.toString());
        // An empty request body fails at once with CODE_PARAM_ERROR and sends nothing.
        if (null == body || body.length == 0) {
            SdkLogger.log("生成登录信息出错.");
            syvinexListener.onFailure(SyvinexListener.CODE_PARAM_ERROR, "");
            return;
        }
        // 发送账号登录请求.
        ByteArrayEntity entity = new ByteArrayEntity(body);
        if (null == entity)
            this.syvinexListener.onFailure(SyvinexListener.CODE_PARAM_ERROR, "");
        else {
            // LoginHandler gets this instance and the context to handle the server's login reply.
            HttpSender.post(URL_SERVER, entity, new LoginHandler(this,
                    context));
        }
    }

    /*
     * 查询更多游戏，可调用底层查看更多游戏
     * 
     * @see
     * com.syvinex.sdk.offlinegame.api.Payment#moreGame(android.content.Context)
     */
    public void moreGame(Context context) {
        SdkLogger.log("调用moreGame");
        if (null != defaultPayment) {
            defaultPayment.moreGame(context);
        }
    }

    /**
     * 生命周期回调处理.
     */
    public void onPause() {
        SdkLogger.log("");
        // onResume and onStop use the same choice: channel first, then default.
        if (null != channelPayment)
            channelPayment.onPause();
        else if (null != defaultPayment)
            defaultPayment.onPause();
    }

    public void onResume() {
        SdkLogger.log("调用onResume");
        if (null != channelPayment)
            channelPayment.onResume();
        else if (null != defaultPayment)
            defaultPayment.onResume();
    }

    public void onStop() {
        SdkLogger.log("");
        if (null != channelPayment)
            channelPayment.onStop();
        else if (null != defaultPayment)
            defaultPayment.onStop();
    }

    /**
     * 兼容接口.
     * 
     * @param context
     * @param pointId
     * @param orderId
     * @param payType
     * @param listener
     */
    public void pay(Context context, String pointId, String orderId, int payType,
            SyvinexListener listener) {
        SdkLogger.log("");
        // payType is stored on the instance before the four-argument pay runs.
        this.payType = payType;
        pay(context, pointId, orderId, listener);
    }

    /**
     * 支付接口
     * 
     * @param context
     * @param pointId
     * @param orderId
     * @param listener
     */
    public void pay(Context context, String pointId, String orderId,
            SyvinexListener listener) {
        // With a null listener, pay returns silently before building anything.
        SdkLogger.log("");

        // callback.
        if (null == listener)
            return;

        // 1. 生成支付请求参数.
        int feeValue = (int) (GameConfig.getFeeRate(pointId) * 100);
        // feeValue is the configured rate for pointId times 100, truncated. A rate of 2.5 gives
        // 250, and an unknown point gives 0. It is sent with the user, device, SIM, game, network
        // and channel data.
        byte[] body = SdkLogger.buildPayRequest(SdkLogger.getUserNumber(context),
                SdkLogger.getDeviceModel(context), SdkLogger.getSimOperator(context),
                SdkLogger.getGameId(context), SdkLogger.getNetworkType(context),
                SdkLogger.getChannelId(context), orderId, feeValue, pointId);
        if (null == body || body.length == 0) {
            // callback
            SdkLogger.log("生成支付请求信息出错.");
            // A failure to build the body is reported as CODE_PROCESS_ERROR.
            listener.onFailure(SyvinexListener.CODE_PROCESS_ERROR, "");
            return;
        }

        // 2. 发送支付请求到服务器.
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(body);
        } catch (Exception e) {
            SdkLogger.log(e.getMessage());
            entity = null;
        }
        // If building the entity threw, pay returns without calling the listener.
        if (null == entity)
            return;

        // PaymentHandler keeps pointId and the listener so it can report this payment's result.
        HttpSender.post(URL_SERVER, entity, new PaymentHandler(this, context,
                pointId, listener));
    }

    /**
     * 是否显示论坛.
     * 
     * @return
     */
    public Boolean showBBS(Context context) {
        SdkLogger.log("");

        // The stored flag comes from the last enter-game reply handled by ResponseHandler.
        if (1 == SdkLogger.getShowBBS(context))
            return true;
        else
            return false;
    }

    /**
     * 游戏初始化.
     * 
     * @param context
     * @param gameId
     */
    private void init(Context context, int gameId) {
        // A gameId already stored, for example from the conf file, takes precedence over the
        // argument.
        if (SdkLogger.getGameId(context) == 0)
            SdkLogger.setGameId(context, gameId);
        SdkLogger.log(String.format("初始化, gameId: %s, channelId: %s",
                SdkLogger.getGameId(context), SdkLogger.getChannelId(context)));

        // 显示闪屏.
        if(1 == GameConfig.showSplash) {
        	// The cast needs an Activity context. Otherwise the exception is swallowed and the
        	// splash is skipped.
        	try {
                ((Activity)context).runOnUiThread(new SplashLauncher(this, context));
            } catch (Exception e) {
            }
        }

        // 游戏中心标签.
        try {
            // Game center failures are logged and do not stop payment setup.
            Danji37.getInstance().initGameCenter(context,
                    VERSION_CODE,
                    SdkLogger.getGameId(context), SdkLogger.getUserNumber(context),
                    SdkLogger.getChannelId(context));
        } catch (Exception e) {
            SdkLogger.log("平台初始化出错: " + e.getMessage());
            e.printStackTrace();
        }
        // useSdk comes from the conf file. Only DANGLE (14) creates a channel payment, and every
        // other value leaves channelPayment null.
        switch (GameConfig.useSdk) {
        case DANGLE: // 当乐.
            channelPayment = new DangleChannelPayment();
            break;
        default:
            break;
        }

        // When no channel exists, defaultPayment falls back to a PluginPayment.
        if (null == defaultPayment)
            defaultPayment = null != channelPayment ? channelPayment : new PluginPayment();// 默认支付, 没有渠道支付时为插件支付.

        // The result of this init drives the rest of startup through DefaultPaymentListener.
        defaultPayment.init(context, new DefaultPaymentListener(this));
        
    }

    /**
     * Called from DefaultPaymentListener.onSuccess, so it runs only after the default payment's
     * init succeeds.
     */
    final void initAfterDefaultPayment() {
    	// A new PluginPayment is made even when defaultPayment is already one, so the plugin path
    	// is initialised twice in that case.
    	pluginPayment = new PluginPayment();
    	pluginPayment.init(context, new PluginPaymentListener(this));
    	// The channel is skipped when it is the default payment, which was initialised in init.
    	if(null != channelPayment && !channelPayment.equals(defaultPayment))
    		channelPayment.init(context, new ChannelPaymentListener(this));
    	
        // 进入游戏.
        try {
            // If inGame throws, the listener still gets success. If inGame returns early because
            // the body is empty, the listener gets no callback.
            inGame();
        } catch (Exception e) {
            e.printStackTrace();
            if (null != syvinexListener) {
                syvinexListener.onSuccess(new Bundle());
            }
        }
    }

    /**
     * 是否显示计费面板.
     * 
     * @return
     */
    public boolean showFeeInfoBox() {
        // This reads showFeeBox, whose default of 1 applies until a server reply changes it.
        SdkLogger.log("调用showFeeBox, " + (1 == showFeeBox));
        return 1 == showFeeBox ? true : false;
    }

    /**
     * 发送进入游戏请求.
     */
    private void inGame() {
        // The stored IMEI is set by GameConfig.loadConfig only when mmConfig is configured, and is
        // empty otherwise.
        byte[] body = SdkLogger.buildEnterGameRequest(
                SdkLogger.getUserNumber(context),
                SdkLogger.getDeviceModel(context),
                SdkLogger.getSimOperator(context),
                SdkLogger.getGameId(context),
                SdkLogger.getNetworkType(context),
                SdkLogger.getChannelId(context),
                SdkLogger.getStoredImei(context));
        
        if (body == null || body.length == 0) {
            SdkLogger.log("生成进入游戏采集信息出错.");
            return;
        }

        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(body);
        } catch (Exception e) {
            SdkLogger.log(e.getMessage());
            entity = null;
        }
        if (null == entity)
            return;

        // ResponseHandler applies the reply and then signals startup success to syvinexListener.
        HttpSender.post(URL_SERVER, entity, new ResponseHandler(this));

    }

}
