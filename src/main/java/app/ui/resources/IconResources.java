/*
 * Holds the app's default icon resource, an info-alert drawable.
 */
package app.ui.resources;

import com.dravono.apps.android.R;

public final class IconResources {
    public static int DEFAULT_ICON_RES = R.drawable.ic_alert_info;
}
