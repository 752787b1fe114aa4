/*
 * Runs as a plain JUnit test, without Robolectric: it builds the community repository over a real
 * Apollo client pointed at the stub backend. It then loads the same community by id and by slug,
 * takes the first value of each flow, and closes the client. Both results must be equal, and the
 * one loaded by id must hold its events grouped as ongoing, upcoming and past, and its five views
 * in order, each with its own type and settings.
 */
package app.di

import app.community.CommunityTab
import communitydata.CommunityQuery
import app.event.BasicEventDataConverter
import app.event.EventTypeMapper
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import eventview.RedirectViewType
import eventview.SessionDisplayMode
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import views.ExhibitorsView
import views.ExternalLinkView
import views.MyCommunityView
import views.PeopleView
import views.SessionListView

/**
 * A community's page from the API, by id or by its link's slug: its events by group and its views,
 * each as the screen it opens.
 */
class CommunityViewsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aCommunitysPageHoldsItsEventGroupsAndViews() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // `use` closes the client once both queries have returned.
        val (community, bySlug) = ApolloClients.core(null).use { apollo ->
            val communities = CommunityModule.communityRepository(CoreApolloClient(apollo), BasicEventDataConverter(EventTypeMapper()))
            // `first()` takes the first value the flow emits and stops collecting.
            communities.getCommunity(CommunityQuery.ById("community-trade")).first() to
                communities.getCommunity(CommunityQuery.BySlug("trade-fairs")).first()
        }
        // Equality means the slug "trade-fairs" names the same community as its id.
        assertEquals(community, bySlug)

        // Each group holds events by id, in the order the repository gives them.
        assertEquals(listOf("event-summit"), community.ongoing.events.map { it.id })
        assertEquals(listOf("event-forum", "event-retreat", "event-porttech"), community.upcoming.events.map { it.id })
        assertEquals(listOf("event-expo"), community.past.events.map { it.id })
        val views = community.views
        // The views come in this order, which the index-based checks below depend on.
        assertEquals(listOf("Members", "Talks", "Exhibitors", "My community", "Website"), views.map { it.info.title })
        assertEquals(PeopleView::class, views[0]::class)
        assertEquals(SessionDisplayMode.LIVE, (views[1] as SessionListView).displayMode)
        assertEquals(ExhibitorsView::class, views[2]::class)
        // The tabs, in order, that the "My community" view offers.
        assertEquals(listOf(CommunityTab.SCHEDULE, CommunityTab.BOOKMARKED_BRAVANO), (views[3] as MyCommunityView).tabs)
        assertEquals(RedirectViewType.EXTERNAL, (views[4] as ExternalLinkView).displayType)
    }
}
