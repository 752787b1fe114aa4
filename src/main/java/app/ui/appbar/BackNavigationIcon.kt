/*
 * Shows a back-arrow icon button that calls the given callback on click; the arrow is
 * auto-mirrored, so it flips in right-to-left layouts, and it has a localized content description.
 */
package app.ui.appbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import coreui.R

@Composable
fun BackNavigationIcon(
    onBackArrowPressed: () -> Unit
) {
    IconButton(
        onClick = onBackArrowPressed,
        content = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.navigate_back)
            )
        }
    )
}
