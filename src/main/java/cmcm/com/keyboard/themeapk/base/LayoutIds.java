/*
 * Constants copying R.layout ids, which GuideDialog and LoadingDialog pass to setContentView
 * instead of naming R directly.
 */
package cmcm.com.keyboard.themeapk.base;

public final class LayoutIds {
    public static final int activity_main = R.layout.activity_main;

    public static final int theme_detail = R.layout.theme_detail;

    public static final int launcher_guide_install_layout = R.layout.launcher_guide_install_layout;

    public static final int guide_dialog = R.layout.guide_dialog;

    public static final int loading_dialog = R.layout.loading_dialog;
}
