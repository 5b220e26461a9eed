/*
 * Turns result codes into UI on the thread whose looper the handler was created on, which is the
 * activity's main thread. Code 0 opens the theme center when the keyboard package is installed and
 * then finishes the activity. Code 1 dismisses the loading dialog and shows a failure toast. Code
 * 2 dismisses the dialog and shows the install or update guide.
 */
package cmcm.com.keyboard.themeapk.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {
	final ThemeBaseActivity activity;

	ResultHandler(ThemeBaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (this.activity.isInstalledVersionAtLeast(0)) {
					this.activity.openThemeCenter();
				} else if (this.activity.progressDialog != null) {
					this.activity.progressDialog.dismiss();
				}

				this.activity.finish();
				break;
			case 1:
				if (this.activity.progressDialog != null) {
					this.activity.progressDialog.dismiss();
				}

				Toast.makeText(this.activity, StringIds.theme_changing_fail, Toast.LENGTH_LONG).show();
				break;
			case 2:
				if (this.activity.progressDialog != null) {
					this.activity.progressDialog.dismiss();
				}

				ApplyStatus status = this.activity.getApplyStatus();
				// Only UnInstall picks the install wording; any other status gets the update
				// wording.
				this.activity.showInstallGuide(status == ApplyStatus.UnInstall);
		}

	}
}
