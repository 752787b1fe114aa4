/*
 * Checks the exhibitor page data that the repository built by ExhibitorsModule loads from the
 * local backend. The Apollo client carries no token, and the repository is wired with a meeting
 * repository as in the bookmark test. One event exhibitor page is loaded, and its name, booth,
 * members, physical and on-demand sessions, linked exhibitors, documents, custom fields and
 * product categories are compared. Then a second exhibitor is loaded with a community id and
 * checked as a standalone page with an empty member list.
 */
package app.di

import products.ProductCategory
import app.exhibitor.Exhibitor
import backend.Backend
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.MeetingIdEvents
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An exhibitor's page data as the repository that ExhibitorsModule binds loads it from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorPageDataTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun anEventExhibitorsPageHoldsItsMembersSessionsProductsAndLinkedExhibitors() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The provider yields null, so these reads are made without signing in.
        val apollo = ApolloClients.core(AccessTokenProvider { null })
        val meetings = MeetingsModule.meetingRepository(CoreApolloClient(apollo), apollo, BrileDorModule.slotsRepository(apollo), MeetingIdEvents(), SessionsModule.sessionDetailsConverter())
        val repository = ExhibitorsModule.exhibitorRepository(apollo, SessionsModule.sessionDetailsConverter(), meetings)

        // The cast fails the test with a ClassCastException if any other Exhibitor subtype is
        // returned.
        val page = repository.observeMeetingSlotsForEvent("exhibitor-northwind", "event-summit", 2).first() as Exhibitor.EventExhibitor

        assertEquals("Northwind Labs", page.info.name)
        assertEquals("B12", page.booth)
        assertEquals(listOf("eventperson-ada-summit"), page.members.items.map { it.id })
        // The workshop is a physical session; none of its sessions is on demand.
        assertEquals(listOf("planning-workshop"), requireNotNull(page.programs).items.map { it.id })
        // totalCount is read from pageInfo, so the check covers the whole count, not only the
        // items of a first page.
        assertEquals(0, requireNotNull(page.onDemandPrograms).pageInfo.totalCount)
        assertEquals(listOf("exhibitor-acme"), page.eventInfo.linkedBravano.map { it.basic.id })
        assertEquals(listOf("Gripper brochure" to "application/pdf"), page.eventInfo.documents.map { it.title to it.type })
        assertEquals(listOf("Founded", "Employees", "Awards"), page.eventInfo.customFields.map { it.definition.name })
        // The products card names its category, so its "see all" lists that category.
        assertEquals(listOf(ProductCategory("product-category-hands", "Hands") to listOf("product-gripper")), page.categories.map { it.category to it.products.map { p -> p.basicData.id } })
        // Loaded with a community id instead of an event id, the result is expected as the
        // standalone variant.
        val standalone = repository.observeMeetingSlots("exhibitor-acme", "community-trade").first() as Exhibitor.StandaloneExhibitor
        // requireNotNull fails if members is null, so an absent list is told apart from an empty
        // one.
        assertEquals(emptyList<Any>(), requireNotNull(standalone.members).items)
    }
}
