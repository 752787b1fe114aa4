package requestlist

import com.dravono.apps.android.ui.notification.request.RequestsViewState
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequestItem

/** The "see all" list of received connection requests. */
data class BaseListViewState(
    override val allCount: Int,
    override val newCount: Int,
    override val isNextPageLoading: Boolean,
    override val requests: List<ConnectionRequestItem>,
    override val errorMessage: String? = null,
) : RequestsViewState<ConnectionRequestItem>
