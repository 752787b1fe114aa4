/*
 * Turns community navigation events into activity intents and starts them from the given context.
 * Each public method copies the community id, view id, label and color from its event into an
 * intent factory call and passes the resulting intent to startActivity. No state is kept between
 * calls.
 */
package com.dravono.apps.feature.community.details

import android.content.Context
import com.dravono.apps.core.data.model.ContentContext
import app.navigation2.ActivityIntentFactory
import app.navigation2.ExhibitorActivityBundleArgs
import app.navigation2.ExhibitorActivityContext
import app.navigation2.ProductActivityParams

class CommunityIntentLauncher(
    private val navigator: ActivityIntentFactory
) {

    fun openEventDetails(context: Context, event: CommunityEventDetails.OpenBravanoScreen) {
        // The exhibitor screen is reached through a nav-graph intent whose start destination gets
        // a bundle built from these args.
        val bundleArgs = ExhibitorActivityBundleArgs(
            context = ExhibitorActivityContext.Community(event.communityId),
            viewId = event.viewId,
            label = event.label,
            color = event.color
        )
        // requireNotNull throws IllegalArgumentException if the factory returns no bundle, so no
        // activity starts in that case.
        context.startActivity(
            navigator.createExhibitorArgsBundle(bundleArgs).let { bundle ->
                navigator.createNavGraphIntent(context = context, startDestArgs = requireNotNull(bundle), color = event.color)
            }
        )
    }

    fun openCommunityLink(context: Context, event: CommunityEventDetails.OpenMyCommunityScreen) {
        context.startActivity(
            navigator.createCommunityIntent(
                context = context,
                communityId = event.communityId,
                viewName = event.viewName,
                tabs = event.tabs,
                color = event.color
            )
        )
    }

    /**
     * The people list opens through openPlanningView, with the community id wrapped as its content
     * context.
     */
    fun openCommunityContent(context: Context, event: CommunityEventDetails.OpenPeopleListScreen) {
        context.startActivity(
            navigator.openPlanningView(
                context = context,
                viewId = event.viewId,
                contentContext = ContentContext.Community(event.communityId),
                label = event.label,
                color = event.color
            )
        )
    }

    /**
     * In live mode the feed view is opened instead of the content view.
     * */
    fun openCommunityItem(context: Context, event: CommunityEventDetails.OpenSessionListScreen) {
        val intent =
            if (event.isLiveMode) {
                navigator.openFeedView(
                    context = context,
                    viewId = event.viewId,
                    contentContext = ContentContext.Community(event.communityId),
                    label = event.label,
                    color = event.color
                )
            } else {
                navigator.openContentView(
                    context = context,
                    viewId = event.viewId,
                    contentContext = ContentContext.Community(event.communityId),
                    label = event.label,
                    color = event.color
                )
            }
        context.startActivity(intent)
    }

    /**
     * Despite the method name, this opens the product activity for the event's view and category
     * within this community.
     */
    fun openCommunitySession(
        context: Context,
        event: CommunityEventDetails.OpenProductsScreen
    ) {
        // The event's categoryId is the product screen's category.
        val intent =
            navigator.createProductActivityIntent(
                context = context,
                productActivityParams = ProductActivityParams(
                    viewId = event.viewId,
                    categoryId = event.categoryId,
                    activityContext = ContentContext.Community(event.communityId),
                    label = event.label,
                    color = event.color
                )
            )
        context.startActivity(intent)
    }
}
