/*
 * Status that ThemeDetail turns into the install, update or apply label.
 */
package cmcm.com.keyboard.themeapk.base;

public enum ApplyStatus {
	UnInstall,
	CanApply,
	NeedUpdate
}
