/*
 * Routes a CommunityEventDetails request to the screen or link it names. dispatch matches on the
 * sealed variant: each of the five screen variants is passed unchanged, with the Context, to one
 * method of CommunityIntentLauncher, and both link variants go to openLink. openLink either shows
 * the URL inside the app through UrlOpener, with LinkParams built from the details, or asks
 * Android for any activity that can view the URL.
 */
package com.dravono.apps.feature.community.details

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dravono.apps.core.ui.utils.UrlOpener
import com.dravono.apps.core.ui.utils.LinkParams as WebViewParams
import com.dravono.apps.core.ui.web.web.WebViewContext

class CommunityDetailsNavigator(
    private val actionsHandler: CommunityIntentLauncher,
    private val linkHandler: UrlOpener
) {

    fun dispatch(context: Context, communityEventDetails: CommunityEventDetails) {
        // This when lists every variant of the sealed class, so a new variant needs its own branch
        // here.
        when (communityEventDetails) {
            is CommunityEventDetails.OpenPeopleListScreen -> {
                actionsHandler.openCommunityContent(context, communityEventDetails)
            }

            is CommunityEventDetails.OpenSessionListScreen -> {
                actionsHandler.openCommunityItem(context, communityEventDetails)
            }

            is CommunityEventDetails.OpenBravanoScreen -> {
                actionsHandler.openEventDetails(context, communityEventDetails)
            }

            is CommunityEventDetails.OpenMyCommunityScreen -> {
                actionsHandler.openCommunityLink(context, communityEventDetails)
            }

            is CommunityEventDetails.OpenProductsScreen -> {
                actionsHandler.openCommunitySession(context, communityEventDetails)
            }

            is CommunityEventDetails.ExternalLinkDetails -> {
                openLink(context, communityEventDetails)
            }
        }
    }

    private fun openLink(context: Context, details: CommunityEventDetails.ExternalLinkDetails) {
        // WithWebView wraps communityId in WebViewContext.Community so the page is tied to that
        // community. For WithExternalApp, nothing is opened when no installed app can handle
        // the URL.
        when (details) {
            is CommunityEventDetails.ExternalLinkDetails.WithWebView ->
                linkHandler.openUrlFromContext(
                    context, details.url, WebViewParams(
                        details.label,
                        details.displayToolbar,
                        WebViewContext.Community(details.communityId),
                        details.webViewLoadingCacheMode
                    )
                )

            is CommunityEventDetails.ExternalLinkDetails.WithExternalApp ->
                try {
                    // ACTION_VIEW on the parsed URL leaves the choice of handling app to the
                    // system.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(details.url)))
                } catch (e: ActivityNotFoundException) {
                    // No installed app can handle this URL.
                }
        }

    }
}
