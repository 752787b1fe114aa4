/*
 * Builds AlertDialogs whose title and message get app text styles, a bold title font and, when an
 * AppColoring is given, its text color.
 */
package com.dravono.apps.core.ui.base

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import presentation.FontIds
import app.presentation.StyleIds
import app.presentation.ViewIds
import app.theme.AppColoring

/**
 * A themeResId of 0 lets AlertDialog.Builder take the dialog theme from the context.
 */
class StyledAlertDialog(
    context: Context,
    themeResId: Int = 0,
    private val appColoring: AppColoring? = null
) : AlertDialog.Builder(context, themeResId) {

    override fun show(): AlertDialog {
        // The dialog's views exist only once it is shown, so styling happens after super.show().
        val alertDialog: AlertDialog? = super.show()
        val message = alertDialog?.window?.findViewById<TextView>(android.R.id.message)
        message?.setTextAppearance(context, StyleIds.messageStyle)
        val title = alertDialog?.window?.findViewById<TextView>(ViewIds.dialogTitle)
        title?.setTextAppearance(context, StyleIds.titleStyle)
        title?.setTypeface(ResourcesCompat.getFont(context, FontIds.fontResId), Typeface.BOLD)

        // Without a coloring the theme's text colors stay.
        appColoring?.let { coloring ->
            title?.setTextColor(coloring.textColor)
            message?.setTextColor(coloring.textColor)
        }
        return alertDialog!!
    }
}
