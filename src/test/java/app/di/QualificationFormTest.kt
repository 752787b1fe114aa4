/*
 * Drives the qualification form screen end to end against a local backend. Each test signs in,
 * opens the form from a connection intent, and taps Compose nodes found through the semantics
 * tree. The first test then reads the saved answers back through a fresh GraphQL client. The
 * file-level helpers work on the activity's Compose roots: nodes walks the unmerged semantics tree
 * level by level, and idle advances the main looper and re-lays out each root until a predicate
 * over the node texts holds. The helpers are internal, so other tests in the package reuse them.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.survey.question.FormReply
import app.survey.question.ReplyMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import com.dravono.apps.feature.qualifiers.QualificationFormActivity
import fields.FormField
import fields.SelectedOption
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The lead qualification form of a connection, as a person's page opens it: Ada answers Northwind's
 * form about Ben and saves it, and the server keeps the answer.
 */
@RunWith(RobolectricTestRunner::class)
class QualificationFormTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The Robolectric application, used only to build the form's intent.
     */
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theFormsAnswersAreSavedForTheConnection() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ada-key", "ada-secret").blockingAwait()
        // Opens the form for Ben in event-summit, and the activity reads its target from this
        // intent.
        val intent = IntentNavigator().createConnectionIntent(context, PersonRowEvent.SingleEvent("event-summit"), "user-ben")
        val form = Robolectric.buildActivity(QualificationFormActivity::class.java, intent).setup().get()
        // Waits until the option label is in the semantics tree, so the form has loaded from the
        // backend before anything is tapped.
        idle(form) { "Grippers" in it }

        click(form, "Grippers")
        idle(form) { "Reset" in it }
        // Saving shows the button's endless loader until the screen closes.
        ShadowChoreographer.setPaused(true)
        click(form, "Save")
        // The predicate ignores the texts and watches isFinishing. idle returns early once the
        // activity finishes, or else after all its rounds, a case the next assert catches.
        idle(form) { form.isFinishing }
        assertTrue(form.isFinishing)

        // The token comes from a login mutation sent through ApolloClients.core(null), so the read
        // below is made as Ada.
        val apollo = ApolloClients.core {
            runBlocking {
                ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                    .dataOrThrow().loginWithSecret.authConnection.accessToken
            }
        }
        // Reads the saved answers through the repository the app's module builds. The single()
        // calls on qualifiers and forms assert there is exactly one of each for Ben.
        val answers = runBlocking { PeopleModule.wellaLixRepository(apollo, CommunityModule.basicEventDataConverter()).getPersonAnswers("event-summit", "user-ben") }
            .exhibitorMembers.qualifiers.single().forms.single().answers
        val interests = answers.filterIsInstance<FormField.MultiChoice>().single().question
        // Maps the stored selected option ids back to their labels, so the check is by the label
        // the user tapped.
        assertEquals(listOf("Grippers"), interests.definition.options.filter { option -> SelectedOption(option.id) in interests.selectedOptions }.map { it.label })
        // The person's page shows the answer by its option's label.
        assertEquals(listOf("Grippers"), (ReplyMapper().toReply(FormField.MultiChoice(interests)) as FormReply.ChoiceOrTextReply.ChoiceReply).values)
        // Closes the client before tearDown closes the backend.
        apollo.close()
    }

    @Test
    fun aSingleChoiceOptionIsPicked() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val intent = IntentNavigator().createConnectionIntent(context, PersonRowEvent.SingleEvent("event-summit"), "user-ben")
        val form = Robolectric.buildActivity(QualificationFormActivity::class.java, intent).setup().get()
        // Waits for the single-choice option to appear before tapping it.
        idle(form) { "Under 10k" in it }

        click(form, "Under 10k")
        // The answer shows the form's reset button.
        idle(form) { "Reset" in it }
        // Asserted separately because idle returns silently when its predicate never holds.
        assertTrue("Reset" in nodes(form).mapNotNull { text(it) }.toList())
    }
}

// The form's screen, as these tests drive it (ContactNoteTest too).
internal fun idle(activity: QualificationFormActivity, until: (List<String>) -> Boolean) {
    // 300 rounds of 20 ms looper time and a 10 ms real sleep allow up to 6 s of looper time and at
    // least 3 s of wall time. The loop just ends if the predicate never holds.
    repeat(300) {
        // Compose draws on the next frames: the clock moves on, and the tree is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // measureAndLayoutForTest forces Compose to lay out, so the semantics tree read next
        // reflects the latest state.
        roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
        // Only nodes that carry a Text property contribute a string.
        if (until(nodes(activity).mapNotNull { text(it) }.toList())) return
        // The real sleep lets work on other threads, such as network replies, arrive between
        // rounds.
        Thread.sleep(10)
    }
}

/** Taps the clickable node that holds [label]. */
internal fun click(activity: QualificationFormActivity, label: String) {
    // Takes the first clickable node that has the label anywhere in its subtree. Because nodes
    // walks top down, an outer clickable wins over an inner one, and first() throws if none
    // matches.
    val node = nodes(activity).first { SemanticsActions.OnClick in it.config && contains(it, label) }
    // Invokes the click action directly instead of sending touch events.
    node.config[SemanticsActions.OnClick].action!!()
    // Advances 20 ms of looper time so the click's effects start before the caller checks them.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/**
 * True when the node's own text, or any descendant's text, equals label exactly.
 */
internal fun contains(node: SemanticsNode, label: String): Boolean =
    text(node) == label || node.children.any { contains(it, label) }

/**
 * Null when the node has no Text; several pieces are joined with single spaces, so ["A", "B"]
 * gives "A B".
 */
internal fun text(node: SemanticsNode): String? =
    node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

/**
 * Collects every view that is a Compose test root, from this view and all its descendants, depth
 * first.
 */
internal fun roots(view: View): Sequence<ViewRootForTest> = sequenceOf(view).filterIsInstance<ViewRootForTest>() +
    ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { roots(group.getChildAt(it)) } } ?: emptySequence())

/**
 * generateSequence yields each level of the semantics tree as a list and stops at the first empty
 * level, so flatten gives breadth-first order within each root.
 */
internal fun nodes(activity: QualificationFormActivity): Sequence<SemanticsNode> = roots(activity.window.decorView).flatMap { root ->
    generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
        level.flatMap { it.children }.takeIf { it.isNotEmpty() }
    }.flatten()
}
