/*
 * Checks three generators of the exhibitor page without the network. LocationsStateGenerator turns
 * locations into none, one or several. ChatAvailabilityChecker combines an add-on, the exhibitor's
 * permission and the session. ContactDetailsGenerator turns ExhibitorInfo into ordered rows with
 * intents. The fakes are built inline: an anonymous SessionStore and exhibitors sharing one
 * ExhibitorBasic.
 */
package com.dravono.apps.feature.bravano.details.sections

import android.content.Intent
import app.event.SimpleLocationData
import app.exhibitor.Exhibitor
import app.exhibitor.ExhibitorBasic
import app.exhibitor.ExhibitorEventInfo
import app.exhibitor.ExhibitorInfo
import app.people.Address2
import app.session.SessionState
import com.dravono.apps.core.data.SessionStore
import com.dravono.apps.core.data.model.AddOnFeature
import com.dravono.apps.core.data.model.AddressFormatter
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.ui.utils.IntentCreator
import com.dravono.apps.feature.bravano.SectionType
import location.LocationsState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The exhibitor page's head and contact rules: locations, chat availability, contact rows. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorInfoRulesTest {
    /**
     * The name fills both of the first two fields; only the url varies.
     */
    private fun location(name: String, url: String? = null) = SimpleLocationData(name, name, url)

    @Test
    fun severalLocationsNameTheFirstAndCountTheOthers() {
        // The second argument is null in every case here.
        val state = LocationsStateGenerator().createLocationState(listOf(location("Hall A"), location("Hall B"), location("Hall C")), null)

        // Three halls: the first by name and 3 - 1 = 2 others.
        assertEquals(LocationsState.Multiple(first = "Hall A", others = 2), state)
    }

    @Test
    fun aSingleLocationOffersAMapOnlyWithAMapOrALink() {
        val generator = LocationsStateGenerator()

        // A blank url counts as no link, so no map.
        assertEquals(LocationsState.Single("Hall A", hasMap = false), generator.createLocationState(listOf(location("Hall A", " ")), null))
        assertEquals(LocationsState.Single("Hall A", hasMap = true), generator.createLocationState(listOf(location("Hall A", "https://maps.example/a")), null))
        // No locations gives None.
        assertEquals(LocationsState.None, generator.createLocationState(emptyList(), null))
    }

    /**
     * Only the login flag varies. The other members are fixed: no token, no user and a mode stream
     * that never emits.
     */
    private fun sessionStore(loggedIn: Boolean) = object : SessionStore {
        override fun getSessionMode() = if (loggedIn) SessionState.LOGGED_IN else SessionState.LOGGED_OUT
        override fun isLoggedIn() = loggedIn
        override val refreshToken: String? = null
        override val safeSelfUser: com.dravono.apps.data.model.SelfUser? = null
        override val sessionModeObservable = io.reactivex.rxjava3.core.Observable.never<SessionState>()
    }

    /**
     * NotBookmarked basic data shared by every exhibitor below.
     */
    private val basic = ExhibitorBasic("ex-1", "Acme", null, null, null, null, Bookmark.BookmarkState.NotBookmarked, null)

    /**
     * At event-summit, with the given add-ons and talk permission.
     */
    private fun eventExhibitor(addOns: List<AddOnFeature>, canTalk: Boolean) = Exhibitor.EventExhibitor(
        basic, "event-summit", "B12",
        eventInfo = ExhibitorEventInfo(Bookmark.BookmarkState.NotBookmarked, canTalkToExhibitor = canTalk),
        addOnFeatures = addOns,
    )

    @Test
    fun chatNeedsTheAddOnTheRightToTalkAndASignedInUser() {
        val withAddOn = eventExhibitor(listOf(AddOnFeature.EXHIBITOR_CHAT), canTalk = true)

        assertTrue(ChatAvailabilityChecker(sessionStore(loggedIn = true)).isChatAvailable(withAddOn))
        // Same exhibitor, signed out.
        assertFalse(ChatAvailabilityChecker(sessionStore(loggedIn = false)).isChatAvailable(withAddOn))
        // Signed in and allowed to talk, but without the chat add-on.
        assertFalse(ChatAvailabilityChecker(sessionStore(loggedIn = true)).isChatAvailable(eventExhibitor(emptyList(), canTalk = true)))
        // Signed in with the add-on, but the exhibitor does not allow talking.
        assertFalse(
            ChatAvailabilityChecker(sessionStore(loggedIn = true))
                .isChatAvailable(eventExhibitor(listOf(AddOnFeature.EXHIBITOR_CHAT), canTalk = false)),
        )
    }

    @Test
    fun contactRowsComeInOrderAndBlankOnesAreLeftOut() {
        val generator = ContactDetailsGenerator(IntentCreator(), AddressFormatter())
        // The website is blank, so it gets no row; phone, email and address each get one.
        val info = ExhibitorInfo(
            "Acme", null, website = " ", email = "hello@acme.test", phoneNumbers = listOf("+33 1 23"),
            address = Address2("1 Rue X", "Paris", null, "75001", "France"),
        )

        // Not null here because at least one row exists.
        val rows = generator.createContactDetails(info)!!.items

        // Phone comes before email, although the constructor takes email first, so the order is
        // the generator's.
        assertEquals(listOf(SectionType.PHONE, SectionType.EMAIL, SectionType.ADDRESS), rows.map { it.iconRes })
        // The phone row links to a dial intent.
        assertEquals(Intent.ACTION_DIAL, rows[0].forceLink!!.action)
        // Street, then postal code and city, then country; the null part is left out.
        assertEquals("1 Rue X, 75001 Paris, France", rows[2].text)
        // With nothing to show, the result is null, not an empty section.
        assertNull(generator.createContactDetails(ExhibitorInfo("Acme", null)))
    }
}
