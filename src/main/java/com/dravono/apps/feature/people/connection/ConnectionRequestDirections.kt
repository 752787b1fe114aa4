/*
 * Navigation directions without arguments: each companion function wraps one navigation action id
 * in an ActionOnlyNavDirections for the navigation controller to follow.
 */
package com.dravono.apps.feature.people.connection

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dravono.apps.feature.people.R

public class ConnectionRequestDirections private constructor() {
  public companion object {
    public fun confirmConnectionRequest(): NavDirections = ActionOnlyNavDirections(R.id.confirmConnectionRequest)

    public fun actionToSelectParticipants(): NavDirections = ActionOnlyNavDirections(R.id.actionToSelectParticipants)
  }
}
