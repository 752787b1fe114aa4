/*
 * Supplies the action used when settings asks to navigate away, as directions that carry no
 * arguments.
 */
package com.dravono.apps.android.ui.me.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ViewIds

class SettingsFragmentDirections private constructor() {
    companion object {
        fun createNavAction(): NavDirections = ActionOnlyNavDirections(ViewIds.actionSettingsNavigateAway)
    }
}
