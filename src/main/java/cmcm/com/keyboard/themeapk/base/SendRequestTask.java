/*
 * Sends the theme apply request to the bound launcher service off the main thread. When the
 * keyboard package is installed, the request is JSON with the package name and channel code;
 * otherwise it is the bare package name. A RemoteException posts code 1 to resultHandler, which
 * leads to the failure toast.
 */
package cmcm.com.keyboard.themeapk.base;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.cmcm.keyboard.aidl.IApplyCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cmcm.com.keyboard.themeapk.base.utils.ChannelUtils;

class SendRequestTask extends AsyncTask<Void, Void, Void> {
	final ThemeBaseActivity activity;
	final String packageName;
	final IApplyCallback callback;

	SendRequestTask(final ThemeBaseActivity activity, String pkgName,
	                IApplyCallback callback) {
		this.activity = activity;
		this.packageName = pkgName;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String request = this.packageName;
		if (this.activity.isInstalledVersionAtLeast(0)) {
			JSONObject json = new JSONObject();
			try {
				json.put("PACKAGE_NAME", packageName);
				json.put("CN", ChannelUtils.getChannelCode(ThemeBaseActivity.getAppContext()));
			} catch (JSONException ignored) {

			}
			// A JSONException leaves the object partly filled, but it is still sent; a full one
			// reads {"PACKAGE_NAME":"p","CN":"c"}.
			request = json.toString();
		}

		try {
			// launcherService is read when the task runs; both paths into showLoadingAndSend reach
			// it only after ThemeServiceConnection has set it.
			this.activity.launcherService.applyTheme(request, this.callback);
		} catch (RemoteException e) {
			this.activity.resultHandler.sendEmptyMessage(1);
		}

		return null;
	}
}
