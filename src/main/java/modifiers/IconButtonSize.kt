package modifiers

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * An icon-only button is a square of the given side.
 */
fun Modifier.iconButtonSize(size: Dp): Modifier = size(size)
