package com.dravono.apps.android.ui.notification.request

import com.dravono.apps.android.ui.notification.request.model.RequestItem

/** A "see all" list of received requests: how many there are, how many are new, and the rows. */
interface RequestsViewState<T : RequestItem> {
    val allCount: Int
    val newCount: Int
    val isNextPageLoading: Boolean
    val requests: List<T>
    val errorMessage: String?
}
