/*
 * Carries out a banner's AdAction from a fragment. A URL action opens the link through UrlOpener.
 * An exhibitor action maps the content context to an ExhibitorContext and starts the activity from
 * the intent that ExhibitorIntents builds.
 */
package app.advert

import androidx.fragment.app.Fragment
import app.exhibitor.ExhibitorContext
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.utils.UrlOpener
import javax.inject.Inject
import nortatra.ExhibitorIntents

class BannerNavigator @Inject constructor(private val exhibitorNavigation: ExhibitorIntents) {

    /**
     * Both cases start as NotBookmarked and keep only the community or event id from the content
     * context.
     */
    private fun resolveContext(context: ContentContext): ExhibitorContext =
        when (context) {
            is ContentContext.Community -> ExhibitorContext.Community(
                bookmark = Bookmark.BookmarkState.NotBookmarked,
                communityId = context.communityId
            )
            is ContentContext.Event -> ExhibitorContext.Event(
                eventId = context.eventId,
                bookmark = Bookmark.BookmarkState.NotBookmarked,
            )
        }

    /**
     * Each AdAction subtype needs its own branch here.
     */
    fun handleBannerEvent(fragment: Fragment, bannerEvent: AdAction) {
        when (bannerEvent) {
            is AdAction.OpenUrlWithExternalApp -> {
                UrlOpener.open(fragment.requireContext(), bannerEvent.url)
            }

            is AdAction.OpenExhibitor -> {
                // requireContext throws if the fragment is not attached, so this must run while
                // the fragment is added.
                val context = fragment.requireContext()
                val exhibitorContext = resolveContext(bannerEvent.contentContext)
                val intent = exhibitorNavigation.createBravanoActivityIntent(
                    context,
                    bannerEvent.exhibitorId,
                    exhibitorContext
                )
                fragment.startActivity(intent)
            }
        }
    }
}
