/*
 * Builds EventConverter by hand from its full set of converters, fetches the event with slug
 * robotics-summit through CoreApolloClient without a token, and converts it into the domain event.
 * Each view in event.views is then looked up by its id and checked for the class it came out as,
 * plus the field that kind carries. The converted event finally goes through
 * EventQueryToEventConverter. The base URL property is set inside the test and cleared in stop()
 * before the backend is closed.
 */
package app.event

import app.event.dao.EventQueryToEventConverter
import app.event.registration.RegistrationTypeMapper
import app.mapper.AddressConverter
import backend.Backend
import banner.BannerConverter
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import dao.MyVisitTabConverter
import event.PositioningProvidersDataConverter
import eventview.BadgeDomainDataConverter
import eventview.BadgeEventViewDomainData
import eventview.BaseViewDataConverter
import eventview.BravanoView
import eventview.BrileDorView
import eventview.ChatRoomView
import eventview.EventViewDomainDataConverter
import eventview.EventViewsLayoutConverter
import eventview.FeedView
import eventview.MapEventDataConverter
import eventview.MapEventViewDomainData
import eventview.MapProviderData
import eventview.MapProviderDataConverter
import eventview.NestedEventView
import eventview.PeopleView
import eventview.ProductListView
import eventview.RedirectEventDataConverter
import eventview.RedirectViewData
import eventview.RedirectViewType
import eventview.SessionDisplayModeConverter
import eventview.VideoEventView
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qualification.EventExhibitorQualificationDataConverter
import sponsor.SponsorCategoryDataConverter
import userterms.UserTermsDataConverter
import userterms.UserTermsResponseDataConverter

/** An event's detail read from the API by its slug, with a view of every kind, and its stored row. */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {
    /**
     * A new instance per test means a fresh Backend each time.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theEventsViewsComeAsTheirKinds() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // One BaseViewDataConverter is shared by the view converter and by the map and redirect
        // converters, so every view gets its base data the same way.
        val base = BaseViewDataConverter()
        // Arguments are positional: their order must match EventConverter's constructor.
        val converter = EventConverter(
            LocationConverter(),
            EventViewDomainDataConverter(
                base,
                MapEventDataConverter(base, MapProviderDataConverter(), PositioningProvidersDataConverter()),
                RedirectEventDataConverter(base),
                BadgeDomainDataConverter(),
                SessionDisplayModeConverter(),
                MyVisitTabConverter(),
            ),
            RegistrationSettingsConverter(RegistrationTypeMapper()),
            EventTypeMapper(),
            AdvertisementConverter(),
            UserTermsDataConverter(),
            UserTermsResponseDataConverter(),
            EventViewsLayoutConverter(),
            SponsorCategoryDataConverter(),
            BannerConverter(),
            ThemeDataConverter(),
            AddressConverter(),
            EventExhibitorQualificationDataConverter(),
        )

        // use closes the client once blockingFirst has taken the first result the query emits.
        val data = ApolloClients.core(null).use { CoreApolloClient(it).queryEvent(null, "robotics-summit").blockingFirst() }
        val event = converter.convert(data.event)

        assertEquals("event-summit", event.id)
        assertEquals(ViewMode.GRID, event.viewsLayout)
        // The safe calls turn a missing location or address into null, which fails the check
        // instead of throwing.
        assertEquals("Paris", event.location?.address?.city)
        // associateBy keys the views by baseData.id, and getValue throws for a missing id, so an
        // absent view fails the test at its lookup.
        val views = event.views.associateBy { it.baseData.id }
        // Comparing ::class requires that exact class; a subclass would fail.
        assertEquals(PeopleView::class, views.getValue("view-people-summit")::class)
        // The tabs must come in this order.
        assertEquals(
            listOf(MyVisitTabType.SCHEDULE, MyVisitTabType.MEETINGS, MyVisitTabType.BRAVANO),
            (views.getValue("view-summit-myvisit") as BrileDorView).tabs,
        )
        assertEquals(BravanoView::class, views.getValue("view-summit-exhibitors")::class)
        assertEquals("category-robots", (views.getValue("view-summit-products") as ProductListView).categoryId)
        // The map view carries a LanneLio provider holding its URL.
        assertEquals(
            MapProviderData.LanneLio("https://app.dravono.test/maps/summit"),
            (views.getValue("view-map-summit") as MapEventViewDomainData).mapProviderData,
        )
        assertEquals(ChatRoomView::class, views.getValue("view-summit-chat")::class)
        assertEquals(FeedView::class, views.getValue("view-summit-feed")::class)
        assertEquals(NestedEventView::class, views.getValue("view-summit-more")::class)
        // The site view is a redirect shown in an iframe and grouped under the nested
        // view-summit-more view.
        val site = views.getValue("view-summit-site") as RedirectViewData
        assertEquals(RedirectViewType.IFRAME, site.viewType)
        assertEquals("view-summit-more", site.baseData.groupId)
        assertEquals(BadgeEventViewDomainData::class, views.getValue("view-summit-badge")::class)
        // A file badge needs its file: with none the view is left out.
        assertEquals(false, "view-summit-ticket" in views)
        // The agenda view comes out as a video view.
        assertEquals(VideoEventView::class, views.getValue("view-summit-agenda")::class)
        // The stored row keeps the tabs of the event's my-visit view.
        assertEquals(
            listOf(MyVisitTabType.SCHEDULE, MyVisitTabType.MEETINGS, MyVisitTabType.BRAVANO),
            EventQueryToEventConverter().convert(event).tabs,
        )
    }
}
