/*
 * Drives the offline-scans screens and the scan store under Robolectric, against a backend started
 * from the sample data file. The first test saves a QR scan and opens the contacts screen signed
 * in with the ada-key account. It then opens the offline scans list from the menu, taps the scan,
 * builds the page activity from the recorded intent, and checks that its button starts the offline
 * qualification form. Compose content is read through semantics: roots finds the Compose hosts
 * under the decor view, nodes walks their trees level by level, text and contains read labels, and
 * idle and click move the main looper clock on. The second test checks that clearScans empties the
 * offline scans but keeps the recent code scan rows.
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
import backend.Backend
import codescan.CodeScanRecord
import codescan.ScanRecordKind
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.contacts.ContactsActivity
import com.dravono.apps.feature.contacts.R
import com.dravono.apps.feature.scan.offline.details.OfflineScansActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.Dispatchers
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

/**
 * Badges scanned offline, as the contacts page's offline-scans action lists them: a scan's page
 * shows its code and opens the offline qualification form.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineScansTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, which tearDown
     * closes.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The first test depends on the contacts screen reading the same databases that DataModule
     * opens here, so that it lists the scan saved by this repository.
     */
    private val utility = UtilityRepository(
        DataModule.databaseFacade(DataModule.nonPurgeableDatabase(context), DataModule.appDatabase(context)), Dispatchers.IO,
    )

    @After
    fun tearDown() {
        backend.close()
        // System properties are JVM-wide. Clearing the property keeps this backend's address out
        // of later tests. The second test never sets it.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theOfflineScansActionListsAScan_andItsPageOpensTheQualificationForm() {
        // This is set before any activity exists, so the clients the screen builds read this
        // backend's address.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        runBlocking { utility.saveQrCode("user-dana", "event-summit") }
        // Only create() runs here. The login below completes before start and resume, so the
        // screen's first loads run signed in.
        val controller = Robolectric.buildActivity(ContactsActivity::class.java, IntentNavigator().createHomeIntent(context)).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val contacts = controller.start().resume().visible().get()
        // A contact name on screen shows that the list has loaded with the session.
        idle(contacts) { "Ben Okafor" in it }

        // clickMenuItem fires the menu item directly, without opening the overflow menu.
        shadowOf(contacts).clickMenuItem(R.id.action_offline_scans)
        idle(contacts) { "user-dana" in it }
        click(contacts, "user-dana")
        // Robolectric only records started activities. open builds the page from that recorded
        // intent.
        val page = open(contacts, OfflineScansActivity::class.java.name)
        val texts = idle(page) { "Lead qualification" in it }
        // texts.toString() puts every text that was read into the failure message.
        assertTrue(texts.toString(), "user-dana" in texts && "Scanned" in texts)

        click(page, "Qualify lead")
        // nextStartedActivity gives the intent that the page asked to start. The form is matched
        // by its class name as a string.
        val form = shadowOf(page).nextStartedActivity
        assertEquals("com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationFormActivity", form.component?.className)
    }

    @Test
    fun clearingTheOfflineScansKeepsTheRecentCodeScans() {
        // No base URL is set in this test; it only touches the local database.
        runBlocking { utility.saveQrCode("user-dana", "event-summit") }
        // getCodeScanCount stores a recently scanned person (a RecentCodeScan row).
        utility.getCodeScanCount(CodeScanRecord("user-ben", "event-summit", "Ben", "Okafor", null, null, null, null, ScanRecordKind.USER))
            .subscribeOn(Schedulers.io()).blockingGet()

        utility.clearScans().subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(emptyList<String>(), utility.getScans().subscribeOn(Schedulers.io()).blockingGet().map { it.content })
        // The recent scan row "user-ben" survives clearScans, which emptied only the offline scan
        // list checked above.
        assertEquals(listOf("user-ben"), utility.getCodeScans().subscribeOn(Schedulers.io()).blockingGet().map { it.id })
    }

    /** Starts the activity that [from] opened, which must be of [className]. */
    private fun open(from: Activity, className: String): Activity {
        lateinit var intent: Intent
        // Each round moves the clock on by 20 ms, for up to 300 rounds. return@repeat goes to the
        // next round while nothing has been started yet.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            intent = shadowOf(from).nextStartedActivity ?: return@repeat
            // The first activity started must be className. Any other fails at once instead of
            // being retried.
            assertEquals(className, intent.component?.className)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(className) as Class<Activity>
            // setup() runs create, start, postCreate, resume and visible in turn.
            return Robolectric.buildActivity(type, intent).setup().get()
        }
        throw AssertionError("$className was not opened")
    }

    /**
     * Returns the texts from the last round even when until never holds, so the caller's assertion
     * message shows what was on screen. Each attempt costs 20 ms of looper time and 10 ms of real
     * time.
     */
    private fun idle(activity: Activity, attempts: Int = 300, until: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        for (attempt in 0 until attempts) {
            // Compose draws on the next frames: the clock moves on, and the tree is laid out again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // A forced layout pass makes the semantics tree match the latest composition before it
            // is read.
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            // The nodes are unmerged, so a label inside a button is its own entry in the list.
            texts = nodes(activity).mapNotNull { text(it) }.toList()
            if (until(texts)) break
            // The real-time sleep lets work on IO and network threads move forward between rounds.
            Thread.sleep(10)
        }
        return texts
    }

    /** Taps the clickable node that holds [label]. */
    private fun click(activity: Activity, label: String) {
        // nodes goes breadth-first, so the outermost clickable node whose subtree holds the exact
        // label is chosen. first throws NoSuchElementException if there is none.
        val node = nodes(activity).first { SemanticsActions.OnClick in it.config && contains(it, label) }
        // OnClick's action lambda is nullable, so it is unwrapped with !! before it is called.
        node.config[SemanticsActions.OnClick].action!!()
        // A progress indicator's frames never end, so the clock moves on a step rather than to idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Matches the label exactly, not as a substring, on the node or on any of its descendants.
     */
    private fun contains(node: SemanticsNode, label: String): Boolean =
        text(node) == label || node.children.any { contains(it, label) }

    /**
     * Several Text parts are joined with spaces. EditableText is used only when Text is absent,
     * and the result is null when neither is set.
     */
    private fun text(node: SemanticsNode): String? =
        (node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text })
            ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text

    /**
     * Depth-first: every view that implements ViewRootForTest is yielded, and the search still
     * goes into its children, so nested Compose hosts are found too.
     */
    private fun roots(view: View): Sequence<ViewRootForTest> = sequenceOf(view).filterIsInstance<ViewRootForTest>() +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { roots(group.getChildAt(it)) } } ?: emptySequence())

    /**
     * Starts from each root's list, maps each level to all of its children, and stops when a level
     * is empty (takeIf gives null). Because the sequence is lazy, each call reads the current
     * tree.
     */
    private fun nodes(activity: Activity): Sequence<SemanticsNode> = roots(activity.window.decorView).flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten()
    }
}
