/*
 * Turns a click on the floating view into a click on its handle image.
 */
package com.dj37.gamecenter;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		FloatWindow.floatView.moveHandle.performClick();
	}
}
