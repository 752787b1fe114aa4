/*
 * Runs ScanActivity in business-card mode against the local backend. Instead of a real photo, the
 * camera fragment's save callback gets a PNG written by the test, and the server reads the text
 * stored in that PNG into OCRFragment's fields. The first test edits the job title, saves, waits
 * for the new contact's PeopleCarouselActivity to start, then opens ContactsActivity and looks for
 * the contact in its Compose texts. The second test writes a PNG with no text and expects an error
 * toast, a visible but empty form, and a save button that can't be clicked. The helpers poll the
 * main looper, find fragments at any depth, and collect Compose semantics texts.
 */
package app.di

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageCapture
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.Backend
import cardscan.CardScanFragment
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ScanMode
import com.dravono.apps.core.ui.compose.components.validatabletextfield.ValidaTableTextFieldView
import com.dravono.apps.feature.contacts.ContactsActivity
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.scan.R
import com.dravono.apps.feature.scan.base.ScanActivity
import com.dravono.apps.feature.scan.base.ScanParams
import com.dravono.apps.feature.scan.base.ScanSource
import com.dravono.apps.feature.scan.base.ScanTarget
import com.dravono.apps.feature.scan.card.edit.OCRFragment
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Path
import java.time.Duration
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * A business card photographed on the scan page: the server reads it into the contact form, and the
 * saved form becomes a contact that opens and is listed among the user's contacts; a photo it can't
 * read leaves the form empty, with the server's error.
 */
