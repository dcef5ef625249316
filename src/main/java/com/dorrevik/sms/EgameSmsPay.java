/*
 * Routes an SMS payment by channel type: 0 goes to the MM path, 1 to the Unicom online payment, 2
 * to the Egame SDK, and 100 only shows a failure toast; any other value does nothing. Success on
 * the paths shown here is reported through Dorrevik.payYiDongSuccess. The Egame path first checks
 * a manifest channel value. On its first use it starts the SDK behind a blocking dialog and pays
 * later from the UI thread, and the static flag lets later calls pay at once.
 */
package com.dorrevik.sms;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dorrevik.Dorrevik;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.dialog.LoadingProgressDialog;
import com.dorrevik.util.R;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按通道类型分发短信支付,包含电信支付.
 */
public final class EgameSmsPay {

	/**
	 * Set from the background thread after the fixed wait and read on the UI thread; no code here
	 * resets it.
	 */
	public static boolean initialized = false;

    /**
     * 短信支付.
     * @param activity 上下文.
     * @param to 支付信息实体.
     * @param payCode 计费点.
     * @param accessType 短信通道类型,0代表mm,1代表unicom,2代表egame,100表示不可用.
     */
	public static void pay(final Activity activity, final PayTo to, final String payCode, int accessType) {
    	switch (accessType) {
    	case 0:
    		MmSmsPay.pay(activity, to, payCode);
    		break;
    	case 1:
        	Utils.UnipayPayResultListener listener = new Utils.UnipayPayResultListener() {
    			public final void PayResult(String orderId, int requestCode, int rspCode, String message) {
    				// Only requestCode 1 counts as success and 2 shows the unsupported-device
    				// toast; other codes and rspCode are ignored.
    				switch (requestCode) {
    				case 1:
    					Dorrevik.payYiDongSuccess(activity, to);
    					break;
    				case 2:
    					Toast.makeText(activity, "该设备暂不支持短信支付！", Toast.LENGTH_SHORT).show();
    					break;
    				}
    			}
    		};
    		
    		String transNo = to.getTransNo();
			// The Unicom call gets a 24-character order number. Null uses a fixed fallback, and
			// longer values keep their last 24 characters. Shorter ones get a 'd' and then zeros
			// on the left; 12345 gets d plus 18 zeros, 19 characters in front.
			if(transNo==null) {
				transNo = "d01234567890123456789012";
			} else if(transNo.length()>24) {
				transNo = transNo.substring(transNo.length()-24, transNo.length());
			} else if(transNo.length()<24) {
				int count = 24-transNo.length();
				String temp = "";
				for(int i=0; i<count; i++) {
					if(i==0) {
						temp += "d";
					} else {
						temp += "0";
					}
				}
				transNo = temp+transNo;
			}
			
    		Utils.getInstances().payOnline(activity, payCode, "0", transNo, listener);
    		break;
    	case 2:
            if (!isChannelValid(activity)) {
                Toast.makeText(activity, "请正确填写电信渠道号！", Toast.LENGTH_LONG).show();
                return;
            }
            if(initialized) {
    			payByEgame(activity, to, payCode);
    		} else {
    			// Non-cancelable, so the user stays on it until the delayed payment starts; it is
    			// dismissed on the UI thread just before paying.
    			final LoadingProgressDialog dialog = new LoadingProgressDialog(activity);
    			dialog.setText("电信初始化中");
    			dialog.setOnCancelListener(null);
    			dialog.setCancelable(false);
    			dialog.show();
    			EgamePay.init(activity);
    			new Thread(new Runnable() {
    				@Override
    				public void run() {
    					try {
							// Waits a fixed 3000 ms after EgamePay.init and then marks the SDK
							// ready; an interrupt is only logged and shortens the wait.
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    					EgameSmsPay.initialized = true;
    					activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								dialog.dismiss();
								payByEgame(activity, to, payCode);
							}
						});
    				}
    			}).start();
    		}
            break;
        case 100:
            Toast.makeText(activity, activity.getString(R.string.dcn_pay_initchannel_fail), Toast.LENGTH_SHORT).show();
            break;
        }
    }

    /**
     * 验证电信渠道.
     * @param context 上下文.
     * @return 渠道号相同返回true,否则返回false.
     */
    private static boolean isChannelValid(Context context) {
        // Reads EGAME_CHANNEL from the application's manifest meta-data and accepts just the one
        // fixed value. Only NameNotFoundException is caught, and it yields false.
        try {
            int pkgChannel = ((Integer) context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.get("EGAME_CHANNEL")).intValue();
            if (pkgChannel == 80010160) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 电信支付.
     */
	public static void payByEgame(final Activity activity, final PayTo to, String payCode) {
		HashMap<String, String> payParams = new HashMap<String, String>();
		// A code of net means a bill payment priced from the order: the money string is parsed and
		// cut to an int, so 6.90 becomes 6, and the transaction number goes in as cpParams. Any
		// other code is sent as a tool alias with SMS priority.
		if (payCode.equals("net")) { // 电信话费支付
			float productMoney = Float.parseFloat(to.getProductMoney());
			int toolsPrice = (int) productMoney;
			payParams.put("toolsPrice", String.valueOf(toolsPrice));
			payParams.put("cpParams", to.getTransNo());
		} else {
			payParams.put("toolsAlias", payCode);
			payParams.put("priority", "sms");
		}
	    
	    EgamePay.pay(activity, payParams, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
		    	Dorrevik.payYiDongSuccess(activity, to);
		    }
			
			@Override
			public void payFailed(Map<String, String> params, int code) {
				// A failure shows the same channel-failure text as accessType 100; a cancel does
				// nothing.
				Toast.makeText(activity, activity.getString(R.string.dcn_pay_initchannel_fail), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
			}
		});
	}
}
