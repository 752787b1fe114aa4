/*
 * Base of the "see all" request lists. A subclass supplies the layout, the title and the view
 * model types, and this class sets up the toolbar and the list and hands each rendered state's
 * requests to the rows adapter. Accept, decline and time-conflict taps go to the view model, and
 * reaching the end of the list asks it for the next page. The layout must hold views with the ids
 * toolbarComposeView and recyclerView, or requireViewById throws.
 */
package requests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notification.request.MeetingRequestParticipants
import app.ui.appbar.DravonoTopAppBar
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.notification.request.RequestListViewModel
import com.dravono.apps.android.ui.notification.request.RequestsViewState
import com.dravono.apps.android.ui.notification.request.model.MeetingRequest
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestAdapter
import com.dravono.apps.core.ui.base.BaseFragment
import components.contentInAppThemeWithManager

/**
 * A "see all" list of the notifications tab's received requests: the carousel's rows, full width,
 * each accepted or declined in place; the next page loads when the list reaches its end.
 */
abstract class RequestsFragment<S : RequestsViewState<*>, VM : RequestListViewModel<S, *>> : BaseFragment<S, VM>() {

    /** The screen's layout: a toolbarComposeView over a recyclerView. */
    abstract val layoutId: Int
    abstract val titleId: Int
    abstract val listAdapter: RequestAdapter

    /**
     * Built lazily on its first use in onViewCreated. A multiplier of 1f makes rows full width,
     * taps on a row do nothing, and accept or decline sends the request's id.
     */
    private val rows by lazy {
        MeetingRequestParticipants(
            appColoringProvider = this,
            widthMultiplier = 1f,
            onConnectionRequestClickListener = {},
            onMeetingRequestClickListener = {},
            onRequestAcceptedListener = { viewModel.accept(it.id) },
            onRequestRejectedListener = { viewModel.reject(it.id) },
            onViewTimeConflictButtonClickListener = ::onViewTimeConflicts,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow navigates up in the nav graph instead of finishing the
        // activity.
        view.requireViewById<ComposeView>(R.id.toolbarComposeView).setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                DravonoTopAppBar(
                    title = stringResource(titleId),
                    appBarTitle = null,
                    onBackArrowPressed = { findNavController().navigateUp() },
                )
            }
        }
        view.requireViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rows
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list can go no further down, so
                    // every scroll event at the end calls loadNextPage again.
                    if (!recyclerView.canScrollVertically(1)) viewModel.loadNextPage()
                }
            })
        }
    }

    override fun renderContent(state: S) = renderState(state)

    /**
     * Open so that a subclass can render more of the state; the rows get the state's requests
     * through submitList.
     */
    open fun renderState(state: S) {
        rows.submitList(state.requests)
    }

    private fun onViewTimeConflicts(request: MeetingRequest, showActionButtons: Boolean) {
        // The request must be a MeetingRequestItem, or the cast throws ClassCastException.
        viewModel.onViewTimeConflicts(request as MeetingRequestItem)
    }
}
