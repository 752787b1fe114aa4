package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.people.PeopleCarouselActivity
import java.nio.file.Path
import androidx.recyclerview.widget.RecyclerView
import app.people.ItemImage
import app.people.User
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.bravano.BravanoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A person opened through the app's navigator shows their profile page, with the exhibitors they are a member of. */
@RunWith(RobolectricTestRunner::class)
class PersonPageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPersonOpenedByTheNavigatorShowsTheirProfile() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), "user-ben")
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity.window.decorView).any { it == "Ben Okafor" }) return
            Thread.sleep(10)
        }
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    @Test
    fun aPersonsPageShowsTheExhibitorsTheyAreAMemberOfAndOneOpensItsPage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val ada = User.PersonItemWithDetails("eventperson-ada-summit", "user-ada", PersonContext.Event("event-summit"),
            ItemImage("Ada", "Lindqvist", null, null, null), null)
        val intent = IntentNavigator().createUserProfileIntent(RuntimeEnvironment.getApplication(), ada)
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        // The card's header, then the exhibitor's name in its grid.
        var card: ViewGroup? = null
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            card = views(activity.window.decorView).filterIsInstance<TextView>()
                .firstOrNull { it.isShown && it.text.toString() == "Exhibitors" }?.parent as? ViewGroup
            if (card != null) return@repeat
            views(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 300) }
            Thread.sleep(10)
        }
        val name = views(card ?: error(texts(activity.window.decorView).toList().toString()))
            .filterIsInstance<TextView>().first { it.text.toString() == "Northwind Labs" }
        generateSequence<View>(name) { it.parent as? View }.first { it.isClickable }.performClick()

        assertEquals(BravanoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
