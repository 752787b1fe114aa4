package app.scan;

import com.dravono.apps.feature.scan.R;

/**
 * String resources of the offline scan screen.
 */
public final class TextIds {
    public static int contextTitle = R.string.offline_scan_context_title;
}
