package com.dravono.apps.android.ui.main

import com.dravono.apps.core.ui.base.ErrorState

/**
 * State of the main screen.
 * @property notificationCount Number of notifications.
 * @property unreadChatsCount Number of unread chats.
 * @property errorMessage error message to show to the user, if any.
 */
data class MainViewState(
    val notificationCount: Int = 0,
    val unreadChatsCount: Int = 0,
    val disableEventList: Boolean = false,
    val showLeadScanningButton: Boolean = false,
    override val errorMessage: String? = null
) : ErrorState
