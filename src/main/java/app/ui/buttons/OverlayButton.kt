/*
 * Draws a flat, pill-shaped Material 3 button with overlay colors. The ButtonSize picks both a
 * maximum height from dimension resources and the content padding, through the two private
 * mappers. ButtonComponent renders the text and optional icon inside.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults as MaterialButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import core.R
import theme.AppButtonDefaults

@Composable
fun OverlayButton(
    modifier: Modifier = Modifier,
    text: String,
    size: ButtonSize,
    enabled: Boolean = true,
    icon: Int? = null,
    onClick: () -> Unit,
) {
    // Setting the minimum interactive size to Unspecified stops Material from enlarging the button
    // to its default touch target, so the heightIn limit below decides its height.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified
    ) {
        // heightIn sets only a maximum, and the zero default and pressed elevations keep the
        // button flat even while pressed.
        Button(
            onClick = onClick,
            modifier = modifier
                .heightIn(max = dimensionResource(id = heightForSize(size = size))),
            enabled = enabled,
            shape = pillShape,
            colors = AppButtonDefaults.overlayButtonColors(),
            contentPadding = paddingForSize(size = size),
            elevation = MaterialButtonDefaults.buttonElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            )
        ) {
            ButtonComponent(
                text = text,
                size = size,
                icon = icon
            )
        }
    }
}

/**
 * Returns a resource id, not a size; the caller resolves it with dimensionResource.
 */
private fun heightForSize(size: ButtonSize): Int = when (size) {
    ButtonSize.Small -> R.dimen.button_height_small
    ButtonSize.Medium -> R.dimen.button_height_medium
    ButtonSize.Large -> R.dimen.button_height_large
}

/**
 * Both when expressions are exhaustive, so a new ButtonSize needs a branch here and in
 * heightForSize.
 */
private fun paddingForSize(size: ButtonSize): PaddingValues = when (size) {
    ButtonSize.Small -> ButtonPaddings.smallButtonPadding
    ButtonSize.Medium -> ButtonPaddings.mediumButtonPadding
    ButtonSize.Large -> ButtonPaddings.largeButtonPadding
}
