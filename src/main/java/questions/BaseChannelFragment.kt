/*
 * A base for chat tab lists that ties the shared loading, empty and error states to views the
 * subclass draws. Subclasses supply the adapter, the content view used as the binding, and the
 * hooks that show or hide their empty UI. Each state callback runs the parent's handling first,
 * then its hook.
 */
package questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import basestate.ViewState
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.feature.chat.chatroom.channel.BaseChatFragment
import listscreen.ChannelHostView

/**
 * A chat room tab's list (on the chat list base): the screen gives its adapter and views, and shows
 * its own empty state.
 */
abstract class BaseChannelFragment<T : Any, S : ViewState<T>, VM : BaseViewModel<S>> : BaseChatFragment<T, S, VM>() {

    abstract fun createAdapter(): BaseListAdapter<T, *>

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ChannelHostView

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ChannelHostView =
        createContentView(inflater, container, savedInstanceState)

    fun requireRecyclerView(): RecyclerView = recyclerView

    abstract fun showEmptyState()

    abstract fun hideEmptyState()

    abstract fun showEmptyPlaceholder()

    /**
     * Loading hides the empty state, so it does not stay over the list while new data arrives.
     */
    override fun onLoadingStateShown() {
        super.onLoadingStateShown()
        hideEmptyState()
    }

    override fun onEmptyStateShown() {
        super.onEmptyStateShown()
        showEmptyState()
    }

    /**
     * On error the subclass shows its placeholder rather than its empty state.
     */
    override fun onErrorStateShown() {
        super.onErrorStateShown()
        showEmptyPlaceholder()
    }
}
