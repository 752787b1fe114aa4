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

internal object EventSelectionComposables {

    val item: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.eventSelectionHeader),
            modifier = Modifier
                .padding(Spacing.m),
            style = Typography.HeadingStyles.body,
        )
    }

    val detailsIcon: @Composable BoxScope.() -> Unit = {
        ItemSelectionIcon()
    }

    /**
     * Renders the screen with preview events; both callbacks are no-ops, so going back or
     * selecting an event changes nothing.
     */
    val action: @Composable () -> Unit = {
        EventSelectionScreen(
            onBackPressed = ::noOp,
            onEventSelected = ::ignoreText,
            events = createSampleEvents(),
        )
    }

    /**
     * Passed as function references so the screen's callbacks have no effect.
     */
    private fun noOp() = Unit
    private fun ignoreText(text: String) = Unit
}
