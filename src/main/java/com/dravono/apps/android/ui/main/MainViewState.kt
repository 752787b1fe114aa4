package com.dravono.apps.android.ui.main

import com.dravono.apps.core.ui.base.ErrorState

/**
 * State of the main screen.
 * @property unreadNotificationsCount Number of notifications.
 * @property unreadMessagesCount Number of unread chats.
 * @property errorMessage error message to show to the user, if any.
 */
data class MainViewState(
    val unreadNotificationsCount: Int = 0,
    val unreadMessagesCount: Int = 0,
    val disableEventList: Boolean = false,
    val showLeadScanButton: Boolean = false,
    override val errorMessage: String? = null
) : ErrorState