@RunWith(RobolectricTestRunner::class)
// The form shows the card's photo, which only the native graphics decode from its file.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardScanContactTest {
    /**
     * Started when the test instance is built, so each test method has its own backend.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aPhotographedCardFillsTheFormAndBecomesAContact() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val params = ScanParams(
            ScanMode.BUSINESS_CARD,
            ScanTarget("Robotics Summit", "event-summit"),
            ScanSource(null, "event-summit", "community-trade"),
        )
        // createIntent packs the scan params into the intent; the login then sits between create
        // and start.
        val controller = Robolectric.buildActivity(ScanActivity::class.java, ScanActivity.createIntent(context, params)).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val scan = controller.start().resume().visible().get()

        // The camera fragment may be nested, so find also searches child fragment managers.
        val camera = waitFor { find<CardScanFragment>(scan.supportFragmentManager) }
        // The camera saved its photo of the card: the card's text is what the server's OCR reads.
        val photo = card("Carla Mendes\nNorthwind Robotics\ncarla@northwind.example\n+351 912 345 678\n12 Harbour Street\nPorto, Portugal")
        // The save callback is called by hand, skipping the capture itself; the output results get
        // a null uri, and the photo is the file given to the callback.
        CardScanFragment.PhotoSaveCallback(photo, camera).onImageSaved(ImageCapture.OutputFileResults(null))

        // The form may exist before it is filled, so it counts only once the first-name field has
        // text.
        val form = waitFor { find<OCRFragment>(scan.supportFragmentManager)?.takeIf { field(it, R.id.firstNameInput).text.isNotEmpty() } }
        assertEquals("Carla", field(form, R.id.firstNameInput).text)
        assertEquals("Mendes", field(form, R.id.lastNameInput).text)
        assertEquals("Northwind Robotics", field(form, R.id.companyInput).text)
        assertEquals("carla@northwind.example", field(form, R.id.emailInput).text)

        // The job title isn't on the card; typing it checks that the user's edits reach the saved
        // contact.
        field(form, R.id.jobTitleInput).text = "Buyer"
        form.requireView().requireViewById<View>(R.id.saveButton).performClick()
        // The camera permission's request is started too; the new contact's profile is the page it opens.
        waitFor { shadowOf(scan).nextStartedActivity?.takeIf { it.component?.className == PeopleCarouselActivity::class.java.name } }

        // setup runs the contacts screen through create, start and resume, so its list loads.
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, IntentNavigator().createHomeIntent(context)).setup().get()
        // The wait ends when some text contains the full name; texts joins a node's parts with
        // spaces, which is why the job title is matched as a substring.
        val texts = waitFor { texts(contacts).takeIf { "Carla Mendes" in it } }
        assertTrue(texts.toString(), texts.any { "Buyer" in it })
    }

    @Test
    fun aPhotoWithNoCardShowsTheServersErrorAndAnEmptyFormToType() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val params = ScanParams(ScanMode.BUSINESS_CARD, ScanTarget("Robotics Summit", "event-summit"), ScanSource(null, "event-summit", "community-trade"))
        val controller = Robolectric.buildActivity(ScanActivity::class.java, ScanActivity.createIntent(context, params)).create()
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val scan = controller.start().resume().visible().get()

        val camera = waitFor { find<CardScanFragment>(scan.supportFragmentManager) }
        CardScanFragment.PhotoSaveCallback(card(null), camera).onImageSaved(ImageCapture.OutputFileResults(null))

        // getTextOfLatestToast is null until a toast has been shown, which keeps waitFor polling.
        val error = waitFor { ShadowToast.getTextOfLatestToast() }
        assertTrue(error, error.startsWith("No card could be read"))
        val form = find<OCRFragment>(scan.supportFragmentManager)!!
        // The form stays visible so the contact can be typed in by hand.
        assertEquals(View.VISIBLE, form.requireView().requireViewById<View>(R.id.scrollView).visibility)
        assertEquals("", field(form, R.id.firstNameInput).text)
        // With the form still empty, the save button isn't clickable.
        assertFalse(form.requireView().requireViewById<View>(R.id.saveButton).isClickable)
    }

    /** A photo of a card as a PNG whose text (none for a photo of no card) the stand-in's OCR reads. */
    private fun card(text: String?): File {
        // The pixels are left at their initial black; only the metadata carries the card's text.
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        val writer = ImageIO.getImageWritersByFormatName("png").next()
        // This is the default metadata for this image type, into which the text chunk is merged.
        val metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null)
        if (text != null) {
            // A single PNG tEXt entry with keyword Description holds the whole card text, line
            // breaks included.
            val entry = IIOMetadataNode("tEXtEntry").apply {
                setAttribute("keyword", "Description")
                setAttribute("value", text)
            }
            val root = IIOMetadataNode("javax_imageio_png_1.0").apply { appendChild(IIOMetadataNode("tEXt").apply { appendChild(entry) }) }
            // The format name given to mergeTree must match the root node's name, here the PNG
            // plugin's native format.
            metadata.mergeTree("javax_imageio_png_1.0", root)
        }
        // Both tests write the same cache file, and each write replaces it.
        val file = File(context.cacheDir, "card.png")
        // use closes the stream after writing, so the file is complete before the callback reads
        // it.
        ImageIO.createImageOutputStream(file).use { output ->
            writer.output = output
            writer.write(IIOImage(image, null, metadata))
        }
        return file
    }

    /**
     * requireViewById throws if the fragment's view has no field with that id.
     */
    private fun field(fragment: Fragment, id: Int): ValidaTableTextFieldView = fragment.requireView().requireViewById(id)

    /**
     * Up to 500 rounds, each moving the main looper on by 20 ms and then sleeping 10 ms; the first
     * non-null value ends the wait.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // repeat and let are inline, so this return leaves waitFor itself with the value.
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not shown")
    }

    private inline fun <reified T : Fragment> find(manager: FragmentManager): T? = find(manager, T::class.java)

    /**
     * Depth-first search: a fragment of the wanted type is returned at once, otherwise its child
     * manager is searched, and the first match in list order wins.
     */
    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }

    /**
     * measureAndLayoutForTest lays the Compose root out before its semantics are read, and then
     * each root's tree is flattened level by level.
     */
    private fun texts(activity: Activity): List<String> = roots(activity.window.decorView).flatMap { root ->
        root.measureAndLayoutForTest()
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten()
    }.mapNotNull { text(it) }.toList()

    /**
     * A node with several text parts gives them joined by spaces, and nodes with no text give
     * null, which mapNotNull drops.
     */
    private fun text(node: SemanticsNode): String? = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /**
     * A Compose root is yielded and its children are still searched, so nested roots are found
     * too.
     */
    private fun roots(view: View): Sequence<ViewRootForTest> = sequenceOf(view).filterIsInstance<ViewRootForTest>() +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { roots(group.getChildAt(it)) } } ?: emptySequence())
}
