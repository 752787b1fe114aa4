/*
 * Declares how callers get Android Intents for user lists, exhibitor lists, the map, a BrileDor
 * screen and community tabs, each built from a Context plus arguments for that screen.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.maps.parameters.MapParameters
import app.people.User
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import exhibitor.Exhibitor
import app.community.CommunityTab

interface IntentFactory {
    fun createUsersIntent(context: Context, users: List<User>, position: Int): Intent

    fun createBravanoIntent(context: Context, bravano: List<Exhibitor>, index: Int): Intent

    fun createMapIntent(context: Context, mapParameters: MapParameters): Intent

    fun createBrileDorIntent(context: Context, eventId: String, tabs: BrileDorConfig, defaultTab: MyVisitTabType): Intent

    /**
     * color is a plain Int, and how it is applied is left to implementations.
     */
    fun createCommunityTabsIntent(context: Context, communityId: String, viewName: String, tabs: List<CommunityTab>, selectedTab: CommunityTab, color: Int): Intent
}
