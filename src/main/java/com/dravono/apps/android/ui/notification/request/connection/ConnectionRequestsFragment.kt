/*
 * Shows connection requests as a list by giving the shared base list fragment the connection
 * adapter, layout and title, and creating the shared base view model. After the base class renders
 * each state, it copies that state's next-page loading flag into its own field.
 */
package com.dravono.apps.android.ui.notification.request.connection

import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequestAdapter
import com.dravono.apps.android.ui.notification.request.model.RequestAdapter
import requestlist.BaseListFragment
import requestlist.BaseListViewModel
import requestlist.BaseListViewState
import app.di.StringIds

class ConnectionRequestsFragment : BaseListFragment<BaseListViewState, BaseListViewModel>() {

    private var isNextPageLoading = false

    override val layoutId: Int = StringIds.connectionRequestsLayoutId
    override val titleId: Int = StringIds.connectionRequestsTitleId

    private val hasPaging = true
    override val listAdapter: RequestAdapter = ConnectionRequestAdapter

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes but is not shared with other fragments.
     */
    override fun createViewModel(): BaseListViewModel =
        ViewModelProvider(this).get(BaseListViewModel::class.java)

    override fun renderState(state: BaseListViewState) {
        super.renderState(state)
        isNextPageLoading = state.isNextPageLoading
    }
}
