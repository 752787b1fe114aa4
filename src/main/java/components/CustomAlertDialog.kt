/*
 * Shows the caller's content inside a platform dialog on a themed surface.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** A dialog whose whole body is the caller's content, on the theme's surface. */
@Composable
fun customAlertDialog(
    alertDialogContent: @Composable () -> Unit,
    onDialogDismissed: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
) {
    // A back press or outside tap, as properties allow, only calls onDialogDismissed; the dialog
    // stays until the caller stops composing it.
    Dialog(onDismissRequest = onDialogDismissed, properties = properties) {
        Surface(modifier = modifier) {
            Box { alertDialogContent() }
        }
    }
}
