/*
 * Shows a product list for one view id, optional category id and content context, all taken from
 * the fragment's arguments. newInstance writes those arguments, the lazy properties read them
 * back, and the view-model factory passes them to the injected ProductListViewModel.Factory inside
 * a DisplayRuleProvider. Overrides supply views, adapter, view model and text resources to
 * MultiSelectQualifyingQuestion. This class adds a sticky-header decoration, forwards bookmark
 * clicks to the view model, opens ProductCarouselActivity on product taps and shows ShowError
 * events from the view model.
 */
package com.dravono.apps.feature.items.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.product.list.Product
import app.product.list.ProductKind
import com.dravono.apps.feature.briledor.visitsListViews
import com.dravono.apps.feature.items.details.ProductCarouselActivity
import javax.inject.Inject
import stickyheader.AdapterStickyHeaderDecoration
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dravono.apps.core.data.model.ContentContext
import app.list.ListViewModel
import com.dravono.apps.core.ui.utils.refreshOptionsMenu
import androidx.core.os.BundleCompat
import app.product.list.ProductListAdapter
import app.product.list.ProductListItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ProductListFragment : MultiSelectQualifyingQuestion<ProductListItem, ListViewModel<ProductListItem>, ProductListViewModel>(), ProductListAdapter.ProductListCallbacks {

    /**
     * Reads the ContentContext parcelable through BundleCompat with an explicit class token and
     * returns null when the key is absent.
     */
    object ContentContextArgReader : Function2<Bundle, String, ContentContext?> {
        override fun invoke(bundle: Bundle, key: String): ContentContext? {
            return BundleCompat.getParcelable(bundle, key, ContentContext::class.java)
        }

    }

    /**
     * Property delegate that refreshes the activity's options menu only when the Boolean value
     * really changes; assigning the same value does nothing. It calls requireActivity, so the
     * value must only change while the fragment is attached.
     */
    class KeyboardHidingObserver(initValue: Boolean, private val fragment: ProductListFragment) : ObservableProperty<Boolean>(initValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                fragment.requireActivity().refreshOptionsMenu()
            }
        }
    }

    /**
     * Observer for productListEvents that passes each event to handleProductListEvent.
     */
    private class ProductListEventHandler(private val fragment: ProductListFragment) : Function1<ProductListsEvents, Unit> {
        override fun invoke(event: ProductListsEvents) {
            fragment.handleProductListEvent(event)
        }
    }

    class ProductListViewModelFactory(owner: Fragment, defaultArgs: Bundle?, private val fragment: ProductListFragment) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * Ignores key, modelClass and handle and builds the view model from the fragment's lazy
         * argument properties, so arguments must already be set. The unchecked cast expects the
         * requested class to be ProductListViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return fragment.viewModelProvider.create(DisplayRuleProvider(fragment.viewId, fragment.categoryId, fragment.contentContext)) as T
        }
    }

    companion object {
        private const val KEY_VIEW_ID = "viewId"
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_CONTENT_CONTEXT = "contentContext"
        private const val KEY_COLOR = "color"

        /**
         * categoryId may be null; putString stores the null and getString reads it back as null.
         */
        fun newInstance(viewId: String, categoryId: String?, contentContext: ContentContext, color: Int): ProductListFragment =
            ProductListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_VIEW_ID, viewId)
                    putString(KEY_CATEGORY_ID, categoryId)
                    putParcelable(KEY_CONTENT_CONTEXT, contentContext)
                    putInt(KEY_COLOR, color)
                }
            }
    }

    /**
     * Must be injected before createViewModel runs, because the nested factory reads it.
     */
    @Inject
    lateinit var viewModelProvider: ProductListViewModel.Factory

    /**
     * Arguments are read on first access. requireNotNull throws if viewId or contentContext was
     * never written, for example when the fragment is created without newInstance.
     */
    val viewId: String by lazy { requireNotNull(requireArguments().getString(KEY_VIEW_ID)) }
    val categoryId: String? by lazy { requireArguments().getString(KEY_CATEGORY_ID) }
    val contentContext: ContentContext by lazy { requireNotNull(ContentContextArgReader(requireArguments(), KEY_CONTENT_CONTEXT)) }

    /**
     * Created with the fragment as its ProductListCallbacks, so adapter clicks arrive in
     * onBookmarkClick and openProductDetail.
     */
    private val adapter = ProductListAdapter(this)

    override val emptyTextRes = R.string.products_list_empty
    override val loadingTextRes = R.string.products_list_loading
    override val errorTextRes = R.string.products_list_error

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        visitsListViews(inflater, container)

    override fun getAdapter() = adapter

    /**
     * The provider is scoped to this fragment, so an existing ProductListViewModel in its store is
     * reused and the factory runs only when none exists.
     */
    override fun createViewModel(): ProductListViewModel =
        ViewModelProvider(this, ProductListViewModelFactory(this, arguments, this)).get(ProductListViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The decoration reads header rows from the same adapter instance that the list displays.
        recyclerView.addItemDecoration(AdapterStickyHeaderDecoration(adapter))
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.productListEvents.observe(viewLifecycleOwner, ProductListEventHandler(this))
    }

    override fun onBookmarkClick(product: Product) {
        viewModel.onBookmarkClick(product)
    }

    /**
     * The carousel opens on allProducts at index; product and type do not change the intent.
     */
    override fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind) {
        startActivity(ProductCarouselActivity.createIntent(requireContext(), allProducts, index))
    }

    /**
     * Only ShowError is handled, and its message is passed to the base showError.
     */
    fun handleProductListEvent(event: ProductListsEvents) {
        when (event) {
            is ProductListsEvents.ShowError -> showError(event.message)
        }
    }
}
