/*
 * Refreshes the theme detail view's button status when a package add or remove broadcast names the
 * keyboard package, asking getApplyStatus again so the view reflects the new install state.
 */
package cmcm.com.keyboard.themeapk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
	final ThemeBaseActivity activity;

	PackageChangeReceiver(ThemeBaseActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// For package: URIs the scheme-specific part is the package name.
		if ("panda.keyboard.emoji.theme".equals(intent.getData().getSchemeSpecificPart()) && activity.themeDetailView != null) {
			activity.themeDetailView.setLauncherStatus(activity.getApplyStatus());
		}

	}
}
