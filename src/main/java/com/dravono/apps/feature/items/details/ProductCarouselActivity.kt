package com.dravono.apps.feature.items.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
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

    private lateinit var products: List<Product>
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_carousel)
        products = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_PRODUCTS, Product::class.java).orEmpty()
        toolbar = requireViewById(R.id.product_carousel_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val pager = requireViewById<ViewPager2>(R.id.product_pager)
        pager.adapter = PagesAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                toolbar.title = products[position].name
            }
        })
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
    }

    // The product page's image viewer, share and bookmark come with the product details.
    override fun onImageClicked(index: Int, images: List<String>) = Unit

    override fun onShareClicked() = Unit

    override fun onBookmarkToggled() = Unit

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
                // No bookmark or share button until the product's bookmark can be toggled here.
                bookmarkState = Bookmark.Unavailable,
                imageUrl = product.image,
                additionalImages = emptyList(),
                isShareButtonVisible = false,
            )
            holder.bind(item, this@ProductCarouselActivity.appColoring())
        }
    }
}
