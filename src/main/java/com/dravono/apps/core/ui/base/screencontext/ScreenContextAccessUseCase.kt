/*
 * Turns a screen context into the state of the toolbar subtitle. For an event it loads the event's
 * overview; for a community it reads the first value of the community's flow. Each name is wrapped
 * as an event or community title.
 */
package com.dravono.apps.core.ui.base.screencontext

import app.ui.appbar.AppBarTitle
import com.dravono.apps.core.data.repository.CommunityRepository
import com.dravono.apps.core.data.repository.EventRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Names the event or community of a screen context, for the toolbar's subtitle.
 */
class ScreenContextAccessUseCase @Inject constructor(
    private val eventRepository: EventRepository,
    private val communityRepository: CommunityRepository,
) {

    /**
     * Suspends until the name is loaded; both branches give Available, and any exception from a
     * repository reaches the caller, since nothing here catches it.
     */
    suspend fun getState(screenContext: ScreenContext): ScreenContextState =
        when (screenContext) {
            is ScreenContext.Event ->
                ScreenContextState.Available(AppBarTitle.EventTitle(eventRepository.fetchEventOverview(screenContext.eventId).title))
            is ScreenContext.Community ->
                ScreenContextState.Available(AppBarTitle.CommunityTitle(communityRepository.observeCommunity(screenContext.communityId).first().name))
        }
}
