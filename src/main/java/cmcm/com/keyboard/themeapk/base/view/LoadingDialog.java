/*
 * Dialog with no title bar showing loading_dialog. In the tests it is open while an apply request
 * waits for its answer.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cmcm.com.keyboard.themeapk.base.LayoutIds;

public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.loading_dialog);
	}
}
