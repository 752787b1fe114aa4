package app.scan;

import com.dravono.apps.feature.scan.R;

/**
 * Dimension resources of the offline scan screen.
 */
public final class DimensionIds {
    public static int dividerThickness = R.dimen.divider_height;
}
