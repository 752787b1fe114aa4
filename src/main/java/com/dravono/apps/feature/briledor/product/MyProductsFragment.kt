/*
 * Shows a paged product list for one ContentContext, with sticky category headers and a bookmark
 * action on each row. newInstance stores the context in the arguments. The fragment reads it back
 * lazily and hands it to MyProductsViewModel before the base onCreate runs. Adapter callbacks flow
 * back in two ways: bookmark taps go to the view model, and product taps open a detail screen
 * through the injected BrileDorNavigator.
 */
package com.dravono.apps.feature.briledor.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.theme.AppColoring
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.data.model.ContentContext
import app.product.list.Product
import app.product.list.ProductKind
import app.product.list.ProductListAdapter
import app.product.list.ProductListItem
import com.dravono.apps.feature.briledor.BrileDorNavigator
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.visitsListViews
import javax.inject.Inject
import app.list.ListViewModel
import stickyheader.AdapterStickyHeaderDecoration

class MyProductsFragment : ProductVisitsBaseFragment<ProductListItem, ListViewModel<ProductListItem>, MyProductsViewModel>(),
    ProductListAdapter.ProductListCallbacks {

    companion object {
        private const val KEY_CONTENT_CONTEXT = "KEY_CONTENT_CONTEXT"

        fun newInstance(contentContext: ContentContext): MyProductsFragment =
            MyProductsFragment().apply {
                arguments = createArguments(contentContext)
            }

        private fun createArguments(contentContext: ContentContext): Bundle = Bundle().apply {
            putParcelable(KEY_CONTENT_CONTEXT, contentContext)
        }
    }

    @Inject
    lateinit var navigator: BrileDorNavigator

    private val adapter: ProductListAdapter = ProductListAdapter(this)

    override val loadingTextRes: Int = R.string.my_visits_products_loading
    override val emptyTextRes: Int = R.string.my_visits_products_empty
    override val errorTextRes: Int = R.string.my_visits_products_error

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        visitsListViews(inflater, container)

    override fun getAdapter() = adapter

    /**
     * Reads the value back under the same key that createArguments writes. Because the read is
     * lazy, it happens on first use, which is in onCreate.
     */
    private val contentContext: ContentContext by lazy {
        requireArguments().requireResult(KEY_CONTENT_CONTEXT) { key ->
            BundleCompat.getParcelable(this, key, ContentContext::class.java)
        }
    }

    /**
     * Calls super first, then gives the same coloring to the adapter so the list rows follow the
     * current theme.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        adapter.coloring = coloring
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call comes before super.onCreate. MyProductsViewModel.nextPageObservable reads a
        // lateinit contentContext, so the context has to be in place before any page is requested.
        viewModel.setContentContext(contentContext)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The decoration is built from the adapter so it can draw the HeaderItem rows that
        // mergeItems inserts as sticky headers.
        recyclerView.addItemDecoration(AdapterStickyHeaderDecoration(adapter))
    }

    override fun onBookmarkClick(product: Product) {
        viewModel.bookmarkProduct(product)
    }

    override fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind) {
        // A fragment that is no longer attached has no context, so the tap is ignored.
        val ctx = context ?: return
        // Passes the whole product list along with the tapped position.
        startActivity(navigator.createProductsIntent(ctx, allProducts, index))
    }

    override fun createViewModel(): MyProductsViewModel = ViewModelProvider(this).get(MyProductsViewModel::class.java)
}
