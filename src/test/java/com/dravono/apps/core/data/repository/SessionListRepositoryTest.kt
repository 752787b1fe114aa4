/*
 * Drives SearchRepository, built as SessionListRepository with its converters, over the summit's
 * agenda view on a local Backend. firstDayPage builds SearchParams for one day aggregation, a
 * given "now" and optional filters, and returns the first emitted result. The tests check that
 * result's items, sessions and advertisements. The "now" decides where the list starts: after the
 * day it starts at the day's first session, during the day at the first session not yet over. The
 * last test shows that a day is bounded by midnight in its own time zone.
 */
package com.dravono.apps.core.data.repository

import app.event.AdvertisementConverter
import app.mapper.DayAggregation
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CursorDataToPaginationInputConverter
import com.dravono.apps.core.data.graphql.core.SessionApolloClient
import java.nio.file.Path
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.EventFilterGenerator
import pl.ProductFilter
import search.SearchParams
import session.SessionDetailsConverter
import session.SessionListConverter
import session.SessionListCursorConverter

/** The agenda's day and filter rules, through SessionListRepository against the stand-in backend. */
class SessionListRepositoryTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The day starts at midnight UTC on the summit's first day; its id is what selects the day.
     */
    private val firstDay = DayAggregation("day-summit-1", ZonedDateTime.parse("2025-01-01T00:00:00Z"))

    /**
     * The property is set inside run, before ApolloClients.core builds the client in the same
     * initialiser.
     */
    private val repository: SearchRepository = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val sessionDetailsConverter = SessionDetailsConverter()
        // One SessionDetailsConverter instance is shared by SessionListConverter and the
        // repository.
        SessionListRepository(
            SessionApolloClient(ApolloClients.core(null), EventFilterGenerator()),
            CursorDataToPaginationInputConverter(),
            SessionListConverter(sessionDetailsConverter, AdvertisementConverter()),
            sessionDetailsConverter,
            SessionListCursorConverter(),
        )
    }

    @After
    fun stop() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun firstDayPage(now: String, filters: List<ProductFilter> = emptyList(), day: DayAggregation = firstDay) = runBlocking {
        // aggregationIds, aggregation and day all come from the same DayAggregation, so they
        // always agree.
        val params = SearchParams(
            viewId = "view-summit-agenda",
            query = null,
            filters = filters,
            dateTime = ZonedDateTime.parse(now),
            aggregationIds = listOf(day.idValue),
            aggregation = day,
            day = day.date,
            timezoneId = null,
        )
        repository.observeSearchResults(params, "event-summit").first()
    }

    @Test
    fun aDayTabListsThatDaysSessionsOnly() {
        // Once the day is over the list loads from the day's first session.
        val past = firstDayPage(now = "2025-01-03T10:00:00Z")
        assertEquals(listOf("planning-keynote", "planning-workshop", "planning-panel"), past.response.items.map { it.id })
        // sessions holds only the keynote, a narrower set than the three response items.
        assertEquals(listOf("planning-keynote"), past.sessions.map { it.id })
        assertEquals(1, past.advertisements.size)

        // During the day it opens at the session not yet over, with the earlier ones before it.
        val during = firstDayPage(now = "2025-01-01T10:20:00Z")
        // At 10:20 on the day itself the same three sessions come back.
        assertEquals(past.response.items.map { it.id }, during.response.items.map { it.id })
        // The page's start cursor is the keynote, so the earlier sessions stay on the page ahead
        // of the current one.
        assertEquals("planning-keynote", during.response.pageInfo.startCursor)
    }

    @Test
    fun filtersKeepTheSessionsWithAChosenValue() {
        // A ProductFilter for field "category" with the value "category-ai" keeps only sessions
        // carrying that value.
        val page = firstDayPage(now = "2025-01-03T10:00:00Z", filters = listOf(ProductFilter("category", listOf("category-ai"))))

        assertEquals(listOf("planning-keynote"), page.response.items.map { it.id })
    }

    @Test
    fun aDayIsTheLocalDayOfItsTimeZone() {
        // The closing talk begins 2025-01-02T16:00Z, which is already the 3rd in Tokyo.
        fun tokyo(date: String) = DayAggregation("day-summit-2", LocalDate.parse(date).atStartOfDay(ZoneId.of("Asia/Tokyo")))

        // Tokyo's 2025-01-03 runs from 2025-01-02T15:00Z, so the closing talk at 16:00Z falls
        // inside it.
        assertEquals(listOf("planning-closing"), firstDayPage("2025-01-05T10:00:00Z", day = tokyo("2025-01-03")).response.items.map { it.id })
        // Tokyo's 2025-01-02 ends at 2025-01-02T15:00Z, an hour before the closing talk, so that
        // day lists nothing.
        assertEquals(emptyList<String>(), firstDayPage("2025-01-05T10:00:00Z", day = tokyo("2025-01-02")).response.items.map { it.id })
    }
}
