/*
 * Models what a menu selection yields: nothing, or a wrapped community event action to view.
 */
package com.dravono.apps.android.ui.main.menu

import com.dravono.apps.feature.community.event.details.CommunityEventAction

sealed class MenuAction {
    data object NoneAction: MenuAction()

    data class ViewEventAction(
        val action: CommunityEventAction
    ): MenuAction()
}
