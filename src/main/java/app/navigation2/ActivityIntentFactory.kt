/*
 * Declares how the app builds Android Intents for its screens. It inherits ExhibitorIntents and
 * EventIntents, so one implementation serves all three contracts. Each method takes a Context plus
 * screen-specific values and returns an Intent, except createExhibitorArgsBundle, which returns a
 * nullable Bundle.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.community.CommunityTab
import app.exhibitor.ExhibitorContext
import app.maps.parameters.MapParameters
import app.people.User
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import nortatra.EventIntents
import nortatra.ExhibitorIntents

/**
 * Interface for intent creation.
 */
interface ActivityIntentFactory : ExhibitorIntents, EventIntents {

    fun createHomeIntent(context: Context) : Intent

    /**
     * Takes its view id, category, context, label and color grouped in one ProductActivityParams
     * value rather than as separate arguments.
     */
    fun createProductActivityIntent(context: Context, productActivityParams: ProductActivityParams) : Intent

    /**
     * This method and the next two share one parameter shape: a view id, the content context, a
     * label and a color Int.
     */
    fun openPlanningView(context: Context, viewId: String, contentContext: ContentContext, label: String, color: Int) : Intent

    fun openContentView(context: Context, viewId: String, contentContext: ContentContext, label: String, color: Int) : Intent

    fun openFeedView(context: Context, viewId: String, contentContext: ContentContext, label: String, color: Int) : Intent

    fun createProductIntent(context: Context, productId: String, contentContext: ContentContext): Intent

    /**
     * Marked override, so one of the inherited intent interfaces fixes this signature;
     * redirectionSource may be null.
     */
    override fun createBravanoActivityIntent(
        context: Context,
        exhibitorId: String,
        exhibitorContext: ExhibitorContext,
        autoBookmarkAfterLoadingExhibitor: Boolean,
        redirectionSource: String?
    ): Intent

    /**
     * Returns a Bundle, not an Intent, and the result may be null, which callers must handle.
     */
    fun createExhibitorArgsBundle(exhibitorActivityBundleArgs: ExhibitorActivityBundleArgs): Bundle?

    fun createBrileDorIntent(context: Context, eventId: String, tabs: BrileDorConfig, defaultTab: MyVisitTabType, color: Int): Intent

    fun createProfileIntent(context: Context, profile: User) : Intent

    fun createSessionIntent(context: Context, programId: String, sessionContext: SessionContext): Intent

    fun createMapIntent(context: Context, mapParameters: MapParameters): Intent

    fun createEventPageIntent(context: Context, eventName: String, title: String, color: Int, viewId: String?) : Intent

    /**
     * Takes the start-destination arguments as an already built Bundle.
     */
    fun createNavGraphIntent(context: Context, startDestArgs: Bundle, color: Int) : Intent

    fun createCommunityIntent(context: Context, communityId: String, viewName: String, tabs: List<CommunityTab>, color: Int) : Intent
}
