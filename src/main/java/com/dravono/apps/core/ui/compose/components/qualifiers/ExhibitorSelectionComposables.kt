package com.dravono.apps.core.ui.compose.components.qualifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.presentation.StringIds
import theme.Typography
import theme.Spacing

internal object ExhibitorSelectionComposables {

    val item: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.exhibitorSelectionHeader),
            modifier = Modifier
                .padding(Spacing.m),
            style = Typography.HeadingStyles.body,
        )
    }

    val detailsIcon: @Composable BoxScope.() -> Unit = {
        ItemSelectionIcon()
    }

    /**
     * Renders the screen with preview bravano; both callbacks are no-ops, so going back or
     * selecting an exhibitor changes nothing.
     */
    val action: @Composable () -> Unit = {
        ExhibitorSelectionScreen(
            onBackPressed = ::noOp,
            onExhibitorSelected = ::ignoreText,
            bravano = previewBravano(),
        )
    }

    /**
     * Passed as function references so the screen's back and selection callbacks have no effect.
     */
    private fun noOp() = Unit
    private fun ignoreText(text: String) = Unit
}
