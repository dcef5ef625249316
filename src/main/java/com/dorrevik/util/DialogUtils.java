/*
 * Screen size, dp-to-pixel conversion and a dialog-like window look for activities.
 */
package com.dorrevik.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public final class DialogUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest rather than truncating: 3 dp at density 1.5
        // is 4.5, plus 0.5 gives 5; 10 dp gives 15.5, cast to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 让Activity的窗口像对话框: 透明背景, 背后变暗. 传入的不是Activity时没有窗口可改.
     */
    public static void setDialogStyle(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static int getScreenWidth(Context context) {
        // DisplayMetrics follow the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
