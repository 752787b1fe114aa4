/*
 * Wraps one long-duration Material snackbar, built once at construction with white action and
 * message text, a themed background and an OK action that dismisses it. Callers call
 * updateVisibility whenever connectivity may have changed; it shows that same instance when
 * NetworkUtils reports no connection and dismisses it otherwise.
 */
package com.dravono.apps.legacy.phone

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import ids.ViewIds
import network.NetworkUtils
import resources.Colors
import resources.Strings

class ConnectionSnackbar(snackBarRootView: View) {
    private val snackBar = Snackbar.make(snackBarRootView, Strings.noInternetConnection, Snackbar.LENGTH_LONG)
        .setActionTextColor(Color.WHITE)
        .also { snackbar ->
            snackbar.setAction(android.R.string.ok) { view ->
                dismissOnAction(
                    view
                )
            }
            val snackViewLayout = snackbar.view
            val snackTextView = snackViewLayout.findViewById<TextView>(ViewIds.snackbarText)
            // The lookup may return null, in which case the message text color is left unchanged.
            snackTextView?.setTextColor(Color.WHITE)
            snackViewLayout.setBackgroundColor(
                ContextCompat.getColor(
                    snackBarRootView.context,
                    Colors.snackbarBackground
                )
            )
        }

    private fun dismissOnAction(view: View) {
        snackBar.dismiss()
    }

    // Shows the snackbar while there is no connection, hides it otherwise
    fun updateVisibility(context:Context) {
        if (!NetworkUtils.isConnected(context)) {
            snackBar.show()
        } else {
            snackBar.dismiss()
        }
    }
}
