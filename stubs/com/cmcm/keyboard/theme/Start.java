package com.cmcm.keyboard.theme;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.ThemeActivity;
import cmcm.com.keyboard.themeapk.base.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric, Android's stand-in host here, opens ThemeActivity with the stand-in keyboard
 * installed (-Dkeyboard.version, -1 for none; -Dkeyboard.result, its answer) and, with -Dtap=true, taps
 * the button. It prints what the screen shows and what the tap did.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		int version = Integer.getInteger("keyboard.version", 1);
		ThemeManagerService keyboard = version < 0 ? null : ThemeManagerService.install(version);
		if (keyboard != null) {
			keyboard.resultCode = Integer.getInteger("keyboard.result", 0);
		}
		List<Runnable> requests = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		TextView button = activity.findViewById(ViewIds.theme_controll);
		ImageView preview = activity.findViewById(ViewIds.pic);
		System.out.println("screen: preview " + activity.getResources().getResourceEntryName(
				shadowOf(preview.getDrawable()).getCreatedFromResId()) + ", button \"" + button.getText() + "\"");
		if (Boolean.getBoolean("tap")) {
			button.performClick();
			shadowOf(getMainLooper()).idle();
			requests.forEach(Runnable::run);
			shadowOf(getMainLooper()).idle();
			System.out.println("keyboard got: " + (keyboard == null ? null : keyboard.request));
			Intent started = shadowOf(activity).getNextStartedActivity();
			System.out.println("started: " + (started == null ? null : started.toUri(0)));
			System.out.println("screen finished: " + activity.isFinishing());
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			Dialog dialog = ShadowDialog.getLatestDialog();
			System.out.println("dialog: " + (dialog == null ? null : dialog.getClass().getSimpleName()
					+ (dialog.isShowing() ? " showing" : " closed")));
		}
	}
}
