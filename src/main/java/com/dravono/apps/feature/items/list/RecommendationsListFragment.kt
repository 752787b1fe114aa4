/*
 * Shows a recommendations product list, as a two-column grid or a single list depending on
 * RecommendationsArgs.isGrid from the fragment's arguments. The nested factory builds
 * RecommendationsViewModel through the injected RecommendationsViewModel.Factory from a
 * NavigationState of viewId, categoryId and id. Product taps open ProductCarouselActivity on the
 * whole list and bookmark clicks go to the view model. The toolbar gets a fixed title plus a
 * subtitle derived from an event screen context for the args id.
 */
package com.dravono.apps.feature.items.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravono.apps.feature.briledor.visitsListViews
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.items.details.ProductCarouselActivity
import javax.inject.Inject
import app.list.ListViewModel
import app.product.list.Product
import app.product.list.ProductKind
import app.product.list.ProductListAdapter
import app.product.list.ProductListItem

class RecommendationsListFragment : MultiSelectQualifyingQuestion<ProductListItem, ListViewModel<ProductListItem>, RecommendationsViewModel>(), ProductListAdapter.ProductListCallbacks {

    class RecommendationsViewModelFactory(owner: Fragment, defaultArgs: Bundle?, private val fragment: RecommendationsListFragment) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * Ignores key, modelClass and handle, and the unchecked cast expects the requested class
         * to be RecommendationsViewModel. It reads argsLazy and the injected factory, so both must
         * be available when the view model is first created.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return fragment.recommendationsViewModelFactory.create(
                NavigationState(fragment.argsLazy.viewId, fragment.argsLazy.categoryId, fragment.argsLazy.id)
            ) as T
        }
    }

    /**
     * Must be set before createViewModel is first called, because the nested factory reads it.
     */
    @Inject
    internal lateinit var recommendationsViewModelFactory: RecommendationsViewModel.Factory

    private val adapter = ProductListAdapter(this)
    /**
     * Public and lazy because the nested factory reads viewId, categoryId and id from it;
     * requireArguments throws if no arguments were set.
     */
    val argsLazy by lazy { RecommendationsArgs.fromBundle(requireArguments()) }
    override fun getAdapter(): ProductListAdapter = adapter

    override val emptyTextRes = R.string.products_list_empty
    override val loadingTextRes = R.string.products_list_loading
    override val errorTextRes = R.string.products_list_error

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        visitsListViews(inflater, container)

    override fun onBookmarkClick(product: Product) {
        viewModel.onBookmarkClick(product)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setLoading runs before super.onCreate and takes isGrid, the same flag that selects the
        // grid layout in onViewCreated.
        getAdapter().setLoading(argsLazy.isGrid)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ViewUtils.getColorCompat(view.context, R.color.background))
        (activity as? ToolbarHost?)?.setToolbarTitle(getString(R.string.my_recommendations))
        // The subtitle comes back through the callback and is applied only when the activity is a
        // ToolbarHost.
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(this, ScreenContext.Event(argsLazy.id)) { handleContextSubtitle(it) }

        // Item updates are shown without the change animation
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        // Only the grid case replaces the layout manager, with two columns per row; otherwise the
        // existing layout manager stays.
        if (argsLazy.isGrid) {
            recyclerView.layoutManager = GridLayoutManager(context, 2)
        }
    }

    /**
     * The carousel receives the full list and the tapped index; product and type do not change the
     * intent.
     */
    override fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind) {
        startActivity(ProductCarouselActivity.createIntent(requireContext(), allProducts, index))
    }

    override fun createViewModel(): RecommendationsViewModel {
        // The fragment is passed as the owner and as the source of args and the injected factory.
        // ViewModelProvider reuses an existing RecommendationsViewModel in this fragment's store
        // instead of creating another.
        val factory = RecommendationsViewModelFactory(this, arguments, this)

        return ViewModelProvider(this, factory).get(RecommendationsViewModel::class.java)
    }

    private fun handleContextSubtitle(contextSubtitle: CharSequence) {
        (activity as? ToolbarHost?)?.setSubtitle(contextSubtitle)
    }

    companion object
}
