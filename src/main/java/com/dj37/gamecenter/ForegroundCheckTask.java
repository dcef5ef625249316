/*
 * A timer check that posts window work to the service's handler. It shows the button when the
 * service's own app is on top, no launcher or web view is in front and no overlay exists.
 * Otherwise it may post a hide.
 */
package com.dj37.gamecenter;

import java.util.TimerTask;

class ForegroundCheckTask extends TimerTask {
	final ABService service;

	ForegroundCheckTask(ABService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if ((!this.service.isLauncherForeground()) && (!FloatWindow.hasFloatView()) && (this.service.isOwnAppOnTop()) && (!this.service.isOnWebView())) {
			this.service.handler.post(new ShowFloatViewTask(this));
		} else if (((this.service.isLauncherForeground()) && (FloatWindow.hasFloatView())) || (!this.service.isOwnAppOnTop()) || (this.service.isOnWebView())) {
			this.service.handler.post(new HideFloatViewTask(this));
		}
	}
}
