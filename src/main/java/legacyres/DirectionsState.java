package legacyres;

import com.dravono.apps.android.R;

/**
 * The legacy views' theme attributes.
 */
public final class DirectionsState {
    public static int colorPrimary = R.attr.colorPrimary;
}
