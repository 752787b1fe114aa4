/*
 * Draws up to two icon buttons, download and then remove, each shown only when its callback is not
 * null; with both callbacks null nothing is emitted. Both buttons sit inside a provider that drops
 * the minimum touch-target size.
 */
package jalritec

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Dp

@Composable
fun DownloadAndRemoveButton(
    onDownloadClick: (() -> Unit)? = null,
    onRemoveClick: (() -> Unit)? = null,
) {
    // No minimum touch target, so the icon buttons keep their own size
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified
    ) {
        // Emitted first, so the download button comes before the remove button in whatever layout
        // the caller places this in.
        if (onDownloadClick != null) {
            IconButton(
                onClick = onDownloadClick,
                content = { Icon(Icons.Filled.Download, contentDescription = "download") },
            )
        }
        // Checked independently of the download callback, so a caller can show the remove button
        // alone.
        if (onRemoveClick != null) {
            IconButton(
                onClick = onRemoveClick,
                content = {
                    Icon(
                        Icons.Outlined.DeleteOutline,
                        contentDescription = "Remove attachment"
                    )
                },
            )
        }
    }
}
