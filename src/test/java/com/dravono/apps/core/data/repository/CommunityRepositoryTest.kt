/*
 * Exercises CommunityRepositoryImpl over a local Backend. It checks how one community's events are
 * split into ongoing, upcoming and past, and the page returned for the community list. Here the
 * backend and repository are made in @Before, and the base-URL property is set there before
 * ApolloClients.core builds the client.
 */
package com.dravono.apps.core.data.repository

import app.event.BasicEventDataConverter
import app.event.EventTypeMapper
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import communitydata.CommunityQuery
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.nio.file.Path

class CommunityRepositoryTest {
    private lateinit var backend: Backend
    private lateinit var repository: CommunityRepository

    @Before
    fun start() {
        backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        repository = CommunityRepositoryImpl(
            CoreApolloClient(ApolloClients.core(null)),
            BasicEventDataConverter(EventTypeMapper()),
        )
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun communityEventsAreGroupedIntoOngoingUpcomingAndPastByTheirDates() = runBlocking {
        // CommunityQuery.ById selects the community by id; first() takes the first emission.
        val community = repository.getCommunity(CommunityQuery.ById("community-trade")).first()

        assertEquals(listOf("event-summit"), community.ongoing.events.map { it.id })
        // Three upcoming events, in the order the repository returns them.
        assertEquals(listOf("event-forum", "event-retreat", "event-porttech"), community.upcoming.events.map { it.id })
        assertEquals(listOf("event-expo"), community.past.events.map { it.id })
        // Only the ongoing summit is marked live.
        assertTrue(community.ongoing.events.single().isLive)
        // Each event keeps its own timezone string; the first upcoming one is in America/Montreal.
        assertEquals("America/Montreal", community.upcoming.events.first().timezone)
    }

    @Test
    fun theCommunityListIsTheApisPageOfCommunities() = runBlocking {
        // A null cursor asks for the first page.
        val page = repository.observeCommunities(afterCursor = null).first()

        assertEquals(listOf("Trade Fairs Network"), page.items.map { it.name })
        // totalCount 1 with hasNextPage false means the single community is the whole list.
        assertEquals(1, page.pageInfo.totalCount)
        assertEquals(false, page.pageInfo.hasNextPage)
    }
}
