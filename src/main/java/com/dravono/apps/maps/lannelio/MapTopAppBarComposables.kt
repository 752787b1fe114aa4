package com.dravono.apps.maps.lannelio

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import u0.b_2
import w0.h_2

/**
 * Holds composable content for the map top app bars.
 */
object MapTopAppBarComposables {

    /**
     * Composable function for rendering the navigation icon.
     */
    val navIconSlot: @Composable () -> Unit = {
        Icon(
            imageVector = h_2.a(b_2.a_2.a),
            contentDescription = stringResource(id = LanneLioStyleIds.navigationIconDescription),
        )
    }

    /**
     * Composable function for rendering the app bar actions.
     */
    private val actionsSlot: @Composable () -> Unit = {
        renderMapTopAppBarActions(
            text = "text123",
            name = "xyz",
            onQrCodeActionClicked = {},
            onVrActionClicked = {},
        )
    }

    /**
     * Composable function for rendering the directions app bar.
     */
    private val titleSlot: @Composable () -> Unit = {
        renderDirectionsMapAppBar(
            title = "xyz",
            onNavigate = {},
        )
    }
}
