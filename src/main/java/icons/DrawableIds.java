/*
 * Exposes the close icon's drawable resource id as a static field.
 */
package icons;

import com.dravono.apps.android.R;

public final class DrawableIds {
    public static int close = R.drawable.ic_close;
}
