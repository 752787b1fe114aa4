/*
 * Gives the navigation action that opens the Me fragment, with no arguments.
 */
package com.dravono.apps.android.ui.me

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ViewIds

class MeNavigation {
  companion object {

    fun getMeDestination(): NavDirections = ActionOnlyNavDirections(ViewIds.meFragment)

  }
}
