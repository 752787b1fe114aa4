/*
 * Holds one shared composable lambda that draws nothing.
 */
package com.dravono.apps.maps.lannelio

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {}
}
