package nortatra

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * Safely navigates to a destination.
 * It only navigates if the current destination has an action with the given id.
 * @param destinationId the id of the destination to navigate to
 * @param args an optional bundle of arguments
 */
fun NavController.navigateToDestinationIfExists(destinationId: Int, args: Bundle?) {
  // Only action ids pass this check. A bare destination id finds no action, and a null current
  // destination also skips navigation.
  if (currentDestination?.getAction(destinationId) != null) {
    navigate(destinationId, args)
  }
}

/**
 * Safely navigates to a direction.
 * It only navigates if the current destination has an action with the direction's id.
 * @param direction the direction containing the id of the destination to navigate to
 * @param navOptions optional navigation options
 */
fun NavController.navigateToDirectionIfExists(direction: NavDirections, navOptions: NavOptions?) {
  // The action must belong to the current destination, so a direction built for another screen is
  // dropped without effect.
  if (currentDestination?.getAction(direction.actionId) != null) {
    navigate(direction, navOptions)
  }
}
