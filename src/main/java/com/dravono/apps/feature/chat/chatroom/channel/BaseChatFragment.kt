/*
 * Base of the chat list screens: a subclass supplies the views and the adapter, and each rendered
 * state fills the list. The views are held only between onCreateView and onDestroyView. In that
 * span, the recycler and the swipe layout come from them, and the error view is shown or hidden
 * for each state. A back press first asks the subclass and passes on to the activity only when the
 * subclass does not handle it.
 */
package com.dravono.apps.feature.chat.chatroom.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recycler.BaseListAdapter
import app.theme.AppColoring
import basestate.ViewState
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.feature.chat.chatroom.GroupActions
import listscreen.ChannelHostView

/**
 * A chat list screen: its rows come from each state's items; with no rows it shows the error or
 * the empty state. Back first goes to [onBackPressed].
 */
abstract class BaseChatFragment<T : Any, S : ViewState<T>, VM : BaseViewModel<S>> : GroupActions<S, VM>() {

    /**
     * Set on the recycler every time the view is created, so one adapter instance outlives the
     * views it is attached to.
     */
    abstract val adapter: BaseListAdapter<T, *>

    private var hostView: ChannelHostView? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val recyclerView: RecyclerView
        get() = requireNotNull(hostView).recyclerView

    protected val swipeRefresh: SwipeRefreshLayout
        get() = requireNotNull(hostView).swipeRefresh

    abstract fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ChannelHostView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = onCreateBinding(inflater, container, savedInstanceState)
        hostView = views
        views.recyclerView.layoutManager = LinearLayoutManager(views.root.context)
        views.recyclerView.adapter = adapter
        // Swiping does not refresh; the spinner shows only when a state asks for it.
        views.swipeRefresh.isEnabled = false
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) {
                    // Disabled before dispatching again; otherwise the dispatcher would call this
                    // same callback in a loop. It stays off until the view is created again.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onDestroyView() {
        // Cleared so the finished view can be freed; the on*StateShown hooks then do nothing.
        hostView = null
        super.onDestroyView()
    }

    override fun render(state: S) {
        adapter.setItems(state.items)
        swipeRefresh.isRefreshing = state.isRefreshing
        // Rows come first: a state with a loader row and an error message still counts as loading,
        // and the error view shows only when the list is empty.
        when {
            state.items.isNotEmpty() -> onLoadingStateShown()
            state.errorMessage != null -> onErrorStateShown()
            else -> onEmptyStateShown()
        }
    }

    /** Rows are shown (messages, or the loader while they come): the error view goes. */
    open fun onLoadingStateShown() {
        hostView?.errorComposeView?.visibility = View.GONE
    }

    open fun onErrorStateShown() {
        hostView?.errorComposeView?.visibility = View.VISIBLE
    }

    open fun onEmptyStateShown() {
        hostView?.errorComposeView?.visibility = View.GONE
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        setupColoring(coloring)
    }

    /**
     * Open for subclasses that colour more views; they should keep the adapter's colouring.
     */
    open fun setupColoring(coloring: AppColoring) {
        adapter.coloring = coloring
    }

    /** True when the screen handled the back press itself. */
    open fun onBackPressed(): Boolean = false
}
