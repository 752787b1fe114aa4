package resources;

import com.dravono.apps.android.R;

// The brand and icon fonts are copies of system fonts (DejaVu) under the names the theme reads.
public final class FontResIds {
    public static int regular = R.font.brand_regular;
    public static int medium = R.font.brand_medium;
    public static int semiBold = R.font.brand_semibold;
    public static int bold = R.font.brand_bold;
    public static int icons = R.font.icons;
}
