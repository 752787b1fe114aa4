/*
 * A subclass supplies the views through createViews and the adapter through getAdapter. This base
 * wires scrolling and pull-to-refresh to the view model's loadMore and refresh. On each state it
 * fills the adapter, sets the spinner, picks what the error layout shows, then calls
 * onStateChanged. Views are held only between onCreateView and onDestroyView.
 */
package basestate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListFragmentViews
import app.recycler.BaseListAdapter
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.ToolbarHost

/**
 * A list screen: it starts its view model's paging when created, shows the rows of each state,
 * loads more near the end of the list and reloads on pull-to-refresh. With no rows it shows the
 * loading, error or empty text in the error layout.
 */
abstract class BaseStateFragment<T : Any, S : ViewState<T>, VM : BaseViewModel<T, S>> : BaseFragment<S, VM>() {

    /**
     * Null outside the view's lifetime; every use here goes through a safe call except
     * recyclerView.
     */
    private var views: ListFragmentViews? = null

    /**
     * Zero means unset: no title is set, and showStateText then leaves the error layout's text as
     * it is.
     */
    @StringRes open val titleTextRes: Int = 0
    @StringRes open val emptyTextRes: Int = 0
    @StringRes open val loadingTextRes: Int = 0
    @StringRes open val errorTextRes: Int = 0

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val recyclerView: RecyclerView
        get() = requireNotNull(views).recyclerView

    abstract fun createViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ListFragmentViews

    abstract fun getAdapter(): BaseListAdapter<T, *>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // start() sets its own flag, so only the first call loads; a later call on the same view
        // model does nothing.
        viewModel.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val views = createViews(inflater, container, savedInstanceState)
        this.views = views
        views.recyclerView.apply {
            if (layoutManager == null) layoutManager = LinearLayoutManager(context)
            // The screen's adapter: a bare getAdapter() here would read the list's own.
            adapter = this@BaseStateFragment.getAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Other layout managers never trigger load-more.
                    val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // Within a few rows of the end, the next page is asked for.
                    if (manager.findLastVisibleItemPosition() >= manager.itemCount - LOAD_MORE_THRESHOLD) {
                        viewModel.loadMore()
                    }
                }
            })
        }
        // refreshLayout is optional; without it there is no pull-to-refresh.
        views.refreshLayout?.setOnRefreshListener { viewModel.refresh() }
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (titleTextRes != 0) {
            (activity as? ToolbarHost)?.setToolbarTitle(getString(titleTextRes))
        }
    }

    override fun onDestroyView() {
        views = null
        super.onDestroyView()
    }

    override fun renderContent(state: S) {
        getAdapter().setItems(state.items)
        views?.refreshLayout?.isRefreshing = state.isRefreshing
        when {
            // Rows win over everything: with rows and an error, the rows show and the error layout
            // hides; with no rows, an error beats loading, and loading beats empty.
            state.items.isNotEmpty() -> hideEmptyState()
            state.errorMessage != null -> showErrorState()
            viewModel.isLoading() -> showStateText(loadingTextRes)
            else -> showEmptyState()
        }
        onStateChanged(state)
    }

    open fun onStateChanged(state: S) {
    }

    open fun showEmptyState() {
        showStateText(emptyTextRes)
    }

    open fun showErrorState() {
        showStateText(errorTextRes)
    }

    open fun hideEmptyState() {
        views?.errorLayout?.visibility = View.GONE
    }

    private fun showStateText(@StringRes textRes: Int) {
        val errorLayout = views?.errorLayout ?: return
        if (textRes != 0) (errorLayout as? TextView)?.setText(textRes)
        errorLayout.visibility = View.VISIBLE
    }

    private companion object {
        const val LOAD_MORE_THRESHOLD = 3
    }
}
