package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.people.PeopleCarouselActivity
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A person opened through the app's navigator shows their profile page. */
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

    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
