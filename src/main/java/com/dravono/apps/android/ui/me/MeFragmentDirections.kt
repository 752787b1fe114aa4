/*
 * Provides the navigation action from the Me screen to settings as NavDirections. The private
 * constructor means it is reached only through its companion.
 */
package com.dravono.apps.android.ui.me

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dravono.apps.android.R

class MeFragmentDirections private constructor() {
    companion object {
        fun actionMeFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_meFragment_to_settingsFragment)
    }
}
