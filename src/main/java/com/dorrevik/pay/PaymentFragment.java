/*
 * A payment screen for an order: it takes the order and a JSON channel list from its arguments,
 * drops channels it cannot handle, and shows the rest in a grid with a header for the chosen one.
 * The pay button dispatches on the selected channel id to one pay method. Each pay method queues a
 * server request, then hands the returned info to a payment plugin or to the result listener.
 * Plugin outcomes return through onActivityResult, and the exit dialog reports failure. The fields
 * payChannels, selectedIndex and payTo are shared by the grid, the header and every pay path.
 */
package com.dorrevik.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.android.volley.Response;
import com.dorrevik.android.volley.VolleyError;
import com.dorrevik.android.volley.toolbox.StringRequest;
import com.dorrevik.data.GameServerUrls;
import com.dorrevik.data.net.RequestQueue;
import com.dorrevik.data.to.PayChannelResultTo;
import com.dorrevik.data.to.PayChannelTo;
import com.dorrevik.data.to.PayResultTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.dialog.ExitDialog;
import com.dorrevik.util.CarrierOperatorUtils;
import com.dorrevik.util.DialogUtils;
import com.dorrevik.util.R;
import com.google.gson.Gson;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.wepayplugin.nfcstd.WepayPlugin;
import com.xqt.now.paysdk.XqtPay;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付界面
 */

public class PaymentFragment extends BaseFragment {

	/**
	 * Inflated only once and reused when onCreateView runs again; it is detached from any old
	 * parent before being returned.
	 */
	private View rootView;

	/**
	 * Order read from the "PAY_TO" argument; its name and money are overwritten from the channel
	 * result, and it is the object passed to every listener callback.
	 */
	PayTo payTo;
	/**
	 * Index into payChannels used by the header, the grid highlight and every pay method; it
	 * starts at 0 and changes only on a grid click.
	 */
	int selectedIndex; // 当前选中的通道下标
	/**
	 * Most recent exit dialog; isBackEnabled checks it to decide whether to show a new one or
	 * dismiss it.
	 */
	ExitDialog dialog;

	/**
	 * 请求接口返回的支付通道列表
	 */
	List<PayChannelTo> payChannels = new ArrayList<PayChannelTo>();

	/**
	 * Argument key whose string value Gson parses into a PayChannelResultTo.
	 */
	public final static String	PAY_CHANNEL_KEY	= "PAY_CHANNEL";
	
