/*
 * Turns each EventDetailsAction into an effect on the given Activity. Most screen actions build an
 * Intent through ActivityIntentFactory and start it, the two badge actions show a dialog through
 * the FragmentManager, and link actions go either to UrlOpener or to the browser. dispatch is the
 * only public entry point, and each start helper passes the event id wrapped as an event-scoped
 * context. The class holds no state between calls besides its two injected collaborators.
 */
package com.dravono.apps.feature.community.event.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import badges.BadgesDialog
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.utils.UrlOpener
import com.dravono.apps.core.ui.utils.LinkParams as WebViewParams
import com.dravono.apps.core.ui.utils.openInBrowser
import com.dravono.apps.core.ui.web.web.WebViewContext
import com.dravono.apps.feature.community.badge.template.BadgeTemplateFragment as BadgeTemplateDialog
import com.dravono.apps.feature.community.event.details.EventDetailsAction.ExternalOrWebScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.ExternalOrWebScreen.WithExternalApp
import com.dravono.apps.feature.community.event.details.EventDetailsAction.ExternalOrWebScreen.WithWebView
import com.dravono.apps.feature.community.event.details.EventDetailsAction.OpenChatRoomScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.OpenBravanoScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.OpenMapScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.OpenMyVisitScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.OpenPeopleScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.OpenPlanningScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.OpenProductsScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.ShowBadge as ShowBadgesScreen
import com.dravono.apps.feature.community.event.details.EventDetailsAction.ShowExportTemplateBadgeScreen
import app.maps.parameters.CommonParameters
import app.maps.parameters.MapFocus
import app.maps.parameters.MapParametersBuilder
import app.navigation2.ActivityIntentFactory
import app.navigation2.ExhibitorActivityBundleArgs
import app.navigation2.ExhibitorActivityContext
import app.navigation2.ProductActivityParams

/**
 * Carries out an [EventDetailsAction]: starts the matching screen, shows a dialog or opens a link.
 */
