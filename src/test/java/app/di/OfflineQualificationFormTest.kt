/*
 * Seeds the app database with an offline event download that holds one exhibitor's single-question
 * text form. It saves a QR scan for a user, then drives OfflineScansActivity and the form activity
 * it starts through their Compose semantics trees. Once the answer is saved with the scan, it
 * signs in over Apollo, builds the user and lead-form repositories from the DI modules, runs the
 * scan's sync action, and reads the answers back from the server. The helpers share one pattern:
 * roots finds the Compose root views, nodes and inOrder flatten their semantics trees, and idle
 * moves the looper clock in steps while laying those roots out again.
 */
package app.di

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.data.prisario.OfflineErrorConverter
import app.data.prisario.TextAnswer
import app.scancode.AnswerItemsConverter
import app.scancode.ScanResultMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.PersonStatusChangeRepository
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.repository.sync.QualificationFormsSyncAction
import com.dravono.apps.core.data.repository.sync.SingleScanSyncAction
import com.dravono.apps.feature.scan.offline.details.OfflineScansActivity
import fields.FormField
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.file.Path
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ok.BaseData
import ok.ExhibitorData
import ok.ExhibitorMemberWithQualificationForm
import ok.ExhibitorMembersData
import ok.Form
import ok.OfflineWellaLixForms
import ok.TextQualifyingQuestion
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
 * The offline qualification form of a badge scanned offline: its answers are kept with the scan and
 * sent with it when it syncs.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineQualificationFormTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both databases are built per test instance from the Robolectric application context.
     */
    private val appDatabase = DataModule.appDatabase(context)
    private val database = DataModule.databaseFacade(DataModule.nonPurgeableDatabase(context), appDatabase)
    /**
     * The utility repository's work runs on Dispatchers.IO.
     */
    private val utility = UtilityRepository(database, Dispatchers.IO)

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theOfflineFormsAnswersAreKeptWithTheScan_andSentWhenItSyncs() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Northwind's lead form as the event's download kept it for offline use.
        runBlocking {
            // The offline download must be stored before the scan page opens, because the form is
            // read from it.
            appDatabase.offlineDao.saveEventInfo(
                OfflineWellaLixForms(
                    "event-summit",
                    ExhibitorMembersData(listOf(ExhibitorMemberWithQualificationForm(
                        ExhibitorData("exhibitor-northwind", "Northwind", "Labs", null),
                        Form("form-northwind-leads", listOf(TextQualifyingQuestion(BaseData("question-next-step", "Next step", true), null))),
                    ))),
                    ZonedDateTime.now(),
                ),
            )
        }
        // The saved scan's id is what the details page is opened with.
        val scan = runBlocking { utility.saveQrCode("user-ben", "event-summit") }
        val page = Robolectric.buildActivity(OfflineScansActivity::class.java, OfflineScansActivity.createIntent(context, scan.id))
            .setup().get()
        idle(page) { "Qualify lead" in it }
        click(page, "Qualify lead")
        // open checks that the launched intent targets this class, then starts and sets it up.
        val form = open(page, "com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationFormActivity")
        idle(form) { "Next step" in it }

        // The question's field is the first one after its label, in the order the form shows them.
        val inOrder = roots(form.window.decorView).flatMap { inOrder(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()
        // indexOfFirst returns -1 when the label is missing, and drop(-1) throws
        // IllegalArgumentException. The lookup uses inOrder because nodes walks the tree level by
        // level, not in display order.
        val field = inOrder.drop(inOrder.indexOfFirst { text(it) == "Next step" }).first { SemanticsActions.SetText in it.config }
        // Calls the field's SetText action as typing would. `!!` throws if the action is null.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("A demo"))
        idle(form) { "A demo" in it }
        // Saving shows the button's endless loader until the screen closes; a finished activity stays
        // alive here, so frames come only as the clock moves (else each frame asks for the next at once).
        ShadowChoreographer.setPaused(true)
        click(form, "Save")
        idle(form) { form.isFinishing }
        assertTrue(form.isFinishing)

        // getScans is subscribed on the io scheduler and blocked on. single fails unless exactly
        // one scan has this id.
        val stored = utility.getScans().subscribeOn(Schedulers.io()).blockingGet().single { it.id == scan.id }
        // The stored answers must hold one member with exactly this text reply.
        assertEquals(listOf(TextAnswer("question-next-step", "A demo")), stored.qualificationAnswers!!.members.single().replies)

        // Back online, signed in as Ada (a member of Northwind), the scan's sync sends the answers.
        val token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        val apollo = ApolloClients.core { token }
        val wellaLix = PeopleModule.wellaLixRepository(apollo, CommunityModule.basicEventDataConverter())
        val users = UserRepoModule.userRepository(
            database, StartModule.sessionManager(context), CoreApolloClient(apollo), apollo, scheduler.SchedulerProvider(),
            CommunityModule.basicEventDataConverter(), UserRepoModule.contactInfoScheduler(context), PersonStatusChangeRepository(),
        )
        // The sync runs on the io scheduler and is blocked on, so the server holds the answers
        // before they are read back.
        SingleScanSyncAction(users, utility, ScanResultMapper(OfflineErrorConverter()), QualificationFormsSyncAction(wellaLix, AnswerItemsConverter(), Dispatchers.IO))
            .sync(stored).subscribeOn(Schedulers.io()).blockingAwait()
        // The single() calls also check that there is exactly one qualifier with exactly one form.
        val answers = runBlocking { wellaLix.getPersonAnswers("event-summit", "user-ben") }.exhibitorMembers.qualifiers.single().forms.single().answers
        assertEquals("A demo", answers.filterIsInstance<FormField.ShortText>().single().baseFieldWithAnswer.content)
        apollo.close()
    }

    /** Starts the activity that [from] opened, which must be of [className]. */
    private fun open(from: Activity, className: String): Activity {
        // lateinit, because the intent is assigned only once an activity has been started.
        lateinit var intent: Intent
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // nextStartedActivity is null until the activity starts one, and `?: return@repeat`
            // moves on to the next round. Reading it also removes the intent from the shadow's
            // queue.
            intent = shadowOf(from).nextStartedActivity ?: return@repeat
            assertEquals(className, intent.component?.className)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(className) as Class<Activity>
            return Robolectric.buildActivity(type, intent).setup().get()
        }
        // Reached only after 300 rounds with no activity started.
        throw AssertionError("$className was not opened")
    }

    /**
     * Returns the last texts it collected even when the predicate never held, so callers either
     * assert on them or ignore them.
     */
    private fun idle(activity: Activity, attempts: Int = 300, until: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        for (attempt in 0 until attempts) {
            // Compose draws on the next frames: the clock moves on, and the tree is laid out again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            // Collects each node's text or editable text and skips nodes that have neither.
            texts = nodes(activity).mapNotNull { text(it) }.toList()
            if (until(texts)) break
            Thread.sleep(10)
        }
        return texts
    }

    /** Taps the clickable node that holds [label]. */
    private fun click(activity: Activity, label: String) {
        // Picks the first clickable node whose own text or any descendant's text equals the label.
        // first throws NoSuchElementException when there is none.
        val node = nodes(activity).first { SemanticsActions.OnClick in it.config && contains(it, label) }
        // `!!` throws if the node's click action is null.
        node.config[SemanticsActions.OnClick].action!!()
        // A progress indicator's frames never end, so the clock moves on a step rather than to idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Recursive match on the node itself or any node in its subtree.
     */
    private fun contains(node: SemanticsNode, label: String): Boolean =
        text(node) == label || node.children.any { contains(it, label) }

    /**
     * Text values are joined with spaces, so ["Qualify", "lead"] gives "Qualify lead". Otherwise
     * it falls back to EditableText, and returns null if neither is set.
     */
    private fun text(node: SemanticsNode): String? =
        (node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text })
            ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text

    /**
     * Pre-order walk: each node comes before its children, in display order.
     */
    private fun inOrder(node: SemanticsNode): Sequence<SemanticsNode> =
        sequenceOf(node) + node.children.asSequence().flatMap { inOrder(it) }

    /**
     * A view that is itself a Compose root is yielded, then its children are searched too.
     */
    private fun roots(view: View): Sequence<ViewRootForTest> = sequenceOf(view).filterIsInstance<ViewRootForTest>() +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { roots(group.getChildAt(it)) } } ?: emptySequence())

    /**
     * Breadth-first over every root: each step takes all children of the previous level and stops
     * at the first empty level.
     */
    private fun nodes(activity: Activity): Sequence<SemanticsNode> = roots(activity.window.decorView).flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten()
    }
}
