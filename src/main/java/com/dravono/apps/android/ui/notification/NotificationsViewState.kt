/*
 * Screen state for the notifications list; defaults to logged in, not refreshing, and no error.
 */
package com.dravono.apps.android.ui.notification

import basestate.ViewState

data class NotificationsViewState(
    override val items: List<NotificationItem>,
    val isLoggedIn: Boolean = true,
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null
) : ViewState<NotificationItem>
