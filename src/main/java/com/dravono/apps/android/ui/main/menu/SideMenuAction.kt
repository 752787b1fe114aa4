/*
 * Models side menu actions as either Hidden or one of two Visible variants.
 */
package com.dravono.apps.android.ui.main.menu

sealed class SideMenuAction {

    data object Hidden: SideMenuAction()

    sealed class Visible : SideMenuAction() {
        data object SeeAllEvents : Visible()

        data object GoToCommunity : Visible()
    }
}
