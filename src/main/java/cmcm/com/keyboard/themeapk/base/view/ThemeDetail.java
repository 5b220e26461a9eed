/*
 * Frame holding the theme button, found once in onFinishInflate. It forwards the click listener,
 * the label choice and highlight pause and resume to that button.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cmcm.com.keyboard.themeapk.base.ApplyStatus;
import cmcm.com.keyboard.themeapk.base.StringIds;
import cmcm.com.keyboard.themeapk.base.ViewIds;

public class ThemeDetail extends FrameLayout {
	private HighlightTextView controll;

	public ThemeDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every other method dereferences controll, so the inflated layout must contain
		// theme_controll.
		controll = findViewById(ViewIds.theme_controll);
	}

	public void setOnThemeClickListener(OnClickListener listener) {
		controll.setOnClickListener(listener);
	}

	public void setLauncherStatus(ApplyStatus status) {
		if (status == ApplyStatus.CanApply) {
			controll.setText(StringIds.theme_detail_btn_apply);
		} else if (status == ApplyStatus.NeedUpdate) {
			controll.setText(StringIds.theme_detail_btn_update);
		} else {
			controll.setText(StringIds.theme_detail_btn__install);
		}
	}

	public void pause() {
		controll.pauseHighlight();
	}

	public void resume() {
		controll.resumeHighlight();
	}
}
