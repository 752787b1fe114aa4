/*
 * Builds the exhibitor page's list sections from in-memory data and checks their size caps and
 * grouping, then binds a real ProductsViewHolder to check its scroll callback.
 * LinkedBravanoGenerator puts linked exhibitors under header items. ProductSectionGenerator makes
 * one section per product category. The holder reports scroll state to its ProductsCallbacks.
 */
package com.dravono.apps.feature.bravano.details.sections

import android.widget.FrameLayout
import app.bravano.cards.ProductsViewHolder
import app.bravano.databinding.ProductsBinding
import app.exhibitor.Exhibitor
import app.exhibitor.ExhibitorBasic
import app.exhibitor.ExhibitorRef
import app.exhibitor.PaginatedLoaderFactory
import app.product.list.Product
import app.product.list.ProductKind
import app.product.list.ProductMapper
import app.theme.AppColoring
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.Bookmark
import exhibitor.ExhibitorMapper
import exhibitor.HeaderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import product.ProductSection
import products.CategoryWithProducts
import products.ProductCategory
import products.model.CategoryItem
import products.model.ProductBasicData

/** The exhibitor page's list cards: at most four linked exhibitors under their groups, ten products a category. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorSectionRulesTest {
    /**
     * The name equals the id; groupBy is the only other field that varies.
     */
    private fun basic(id: String, groupBy: String?) =
        ExhibitorBasic(id, id, null, null, null, groupBy, Bookmark.BookmarkState.NotBookmarked, null)

    /**
     * A linked exhibitor seen within event-summit.
     */
    private fun linked(id: String, groupBy: String?) =
        ExhibitorRef.WithEvent(basic(id, groupBy), PaginatedLoaderFactory("event-summit", Bookmark.BookmarkState.NotBookmarked, null))

    @Test
    fun linkedExhibitorsShowFourUnderTheirGroupsAndTheUngroupedUnderTheLinkedTitle() {
        // The ungrouped header title comes from the app's string resources.
        val generator = LinkedBravanoGenerator(ExhibitorMapper(), StringResourceProvider(RuntimeEnvironment.getApplication().resources))

        // Five in: a, c and e under Robotics, b with a blank group and d with none.
        val section = generator.createLinkedBravanoSection(
            listOf(linked("a", "Robotics"), linked("b", ""), linked("c", "Robotics"), linked("d", null), linked("e", "Robotics")),
        )!!

        // Five is more than the four shown, so there is more.
        assertTrue(section.data.hasNext)
        // The first four in input order, a to d, are kept and e is dropped. Robotics comes first,
        // then the blank and null ones together under the linked title.
        assertEquals(
            listOf("Robotics", "a", "c", "Linked exhibitors", "b", "d"),
            section.data.items.map { if (it is HeaderItem) it.text else (it as exhibitor.Exhibitor).id },
        )
        // One ungrouped list needs no header.
        val ungrouped = generator.createLinkedBravanoSection(listOf(linked("a", null), linked("b", "")))!!
        // Blank and null both count as ungrouped, so no header is added.
        assertEquals(listOf("a", "b"), ungrouped.data.items.map { (it as exhibitor.Exhibitor).id })
        // Two fit within four.
        assertFalse(ungrouped.data.hasNext)
    }

    @Test
    fun aProductCategoryShowsTenProductsAndTellsWhenItHoldsMore() {
        // Twelve products in the Hands category of community-trade.
        val products = (1..12).map { CategoryItem.Summary(ProductBasicData("p$it", "Product $it", null, "Hands", null, "community-trade")) }
        val exhibitor = Exhibitor.StandaloneExhibitor(
            basic("ex", null),
            communityId = "community-trade",
            categories = listOf(
                CategoryWithProducts(ProductCategory(null, "Hands"), products, 12),
                CategoryWithProducts(ProductCategory(null, "Arms"), products.take(3), 3),
            ),
        )

        val sections = ProductSectionGenerator(ProductMapper()).generateProductSections(exhibitor)

        // Hands is cut from 12 to 10; Arms keeps its 3.
        assertEquals(listOf(10, 3), sections.map { it.data.products.size })
        // Only the category with more than ten says it holds more.
        assertEquals(listOf(true, false), sections.map { it.data.hasMore })
    }

    @Test
    fun aProductCarouselBoundTwiceReportsEachScrollStateOnce() {
        // Every isScrolling value reported, in order.
        val states = mutableListOf<Boolean>()
        val callbacks = object : ProductsViewHolder.ProductsCallbacks {
            override fun onSeeAll(products: ProductSection) = Unit
            override fun onScrollStateChanged(isScrolling: Boolean) {
                states += isScrolling
            }
            override fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind) = Unit
            override fun onBookmarkClick(product: Product) = Unit
        }
        val holder = ProductsViewHolder.create(FrameLayout(RuntimeEnvironment.getApplication()), callbacks)
        // The same section and callbacks are bound twice, as a recycled holder would be.
        repeat(2) { holder.bind(ProductSection(null, "Hands", emptyList(), 0, false), AppColoring(0, 0, 0)) }

        // A smooth scroll settles, which is reported as not scrolling.
        ProductsBinding.bind(holder.itemView).recyclerView.smoothScrollBy(100, 0)

        // A single false: the repeated bind did not double the report.
        assertEquals(listOf(false), states)
    }
}
