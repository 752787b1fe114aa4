package com.dravono.apps.core.ui.utils

import android.view.View
import androidx.core.content.ContextCompat
import app.presentation.ColorIds
import app.presentation.StringIds
import com.google.android.material.snackbar.Snackbar

/**
 * Utilities for showing snackbars with an action button.
 */
object SnackbarHelper {

    /**
     * Shows a snackBar with a message and an "action" button that the user is able to click.
     * @param view The view to show the snackbar from.
     * @param onActionButtonClicked The action paired with the button
     */
    fun showActionSnackbar(view: View, onActionButtonClicked: () -> Unit) {
        // Colours are resolved from the view's context on every call, so they follow its current
        // theme.
        makeSnackbar(
                view = view,
                message = StringIds.actionSnackbarMessage,
                duration = Snackbar.LENGTH_LONG,
                backgroundColor = ContextCompat.getColor(view.context, ColorIds.actionSnackbarBackground),
                textColor = ContextCompat.getColor(view.context, ColorIds.actionSnackbarText),
            )
            .setAction(StringIds.actionSnackbarButton) {
                // Snackbar passes the clicked view, which is ignored here.
                onActionButtonClicked()
            }
            .show()
    }
}
