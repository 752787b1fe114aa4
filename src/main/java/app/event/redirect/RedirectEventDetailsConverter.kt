/*
 * Chooses how a redirect view's URL is opened: inside the app's web view, or by handing it to an
 * external app.
 */
package app.event.redirect

import app.web.WebViewLoadingCacheMode
import com.dravono.apps.core.common.ensureHttps
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import eventview.RedirectViewData
import eventview.RedirectViewType

class RedirectEventDetailsConverter {
    fun convert(
        view: RedirectViewData,
        eventId: String,
        name: String
    ): EventDetailsAction.ExternalOrWebScreen =
        if (view.viewType == RedirectViewType.IFRAME) {
            // IFRAME views open the URL as given in a web view titled with the name, with cached
            // content allowed and universal-link handling on.
            EventDetailsAction.ExternalOrWebScreen.WithWebView(
                url = view.url,
                title = name,
                displayToolbar = true,
                eventId = eventId,
                webViewLoadingCacheMode = WebViewLoadingCacheMode.WITH_CACHE_OR_NETWORK,
                handleAsUniversalLinkIfPossible = true
            )
        } else {
            // Any other view type passes the URL through ensureHttps and then to an external app.
            EventDetailsAction.ExternalOrWebScreen.WithExternalApp(view.url.ensureHttps())
        }
}
