/*
 * Holds fixed bottom-sheet content lambdas: an empty one, a sample booths list, and a private copy
 * of that list wrapped in a Surface.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.toImmutableList
import model.Callback

object BoothsListBottomSheetComposables {
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Builds five booths with ids 0 to 4 and names Booth 0 to Booth 4, and clicks on them do
     * nothing.
     */
    val boothsListContent: @Composable () -> Unit = {
        BoothsListBottomSheet(
            booths = List(5) { index -> Callback(id = index.toString(), name = "Booth $index") }.toImmutableList(),
            onBoothClick = { },
        )
    }

    private val boothsListSurfaceContent: @Composable () -> Unit = {
        Surface(content = boothsListContent)
    }
}
