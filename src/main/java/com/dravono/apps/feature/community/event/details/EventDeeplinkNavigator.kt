/*
 * Opens the screen a deep link points to inside an event. openRedirection builds an Intent through
 * the injected ActivityIntentFactory and starts it on the given Context. redirectIntent picks the
 * factory method by EntityTarget subtype, and every branch attaches the eventId as the screen's
 * event context. Product and planning targets are built inline from the link's slug, while
 * exhibitor and person targets go through their own helpers.
 */
package com.dravono.apps.feature.community.event.details

import android.content.Context
import android.content.Intent
import app.deeplink.DeepLinkTarget.EntityTarget
import app.exhibitor.ExhibitorContext
import app.navigation2.ActivityIntentFactory
import app.people.ItemImage
import app.people.User
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.data.model.PersonContext

class EventDeeplinkNavigator(private val navigator: ActivityIntentFactory) {
    fun openRedirection(context: Context, eventId: String, redirection: EntityTarget) {
        context.startActivity(redirectIntent(context, eventId, redirection))
    }

    private fun redirectIntent(context: Context, eventId: String, redirection: EntityTarget): Intent {
        // The when is an expression with no else branch, so a new EntityTarget subtype will not
        // compile until it gets a branch here. Planning links, like exhibitors, pass
        // Bookmark.Unavailable.
        return when (redirection) {
            is EntityTarget.ExhibitorTarget -> exhibitorRedirectIntent(context, eventId, redirection)
            is EntityTarget.PersonTarget -> personRedirectIntent(context, eventId, redirection)
            is EntityTarget.ProductDetailTarget -> navigator.createProductIntent(context, redirection.slug, ContentContext.Event(eventId))
            is EntityTarget.PlanningTarget -> navigator.createSessionIntent(context, redirection.slug, SessionContext.Event(eventId, Bookmark.Unavailable))
        }
    }

    /**
     * The exhibitor's slug serves as exhibitorId; the link's auto-bookmark flag is passed on. The
     * bookmark state is not known from a link, so it travels as unavailable.
     */
    private fun exhibitorRedirectIntent(context: Context, eventId: String, redirection: EntityTarget.ExhibitorTarget): Intent {
        return navigator.createBravanoActivityIntent(
            context = context,
            exhibitorId = redirection.exhibitor.slug,
            exhibitorContext = ExhibitorContext.Event(eventId, Bookmark.Unavailable),
            autoBookmarkAfterLoadingExhibitor = redirection.exhibitor.shouldAutoBookmark,
        )
    }

    private fun personRedirectIntent(context: Context, eventId: String, redirection: EntityTarget.PersonTarget): Intent {
        // The profile is built from the link's slug and PersonContext.Event alone. Its other
        // fields are null and its image holds blank strings, because a link carries nothing more
        // about the person.
        return navigator.createProfileIntent(
            context = context,
            profile = User.PersonItemWithDetails(
                redirection.slug,
                null,
                PersonContext.Event(eventId),
                ItemImage("", "", null, null, null),
                null,
            ),
        )
    }
}
