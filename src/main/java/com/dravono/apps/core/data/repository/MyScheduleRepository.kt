/*
 * Maps the schedule client's community-level and event-level flows through ScheduleMapper, moving
 * both the client work and the mapping onto the injected IO dispatcher.
 */
package com.dravono.apps.core.data.repository

import app.mapper.PaginatedData
import com.dravono.apps.core.data.graphql.core.CoreMyScheduleClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import schedule.MyScheduleCommunityItem
import schedule.MyScheduleEventItem
import schedule.ScheduleMapper

class MyScheduleRepository(
    private val coreMyScheduleClient: CoreMyScheduleClient,
    private val myScheduleDataConverter: ScheduleMapper,
    private val ioDispatcher: CoroutineDispatcher
) : CommunityEventsRepository {
    /**
     * The after value goes to the client unchanged, and each emitted result becomes one
     * PaginatedData item.
     */
    override fun getMyScheduleAtCommunityLevel(communityId: String, after: String?): Flow<PaginatedData<MyScheduleCommunityItem>> {
        return coreMyScheduleClient.getMyScheduleAtCommunityLevel(communityId, after).map {
            myScheduleDataConverter.mapCommunitySchedule(it)
        }.flowOn(ioDispatcher)
    }

    override fun getMyScheduleAtEventLevel(eventId: String): Flow<MyScheduleEventItem> {
        return coreMyScheduleClient.getMyScheduleAtEventLevel(eventId).map {
            // The eventId goes to the mapper as well as the client, so the mapper receives the
            // requested id alongside each result.
            myScheduleDataConverter.mapEventSchedule(myScheduleData = it, eventId = eventId)
        }.flowOn(ioDispatcher)
    }
}
