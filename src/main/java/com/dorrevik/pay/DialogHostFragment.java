/*
 * Shows a prebuilt Dialog through the fragment manager; setDialog has to run before the fragment
 * is shown, because onCreateDialog just returns the stored dialog.
 */
package com.dorrevik.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 把一个现成的Dialog包装成DialogFragment.
 */
public class DialogHostFragment extends DialogFragment {
    private Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog;
    }
}
