/*
 * Builds the shortcut state for a list's content context. It loads the event detail, or the first
 * value of the community flow, through the matching repository, then keeps the first view of the
 * wanted type. Both branches share one shape: a load inside runCatching, a failure logged and
 * turned into null, and a null-safe chain that ends in a state whose isVisible is false.
 */
package com.dravono.apps.core.ui.myfavorite

import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.CommunityRepository
import com.dravono.apps.core.data.repository.EventRepository
import communitydata.CommunityQuery
import eventview.BrileDorView
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import timber.log.Timber
import views.MyCommunityView

/**
 * Finds the "My visit" view of the event or community a list belongs to: the event's my-visit view
 * or the community's my-community view. A view that can't be loaded offers no shortcut.
 */
class MyVisitUseCase @Inject constructor(
    private val eventRepository: EventRepository,
    private val communityRepository: CommunityRepository,
) {
    /**
     * Only the first matching view counts. For example, views [OtherView, BrileDorView(tabs)] give
     * BrileDorConfig(tabs). A failed load, a missing view list or no view of that type gives a
     * null config or community. first() takes one value from the community flow, so later updates
     * are not seen here.
     */
    suspend fun getShortcutState(contentContext: ContentContext): MyVisitShortcutState = when (contentContext) {
        is ContentContext.Event -> MyVisitShortcutState.Event(
            runCatching { eventRepository.fetchEventDetail(contentContext.eventId) }
                .onFailure { Timber.d(it, "Error loading the event's views") }
                .getOrNull()
                ?.eventViews
                ?.filterIsInstance<BrileDorView>()
                ?.firstOrNull()
                ?.let { BrileDorConfig(it.tabs) }
        )

        is ContentContext.Community -> MyVisitShortcutState.Community(
            runCatching { communityRepository.getCommunity(CommunityQuery.ById(contentContext.communityId)).first() }
                .onFailure { Timber.d(it, "Error loading the community's views") }
                .getOrNull()
                ?.views
                ?.filterIsInstance<MyCommunityView>()
                ?.firstOrNull()
                ?.let { view ->
                    MyVisitShortcutState.MyCommunity(
                        MyVisitShortcutState.ViewInfo(view.info.title, view.info.color),
                        view.tabs,
                    )
                }
        )
    }
}
