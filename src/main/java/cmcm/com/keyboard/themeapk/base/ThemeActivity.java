/*
 * Supplies ThemeBaseActivity's product id, source and channel, and the tests find all three in
 * logged events.
 */
package cmcm.com.keyboard.themeapk.base;

public class ThemeActivity extends ThemeBaseActivity {
	@Override
	protected String getProductId() {
		return getPackageName();
	}

	@Override
	protected String getSource() {
		return "theme_apk";
	}

	@Override
	protected String getChannel() {
		return "200001";
	}
}
