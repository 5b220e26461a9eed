/*
 * Maps view names to the view IDs in this package's R class, so layouts' views can be found
 * through one holder class.
 */
package cmcm.com.keyboard.themeapk.base;

/**
 * Holds only int copies of IDs, such as container and theme_controll, which ThemeBaseActivity
 * looks up or compares in onCreate and onClick.
 */
public final class ViewIds {
    public static final int container = R.id.container;

    public static final int content = R.id.content;

    public static final int cancel_btn = R.id.cancel_btn;

    public static final int ok_btn = R.id.ok_btn;

    public static final int guide_word_title = R.id.guide_word_title;

    public static final int guide_word_content = R.id.guide_word_content;

    public static final int preview_content = R.id.preview_content;

    public static final int pic = R.id.pic;

    public static final int theme_tips = R.id.theme_tips;

    public static final int theme_controll = R.id.theme_controll;

    public static final int loading_view = R.id.loading_view;

    public static final int cml_download_pb = R.id.cml_download_pb;

    public static final int loading_text = R.id.loading_text;
}
