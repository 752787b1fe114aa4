/*
 * The title font's resource id, held in one static field.
 */
package resources;

import com.dravono.apps.android.R;

public final class Fonts {
    public static int titleFont = R.font.title_font;
}