class DetailsActionNavigator(
    private val navigator: ActivityIntentFactory,
    private val linkHandler: UrlOpener,
) {

    /**
     * The runtime type of the action decides the effect. Helper names do not mirror action names,
     * so the branch here is what links them: for example, OpenMyVisitScreen runs
     * startLinkedActivity and OpenProductsScreen runs startCommunityFeed. Both dialogs are shown
     * without a fragment tag. Web links carry the title, toolbar flag, cache mode and event id
     * into the link parameters.
     */
    fun dispatch(activity: Activity, fragmentManager: FragmentManager, action: EventDetailsAction) {
        when (action) {
            is OpenChatRoomScreen -> startFromIntent(activity, action)
            is OpenBravanoScreen -> startWebAction(activity, action)
            is OpenMapScreen -> startEventDetails(activity, action)
            is OpenMyVisitScreen -> startLinkedActivity(activity, action)
            is OpenPeopleScreen -> startRelatedContent(activity, action)
            is OpenPlanningScreen -> startSharedEvent(activity, action)
            is OpenProductsScreen -> startCommunityFeed(activity, action)
            is ShowBadgesScreen ->
                BadgesDialog.newInstance(action.title, action.badges).show(fragmentManager, null)
            is ShowExportTemplateBadgeScreen ->
                BadgeTemplateDialog
                    .newInstance(action.title, action.viewId, action.eventId)
                    .show(fragmentManager, null)
            is ExternalOrWebScreen -> when (action) {
                is WithWebView -> linkHandler.startActivityForUrl(
                    activity = activity,
                    url = action.url,
                    params = WebViewParams(
                        title = action.title,
                        displayToolbar = action.displayToolbar,
                        webViewContext = WebViewContext.Event(eventId = action.eventId),
                        webViewLoadingCacheMode = action.webViewLoadingCacheMode
                    ),
                    handleAsUniversalLinkIfPossible = action.handleAsUniversalLinkIfPossible
                )

                is WithExternalApp -> activity.openInBrowser(action.url)
            }
        }
    }

    /**
     * Live mode picks the feed view, and any other mode picks the content view. Both calls get the
     * same view id, label, color and Event content context. For isLiveMode = false and eventId
     * "e1", the intent comes from openContentView with ContentContext.Event("e1").
     */
    private fun createPlanningIntent(context: Context, action: OpenPlanningScreen): Intent =
        if (action.isLiveMode) {
            navigator.openFeedView(
                context = context,
                viewId = action.viewId,
                contentContext = ContentContext.Event(eventId = action.eventId),
                label = action.label,
                color = action.color
            )
        } else {
            navigator.openContentView(
                context = context,
                viewId = action.viewId,
                contentContext = ContentContext.Event(eventId = action.eventId),
                label = action.label,
                color = action.color
            )
        }

    /**
     * The chat room action opens as an event page built from the event name, title, color and view
     * id. No event id is passed along.
     */
    private fun startFromIntent(activity: Activity, action: OpenChatRoomScreen) {
        activity.startActivity(
            navigator.createEventPageIntent(
                context = activity,
                eventName = action.eventName,
                title = action.title,
                color = action.color,
                viewId = action.viewId
            )
        )
    }

    /**
     * The exhibitor screen starts through a nav-graph intent whose argument bundle carries the
     * event context, view id, label and color, and color is also given to the intent itself. The
     * !! requires createExhibitorArgsBundle to return a bundle, because a null throws
     * NullPointerException from dispatch before any screen starts.
     */
    private fun startWebAction(activity: Activity, action: OpenBravanoScreen) {
        activity.startActivity(
            navigator.createNavGraphIntent(
                activity,
                navigator.createExhibitorArgsBundle(
                    ExhibitorActivityBundleArgs(
                        ExhibitorActivityContext.Event(action.eventId),
                        action.viewId,
                        action.label,
                        action.color
                    )
                )!!,
                action.color
            )
        )
    }

    /**
     * A null initialLocationId stays null, so no initial location is passed. Otherwise it is
     * wrapped as a MapFocus.MapFocusedLocation.
     */
    private fun startEventDetails(activity: Activity, action: OpenMapScreen) {
        // The map intent receives parameters built from the action's map data together with the
        // location focus, name and event id.
        activity.startActivity(
            navigator.createMapIntent(
                context = activity,
                mapParameters = MapParametersBuilder.build(
                    mapData = action.mapData,
                    commonParameters = CommonParameters(
                        focusedLocation = action.initialLocationId?.let {
                            MapFocus.MapFocusedLocation(it)
                        },
                        name = action.name,
                        eventId = action.eventId
                    )
                )
            )
        )
    }

    /**
     * The visit screen takes the action's brileDorConfig as its tabs, opens on defaultTab and is
     * tinted with the action color.
     */
    private fun startLinkedActivity(activity: Activity, action: OpenMyVisitScreen) {
        activity.startActivity(
            navigator.createBrileDorIntent(
                context = activity,
                eventId = action.eventId,
                tabs = action.brileDorConfig,
                defaultTab = action.defaultTab,
                color = action.color
            )
        )
    }

    /**
     * People are shown through openPlanningView, scoped to the event and using the action's view
     * id, label and color.
     */
    private fun startRelatedContent(activity: Activity, action: OpenPeopleScreen) {
        activity.startActivity(
            navigator.openPlanningView(
                context = activity,
                viewId = action.viewId,
                contentContext = ContentContext.Event(eventId = action.eventId),
                label = action.label,
                color = action.color
            )
        )
    }

    /**
     * Only starts the intent from createPlanningIntent, where the choice between live and non-live
     * mode is made.
     */
    private fun startSharedEvent(activity: Activity, action: OpenPlanningScreen) {
        activity.startActivity(createPlanningIntent(activity, action))
    }

    /**
     * Products open with the action's category id next to the view id, label, color and event
     * context, all packed into a single ProductActivityParams.
     */
    private fun startCommunityFeed(activity: Activity, action: OpenProductsScreen) {
        activity.startActivity(
            navigator.createProductActivityIntent(
                context = activity,
                productActivityParams = ProductActivityParams(
                    viewId = action.viewId,
                    categoryId = action.categoryId,
                    activityContext = ContentContext.Event(eventId = action.eventId),
                    label = action.label,
                    color = action.color
                )
            )
        )
    }
}
