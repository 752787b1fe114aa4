/*
 * Checks that an exhibitor's page shows its phone, website and e-mail, and that each starts the
 * matching intent. The page intent comes from the app's IntentNavigator; BravanoActivity is
 * created first so its repository can log in before start, resume and visible run. Shown TextViews
 * are polled for the phone text, then the phone view is clicked and the link spans of the website
 * and e-mail texts are invoked, each started intent being read in turn from the activity's shadow.
 */
package app.di

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.bravano.BravanoActivity
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An exhibitor's page shows its contact card (phone, website, e-mail), and each row opens its app. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorContactTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theContactCardCallsMailsAndOpensTheWebsite() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createExhibitorIntent(
            RuntimeEnvironment.getApplication(), "exhibitor-northwind", ContentContext.Event("event-summit"),
        )
        val controller = Robolectric.buildActivity(BravanoActivity::class.java, intent).create()
        // Login runs after create(), which makes the repository reachable, and before start(),
        // resume() and visible() bring the page up.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()
        val root = activity.window.decorView
        var phone: TextView? = null
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls up to 300 times, idling the main looper and sleeping 10 ms between tries,
            // until the phone text is shown.
            phone = views(root).firstOrNull { it.text.toString() == "+46 8 123 45 67" }
            if (phone != null) return@repeat
            Thread.sleep(10)
        }
        // If the phone is never found, the failure message lists every shown text, which tells
        // what the page rendered instead.
        assertNotNull(views(root).map { it.text.toString() }.toList().toString(), phone)

        phone!!.performClick()
        // nextStartedActivity removes and returns the oldest started intent, so each read sees the
        // intent from the click just before it.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number is expected URI-encoded in the tel: data, with Uri.encode escaping its plus
        // sign and spaces.
        assertEquals("tel:" + Uri.encode("+46 8 123 45 67"), dial.dataString)

        val website = views(root).first { it.text.toString() == "https://northwind.example" }
        // Website and e-mail are links inside the text: urls holds their URLSpans, single()
        // requires exactly one per view, and its onClick starts the intent.
        website.urls.single().onClick(website)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://northwind.example", web.dataString)

        val email = views(root).first { it.text.toString() == "hello@northwind.example" }
        email.urls.single().onClick(email)
        assertEquals("mailto:hello@northwind.example", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * Yields only shown TextViews but still descends into every ViewGroup, so a shown text under a
     * hidden parent is still skipped only if it is not shown itself.
     */
    private fun views(view: View): Sequence<TextView> = sequence {
        if (view is TextView && view.isShown) yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
