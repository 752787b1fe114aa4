/*
 * Turns three per-event client flows into domain flows by converting every emitted item. Only the
 * stats flow is moved onto the injected IO dispatcher; the basic-info and community flows convert
 * in whatever context the collector uses.
 */
package com.dravono.apps.core.data.repository

import app.event.BasicEventData
import app.event.BasicEventDataConverter
import app.event.EventStatsDetails
import app.event.EventStatsDetailsConverter
import app.event.EventWithCommunitiesConverter
import app.event.EventWithCommunityData
import com.dravono.apps.core.data.graphql.core.CoreEventApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Adapts the core event client to SlotFlowSource by running each client result through its
 * matching converter.
 */
class EventRepositoryImpl(
    private val coreEventApiClient: CoreEventApiClient,
    private val basicEventDataConverter: BasicEventDataConverter,
    private val eventStatsConverter: EventStatsDetailsConverter,
    private val eventWithCommunityDataConverter: EventWithCommunitiesConverter,
    private val ioDispatcher: CoroutineDispatcher
) : SlotFlowSource {
    /**
     * Nothing is fetched until the flow is collected, and each emission from the client is
     * converted on its own.
     */
    override fun observeSlotUpdates(eventId: String): Flow<BasicEventData> {
        return coreEventApiClient.getEventBasicInfo(eventId).map {
            basicEventDataConverter.convert(it)
        }
    }

    /**
     * flowOn moves the client flow and the conversion upstream of it onto ioDispatcher, while the
     * collector keeps its own context.
     */
    override fun observeSlotSummaries(eventId: String): Flow<EventStatsDetails> {
        return coreEventApiClient.getEventStatsInfo(eventId).map {
            eventStatsConverter.convert(it)
        }.flowOn(ioDispatcher)
    }

    override fun observeSlotStates(eventId: String): Flow<EventWithCommunityData> {
        return coreEventApiClient.getEventWithCommunityInfo(eventId).map {
            eventWithCommunityDataConverter.convert(it)
        }
    }
}
