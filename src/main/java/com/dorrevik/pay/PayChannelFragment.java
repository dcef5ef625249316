package com.dorrevik.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.activity.SdkActivity;
import com.dorrevik.android.volley.Response;
import com.dorrevik.android.volley.VolleyError;
import com.dorrevik.android.volley.toolbox.StringRequest;
import com.dorrevik.data.GameServerUrls;
import com.dorrevik.data.net.RequestQueue;
import com.dorrevik.data.to.InitResultTo;
import com.dorrevik.data.to.PayChannelResultTo;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.NetworkUtil;
import com.dorrevik.util.R;
import com.dorrevik.util.SoDownloader;
import com.google.gson.Gson;

public final class PayChannelFragment extends BaseFragment {
    PayTo payTo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0;
        window.setAttributes(lp);
        Bundle bundle = getArguments();
        if (bundle != null) {
            payTo = (PayTo) bundle.getSerializable("PAY_TO");
            if (!Dorrevik.isLoadSo) {
                // 加载初始化数据
                showLoading(getString(R.string.dcn_please_waiting));
                final String url = GameServerUrls.buildInitGameUrl();
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        InitResultTo result = new Gson().fromJson(response, InitResultTo.class);

                        if (Dorrevik.isLoadSo) {
                            loadPayChannels(payTo.getDcnPayCode());
                        } else {
                            SoDownloader soDownloader = new SoDownloader(getAppContext(),
                                    new SoDownloader.SoDownloadListener() {
                                        @Override
                                        public void downloadSuccess() {
                                            Dorrevik.isLoadSo = true;
                                            loadPayChannels(payTo.getDcnPayCode());
                                        }
                                    });
                            String soUrl = null;
                            String cpuABI = android.os.Build.CPU_ABI;
                            Log.e("CPU_ABI---------------", cpuABI);
                            if (cpuABI.equals("x86")) {
                                // x86平台,请使用此URL
                                soUrl = result.getSo_x86_url();
                            } else {
                                soUrl = result.getSo_url();
                            }

                            String sovStr = result.getSov();
                            if (null == sovStr) {
                                Log.e("------------>error", new String(Base64.encode(url.getBytes(), Base64.DEFAULT)));
                                soDownloader.download(SoDownloader.getDefaultSoVersion(getActivity()), soUrl);
                            } else {
                                soDownloader.download(sovStr, soUrl);
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        GameServerUrls.logSafeConnectFailed();
                        finishActivity();
                        String data = null;
                        if (NetworkUtil.checkNetwork(getAppContext())) {
                            data = getString(R.string.dcn_pay_net_hint);
                        }
                        if (ConstantsListener.resultListener != null) {
                            ConstantsListener.resultListener.payFailed(payTo, data);
                        }
                    }
                }, (byte) 0);

                RequestQueue.add(getAppContext(), stringRequest);
            } else {
                loadPayChannels(payTo.getDcnPayCode());
            }
        }
    }

    private void loadInitData() {
        showLoading(getString(R.string.dcn_please_waiting));
        final String url = GameServerUrls.buildInitGameUrl();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                InitResultTo result = new Gson().fromJson(response, InitResultTo.class);

                if (Dorrevik.isLoadSo) {
                    loadPayChannels(payTo.getDcnPayCode());
                } else {
                    SoDownloader soDownloader = new SoDownloader(getAppContext(),
                            new SoDownloader.SoDownloadListener() {
                                @Override
                                public void downloadSuccess() {
                                    Dorrevik.isLoadSo = true;
                                    loadPayChannels(payTo.getDcnPayCode());
                                }
                            });
                    String soUrl = null;
                    String cpuABI = android.os.Build.CPU_ABI;
                    Log.e("CPU_ABI---------------", cpuABI);
                    if (cpuABI.equals("x86")) {
                        // x86平台,请使用此URL
                        soUrl = result.getSo_x86_url();
                    } else {
                        soUrl = result.getSo_url();
                    }

                    String sovStr = result.getSov();
                    if (null == sovStr) {
                        Log.e("------------>error", new String(Base64.encode(url.getBytes(), Base64.DEFAULT)));
                        soDownloader.download(SoDownloader.getDefaultSoVersion(getActivity()), soUrl);
                    } else {
                        soDownloader.download(sovStr, soUrl);
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                GameServerUrls.logSafeConnectFailed();
                finishActivity();
                String data = null;
                if (NetworkUtil.checkNetwork(getAppContext())) {
                    data = getString(R.string.dcn_pay_net_hint);
                }
                if (ConstantsListener.resultListener != null) {
                    ConstantsListener.resultListener.payFailed(payTo, data);
                }
            }
        }, (byte) 0);

        RequestQueue.add(getAppContext(), stringRequest);
    }

    public final void loadPayChannels(String dcnPayCode) {
        showLoading(getString(R.string.dcn_please_waiting));
        final String url = GameServerUrls.buildPayChannelsUrl(dcnPayCode);

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                finishActivity();
                Gson gson = new Gson();
                PayChannelResultTo result = gson.fromJson(response, PayChannelResultTo.class);
                if (result.getMsg_code() == 2000) {
                    if (result.getPaychannels().size() == 0) {
                        if (ConstantsListener.resultListener != null) {
                            ConstantsListener.resultListener.payFailed(payTo,
                                    getString(R.string.dcn_pay_getchannel_fail));
                        }
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = getArguments();
                        bundle.putInt("KEY_POSITION", 1);
                        bundle.putBoolean("KEY_CANCELABLE", true);
                        bundle.putString(PaymentFragment.PAY_CHANNEL_KEY, response);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), SdkActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (ConstantsListener.resultListener != null) {
                        ConstantsListener.resultListener.payFailed(payTo, result.getMsg_desc());
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                GameServerUrls.logSafeConnectFailed();
                finishActivity();
                String data = null;
                if (NetworkUtil.checkNetwork(getAppContext())) {
                    data = getString(R.string.dcn_pay_net_hint);
                }
                if (ConstantsListener.resultListener != null) {
                    ConstantsListener.resultListener.payFailed(payTo, data);
                }
            }
        }, (byte) 0);
        RequestQueue.add(context, request);
    }
}
