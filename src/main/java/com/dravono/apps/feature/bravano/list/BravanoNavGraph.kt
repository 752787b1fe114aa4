/*
 * Wraps the bravano destination id in ActionOnlyNavDirections, so callers can navigate there
 * through a NavController.
 */
package com.dravono.apps.feature.bravano.list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dravono.apps.feature.bravano.BravanoDestinations

internal class BravanoNavGraph {
    companion object {
        /**
         * Directions to the bravano destination with no arguments.
         */
        fun createGraph(): NavDirections = ActionOnlyNavDirections(BravanoDestinations.bravano)
    }
}
