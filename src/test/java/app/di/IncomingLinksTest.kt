/*
 * Exercises the app's entry points for links and notifications. Each link becomes an ACTION_VIEW
 * intent limited to the app's package, and the package manager resolves it, so the manifest's
 * intent filters decide which activity opens. The helpers share one polling loop, await, which
 * drains the main looper until a value appears. next builds whatever activity another activity
 * started. texts reads both classic TextViews and Compose semantics text. setUp sets the base URL
 * property before each test, and tearDown clears it and closes the backend.
 */
package app.di

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import appconfig.AppConfig
import backend.Backend
import com.dravono.apps.android.notification.SystemNotificationDisplayer
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.ui.base.NotificationNavigator
import com.dravono.apps.core.ui.utils.DeeplinkGenerator
import com.dravono.apps.legacy.phone.SignupOnboardingActivity
import java.net.URI
import notification.PushNotification
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A link opened from outside reaches the activity whose intent filter takes it (the manifest), as
 * ACTION_VIEW, and leads to its screen.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingLinksTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    // The app's web host is its server's (AppConfig.host)
    private val web get() = "https://" + URI(backend.baseUrl).authority

    @Before
    fun setUp() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun signIn() {
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
    }

    /**
     * setPackage limits resolution to this app, so no other installed handler can be chosen.
     */
    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)

    /** Opens [link] as the system does: the package manager picks the activity. */
    private fun launch(link: String): ActivityController<Activity> {
        val intent = view(link)
        // resolveActivity returns null when no filter matches, and the !! turns that into a test
        // failure.
        val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // setClassName makes the intent explicit, as it is once the system has resolved it.
        return Robolectric.buildActivity(type, intent.setClassName(context, name)).setup()
    }

    private fun open(link: String): Activity = launch(link).get()

    /** The activity that [from] starts next, started. */
    private fun next(from: Activity): Activity {
        // Looks at the activity's started intents first, then the application's, since a start may
        // go through either context.
        val intent = await { shadowOf(from).nextStartedActivity ?: shadowOf(context).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Runs up to 500 rounds of 10 ms, about 5 seconds plus idle time. Returns the first non-null
     * value, or throws.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        error("not there in time")
    }

    private fun awaitTexts(activity: Activity, vararg expected: String) {
        // Waits until every expected string is among the shown texts. On timeout, await's error is
        // replaced by an assertion that lists what was shown.
        runCatching { await { texts(activity.window.decorView).toList().takeIf { shown -> expected.all { it in shown } } } }
            .onFailure { assertTrue(texts(activity.window.decorView).toList().toString(), false) }
    }

    @Test
    fun theSignUpLinkWithKeyAndSecretOpensTheOnboardingSignedIn() {
        // The cast fails if the link resolves to any other activity.
        val activity = open("$web/signup?key=ben-key&secret=ben-secret") as SignupOnboardingActivity

        // Registering with the keys sets a new password: the password page comes first.
        await { activity.findViewById<View>(com.dravono.apps.android.R.id.passwordInput)?.takeIf { it.isShown } }
        // The key and secret in the link's query are what sign the user in, since signIn() is not
        // called here.
        assertTrue(activity.accessRepository.isLoggedIn())
    }

    @Test
    fun anEventLinkOpensTheEventsHome() {
        signIn()
        val activity = open("$web/event/robotics-summit")

        assertEquals(MainActivity::class.java, activity.javaClass)
        awaitTexts(activity, "Robotics Summit", "Two days on automation.")
    }

    @Test
    fun sessionAndProductLinksOpenTheirPages() {
        signIn()
        // launch keeps the controller, so a later intent can be delivered to the same activity.
        val main = launch("$web/event/robotics-summit/planning/planning-keynote")
        awaitTexts(next(main.get()), "Opening keynote")
        // A link to the running activity comes to its onNewIntent.
        main.newIntent(view("$web/event/robotics-summit/product/product-arm"))
        // next then picks up the activity that onNewIntent started.
        awaitTexts(next(main.get()), "Robot arm")
    }

    @Test
    fun aLinkToAViewOfTheEventOpensThatView() {
        signIn()
        // The activity the link opens starts the list screen whose texts are awaited.
        awaitTexts(next(open("$web/event/robotics-summit/plannings/view-summit-agenda")), "Opening keynote")
    }

    @Test
    fun aLinkToACommunitysSessionsViewOpensIt() {
        signIn()
        awaitTexts(next(open("$web/c/trade-fairs/plannings/cview-trade-talks")), "Port automation replay")
    }

    @Test
    fun theAppsOwnLinksOpenAnEventByItsIdAndTheNotificationsTab() {
        signIn()
        // A message notification's event link
        val link = DeeplinkGenerator(AppConfig(context)).createEventLink("event-summit")
        // createIntentWithUri hands the generated link straight to MainActivity, without intent
        // resolution.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntentWithUri(context, Uri.parse(link)))
            .setup()
        awaitTexts(main.get(), "Robotics Summit", "Two days on automation.")

        // An in-app notification without a link of its own, over the running activity
        NotificationNavigator(IntentNavigator(), AppConfig(context))
            .openNotification(main.get(), PushNotification("1", "Hello", null, null, null))
        // The intent the notification started is delivered back to the same running activity as a
        // new intent.
        main.newIntent(shadowOf(main.get()).nextStartedActivity)
        // Passes once the current nav destination is the first tab's.
        await { main.get().navController.currentDestination?.id?.takeIf { it == ViewIds.firstTabDestination } }
    }

    @Test
    fun eachShownPushNotificationOpensTheAppWithItsOwnId() {
        // No sign-in is needed, because only the displayer and the notification manager's shadow
        // are used.
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val displayer = SystemNotificationDisplayer(context, manager)
        displayer.show(PushNotification("1", "Hello", "First", null, null), null)
        displayer.show(PushNotification("2", "Again", "Second", null, null), null)
        // Maps each posted notification's title to the notification_id extra of the intent saved
        // in its pending intent. If both notifications shared one intent, both titles would map to
        // the same id.
        val opened = shadowOf(manager).allNotifications.associate {
            it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString() to shadowOf(it.contentIntent).savedIntent.getStringExtra("notification_id")
        }
        assertEquals(mapOf("Hello" to "1", "Again" to "2"), opened)
    }

    private fun texts(view: View): Sequence<String> = sequence {
        // Classic TextViews count only while shown.
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewRootForTest) {
            // Compose roots are read through their semantics tree level by level. A node with
            // several text parts has them joined with spaces.
            val nodes = generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                level.flatMap { it.children }.takeIf { it.isNotEmpty() }
            }.flatten()
            yieldAll(nodes.mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } })
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
