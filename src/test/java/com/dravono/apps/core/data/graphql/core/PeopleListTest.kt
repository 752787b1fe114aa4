/*
 * Runs PeopleListQuery against a local Backend for the summit's people view. Each answer is
 * reduced to a list of full names plus whether another page follows. names builds the query from a
 * search term, a page size and a sort, and each test varies one of them. The second test feeds the
 * sort menu's choices through EventPeopleSortInputConverter to get the sort input.
 */
package com.dravono.apps.core.data.graphql.core

import backend.Backend
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.PeopleListQuery
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortFieldEnum
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortInput
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.graphql.toDataFlow
import dm.EventPeopleSortInputConverter
import dm.PeopleListType
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The people directory's query, answered by the stand-in: people of the view, searched and paged. */
class PeopleListTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    /**
     * Defaults are 80 people per page, sorted by last name; passing sort = null leaves the sort
     * out entirely.
     */
    private fun names(search: String?, first: Int = 80, sort: Core_EventPeopleSortInput? = Core_EventPeopleSortInput(Core_EventPeopleSortFieldEnum.LAST_NAME)) = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val query = PeopleListQuery(
            viewId = "view-people-summit",
            search = Optional.presentIfNotNull(search),
            pagination = Optional.present(Core_CursorPaginationInput(first = Optional.present(first))),
            filter = Core_EventPeopleListViewFilterInput(),
            includeDefaultFields = true,
            includeSelf = false,
            sort = Optional.presentIfNotNull(sort),
            eventId = "event-summit",
            hasEventId = true,
            communityId = "",
            hasCommunityId = false,
        )
        // The token provider returns null, so the query is sent without sign-in; view!! fails the
        // test if the view is missing.
        val people = ApolloClients.core { null }.query(query).toDataFlow().first().view!!.people
        people.nodes.map { "${it.firstName} ${it.lastName}" } to people.pageInfo.hasNextPage
    }

    @Test
    fun listsTheViewsPeople_bySearch_inPages() {
        // By last name the order is Lindqvist, Martins, Okafor; all three fit within 80, so there
        // is no next page.
        assertEquals(listOf("Ada Lindqvist", "Cleo Martins", "Ben Okafor") to false, names(null))
        // Only one of the three people matches "robot".
        assertEquals(listOf("Cleo Martins") to false, names("robot"))
        // With first = 2 the list stops after two people, so hasNextPage turns true.
        assertEquals(listOf("Ada Lindqvist", "Cleo Martins") to true, names(null, first = 2))
    }

    @Test
    fun theSortMenusOrders_lastName_recentlyAdded_orTheViews() {
        val sorts = EventPeopleSortInputConverter()
        assertEquals(listOf("Ada Lindqvist", "Cleo Martins", "Ben Okafor"), names(null, sort = sorts.convert(PeopleListType.LAST_NAME)).first)
        // CREATED_AT reverses the last-name order here, which matches the recently-added sort.
        assertEquals(listOf("Ben Okafor", "Cleo Martins", "Ada Lindqvist"), names(null, sort = sorts.convert(PeopleListType.CREATED_AT)).first)
        // DEFAULT keeps the view's own order, which here differs from both other sorts.
        assertEquals(listOf("Ada Lindqvist", "Ben Okafor", "Cleo Martins"), names(null, sort = sorts.convert(PeopleListType.DEFAULT)).first)
    }
}
