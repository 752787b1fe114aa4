package appconfig

import android.content.Context
import com.dravono.apps.android.R

/**
 * What the app's configuration says about the device it runs on.
 */
class AppConfig(private val context: Context) {
    /**
     * A tablet has room for the details beside the home tab; a phone opens them on demand.
     */
    val isTabletMode: Boolean
        get() = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Whether a community's page ends without its spacer row (a build setting). */
    val isSpacerDisabled: Boolean
        get() = context.resources.getBoolean(R.bool.community_spacer_disabled)
}
