/*
 * Shows one category of an exhibitor's products as a paged list within its event or community. A
 * tap opens a carousel, and the flag toggles the bookmark. onCreate reads the exhibitor id, the
 * optional category id and the content context from the arguments, and hands them to the view
 * model before the base starts. onViewCreated titles the toolbar with the category name and shows
 * the view model's bookmark errors. The adapter calls back through ProductListCallbacks: a row
 * opens ProductCarouselActivity, and the flag goes to viewModel.onBookmarkClick.
 */
package com.dravono.apps.feature.bravano.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.list.ListViewModel
import app.product.list.Product
import app.product.list.ProductKind
import app.product.list.ProductListAdapter
import app.product.list.ProductListItem
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.R
import com.dravono.apps.feature.items.details.ProductCarouselActivity

/**
 * An exhibitor's products of one category (the exhibitor page's products card, "see all"), as seen
 * in its event or community (ExhibitorRoute.products): a tap opens the product carousel, the flag
 * toggles the bookmark.
 */
class ExhibitorProductsFragment :
    ExhibitorProductsViewModelFragmentBase<ProductListItem, ListViewModel<ProductListItem>, ExhibitorProductsViewModel>(),
    ProductListAdapter.ProductListCallbacks {

    override val emptyTextRes = ExhibitorResources.productsEmpty
    override val loadingTextRes = ExhibitorResources.loading
    override val errorTextRes = ExhibitorResources.error

    private val adapter = ProductListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model pages by the exhibitor and category, so it has them before the base starts.
        val args = requireArguments()
        // The exhibitor id and the content context are required; requireNotNull throws
        // IllegalArgumentException when either is absent. A missing category id is passed as null.
        viewModel.setArgs(
            requireNotNull(args.getString("exhibitorId")),
            args.getString("categoryId"),
            requireNotNull(BundleCompat.getParcelable(args, "contentContext", ContentContext::class.java)),
        )
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(requireArguments().getString("categoryName").orEmpty())
        // Bookmark failures come through this separate stream rather than the list state, so they
        // reach showError without touching the rows. The observer is tied to the view's lifecycle,
        // so a recreated view observes again.
        viewModel.errors.observe(viewLifecycleOwner) { showError(it) }
    }

    override fun createViewModel(): ExhibitorProductsViewModel =
        ViewModelProvider(this)[ExhibitorProductsViewModel::class.java]

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): app.list.ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        // The recycler view is required; the refresh and error views come from findViewById and
        // are null if the layout lacks them.
        return app.list.ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
    }

    override fun getAdapter() = adapter

    override fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind) {
        // The carousel receives the full list the adapter passes and opens at index.
        startActivity(ProductCarouselActivity.createIntent(requireContext(), allProducts, index))
    }

    override fun onBookmarkClick(product: Product) {
        // The row changes only once the server answers.
        viewModel.onBookmarkClick(product)
    }
}
