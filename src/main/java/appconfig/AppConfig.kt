package appconfig

import android.content.Context

/**
 * What the app's configuration says about the device it runs on.
 */
class AppConfig(private val context: Context) {
    /**
     * A tablet has room for the details beside the home tab; a phone opens them on demand.
     */
    val isTabletMode: Boolean
        get() = context.resources.configuration.smallestScreenWidthDp >= 600
}
