/*
 * Handles the guide dialog's button: it opens the Play Store page from
 * ThemeBaseActivity.buildPlayStoreUrl and then dismisses the dialog it was given, passing
 * isInstallAction to openMarketLink unchanged.
 */
package cmcm.com.keyboard.themeapk.base;

import android.view.View;
import android.view.View.OnClickListener;

import cmcm.com.keyboard.themeapk.base.view.GuideDialog;

class GuideClickListener implements OnClickListener {
	final ThemeBaseActivity activity;
	final boolean isInstallAction;
	final GuideDialog dialog;

	GuideClickListener(ThemeBaseActivity activity, boolean isInstallAction, GuideDialog dialog) {
		this.activity = activity;
		this.isInstallAction = isInstallAction;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.activity.openMarketLink(this.activity, ThemeBaseActivity.buildPlayStoreUrl(this.activity), this.isInstallAction);
		// Runs even when the store cannot be opened, because openMarketLink catches launch
		// failures.
		this.dialog.dismiss();
	}
}
