/*
 * Maps drawable names to the drawable resource IDs in this package's R class, so the rest of the
 * code can refer to drawables through one holder class.
 */
package cmcm.com.keyboard.themeapk.base;

/**
 * Holds only int copies of resource IDs and has no state of its own, so each value matches the R
 * class this module is built against; adding a drawable means adding both the resource and a field
 * here.
 */
public final class DrawableIds {
    public static final int button_high_light = R.drawable.button_high_light;

    public static final int transparent_drawable = R.drawable.transparent_drawable;

    public static final int theme_btn_bg = R.drawable.theme_btn_bg;

    public static final int theme_btn_bg_progress = R.drawable.theme_btn_bg_progress;

    public static final int theme_btn_bg_selected = R.drawable.theme_btn_bg_selected;

    public static final int theme_btn_selector = R.drawable.theme_btn_selector;

    public static final int bottom_dialog_btn_color = R.drawable.bottom_dialog_btn_color;

    public static final int loading_circle_big = R.drawable.loading_circle_big;


    public static final int k_actionbar_press_bg = R.drawable.k_actionbar_press_bg;

    public static final int panda_keyboard_icon = R.drawable.panda_keyboard_icon;

    public static final int phone_bg = R.drawable.phone_bg;

    public static final int bottom_style_dialog_btn_selector = R.drawable.bottom_style_dialog_btn_selector;


    public static final int crop_bg = R.drawable.crop_bg;
}
