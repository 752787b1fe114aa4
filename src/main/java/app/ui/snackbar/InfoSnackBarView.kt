package app.ui.snackbar

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import components.ConfirmedToast

/**
 * A template for a SnackBar which shows an informative and confirmation message to the user.
 *
 */
class InfoSnackBarView private constructor(
    parent: ViewGroup,
    content: View,
    callback: ContentViewCallback
) : BaseTransientBottomBar<InfoSnackBarView?>(parent, content, callback) {
    companion object {
        /**
         * Make a Snack bar to display a one line.
         *
         * @param text the text to be displayed.
         * @param parent the parent view.
         * @param durationInMillis the duration of the Snackbar
         * @return the generated Snackbar.
         */
        fun make(
            text: String,
            parent: ViewGroup,
            durationInMillis: Int = 3_000
        ): InfoSnackBarView {
            // The composed toast is hosted in a ComposeView, which becomes the snackbar's content
            // view.
            val view = ComposeView(parent.context)
            val snackBar = InfoSnackBarView(parent, view, SnackBarCallback())
            snackBar.duration = durationInMillis
            // A transparent background and zero padding hide the default snackbar frame, so only
            // the composed toast shows.
            snackBar.view.setBackgroundColor(Color.TRANSPARENT)
            snackBar.view.setPadding(0, 0, 0, 0)
            snackBar.dismiss()

            view.setContent {
                Box(modifier = Modifier.padding(16.dp)) {
                    // The toast's own close action ends the snackbar before its duration runs out.
                    ConfirmedToast(text = text) {
                        snackBar.dismiss()
                    }
                }
            }
            // Nothing is shown yet; the caller must call show().
            return snackBar
        }
    }

    /**
     * Both animation hooks are no-ops, so the content is not animated apart from the bar itself.
     */
    private class SnackBarCallback : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) = Unit
        override fun animateContentOut(delay: Int, duration: Int) = Unit
    }
}
