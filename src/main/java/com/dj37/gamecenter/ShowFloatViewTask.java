/*
 * Runs on the service's handler and adds the floating button unless one is already shown.
 */
package com.dj37.gamecenter;

class ShowFloatViewTask implements Runnable {
	final ForegroundCheckTask task;

	ShowFloatViewTask(ForegroundCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		FloatWindow.showFloatView(this.task.service.getApplicationContext());
	}
}
