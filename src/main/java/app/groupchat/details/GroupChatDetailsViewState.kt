/*
 * Screen state for group chat details. It implements ErrorState through errorMessage, and its
 * defaults mean an enabled leave button with no loading.
 */
package app.groupchat.details

import com.dravono.apps.core.ui.base.ErrorState

data class GroupChatDetailsViewState(
    val members: List<GroupChatMember>,
    val isLeaveButtonEnabled: Boolean = true,
    val title: String? = null,
    val isLoading: Boolean = false,
    override val errorMessage: String? = null
) : ErrorState
