/*
 * Checks that the two see-all lists reached from the notifications tab show a requester's name,
 * with one test per list. Both tests go through showsInList. It signs in the given user against a
 * local backend, opens the main activity and selects a bottom navigation tab. It then finds the
 * notifications fragment among all nested fragments, navigates with the given directions, and
 * polls until a fragment of the reified type shows a text equal to the requester's name.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.android.ui.notification.NotificationNavDirections
import com.dravono.apps.android.ui.notification.NotificationsFragment
import com.dravono.apps.android.ui.notification.request.connection.ConnectionRequestsFragment
import com.dravono.apps.android.ui.notification.request.meeting.MeetingRequestsFragment
import com.dravono.apps.core.data.graphql.ApiSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notifications tab's "see all" lists show the user's pending connection requests and meeting invitations. */
@RunWith(RobolectricTestRunner::class)
class SeeAllRequestListsTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun seeAllListsThePendingConnectionRequests() =
        showsInList<ConnectionRequestsFragment>("ada", NotificationNavDirections.alternativeAction(), "Ben Okafor")

    @Test
    fun seeAllListsTheMeetingInvitations() =
        showsInList<MeetingRequestsFragment>("ben", NotificationNavDirections.meetingRequests(), "Ada Lindqvist")

    /**
     * Inline with a reified T so that filterIsInstance<T> can test for the list fragment's class
     * at run time.
     */
    private inline fun <reified T : Fragment> showsInList(user: String, seeAll: NavDirections, requester: String) {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("$user-key", "$user-secret").blockingAwait()
        val intent = IntentNavigator().openDefault(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Idled so the activity's start-up work runs before the tab is selected.
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = ViewIds.firstTabItem
        // Idling after the selection lets the tab's fragments be created before they are searched.
        shadowOf(Looper.getMainLooper()).idle()
        val tab = fragments(activity.supportFragmentManager).filterIsInstance<NotificationsFragment>().first()
        // Navigates with the notifications fragment's own controller, so the list opens inside
        // that tab's host.
        NavHostFragment.findNavController(tab).navigate(seeAll)

        // 300 rounds with 10 ms sleeps wait at least 3 s. The fragment is looked up again each
        // round because it may appear later.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()
            // True only when the fragment exists, has a view, and one of its shown texts equals
            // the requester exactly.
            if (list?.view?.let { requester in texts(it) } == true) return
            Thread.sleep(10)
        }
        // Fails with every shown text in the window, to show what was on screen.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    /**
     * Each fragment comes before its children, searched depth first through the child managers, so
     * fragments nested in hosts are found too.
     */
    fun fragments(manager: FragmentManager): Sequence<Fragment> =
        manager.fragments.asSequence().flatMap { sequenceOf(it) + fragments(it.childFragmentManager) }

    fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
