/*
 * Turns an external-link view into one of two link actions. Views shown as an IFRAME open in an
 * in-app web view with a toolbar and cache-or-network loading. Every other display type opens the
 * URL in an external app.
 */
package com.dravono.apps.feature.community.details

import com.dravono.apps.core.common.ensureHttps
import app.web.WebViewLoadingCacheMode
import eventview.RedirectViewType
import views.ExternalLinkView

class CommunityDeepLinkActionMapper {
    fun toDeepLinkAction(view: ExternalLinkView, communityId: String): CommunityEventDetails.ExternalLinkDetails {
        if (view.displayType == RedirectViewType.IFRAME) {
            return CommunityEventDetails.ExternalLinkDetails.WithWebView(
                label = view.info.title.orEmpty(),
                url = view.url,
                displayToolbar = true,
                webViewLoadingCacheMode = WebViewLoadingCacheMode.WITH_CACHE_OR_NETWORK,
                communityId = communityId
            )
        } else {
            // Only this branch passes the URL through ensureHttps; the web-view branch keeps
            // view.url as given.
            return CommunityEventDetails.ExternalLinkDetails.WithExternalApp(
                url = view.url.ensureHttps(),
                communityId = communityId
            )
        }
    }
}
