/*
 * Takes a context but simply returns the channel that ThemeBaseActivity keeps.
 */
package cmcm.com.keyboard.themeapk.base.utils;

import android.content.Context;

import cmcm.com.keyboard.themeapk.base.ThemeBaseActivity;

public final class ChannelUtils {
	public static String getChannelCode(Context context) {
		return ThemeBaseActivity.getThemeChannel();
	}
}
