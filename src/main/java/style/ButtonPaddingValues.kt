package style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** How a menu button of the Me and settings screens sits: its padding, ripple and label spacing. */
data class ButtonPaddingValues(
    val letterSpacing: TextUnit,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val rippleRadius: Dp,
    val textStartPadding: Dp,
    val elevation: Dp,
)
