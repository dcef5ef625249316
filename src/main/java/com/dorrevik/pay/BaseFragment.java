/*
 * Keeps an application context and shows at most one loading dialog at a time, each dialog wrapped
 * in a DialogHostFragment and added through the child fragment manager. showLoading and
 * dismissLoading share the loadingFragment field under one lock. A show is ignored while that
 * field is set, and a dismiss clears it, so a new loading text appears only after a dismiss.
 * finishActivity, setActivityResult and sendBroadcastIntent check getActivity first, so calls that
 * arrive after detach do nothing.
 */
package com.dorrevik.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevik.dialog.LoadingProgressDialog;

public class BaseFragment extends Fragment {
    /**
     * Application context cached in onCreate; it stays usable after this fragment detaches, so
     * network callbacks can pass it on.
     */
    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
    }

    /**
     * Replaces whatever fragment is under tag with a new host for dialog in one transaction, so
     * only one dialog shows per tag. commitAllowingStateLoss lets this run after the activity
     * saved its state, but the change can be lost when that state is restored.
     */
    private DialogFragment attachDialog(Dialog dialog, String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment old = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (old != null) {
            ft.remove(old);
        }
        DialogHostFragment dialogHostFragment = new DialogHostFragment();
        dialogHostFragment.setDialog(dialog);
        ft.add(dialogHostFragment, tag);
        ft.commitAllowingStateLoss();
        return dialogHostFragment;
    }

    private DialogFragment attachDialogFragment(Dialog dialog, String tag) {
        FragmentManager fm = getChildFragmentManager();
        // 如果已经有了Fragment,删除之
        Fragment prev = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        // 包装dialog成Fragment,添加到ft中
        DialogHostFragment dialogHostFragment = new DialogHostFragment();
        dialogHostFragment.setDialog(dialog);
        ft.add(dialogHostFragment, tag);
        ft.commitAllowingStateLoss();
        return dialogHostFragment;
    }

    /* 以下为统一加载框的方法 */
    private Object lock = new Object();
    /**
     * Host of the current loading dialog, or null when none is shown; only read and written under
     * lock.
     */
    private DialogHostFragment loadingFragment;

    protected final void showLoading(String text) {
        showLoading(text, true);
    }

    /**
     * Does nothing when detached or when a loading dialog is already up, so the text is not
     * updated: showLoading("A") then showLoading("B") leaves "A" on screen until dismissLoading
     * runs.
     */
    protected final void showLoading(String text, boolean canCancel) {
        if (getActivity() != null) {
            if (loadingFragment == null) {
                // Java monitors are reentrant, so calling dismissLoading while holding lock here
                // does not block.
                synchronized (lock) {
                    // 显示前,先消失上一个loading框
                    dismissLoading();
                    FragmentTransaction ft = getChildFragmentManager()
                            .beginTransaction();
                    final String tag = LoadingProgressDialog.class
                            .getName();
                    LoadingProgressDialog dialog = new LoadingProgressDialog(
                            getActivity());
                    // 设置属性
                    dialog.setText(text);
                    dialog.setOnCancelListener(null);
                    dialog.setCancelable(canCancel);

                    this.loadingFragment = new DialogHostFragment();
                    loadingFragment.setDialog(dialog);
                    loadingFragment.setCancelable(canCancel);
                    ft.add(loadingFragment, tag);
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Clearing the field lets the next showLoading build a fresh dialog. Any Throwable is printed
     * instead of thrown, so a dismiss from a late callback cannot crash the caller.
     */
    public final void dismissLoading() {
        if (getActivity() != null) {
            synchronized (lock) {
                try {
                    if (loadingFragment != null) {
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        ft.remove(loadingFragment);
                        ft.commitAllowingStateLoss();
                        loadingFragment = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isBackEnabled() {
        return false;
    }

    /**
     * The null check lets network callbacks that arrive after detach call this without failing.
     */
    protected final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void setActivityResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    private void sendBroadcastIntent(Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(data);
        }
    }

    public final Context getAppContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Alpha 0 makes the whole activity window fully transparent; unlike the helpers above, this
     * needs an attached activity.
     */
    private void makeWindowTransparent() {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0;
        window.setAttributes(lp);
    }
}
