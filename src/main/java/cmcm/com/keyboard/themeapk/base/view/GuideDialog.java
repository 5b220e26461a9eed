/*
 * Dialog with no title bar, built from the guide_dialog layout. A caller inserts its own body view
 * and wires the two buttons through setButton.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.LayoutIds;
import cmcm.com.keyboard.themeapk.base.ViewIds;

public class GuideDialog extends Dialog {
	public GuideDialog(Context context) {
		super(context);
		// requestWindowFeature has to run before setContentView, because the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.guide_dialog);
	}

	/**
	 * The content view must not already have a parent, since addView rejects such a child, so this
	 * can be called only once per content view.
	 */
	public void setButton(View content, int okText, int cancelText, View.OnClickListener okListener,
	                      View.OnClickListener cancelListener) {
		((ViewGroup) findViewById(ViewIds.content)).addView(content);
		TextView ok = findViewById(ViewIds.ok_btn);
		ok.setText(okText);
		ok.setOnClickListener(okListener);
		TextView cancel = findViewById(ViewIds.cancel_btn);
		// -1 means there is no cancel button: the button becomes GONE and takes no space, and
		// cancelListener is ignored.
		if (cancelText == -1) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setText(cancelText);
			cancel.setOnClickListener(cancelListener);
		}
	}
}
