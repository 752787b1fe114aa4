/*
 * Shows a bottom panel with a highlight checkbox, sliding it in and out from below. The panel is
 * visible only when the caller's flag allows it and the highlight state is Visible. The checkbox's
 * checked value comes from the state, and taps go straight to the caller's callback. The component
 * keeps no state of its own, so the checkbox changes only after the caller passes in a new
 * HighlightState.
 */
package com.dravono.apps.maps.lannelio

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import components.swapCheckBoxWithLabel
import theme.Spacing
import theme.ThemeProvider

/**
 * Delegates to the private extension below, so only Visible.Selected counts as highlighted.
 */
fun isHighlighted(highlightState: HighlightState) = highlightState.hasHighlight()


@Composable
fun ColumnScope.HighlightBravanoComponent(
    showHighlight: Boolean,
    highlightBravanoSection: HighlightState,
    onHighlightStateChanged: (Boolean) -> Unit
) {
    // Hidden keeps the panel out even when showHighlight is true, while Visible.NotSelected shows
    // it with the box unchecked.
    val isSelectedHighlight = showHighlight && highlightBravanoSection is HighlightState.Visible

    // Alignment.End works here only because the function is an extension on ColumnScope.
    AnimatedVisibility(
        modifier = Modifier.align(Alignment.End),
        visible = isSelectedHighlight,
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
    ) {
        Box(
            modifier = Modifier
                .shadow(
                    elevation = Spacing.shadowElevation,
                    shape = RoundedCornerShape(topStart = Spacing.s, topEnd = Spacing.s),
                    spotColor = ThemeProvider.colors.shadow
                )
                .background(ThemeProvider.colors.surfaceR10)
                .navigationBarsPadding()
                .fillMaxWidth()
                .heightIn(min = dimensionResource(R.dimen.highlight_bravano_min_height)),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // onCheckChange receives the new Boolean, and the caller must map it back into a
            // HighlightState.
            swapCheckBoxWithLabel(
                label = stringResource(R.string.highlight_bravano),
                checked = isHighlighted(highlightBravanoSection),
                onCheckChange = onHighlightStateChanged,
            )
        }
    }
}

private fun HighlightState.hasHighlight(): Boolean =
    when (this) {
        // The when is exhaustive without an else, so adding a HighlightState subtype makes this
        // fail to compile until it is handled.
        HighlightState.Visible.NotSelected, HighlightState.Hidden -> false
        is HighlightState.Visible.Selected -> true
    }