	/**
	 * Keeps only channels whose id is in the accepted set (5, 6, 8, 10, 12, plus 13 when SMS pay
	 * is supported), mutating the list in place and keeping order. Rejects are collected first and
	 * removed in one removeAll, because removing inside the for-each would throw
	 * ConcurrentModificationException. Example: ids [6, 13, 99] with SMS off become [6].
	 */
	private static void removeUnsupportedChannels(List<PayChannelTo> payChannels) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("5", "support");
		map.put("6", "support");
		map.put("8", "support");
		map.put("10", "support");
		map.put("12", "support");
		if (Dorrevik.getInstance().isSupportSmsPay()) {
			map.put("13", "support");
		}
		List<PayChannelTo> unsupportedChannels = new ArrayList<PayChannelTo>();
		for (PayChannelTo channelTo : payChannels) {
			if (!map.containsKey(channelTo.getId())) {
				unsupportedChannels.add(channelTo);
			}
		}
		payChannels.removeAll(unsupportedChannels);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.dcn_payment_main, null);
		}
		// Arguments are parsed on every call, so payChannels is replaced and filtered again and
		// the price and subject come from the channel result. Without arguments, the earlier list
		// stays, which is initially empty.
		Bundle bundle = getArguments();
		if (bundle != null) {
			payTo = (PayTo) bundle.getSerializable("PAY_TO");
			Gson gson = new Gson();
			PayChannelResultTo channelResultTo = gson.fromJson(bundle.getString(PAY_CHANNEL_KEY), PayChannelResultTo.class);
			payTo.setProductName(channelResultTo.getSubject());
			payTo.setProductMoney(channelResultTo.getPrice());
			payChannels = channelResultTo.getPaychannels();
			removeUnsupportedChannels(payChannels);
		}
		// 复用的根视图需先从原父容器中移除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// Adding a view that still has a parent throws IllegalStateException, so this detach must
		// happen before the view is returned again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Rebinds all listeners and creates a fresh adapter each time the view is returned.
		initViews();
		return rootView;
	}

	/**
	 * Back toggles the exit dialog: it shows one when none is showing and dismisses a showing one.
	 * It returns true in both cases.
	 */
	@Override
	public boolean isBackEnabled() {
		if (null == dialog || !dialog.isShowing()) {
			showExitDialog();
		} else {
			dialog.dismiss();
		}
		return true;
	}

	/**
	 * 初始化界面信息
	 */
	private void initViews() {
		Button btnExit = (Button) rootView.findViewById(R.id.dcn_btnExit);
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		TextView tvOrderMoney = (TextView) rootView.findViewById(R.id.dcn_tvOrderMoney);
		TextView tvProductName = (TextView) rootView.findViewById(R.id.dcn_tvProductName);
		// Fills the header for the current index. It does nothing when the channel list is empty.
		selectChannel(selectedIndex);
		TextView tvPayMoney = (TextView) rootView.findViewById(R.id.dcn_tvPayMoney);

		if (payTo != null) {
			tvOrderMoney.setText("￥" + payTo.getProductMoney());
			tvProductName.setText(payTo.getProductName());
			tvPayMoney.setText("￥" + payTo.getProductMoney());
		}
		Button btnPay = (Button) rootView.findViewById(R.id.dcn_btnPay);
		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty list yields "", which falls to the unsupported toast. Ids 5 and 8 both
				// route to payByUnionpay.
				String channelId = payChannels.isEmpty() ? "" : payChannels.get(selectedIndex).getId();
				if (channelId.equals("13")) {
					payBySms();
				} else if (channelId.equals("6")) {
					payByAlipay();
				} else if (channelId.equals("5")) {
					payByUnionpay();
				}  else if (channelId.equals("8")) {
					payByUnionpay();
				} else if (channelId.equals("10")) {
					payByNfc();
				} else if (channelId.equals("12")) {
					payByWechat();
				} else {
					Toast.makeText(getActivity(), getString(R.string.dcn_pay_channel_nonsupport), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// A click stores the position, refreshes the header, and calls notifyDataSetChanged so
		// getView redraws the highlight on the new row.
		final GridView gvPayType = (GridView) rootView.findViewById(R.id.dcn_gvPayType);
		final ChannelAdapter adapter = new ChannelAdapter();
		gvPayType.setAdapter(adapter);
		gvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedIndex = position;
				selectChannel(selectedIndex);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The parameter shadows the field. Callers pass the field, so the index must be within
	 * payChannels.
	 */
	public void selectChannel(int selectedIndex) {
		ImageView ivSelect = (ImageView) rootView.findViewById(R.id.dcn_ivPayTypeSelect);
		TextView tvPayType = (TextView) rootView.findViewById(R.id.dcn_tvPayType);
		TextView tvPayRemark = (TextView) rootView.findViewById(R.id.dcn_tvPayRemark);
		if (payChannels.isEmpty()) {
			return;
		}
		ivSelect.setImageResource(getChannelIcon(payChannels.get(selectedIndex).getId()));
		tvPayType.setText(payChannels.get(selectedIndex).getName());
		tvPayRemark.setText(payChannels.get(selectedIndex).getRemark());
	}

	/**
	 * 根据支付通道返回对应的图标
	 * 
	 * @param channelId
	 *            支付通道ID
	 */
	public static int getChannelIcon(String channelId) {
		// Returns 0 for an unmatched id. The non-numeric branch is not in
		// removeUnsupportedChannels' set, so filtered lists never reach it from this screen.
		int icon = 0;
		if (channelId.equals("13")) {
			icon = R.drawable.dcn_pay_sms;
		}  else if (channelId.equals("6")) {
			icon = R.drawable.dcn_pay_zfb;
		} else if (channelId.equals("先玩后付")) {
			icon = R.drawable.dcn_pay_xwhf;
		} else if (channelId.equals("5")) {
			icon = R.drawable.dcn_pay_yhk;
		} else if (channelId.equals("8")) {
			icon = R.drawable.dcn_pay_xyk;
		} else if (channelId.equals("12")) {
			icon = R.drawable.dcn_pay_wx;
		} else if (channelId.equals("10")) {
			icon = R.drawable.dcn_pay_nfc;
		}
		return icon;
	}

	/**
	 * Builds a new dialog on every call and hosts it in a DialogHostFragment under the class-name
	 * tag. Any previous host with that tag is removed in the same transaction, so at most one
	 * stays attached.
	 */
	void showExitDialog() {

		dialog = new ExitDialog(getActivity(), R.style.dcn_dialog_activity);
		dialog.setExitListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Here dialog is the callback parameter, not the field. The listener gets
				// payFailed with a null second argument before the activity finishes.
				if (ConstantsListener.resultListener != null) {
					ConstantsListener.resultListener.payFailed(payTo, null);
				}
				dialog.dismiss();
				finishActivity();
			}
		});

		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		DialogUtils.setDialogStyle(context);
		// The dialog width comes from a dimension resource rather than the window default.
		layoutParams.width = (int) getResources().getDimension(R.dimen.dcn_sdk_width);
		dialog.getWindow().setAttributes(layoutParams);
		String tag = ExitDialog.class.getName();
		FragmentManager fm = getChildFragmentManager();
		Fragment prev = fm.findFragmentByTag(tag);
		FragmentTransaction ft = fm.beginTransaction();
		if (null != prev) {
			ft.remove(prev);
		}
		DialogHostFragment dialogHostFragment = new DialogHostFragment();
		dialogHostFragment.setDialog(dialog);
		ft.add(dialogHostFragment, tag);
		// Unlike commit, this does not throw if the fragment's state has already been saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 显示Loading窗口
	 */
	private void showLoadingDialog() {
		showLoading("", false);
	}

	/**
	 * 隐藏Loading窗口
	 */
	private void hideLoadingDialog() {
		dismissLoading();
	}

	/**
	 * 短信计费
	 */
	public void payBySms() {
		// All pay methods follow this pattern. Loading is shown, and the URL is built from an
		// endpoint path, the selected channel id, the pay code and the trans number. Both the
		// response and error paths hide loading first.
		showLoadingDialog();
		String requestUrl = GameServerUrls.buildPayUrl("pay/smsclient.do", payChannels.get(selectedIndex).getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}
			
			private void handleResponse(String response) {
				hideLoadingDialog();
				Gson gson = new Gson();
				PayResultTo resultTo = gson.fromJson(response, PayResultTo.class);
				// A code of 2000 means the info is usable. For SMS, it goes with the carrier
				// operator code to the listener's onPaySms, and this fragment does not finish.
				if (resultTo.getCode() == 2000) {
					int operatorCode = CarrierOperatorUtils.getOperatorCode(getActivity());
					if (ConstantsListener.resultListener != null) {
						ConstantsListener.resultListener.onPaySms(getActivity(), payTo, resultTo.getInfo(), operatorCode);
					}
				} else {
					String msg = resultTo.getMsg();
					// A failure whose message equals the localized "already bought" string is
					// treated as success: the listener gets paySuccess and the activity finishes.
					// Any other failure shows the get-info toast.
					if (!TextUtils.isEmpty(msg) && msg.equals(getString(R.string.dcn_pay_already_buy))) {
						if (ConstantsListener.resultListener != null) {
							ConstantsListener.resultListener.paySuccess(payTo);
						}
						finishActivity();
					} else {
						showGetInfoFailed();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				showGetInfoFailed();
			}
		}, (byte) 0);
		RequestQueue.add(context, request);
	}

	/**
	 * 跳转到支付宝支付窗口，通过SDK的方式
	 */
	public void payByAlipay() {
		// Same flow as payBySms, except a 2000 response starts startAlipay with the info.
		showLoadingDialog();
		String requestUrl = GameServerUrls.buildPayUrl("pay/alipayclient.do", payChannels.get(selectedIndex).getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}
			
			private void handleResponse(String response) {
				hideLoadingDialog();
				Gson gson = new Gson();
				PayResultTo resultTo = gson.fromJson(response, PayResultTo.class);
				if (resultTo.getCode() == 2000) {
					startAlipay(resultTo.getInfo());
				} else {
					String msg = resultTo.getMsg();
					if (!TextUtils.isEmpty(msg) && msg.equals(getString(R.string.dcn_pay_already_buy))) {
						if (ConstantsListener.resultListener != null) {
							ConstantsListener.resultListener.paySuccess(payTo);
						}
						finishActivity();
					} else {
						showGetInfoFailed();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				showGetInfoFailed();
			}
		}, (byte) 0);
		RequestQueue.add(context, request);
	}

	private void startAlipay(String payInfo) {
		// Each call starts a new thread that runs an AlipayTask holding this fragment and the
		// info.
		Runnable payRunnable = new AlipayTask(PaymentFragment.this, payInfo);
		// 在子线程中发起支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 银联支付
	 */
	public void payByUnionpay() {
		// Used for both channel 5 and channel 8. A 2000 response passes the info to startUnionpay.
		showLoadingDialog();
		String requestUrl = GameServerUrls.buildPayUrl("pay/upmpclient.do", payChannels.get(selectedIndex).getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}
			
			private void handleResponse(String response) {
				hideLoadingDialog();
				Gson gson = new Gson();
				PayResultTo resultTo = gson.fromJson(response, PayResultTo.class);
				if (resultTo.getCode() == 2000) {
					startUnionpay(resultTo.getInfo());
				} else {
					String msg = resultTo.getMsg();
					if (!TextUtils.isEmpty(msg) && msg.equals(getString(R.string.dcn_pay_already_buy))) {
						if (ConstantsListener.resultListener != null) {
							ConstantsListener.resultListener.paySuccess(payTo);
						}
						finishActivity();
					} else {
						showGetInfoFailed();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				showGetInfoFailed();
			}
		}, (byte) 0);
		RequestQueue.add(context, request);
	}

	private void startUnionpay(String payInfo) {
		// Launches PayActivity with the server info as the order data.
		UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, payInfo, "00");
	}

	// 处理各支付插件返回的结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with null data are ignored. In each branch, success finishes the activity, calls
		// Dorrevik.paySuccess, and then notifies the listener.
		if (null != data) {
			// Tested before 10 and 0, so this branch wins if reqCod equals either value. Cancel,
			// fail and error results have no effect.
			if (requestCode == WepayPlugin.reqCod) {
				Bundle bundle = data.getExtras();
				String pay_result = bundle.getString("result");
				if ("success".equals(pay_result)) {
					finishActivity();
					Dorrevik.paySuccess(getActivity(), payTo);
					if (ConstantsListener.resultListener != null) {
						ConstantsListener.resultListener.paySuccess(payTo);
					}
				} else if ("cancel".equals(pay_result)) {

				} else if ("fail".equals(pay_result)) {

				} else if ("error".equals(pay_result)) {

				}
			} else if (requestCode == 10) {
				Bundle bundle = data.getExtras();
				// This branch reads "pay_result" and compares it case-insensitively, unlike the
				// branch above.
				String pay_result = bundle.getString("pay_result");
				if ("success".equalsIgnoreCase(pay_result)) {
					finishActivity();
					Dorrevik.paySuccess(getActivity(), payTo);
					if (ConstantsListener.resultListener != null) {
						ConstantsListener.resultListener.paySuccess(payTo);
					}
				} else if ("fail".equalsIgnoreCase(pay_result)) {

				} else if ("cancel".equalsIgnoreCase(pay_result)) {

				}
			} else if (requestCode == 0) {
				// "00" takes the success path. "01" and "03" each show a long toast with respMsg
				// appended, and "02" or any other code does nothing.
				String str = data.getExtras().getString("respCode");
				String mMessage = data.getExtras().getString("respMsg");
				if (str.equals("00")) {
					finishActivity();
					Dorrevik.paySuccess(getActivity(), payTo);
					if (ConstantsListener.resultListener != null) {
						ConstantsListener.resultListener.paySuccess(payTo);

					}
				}

				if (str.equals("02")) {
				}

				if (str.equals("01")) {
					Toast.makeText(getActivity(), "交易失败：" + mMessage, Toast.LENGTH_LONG).show();
				}
				if (str.equals("03")) {
					Toast.makeText(getActivity(), "交易状态未知：" + mMessage, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Nfc支付
	 */
	public void payByNfc() {
		// Same flow as the other pay methods; a 2000 response hands the info to payByWepay.
		showLoadingDialog();
		String requestUrl = GameServerUrls.buildPayUrl("pay/nfcclient.do", payChannels.get(selectedIndex).getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}
			
			private void handleResponse(String response) {
				hideLoadingDialog();
				Gson gson = new Gson();
				PayResultTo resultTo = gson.fromJson(response, PayResultTo.class);
				if (resultTo.getCode() == 2000) {
					payByWepay(resultTo.getInfo());
				} else {
					String msg = resultTo.getMsg();
					if (!TextUtils.isEmpty(msg) && msg.equals(getString(R.string.dcn_pay_already_buy))) {
						if (ConstantsListener.resultListener != null) {
							ConstantsListener.resultListener.paySuccess(payTo);
						}
						finishActivity();
					} else {
						showGetInfoFailed();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				showGetInfoFailed();
			}
		}, (byte) 0);
		RequestQueue.add(context, request);
	}

	/**
	 * wepay发送支付请求
	 */
	public void payByWepay(String orderInfo) {
		// Empty info returns silently with no toast. Otherwise the info is URL-decoded with the
		// platform default charset and parsed as JSON, and the JSON is serialized again for the
		// plugin. Any exception, including malformed JSON, shows the get-info toast.
		if (!TextUtils.isEmpty(orderInfo)) {
			try {
				JSONObject orderInfoJson = new JSONObject(URLDecoder.decode(orderInfo));
				WepayPlugin.getInstance().genWepayPayRequestJar(getActivity(), orderInfoJson.toString(), true);
			} catch (Exception e) {
				e.printStackTrace();
				showGetInfoFailed();
			}
		}
	}

	/**
	 * 微信支付
	 */
	public void payByWechat() {
		// A 2000 response goes to startXqtPay. A false result there shows the parameter-error
		// toast instead.
		showLoadingDialog();
		String requestUrl = GameServerUrls.buildPayUrl("pay/wxqtclient.do", payChannels.get(selectedIndex).getId(), payTo.getDcnPayCode(),
				payTo.getTransNo());
		StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}
			
			private void handleResponse(String response) {
				hideLoadingDialog();
				Gson gson = new Gson();
				PayResultTo resultTo = gson.fromJson(response, PayResultTo.class);
				if (resultTo.getCode() == 2000) {
					boolean result = startXqtPay(resultTo.getInfo());
					if (!result) {
						Toast.makeText(getActivity(), getString(R.string.dcn_pay_parameter_error), Toast.LENGTH_SHORT).show();
					}
				} else {
					String msg = resultTo.getMsg();
					if (!TextUtils.isEmpty(msg) && msg.equals(getString(R.string.dcn_pay_already_buy))) {
						if (ConstantsListener.resultListener != null) {
							ConstantsListener.resultListener.paySuccess(payTo);
						}
						finishActivity();
					} else {
						showGetInfoFailed();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				showGetInfoFailed();
			}
		}, (byte) 0);
		RequestQueue.add(context, request);
	}

	/**
	 * Parses the info as "k=v&k=v" pairs. A limit of 2 keeps later '=' in the value, so
	 * "sign=ab=c" maps sign to "ab=c". Values are not URL-decoded, and a repeated key keeps its
	 * last value.
	 */
	private synchronized boolean startXqtPay(String payInfo) {
		// Loading stays up on success so that xqtListener can hide it. It is dismissed here only
		// on failure.
		showLoading("", false);
		boolean result = false;
		if (!TextUtils.isEmpty(payInfo)) {
			try {
				String[] payParameters = payInfo.split("&");
				Map<String, String> parametersMap = new HashMap<String, String>();
				for (String string : payParameters) {
					String[] keyValues = string.split("=", 2);
					// A pair without '=' splits into one element, so index 1 throws. The catch
					// below leaves result false.
					parametersMap.put(keyValues[0], keyValues[1]);
				}
				// These are static fields on XqtPay, and any missing key sets its field to null.
				XqtPay.consumerId = parametersMap.get("consumerId");
				XqtPay.mhtOrderName = parametersMap.get("mhtOrderName");
				XqtPay.mhtOrderAmt = parametersMap.get("mhtOrderAmt");
				XqtPay.mhtOrderDetail = parametersMap.get("mhtOrderDetail");
				XqtPay.notifyUrl = parametersMap.get("notifyUrl");
				XqtPay.superid = parametersMap.get("superid");
				XqtPay.mhtOrderNo = parametersMap.get("mhtOrderNo");
				XqtPay.payChannelType = parametersMap.get("payChannelType");
				XqtPay.sign = parametersMap.get("sign");
				XqtPay.Transit(getActivity(), xqtListener);
				// True only means the parameters were handed to Transit; the payment outcome
				// arrives through xqtListener.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!result) {
			dismissLoading();
		}
		return result;
	}
	
	/**
	 * Created with the fragment, so it exists before startXqtPay runs. Success passes payString on
	 * to IpaynowPlugin.pay, and error shows the message in a long toast; both hide loading first.
	 */
	XqtPay.XqtPayListener xqtListener = new XqtPay.XqtPayListener() {
		
		@Override
		public void success(String payString) {
			hideLoadingDialog();
			IpaynowPlugin.pay(getActivity(), payString);
		}
		
		@Override
		public void error(String message) {
			hideLoadingDialog();
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Short toast shared by network errors, non-2000 replies other than "already bought", and
	 * payByWepay parse failures.
	 */
	private void showGetInfoFailed() {
		Toast.makeText(getActivity(), getString(R.string.dcn_pay_getinfo_fail), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads payChannels and selectedIndex live, so changing either and then calling
	 * notifyDataSetChanged redraws the grid. getItem and getItemId return placeholders because the
	 * click handler uses only the position.
	 */
	final class ChannelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return payChannels.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; otherwise it inflates with the parent for
			// layout params, without attaching.
			View v = convertView == null ? getActivity().getLayoutInflater().inflate(R.layout.dcn_paytype_item, parent, false) : convertView;
			ImageView ivIcon = (ImageView) v.findViewById(R.id.dcn_ivIcon);
			ImageView ivSelect = (ImageView) v.findViewById(R.id.dcn_ivSelect);
			TextView tvName = (TextView) v.findViewById(R.id.dcn_tvName);
			// Both branches set the visibility and the color, because a recycled row keeps the
			// state of the last position it showed.
			if (position == selectedIndex) {
				ivSelect.setVisibility(View.VISIBLE);
				tvName.setTextColor(Color.parseColor("#259b24"));
			} else {
				ivSelect.setVisibility(View.GONE);
				tvName.setTextColor(Color.parseColor("#333333"));
			}
			// Guards against indexing an empty list; since getCount is the list size, rows
			// normally exist only when the list is non-empty.
			if (payChannels.size() != 0) {
				PayChannelTo payChannelTo = payChannels.get(position);
				ivIcon.setImageResource(getChannelIcon(payChannelTo.getId()));
				tvName.setText(payChannelTo.getName());
			}
			return v;
		}
	}

}
