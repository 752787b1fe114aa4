package app.exhibitor.navigation

import android.content.Context
import android.content.Intent
import app.exhibitor.ExhibitorContext
import app.people.User
import com.dravono.apps.core.data.model.ContentContext

/**
 * The screens that an exhibitor's page opens: another exhibitor, a member's
 * profile, a product and the exhibitor's upcoming meetings (IntentNavigator implements it).
 */
interface ExhibitorNavigator {
    fun createBravanoActivityIntent(
        context: Context,
        exhibitorId: String,
        exhibitorContext: ExhibitorContext,
        autoBookmarkAfterLoadingExhibitor: Boolean,
        redirectionSource: String?,
    ): Intent

    fun openPersonProfile(context: Context, user: User): Intent

    fun openProductCarousel(context: Context, productId: String, contentContext: ContentContext): Intent

    fun openUpcomingMeetings(context: Context, eventId: String, exhibitorId: String): Intent
}
