/*
 * The intent carries the product list and the starting position; onCreate copies the list into the
 * mutable products, which backs the pager's item count. Each page is a RecyclerView with its own
 * DetailsAdapter. Binding a page first shows rowsOf(position), then starts loadPage, which fetches
 * that product's details and similar products once, stores them in pageDetails and rebinds the
 * page. The bookmark callbacks update either products or pageDetails for the position shown when
 * they were tapped, and then rebind that page.
 */
package com.dravono.apps.feature.items.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.exhibitor.ExhibitorRef
import app.exhibitor.PaginatedLoaderFactory
import app.imageviewer.ImageCarouselFragment
import app.imageviewer.ImageDialogFragment
import app.product.list.Product
import app.product.list.ProductKind
import app.product.list.ProductMapper
import com.dravono.apps.android.R
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.repository.ProductRepository2
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.base.AppBaseActivity
import com.dravono.apps.core.ui.utils.UrlOpener
import com.dravono.apps.feature.bravano.BravanoActivity
import exhibitor.Exhibitor
import items.details.adapter.BaseItem
import items.details.adapter.DetailsAdapter
import items.details.adapter.LinksItem
import items.details.adapter.LoadingItem
import product.ProductSection
import products.model.CategoryItem
import products.model.ProductContext
import products.model.ProductDetails
import profiles.ProductProfile
import profiles.ProductProfileDetails
import profiles.ProfileSectionsData

/**
 * The products of a list side by side, opened on the one the user tapped; swiping moves to the
 * others. Each page is the product's page: its head (picture, name, category, bookmark) as the list
 * knows it at once, then, once its details are in, its description, the exhibitors that show it and
 * the products like it.
 */
class ProductCarouselActivity : AppBaseActivity(), DetailsAdapter.DetailsCallbacks {

    companion object {
        private const val EXTRA_PRODUCTS = "products"
        private const val EXTRA_POSITION = "position"

        /**
         * The list is copied into an ArrayList because the extra takes one; Product must be
         * Parcelable for this.
         */
        fun createIntentForProducts(context: Context, products: List<Product>, position: Int): Intent =
            Intent(context, ProductCarouselActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_PRODUCTS, ArrayList(products))
                .putExtra(EXTRA_POSITION, position)

        fun createIntent(context: Context, products: List<Product>, index: Int): Intent =
            createIntentForProducts(context, products, index)

        /** A product known only by its id (a link, an advert): a carousel of that one product. */
        fun createIntentForProduct(context: Context, productId: String, contentContext: ContentContext): Intent {
            // The bookmark starts as NotBookmarked; the real state comes in when loadPage replaces
            // this product with headOf(details).
            val productContext = when (contentContext) {
                is ContentContext.Event -> ProductContext.Event(contentContext.eventId, Bookmark.BookmarkState.NotBookmarked)
                is ContentContext.Community -> ProductContext.Community(contentContext.communityId, Bookmark.BookmarkState.NotBookmarked)
            }
            // This product has an empty name and no picture, so the toolbar title stays empty
            // until its details load (see the title update in loadPage).
            val product = Product(productId, "", null, productContext, emptyList(), null)
            return createIntentForProducts(context, listOf(product), 0)
        }
    }

    /**
     * What the carousel takes from the app's components: the bookmark toggles, the products' details
     * and the builder of their pages' rows, and the link opener.
     */
    interface ProductBookmarkEntryPoint {
        fun productBookmarkUseCase(): ProductBookmarkUseCase
        fun productRepository(): ProductRepository2
        fun detailSectionsBuilder(): DetailSectionsBuilder
        fun exhibitorBookmarkUseCase(): ExhibitorBookmarkUseCase
        fun urlOpener(): UrlOpener
    }

    /** What a product's page shows past its head, once asked from the server. */
    private data class PageDetails(
        val description: String?,
        val exhibitors: List<ExhibitorRef.WithEvent>,
        val similarProducts: List<Product>,
    )

