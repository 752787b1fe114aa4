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

    private fun names(search: String?, first: Int = 80) = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val query = PeopleListQuery(
            viewId = "view-people-summit",
            search = Optional.presentIfNotNull(search),
            pagination = Optional.present(Core_CursorPaginationInput(first = Optional.present(first))),
            filter = Core_EventPeopleListViewFilterInput(),
            includeDefaultFields = true,
            includeSelf = false,
            sort = Optional.present(Core_EventPeopleSortInput(Core_EventPeopleSortFieldEnum.LAST_NAME)),
            eventId = "event-summit",
            hasEventId = true,
            communityId = "",
            hasCommunityId = false,
        )
        val people = ApolloClients.core { null }.query(query).toDataFlow().first().view!!.people
        people.nodes.map { "${it.firstName} ${it.lastName}" } to people.pageInfo.hasNextPage
    }

    @Test
    fun listsTheViewsPeople_bySearch_inPages() {
        assertEquals(listOf("Ada Lindqvist", "Cleo Martins", "Ben Okafor") to false, names(null))
        assertEquals(listOf("Cleo Martins") to false, names("robot"))
        assertEquals(listOf("Ada Lindqvist", "Cleo Martins") to true, names(null, first = 2))
    }
}
