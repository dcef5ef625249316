/*
 * Hosts a single payment fragment picked from the KEY_POSITION extra and forwards back presses and
 * activity results to that fragment.
 */
package com.dorrevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorrevik.pay.BaseFragment;
import com.dorrevik.pay.PayChannelFragment;
import com.dorrevik.pay.PaySuccessFragment;
import com.dorrevik.pay.PaymentFragment;

/**
 * 支付页面容器: KEY_POSITION 0 通道加载, 1 支付, 2 支付成功.
 */
public class SdkActivity extends FragmentActivity {
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown value falls to the default branch, the channel page; paySuccess,
        // for example, passes 2 and gets the success page.
        switch (getIntent().getIntExtra("KEY_POSITION", 0)) {
            case 1:
                fragment = new PaymentFragment();
                break;
            case 2:
                fragment = new PaySuccessFragment();
                break;
            default:
                fragment = new PayChannelFragment();
                break;
        }
        // Every extra of the launching intent, PAY_TO included, becomes the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // When isBackEnabled() returns true the press is swallowed here; only false lets the
        // activity close.
        if (!fragment.isBackEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付插件由Activity启动, 结果交给当前页面处理
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
