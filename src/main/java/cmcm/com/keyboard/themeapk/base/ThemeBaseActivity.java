/*
 * Base screen of a theme package that shows the theme detail view and lets the user either apply
 * the theme through a bound launcher service or go to the Play Store. Subclasses supply the
 * product ID, source and channel, which onCreate stores in static fields together with the
 * application context. A click on the control view checks getApplyStatus; to apply, it binds the
 * service if needed, then showLoadingAndSend starts SendRequestTask and a 60-second TimeoutTask.
 * Results arrive as message codes from ThemeCheckCallback or TimeoutTask, and ResultHandler turns
 * them into UI.
 */
package cmcm.com.keyboard.themeapk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.report.EventLogger;
import cmcm.com.keyboard.themeapk.base.utils.ChannelUtils;
import cmcm.com.keyboard.themeapk.base.view.GuideDialog;
import cmcm.com.keyboard.themeapk.base.view.HighlightTextView;
import cmcm.com.keyboard.themeapk.base.view.LoadingDialog;
import cmcm.com.keyboard.themeapk.base.view.ThemeDetail;

import com.cmcm.keyboard.aidl.ILauncherService;

import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

public abstract class ThemeBaseActivity extends Activity implements OnClickListener {
	/**
	 * Ends inside an already percent-encoded referrer value, so buildPlayStoreUrl must append only
	 * encoded text.
	 */
	private static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=panda.keyboard.emoji.theme&referrer=utm_source%3Dk_theme_";

	private static final int TIMEOUT_VALUE_DEFAULT = 60000;
	/**
	 * These statics are set in onCreate; their getters return null, or the defaults below, until
	 * an instance has been created.
	 */
	static Context appContext = null;
	private static Application application = null;

	private static String productId = null;
	private static String themeSource = null;
	private static String themeChannel = null;

	/**
	 * Screen sides in pixels regardless of orientation, 480 by 800 until updateScreenSize runs.
	 */
	private static int shortSide = 480;
	private static int longSide = 800;

	/**
	 * Null until ThemeServiceConnection connects and again after a disconnect; onClick and
	 * onDestroy both test it.
	 */
	ILauncherService launcherService;
	/**
	 * Filled by getApplyStatus and read by bindThemeService, so getApplyStatus must run before
	 * binding, as onClick does.
	 */
	private String servicePackage;
	private String serviceClassName;
	protected ThemeDetail themeDetailView;
	LoadingDialog progressDialog;
	private FrameLayout container;
	private PackageChangeReceiver packageReceiver;
	/**
	 * Created by sendRequestWithTimeout and cancelled by ThemeCheckCallback when a result arrives.
	 */
	Timer timeoutTimer;

	protected abstract String getProductId();

	private ThemeServiceConnection serviceConnection = new ThemeServiceConnection(this);
	Handler resultHandler = new ResultHandler(this);

	String serviceInfo;

	private boolean fromThemeCenter = false;

	/**
	 * Only the true branch clears FLAG_FORCE_NOT_FULLSCREEN; the false branch adds it but leaves
	 * any FLAG_FULLSCREEN already set.
	 */
	public void setFullScreen(boolean full) {
		if (full) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

	}

	protected abstract String getChannel();

