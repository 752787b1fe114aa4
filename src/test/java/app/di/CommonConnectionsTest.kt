/*
 * Builds a backend whose data adds accepted connection requests from Dana to both Ada and Ben,
 * then opens Ben's profile page signed in as Ada. When the profile's fragment appears, the test
 * navigates once to the common connections page, as its card's "see all" would. It then polls the
 * adapter of that page's fragment until it lists people, and expects Dana alone. `find` and
 * `fragments` search the fragment tree, including child fragments, for a fragment of a given type.
 */
package app.di

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.people.PersonModel
import app.people.list.ListItem
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.PeopleNavDirections
import com.dravono.apps.feature.people.connection.CommonConnectionsFragment
import com.dravono.apps.feature.people.person.PersonFragment
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A person's common connections page, opened from their profile page, lists the contacts shared with the viewer. */
@RunWith(RobolectricTestRunner::class)
class CommonConnectionsTest {
    /**
     * Starts from the altered copy of the sample data written by
     * `dataWithDanaConnectedToAdaAndBen`, so Dana is a shared contact of the two.
     */
    private val backend = Backend.start(dataWithDanaConnectedToAdaAndBen())

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theCommonConnectionsOfAPersonListTheSharedContacts() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), "user-ben")
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        // The viewer is Ada, who looks at Ben's page; the common connections are those the two
        // share.
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        var opened = false
        var names = emptyList<String>()
        // Up to 300 passes, about 10 ms apart; each pass idles the main looper so that loading and
        // navigation can go on.
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            // The flag keeps navigation to one call; navigating on every pass would push the page
            // again and again.
            if (!opened) {
                // The person page's "see all" of its common connections card.
                find<PersonFragment>(activity.supportFragmentManager)?.let {
                    NavHostFragment.findNavController(it).navigate(PeopleNavDirections.actionCommonConnections("user-ben"))
                    opened = true
                }
            }
            // Stays empty until the fragment exists and its adapter holds person items, which
            // keeps the loop going.
            names = find<CommonConnectionsFragment>(activity.supportFragmentManager)?.getAdapter()?.items
                ?.filterIsInstance<ListItem.Person<PersonModel>>()
                ?.map { it.getProfile().itemImage.displayName() }.orEmpty()
            if (names.isNotEmpty()) break
            Thread.sleep(10)
        }
        // Only Dana is expected, so any other shared contact from the sample data would fail this.
        assertEquals(listOf("Dana Ferreira"), names)
    }

    /**
     * The first fragment of type F in a depth-first walk, or null.
     */
    private inline fun <reified F : Fragment> find(manager: FragmentManager): F? = fragments(manager).filterIsInstance<F>().firstOrNull()

    private fun fragments(manager: FragmentManager): Sequence<Fragment> = manager.fragments.asSequence().flatMap {
        // Walks into child fragments only when the fragment is added; the child fragment manager
        // of an unattached fragment throws IllegalStateException.
        sequenceOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptySequence()
    }

    private fun dataWithDanaConnectedToAdaAndBen(): Path {
        val data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data/sample.json"))).asJsonObject
        for (user in listOf("user-ada", "user-ben")) {
            // An accepted request from Dana to each user in turn, both under `event-expo`.
            data.getAsJsonArray("connectionRequests").add(JsonParser.parseString(
                """{"id": "request-dana-$user", "event": "event-expo", "sender": "user-dana", "receiver": "$user",
                "requestedAt": "2024-10-03T09:00:00Z", "status": "ACCEPTED", "answeredAt": "2024-10-03T10:00:00Z"}""",
            ))
        }
        // Written to a temp file because `Backend.start` takes a path.
        return Files.createTempFile("common-connections", ".json").also { Files.writeString(it, data.toString()) }
    }
}
