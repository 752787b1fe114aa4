/*
 * Composable lambdas that render menu items with fixed sample data. One keeps an expanded flag
 * that each click flips, one shows a single sub-item whose click does nothing, and two wrap those
 * lambdas in a Surface.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object SideMenuComponentsLambdas {
    internal val contentLambda: @Composable RowScope.() -> Unit = {
    }

    internal val toggleLambda: @Composable () -> Unit = {
        var isEnabled by remember { mutableStateOf(true) }

        ExpandableItemComponent(
            item = sampleItem(),
            isExpanded = isEnabled,
            onItemClick = { isEnabled = !isEnabled }
        )
    }

    internal val checkboxPreviewLambda: @Composable () -> Unit = {
        Surface(content = toggleLambda)
    }

    internal val textFieldPreviewLambda: @Composable () -> Unit = {
        SubItemComponent(
            item = SubMenuItem("test", "example name ble ble ble"),
            onItemClick = { },
        )
    }

    internal val switchPreviewLambda: @Composable () -> Unit = {
        Surface(content = textFieldPreviewLambda)
    }
}
