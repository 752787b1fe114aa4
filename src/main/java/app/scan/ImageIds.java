package app.scan;

import com.dravono.apps.feature.scan.R;

/**
 * Image resources of the offline scan screen: the icon beside a scanned code.
 */
public final class ImageIds {
    public static int icon = R.drawable.ic_scanned_code;
}
