/*
 * Exercises profile editing against the sample backend through three flows that all start from the
 * user's own person-carousel page. Each flow finds the EDIT control in the Compose semantics,
 * clicks it, and builds the editor activity from the intent that the page started. The first flow
 * edits a first name and checks that a reopened page shows the new full name. The second switches
 * the editor's pager to the bio page and edits an event custom field. The third opens the
 * dial-code list and picks a country by search. The helpers walk the view tree, read TextView and
 * Compose texts, and poll the main looper until a condition holds, failing with everything shown.
 */
package app.di

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import app.people.ItemImage
import app.people.User
import backend.Backend
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.android.R
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.edit.EditProfileActivity
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user edits their own profile (and their custom fields in an event) from their person page, saves it, and the page shows the change. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theUsersOwnProfileIsEditedAndSaved() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val page = openOwnPage()
        waitFor(page) { semantics(page).any { it.text() == "EDIT" } }
        click(semantics(page).first { it.text() == "EDIT" })

        // Robolectric records the started intent instead of launching it. The intent must name the
        // editor before the editor is built by hand from it.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, intent.component?.className)
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        waitFor(editor) { semantics(editor).any { it.text() == "Ben" } }
        // The first node whose text is the current first name is taken as the name field, and its
        // SetText action replaces the text. The ?.invoke does nothing if the action is absent.
        semantics(editor).first { it.text() == "Ben" }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString("Benjamin"))
        // The page hands the names on once typing rests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Save is a toolbar menu item, so it is clicked through the activity's shadow.
        shadowOf(editor).clickMenuItem(R.id.action_save_profile)
        waitFor(editor) { editor.isFinishing }
        // The editor must not just close; it must also set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // A second page is built and logged in again. waitFor fails, listing every visible text,
        // if the new full name never appears.
        val reopened = openOwnPage()
        waitFor(reopened) { texts(reopened.window.decorView).any { it == "Benjamin Okafor" } }
    }

    @Test
    fun theUsersCustomFieldInAnEventIsEditedFromTheirPageAndSaved() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val page = openOwnEventPage()
        waitFor(page) { semantics(page).any { it.text() == "EDIT" } }
        click(semantics(page).first { it.text() == "EDIT" })

        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The event's fields are on the bio page.
        views(editor.window.decorView).filterIsInstance<ViewPager2>().first().currentItem = 1
        waitFor(editor) { texts(editor.window.decorView).any { it == "Interests" } }
        // The label must be shown, so that a hidden view with the same text elsewhere in the tree
        // is not picked.
        val label = views(editor.window.decorView).first { it is TextView && it.isShown && it.text.toString() == "Interests" }
        // Walks up from the label's parent and takes the first ancestor that contains an EditText
        // as the field's row; that EditText is the field. firstNotNullOf fails if no ancestor has
        // one.
        val interests = generateSequence(label.parent as? View) { it.parent as? View }
            .firstNotNullOf { row -> views(row).filterIsInstance<EditText>().firstOrNull() }
        interests.setText("Grippers")
        // Advances the main looper's clock by 400 ms so that delayed work posted by the text
        // change runs before the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        shadowOf(editor).clickMenuItem(R.id.action_save_profile)
        waitFor(editor) { editor.isFinishing }

        val reopened = openOwnEventPage()
        // The saved value may appear as Compose text or in a TextView, so either one is accepted.
        waitFor(reopened) { semantics(reopened).any { it.text() == "Grippers" } || texts(reopened.window.decorView).contains("Grippers") }
    }

    @Test
    fun aPhoneNumbersCountryIsPickedFromTheDialCodeList() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val page = openOwnPage()
        waitFor(page) { semantics(page).any { it.text() == "EDIT" } }
        click(semantics(page).first { it.text() == "EDIT" })
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val pager = views(editor.window.decorView).filterIsInstance<ViewPager2>().first()
        // itemCount - 1 selects the pager's last page. adapter!! relies on setup() having attached
        // the pager's adapter.
        pager.currentItem = pager.adapter!!.itemCount - 1

        // The dial code left of the mobile number opens the list; its search narrows it to France.
        val dialCode = Regex(".+ \\+\\d+")
        waitFor(editor) { semantics(editor).any { it.text()?.matches(dialCode) == true } }
        // The target code must not already be selected; otherwise the final wait would pass
        // without any pick.
        assertTrue(semantics(editor).none { it.text()?.endsWith(" +33") == true })
        click(semantics(editor).first { it.text()?.matches(dialCode) == true })
        // The dialog's search field is the node that has SetText and empty text. Waiting for it
        // ensures the dialog is open.
        waitFor(editor) { dialogSemantics().any { it.config.getOrNull(SemanticsActions.SetText) != null && it.text() == "" } }
        dialogSemantics().first { it.config.getOrNull(SemanticsActions.SetText) != null && it.text() == "" }
            .config[SemanticsActions.SetText].action?.invoke(AnnotatedString("France"))
        waitFor(editor) { dialogSemantics().any { it.text() == "+33" } }
        click(dialogSemantics().first { it.text() == "+33" })

        // A dial-code label in the editor that ends in " +33" shows that the pick was applied.
        waitFor(editor) { semantics(editor).any { it.text()?.endsWith(" +33") == true } }
    }

    /** The semantics of the window shown last: the dialog. */
    private fun dialogSemantics(): Sequence<SemanticsNode> {
        // WindowManagerGlobal is hidden from the SDK, so its instance and its private mViews list
        // of window roots are read by reflection. The last entry is taken as the newest window.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views(roots.last() as View).filterIsInstance<ViewRootForTest>().flatMap { root ->
            generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                level.flatMap { it.children }.takeIf { it.isNotEmpty() }
            }.flatten()
        }
    }

    /**
     * The user's own page in an event context. The person item carries the event, which the
     * custom-field test needs. As in openOwnPage, the login is awaited between create and start.
     */
    private fun openOwnEventPage(): Activity {
        val ben = User.PersonItemWithDetails("eventperson-ben-summit", "user-ben", PersonContext.Event("event-summit"),
            ItemImage("Ben", "Okafor", null, null, null), null)
        val intent = IntentNavigator().createUserProfileIntent(RuntimeEnvironment.getApplication(), ben)
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    /**
     * The user's own page, opened by user id alone with no event context.
     */
    private fun openOwnPage(): Activity {
        val intent = IntentNavigator().createUserIntent(RuntimeEnvironment.getApplication(), "user-ben")
        val controller = Robolectric.buildActivity(PeopleCarouselActivity::class.java, intent).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        return controller.start().resume().visible().get()
    }

    /**
     * Polls for up to 400 rounds of idle followed by a 10 ms sleep, and returns as soon as the
     * condition holds. On timeout it fails with every shown TextView text followed by every
     * semantics text.
     */
    private fun waitFor(activity: Activity, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue(texts(activity.window.decorView).toList().toString() + semantics(activity).map { it.text() }.toList(), false)
    }

    private fun click(node: SemanticsNode) {
        // Clicks the nearest node, either this one or an ancestor, that has OnClick. Text nodes
        // often sit inside a clickable parent. firstNotNullOf fails if no node has OnClick.
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action?.invoke()
    }

    /**
     * Yields the given view and then, depth-first, every view beneath it, parents before children.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun texts(view: View): Sequence<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun semantics(activity: Activity): Sequence<SemanticsNode> =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { root ->
                generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
                    level.flatMap { it.children }.takeIf { it.isNotEmpty() }
                }.flatten()
            }

    /**
     * Reads Text, with its parts joined by spaces, and falls back to EditableText so text fields
     * match by their content. Returns null if neither is set.
     */
    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: config.getOrNull(SemanticsProperties.EditableText)?.text
}