    /**
     * The entry point is resolved from the application on first use, not at construction.
     */
    private val dependencies by lazy {
        EntryPointAccessors.fromApplication(applicationContext, ProductBookmarkEntryPoint::class.java)
    }
    private val productMapper = ProductMapper()
    /**
     * Entries are replaced in place but never added or removed, so the pager's item count stays
     * fixed.
     */
    private lateinit var products: MutableList<Product>
    /**
     * Keyed by pager position; a missing entry means the details are not in yet, and rowsOf then
     * adds a LoadingItem.
     */
    private val pageDetails = HashMap<Int, PageDetails>()
    /**
     * Never cleared, so a position whose requests failed is not asked for again while this
     * activity lives.
     */
    private val requestedPages = HashSet<Int>()
    private lateinit var pager: ViewPager2
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_carousel)
        // A missing extra gives an empty list and so a pager with no pages; the list must be set
        // before the adapter, which reads its size.
        products = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_PRODUCTS, Product::class.java).orEmpty().toMutableList()
        toolbar = requireViewById(R.id.product_carousel_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        pager = requireViewById(R.id.product_pager)
        pager.adapter = PagesAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The title follows the selected page; loadPage updates it separately when the
                // shown page's name changes.
                toolbar.title = products[position].name
            }
        })
        // Jumps straight to the tapped product with no scroll animation; a missing position opens
        // the first page.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
    }

    /** A page's rows: what DetailSectionsBuilder makes of the product, then its similar products. */
    private fun rowsOf(position: Int): List<BaseItem> {
        // Null until loadPage has stored this page's result, whether that result succeeded or
        // failed.
        val details = pageDetails[position]
        val data = ProfileSectionsData(
            product = ProductProfile(products[position], ProductProfileDetails(details?.description)),
            // The core API gives a product no custom fields.
            customFields = emptyList(),
            linkedExhibitor = details?.exhibitors.orEmpty(),
        )
        val rows = dependencies.detailSectionsBuilder().buildSections(data)
        val similar = details?.similarProducts.orEmpty()
        // The null check comes first, so a page still loading shows a spinner row rather than an
        // empty similar list. Once loaded, three similar products give a section with a count of 3
        // and no "more" link.
        return when {
            details == null -> rows + LoadingItem
            similar.isEmpty() -> rows
            else -> rows + LinksItem(
                ProductSection(null, getString(R.string.products_similar_header), similar, similar.size, hasMore = false),
            )
        }
    }

    /** Asks for a page's details once; a page whose details fail keeps its head alone. */
    private fun loadPage(position: Int) {
        // HashSet.add returns false for a position already present. Without this check, the
        // notifyItemChanged at the end of this method would rebind the page, call loadPage again
        // and refetch endlessly.
        if (!requestedPages.add(position)) return
        val product = products[position]
        // Only event products have an event id; for community products it is null, and the
        // community-level requests below are used.
        val eventId = (product.context as? ProductContext.Event)?.eventId
        val repository = dependencies.productRepository()
        // Launched in lifecycleScope, so the requests are cancelled when the activity is
        // destroyed. The two requests run one after the other.
        lifecycleScope.launch {
            // Takes only the first emission of the details flow; a failure is logged and leaves
            // details null.
            val details = runCatching { repository.getProductDetails(product.id, eventId).first() }
                .onFailure { Timber.d(it, "Error loading product!") }
                .getOrNull()
            // Similar products are fetched at the level the product is seen at and mapped to match
            // it; a failure gives an empty list.
            val similar = runCatching {
                if (eventId != null) {
                    repository.getSimilarProductsAtEventLevel(product.id, eventId).first().map { productMapper.fromDetail(it, eventId) }
                } else {
                    repository.getSimilarProductsAtCommunityLevel(product.id).first().map { productMapper.fromSummary(it) }
                }
            }.onFailure { Timber.d(it, "Error loading similar products!") }.getOrDefault(emptyList())
            if (details != null) {
                // The head is replaced only on success. The title is changed here because
                // onPageSelected does not fire again for the page already shown.
                products[position] = headOf(details, eventId)
                if (pager.currentItem == position) toolbar.title = products[position].name
            }
            // Exhibitors are listed only for event products whose details loaded. Each gets a
            // loader factory built from the event and its own bookmark.
            val exhibitors = if (details == null || eventId == null) {
                emptyList()
            } else {
                details.bravano.map { ExhibitorRef.WithEvent(it, PaginatedLoaderFactory(eventId, it.bookmark, null)) }
            }
            // The result is stored even when both requests failed: the description is then null
            // and both lists are empty, so the spinner row goes and the head stays alone. It must
            // be stored before the rebind so that rowsOf sees it.
            pageDetails[position] = PageDetails(details?.description, exhibitors, similar)
            pager.adapter?.notifyItemChanged(position)
        }
    }

    /** The product as its details tell it, seen where the page was opened. */
    private fun headOf(details: ProductDetails, eventId: String?): Product =
        if (eventId != null) {
            // A missing category becomes an empty string in the rebuilt product.
            productMapper.fromDetail(
                CategoryItem.Detail(details.basicData, details.eventName, details.bravano, details.basicData.category.orEmpty()),
                eventId,
            )
        } else {
            productMapper.fromSummary(CategoryItem.Summary(details.basicData))
        }

    private fun updatePage(position: Int, update: (PageDetails) -> PageDetails) {
        // Only an existing entry is changed; a page whose details are not in is just rebound.
        pageDetails[position]?.let { pageDetails[position] = update(it) }
        pager.adapter?.notifyItemChanged(position)
    }

    /** The product's pictures in the image carousel, opened on the tapped one. */
    override fun onImageClicked(index: Int, images: List<String>) {
        // The carousel is titled with the current page's product name.
        ImageCarouselFragment.newInstance(images.map { Uri.parse(it) }, index, products[pager.currentItem].name)
            .show(supportFragmentManager, null)
    }

    // The core API gives a product no share link.
    override fun onShareClicked() = Unit

    /** The shown product's bookmark toggles at the level it is seen at; its page shows the answer. */
    override fun onBookmarkToggled() {
        // The position is captured before launching, so the result lands on the page where the
        // toggle started even if the user swipes away.
        val position = pager.currentItem
        lifecycleScope.launch {
            // Each emitted product replaces the one at that position, bookmark included.
            dependencies.productBookmarkUseCase().toggle(products[position])
                .catch { Timber.d(it, "Error bookmarking product!") }
                .collect { products[position] = it }
            // A failed toggle rebinds the bookmark the page had.
            pager.adapter?.notifyItemChanged(position)
        }
    }

    override fun onUrlClicked(url: String) {
        dependencies.urlOpener().openUrlFromContext(this, url)
    }

    override fun onImageClicked(url: String) {
        ImageDialogFragment.newInstance(Uri.parse(url)).show(supportFragmentManager, null)
    }

    override fun onDownloadClicked(url: String) = onUrlClicked(url)

    override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
        // Opens the exhibitor screen on the tapped exhibitor within the full exhibitor list.
        startActivity(BravanoActivity.intentForBravano(this, allBravano, index))
    }

    override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
        val position = pager.currentItem
        lifecycleScope.launch {
            // Each emitted exhibitor updates the stored page captured before launching, not
            // whichever page is current when the answer comes.
            dependencies.exhibitorBookmarkUseCase().toggleBookmark(exhibitor)
                .catch { Timber.d(it, "Error bookmarking exhibitor!") }
                .collect { updated ->
                    updatePage(position) { page ->
                        page.copy(exhibitors = page.exhibitors.map {
                            // Matching is by id. Only the bookmark of the matching exhibitor's
                            // event data is replaced; every other exhibitor is kept as it was.
                            if (it.basic.id == updated.id) it.copy(withEvent = it.withEvent.copy(bookmark = updated.context.bookmark)) else it
                        })
                    }
                }
        }
    }

    // A product's exhibitors and similar products come whole: there is no "see more".
    override fun onSeeMore() = Unit

    override fun onSeeMore(products: ProductSection) = Unit

    override fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind) {
        // A similar product opens a new carousel over its own list; type plays no part.
        startActivity(createIntentForProducts(this, allProducts, index))
    }

    override fun onBookmarkClick(product: Product) {
        val position = pager.currentItem
        lifecycleScope.launch {
            // This toggles a similar product, not the page's own product, so only the matching
            // entry in similarProducts changes and products stays untouched.
            dependencies.productBookmarkUseCase().toggle(product)
                .catch { Timber.d(it, "Error bookmarking product!") }
                .collect { updated ->
                    updatePage(position) { page ->
                        page.copy(similarProducts = page.similarProducts.map { if (it.id == updated.id) updated else it })
                    }
                }
        }
    }

    /**
     * The holder keeps the page's adapter so that binding can swap its rows.
     */
    private class PageHolder(val list: RecyclerView, val adapter: DetailsAdapter) : RecyclerView.ViewHolder(list)

    private inner class PagesAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount(): Int = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            // Every page's adapter reports to this activity, so page callbacks act on
            // pager.currentItem.
            val adapter = DetailsAdapter(this@ProductCarouselActivity)
            val list = RecyclerView(parent.context).apply {
                // ViewPager2 requires each page to fill the pager, which is why both dimensions
                // are MATCH_PARENT.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                layoutManager = LinearLayoutManager(parent.context)
                this.adapter = adapter
            }
            return PageHolder(list, adapter)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // The rows known now show at once, with a spinner if details are pending; the load
            // runs after, and for an already requested page it returns at once.
            holder.adapter.setItems(rowsOf(position))
            loadPage(position)
        }
    }
}
