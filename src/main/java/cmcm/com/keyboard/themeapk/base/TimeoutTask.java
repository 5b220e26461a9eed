/*
 * Posts failure code 1 to resultHandler when the 60-second timer started in sendRequestWithTimeout
 * fires before a result cancels it.
 */
package cmcm.com.keyboard.themeapk.base;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final ThemeBaseActivity activity;

	TimeoutTask(ThemeBaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.resultHandler.sendEmptyMessage(1);
	}
}
