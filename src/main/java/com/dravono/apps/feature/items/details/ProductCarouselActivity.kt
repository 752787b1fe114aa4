package com.dravono.apps.feature.items.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.product.list.Product
import com.dravono.apps.android.R
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.AppBaseActivity
import com.dravono.apps.core.ui.utils.appColoring
import items.details.adapter.SummaryItem
import items.details.adapter.SummaryViewHolder
import products.model.ProductContext

/**
 * The products of a list side by side, opened on the one the user tapped; swiping moves to the
 * others. Each page shows the product's head (picture, name, category) as the list knows it.
 */
class ProductCarouselActivity : AppBaseActivity(), SummaryViewHolder.SummaryCallbacks {

    companion object {
        private const val EXTRA_PRODUCTS = "products"
        private const val EXTRA_POSITION = "position"

        fun createIntentForProducts(context: Context, products: List<Product>, position: Int): Intent =
            Intent(context, ProductCarouselActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_PRODUCTS, ArrayList(products))
                .putExtra(EXTRA_POSITION, position)

        fun createIntent(context: Context, products: List<Product>, index: Int): Intent =
            createIntentForProducts(context, products, index)

        /** A product known only by its id (a link, an advert): a carousel of that one product. */
        fun createIntentForProduct(context: Context, productId: String, contentContext: ContentContext): Intent {
            val productContext = when (contentContext) {
                is ContentContext.Event -> ProductContext.Event(contentContext.eventId, Bookmark.BookmarkState.NotBookmarked)
                is ContentContext.Community -> ProductContext.Community(contentContext.communityId, Bookmark.BookmarkState.NotBookmarked)
            }
            val product = Product(productId, "", null, productContext, emptyList(), null)
            return createIntentForProducts(context, listOf(product), 0)
        }
    }

    /** What the carousel takes from the app's components: the product bookmark toggle. */
    interface ProductBookmarkEntryPoint {
        fun productBookmarkUseCase(): ProductBookmarkUseCase
    }

    private lateinit var products: MutableList<Product>
    private lateinit var pager: ViewPager2
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_carousel)
        products = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_PRODUCTS, Product::class.java).orEmpty().toMutableList()
        toolbar = requireViewById(R.id.product_carousel_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        pager = requireViewById(R.id.product_pager)
        pager.adapter = PagesAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                toolbar.title = products[position].name
            }
        })
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
    }

    // The product page's image viewer and share come with the product details.
    override fun onImageClicked(index: Int, images: List<String>) = Unit

    override fun onShareClicked() = Unit

    /** The shown product's bookmark toggles at the level it is seen at; its page shows the answer. */
    override fun onBookmarkToggled() {
        val position = pager.currentItem
        val bookmarkUseCase = EntryPointAccessors.fromApplication(applicationContext, ProductBookmarkEntryPoint::class.java)
            .productBookmarkUseCase()
        lifecycleScope.launch {
            bookmarkUseCase.toggle(products[position])
                .catch { Timber.d(it, "Error bookmarking product!") }
                .collect { products[position] = it }
            // A failed toggle rebinds the bookmark the page had.
            pager.adapter?.notifyItemChanged(position)
        }
    }

    private inner class PagesAdapter : RecyclerView.Adapter<SummaryViewHolder>() {
        override fun getItemCount(): Int = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder =
            SummaryViewHolder.create(parent, this@ProductCarouselActivity).also {
                it.itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }

        override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
            val product = products[position]
            val item = SummaryItem(
                title = product.name,
                categoryName = product.category,
                bookmarkState = product.context.bookmark,
                imageUrl = product.image,
                additionalImages = emptyList(),
                isShareButtonVisible = false,
            )
            holder.bind(item, this@ProductCarouselActivity.appColoring())
        }
    }
}
