package com.cmcm.keyboard.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.RemoteException;

import com.cmcm.keyboard.aidl.IApplyCallback;
import com.cmcm.keyboard.aidl.LauncherServiceStub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stand-in for the keyboard app panda.keyboard.emoji.theme, a host program that is not rebuilt here:
 * under Robolectric it installs the keyboard package and hands its theme service's binder to bindService.
 */
public class ThemeManagerService extends LauncherServiceStub {
	public static final String PACKAGE = "panda.keyboard.emoji.theme";
	private static final ComponentName SERVICE = new ComponentName(PACKAGE, ThemeManagerService.class.getName());

	private final int versionCode;
	/** The code that applyTheme answers: 0 applied, 1 failed, 2 the keyboard must be installed or updated. */
	public int resultCode;
	/** The last request that applyTheme got. */
	public String request;

	private ThemeManagerService(int versionCode) {
		this.versionCode = versionCode;
	}

	public static ThemeManagerService install(int versionCode) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.versionCode = versionCode;
		packageManager.installPackage(info);
		packageManager.addServiceIfNotPresent(SERVICE);
		packageManager.addIntentFilterForService(SERVICE, new IntentFilter("android.service.keyboardTheme.ManagerService"));
		ThemeManagerService service = new ThemeManagerService(versionCode);
		shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, service);
		return service;
	}

	/** Removes the keyboard with its theme service. */
	public static void uninstall() {
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.removeService(SERVICE);
		packageManager.removePackage(PACKAGE);
	}

	@Override
	public void applyTheme(String request, IApplyCallback callback) throws RemoteException {
		this.request = request;
		callback.onResult(resultCode);
	}

	@Override
	public String getServiceInfo() {
		return PACKAGE + ":" + versionCode;
	}
}
