// Stand-in for UnionPay's pay screen, also used by the Wepay and Ipaynow stand-ins: it finishes at
// once, giving back as its result the extras it was started with (the answer its starter chose).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtras(getIntent()));
		finish();
	}
}
