package com.dravono.apps.core.data.repository

import kotlinx.coroutines.flow.Flow
import app.mapper.PaginatedData
import schedule.MyScheduleCommunityItem
import schedule.MyScheduleEventItem

/**
 * Results arrive as flows; list results come as PaginatedData pages.
 */
interface CommunityEventsRepository {

    fun observeCommunities(communityId: String, after: String): Flow<PaginatedData<MyScheduleCommunityItem>>

    fun observeEventDetails(eventId: String): Flow<MyScheduleEventItem>

}
