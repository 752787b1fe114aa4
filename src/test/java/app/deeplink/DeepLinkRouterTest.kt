/*
 * Resolves event web links through the router that CommunityModule builds from its supported-links
 * matcher, always against the current event robotics-summit. A link to that event's page gives
 * Home, and a known entity or view path gives a Redirection to its target. Links to other events,
 * incomplete paths and pages outside any event give Invalid.
 */
package app.deeplink

import app.deeplink.DeepLinkTarget.EntityTarget.PersonTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget.ProductListTarget
import app.deeplink.DeepLinkTarget.EventTarget.MapTarget
import app.deeplink.DeepLinkTarget.EventTarget.MyVisitTarget
import app.di.CommunityModule
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {
    private val router = CommunityModule.deepLinkRouter(CommunityModule.supportedLinksMatcher())

    /**
     * The second argument is the current event's slug, and each link's event segment is compared
     * against it.
     */
    private fun resolve(url: String) = router.resolveDeepLink(url, "robotics-summit")

    @Test
    fun linksOfTheEventOpenItsEntitiesAndViews() {
        assertEquals(LinkDestination.Home, resolve("https://web.example/event/robotics-summit"))
        assertEquals(
            LinkDestination.Redirection(PersonTarget("ada")),
            resolve("https://web.example/event/robotics-summit/person/ada"),
        )
        assertEquals(
            LinkDestination.Redirection(ProductListTarget("view-1", "category-2")),
            resolve("https://web.example/event/robotics-summit/products/view-1/category-2"),
        )
        // The initialExternalId query parameter supplies the map target's second value, booth-4.
        assertEquals(
            LinkDestination.Redirection(MapTarget("view-3", "booth-4")),
            resolve("https://web.example/event/robotics-summit/maps/view-3?initialExternalId=booth-4"),
        )
        // The path segment my-meetings selects the MEETINGS tab of the visit view.
        assertEquals(
            LinkDestination.Redirection(MyVisitTarget(MyVisitTabType.MEETINGS)),
            resolve("https://web.example/event/robotics-summit/my-visit/my-meetings"),
        )
    }

    @Test
    fun otherLinksAreNotTheEvents() {
        // another event, a path without an id, a page the app doesn't open
        assertEquals(LinkDestination.Invalid, resolve("https://web.example/event/logistics-forum/person/ada"))
        assertEquals(LinkDestination.Invalid, resolve("https://web.example/event/robotics-summit/person"))
        assertEquals(LinkDestination.Invalid, resolve("https://web.example/about"))
        // A path inside this event that the matcher doesn't know still gives a Redirection, but
        // with a null target, which is not the same as Invalid.
        assertEquals(
            LinkDestination.Redirection(null),
            resolve("https://web.example/event/robotics-summit/unknown/1"),
        )
    }
}
