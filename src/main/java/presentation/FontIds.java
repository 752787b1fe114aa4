package presentation;

/**
 * Fonts that the code reads by name.
 */
public final class FontIds {
    // StyledAlertDialog's title
    public static int fontResId = com.dravono.apps.android.R.font.title_font;
}
