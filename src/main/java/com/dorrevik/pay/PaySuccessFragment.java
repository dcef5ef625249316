/*
 * Shows the payment success screen and fills in the order amount and product name from the PayTo
 * in the arguments. The exit button and the pay button both only finish the hosting activity. The
 * inflated view is kept in rootView and reused each time onCreateView runs.
 */
package com.dorrevik.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.R;

public class PaySuccessFragment extends BaseFragment {
    /**
     * Inflated once and reused when the view is recreated, so the texts and listeners are set
     * again on the same views.
     */
    private View rootView;
    private PayTo payTo;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dcn_payment_success_main, null);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            payTo = (PayTo) bundle.getSerializable("PAY_TO");
        }

        // A reused view may still be attached to its previous container. It is detached here
        // because a view that has a parent cannot be added to another one; that throws
        // IllegalStateException.
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }

        Button btnExit = (Button) rootView.findViewById(R.id.dcn_btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });


        TextView tvOrderMoney = (TextView) rootView.findViewById(R.id.dcn_tvOrderMoney);
        TextView tvProductName = (TextView) rootView.findViewById(R.id.dcn_tvProductName);
        // Without arguments, the two text views keep the layout's own text.
        if (payTo != null) {
            tvOrderMoney.setText(payTo.getProductMoney());
            tvProductName.setText(payTo.getProductName());
        }

        Button btnPay = (Button) rootView.findViewById(R.id.dcn_btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        return rootView;
    }

    /**
     * Repeats the view binding of onCreateView and needs rootView inflated first, or the
     * findViewById call fails on null.
     */
    private void initViews() {
        Button btnExit = (Button) rootView.findViewById(R.id.dcn_btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });


        TextView tvOrderMoney = (TextView) rootView.findViewById(R.id.dcn_tvOrderMoney);
        TextView tvProductName = (TextView) rootView.findViewById(R.id.dcn_tvProductName);
        if (payTo != null) {
            tvOrderMoney.setText(payTo.getProductMoney());
            tvProductName.setText(payTo.getProductName());
        }

        Button btnPay = (Button) rootView.findViewById(R.id.dcn_btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }
}
