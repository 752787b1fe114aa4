package appconfig

import android.content.Context
import com.dravono.apps.core.data.graphql.ApiSettings
import java.net.URI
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

    /** Where the app's web pages are served: the same server as its API (ApiSettings). */
    val host: String
        get() = URI(ApiSettings.baseUrl).authority

    /** Where the image-resize service is: the same server as the API (ApiSettings). */
    val imageApiHost: String
        get() = host

    /** The app's version name and package, sent with each image request. */
    val clientVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    val clientBundle: String
        get() = context.packageName

    /** The scheme of the app's own deep links. */
    val urlScheme: String = "dravono"
    /** Whether a community's page ends without its spacer row (a build setting). */
    val isSpacerDisabled: Boolean
        get() = context.resources.getBoolean(R.bool.community_spacer_disabled)
    /** Whether the Me tab ends with its spacer row after the app's version (a build setting). */
    fun shouldShowUrl(): Boolean = context.resources.getBoolean(R.bool.me_show_url)
}
