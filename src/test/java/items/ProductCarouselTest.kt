/*
 * Builds three products, starts ProductCarouselActivity through Robolectric with the intent made
 * for them at position 1, then reads the pager, the toolbar and the bound page to see which
 * product is shown and named.
 */
package items

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.product.list.Product
import com.dravono.apps.android.R
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.feature.items.details.ProductCarouselActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import products.model.ProductContext

/** Opening a product from a list shows that product's page in the carousel, with the others beside it. */
@RunWith(RobolectricTestRunner::class)
class ProductCarouselTest {
    @Test
    fun theCarouselOpensOnTheTappedProductAndNamesIt() {
        val context = ProductContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false))
        // Ids run from product-0 to product-2 in list order, so position 1 is Lidar, and every
        // product gets the category Robots.
        val products = listOf("Gripper", "Lidar", "Drone").mapIndexed { index, name ->
            Product("product-$index", name, null, context, emptyList(), "Robots")
        }
        val intent = ProductCarouselActivity.createIntentForProducts(RuntimeEnvironment.getApplication(), products, 1)

        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before they are looked up.
        val activity = Robolectric.buildActivity(ProductCarouselActivity::class.java, intent).setup().get()

        val pager = activity.requireViewById<ViewPager2>(R.id.product_pager)
        assertEquals(1, pager.currentItem)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals("Lidar", activity.requireViewById<Toolbar>(R.id.product_carousel_toolbar).title)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The !! fails the
        // test if position 1 has no bound page.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Lidar", page.requireViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Robots", page.requireViewById<TextView>(R.id.category_name_text).text.toString())
    }
}
