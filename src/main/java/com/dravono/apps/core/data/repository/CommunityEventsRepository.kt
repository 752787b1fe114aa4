package com.dravono.apps.core.data.repository

import kotlinx.coroutines.flow.Flow
import app.mapper.PaginatedData
import schedule.MyScheduleCommunityItem
import schedule.MyScheduleEventItem

/**
 * The user's schedule: a community's sessions they bookmarked, a page at a time from the cursor
 * after, and their agenda in an event.
 */
interface CommunityEventsRepository {

    fun getMyScheduleAtCommunityLevel(communityId: String, after: String?): Flow<PaginatedData<MyScheduleCommunityItem>>

    fun getMyScheduleAtEventLevel(eventId: String): Flow<MyScheduleEventItem>

}
