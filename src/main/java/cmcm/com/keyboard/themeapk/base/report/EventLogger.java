package cmcm.com.keyboard.themeapk.base.report;

import android.util.Log;

import cmcm.com.keyboard.themeapk.base.ThemeBaseActivity;

/** The maker's report server is not rebuilt: each event is one line in Android's log. */
public final class EventLogger {
	/**
	 * Arguments alternate key and value, and a lone last key is dropped. For example ("a","1","b")
	 * logs "name a=1 product=…".
	 */
	public static void logEvent(boolean force, String name, String... keysAndValues) {
		StringBuilder line = new StringBuilder(name);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			line.append(' ').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
		}
		line.append(" product=").append(ThemeBaseActivity.getCachedProductId())
				.append(" source=").append(ThemeBaseActivity.getThemeSource())
				.append(" channel=").append(ThemeBaseActivity.getThemeChannel());
		// Tests find events by this tag and by the event name that starts the line.
		Log.i("EventLogger", line.toString());
	}
}
