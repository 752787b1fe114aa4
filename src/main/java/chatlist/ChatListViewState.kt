/*
 * Immutable chat list view state; only chats is required, and errorMessage fulfils ErrorState.
 */
package chatlist

import accounts.Account
import com.dravono.apps.core.ui.base.ErrorState

internal data class ChatListViewState(
    val chats: List<ChatListItem>,
    val accounts: List<Account> = emptyList(),
    val isLoggedIn: Boolean = true,
    override val errorMessage: String? = null,
    val isRefreshing: Boolean = false,
) : ErrorState
