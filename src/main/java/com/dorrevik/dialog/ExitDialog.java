/*
 * Exit-confirmation dialog that inflates dcn_payment_exit_dialog and routes both of its buttons to
 * onClick. The cancel button does not close the dialog; it reports BUTTON_POSITIVE to the listener
 * given to setExitListener, which then decides how to exit. The continue button just dismisses the
 * dialog.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorrevik.util.R;

/**
 * 退出dialog.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
	private View contentView;
	private DialogInterface.OnClickListener listener;
	
	private Button cancelButton, continueButton;

	/**
	 * theme goes to Dialog. The view and both button listeners are set up here, so the buttons
	 * work as soon as the dialog is shown.
	 */
	public ExitDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.dcn_payment_exit_dialog, null);
		setContentView(contentView);
		
		cancelButton = (Button) contentView.findViewById(R.id.dcn_payment_cancel_button);
		cancelButton.setOnClickListener(this);
		
		continueButton = (Button) contentView.findViewById(R.id.dcn_payment_continue_button);
		continueButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dcn_payment_cancel_button) {
			if(this.listener!=null){
				// With no listener set, tapping cancel does nothing.
				this.listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
		} else if (id == R.id.dcn_payment_continue_button) {
			dismiss();
		}
	}
	
	public final void setExitListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

}
