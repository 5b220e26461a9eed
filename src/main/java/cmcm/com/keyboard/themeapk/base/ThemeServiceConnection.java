/*
 * Stores the bound launcher service on the activity and reads its service info, logging any
 * failure and carrying on. If deferConnect was called because a click came before the connection,
 * it starts the loading dialog and request once connected and clears the flag. On disconnect the
 * reference is cleared, so the next click binds again.
 */
package cmcm.com.keyboard.themeapk.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cmcm.keyboard.aidl.LauncherServiceStub;

class ThemeServiceConnection implements ServiceConnection {
	final ThemeBaseActivity activity;
	// set when a theme request is waiting for the service to connect
	private boolean pendingConnect;

	ThemeServiceConnection(ThemeBaseActivity activity) {
		this.activity = activity;
		this.pendingConnect = false;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.launcherService = LauncherServiceStub.asInterface(service);

		try {
			this.activity.serviceInfo = this.activity.launcherService.getServiceInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (this.pendingConnect) {
			this.activity.showLoadingAndSend();
			this.pendingConnect = false;
		}

	}

	public void onServiceDisconnected(ComponentName name) {
		this.activity.launcherService = null;
	}

	public void deferConnect() {
		this.pendingConnect = true;
	}
}
