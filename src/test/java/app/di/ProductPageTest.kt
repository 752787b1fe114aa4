/*
 * Robolectric tests of ProductCarouselActivity opened through IntentNavigator, against a Backend
 * started from a temporary copy of the sample data with one extra product. openGripper signs in
 * through a SessionExpiredActivity, opens the product and idles until no LoadingItem row remains.
 * rowsOf reads the rows straight from the DetailsAdapter of the first page. One test checks the
 * toolbar title and the four rows in order; the other taps the main image and checks the
 * ImageCarouselFragment it opens.
 */
package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.imageviewer.ImageCarouselFragment
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.items.details.ProductCarouselActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import exhibitor.Exhibitor
import items.details.adapter.BaseItem
import items.details.adapter.DetailsAdapter
import items.details.adapter.InfoItem
import items.details.adapter.LinksItem
import items.details.adapter.LoadingItem
import items.details.adapter.MediaItem
import items.details.adapter.SummaryItem
import java.nio.file.Files
import java.nio.file.Path
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A product opened by a link shows its page: its head, description, the exhibitor that shows it and
 * the products like it; a tap on its picture opens the image carousel.
 */
@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    /**
     * Each test instance starts its own backend from a freshly written data file.
     */
    private val backend = Backend.start(dataWithASimilarProduct())

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aProductOpenedByItsIdShowsItsRowsInOrder() {
        val activity = openGripper()
        val rows = rowsOf(activity)

        // The toolbar names the product once its details are in; then its head, its description,
        // the exhibitor that shows it in the event and the products like it.
        assertEquals("Soft gripper", activity.requireViewById<Toolbar>(R.id.product_carousel_toolbar).title)
        // Row 0 is the summary, holding the title and the category name.
        assertEquals(listOf("Soft gripper", "Hands"), (rows[0] as SummaryItem).let { listOf(it.title, it.categoryName) })
        assertEquals("Feels what it holds.", (rows[1] as InfoItem).description)
        // Row 2 holds the exhibitors linked to the product, each item cast to Exhibitor.
        assertEquals(listOf("Northwind Labs"), (rows[2] as MediaItem).linkedBravano.items.map { (it as Exhibitor).name })
        // Row 3 lists the similar products, which here is only the copy added in
        // dataWithASimilarProduct.
        assertEquals(listOf("Wrist sensor"), (rows[3] as LinksItem).links.products.map { it.name })
        // Exactly four rows, so no other row appeared.
        assertEquals(4, rows.size)
    }

    @Test
    fun aTapOnTheProductsPictureOpensTheImageCarousel() {
        val activity = openGripper()
        activity.window.decorView.requireViewById<View>(R.id.main_image).performClick()
        // Idling lets the fragment transaction run before the fragment manager is read.
        shadowOf(Looper.getMainLooper()).idle()

        // single fails unless exactly one ImageCarouselFragment was added.
        val carousel = activity.supportFragmentManager.fragments.filterIsInstance<ImageCarouselFragment>().single()
        // The carousel's only visible text is the product name.
        assertEquals(listOf("Soft gripper"), texts(carousel.requireView()).toList())
    }

    private fun openGripper(): ProductCarouselActivity {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Sign-in goes through a separate SessionExpiredActivity's accessRepository and is awaited
        // before the product activity exists.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val intent = IntentNavigator().createProductIntent(
            RuntimeEnvironment.getApplication(), "product-gripper", ContentContext.Event("event-summit"),
        )
        val activity = Robolectric.buildActivity(ProductCarouselActivity::class.java, intent).setup().get()
        // Polls up to 500 rounds until no row is a LoadingItem. On timeout the loop just ends, and
        // the assertions report what loaded.
        for (attempt in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (rowsOf(activity).none { it is LoadingItem }) break
            Thread.sleep(10)
        }
        return activity
    }

    private fun rowsOf(activity: ProductCarouselActivity): List<BaseItem> {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        val pages = activity.requireViewById<ViewPager2>(R.id.product_pager).getChildAt(0) as RecyclerView
        // The page at position 0 is itself a RecyclerView whose adapter is DetailsAdapter; the !!
        // fails if that page is not bound yet.
        return ((pages.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView).adapter as DetailsAdapter).items
    }

    /**
     * Same walk as in the person page test: texts of shown TextViews only, depth-first.
     */
    private fun texts(view: View): Sequence<String> = sequence {
        if (view is TextView && view.isShown) yield(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(texts(view.getChildAt(i)))
    }

    /** The sample data with the gripper's description and a second product of its category, shown by the same exhibitor. */
    private fun dataWithASimilarProduct(): Path {
        val data = JSONObject(Files.readString(Path.of("stubs/backend/data/sample.json")))
        val products = data.getJSONArray("products")
        // first throws if the data has no product with this id.
        val gripper = (0 until products.length()).map { products.getJSONObject(it) }.first { it.getString("id") == "product-gripper" }
        // A local picture: the carousel shows it without the network.
        gripper.put("description", "Feels what it holds.").put("imageUrl", "file:///gripper.png")
        // The gripper is copied by reparsing its JSON. Changing the copy's id, name and
        // description therefore leaves the gripper untouched, while every other field, category
        // and exhibitor included, stays the same.
        products.put(JSONObject(gripper.toString()).put("id", "product-wrist").put("name", "Wrist sensor").put("description", "Reads the load."))
        // Written to a new temporary file, whose path the backend starts from.
        return Files.createTempFile("products", ".json").also { Files.writeString(it, data.toString()) }
    }
}
