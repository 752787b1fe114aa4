/*
 * Robolectric tests that open person pages in PeopleCarouselActivity against a Backend started
 * from a sample JSON file, plus one test that binds a GeneralCardViewHolder on its own. Each
 * activity test points ApiSettings.BASE_URL_PROPERTY at the backend and builds the intent with
 * IntentNavigator. It then creates the activity, signs in through its accessRepository, and only
 * then starts, resumes and shows it. Results arrive asynchronously, so the tests poll. Each round
 * idles the main looper, searches the View tree (views, texts) or the Compose semantics trees
 * reached through ViewRootForTest, and sleeps briefly. tearDown closes the backend and clears the
 * property after every test.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.people.PeopleCarouselActivity
import java.nio.file.Path
import androidx.recyclerview.widget.RecyclerView
import app.people.ItemImage
import app.people.User
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.bravano.BravanoActivity
import android.graphics.Color
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.people.recycler.GeneralCardViewHolder
import app.theme.AppColoring
import com.dravono.apps.feature.people.person.GeneralSection
import java.lang.reflect.Proxy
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
    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly started
     * backend, which tearDown closes.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        // System properties are JVM-wide, so clearing this one keeps the closed backend's URL from
        // reaching later tests.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPersonOpenedByTheNavigatorShowsTheirProfile() {
        // Set before the activity is built, so the URL is already in place for everything the
        // activity creates.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), "user-ben")
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        // The repository is taken from the created but not yet started activity, and blockingAwait
        // waits for sign-in to finish, so the page's first load after start runs signed in.
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        // Polls up to 300 rounds: idle runs the main looper's pending work, and the sleep gives
        // background threads time to deliver. Because repeat is inline, the return leaves the
        // whole test as soon as the expected name is shown.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity.window.decorView).any { it == "Ben Okafor" }) return
            Thread.sleep(10)
        }
        // Reached only when the name never appeared: an always-failing assertion whose message
        // lists every shown text.
        assertTrue(texts(activity.window.decorView).toList().toString(), false)
    }

    @Test
    fun aPersonsPageShowsTheExhibitorsTheyAreAMemberOfAndOneOpensItsPage() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // A person item in an event context that carries only a first and last name in its image
        // data; the other fields are null.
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
            // The header is found by its exact text among shown TextViews, and its parent
            // ViewGroup is taken as the whole card, so the exhibitor grid must share that parent.
            card = views(activity.window.decorView).filterIsInstance<TextView>()
                .firstOrNull { it.isShown && it.text.toString() == "Exhibitors" }?.parent as? ViewGroup
            if (card != null) return@repeat
            // While the card is missing, every RecyclerView is scrolled down by 300 pixels so that
            // rows further down get laid out and bound.
            views(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 300) }
            Thread.sleep(10)
        }
        // If no card was found, error fails with the shown texts; otherwise the exhibitor's name
        // is looked up only inside the card.
        val name = views(card ?: error(texts(activity.window.decorView).toList().toString()))
            .filterIsInstance<TextView>().first { it.text.toString() == "Northwind Labs" }
        // Walks up from the name TextView through its parents to the first clickable view and
        // clicks it; first throws if no ancestor is clickable.
        generateSequence<View>(name) { it.parent as? View }.first { it.isClickable }.performClick()

        // The shadow records started activities, and the click must have launched BravanoActivity.
        assertEquals(BravanoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theHeadersVideoCallButtonStartsACall() {
        // No backend is used here: a plain ComponentActivity is set up through resume to host the
        // view holder directly.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The holder's parent is set as the content view so the item view is inside a window when
        // it is bound.
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val calls = mutableListOf<String>()
        // A dynamic proxy implements every callback by appending the invoked method's name to
        // calls, so the final assertion sees exactly which callbacks fired and how often.
        val callbacks = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeneralCardViewHolder.GeneralCardCallbacks::class.java)) { _, method, _ ->
            calls += method.name
        } as GeneralCardViewHolder.GeneralCardCallbacks
        val holder = GeneralCardViewHolder.create(parent, callbacks)
        parent.addView(holder.itemView)
        // A connected person with no meeting to book: "Message" with the video call's icon button beside it.
        holder.bind(GeneralSection("Ada", "Lindqvist", null, null, null, null, null, null, messageVisible = true, connectVisible = false),
            AppColoring(Color.BLUE, Color.GREEN, Color.BLACK))
        // Idling lets the bound content compose before its semantics are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Collects every semantics node of each Compose root, level by level. generateSequence
        // starts with the root alone, each next level is the previous level's children, and it
        // stops at the first empty level. For a root with children a and b, each with one child,
        // the levels are [root], [a, b], [a1, b1], flattened to five nodes.
        val nodes = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten() }
        // In the unmerged tree the text sits on its own node, so the button is reached by walking
        // up from it.
        val message = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Message" } == true }
        // The nearest ancestor carrying an OnClick action is taken as the Message button.
        val button = generateSequence(message) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Only the click-enabled children of that button's parent count as the row of buttons.
        val buttons = button.parent!!.children.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The button right after Message in that row is taken as the video call icon and its
        // OnClick is invoked directly, so the test depends on this order.
        buttons[buttons.indexOfFirst { it.id == button.id } + 1].config[SemanticsActions.OnClick].action!!.invoke()

        // Only the video call callback may have fired, and only once.
        assertEquals(listOf("onVideoCallClick"), calls)
    }

    @Test
    fun theHeadersPictureIsRoundBesideTheConnectionStatus() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), "user-ben")
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        var initials: SemanticsNode? = null
        // Up to 300 rounds, each advancing the paused main looper's clock by 20 ms so that delayed
        // work runs too, unlike the plain idle used elsewhere.
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // measureAndLayoutForTest brings layout up to date, so the bounds read after the loop
            // are current.
            val nodes = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().onEach { it.measureAndLayoutForTest() }
                .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                    level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten() }.toList()
            initials = nodes.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "BO" } == true }
            // The loop stops early only when both the initials and the Connected status are
            // present; initials keeps its last value either way.
            if (initials != null && nodes.any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Connected" } == true }) break
            Thread.sleep(10)
        }
        // Ada and Ben are connected: the status shows beside a picture of its own size, which left it no room when it took the row.
        val picture = initials!!.parent!!.boundsInRoot
        // Passes when the bounds are square and narrower than 160, with the bounds' text as the
        // failure message.
        assertTrue(picture.toString(), picture.width == picture.height && picture.width < 160f)
    }

    @Test
    fun aReceivedRequestIsAcceptedOnTheRequestersPage() {
        // Dana asked Ben to connect: her page, opened as the notifications tab opens it, shows the request's card.
        val activity = openAsBen("user-dana")
        // click waits until the label is shown, then clicks it.
        click(activity, "Accept")
        // The accepted request reloads the page, whose header now shows the two connected.
        repeat(300) {
            // Each round searches the semantics trees level by level, as above, and returns from
            // the test once a Connected text appears.
            shadowOf(Looper.getMainLooper()).idle()
            val nodes = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
                .flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                    level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten() }
            if (nodes.any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Connected" } == true }) return
            Thread.sleep(10)
        }
        // Reached only after all 300 rounds passed without the status.
        assertTrue("the page never showed the connection", false)
    }

    @Test
    fun aDeclinedRequestLeavesTheRequestersPage() {
        // Declines on a freshly opened page of the same person.
        click(openAsBen("user-dana"), "Decline")
        // A fixed 300 rounds of idling and sleeping, with no exit condition, giving the decline
        // time to reach the backend before the page is opened again.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Opened again, the page has no request to answer: the stand-in stored the decline.
        val again = openAsBen("user-dana")
        // The name showing marks the reopened page as loaded.
        waitForText(again, "Dana Ferreira")
        // 100 more rounds give a request card, if any, time to appear before its absence is
        // asserted.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails, listing the shown texts, if a Decline label is still shown.
        assertTrue(texts(again.window.decorView).toList().toString(), "Decline" !in texts(again.window.decorView))
    }

    /**
     * Uses the same opening order as the tests above: base URL, intent, create, blocking sign-in,
     * then start, resume and visible.
     */
    private fun openAsBen(userId: String): PeopleCarouselActivity {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), userId)
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    /**
     * Returns the first shown TextView whose text equals the given one exactly, polling up to 300
     * rounds; the return inside let leaves the function at once. Otherwise it fails with the shown
     * texts.
     */
    private fun waitForText(activity: PeopleCarouselActivity, text: String): TextView {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }?.let { return it }
            Thread.sleep(10)
        }
        error(texts(activity.window.decorView).toList().toString())
    }

    private fun click(activity: PeopleCarouselActivity, label: String) = waitForText(activity, label).performClick()

    /**
     * Yields the view and then all of its descendants depth-first in child order, hidden ones
     * included.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /**
     * Only shown TextViews yield text. Since isShown also checks ancestors, nothing under a hidden
     * group is yielded, though the walk still enters it.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }
}
