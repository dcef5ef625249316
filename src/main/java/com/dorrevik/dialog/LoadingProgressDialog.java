/*
 * Waiting dialog with a single text label, sized through its window attributes in dp converted to
 * pixels. It opens at 310x70 dp. Touching outside does not close it, but the back key does.
 * setAttributes resizes it later and setText changes the label.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevik.util.DialogUtils;
import com.dorrevik.util.R;

/**
 * 加载等待对话框
 */
public class LoadingProgressDialog extends Dialog {
    private TextView mTextView;
    private Context mContext;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.dcn_dialog_waiting);
        mContext = context;
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dcn_loading_layout);
        mTextView = (TextView) this.findViewById(R.id.dcn_loading_tv_txt);
        
        /**
         * 通过window对象设置width and height 
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DialogUtils.dip2px(mContext, 310);  
        lp.height = DialogUtils.dip2px(mContext, 70);  
        getWindow().setAttributes(lp);  
    }

    /**
     * A null or empty message leaves the current label text as it is.
     */
    public void setText(String message){
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mTextView.setText(message);
    }
    
    /**
     * width and height are in dp and are converted with dip2px before they are applied to the
     * window.
     */
    public void setAttributes(int width,int height){
    	/**
         * 通过window对象设置width and height 
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DialogUtils.dip2px(mContext, width);  
        lp.height = DialogUtils.dip2px(mContext, height);  
        getWindow().setAttributes(lp);
    }
}
