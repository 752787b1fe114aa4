/*
 * Holds the views of the base form layout that the form view holders and FormItemBinder fill.
 */
package app.forms.radio

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

class FormViews(
    val root: View,
    val separator: View,
    val title: TextView,
    val agoText: TextView,
    val details: TextView,
    val submitButton: Button,
    val infoText: TextView,
    val loader: View,
    val container: ViewGroup,
)
