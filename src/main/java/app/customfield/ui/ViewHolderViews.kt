/*
 * Bundles the label, disabled-info button and root view passed to the base field holder.
 */
package app.customfield.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

class ViewHolderViews(
    val inputLabel: TextView,
    val disabledInfoButton: ImageButton,
    val root: View,
)
