package app.notification.request

import com.dravono.apps.android.ui.notification.request.model.RequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.android.ui.notification.request.model.UserData
import list.BaseListAdapter
import recycler.AppColoringProvider

/**
 * Only the scheduled delegate gets the time-conflict callback.
 */
class ParticipantRequestAdapter(
    appColoringProvider: AppColoringProvider,
    onRequestClicked: (RequestItem) -> Unit,
    onAcceptRequestClicked: (RequestItem) -> Unit,
    onDeclineRequestClicked: (RequestItem) -> Unit,
    onViewTimeConflictButtonClicked: (UserData, canHaveScheduleConflict: Boolean) -> Unit
) : BaseListAdapter<RequestState>(
    ItemDiffCallback(),
    appColoringProvider, roundedTopCorners(), roundedBottomCorners()
) {

    /**
     * Each delegate gets a lambda that reads itemCount when it is called, so it sees the current
     * list size, not the size at construction.
     */
    init {
        delegatesManager.addDelegate(
            requestDelegate(appColoringProvider, onRequestClicked,
                onAcceptRequestClicked, onDeclineRequestClicked) { itemCount })
        delegatesManager.addDelegate(scheduledRequestDelegate(appColoringProvider, onRequestClicked,
            onAcceptRequestClicked, onDeclineRequestClicked, onViewTimeConflictButtonClicked) { itemCount })
    }
}
