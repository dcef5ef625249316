/*
 * Runs on the service's handler and removes the floating button and then the panel, each only if
 * it is shown.
 */
package com.dj37.gamecenter;

class HideFloatViewTask implements Runnable {
	final ForegroundCheckTask task;

	HideFloatViewTask(ForegroundCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		FloatWindow.removeFloatView(this.task.service.getApplicationContext());
		FloatWindow.removePanel(this.task.service.getApplicationContext());
	}
}
