package webhelpers

import android.net.Uri
import com.dravono.apps.core.data.graphql.ApiSettings
import javax.inject.Inject

/**
 * The event's web registration page; it ends on the same token hand-back as the web login.
 */
class RegistrationWebHelper @Inject constructor() {

    fun createRegistrationUrl(eventId: String, eventSlug: String): String =
        Uri.parse("${ApiSettings.baseUrl}/event/${Uri.encode(eventSlug)}/registration").buildUpon()
            .appendQueryParameter("eventId", eventId)
            .build()
            .toString()

    fun readTokens(url: String): WebSessionTokens? = readHandBackTokens(url)
}
