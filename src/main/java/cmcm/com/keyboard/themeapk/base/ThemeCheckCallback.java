/*
 * Receives the apply result from the service, cancels the timeout timer so TimeoutTask does not
 * post code 1 later, and forwards the code to resultHandler, which handles it on the main thread.
 */
package cmcm.com.keyboard.themeapk.base;

import com.cmcm.keyboard.aidl.ApplyCallbackStub;

class ThemeCheckCallback extends ApplyCallbackStub {
	final ThemeBaseActivity activity;

	ThemeCheckCallback(ThemeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code) {
		if (activity.timeoutTimer != null) {
			activity.timeoutTimer.cancel();
		}

		activity.resultHandler.sendEmptyMessage(code);
	}
}
