/*
 * Turns a paged view model's state into a scrolling list. Subclasses supply the adapter, the
 * layout and three texts. onCreate starts the view model before any view exists. onCreateView
 * wires the list, scroll-driven loading and pull-to-refresh. renderContent pushes each state's
 * rows into the adapter and picks one status text. The views holder lives only between
 * onCreateView and onDestroyView, so view work outside that window throws or is skipped.
 */
package com.dravono.apps.feature.bravano.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListFragmentViews
import app.recycler.BaseListAdapter
import basestate.BaseViewModel
import basestate.ViewState
import com.dravono.apps.feature.bravano.R

/**
 * The exhibitor's session list stands on this: the page names its adapter, its layout (with
 * recyclerView, swipeRefresh and errorView) and its texts; the list starts its view model's paging
 * when created, shows the rows of each state, loads more near the end and reloads on pull-to-refresh.
 */
abstract class BaseListFragment<T : Any, S : ViewState<T>, VM : BaseViewModel<T, S>> : ExhibitorProgramFragmentBase<S, VM>() {

    /**
     * Held only while the view exists and cleared in onDestroyView, so the fragment keeps no views
     * of a destroyed layout.
     */
    private var views: ListFragmentViews? = null

    /**
     * Throws when read before onCreateView or after onDestroyView, since views is null then.
     */
    val recyclerView: RecyclerView
        get() = requireNotNull(views).recyclerView

    internal abstract fun getListController(): BaseListAdapter<T, *>

    @StringRes
    abstract fun getErrorTextRes(): Int

    @StringRes
    abstract fun getEmptyTextRes(): Int

    @StringRes
    abstract fun getLoadingTextRes(): Int

    @LayoutRes
    abstract fun getContainerId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance and before the view is built, so loading may already be
        // under way when the first state renders.
        viewModel.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(getContainerId(), container, false)
        // requireViewById throws if the layout lacks recyclerView; swipeRefresh and errorView may
        // be absent and are then null, which the later safe calls skip.
        val views = ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
        this.views = views
        views.recyclerView.layoutManager = LinearLayoutManager(root.context)
        views.recyclerView.adapter = getListController()
        views.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // With the threshold of 3 and 20 items, loading more starts once position 17 or
                // later is visible; loadMore is called again on every scroll event past that
                // point.
                if (manager.findLastVisibleItemPosition() >= manager.itemCount - LOAD_MORE_THRESHOLD) viewModel.loadMore()
            }
        })
        views.refreshLayout?.setOnRefreshListener { viewModel.refresh() }
        return root
    }

    override fun onDestroyView() {
        // Cleared before super so a state arriving after this finds no views and renderContent
        // returns after updating the adapter.
        views = null
        super.onDestroyView()
    }

    override fun renderContent(state: S) {
        // Runs before the view check, so the adapter takes the items even while no view exists.
        getListController().setItems(state.items)
        val views = views ?: return
        views.refreshLayout?.isRefreshing = state.isRefreshing
        // The text is picked in the order error, loading, empty, but any rows at all hide it; an
        // error with rows already loaded shows only the rows.
        val text = when {
            state.items.isNotEmpty() -> null
            state.errorMessage != null -> getErrorTextRes()
            viewModel.isLoading() -> getLoadingTextRes()
            else -> getEmptyTextRes()
        }
        (views.errorLayout as? TextView)?.let { errorView ->
            errorView.visibility = if (text == null) View.GONE else View.VISIBLE
            // Reached only when errorView is a TextView; any other view type is left untouched,
            // visibility included.
            if (text != null) errorView.setText(text)
        }
    }

    private companion object {
        /**
         * How many rows from the end of the list the last visible row must reach to ask for the
         * next page.
         */
        const val LOAD_MORE_THRESHOLD = 3
    }
}
