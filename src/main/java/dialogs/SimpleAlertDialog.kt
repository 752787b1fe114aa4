/*
 * Shows a themed confirm/dismiss dialog built from the shared title, message and button
 * composables. Visibility lives in remembered state that starts true and is only ever set to
 * false. Once closed, the dialog stays hidden while this composable remains in composition, so
 * showing it again needs the caller to remove and re-add it.
 */
package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import theme.ThemeProvider

@Composable
fun SimpleAlertDialog(
    title: String,
    message: String,
    confirmButtonText: String,
    dismissButtonText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val showDialog = remember { mutableStateOf(true) }
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = remember(onDismiss) { {
                // Hiding first closes the dialog on the next recomposition even if the caller
                // keeps this composable shown.
                showDialog.value = false
                onDismiss()
            } },
            confirmButton = {
                ActionButton(
                    buttonText = confirmButtonText,
                    action = remember(onConfirm) { {
                        // Confirm also hides the dialog before notifying the caller.
                        showDialog.value = false
                        onConfirm()
                    } },
                )
            },
            dismissButton = {
                ActionButton(
                    buttonText = dismissButtonText,
                    action = remember(onDismiss) { {
                        // The dismiss button behaves like a back press or an outside tap: it hides
                        // the dialog and then calls onDismiss.
                        showDialog.value = false
                        onDismiss()
                    } },
                )
            },
            title = {
                TitleText(title)
            },
            text = {
                MessageText(message)
            },
            titleContentColor = ThemeProvider.colors.textPrimary,
            textContentColor = ThemeProvider.colors.textPrimary,
            tonalElevation = 0.dp,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            ),
        )
    }
}
