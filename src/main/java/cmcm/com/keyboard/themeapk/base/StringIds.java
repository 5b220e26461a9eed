/*
 * Constants copying R.string ids. ThemeDetail picks one of the three button labels by ApplyStatus,
 * and the tests read the failure toast and guide text through them.
 */
package cmcm.com.keyboard.themeapk.base;

public final class StringIds {
    public static final int theme_changing_fail = R.string.theme_changing_fail;

    public static final int keyboard_guide_uninstall_word = R.string.keyboard_guide_uninstall_word;

    public static final int keyboard_guide_content_word = R.string.keyboard_guide_content_word;

    public static final int theme_detail_btn__install = R.string.theme_detail_btn__install;

    public static final int theme_detail_btn_update = R.string.theme_detail_btn_update;

    public static final int theme_detail_btn_apply = R.string.theme_detail_btn_apply;
}
