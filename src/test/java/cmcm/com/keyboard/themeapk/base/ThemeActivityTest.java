/*
 * Robolectric tests that open ThemeActivity with or without the keyboard package installed through
 * ThemeManagerService. They check the screen, the label, the apply request and its outcomes,
 * package broadcasts and lifecycle cleanup. Because AsyncTask work is queued in requests, each
 * test decides when the keyboard answers. EventLogger output is read back from ShadowLog.
 */
package cmcm.com.keyboard.themeapk.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.view.GuideDialog;
import cmcm.com.keyboard.themeapk.base.view.LoadingDialog;
import cmcm.com.keyboard.themeapk.base.view.ThemeDetail;

import com.cmcm.keyboard.theme.ThemeManagerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
	private static final String KEYBOARD = "panda.keyboard.emoji.theme";
	/** SendRequestTask's work, run when the test lets the keyboard answer. */
	private final List<Runnable> requests = new ArrayList<>();

	/**
	 * Runs before each test: the overridden executor only queues tasks, so nothing reaches the
	 * keyboard until answer is called.
	 */
	@Before
	public void holdRequests() {
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
	}

	/**
	 * setup drives create, start and resume, so the label and the opening event exist on return.
	 */
	private static ThemeActivity open() {
		return Robolectric.buildActivity(ThemeActivity.class).setup().get();
	}

	private static String label(ThemeActivity activity) {
		return ((TextView) activity.findViewById(ViewIds.theme_controll)).getText().toString();
	}

	private static void tap(ThemeActivity activity) {
		activity.findViewById(ViewIds.theme_controll).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The last idle is needed to deliver the results that the queued tasks post back to the main
	 * looper.
	 */
	private void answer() {
		requests.forEach(Runnable::run);
		requests.clear();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * This is a prefix match, so a test can check the event name and leading keys alone.
	 */
	private static boolean logged(String event) {
		return ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(item -> item.msg.startsWith(event));
	}

	@Test
	public void opensTheThemeScreen() {
		ThemeActivity activity = open();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((ViewGroup) activity.findViewById(ViewIds.container)).getChildAt(0) instanceof ThemeDetail);
		ImageView preview = activity.findViewById(ViewIds.pic);
		assertEquals(R.drawable.keyboard_theme_preview, shadowOf(preview.getDrawable()).getCreatedFromResId());
		assertEquals("Install", label(activity));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_keyboard_theme", false));
		// With no keyboard installed, the first open logs action=1 and keyboard_installed=0, then
		// the appended product, source and channel.
		assertTrue(logged("cminputbeautify_active action=1 inlet=2 keyboard_installed=0"
				+ " product=cmcm.com.keyboard.themeapk.base source=theme_apk channel=200001"));
		// A second open in the same test logs action=2 instead.
		open();
		assertTrue(logged("cminputbeautify_active action=2"));
	}

	@Test
	public void landscapeTakesTheHeightAsShortSide() {
		RuntimeEnvironment.setQualifiers("land");
		DisplayMetrics metrics = open().getResources().getDisplayMetrics();
		assertTrue(metrics.heightPixels < metrics.widthPixels);
		// With the land qualifier the display is wider than tall, so the short side is the height.
		assertEquals(metrics.heightPixels, ThemeBaseActivity.getShortSide());
	}

	@Test
	public void appliesTheTheme() {
		ThemeManagerService keyboard = ThemeManagerService.install(1);
		ThemeActivity activity = open();
		assertEquals("Apply", label(activity));
		tap(activity);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The request goes out only when the queued task runs, and its JSON carries this package
		// name and the channel.
		answer();
		assertEquals("{\"PACKAGE_NAME\":\"cmcm.com.keyboard.themeapk.base\",\"CN\":\"200001\"}", keyboard.request);
		// Answer code 0 opens the keyboard's theme center with the apply flag set and finishes
		// this screen.
		Intent center = shadowOf(activity).getNextStartedActivity();
		assertEquals("cmcm.keyboard.theme.center", center.getAction());
		assertEquals(KEYBOARD, center.getPackage());
		assertTrue(center.getBooleanExtra("start_from_apk_apply_theme", false));
		assertTrue(activity.isFinishing());
		assertTrue(logged("cminputbeautify_guide_click click=2"));
	}

	@Test
	public void refusedOrUnansweredApplyShowsTheFailure() {
		// Code 1 closes the loading dialog and shows the theme_changing_fail toast.
		ThemeManagerService.install(1).resultCode = 1;
		ThemeActivity activity = open();
		tap(activity);
		Dialog loading = ShadowDialog.getLatestDialog();
		answer();
		assertFalse(loading.isShowing());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(StringIds.theme_changing_fail), ShadowToast.getTextOfLatestToast());

		// the service is bound: a second tap sends at once; the keyboard does not answer in time
		activity.findViewById(ViewIds.theme_controll).performClick();
		loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Cancelling timeoutTimer and running a TimeoutTask directly triggers the timeout path
		// without waiting, which adds the second toast.
		activity.timeoutTimer.cancel();
		new TimeoutTask(activity).run();
		shadowOf(getMainLooper()).idle();
		assertFalse(loading.isShowing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void keyboardAskingForUpdateShowsTheGuide() {
		// Code 2 leads to GuideDialog rather than a toast.
		ThemeManagerService.install(1).resultCode = 2;
		ThemeActivity activity = open();
		tap(activity);
		answer();
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide instanceof GuideDialog);
		// The shown text equals the resource with its line breaks removed.
		assertEquals(activity.getString(StringIds.keyboard_guide_content_word).replace("\n", ""),
				((TextView) guide.findViewById(ViewIds.guide_word_content)).getText().toString());
		// Only the ok button, labelled Update, remains, and clicking it opens the store app and
		// closes the guide.
		assertEquals(View.GONE, guide.findViewById(ViewIds.cancel_btn).getVisibility());
		TextView ok = guide.findViewById(ViewIds.ok_btn);
		assertEquals("Update", ok.getText().toString());
		ok.performClick();
		assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
		assertFalse(guide.isShowing());
	}

	@Test
	public void missingKeyboardOpensThePlayStore() {
		// With no keyboard installed, a tap opens the keyboard's store listing, whose referrer
		// carries the source and the channel, percent-encoded.
		ThemeActivity activity = open();
		tap(activity);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=panda.keyboard.emoji.theme"
				+ "&referrer=utm_source%3Dk_theme_base%26cm_cn%3D200001", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
		assertTrue(logged("cminputbeautify_guide_click click=1"));
	}

	@Test
	public void installingOrRemovingTheKeyboardRelabelsTheButton() {
		ThemeActivity activity = open();
		// Version 0 relabels the button to Update, so so low a version counts as needing an
		// update.
		ThemeManagerService.install(0);
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + KEYBOARD)));
		shadowOf(getMainLooper()).idle();
		assertEquals("Update", label(activity));
		ThemeManagerService.uninstall();
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + KEYBOARD)));
		shadowOf(getMainLooper()).idle();
		assertEquals("Install", label(activity));
	}

	/**
	 * True only if the button redrew within 100 ms of looper time, which happens while its
	 * highlight animator runs.
	 */
	private static boolean sweeps(ShadowView button) {
		button.clearWasInvalidated();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		return button.wasInvalidated();
	}

	@Test
	public void pauseResumeAndDestroy() {
		// A paused choreographer ties animation frames to the looper clock, so idleFor in sweeps
		// advances the highlight.
		ShadowChoreographer.setPaused(true);
		ThemeManagerService.install(1);
		ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class).setup();
		ThemeActivity activity = controller.get();
		ShadowView button = shadowOf((View) activity.findViewById(ViewIds.theme_controll));
		tap(activity);
		assertTrue(sweeps(button));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Pausing the activity must stop the redraws, and resuming must restart them.
		controller.pause();
		assertFalse(sweeps(button));
		controller.resume();
		assertTrue(sweeps(button));
		// Destroy must unbind the service, unregister the package receiver and dismiss the open
		// loading dialog. The timer is cancelled so it cannot fire after the test.
		controller.destroy();
		activity.timeoutTimer.cancel();
		assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + KEYBOARD))));
		assertFalse(loading.isShowing());
	}
}