	private void bindThemeService() {
		// The explicit component comes from getApplyStatus; binding uses the application context,
		// so onDestroy unbinds through that same context.
		Intent intent = new Intent("android.service.keyboardTheme.ManagerService");
		intent.setClassName(servicePackage, serviceClassName);
		getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	protected abstract String getSource();

	public static int getShortSide() {
		return shortSide;
	}

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Example: theme_id "abc" and channel "7" give ...utm_source%3Dk_theme_abc%26cm_cn%3D7,
	 * keeping cm_cn inside the encoded referrer; getAppContext must already be set by onCreate.
	 */
	public static String buildPlayStoreUrl(Context context) {
		// getIdentifier returns 0 when no string named theme_id exists, and getString then throws.
		int id = context.getResources().getIdentifier("theme_id", "string", context.getPackageName());
		String themeId = context.getResources().getString(id);
		return PLAY_STORE_URL + themeId + "%26cm_cn%3D" + ChannelUtils.getChannelCode(getAppContext());
	}

	/**
	 * Example: a 1080x1920 display gives shortSide 1080 and longSide 1920 in portrait, and reports
	 * 1920x1080 in landscape, which the swap maps to the same values.
	 */
	public static void updateScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		Configuration configuration = activity.getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			shortSide = metrics.heightPixels;
			longSide = metrics.widthPixels;
		} else {
			shortSide = metrics.widthPixels;
			longSide = metrics.heightPixels;
		}
	}

	/**
	 * TimeoutTask posts code 1 after 60000 ms unless ThemeCheckCallback cancels the timer first.
	 */
	private void sendRequestWithTimeout(String pkgName) {
		ThemeCheckCallback themeCheckCallback = new ThemeCheckCallback(this);
		new SendRequestTask(this, pkgName, themeCheckCallback).execute();
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimeoutTask(this), TIMEOUT_VALUE_DEFAULT);
	}

	/**
	 * A missing keyboard package makes getPackageInfo throw, and the catch turns that into false;
	 * with 0 as the argument, any installed version with a non-negative versionCode passes.
	 */
	boolean isInstalledVersionAtLeast(int lowestVersionCode) {

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo("panda.keyboard.emoji.theme", 0);
			if (packageInfo.versionCode >= lowestVersionCode) {
				return true;
			}
		} catch (Exception ignored) {

		}
		return false;
	}

	/**
	 * successful is set before startActivity, so it reports only that ctx and linkUrl were
	 * non-null, and a failed launch is swallowed; NEW_TASK lets a non-activity context start the
	 * store.
	 */
	final boolean openMarketLink(Context ctx, String linkUrl, boolean isInstall) {
		boolean successful = false;
		if (ctx != null && linkUrl != null) {
			successful = true;
			Uri uri = Uri.parse(linkUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setPackage("com.android.vending");
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				ctx.startActivity(it);
			} catch (Exception ignored) {

			}
		}

		return successful;
	}

	public static String getCachedProductId() {
		return productId;
	}

	public static String getThemeSource() {
		return themeSource;
	}

	/**
	 * Picks the theme manager service, then rates its package: versionCode 1 or more gives
	 * CanApply, lower gives NeedUpdate, and no package info or no package gives UnInstall.
	 */
	final ApplyStatus getApplyStatus() {
		PackageManager packageManager = this.getPackageManager();
		if (packageManager == null) {
			return ApplyStatus.UnInstall;
		} else {
			Intent serviceIntent = new Intent("android.service.keyboardTheme.ManagerService");
			List<ResolveInfo> services = null;
			try {
				services = getPackageManager().queryIntentServices(serviceIntent, PackageManager.GET_SERVICES);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Among services answering the action, the last one visited with a non-empty package
			// wins; the keyboard package always gets the fixed class name rather than the resolved
			// one.
			if (services != null) {
				for (ResolveInfo resolveInfo : services) {
					if (resolveInfo != null && resolveInfo.serviceInfo != null) {
						String packageName = resolveInfo.serviceInfo.packageName;
						if (TextUtils.isEmpty(packageName)) {
							continue;
						}
						if ("panda.keyboard.emoji.theme".equals(packageName)) {
							this.servicePackage = "panda.keyboard.emoji.theme";
							this.serviceClassName = "com.cmcm.keyboard.theme.ThemeManagerService";
							continue;
						} else {
							this.servicePackage = packageName;
							this.serviceClassName = resolveInfo.serviceInfo.name;
						}
					}
				}
			}

			// servicePackage is not cleared in this method, so a value from an earlier call still
			// counts when no service resolves now.
			if (!TextUtils.isEmpty(this.servicePackage)) {
				PackageInfo packageInfo = null;

				try {
					packageInfo = packageManager.getPackageInfo(this.servicePackage, 0);
				} catch (Exception e) {

				}

				if (packageInfo != null) {
					if (packageInfo.versionCode >= 1) {
						return ApplyStatus.CanApply;
					} else {
						return ApplyStatus.NeedUpdate;
					}
				}
			}

			return ApplyStatus.UnInstall;
		}
	}

	public static Application getAppInstance() {
		return application;
	}

	/**
	 * true selects the uninstall wording and the install button label, false the content wording
	 * and the update label; any Throwable while building the content is swallowed, and the dialog
	 * is still shown.
	 */
	final void showInstallGuide(boolean install) {
		final GuideDialog dialog = new GuideDialog(this);
		GuideClickListener listener = new GuideClickListener(this, install, dialog);

		try {
			View rootView = LayoutInflater.from(this).inflate(LayoutIds.launcher_guide_install_layout, null);
			((TextView) rootView.findViewById(ViewIds.guide_word_title)).getPaint().setFakeBoldText(true);
			String text = this.getString(install ? StringIds.keyboard_guide_uninstall_word : StringIds.keyboard_guide_content_word);
			try {
				// Removes every line break so the text reads as one paragraph, for example "a\nb"
				// becomes "ab".
				text = Pattern.compile("\n").matcher(text).replaceAll("");
			} catch (Exception e) {

			}
			((TextView) rootView.findViewById(ViewIds.guide_word_content)).setText(text);
			dialog.setButton(rootView, install ? StringIds.theme_detail_btn__install : StringIds.theme_detail_btn_update, -1, listener, null);
		} catch (Throwable ignored) {

		}

		dialog.show();
	}

	public static String getThemeChannel() {
		return themeChannel;
	}

	/**
	 * Must run once per activity: it registers packageReceiver, and onDestroy unregisters only the
	 * receiver in that field.
	 */
	private View createThemeDetailView() {
		this.themeDetailView = (ThemeDetail) LayoutInflater.from(this).inflate(LayoutIds.theme_detail, null);
		this.themeDetailView.setOnThemeClickListener(this);
		ApplyStatus status = this.getApplyStatus();
		this.themeDetailView.setLauncherStatus(status);
		WindowManager windowManager = (WindowManager) this.themeDetailView.getContext().getSystemService(Context.WINDOW_SERVICE);
		// The minimum height is the full display height, so the detail view fills at least one
		// screen.
		this.themeDetailView.setMinimumHeight(windowManager.getDefaultDisplay().getHeight());
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry package: URIs, so without this scheme the
		// filter matches none of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		return this.themeDetailView;
	}

	/**
	 * Starts the keyboard package's theme center in a new task, with an extra marking the start as
	 * coming from applying a theme; a failed start is ignored.
	 */
	final void openThemeCenter() {
		Intent intent = new Intent("cmcm.keyboard.theme.center");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			intent.setPackage("panda.keyboard.emoji.theme");
			intent.putExtra("start_from_apk_apply_theme", true);
			this.startActivity(intent);
		} catch (Exception ignored) {

		}

	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Dismisses any earlier dialog so only one is shown, and skips showing while finishing, but
	 * the request is sent either way.
	 */
	final void showLoadingAndSend() {
		this.dismissProgressDialog();
		this.progressDialog = new LoadingDialog(this);
		this.progressDialog.setCanceledOnTouchOutside(false);
		if (!this.isFinishing()) {
			this.progressDialog.show();
		}

		this.sendRequestWithTimeout(this.getProductId());
	}

	public void onClick(View v) {
		// Only the control view reacts. CanApply sends the request at once when the service is
		// bound, or defers it until ThemeServiceConnection connects; any other status opens the
		// store. The logged status is 2 for apply and 1 for store.
		if (v.getId() == ViewIds.theme_controll) {
			ApplyStatus status = this.getApplyStatus();
			String eventStatus;
			if (status == ApplyStatus.CanApply) {
				HighlightTextView controllTextView = (HighlightTextView) v;
				controllTextView.startHighlight();
				if (this.launcherService != null) {
					this.showLoadingAndSend();
				} else {
					// send the request once the service is bound
					this.serviceConnection.deferConnect();
					this.bindThemeService();
				}

				eventStatus = "2";
			} else {
				boolean install = status == ApplyStatus.UnInstall;
				this.openMarketLink(this, ThemeBaseActivity.buildPlayStoreUrl(this), install);
				eventStatus = "1";
			}

			EventLogger.logEvent(true, "cminputbeautify_guide_click", "click", eventStatus);
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static context, application and subclass values are stored first, before any code
		// that reads them through the static getters can run.
		appContext = getApplicationContext();
		application = getApplication();
		productId = getProductId();
		themeSource = getSource();
		themeChannel = getChannel();
		fromThemeCenter = getIntent().getBooleanExtra("from_theme_center", false);
		this.setFullScreen(true);
		ThemeBaseActivity.updateScreenSize(this);
		setContentView(LayoutIds.activity_main);
		this.container = this.findViewById(ViewIds.container);
		View themeDetailView = this.createThemeDetailView();
		// Read again after createThemeDetailView only for the keyboard_installed field of the
		// event below.
		ApplyStatus status = this.getApplyStatus();
		this.container.addView(themeDetailView);
		ImageView previewImage = this.findViewById(ViewIds.pic);
		previewImage.setImageResource(this.getResources().getIdentifier("keyboard_theme_preview", "drawable", this.themeDetailView.getContext().getPackageName()));

		// The first launch reads false and stores true, so the event reports action 1 on the first
		// run and 2 after that.
		boolean hasApplied = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_keyboard_theme", false);
		if (!hasApplied) {
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_keyboard_theme", true).apply();
		}

		// inlet is 1 when the starting intent set from_theme_center and 2 otherwise;
		// keyboard_installed is 0 only for UnInstall.
		EventLogger.logEvent(true, "cminputbeautify_active", "action", hasApplied ? "2" : "1", "inlet", this.fromThemeCenter ? "1" : "2", "keyboard_installed", status == ApplyStatus.UnInstall ? "0" : "1");
	}

	protected void onDestroy() {
		// launcherService is non-null only between connect and disconnect, so unbinding happens
		// only for a live connection.
		if (this.launcherService != null) {
			this.getApplicationContext().unbindService(this.serviceConnection);
		}

		this.dismissProgressDialog();
		if (packageReceiver != null) {
			this.unregisterReceiver(packageReceiver);
		}

		super.onDestroy();
	}

	protected void onPause() {
		// The detail view follows the activity's pause and resume and is null only before
		// createThemeDetailView has run.
		if (this.themeDetailView != null) {
			this.themeDetailView.pause();
		}

		super.onPause();
	}

	protected void onResume() {
		if (this.themeDetailView != null) {
			this.themeDetailView.resume();
		}

		super.onResume();
	}
}
